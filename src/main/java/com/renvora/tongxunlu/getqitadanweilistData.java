/*
 * Requests the list of organizations with the "query_organizations" operation of the OA JSON
 * interface and turns the reply into office rows. The base class sends the request and fills
 * outJsonObject and recvString; ParsReturnData then builds dataMessage for the caller's handler.
 * PacketData adds no parameters of its own.
 */
package com.renvora.tongxunlu;

import android.os.Message;

import com.renvora.plat.data.Const;
import com.renvora.plat.dataopt.JngsJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;

/*
 *接口名。。query_organizations
 *返回值
 * result 单位数据集合（id、name）
 **/
public class getqitadanweilistData extends JngsJsonBase {
    public static String optString = "query_organizations";
    /**
     * Filled by ParsReturnData and handed out as dataMessage.obj on success.
     */
    public ArrayList<singleoffice_Data> retRows = new ArrayList<singleoffice_Data>();

    public getqitadanweilistData() {
        super(optString);
        this.interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;
    }

    /**
     * Each unit becomes a row of type "1", which the contact picker opens as an office. Success
     * gives arg1 0 with the rows, a bad reply arg1 1 with its text.
     */
    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();
        // No parsed reply: arg1 1 with obj left null, unlike the parse-failure path, which carries
        // the raw reply text.
        if (null == this.outJsonObject) {
            this.dataMessage.arg1 = 1;
            return false;
        }
        try {
            // getJSONArray throws when "result" is missing or not an array, which lands in the
            // catch below.
            JSONArray jsonArray = this.outJsonObject.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                singleoffice_Data tempData = new singleoffice_Data();
                tempData.fromJson(jsonArray.getJSONObject(i));
                // Set after fromJson, so it wins over any type the row itself carried.
                tempData.type = "1";
                this.retRows.add(tempData);
            }
            this.dataMessage.arg1 = 0;
            this.dataMessage.obj = this.retRows;
            return true;
        } catch (Exception exp) {
            // Rows parsed before the failing element stay in retRows but are not reported.
            this.dataMessage.arg1 = 1;
            this.dataMessage.obj = this.recvString;
            LogUtil.e(this.LogTAG, exp.getMessage());
        }
        return false;
    }

    @Override
    public void PacketData() {
    }
}

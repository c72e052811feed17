/*
 * Requests group records through the shared JSON interface and turns the reply into
 * singleoffice_Data rows. PacketData puts name into the inherited optData. ParsReturnData reads
 * the inherited outJsonObject and reports through dataMessage: arg1 0 with the row list on
 * success, or arg1 1 with the raw reply text on failure.
 */
package com.renvora.tongxunlu;

import android.os.Message;

import com.renvora.plat.data.Const;
import com.renvora.plat.dataopt.JngsJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 *接口名。。mail_query_group
 * 传值
 *    name 分组名称
 *返回值
 * result 分组数据集合
 **/
public class getzidingyifenzulistData extends JngsJsonBase {
    public static String optString = "mail_query_group";
    /**
     * Created once per instance and only ever appended to, so parsing a second reply adds to the
     * rows already held.
     */
    public ArrayList<singleoffice_Data> retRows;
    public String name;

    public getzidingyifenzulistData() {
        super(optString);
        this.interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;
        this.retRows = new ArrayList<singleoffice_Data>();
    }

    @Override
    public boolean ParsReturnData() {
        boolean ret = false;
        this.dataMessage = new Message();
        if (null != this.outJsonObject)
        {
            try {
                this.dataMessage = new Message();
                JSONArray jsonArray = this.outJsonObject.getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject tempJson = jsonArray.getJSONObject(i);
                    singleoffice_Data tempData = new singleoffice_Data();
                    tempData.fromJson(tempJson);
                    // Every row from this reply is tagged "0", so lianxirenxuanze_listAdapter
                    // draws it with the initial-and-circle layout rather than the plain-title one.
                    tempData.type = "0";
                    this.retRows.add(tempData);
                }
                this.dataMessage.arg1 = 0;
                this.dataMessage.obj = this.retRows;
                ret = true;
            } catch (Exception exp) {
                this.dataMessage.arg1 = 1;
                this.dataMessage.obj = this.recvString;
                LogUtil.e(this.LogTAG, exp.getMessage());
            }

        }

        return ret;
    }

    @Override
    public void PacketData() {
        try {
            this.optData.put("name", this.name);

        } catch (Exception e) {
			PrintUtils.printStackTrace(e);
        }
    }
}

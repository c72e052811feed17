/*
 * Requests the message list from the JSON interface under the operation name get_liuyan_liebiao
 * and turns the reply into singleliuyandata rows. PacketData fills the request body with the
 * logged-in account. ParsReturnData reads the reply's result array and leaves the outcome in
 * dataMessage.
 */
package com.renvora.sdny.myfensi;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.liuyan.singleliuyandata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getliuyanlistData extends SdnyJsonBase {
    /**
     * Passed to the base constructor as the operation name of the request.
     */
    public static String optString = "get_liuyan_liebiao";
    public ArrayList<singleliuyandata> retRows;

    public String uid = "";
    public String policy_type = "";

    public getliuyanlistData() {
        super(optString);
        interfaceUrl = "https://appyd.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singleliuyandata>();
    }

    @Override
    public boolean ParsReturnData() {
        boolean bRet = false;
        dataMessage = new Message();

        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONArray rowsJsonArray = outJsonObject.getJSONArray("result");

                for (int nLoop = 0; nLoop < rowsJsonArray.length(); ++nLoop) {
                    JSONObject jsonSingleObject = rowsJsonArray.getJSONObject(nLoop);
                    singleliuyandata singlelisrow = new singleliuyandata();
                    singlelisrow.fromJson(jsonSingleObject);
                    retRows.add(singlelisrow);
                }

                bRet = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                bRet = true;
            } catch (Exception ex) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, ex.getMessage());
            }
        }

        return bRet;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("self_phone", Const.gz_userinfo.usr_account);
        } catch (Exception ex) {
            PrintUtils.printStackTrace(ex);
        }
    }
}

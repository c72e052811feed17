/*
 * Fetches one page of system messages with operation get_sys_notify. PacketData adds the isreaded
 * filter to the request. ParsReturnData turns each object of the "result" array into a
 * singlexitongxiaoxidata, appends it to retRows and places that list in dataMessage with arg1 0.
 */
package com.renvora.sdny.xitongxiaoxi;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getXitongxiaoxiData extends SdnyJsonBase {
    public static String optString = "get_sys_notify";

    public String isreaded = "";// 阅读状态

    public ArrayList<singlexitongxiaoxidata> retRows;

    public String policy_type = "";

    public getXitongxiaoxiData() {
        super(optString);

        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";

        // retRows is created once per instance, so a second parse on the same object would append
        // to the rows already there. Callers create a new instance per request.
        retRows = new ArrayList<singlexitongxiaoxidata>();
    }

    @Override
    public void PacketData() {
        try {
            optData.put("isreaded", isreaded);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bRet = false;
        // With no parsed reply, arg1 stays at the Message default of 0, obj stays null, and false
        // is returned.
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                // A missing or non-array "result" throws and takes the failure branch, which sets
                // arg1 1 with the raw reply. Rows parsed before a later bad element stay in
                // retRows but are not sent.
                JSONArray mAttachArray = outJsonObject.getJSONArray("result");
                for (int i = 0; i < mAttachArray.length(); i++) {
                    JSONObject cellObj = mAttachArray.getJSONObject(i);
                    singlexitongxiaoxidata tmpData = new singlexitongxiaoxidata();
                    tmpData.fromJson(cellObj);
                    retRows.add(tmpData);
                }
                bRet = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                bRet = true;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                bRet = false;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return bRet;
    }
}

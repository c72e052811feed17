/*
 * Request object for the do_editshangquan_info operation. Callers set apply_sqid, the coordinates
 * and the address, and PacketData copies them into optData. ParsReturnData turns the reply's
 * result object into dataMessage plus a success flag.
 */
package com.renvora.jngs.shangquanrenzheng;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONObject;

public class setshangquanjingweiduData extends SdnyJsonBase {
    public static String optString = "do_editshangquan_info";

    public setshangquanjingweiduData() {
        super(optString);
        this.interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    public String apply_sqid ="";
    public String strJinWeiDu_lat = "";
    public String strJinWeiDu_lng = "";
    public String strAddress="";

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        boolean bReturn = false;

        // With no reply object the method returns false and dataMessage stays a fresh Message.
        if (outJsonObject != null) {
            try {
                JSONObject jsonObject = outJsonObject.optJSONObject("result");
                String id = jsonObject.optString("id");
                // An empty id returns false before arg1 or obj are set, so dataMessage keeps its
                // default fields.
                if (id.equals("")) {
                    return false;
                }
                // A positive id such as "12" succeeds with obj "12"; "0" or "-3" fails with the
                // server's msg in obj.
                int iresult = Integer.valueOf(id);
                if (iresult > 0) {
                    dataMessage.arg1 = 0;
                    dataMessage.obj = id;
                    bReturn = true;
                } else {
                    dataMessage.arg1 = 1;
                    String msg = jsonObject.optString("msg");
                    dataMessage.obj = msg;
                }
            } catch (Exception e) {
                // A missing result object or a non-numeric id throws, and obj then carries the raw
                // reply text.
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }

        return bReturn;
    }

    public void PacketData() {
        try {
                optData.put("apply_sqid",apply_sqid);
                // Longitude is sent as jingdu and latitude as weidu.
                optData.put("jingdu",strJinWeiDu_lng);
                optData.put("weidu",strJinWeiDu_lat);
                optData.put("location",strAddress);

        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

}

/*
 * Submits the do_set_kaipiao operation for the bill ids in zhangdan_ids and the account in bankid,
 * on behalf of uid, and returns the server's reply object in dataMessage. Unlike the list requests
 * here, arg1 carries the server's own id value and obj its msg value.
 */
package com.renvora.jngs.activity;

import android.os.Message;

import com.renvora.plat.dataopt.JngsJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONObject;

public class get_account_invoce extends JngsJsonBase {
    public String uid;
    public String zhangdan_ids;
    public String bankid;
    public static String optString = "do_set_kaipiao";


    public get_account_invoce() {
        super(optString);
        interfaceUrl = "https://gateway.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        try {
            optData.put("uid", uid);
            optData.put("zhangdan_ids", zhangdan_ids);
            optData.put("bankid", bankid);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        boolean bRet = false;
        dataMessage = new Message();
        if (null != outJsonObject) {
            // optJSONObject gives null when result is absent or is not an object; the optInt call
            // below then throws, and the catch sets arg1 to 1. A missing id gives arg1 0, and a
            // missing msg leaves obj null.
            JSONObject re = outJsonObject.optJSONObject("result");
            try {
                dataMessage = new Message();
                dataMessage.arg1 = re.optInt("id");
                dataMessage.obj = re.opt("msg");
                bRet = true;
            } catch (Exception err) {
                dataMessage.arg1 = 1;
                PrintUtils.printStackTrace(err);
            }
        }
        return bRet;
    }
}

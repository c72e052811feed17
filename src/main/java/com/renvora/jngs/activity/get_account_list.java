/*
 * Fetches the get_banklist operation for uid, sending editid with it, and maps the result array to
 * a List of AccountListBase. Callers set both fields before the request is packed. The parsed list
 * is returned in dataMessage.obj with arg1 set to 0.
 */
package com.renvora.jngs.activity;

import android.os.Message;

import com.renvora.plat.dataopt.JngsJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.AccountListBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;

public class get_account_list extends JngsJsonBase {
    public String uid;
    public String editid;
    public static String optString = "get_banklist";


    public get_account_list() {
        super(optString);
        interfaceUrl = "https://gateway.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        try {
            optData.put("uid", uid);
            optData.put("editid", editid);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        boolean bRet = false;
        dataMessage = new Message();
        if (null != outJsonObject) {
            try {
                // Replaces the Message made above, so a thrown exception writes arg1 1 into this
                // new one. An empty result array yields an empty list and still returns true.
                dataMessage = new Message();
                JSONArray result = outJsonObject.getJSONArray("result");
                dataMessage.arg1 = 0;
                Gson gson = new Gson();
                List<AccountListBase> accountListBaseList =
                        gson.fromJson(result.toString(), new TypeToken<List<AccountListBase>>() {
                        }.getType());
                dataMessage.obj = accountListBaseList;
                bRet = true;
            } catch (Exception err) {
                dataMessage.arg1 = 1;
                PrintUtils.printStackTrace(err);
            }
        }
        return bRet;
    }
}

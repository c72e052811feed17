/*
 * Request object for the get_bank_ZhangdanHistory operation at a fixed interface URL. The caller
 * sets uid and PacketData writes it into optData. After the base class has filled outJsonObject,
 * ParsReturnData turns its result array into a List of AccountHistoryListBase held in
 * dataMessage.obj.
 */
package com.renvora.jngs.activity;

import android.os.Message;

import com.renvora.plat.dataopt.JngsJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.AccountHistoryListBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;

public class get_account_history extends JngsJsonBase {
    public String uid;
    public static String optString = "get_bank_ZhangdanHistory";


    public get_account_history() {
        super(optString);
        interfaceUrl = "https://gateway.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        try {
            // org.json removes a key whose value is null, so an unset uid sends no uid entry.
            optData.put("uid", uid);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        boolean bRet = false;
        dataMessage = new Message();
        // With no response the method returns false and leaves a fresh Message whose arg1 is 0 and
        // obj null. A missing or non-array result, or a Gson mapping error, sets arg1 to 1
        // instead.
        if (null != outJsonObject) {
            try {
                dataMessage = new Message();
                JSONArray result = outJsonObject.getJSONArray("result");
                dataMessage.arg1 = 0;
                Gson gson = new Gson();
                List<AccountHistoryListBase> accounthistorylist =
                        gson.fromJson(result.toString(), new TypeToken<List<AccountHistoryListBase>>() {
                        }.getType());
                dataMessage.obj = accounthistorylist;
                bRet = true;
            } catch (Exception err) {
                dataMessage.arg1 = 1;
                PrintUtils.printStackTrace(err);
            }
        }
        return bRet;
    }
}

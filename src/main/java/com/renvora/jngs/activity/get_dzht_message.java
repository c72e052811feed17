/*
 * Loads the get_dzht_message_list operation for uid and turns the reply's result array into
 * ClarificationOptionBase objects. It follows the same pack-then-parse order as the other
 * JngsJsonBase requests: uid must be set before PacketData, and ParsReturnData returns true only
 * when the list was built.
 */
package com.renvora.jngs.activity;

import android.os.Message;

import com.renvora.plat.dataopt.JngsJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.ClarificationOptionBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;

public class get_dzht_message extends JngsJsonBase {
    public String uid;
    public static String optString = "get_dzht_message_list";


    public get_dzht_message() {
        super(optString);
        interfaceUrl = "https://gateway.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        try {
            optData.put("uid", uid);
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
                dataMessage = new Message();
                // getJSONArray throws when result is missing or holds an object or string instead
                // of an array, so such replies end with arg1 1 and no list.
                JSONArray result = outJsonObject.getJSONArray("result");
                dataMessage.arg1 = 0;
                Gson gson = new Gson();
                List<ClarificationOptionBase> clarificationOptionBaseList =
                        gson.fromJson(result.toString(), new TypeToken<List<ClarificationOptionBase>>() {
                        }.getType());
                dataMessage.obj = clarificationOptionBaseList;
                bRet = true;
            } catch (Exception err) {
                dataMessage.arg1 = 1;
                PrintUtils.printStackTrace(err);
            }
        }
        return bRet;
    }
}

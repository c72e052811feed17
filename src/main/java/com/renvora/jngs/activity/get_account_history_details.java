/*
 * Asks the get_kaipiaoDetail_list operation for the rows of one kaipiaoid belonging to uid, and
 * maps the reply's result array to a List of AccountHistoryDeailsListBase. Both public fields must
 * be set before PacketData runs. ParsReturnData reports success through its return value and
 * through dataMessage.arg1.
 */
package com.renvora.jngs.activity;

import android.os.Message;

import com.renvora.plat.dataopt.JngsJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.AccountHistoryDeailsListBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;

public class get_account_history_details extends JngsJsonBase {
    public String uid;
    public String kaipiaoid;
    public static String optString = "get_kaipiaoDetail_list";


    public get_account_history_details() {
        super(optString);
        interfaceUrl = "https://gateway.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        try {
            optData.put("uid", uid);
            // Both values go in as strings exactly as set; org.json drops a null one from optData
            // rather than sending it.
            optData.put("kaipiaoid", kaipiaoid);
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
                JSONArray result = outJsonObject.getJSONArray("result");
                // arg1 is set to 0 before the Gson step, and the catch overwrites it with 1 if
                // mapping fails. The list is stored only when arg1 ends at 0, and that is also the
                // only path that returns true.
                dataMessage.arg1 = 0;
                Gson gson = new Gson();
                List<AccountHistoryDeailsListBase> lists =
                        gson.fromJson(result.toString(), new TypeToken<List<AccountHistoryDeailsListBase>>() {}.getType());
                dataMessage.obj = lists;
                bRet = true;
            } catch (Exception err) {
                dataMessage.arg1 = 1;
                PrintUtils.printStackTrace(err);
            }
        }
        return bRet;
    }
}

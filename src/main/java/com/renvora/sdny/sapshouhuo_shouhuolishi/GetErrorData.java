/*
 * Queries do_get_largebarcode_erroslist with a search code and an isebeln value and collects the
 * reply rows into retRows. Unlike the store-place request, there is no status object: result
 * itself must be the row array. A successful parse sets arg1 0 with the list as obj, and any
 * exception sets arg1 1 with the raw reply text.
 */
package com.renvora.sdny.sapshouhuo_shouhuolishi;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetErrorData extends SdnyJsonBase {
    public static String optString = "do_get_largebarcode_erroslist";

    public GetErrorData() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singlesapshouhuolishi_errordata>();
    }

    /**
     * Both filters default to an empty string, so their keys are always sent, even when the caller
     * sets neither.
     */
    public String searchcode = "";

    public String isebeln = "";

    //LIST
    public ArrayList<singlesapshouhuolishi_errordata> retRows;

    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (outJsonObject == null) return false;
        try {
            dataMessage = new Message();
            JSONArray jsonArray = outJsonObject.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjData = jsonArray.getJSONObject(i);
                singlesapshouhuolishi_errordata data = new singlesapshouhuolishi_errordata();
                data.fromJson(jsonObjData);
                retRows.add(data);
            }
            // An empty result array still counts as success, with an empty list.
            dataMessage.arg1 = 0;
            dataMessage.obj = retRows;
        } catch (Exception e) {
            dataMessage.arg1 = 1;
            dataMessage.obj = recvString;
            LogUtil.e(LogTAG, e.getMessage());
            return false;
        }

        return true;
    }

    public void PacketData() {

        try {
            //String
            optData.put("searchcode", searchcode);
            optData.put("isebeln", isebeln);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

}

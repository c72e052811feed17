/*
 * Queries the server operation do_get_sap_storeplace for store-place rows and turns the reply into
 * a Message for a handler. The caller sets the filter fields, and PacketData copies them into
 * optData before the base class does its own packing. ParsReturnData then reads outJsonObject,
 * puts the rows into retRows and dataMessage.obj, and sets arg1 to tell the handler which case
 * applies.
 */
package com.renvora.sdny.sapbangding_kucundian;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getkucundianData extends SdnyJsonBase {
    public static String optString = "do_get_sap_storeplace";

    public getkucundianData() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singlekucundiandata>();
    }

    public String factoryid;
    public String name;
    public String is_sapstore;
    public String is_selfbind;

    //LIST
    public ArrayList<singlekucundiandata> retRows;

    public boolean ParsReturnData() {
        dataMessage = new Message();
        // With no parsed reply it returns false before arg1 or obj is set.
        if (outJsonObject == null) return false;
        try {
            dataMessage = new Message();
            JSONObject jsonObject = outJsonObject.getJSONObject("result");
            singlefanhuidata fanhuiData = new singlefanhuidata();
            fanhuiData.fromJson(jsonObject);
            // A status id above zero means success; an id of 0 or -1 skips basedata and hands the
            // status object over with arg1 2.
            if (fanhuiData.id > 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("basedata");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjData = jsonArray.getJSONObject(i);
                    singlekucundiandata data = new singlekucundiandata();
                    data.fromJson(jsonObjData);
                    retRows.add(data);
                }

                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
            } else {
                dataMessage.arg1 = 2;
                dataMessage.obj = fanhuiData;
            }

        } catch (Exception e) {
            // Any exception, such as a missing result or basedata key, gives arg1 1 with the raw
            // reply text.
            dataMessage.arg1 = 1;
            dataMessage.obj = recvString;
            LogUtil.e(LogTAG, e.getMessage());
            return false;
        }
        return true;
    }

    public void PacketData() {
        try {
            // These fields have no initial value, and org.json drops a key put with a null value,
            // so unset filters are left out of the request.
            optData.put("factoryid", factoryid);
            optData.put("name", name);
            optData.put("is_sapstore", is_sapstore);
            optData.put("is_selfbind", is_selfbind);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        super.PacketData();
    }

}

package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches storage places ("do_get_sap_storeplace"). Here "result" is an object that carries a
 * status id and a "basedata" array.
 */
public class getsapshouhuocangkuData extends SdnyJsonBase {
    public static String optString = "do_get_sap_storeplace";
    public ArrayList<singleshouhuocangkudata> retRows;
    public String factoryid;
    public String name;
    public String is_sapstore;

    public getsapshouhuocangkuData() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singleshouhuocangkudata>();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (null != outJsonObject) {
            boolean result = false;
            try {
                dataMessage = new Message();
                JSONObject jsonData = this.outJsonObject.getJSONObject("result");
                singlefanhuidata fanhuiData = new singlefanhuidata();
                fanhuiData.fromJson(jsonData);
                // An id above zero means the list is present. Zero or below is reported as arg1 =
                // 2 with the status object, while the method still returns true, so callers must
                // check arg1.
                if (fanhuiData.id > 0) {
                    // "basedata" is required once id is positive. If it is missing, the parse
                    // throws and the result becomes arg1 = 1.
                    JSONArray js_array = jsonData.getJSONArray("basedata");
                    for (int i = 0; i < js_array.length(); i++) {
                        JSONObject js_singledata = js_array.getJSONObject(i);
                        singleshouhuocangkudata item = new singleshouhuocangkudata();
                        item.fromJson(js_singledata);
                        retRows.add(item);
                    }
                    result = true;
                    dataMessage.arg1 = 0;
                    dataMessage.obj = retRows;
                } else {
                    result = true;
                    dataMessage.arg1 = 2;
                    dataMessage.obj = fanhuiData;
                }
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
            return result;
        }
        return false;
    }

    @Override
    public void PacketData() {
        try {
            // This flag is always sent as "1".
            optData.put("showrelstore", "1");
            // org.json drops a key whose value is null, so any of these fields left unset is
            // omitted from the request.
            optData.put("factoryid", factoryid);
            optData.put("name", name);
            optData.put("is_sapstore", is_sapstore);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        // Runs after this class's own keys are in optData.
        super.PacketData();
    }
}

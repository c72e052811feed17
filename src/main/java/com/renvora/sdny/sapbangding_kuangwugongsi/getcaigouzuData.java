/*
 * Requests the singlecaigouzudata rows for one factory through the base JSON request's
 * "do_get_sap_caigouzu" operation. PacketData writes factoryid and caigouname into optData.
 * ParsReturnData turns the response's "result" array into retRows and hands them out through
 * dataMessage, whose arg1 is read by Caigouzu_list's handler.
 */
package com.renvora.sdny.sapbangding_kuangwugongsi;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 采购组
 */
public class getcaigouzuData extends SdnyJsonBase {
    public String factoryid = "";//工厂
    public String caigouname = "";//采购组名称
    /**
     * Created once per instance, so parsing twice on the same object adds to the rows already
     * there.
     */
    public ArrayList<singlecaigouzudata> retRows;

    public static String optString = "do_get_sap_caigouzu";

    public getcaigouzuData() {
        super(optString);
        interfaceUrl = "https://appserver.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singlecaigouzudata>();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONArray ret_array = outJsonObject.getJSONArray("result");
                for (int i = 0; i < ret_array.length(); i++) {
                    JSONObject jobj = ret_array.getJSONObject(i);
                    singlecaigouzudata data = new singlecaigouzudata();
                    data.fromJson(jobj);
                    retRows.add(data);
                }
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                return true;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
                return false;
            }
        }
        return false;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("factoryid", factoryid);
            optData.put("caigouname", caigouname);

        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }

    }

}

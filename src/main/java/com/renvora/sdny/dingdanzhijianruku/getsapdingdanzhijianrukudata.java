/*
 * Asks the server for the goods-receipt records of one order number and turns the JSON reply into
 * a list of singlesapzhijianrukudata. The caller sets ebeln first, PacketData copies it into the
 * request, and ParsReturnData then fills the list and hands it to the handler through dataMessage.
 */
package com.renvora.sdny.dingdanzhijianruku;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.nengyuan_sap.singlesapzhijianrukudata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getsapdingdanzhijianrukudata extends SdnyJsonBase {
    public static String optString = "get_sap_et_fhxx_noruku";//订单质检入库

    public getsapdingdanzhijianrukudata() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }
    //订单号
    public String ebeln = "";

    //解析回来的入库数据
    private ArrayList<singlesapzhijianrukudata> sapshouhuodata = new ArrayList<singlesapzhijianrukudata>();

    @Override
    public boolean ParsReturnData() {
        boolean success = false;
        dataMessage = new Message();
        if (outJsonObject != null) try {
            // If the reply has no "result" array, arr is null and arr.length() throws, which lands
            // in the catch with arg1 set to 1.
            JSONArray arr = outJsonObject.optJSONArray("result");

            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                singlesapzhijianrukudata item = new singlesapzhijianrukudata();
                item.fromJson(obj);
                // Builds a display key from three fields, each separated by one space. For
                // example, values A, B and C give "A B C".
                item.DHPZ_L = item.MJAHR0 + " " + item.MBLNR0 + " " + item.ZEILE0;
                sapshouhuodata.add(item);
            }
            success = true;
            dataMessage.arg1 = 0;
            // On success the handler gets arg1 0 and the list itself as obj. On failure it gets
            // arg1 1 and the raw reply text.
            dataMessage.obj = sapshouhuodata;
        } catch (Exception e) {
            dataMessage.arg1 = 1;
            dataMessage.obj = recvString;
            LogUtil.e(LogTAG, e.getMessage());
        }
        return success;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("ebeln", ebeln);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}

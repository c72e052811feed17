/*
 * Builds the request for the fan activity list and parses its reply. The constructor passes the
 * operation name to SdnyJsonBase and sets the endpoint, and PacketData adds class msxw to optData.
 * ParsReturnData turns the "result" array of outJsonObject into rows and packs them into
 * dataMessage for the caller's handler.
 */
package com.renvora.sdny.fensidongtai;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getfensidongtaiData extends SdnyJsonBase {

    public static String optString = "nsr_get_allnotes_list";

    public String class_type = "";
    public String policy_type = "";

    /**
     * Rows collect here across ParsReturnData calls on the same object; the activity creates a new
     * object per request.
     */
    public ArrayList<singlefensidongtaidata> retRows;

    public getfensidongtaiData() {
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/nsrdatainterface.ashx";
        retRows = new ArrayList<singlefensidongtaidata>();
    }

    @Override
    public boolean ParsReturnData() {
        boolean bRet = false;
        dataMessage = new Message();
        if (this.outJsonObject != null) {
            try {
                dataMessage = new Message();

                // Each element of "result" becomes one row, in order. A missing key or a bad
                // element throws and lands in the catch block.
                JSONArray array = outJsonObject.getJSONArray("result");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    singlefensidongtaidata local = new singlefensidongtaidata();
                    local.fromJson(jsonObject);
                    retRows.add(local);
                }
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                bRet = true;
            } catch (Exception e) {
                // arg1 of 1 marks failure, and obj then carries the raw reply text instead of
                // rows. Rows parsed before the failure stay in retRows.
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return bRet;
    }

    @Override
    public void PacketData() {
        try {

            optData.put("class", "msxw");
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}

/*
 * Fetches the technicians of one supplier through "get_technician_by_lifnr", sending lifnr. It
 * parses the "result" array into TechnicistBase rows, placed in dataMessage.obj with arg1 0.
 */
package com.renvora.jngs.zhaojishurenyuan;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GetTechnictistList extends SdnyJsonBase {

    public String lifnr = "";

    public GetTechnictistList() {
        super("get_technician_by_lifnr");
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        List<TechnicistBase> datas = new ArrayList<>();
        boolean isSuccess = false;
        try {
            // An empty array gives an empty list and still counts as success.
            JSONArray array = this.outJsonObject.getJSONArray("result");
            for (int i = 0; i < array.length(); i++) {
                TechnicistBase technicistBase = new TechnicistBase();
                technicistBase.fromJson(array.getJSONObject(i));
                datas.add(technicistBase);
            }
            isSuccess = true;
            dataMessage.arg1 = 0;
            dataMessage.obj = datas;

        } catch (JSONException e) {
            // Returns false here. arg1 is not set, so it keeps the Message default of 0, and obj
            // stays null.
            PrintUtils.printStackTrace(e);
        }
        return isSuccess;
    }

    @Override
    public void PacketData() {
        // Base fields are packed first, then lifnr is added.
        super.PacketData();
        try {
            optData.put("lifnr", lifnr);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}

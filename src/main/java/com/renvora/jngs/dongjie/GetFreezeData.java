/*
 * Fetches the frozen-delivery-note list under the command name get_vbeln_ernam. PacketData adds
 * the account (ernam) and the search text (vbeln) to the base request. ParsReturnData turns the
 * reply's "result" array into DeliveryNoteBase objects and hands them back in dataMessage with
 * arg1 0.
 */
package com.renvora.jngs.dongjie;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.nengyuan_sap.DeliveryNoteBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GetFreezeData extends SdnyJsonBase {
    public String sap;
    public String searchStr = "";

    public GetFreezeData() {
        super("get_vbeln_ernam");
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        List<DeliveryNoteBase> bases = new ArrayList<>();
        try {
            // A missing or non-array "result" throws into the catch and returns false; an empty
            // array yields an empty list with arg1 0.
            JSONArray result = outJsonObject.getJSONArray("result");
            for (int i = 0, m = result.length(); i < m; i++) {
                DeliveryNoteBase deliveryNoteBase = new DeliveryNoteBase();
                deliveryNoteBase.fromJson(result.getJSONObject(i));
                bases.add(deliveryNoteBase);
            }
            dataMessage.arg1 = 0;
            dataMessage.obj = bases;
            return true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return false;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("ernam", sap);
            optData.put("vbeln", searchStr);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}

/*
 * Requests the list of auction companies and turns every element of the response's result array
 * into a PaimaiGongsiInfoBase, handing the list to the caller through dataMessage. PacketData adds
 * nothing beyond what the base class packs. ParsReturnData expects outJsonObject to already hold
 * the parsed response.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.PaimaiGongsiInfoBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Do_get_PaimaiCompany extends SdnyJsonBase {
    public Do_get_PaimaiCompany() {
        super("do_get_PaimaiCompany");
    }

    @Override
    public boolean ParsReturnData() {
        // A fresh Message on every parse means a caller never sees the arg1 or list from an
        // earlier call. arg1 0 with the list marks success, and arg1 1 with no obj marks a missing
        // or malformed result array.
        this.dataMessage = new Message();
        List<PaimaiGongsiInfoBase> pageData = new ArrayList<>();
        boolean rtnValue = true;
        try {
            JSONArray resultArray = this.outJsonObject.getJSONArray("result");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject subJson = resultArray.getJSONObject(i);
                PaimaiGongsiInfoBase commonItem = new PaimaiGongsiInfoBase();
                commonItem.fromJson(subJson);
                pageData.add(commonItem);
            }
            this.dataMessage.arg1 = 0;
            this.dataMessage.obj = pageData;
            rtnValue = true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            this.dataMessage.arg1 = 1;
            rtnValue = false;
        }
        return rtnValue;
    }

    @Override
    public void PacketData() {
        super.PacketData();
    }
}

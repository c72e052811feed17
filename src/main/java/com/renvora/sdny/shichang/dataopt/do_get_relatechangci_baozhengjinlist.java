/*
 * Requests a list for a given relate_ccbt value and turns the reply into WuZiBase objects.
 * PacketData adds relate_ccbt to the request data after the base class has done its packing.
 * ParsReturnData reads the "result" array of outJsonObject and hands the list to callers through
 * dataMessage, with arg1 0 on success and 1 when the reply can't be parsed.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.WuZiBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取关联保证金交易
 */

public class do_get_relatechangci_baozhengjinlist extends SdnyJsonBase {
    public String relate_ccbt;
    public do_get_relatechangci_baozhengjinlist() {
        super("do_get_relatechangci_baozhengjinlist");
    }

    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bRet = false;
        ArrayList<WuZiBase> result = new ArrayList<WuZiBase>();
        try {
            // A missing or non-array "result" throws JSONException, and so does a bad element
            // partway through, so a partial list is never published: obj stays null and arg1
            // becomes 1.
            JSONArray array = outJsonObject.getJSONArray("result");
            for (int i = 0; i < array.length(); i++) {
                WuZiBase carpriceconfigBase = new WuZiBase();
                // Elements are parsed in array order; an empty array still succeeds and gives an
                // empty list.
                carpriceconfigBase.fromJson(array.getJSONObject(i));
                result.add(carpriceconfigBase);
            }
            bRet = true;

            dataMessage.arg1 = 0;
            dataMessage.obj = result;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);

            dataMessage.arg1 = 1;
        }

        return bRet;
    }

    public void PacketData() {
        super.PacketData();

        try {
            optData.put("relate_ccbt", relate_ccbt);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }


    }


}

/*
 * Requests do_get_home_tongji with no fields beyond the base ones and returns the result array
 * unchanged in obj with arg1 0.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONArray;

public class DoGetHomeTongji extends SdnyJsonBase {

    public DoGetHomeTongji() {
        super("do_get_home_tongji");
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean isSuccess = true;
        try {
            // result must be a JSON array here; an object or a missing key throws and is caught
            // below, giving arg1 1 and a false return.
            JSONArray jsonRet = outJsonObject.getJSONArray("result");
            dataMessage.arg1 = 0;
            dataMessage.obj = jsonRet;
        } catch (Exception e) {
            dataMessage.arg1 = 1;
            PrintUtils.printStackTrace(e);
            isSuccess = false;
        }
        return isSuccess;
    }

    @Override
    public void PacketData() {
        super.PacketData();
    }
}

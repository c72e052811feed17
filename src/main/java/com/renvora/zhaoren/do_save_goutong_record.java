/*
 * Sends a pair of user ids and reads back a numeric id from the response. PacketData puts uid and
 * gt_uid into optData. ParsReturnData expects result.id as a decimal string: on success arg1 is 0
 * and obj is the boxed Integer, otherwise arg1 is 1 and obj is recvString.
 */
package com.renvora.zhaoren;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONObject;

public class do_save_goutong_record  extends SdnyJsonBase
{
    public  static String optString = "do_save_goutong_record";
    public  String uid = "";
    public  String gt_uid = "";
    public do_save_goutong_record() {
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        boolean isSuccess = false;
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONObject result = outJsonObject.optJSONObject("result");
                // Integer.valueOf throws NumberFormatException for a non-numeric or
                // out-of-int-range id such as "3000000000", and the catch turns that into a
                // failure result.
                int    ret_id = Integer.valueOf(result.getString("id"));
                isSuccess = true;
                dataMessage.arg1 = 0;
                dataMessage.obj  = ret_id;

            } catch (Exception e) {
                isSuccess = false;
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return isSuccess;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("uid", uid);
            optData.put("gt_uid", gt_uid);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}

/*
 * Looks up a user account by QQ or WeChat open id and reports in dataMessage.arg1 which outcome
 * occurred. PacketData sends qq_openid and wxopenid. ParsReturnData first reads the "result"
 * object as a singlefanhuidata status record. When that record's id is positive, it fills retRow
 * from the first entry of the "basedata" array.
 */
package com.renvora.jngs.activity;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONArray;
import org.json.JSONObject;

public class getuserbyopenid extends SdnyJsonBase {

    public static String optString = "check_qq_haslogin";

    public getuserbyopenid() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    public String qq_openid;
    public String wxopenid;
    /**
     * The same retRow instance is refilled on each parse and handed out as dataMessage.obj, so
     * earlier holders see later overwrites.
     */
    public single_gz_userinfo_data retRow = new single_gz_userinfo_data();

    @Override
    public void PacketData() {
        try {
            optData.put("qq_openid", qq_openid);
            optData.put("wxopenid",wxopenid);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }

    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (outJsonObject == null)
            return false;
        try {
            // The do/while(false) block runs exactly once; the return inside it leaves the method.
            do {
                dataMessage = new Message();

                JSONObject jbase = outJsonObject.getJSONObject("result");

                singlefanhuidata sfd = new singlefanhuidata();
                sfd.fromJson(jbase);
                // A zero or negative id means no match: arg1 becomes 1 and the method still
                // returns true.
                if (sfd.id > 0) {

                    // Only the first element of "basedata" is read. A missing array gives arg1 2
                    // and leaves obj unset.
                    JSONArray jary = jbase.optJSONArray("basedata");
                    if (jary != null) {
                        JSONObject jobj = jary.optJSONObject(0);
                        retRow.fromJson(jobj);
                        dataMessage.arg1 = 0;
                        dataMessage.obj = retRow;
                    } else {
                        dataMessage.arg1 = 2;
                    }
                } else {
                    dataMessage.arg1 = 1;
                }
                // True is returned for arg1 0, 1 and 2. Only an exception returns false, with arg1
                // 3, and a null reply returns false with the fresh Message's arg1 of 0.
                return true;
            } while (false);
        } catch (Exception e) {
            dataMessage.arg1 = 3;
            LogUtil.e(LogTAG, e.getMessage());
            return false;
        }

    }
}

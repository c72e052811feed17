/*
 * Turns the reply in outJsonObject into an Android Message. An array under "result" counts as
 * success and fills a XZRenZhengResult from its first element, while an object under "result" is
 * read as an error carrying id and msg.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.XZRenZhengResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getXianZhiRenZhengData extends SdnyJsonBase {
    public String showJingJia = "0";
    private final String TAG = getClass().getSimpleName();
    public getXianZhiRenZhengData() {
        super("do_get_zizhi");
    }

    @Override
    public void PacketData() {
        super.PacketData();
    }

    @Override
    public boolean ParsReturnData() {
        // A new Message on each parse, so no arg1 or obj carries over from an earlier reply.
        dataMessage = new Message();
        boolean issuccess = false;
        XZRenZhengResult xzRenZhengResult = new XZRenZhengResult();
        try {
            JSONObject resultObj = this.outJsonObject.optJSONObject("result");
            // optJSONObject gives null when "result" is an array, the success shape; an empty
            // array still succeeds, with a result whose fields stay "".
            if (resultObj == null) {
                JSONArray object = this.outJsonObject.getJSONArray("result");
                if (object.length() > 0) {
                    JSONObject objs = object.getJSONObject(0);
                    xzRenZhengResult.fromJson(objs);
                }
                issuccess = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = xzRenZhengResult;
            } else {
                // Only id -1 fills the Message; any other id leaves arg1 at 0 and obj null, and
                // false is returned.
                long errorCode = resultObj.getLong("id");
                if(errorCode == -1L){
                    dataMessage.arg1 = -1;
                    dataMessage.obj = resultObj.getString("msg");
                }
            }
        } catch (JSONException e) {
            // A missing key or wrong JSON type ends here, with issuccess still false.
            PrintUtils.printStackTrace(e);
        }
        return issuccess;
    }
}

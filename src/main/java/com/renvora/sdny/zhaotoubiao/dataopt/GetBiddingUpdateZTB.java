/*
 * Sends the caller-set values id, type, uid and applicationId under the Update_zhaotoubiao_tionId
 * operation, and reports the integer id found in the reply's result object.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBiddingUpdateZTB extends SdnyJsonBase {
    public String id;
    public String type;
    public String uid; // 用户Uid
    public String applicationId; // 招投标网id

    private final String TAG = this.getClass().getSimpleName();

    public GetBiddingUpdateZTB() {
        super("Update_zhaotoubiao_tionId");
        interfaceUrl = "https://portal.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // 封装请求的JSON
            optData.put("id", id);
            optData.put("type", type);
            optData.put("uid", uid);
            optData.put("applicationId", applicationId);
        } catch (JSONException err) {
            PrintUtils.printStackTrace(err);

        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        boolean flag = true;
        try {
            // A missing or non-object result throws, giving arg1 1 and false. A missing id inside
            // it reads as 0, while {"result":{"id":3}} gives arg1 0 and obj 3.
            JSONObject curitem = outJsonObject.getJSONObject("result");
            int id = curitem.optInt("id");
            dataMessage.arg1 = 0;
            dataMessage.obj = id;
        } catch (JSONException err) {
            PrintUtils.printStackTrace(err);
            dataMessage.arg1 = 1;
            flag = false;
        }
        return flag;
    }
}

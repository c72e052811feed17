/*
 * Sends wUserId, nUserId, wappctionId and nappctionId under the zhaotoubiao_xiezhu operation, and
 * passes the integer id from the reply's result object to dataHandler.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBiddingXiezhu extends SdnyJsonBase {
    public String wUserId; // 用户Uid
    public String nUserId;
    public String wappctionId;
    public String nappctionId;

    public GetBiddingXiezhu() {
        super("zhaotoubiao_xiezhu");
        interfaceUrl = "https://portal.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        boolean flag = true;
        try {
            // Fails with arg1 1 only when result is missing or not an object; a result without id
            // still reports success with obj 0, and {"result":{"id":9}} gives obj 9.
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

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // 封装请求的JSON
            optData.put("wUserId", wUserId);
            optData.put("nUserId", nUserId);
            optData.put("wappctionId", wappctionId);
            optData.put("nappctionId", nappctionId);
        } catch (JSONException err) {
            PrintUtils.printStackTrace(err);

        }
    }
}

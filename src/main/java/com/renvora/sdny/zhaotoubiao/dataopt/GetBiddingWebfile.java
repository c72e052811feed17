/*
 * Requests file information under the zhaotoubiao_File_list operation using five caller-set
 * values, and turns the result id in the reply into a status Message for dataHandler.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBiddingWebfile extends SdnyJsonBase {
    public String id;
    public String type;
    public String UserId; // 用户Uid
    public String Guids;
    public String data;

    private final String TAG = this.getClass().getSimpleName();

    public GetBiddingWebfile() {
        super("zhaotoubiao_File_list");
        interfaceUrl = "https://portal.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // 封装请求的JSON
            optData.put("type", type);
            optData.put("UserId", UserId);
            optData.put("id", id);
            optData.put("Guids", Guids);
            optData.put("data", data);
        } catch (JSONException err) {
            PrintUtils.printStackTrace(err);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        boolean flag = true;
        new ArrayList<>();
        try {
            // When result is absent, optJSONObject yields null and the following optInt throws
            // NullPointerException, which the catch turns into arg1 -1 and false.
            JSONObject curitem = outJsonObject.optJSONObject("result");
            // The default -1 marks a missing id. 1 and 0 are the two accepted values; each is
            // copied into arg1 with user-facing text in obj, and the 0 text asks the user to
            // refresh an expired QR code. Any other value, such as 2, sets arg1 to -1 and returns
            // false.
            Integer id = curitem.optInt("id", -1);
            if (id == 1) {
                dataMessage.arg1 = id;
                dataMessage.obj = "文件信息获取成功";
            } else if (id == 0) {
                dataMessage.arg1 = id;
                dataMessage.obj = "二维码失效请刷新";
            } else {
                dataMessage.arg1 = -1;
                flag = false;
            }
        } catch (Exception err) {
            PrintUtils.printStackTrace(err);
            dataMessage.arg1 = -1;
            flag = false;
        }
        return flag;
    }
}

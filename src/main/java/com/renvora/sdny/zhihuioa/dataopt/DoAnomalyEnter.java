/*
 * Confirms one exception reply by its hfid and reports the id the server returns through
 * dataMessage.
 */
package com.renvora.sdny.zhihuioa.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认异常回复结果
 */
public class DoAnomalyEnter extends SdnyJsonBase {

    /**
     * 回复id, the reply being confirmed.
     */
    public String hfid;

    public DoAnomalyEnter() {
        super("qr_yichang_huifu");
        interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // The only key this request adds; hfid must be assigned first, or put with null leaves
            // it out.
            optData.put("hfid", hfid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    /**
     * obj becomes result.id, "-1" when empty.
     */
    @Override
    public boolean ParsReturnData() {
        // Same reply handling as the other id-returning requests: a present but empty id becomes
        // "-1" with success, and a missing one is a failure with arg1 1 and no obj.
        dataMessage = new Message();
        boolean IsSuccess = false;
        try {
            JSONObject result = outJsonObject.getJSONObject("result");
            String id = result.getString("id");
            IsSuccess = true;
            dataMessage.arg1 = 0;
            if (TextUtils.isEmpty(id)) {
                id = "-1";
            }
            dataMessage.obj = id;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
        }
        return IsSuccess;
    }
}

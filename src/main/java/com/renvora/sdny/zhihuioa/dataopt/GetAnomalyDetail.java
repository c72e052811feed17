package com.renvora.sdny.zhihuioa.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhihuioa.model.AccountAbilityUser;
import com.renvora.sdny.zhihuioa.model.AnomalyDetailBase;
import com.renvora.sdny.zhihuioa.model.AnomalyReplyBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取异常详情
 */
public class GetAnomalyDetail extends SdnyJsonBase {

    public String yc_id;
    /**
     * "0" when opened by the upper level, "1" by the lower level.
     */
    public String type;

    public GetAnomalyDetail() {
        super("get_yichang_detail");
        interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("yc_id", yc_id);
            optData.put("type", type);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    /**
     * "result" is the exception itself with "roles", the accountability row in "zhuize" (absent or
     * null when nobody was questioned) and the replies in "huifu". obj is the AnomalyDetailBase;
     * accountAbilityUser stays null without "zhuize", mReplys is empty without "huifu".
     */
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean IsSuccess = false;
        try {
            JSONObject result = outJsonObject.getJSONObject("result");
            AnomalyDetailBase base = new AnomalyDetailBase();
            base.fromJson(result);
            JSONObject zhuize = result.optJSONObject("zhuize");
            if (zhuize != null) {
                base.accountAbilityUser = new AccountAbilityUser();
                base.accountAbilityUser.fromJson(zhuize);
            }
            List<AnomalyReplyBase> replys = new ArrayList<>();
            JSONArray huifu = result.optJSONArray("huifu");
            if (huifu != null) {
                for (int i = 0; i < huifu.length(); i++) {
                    AnomalyReplyBase reply = new AnomalyReplyBase();
                    reply.fromJson(huifu.getJSONObject(i));
                    replys.add(reply);
                }
            }
            base.mReplys = replys;
            IsSuccess = true;
            dataMessage.arg1 = 0;
            dataMessage.obj = base;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
        }
        return IsSuccess;
    }
}

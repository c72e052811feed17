package com.renvora.workflow.zhijiebaoxiao;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;

import org.json.JSONObject;

/**
 * Request "save_daibaoxiao_data": records that uid claimed the expenses of workflow lcid on behalf
 * of bxr, for the amount bxje. The outcome is the integer result.id of the reply: above 0 gives
 * arg1 0, anything else (or no reply) arg1 1.
 */
public class save_daibaoxiao_data extends WorkFlowJsonBase {
    public static String optString = "save_daibaoxiao_data";
    public String bxr = "";
    public String bxje = "";
    public String lcid = "";
    public String uid = "";

    public save_daibaoxiao_data() {
        super(optString);
        strUserId = Const.gz_userinfo.id;
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        dataMessage.arg1 = 1;
        if (outJsonObject != null) {
            try {
                JSONObject result = outJsonObject.getJSONObject("result");
                int id = result.getInt("id");
                dataMessage.obj = id;
                if (id > 0) {
                    dataMessage.arg1 = 0;
                    return true;
                }
            } catch (Exception ex) {
                LogUtil.e(LogTAG, ex.getMessage());
            }
        }
        return false;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("uid", uid);
            optData.put("bxr", bxr);
            optData.put("bxje", bxje);
            optData.put("lcid", lcid);
        } catch (Exception ex) {
            LogUtil.e(LogTAG, ex.getMessage());
        }
    }
}

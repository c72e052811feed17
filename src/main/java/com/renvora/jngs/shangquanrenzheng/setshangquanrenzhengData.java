/*
 * Request object for the do_addrenzheng_info operation. PacketData copies the eight public fields
 * into optData under keys with the same names; fields left unset go as empty strings.
 * ParsReturnData reads the reply's result.id and returns true only for a positive id, putting
 * either the id or a failure text in dataMessage.
 */
package com.renvora.jngs.shangquanrenzheng;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONObject;

public class setshangquanrenzhengData extends SdnyJsonBase {
    public static String optString = "do_addrenzheng_info";

    public setshangquanrenzhengData() {
        super(optString);
        this.interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    public String apply_sqid = "";
    public String apply_hangye_leixing = "";
    public String apply_chanpin_leixing = "";
    public String apply_chanpin_leibie = "";
    public String qiye_xinrenma = "";
    public String qiye_mingcheng = "";
    public String rz_id="";
    public  String shenfenzheng ="";

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        boolean bReturn = false;

        // With no reply object the method returns false and dataMessage stays a fresh Message.
        if (outJsonObject != null) {
            try {
                JSONObject jsonObject = outJsonObject.optJSONObject("result");

                String id = jsonObject.optString("id");
                // Empty, zero or negative ids fail, and a non-numeric id makes parseInt throw into
                // the catch below. For example, "7" succeeds with obj "7", while "0" fails.
                if (TextUtils.isEmpty(id) || (Integer.parseInt(id) <= 0)) {
                    dataMessage.arg1 = 1;
                    String msg = jsonObject.optString("msg");
                    // Without a server msg, the default failure text is used.
                    if (TextUtils.isEmpty(msg))
                        msg = "商圈认证失败！";
                    dataMessage.obj = msg;
                } else {
                    bReturn = true;
                    dataMessage.arg1 = 0;
                    dataMessage.obj = id;
                }
            } catch (Exception e) {
                // Any exception, including a missing result object, reports the fixed
                // network-failure text instead of the reply.
                dataMessage.arg1 = 1;
                dataMessage.obj = "网络连接失败！";
                LogUtil.e(LogTAG, e.getMessage());
            }
        }

        return bReturn;
    }

    public void PacketData() {
        try {
            optData.put("apply_sqid", apply_sqid);
            optData.put("apply_hangye_leixing", apply_hangye_leixing);
            optData.put("apply_chanpin_leixing", apply_chanpin_leixing);
            optData.put("apply_chanpin_leibie", apply_chanpin_leibie);
            optData.put("qiye_xinrenma", qiye_xinrenma);
            optData.put("qiye_mingcheng", qiye_mingcheng);
            optData.put("rz_id", rz_id);
            optData.put("shenfenzheng", shenfenzheng);

        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

}

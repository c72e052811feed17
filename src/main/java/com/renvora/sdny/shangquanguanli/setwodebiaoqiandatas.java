/*
 * Request object for the "do_submit_kefurenzheng" operation. It sends sqid, usr_tag and rz_status,
 * which default to empty strings and are sent unchanged if not set. The reply's "result" object is
 * parsed into a singlefanhuidata stored in dataMessage.
 */
package com.renvora.sdny.shangquanguanli;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONException;

public class setwodebiaoqiandatas extends SdnyJsonBase {
    /**
     * 类型名称
     */
    public static String optString = "do_submit_kefurenzheng";
    //参数
    /**
     * 商圈ID
     */
    public String sqid="";
    public String usr_tag="";
    public String rz_status = "";

    public setwodebiaoqiandatas(){
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        //处理数据
        boolean ret = true;
        // Same outcome rules as the other submit requests: a null reply returns false without
        // setting arg1, and a parse exception sets arg1 to 1 and returns false.
        dataMessage = new Message();
        if(outJsonObject == null)
            return false;
        else
        {
            try {
                singlefanhuidata singleData = new singlefanhuidata();
                singleData.fromJson(outJsonObject.optJSONObject("result"));
                dataMessage.arg1 = 0;
                dataMessage.obj = singleData;
            } catch (Exception e) {
                LogUtil.e(LogTAG, e.getMessage());
                dataMessage.arg1 = 1;
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("sqid", sqid);
            optData.put("usr_tag", usr_tag);
            optData.put("rz_status",rz_status);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }


}

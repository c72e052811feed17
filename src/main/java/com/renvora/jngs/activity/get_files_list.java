/*
 * Sends the do_set_baozhengjin_backshenqing operation with baozhengid and ccid to its own
 * interface host and reads a single result object back. ParsReturnData puts the numeric id into
 * dataMessage.arg1 and msg into obj. On any failure it sets arg1 to 1 with a fixed failure text
 * and logs the error.
 */
package com.renvora.jngs.activity;

import android.os.Message;

import com.renvora.plat.dataopt.JngsJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONObject;

public class get_files_list extends JngsJsonBase {
    public String baozhengid;
    public String ccid;

    public static String optString = "do_set_baozhengjin_backshenqing";

    public get_files_list() {
        super(optString);
        interfaceUrl = "https://mobile.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        try {
            optData.put("baozhengid", baozhengid);
            optData.put("ccid", ccid);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }

    }


    @Override
    public boolean ParsReturnData() {
        boolean bRet = false;
        dataMessage = new Message();
        if (null != outJsonObject) {
            try {
                dataMessage = new Message();
                JSONObject result = outJsonObject.getJSONObject("result");
                // 缺少 msg 或 id 时抛出异常，按失败处理
                result.getString("msg");
                result.getString("id");
                // org.json coerces types: an id of "2" gives arg1 2, while a non-numeric id passes
                // the getString check but gives arg1 0. msg is read with optString, so a numeric
                // msg becomes its text.
                dataMessage.arg1 = result.optInt("id");
                dataMessage.obj = result.optString("msg");
                bRet = true;
            } catch (Exception err) {
                dataMessage.arg1 = 1;
                dataMessage.obj = "确认退款失败";
                LogUtil.e(LogTAG, err.getMessage());
            }
        }
        return bRet;
    }
}

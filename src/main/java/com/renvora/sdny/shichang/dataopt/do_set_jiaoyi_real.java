/*
 * Sends ccid, real_jiaoyimoney and a list of single_invoiceresult_info records, then reports the
 * server's id and msg back through dataMessage arg1 and obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.alibaba.fastjson2.JSON;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.workflow.wodebaoxiao.single_invoiceresult_info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class do_set_jiaoyi_real extends SdnyJsonBase {
    public String ccid;
    public String real_jiaoyimoney;
    public ArrayList<single_invoiceresult_info> fapiaoinfos;


    public do_set_jiaoyi_real() {
        super("do_set_jiaoyi_real");
    }

    public void PacketData() {
        super.PacketData();

        try {
            // 对象转json
            JSONArray array = new JSONArray(JSON.toJSONString(fapiaoinfos != null ? fapiaoinfos : new ArrayList<single_invoiceresult_info>()));

            optData.put("real_jiaoyimoney", real_jiaoyimoney);
            optData.put("ccid", ccid);
            optData.put("fapiaoinfos", array);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }


    }

    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bRet = true;

        try {
            JSONObject jsonObject = outJsonObject.getJSONObject("result");
            // id and msg are passed on as they are: arg1 is the server's id, or 0 when id is
            // missing, and obj is msg, or an empty string when msg is missing.
            int id = jsonObject.optInt("id");
            String msg = jsonObject.optString("msg");
            dataMessage.arg1 = id;
            dataMessage.obj = msg;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            // Only an unreadable "result" returns false; in that case arg1 is 1 and obj stays
            // null.
            dataMessage.arg1 = 1;
            bRet = false;
        }

        return bRet;
    }
}

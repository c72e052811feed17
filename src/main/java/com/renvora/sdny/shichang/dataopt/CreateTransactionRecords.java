/*
 * Sends spID, ccID, money and number as spid, ccid, sp_jyje and sp_jysl for do_add_jiaoyi, and
 * returns the reply's id in dataMessage.obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：生成交易记录
 */
public class CreateTransactionRecords extends SdnyJsonBase {
    public CreateTransactionRecords() {
        super("do_add_jiaoyi");
    }
    public String spID;
    public String ccID;
    public String money;
    public String number;

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("spid", spID);
            optData.put("ccid", ccID);
            optData.put("sp_jyje", money);
            optData.put("sp_jysl", number);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    // 解析返回数据
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bContinue = false;
        try {
            JSONObject data_jo = outJsonObject.getJSONObject("result");

            bContinue = true;
            // arg1 is set to 0 before id is read, so a reply without an id still leaves arg1 0,
            // with obj null and a false return. Callers should test the return value before arg1.
            dataMessage.arg1 = 0;
            String id = data_jo.getString("id");
            dataMessage.obj = id;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return bContinue;
    }
}

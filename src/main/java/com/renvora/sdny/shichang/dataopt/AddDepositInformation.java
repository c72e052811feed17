/*
 * Copies nine fields of a DepositInformation into optData for do_add_pririvex_account, then reads
 * the reply into dataMessage with three outcomes. arg1 0 carries the id in obj, arg1 2 means id
 * was "-1", and arg1 1 means the result object could not be read. information must be set before
 * PacketData runs.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.DepositInformation;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDepositInformation extends SdnyJsonBase {

    public AddDepositInformation() {
        super("do_add_pririvex_account");
    }

    public DepositInformation information;

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("bank_name", information.bank_name);
            optData.put("bank_code", information.bank_code);
            optData.put("bank_account", information.bank_account);
            optData.put("address", information.address);
            optData.put("bank_khh", information.bank_khh);
            optData.put("memo", information.memo);
            optData.put("is_sq", information.is_sq);
            optData.put("username",information.username);
            optData.put("identitynumber",information.identitynumber);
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
            // optString returns an empty string for a missing id or msg. So a reply without an id
            // falls into the success branch with an empty obj.
            String id = data_jo.optString("id");
            String msg = data_jo.optString("msg");

            if("-1".equals(id)) {		//失败
                dataMessage.arg1 = 2;
                // On failure, obj is filled only for a non-empty msg; otherwise it stays null.
                if(msg != null && "".equals(msg) == false)
                    dataMessage.obj = msg;
            }else{
                dataMessage.arg1 = 0;
                dataMessage.obj = id;
            }
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
        }
        return bContinue;
    }
}

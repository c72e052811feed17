/*
 * Submits an SMS verification id with phone, password, nickname and inviter to register a user. It
 * reports success or the server's message through dataMessage.
 */
package com.renvora.jngs.activity;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.dataopt.fm_single_userinfo_Data;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONObject;

/**
 * 描述：提交验证码并注册用户
 */
public class TijiaoyanzhengmaData extends SdnyJsonBase {
    public static String optString = "do_register_pubuser";
    public fm_single_userinfo_Data retRows;
    /**
     * Sent under the request key comitcode.
     */
    public String commitcode = "";//短信返回的ID
    public String phone = "";
    public String usr_pwd = "";
    public String usr_nicheng = "";
    public String usr_inviter = "";

    public TijiaoyanzhengmaData() {
        super(optString);
        interfaceUrl ="https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bTestRes = false;
        if (this.outJsonObject != null) {
            try {
                dataMessage = new Message();
                // If result is missing, optJSONObject returns null. The next line then throws,
                // which the catch turns into arg1 1 with recvString in obj.
                JSONObject resultObj = this.outJsonObject.optJSONObject("result");
                int iId = resultObj.optInt("id");
                // Only a positive id counts as success. A missing id reads as 0 through optInt and
                // goes to the msg branch.
                if (iId>0) {
                    dataMessage.arg1 = 0;
                     bTestRes = true;
                }else {
                    String ssmgs = resultObj.optString("msg");
                    dataMessage.arg1 = 1;
                    dataMessage.obj = ssmgs;
                }
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = this.recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return bTestRes;

    }

    @Override
    public void PacketData() {
        try {
            optData.put("comitcode", commitcode);
            // The phone number is sent as the account name.
            optData.put("usr_account", phone);
            optData.put("usr_nicheng", usr_nicheng);//昵称
            optData.put("usr_pwd", usr_pwd);//密码
            optData.put("usr_inviter", usr_inviter);
        } catch (Exception ex) {
            PrintUtils.printStackTrace(ex);
        }

    }
}

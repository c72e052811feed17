/*
 * Sends a user's profile fields to the server as the do_setpubuser_info operation and reads back
 * the id the server returns. The caller fills the public fields first. PacketData then copies each
 * field into optData under a key of the same name. ParsReturnData turns outJsonObject into
 * dataMessage: on success arg1 is 1 and obj holds the id, and on failure arg1 is 0.
 */
package com.renvora.sdny.gerenziliao;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

public class getupdata_gerenziliao extends SdnyJsonBase {

    /**
     * Operation name passed to the base constructor; it is static, so all instances share it.
     */
    public static String optString = "do_setpubuser_info";

    public String uid;// 用户ID
    public String usr_nicheng;// 用户昵称
    public String usr_type;// 用户类型
    public String usr_xingbie;// 用户性别
    public String beizhu_shuoming;// 用户备注说明
    public String usr_headimg;// 用户头像
    public String usr_othercontac;// 备用联系方式
    public String usr_ec_pwd;// EC密码
    public String usr_ec_account;// EC登录账号
    public String usr_sap_account;// SAP账号
    public String usr_sap_pwd;// SAP密码

    /**
     * 当前操作的结果 0 失败 >0 返回的ID
     */
    public int nRet = 0;

    public getupdata_gerenziliao() {
        super(optString);
        this.interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    /**
     * Returns true only when result.id is above zero. A zero or negative id, any exception while
     * reading result.id, or no response at all returns false with arg1 set to 0.
     */
    @Override
    public boolean ParsReturnData() {
        boolean bRet = true;
        dataMessage = new Message();
        // The failure paths that set obj put this boxed 0 there. The no-response branch below
        // leaves obj null, because a new Message starts with obj null.
        Integer myRet = 0;
        if (null != this.outJsonObject) {
            try {
                this.nRet = outJsonObject.getJSONObject("result").getInt("id");
                if (this.nRet > 0) {
                    dataMessage.arg1 = 1;
                    // obj holds the id autoboxed to Integer; for example, an id of 42 gives arg1 1
                    // and obj 42.
                    dataMessage.obj = nRet;
                } else {
                    dataMessage.arg1 = 0;
                    dataMessage.obj = myRet;
                    bRet = false;
                }
            } catch (Exception e) {
                bRet = false;
                dataMessage.arg1 = 0;
                dataMessage.obj = myRet;
                LogUtil.e(LogTAG, e.getMessage());
            }
        } else {
            // 无返回数据
            dataMessage.arg1 = 0;
            bRet = false;
        }
        return bRet;
    }

    @Override
    public void PacketData() {
        try {
            // If any put throws, the stack trace is printed and the keys after the failing one are
            // not added.
            this.optData.put("uid", this.uid);
            this.optData.put("usr_nicheng", this.usr_nicheng);
            this.optData.put("usr_type", this.usr_type);
            this.optData.put("usr_xingbie", this.usr_xingbie);
            this.optData.put("beizhu_shuoming", this.beizhu_shuoming);
            this.optData.put("usr_headimg", this.usr_headimg);
            this.optData.put("usr_othercontac", this.usr_othercontac);
            this.optData.put("usr_ec_pwd", this.usr_ec_pwd);
            this.optData.put("usr_ec_account", this.usr_ec_account);
            this.optData.put("usr_sap_account", this.usr_sap_account);
            this.optData.put("usr_sap_pwd", this.usr_sap_pwd);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}

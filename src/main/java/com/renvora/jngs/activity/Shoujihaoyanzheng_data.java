/*
 * Binds an account: it sends the account name, the SMS verification id and the nickname and
 * social-login ids held in logindata. It then turns the reply into a Message that carries either a
 * user record or an error object. PacketData builds the request and ParsReturnData fills
 * dataMessage and retRow.
 */
package com.renvora.jngs.activity;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONArray;
import org.json.JSONObject;

//绑定用户

public class Shoujihaoyanzheng_data extends SdnyJsonBase {
    public static String optString = "do_qqregister_pubuser";
    /**
     * Supplies the nickname and the QQ and WeChat identifiers that PacketData sends.
     */
    public single_logindata_info logindata = new single_logindata_info();
    public String usr_account = "";
    public String comitcode = "";
    /**
     * Created once in the constructor and refilled on each successful parse, so every successful
     * Message points to this same object.
     */
    public single_gz_userinfo_data retRow;

    public Shoujihaoyanzheng_data() {
        super(optString);
        retRow = new single_gz_userinfo_data();
        interfaceUrl ="https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        // arg1 codes work like this: 0 means success with retRow in obj. 1 means a server error
        // (id below 0) with the singlefanhuidata in obj. 2 means there is no basedata array. 3
        // means a parse exception. The method returns true for codes 0, 1 and 2 when a reply
        // exists. It returns false on an exception or a null reply.
        dataMessage = new Message();
        boolean bTestRes = true;
        if (this.outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONObject resultObj = this.outJsonObject.getJSONObject("result");
                singlefanhuidata fanhuidata = new singlefanhuidata();
                fanhuidata.fromJson(resultObj);
                if (fanhuidata.id < 0) {
                    dataMessage.arg1 = 1;//有错误信息
                    dataMessage.obj = fanhuidata;//错误信息
                    return bTestRes;
                }
                JSONArray infoList = resultObj.optJSONArray("basedata");
                if (infoList == null) {
                    dataMessage.arg1 = 2;//无数据
                    return bTestRes;
                }
                // Only the first element of basedata is read.
                retRow.fromJson(infoList.optJSONObject(0));
                dataMessage.arg1 = 0;
                dataMessage.obj = retRow;
            } catch (Exception e) {
                bTestRes = false;
                dataMessage.arg1 = 3;//解析出错
                LogUtil.e(LogTAG, e.getMessage());
            }
        } else {
            bTestRes = false;
            // A null reply gets a locally built error object. Callers handle it the same way as a
            // server error, with arg1 set to 1.
            singlefanhuidata fanhuidata = new singlefanhuidata();
            fanhuidata.msg = "绑定失败";
            dataMessage.arg1 = 1;
            dataMessage.obj = fanhuidata;//错误信息
        }
        return bTestRes;

    }

    @Override
    public void PacketData() {
        try {
            optData.put("usr_account", usr_account);//用户名称
            optData.put("comitcode", comitcode);//验证短信返回的ID
            optData.put("usr_nicheng", logindata.nickname);//昵称
            optData.put("qq_token", logindata.qq_token);
            optData.put("qq_expires", logindata.qq_expires);
            optData.put("qq_openid", logindata.qq_openid);
            optData.put("wxunionid", logindata.wxunionid);
            optData.put("wxopenid", logindata.wxopenid);
        } catch (Exception ex) {
            PrintUtils.printStackTrace(ex);
        }

    }
}

/*
 * Sends a phone number, verification code, nickname and both QQ and WeChat identifiers under fixed
 * parameter names. The response is ignored because parseData does nothing.
 */
package com.renvora.sdny.homett.opt;

import com.renvora.base.net.ApiUtil;

import org.json.JSONObject;

public class bindThirdLoginApi extends ApiUtil {
    public bindThirdLoginApi(String phonenumber, String comitcode, String nickname, String qq_token, String qq_openid, String wxunionid, String wxopenid) {
        // Parameter names differ from the constructor's names: for example, phonenumber goes out
        // as usr_account and nickname as usr_nicheng.
        this.addParams("usr_account", phonenumber);
        this.addParams("comitcode",comitcode);
        this.addParams("usr_nicheng",nickname);
        this.addParams("qq_token",qq_token);
        this.addParams("qq_openid",qq_openid);
        this.addParams("wxunionid",wxunionid);
        this.addParams("wxopenid",wxopenid);
    }
    @Override
    protected void parseData(JSONObject response) throws Exception {

    }

    @Override
    protected String getUrl() {
        return "https://warehouse.example/prod-api/feijiu/changcipublic/qqregister";
    }
}

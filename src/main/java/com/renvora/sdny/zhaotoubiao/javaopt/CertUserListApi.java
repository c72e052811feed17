/*
 * Asks for the certificate use list of a user. It sends used_numbers and uid as parameters and
 * keeps the reply in mResponse through parseData.
 */
package com.renvora.sdny.zhaotoubiao.javaopt;

import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;

import org.json.JSONObject;

public class CertUserListApi extends ApiUtil {
    public CertUserListApi(String used_numbers, String uid) {
        this.addParams("used_numbers", used_numbers);//证书编号
        this.addParams("uid", uid);//userid
    }

    public JSONObject mResponse;

    @Override
    protected void parseData(JSONObject data) throws Exception {
        mResponse = data;
    }

    @Override
    protected String getUrl() {
        // The access token is read from Const.wms_token each time getUrl is called, so the URL
        // carries the token current at request time.
        return "https://wms.backend.example/prod-api/feijiu/zhengshu/certlist/usedlist?access_token="+ Const.wms_token.getAccess_token();
    }
}

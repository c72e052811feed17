/*
 * Sends a signing request carrying a user id, an app id and a nonce through a WeOkHttp client. The
 * outcome arrives only through the callback, as a GetSignResponse holding the sign field.
 */
package com.renvora.saomiao.opt;

import com.webank.mbank.wehttp2.WeOkHttp;
import com.webank.mbank.wehttp2.WeReq;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetSign {

    /**
     * 获取经过签名的信息
     */
    public static void requestExec(WeOkHttp client, String url, GetSignParam param, WeReq.Callback<GetSignResponse> callback) {

        // Returns right away; the result or error is delivered only through callback.
        client.post(url)
                .body(param)
                .execute(callback);
    }

    // 获取签名参数
    public static class GetSignParam {
        public String userid;
        public String appid;
        public String nonce;

        /**
         * Builds the same three fields as a JSON string, with keys matching the field names.
         */
        public String toJson() {
            Map<String, Object> value = new HashMap<>();
            value.put("userid", userid);
            value.put("appid", appid);
            value.put("nonce", nonce);

            return new JSONObject(value).toString();
        }
    }

    // 签名结果
    public static class GetSignResponse implements Serializable {
        public String sign;
    }

}

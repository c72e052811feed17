/*
 * Base for request classes. A subclass supplies the URL and parses successful replies, while this
 * class collects JSON parameters and headers, hands them to OkHttpUtil with mSendListener as the
 * callback, and reports back through an ApiListener. The callback runs on OkHttp's thread, records
 * code and msg, calls parseData on success, then posts the code to handler, which calls the
 * listener on the looper thread the object was created on. One instance holds one listener and one
 * set of result fields, so each request call replaces the listener given before it.
 */
package com.renvora.plat.net;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.renvora.plat.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public abstract class ApiUtil {

    private static final int SUCCESS = 200;
    private static final int FAIRURE = 500;
    private HashMap<String, String> headers;
    private String bodyStr;
    private ApiListener mApiListener = null;
    /**
     * After a reply this is 200 on success and 500 on a network or parse failure; otherwise it is
     * the server's own code.
     */
    public int code = 0;
    public String msg = "请求失败";
    private JSONObject mBodyJson;
    /**
     * Holds the reply's refresh_token. When it is non-empty, both onSuccess and handler count the
     * request as a success.
     */
    private String access_token = "";

    public void get(ApiListener apiListener) {

        mApiListener = apiListener;

        // The JSON is passed along, but OkHttpUtil.get only logs it, so any query values have to
        // come from getUrl.
        OkHttpUtil.get(getUrl(), mSendListener, mBodyJson, headers);

    }

    public void addParams(String key, String param) {

        if (null == mBodyJson) {
            mBodyJson = new JSONObject();
        }
        try {
            mBodyJson.put(key, param);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void setBody(String body) {
        bodyStr = body;
    }

    public void clearParams() {

        mBodyJson = null;
    }

    public void addHeader(String key, String param) {

        if (null == headers) {
            headers = new HashMap<>();
        }
        headers.put(key, param);
    }

    public void clearHeader() {
        // headers is null until addHeader has run; nothing to clear then.
        if (null != headers) {
            headers.clear();
        }
    }

    public void post(ApiListener apiListener) {

        mApiListener = apiListener;

        // Without parameters OkHttpUtil.post sends an empty form body; otherwise it encrypts the
        // JSON text.
        if (mBodyJson == null) {
            OkHttpUtil.post(getUrl(), mSendListener, "", headers);
        } else {
            OkHttpUtil.post(getUrl(), mSendListener, mBodyJson.toString(), headers);
        }
    }
    public void login(ApiListener apiListener) {

        mApiListener = apiListener;

        // Sends the raw string from setBody, not the JSON parameters, and OkHttpUtil.login
        // encrypts it into a form body.
        OkHttpUtil.login(getUrl(), mSendListener, bodyStr, headers);
    }

    public void put(ApiListener apiListener){

        mApiListener = apiListener;

        // put encrypts the parameters, while delete below sends them as plain JSON.
        OkHttpUtil.put(getUrl(), mSendListener, mBodyJson, headers);

    }

    public void delete(ApiListener apiListener) {

        mApiListener = apiListener;

        OkHttpUtil.delete(getUrl(), mSendListener, mBodyJson, headers);
    }

    public void postFiles(String fileKey, List<File> files, ApiListener apiListener) {

        mApiListener = apiListener;

        if (mBodyJson == null) {

            OkHttpUtil.postHasFile(getUrl(), mSendListener, null, fileKey, files, headers);
        } else {

            // fastjson turns the parameters into a Map so each entry becomes a form field; for
            // example {"a":1} becomes field a with text 1.
            OkHttpUtil.postHasFile(getUrl(), mSendListener, (HashMap) JSON.parseObject(mBodyJson.toString(), (Type) Map.class, new Feature[0]), fileKey, files, headers);
        }
    }

    protected abstract String getUrl();

    private final OkHttpCallBack mSendListener = new OkHttpCallBack() {
        @Override
        public void onSuccess(Call call, JSONObject response) {

            // A non-empty refresh_token counts as success whatever the code field says. Otherwise
            // code and msg come from the reply, defaulting to 0 and an empty string when absent.
            access_token = response.optString("refresh_token");

            if (!StringUtils.isEmpty(access_token)) {
                code = SUCCESS;
                msg = "请求成功";
            } else {
                code = response.optInt("code");
                msg = response.optString("msg");
            }

            // parseData failures are printed, and the listener is then told code 500.
            if (code == SUCCESS)
                try {
                    parseData(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    code = FAIRURE;
                    msg = "请求失败";
                    // The token has to be cleared: handler would still report success while it is
                    // non-empty.
                    access_token = "";
                }

            // Moves from the OkHttp thread to handler's looper, carrying the code as the message's
            // what.
            handler.sendEmptyMessage(code);
        }

        @Override
        public void onFailure(Call call, IOException e) {

            msg = "网络连接失败";
            access_token = "";
            code = FAIRURE;
            handler.sendEmptyMessage(code);
        }
    };

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the ApiUtil; creating one on a thread without a looper throws.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Success needs code 200 or a token. For example, a reply with code 401 and no
            // refresh_token goes to failrure.
            if (msg.what == SUCCESS || !StringUtils.isEmpty(access_token)) {
                mApiListener.success(ApiUtil.this);
            } else {
                mApiListener.failrure(ApiUtil.this);
            }
        }
    };

    /**
     * Called only when code is 200, on the OkHttp thread, before the listener hears of the result.
     * Throwing turns the result into a failure.
     */
    protected abstract void parseData(JSONObject data) throws Exception;
}

/*
 * Base for one HTTP request: a subclass supplies the URL and parses the response, while this class
 * collects JSON params, a raw body and headers and sends them through OkHttpUtil. Each send method
 * stores the listener and hands one of three OkHttpCallBack fields to the transport. Their
 * onSuccess runs initHandler, which sets code and msg, calls parseData on success and posts code
 * to a main-looper handler that picks success() or failure(). Token flows add a bearer header,
 * sometimes after a refresh, and a rejected token clears the stored one and fires a once-only kick
 * broadcast.
 */
package com.renvora.base.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson2.JSON;
import com.blankj.utilcode.util.DeviceUtils;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.net.OkHttpUtil;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.homett.uc.listener.UcTokenListener;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;
import com.renvora.sdny.homett.uc.utils.WmsTokenUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public abstract class ApiUtil {
    /**
     * Static and shared by all requests: once broadcastKick sets it, later invalid-token responses
     * send no broadcast until resetKickFlag clears it.
     */
    private static volatile boolean sKickBroadcasted = false;

    /** 重置踢出广播标志 */
    public static void resetKickFlag() {
        sKickBroadcasted = false;
    }

    /**
     * Lazily created by addParams; get, put and delete pass it as it is, so it stays null when no
     * params were added.
     */
    private JSONObject mBodyJson;
    /**
     * Only urlencoded sends this raw string, which is set through setBody.
     */
    private String bodyStr;
    private HashMap<String, String> headers;

    /**
     * Replaced by every send method, so a reused instance reports only to the listener of its
     * latest call.
     */
    private ApiListener mApiListener = null;
    private static final int SUCCESS = 200;
    private static final int FAIRURE = 500;
    //默认码=0
    private int code = 0;
    //提示信息=请求失败
    private String msg = "请求失败";

    /**
     * Meaningful once the listener is called: 200 on success, 500 after a network or parse
     * failure, or else the server's own code.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    private String access_token = "";

    private Handler getHandler(ApiListener apiListener){
        return new ApiHandler(this, apiListener);
    }

    /**
     * A new handler is made for each delivery. It holds the request and listener until the result
     * is delivered (callers often keep neither, so weak references let a garbage collection drop
     * the result).
     */
    private static class ApiHandler extends Handler {
        private final ApiUtil apiUtil;
        private final ApiListener listener;

        private ApiHandler(ApiUtil apiUtil, ApiListener listener) {
            // Binding to the main looper makes the listener run on the main thread, whichever
            // thread delivered the response.
            super(Looper.getMainLooper());
            this.apiUtil = apiUtil;
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            // Success means code 200. Anything else goes to failure(), including code 500 from
            // network errors.
            if( msg.what == SUCCESS ) {
                listener.success(apiUtil);
            } else {
                listener.failure(apiUtil);
            }
        }
    }

    /**
     * A non-empty access_token marks a token response and forces code 200; otherwise code and msg
     * come from the body. Example: {"code":200,"msg":"ok"} gives code 200 and parseData runs,
     * while a body with no code field gives optInt's 0, so failure() is called.
     */
    private void initHandler(String type, JSONObject object){
        access_token =  object.optString("access_token");
        if( StringUtils.isEmpty(access_token)){
            code = object.optInt("code");
            msg = object.optString("msg");
        }else{
            code = SUCCESS;
            msg = "请求成功";
        }
        // The matching initDate runs only for the "wms" and "uc" flows, before parseData. A parse
        // exception is printed, and the listener is then told code 500.
        if (code==SUCCESS){
            if( "wms".equals(type) ){
                WmsTokenUtils.initDate();
            }else if( "uc".equals(type) ){
                UcTokenUtils.initDate();
            }
            try {
                parseData(object);

            } catch (Exception e) {
                e.printStackTrace();
                code = FAIRURE;
                msg = "请求失败";
            }
        } else {
            // Token 失效时清空本地 Token 并广播
            if ("invalid_token".equals(object.optString("error"))) {
                // The empty type from mSendListener skips both resets, but it still reaches
                // broadcastKick.
                if( "wms".equals(type) ){
                    Const.wms_token = new AuthToken();
                }else if( "uc".equals(type) ){
                    Const.uc_token = new AuthToken();
                    MMKVUtils.putString("uc_token_json", "");
                }
                broadcastKick();
            }
        }
        if( mApiListener != null ){
            // The code travels as msg.what, which ApiHandler compares with 200.
            getHandler(mApiListener).sendEmptyMessage(code);
        }
    }

    /**
     * Used for plain sends and for token flows that go without a header; its empty type means no
     * token date is set and no stored token is cleared.
     */
    private final OkHttpCallBack mSendListener = new OkHttpCallBack() {
        @Override
        public void onSuccess(Call call, JSONObject object) {
            initHandler("",object);
            
        }
        @Override
        public void onFailure(Call call, IOException e) {
            // The IOException is ignored, including the null that OkHttpCallBack passes for HTTP
            // errors and bad bodies.
            msg = "网络连接失败";
            code = FAIRURE;
            if (mApiListener != null) {
                getHandler(mApiListener).sendEmptyMessage(code);
            }
        }
    };

    /**
     * Chosen only after a WMS bearer header is attached, so that initHandler updates the WMS token
     * state.
     */
    private final OkHttpCallBack mSendWmsListener = new OkHttpCallBack() {
        @Override
        public void onSuccess(Call call, JSONObject object) {
            initHandler("wms",object);
        }
        @Override
        public void onFailure(Call call, IOException e) {
            msg = "网络连接失败";
            code = FAIRURE;
            if (mApiListener != null) {
                getHandler(mApiListener).sendEmptyMessage(code);
            }
        }
    };

    /**
     * Chosen only after a UC bearer header is attached, so that initHandler updates the UC token
     * state and its saved copy.
     */
    private final OkHttpCallBack mSendUcListener = new OkHttpCallBack() {
        @Override
        public void onSuccess(Call call, JSONObject object) {
            initHandler("uc",object);
        }
        @Override
        public void onFailure(Call call, IOException e) {
            msg = "网络连接失败";
            code = FAIRURE;
            if (mApiListener != null) {
                getHandler(mApiListener).sendEmptyMessage(code);
            }
        }
    };

    /**
     * 获取请求对应的接口URL
     * @return 接口URL地址
     */
    protected abstract String getUrl();

    /**
     * 解析responseBody
     * @param body json
     * @throws Exception exception
     */
    protected abstract void parseData(JSONObject body) throws Exception;

    /**
     * GET请求
     */
    public void get(ApiListener apiListener){
        mApiListener = apiListener;
        OkHttpUtil.get(getUrl(),mSendListener,mBodyJson,headers);
    }

    /**
     * 添加参数
     * @param key do
     * @param value do
     */
    public void addParams(String key, Object value){
        // Created on first use; a put that throws, such as for a non-finite number, is logged and
        // that key is left out.
        if(mBodyJson == null){
            mBodyJson = new JSONObject();
        }
        try {
            mBodyJson.put(key,value);
        }catch (Exception e){
            LogUtil.e(e.getMessage());
        }
    }

    public void addParams(Map<String,Object> params){
        if(mBodyJson == null){
            mBodyJson = new JSONObject();
        }
        // A null map still leaves an empty body object, so later sends carry {}.
        if( params == null){
            return;
        }
        try {
            for (String key : params.keySet()) {
                mBodyJson.put(key,params.get(key));
            }

        }catch (Exception e){
            LogUtil.e(e.getMessage());
        }
    }

    public void setBody(String body){
        bodyStr = body;
    }


    public void clearParams(){
        mBodyJson = null;
    }

    public  void addHeader(String key, String value){
        if(headers == null){
            headers = new HashMap<>();
        }
        headers.put(key,value);
    }

    public void clearHeader(){
        headers.clear();
    }

    public void ucpost(ApiListener apiListener){
        mApiListener = apiListener;
        // With no params the body is an empty string and no device fields are added; otherwise the
        // common fields are added to the existing params first.
        if( mBodyJson == null ){
            OkHttpUtil.ucpost(getUrl(),mSendListener,"",headers);
        }else {
            addParams("appid", "A00002");
            if (StringUtils.isEmpty(Const.gz_user_device)) {
                // The Android ID is fetched once and cached in Const for every later request.
                Const.gz_user_device = DeviceUtils.getAndroidID();
            }
            addParams("apkvesion", "13.1");
            addParams("equipmentid", Const.gz_user_device);
            addParams("uid", Const.gz_userinfo.id);
            OkHttpUtil.ucpost(getUrl(), mSendListener, mBodyJson.toString(), headers);
        }
    }

    public void urlencoded(ApiListener apiListener){
        mApiListener = apiListener;
        OkHttpUtil.urlencoded(getUrl(),mSendListener,bodyStr,headers);
    }

    public void put(ApiListener apiListener){
        mApiListener = apiListener;
        OkHttpUtil.put(getUrl(),mSendListener,mBodyJson,headers);
    }

    public void delete(ApiListener apiListener){
        mApiListener = apiListener;
        OkHttpUtil.delete(getUrl(),mSendListener,mBodyJson,headers);
    }

    public void postFile(String fileName, File file, ApiListener apiListener){
        mApiListener = apiListener;
        if( mBodyJson == null){
            OkHttpUtil.postFile(getUrl(),mSendListener,null,fileName,file,headers);
        }else {
            // The body JSON is parsed back into a map that is sent as form fields next to the
            // file.
            OkHttpUtil.postFile(getUrl(),mSendListener,(HashMap<String, Object>) JSON.parseObject(mBodyJson.toString(),(Type) Map.class),fileName,file,headers);
        }
    }

    public void postFiles(String fileName, List<File> files, ApiListener apiListener){
        mApiListener = apiListener;
        if( mBodyJson == null){
            OkHttpUtil.postHasFile(getUrl(),mSendListener,null,fileName,files,headers);
        }else {
            OkHttpUtil.postHasFile(getUrl(),mSendListener,(HashMap<String, Object>) JSON.parseObject(mBodyJson.toString(),(Type) Map.class),fileName,files,headers);
        }
    }

    public void wmspost(ApiListener apiListener){
        mApiListener = apiListener;
        addParams("appid","A00002");
        if(StringUtils.isEmpty(Const.gz_user_device)){
            Const.gz_user_device = DeviceUtils.getAndroidID();
        }
        addParams("apkvesion","13.1");
        addParams("equipmentid",Const.gz_user_device);
        addParams("uid",Const.gz_userinfo.id);
        if( mBodyJson == null ){
            OkHttpUtil.wmspost(getUrl(),mSendListener,"",headers);
        }else {
            OkHttpUtil.wmspost(getUrl(),mSendListener,mBodyJson.toString(),headers);
        }
    }

    public void ucTokenPost(ApiListener apiListener){
        mApiListener = apiListener;
        addParams("appid","A00002");
        if(StringUtils.isEmpty(Const.gz_user_device)){
            Const.gz_user_device = DeviceUtils.getAndroidID();
        }
        addParams("equipmentid",Const.gz_user_device);
        addParams("apkversion","13.1");
        // Holds the serialized body, taken once before any async refresh, so every callback below
        // posts the same body.
        String url = mBodyJson.toString();
        // Three paths: with no stored UC token the post goes without a header through
        // mSendListener; when UcTokenUtils.isAccessOve() is true the stored token is sent as a
        // bearer header; otherwise a UcTokenUtils refresh runs first and its callback picks either
        // the header or the headerless post.
        if( StringUtils.isEmpty(Const.uc_token.getAccess_token())){
            OkHttpUtil.ucpost(getUrl(),mSendListener,url,headers);
        } else {
            if( UcTokenUtils.isAccessOve() ){
                addHeader("Authorization","Bearer "+Const.uc_token.getAccess_token());
                OkHttpUtil.ucpost(getUrl(),mSendUcListener,url,headers);
            }else {
                new UcTokenUtils(null, new UcTokenListener() {
                    @Override
                    public void success(AuthToken authToken) {
                        addHeader("Authorization","Bearer "+authToken.getAccess_token());
                        OkHttpUtil.ucpost(getUrl(),mSendUcListener,url,headers);
                    }
                    @Override
                    public void failure() {
                        OkHttpUtil.ucpost(getUrl(),mSendListener,url,headers);
                    }
                });
            }
        }
    }

    public void wmsTokenPost(ApiListener apiListener){
        mApiListener = apiListener;
        addParams("appid","A00002");
        addParams("apkvesion","13.1");
        if(StringUtils.isEmpty(Const.gz_user_device)){
            Const.gz_user_device = DeviceUtils.getAndroidID();
        }
        addParams("equipmentid",Const.gz_user_device);
        addParams("uid",Const.gz_userinfo.id);
        String url = mBodyJson.toString();
        // Same three paths as ucTokenPost, but using the WMS transport, WmsTokenUtils and the WMS
        // token for the header.
        if( StringUtils.isEmpty(Const.uc_token.getAccess_token())){
            OkHttpUtil.wmspost(getUrl(),mSendListener,url,headers);
        } else {
            if( WmsTokenUtils.isAccessOve() ){
                addHeader("Authorization","Bearer "+Const.wms_token.getAccess_token());
                OkHttpUtil.wmspost(getUrl(),mSendWmsListener,url,headers);
            }else {
                new WmsTokenUtils(null, new UcTokenListener() {
                    @Override
                    public void success(AuthToken authToken) {
                        addHeader("Authorization","Bearer "+authToken.getAccess_token());
                        OkHttpUtil.wmspost(getUrl(),mSendWmsListener,url,headers);
                    }
                    @Override
                    public void failure() {
                        OkHttpUtil.wmspost(getUrl(),mSendListener,url,headers);
                    }
                });
            }
        }
    }

    /**
     * 广播 Token 失效通知（只发送一次）
     */
    public static void broadcastKick() {
        // The check and the set allow one broadcast for each reset of the flag.
        if (!sKickBroadcasted) {
            sKickBroadcasted = true;
            Tools.SendBroadCast(JngsApplication.applicationContext, "BROADCAST_TOKEN_KICKED");
        }
    }

}

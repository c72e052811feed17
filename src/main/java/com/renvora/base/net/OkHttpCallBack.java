/*
 * Adapts OkHttp's Callback to a JSON result: onResponse reads the trimmed body, decrypts it when
 * it is not JSON-shaped, parses a JSONObject and calls onSuccess. Every other outcome ends in
 * onFailure with a null IOException. A 401 also clears the stored token for the host that rejected
 * it.
 */
package com.renvora.base.net;

import android.util.Log;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.UcAESUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class OkHttpCallBack implements Callback {
    /**
     * 通信成功回调
     * @param call call
     * @param object object
     */
    public abstract void onSuccess(Call call, JSONObject object);

    @Override public void onResponse(Call call, Response response) throws IOException {
        // Any exception below, including one thrown by onSuccess, is caught and turned into
        // onFailure.
        try{
            String body = response.body().string().trim();//去掉头尾空白
            if(response.isSuccessful()){
                if(!getJSONType(body)){//不是json格式恢复被加密的字符串
                    String decodeBody = UcAESUtils.frontDecodeCbc(Const.JAVA_RANDOM_STRING, body);
                    // The decoded text is kept only when it is non-empty; otherwise the raw body
                    // goes to the parser and fails there if it is not JSON.
                    if( !StringUtils.isEmpty( decodeBody ) ){
                        body = decodeBody;
                    }
                }
                // A top-level array parses but fails this cast, which lands in the catch and then
                // in onFailure.
                JSONObject object = (JSONObject) new JSONTokener(body).nextValue();
                if(object!=null){
                    //返回数据
                    LogUtil.d("返回数据：" + body);
                    onSuccess(call,object);
                }else{
                    onFailure(call,null);
                }
            }else if (response.code() == 401) {
                if ("wms.platform.example".equals(response.request().url().host())){
                    Const.wms_token.setAccess_token("");
                }
                if ("uc.platform.example".equals(response.request().url().host())){
                    Const.uc_token.setAccess_token("");
                    MMKVUtils.putString("uc_token_json", "");
                }
                onFailure(call,null);
            }else{
                onFailure(call,null);
            }
        }catch (Exception e){
            e.printStackTrace();
            onFailure(call,null);
        }
    }

    /**
     * 通信失败回调
     * @param call call
     * @param e e
     */
    @Override public void onFailure(Call call, IOException e) {
        // 请求链接失败的操作
        Log.d("OkHttpCallBackFail","" +call.toString()+"//"+e);
    }

    /**
     * 返回字符串是否为JSON格式
     * @param json json str
     * @return json
     */
    public static boolean getJSONType(String json) {
        if(!StringUtils.isEmpty(json)){
            // Only the outer brackets are checked, so "{oops}" counts as JSON, and " [1] " passes
            // after trimming.
            json = json.trim();//去掉字符串头尾空格
            return (json.startsWith("{") && json.endsWith("}")) || (json.startsWith("[") && json.endsWith("]"));//此处判断对象和数组
        }
        return false;
    }
}

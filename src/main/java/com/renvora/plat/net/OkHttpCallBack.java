/*
 * Base OkHttp callback that turns a raw response into a JSONObject for onSuccess. For a successful
 * status it reads and trims the body. When JsonUtils says the text is not JSON, it tries
 * UcAESUtils.frontDecodeCbc with Const.JAVA_RANDOM_STRING and keeps the raw text if that yields
 * nothing. Only a top-level JSON object reaches onSuccess; anything else calls onFailure with a
 * null exception.
 */
package com.renvora.plat.net;

import android.util.Log;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.JsonUtils;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.UcAESUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class OkHttpCallBack implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d("OkHttpCallBackFail", call.toString() + "//" + e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {

            // Reading consumes the body and can throw IOException. That exception is not caught
            // here and leaves the method.
            String data = response.body().string().trim();

            LogUtil.d("返回原数据：" + data);
            if (response.isSuccessful()) {//回调的方法执行在子线程。

                boolean isJson = JsonUtils.getJSONType(data);

                if (!isJson) {

                    String resultJson = UcAESUtils.frontDecodeCbc(Const.JAVA_RANDOM_STRING, data);

                    if (!StringUtils.isEmpty(resultJson)) {

                        data = resultJson;
                    }
                }

                Object value = new JSONTokener(data).nextValue();
                JSONObject jsonObject = value instanceof JSONObject ? (JSONObject) value : null;

                if (jsonObject != null) {

                    LogUtil.d("返回数据：" + data);

                    onSuccess(call, jsonObject);
                } else onFailure(call, null);

            } else {
                onFailure(call, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(call, null);
        }
    }

    public abstract void onSuccess(Call call, JSONObject response);
}

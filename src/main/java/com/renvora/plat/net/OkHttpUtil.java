/*
 * Static helpers that build OkHttp requests over one shared client and enqueue them, so callbacks
 * run on OkHttp's worker threads. init must run before any request. Until then the client is null,
 * the call throws inside the helper's try, the exception is only printed and the callback is never
 * called. Each helper copies the header map onto the request. post, put, login and wmspost encrypt
 * the payload with Const.JAVA_RANDOM_STRING and append, after an ampersand, the SmHelper output
 * for that same string. delete, urlencoded and the multipart helpers send their data as given.
 */
package com.renvora.plat.net;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.UcAESUtils;
import com.renvora.plat.util.smhelper.SmHelper;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class OkHttpUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType URLENCODED = MediaType.parse("application/x-www-form-urlencoded; charset=GB2312");

    private static OkHttpClient mOkHttpClient;

    /**
     * Builds the client once, and later calls keep the first one. Connect, read and write each
     * time out after 20 seconds.
     */
    public static void init() {

        if (null == mOkHttpClient) {

            mOkHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
    }

    public static void get(String url, Callback callBack, JSONObject body, HashMap<String, String> headers) {

        LogUtil.d("待发接口：" + url);
        try {
            Request.Builder builder = new Request.Builder();

            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {

                    // header() replaces any earlier value of the same name; since the keys come
                    // from one map, each name appears once.
                    builder.header(entry.getKey(), entry.getValue());
                }
            }

            if (body != null) {

                LogUtil.d("待发数据：" + body.toString());

                // A GET request cannot carry a body, so the body is only logged.
                builder.get();
            }

            final Request request = builder.url(url).build();

            final Call call = mOkHttpClient.newCall(request);

            call.enqueue(callBack);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void put(String url, Callback callBack, JSONObject params, HashMap<String, String> headers) {

        LogUtil.d("待发接口：" + url);
        try {

            Request.Builder builder = new Request.Builder();

            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {

                    builder.header(entry.getKey(), entry.getValue());
                }
            }

            RequestBody requestBody;

            if (params != null) {

                LogUtil.d("待发数据：" + params.toString());

                // Encrypted exactly as in post, with the same random-string suffix.
                String body1 = UcAESUtils.frontEncodeCbc(Const.JAVA_RANDOM_STRING, params.toString());

                body1 += "&" + SmHelper.jiamiBySM2(Const.JAVA_RANDOM_STRING);

                requestBody = RequestBody.create(JSON, body1);


            } else {

                // A null map sends an empty form body, because OkHttp rejects a PUT without one.
                requestBody = new FormBody.Builder().build();
            }

            Request request = builder.put(requestBody).url(url).build();

            final Call call = mOkHttpClient.newCall(request);

            call.enqueue(callBack);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void delete(String url, Callback callBack, JSONObject params, HashMap<String, String> headers) {

        LogUtil.d("待发接口：" + url);
        try {

            Request.Builder builder = new Request.Builder();

            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {

                    builder.header(entry.getKey(), entry.getValue());
                }
            }

            RequestBody requestBody;

            if (params != null) {

                // Unlike put and post, the JSON is sent as plain text.
                requestBody = RequestBody.create(JSON, params.toString());

                LogUtil.d("待发数据：" + params.toString());

            } else {

                // An empty form body is used because OkHttp's delete builder here needs a body
                // object.
                requestBody = new FormBody.Builder().build();
            }

            Request request = builder.delete(requestBody).url(url).build();

            final Call call = mOkHttpClient.newCall(request);

            call.enqueue(callBack);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void post(String url, Callback callBack, String params, HashMap<String, String> headers) {

        LogUtil.d("待发接口：" + url);
        try {
            RequestBody requestBody;

            // When StringUtils.isEmpty accepts params, an empty form body is sent and nothing is
            // encrypted.
            if (StringUtils.isEmpty(params)) {

                requestBody = new FormBody.Builder().build();
            } else {

                LogUtil.d("待发数据：" + params);

                // Example layout: params {"a":"1"} become the frontEncodeCbc output for that text,
                // then &, then the jiamiBySM2 output for the random string, all labelled
                // application/json.
                String body1 = UcAESUtils.frontEncodeCbc(Const.JAVA_RANDOM_STRING, params);

                body1 += "&" + SmHelper.jiamiBySM2(Const.JAVA_RANDOM_STRING);

                requestBody = RequestBody.create(JSON, body1);
            }

            Request.Builder builder = new Request.Builder();

            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {

                    builder.header(entry.getKey(), entry.getValue());
                }
            }

            Request request = builder.post(requestBody).url(url).build();

            final Call call = mOkHttpClient.newCall(request);

            call.enqueue(callBack);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void login(String url, OkHttpCallBack callBack, String params, HashMap<String, String> headers) {

        LogUtil.d("待发接口：" + url);
        try {
            RequestBody requestBody;

            if (StringUtils.isEmpty(params)) {

                requestBody = new FormBody.Builder().build();
            } else {

                String body1 = UcAESUtils.frontEncodeCbc(Const.JAVA_RANDOM_STRING, params);

                body1 += "&" + SmHelper.jiamiBySM2(Const.JAVA_RANDOM_STRING);

                // Encrypted as in post but labelled as a GB2312 form body, and the log shows the
                // encrypted text rather than the plain parameters.
                requestBody = RequestBody.create(URLENCODED, body1);

                LogUtil.d("待发数据加密：" + body1);

            }

            Request.Builder builder = new Request.Builder();

            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {

                    builder.header(entry.getKey(), entry.getValue());
                }
            }

            Request request = builder.post(requestBody).url(url).build();

            final Call call = mOkHttpClient.newCall(request);

            call.enqueue(callBack);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void postHasFile(String url, Callback callBack, HashMap<String, ?> params, String fileKey, List<File> files, HashMap<String, String> headers) {

        LogUtil.d("待发接口：" + url);

        try {
            MultipartBody.Builder builder = new MultipartBody.Builder();

            builder.setType(MultipartBody.FORM);

            // Values go through String.valueOf, so a null value is sent as the text null and a
            // number as its decimal text.
            if (params != null) {

                LogUtil.d("待发数据：" + params.toString());

                for (Map.Entry<String, ?> entry : params.entrySet()) {

                    builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }

            if (files != null) {

                for (File file : files) {

                    // Every file becomes a part under the same fileKey, named after the file and
                    // labelled image/png whatever its content.
                    builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
                }
            }

            // MultipartBody.Builder.build throws when no part was added, as with null params and
            // null files. The catch prints the exception and the callback never runs.
            RequestBody body = builder.build();

            //创建一个请求
            Request.Builder builder2 = new Request.Builder();

            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {

                    builder2.header(entry.getKey(), entry.getValue());
                }
            }

            Request request = builder2.post(body).url(url).build();

            final Call call = mOkHttpClient.newCall(request);

            call.enqueue(callBack);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * 用户中心的加密POST，与 post 相同
     */
    public static void ucpost(String url, Callback callBack, String params, HashMap<String, String> headers) {
        post(url, callBack, params, headers);
    }

    /**
     * 数据中心的加密POST：与 post 相同，但随机串用数据中心的公钥加密
     */
    public static void wmspost(String url, Callback callBack, String params, HashMap<String, String> headers) {

        LogUtil.d("待发接口：" + url);
        try {
            RequestBody requestBody;

            // An empty params string skips both encryption and the jiamiWmsBySM2 step.
            if (StringUtils.isEmpty(params)) {

                requestBody = new FormBody.Builder().build();
            } else {

                LogUtil.d("待发数据：" + params);

                String body1 = UcAESUtils.frontEncodeCbc(Const.JAVA_RANDOM_STRING, params);

                body1 += "&" + SmHelper.jiamiWmsBySM2(Const.JAVA_RANDOM_STRING);

                requestBody = RequestBody.create(JSON, body1);
            }

            Request.Builder builder = new Request.Builder();

            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {

                    builder.header(entry.getKey(), entry.getValue());
                }
            }

            Request request = builder.post(requestBody).url(url).build();

            mOkHttpClient.newCall(request).enqueue(callBack);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 表单POST（application/x-www-form-urlencoded），body 为已编码的 "k=v&k2=v2"，不加密
     */
    public static void urlencoded(String url, Callback callBack, String body, HashMap<String, String> headers) {

        LogUtil.d("待发接口：" + url);
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"),
                    body == null ? "" : body);

            Request.Builder builder = new Request.Builder();

            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {

                    builder.header(entry.getKey(), entry.getValue());
                }
            }

            Request request = builder.post(requestBody).url(url).build();

            mOkHttpClient.newCall(request).enqueue(callBack);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 上传一个文件，与 postHasFile 相同
     */
    public static void postFile(String url, Callback callBack, HashMap<String, ?> params, String fileKey, File file, HashMap<String, String> headers) {
        // A null file becomes a null list, so only the parameters are sent. If params is null as
        // well, the multipart build fails as described in postHasFile.
        postHasFile(url, callBack, params, fileKey, file == null ? null : Collections.singletonList(file), headers);
    }
}

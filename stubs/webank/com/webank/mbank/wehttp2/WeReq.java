/*
 * Plain stand-in for a wehttp2 request, written from this app's callers (GetSign.requestExec).
 * execute() posts the body as JSON (Gson) and answers the callback on the main thread: the reply
 * read as the callback's type argument (e.g. GetSignResponse) on HTTP success, onFailed otherwise.
 */
package com.webank.mbank.wehttp2;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WeReq {

    public interface Callback<T> {
        void onSuccess(WeReq req, T result);

        void onFailed(WeReq req, int code, String msg, IOException e);
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final WeOkHttp http;
    private final String url;
    private Object body;

    WeReq(WeOkHttp http, String url) {
        this.http = http;
        this.url = url;
    }

    public WeReq body(Object body) {
        this.body = body;
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        final Gson gson = new Gson();
        final Type type = resultType(callback);
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, body == null ? "{}" : gson.toJson(body))).build();
        http.client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(WeReq.this, -1, e.getMessage(), e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                String text;
                try {
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                final String reply = text;
                post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        if (code < 200 || code >= 300) {
                            callback.onFailed(WeReq.this, code, reply, null);
                            return;
                        }
                        try {
                            callback.onSuccess(WeReq.this, type == String.class ? (T) reply : (T) gson.fromJson(reply, type));
                        } catch (RuntimeException e) {
                            callback.onFailed(WeReq.this, code, e.getMessage(), null);
                        }
                    }
                });
            }
        });
    }

    private static Type resultType(Object callback) {
        for (Type t : callback.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == Callback.class) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return String.class;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

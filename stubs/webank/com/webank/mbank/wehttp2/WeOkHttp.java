/*
 * Plain stand-in for WeBank's small HTTP client (wehttp2), written from this app's callers
 * (GetSign.requestExec: client.post(url).body(param).execute(callback)). It posts the body as
 * JSON with OkHttp.
 */
package com.webank.mbank.wehttp2;

import okhttp3.OkHttpClient;

public class WeOkHttp {
    final OkHttpClient client = new OkHttpClient();

    public WeReq post(String url) {
        return new WeReq(this, url);
    }
}

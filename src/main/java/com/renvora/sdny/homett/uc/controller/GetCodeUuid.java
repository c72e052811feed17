/*
 * Sends a request with no parameters and keeps the whole JSON response in mResponse for callers to
 * read.
 */
package com.renvora.sdny.homett.uc.controller;

import com.renvora.base.net.ApiUtil;

import org.json.JSONObject;

public class GetCodeUuid extends ApiUtil {
    public JSONObject mResponse;

    @Override
    protected void parseData(JSONObject response) throws Exception {
        mResponse = response;
    }

    @Override
    protected String getUrl() {
        return "https://usercenter.example/prod-api/code";
    }
}

/*
 * Exchanges the stored refresh token for a new token and replaces the global Const.uc_token with
 * the parsed reply.
 */
package com.renvora.sdny.homett.uc.controller;

import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.google.gson.Gson;

import org.json.JSONObject;

public class RefreshToken extends ApiUtil {
    @Override
    protected String getUrl() {
        // Reads Const.uc_token at the moment the URL is built, so a token must already be set.
        return "https://account-center.example/prod-api/auth/oauth/token?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&grant_type=refresh_token&scope=all&refresh_token="+Const.uc_token.getRefresh_token();
    }

    @Override
    protected void parseData(JSONObject response) throws Exception {
        AuthToken token = new Gson().fromJson(response.toString(),AuthToken.class);
        // Both timestamps restart at the time the reply is parsed.
        token.setAccess_date(System.currentTimeMillis());
        token.setRefresh_date(System.currentTimeMillis());
        Const.uc_token = token;
    }
}

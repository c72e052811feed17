/*
 * Fetches the current user's own account row, sending the encrypted user id as the ensuid
 * parameter, and parses the first element of the reply's rows array into retRow.
 */
package com.renvora.sdny.homett.uc.controller;

import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.activity.single_gz_userinfo_data;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.AESHelper;

import org.json.JSONObject;

public class GetUserInfo extends ApiUtil {
    public single_gz_userinfo_data retRow;
    public GetUserInfo(){
        this.addParams("ensuid", AESHelper.encrypt(Const.gz_userinfo.id));
    }
    @Override
    protected void parseData(JSONObject response) throws Exception {
        try {
            // A missing or empty rows array, or a failure while parsing, ends in the catch and
            // leaves retRow null.
            JSONObject rows = response.optJSONArray("rows").optJSONObject(0);
            single_gz_userinfo_data oo = new single_gz_userinfo_data();
            oo.fromJson(rows);
            this.retRow = oo;
        }catch (Exception e){
            this.retRow = null;
        }
    }

    @Override
    protected String getUrl() {
        return "https://warehouse.example/prod-api/feijiu/changcipublic/selfaccount";
    }
}

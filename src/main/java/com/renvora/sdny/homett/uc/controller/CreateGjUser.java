/*
 * Sends name, phone, code, password and email as parameters and discards the response, since
 * parseData is empty.
 */
package com.renvora.sdny.homett.uc.controller;

import com.renvora.base.net.ApiUtil;

import org.json.JSONObject;

public class CreateGjUser extends ApiUtil {
    public CreateGjUser(String name, String mobileNumber, String code, String checkPassword, String email) {
        addParams("name", name);
        // mobileNumber is sent under the name phone, and checkPassword under the name pwd.
        addParams("phone", mobileNumber);
        addParams("code", code);
        addParams("pwd", checkPassword);
        addParams("email", email);
    }
    @Override
    protected String getUrl() {
        return "https://usercenter.example/prod-api/system/baseinfo/waicreate";
    }

    @Override
    protected void parseData(JSONObject response) throws Exception {

    }
}

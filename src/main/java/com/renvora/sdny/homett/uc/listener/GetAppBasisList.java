/*
 * Function-list request sending appType and modType; parseData turns the response's data array
 * into ScrapUserModel entries with fastjson.
 */
package com.renvora.sdny.homett.uc.listener;

import com.alibaba.fastjson2.JSONArray;
import com.renvora.base.net.ApiUtil;
import com.renvora.sdny.homett.uc.domain.ScrapUserModel;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取APP功能列表
 */
public class GetAppBasisList extends ApiUtil {
    public List<ScrapUserModel> mResponse;

    public GetAppBasisList(String appType,String modType) {
        addParams("appType", appType);
        addParams("modType", modType);
    }

    protected void parseData(JSONObject data) throws Exception {
        // optJSONArray gives null when data is missing or not an array, and calling toString on
        // that null then throws from parseData.
        mResponse =JSONArray.parseArray(data.optJSONArray("data").toString(),ScrapUserModel.class);
    }


    @Override
    protected String getUrl() {
        return "https://uc.service.example/prod-api/system/baseinfo/getappbasis";
    }
}

/*
 * Parameterless request whose data array is parsed with fastjson into HelpModel entries.
 */
package com.renvora.sdny.homett.uc.listener;

import com.alibaba.fastjson2.JSONArray;
import com.renvora.base.net.ApiUtil;
import com.renvora.sdny.homett.model.HelpModel;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取帮助中心列表
 */
public class GetHelpList extends ApiUtil {
    public List<HelpModel> mResponse;

    public GetHelpList() {

    }

    protected void parseData(JSONObject data) throws Exception {
        // A response without a data array makes optJSONArray return null and this line throw.
        mResponse =JSONArray.parseArray(data.optJSONArray("data").toString(),HelpModel.class);
    }


    @Override
    protected String getUrl() {
        return "https://uc.service.example/prod-api/system/baseinfo/gettypelist";
    }
}

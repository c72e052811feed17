/*
 * Function-list request to a different host from the other requests, sending modType and userId
 * and parsing the data array into ScrapUserModel entries.
 */
package com.renvora.sdny.homett.uc.listener;

import com.alibaba.fastjson2.JSONArray;
import com.renvora.base.net.ApiUtil;
import com.renvora.sdny.homett.uc.domain.ScrapUserModel;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取WG应用功能列表
 */
public class GetWgappBasisList extends ApiUtil {
    public List<ScrapUserModel> mResponse;

    public GetWgappBasisList(String modType,String userId) {
        addParams("modType", modType);
        addParams("userId", userId);
    }

    protected void parseData(JSONObject data) throws Exception {
        // Same list shape as GetAppBasisList; a missing data array makes this line throw.
        mResponse =JSONArray.parseArray(data.optJSONArray("data").toString(),ScrapUserModel.class);
    }


    @Override
    protected String getUrl() {
        return "https://wms.service.example/prod-api/warehouse/baseinfo/wgapp/getmodel";
    }
}

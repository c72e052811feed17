/*
 * Issue-list request with appType 1; the query string fixes the first page of four entries, which
 * arrive as HelpModel objects.
 */
package com.renvora.sdny.homett.uc.listener;

import com.alibaba.fastjson2.JSONArray;
import com.renvora.base.net.ApiUtil;
import com.renvora.sdny.homett.model.HelpModel;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取问题列表
 */
public class GetIssueList extends ApiUtil {
    public List<HelpModel> mResponse;

    public GetIssueList() {
        addParams("appType", "1");

    }

    protected void parseData(JSONObject data) throws Exception {
        // Reads rows rather than data; a missing rows array makes this line throw.
        mResponse =JSONArray.parseArray(data.optJSONArray("rows").toString(),HelpModel.class);
    }


    @Override
    protected String getUrl() {
        return "https://uc.service.example/prod-api/system/baseinfo/getissuelist?pageNum=1&pageSize=4";
    }
}

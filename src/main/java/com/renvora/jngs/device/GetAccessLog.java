/*
 * Fetches one page of access-log entries. The page number and size passed to the constructor are
 * placed in the request URL's query, and parseData turns each element of rows into an
 * AccessLogInfo in logList.
 */
package com.renvora.jngs.device;

import com.renvora.base.net.ApiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAccessLog extends ApiUtil {
    public List<AccessLogInfo> logList = new ArrayList<>();
    public int total;
    int pageSize;
    int pageNum;

    public GetAccessLog(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    protected void parseData(JSONObject toParse) throws Exception {
        // total is the server's overall count and is 0 if absent, while logList holds only this
        // page; for example, page 2 with size 20 yields at most the rows the server returns for
        // that page.
        total = toParse.optInt("total");
        JSONArray rows = toParse.optJSONArray("rows");

        if (rows != null) {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject item = rows.optJSONObject(i);
                logList.add(AccessLogInfo.fromJson(item));
            }
        }
    }

    @Override
    protected String getUrl() {
        return "https://auth.example/prod-api/log/accesslog/list?pageNum=" + pageNum + "&pageSize=" + pageSize;
    }
}

/*
 * Fetches the current user's signed-in devices for DeviceManageActivity. Each instance asks for
 * page 1 with 100 rows, and parseData converts each element of rows through DeviceInfo.fromJson
 * into deviceList.
 */
package com.renvora.jngs.device;

import com.renvora.base.net.ApiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSelfDevices extends ApiUtil {
    public List<DeviceInfo> deviceList = new ArrayList<>();
    public int total;

    {
        // The instance initializer runs on every construction, so no caller has to set the paging
        // parameters.
        addParams("pageNum", 1);
        addParams("pageSize", 100);
    }

    @Override
    protected void parseData(JSONObject data) throws Exception {
        total = data.optInt("total");
        JSONArray rows = data.optJSONArray("rows");
        if (rows != null) {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject item = rows.optJSONObject(i);
                deviceList.add(DeviceInfo.fromJson(item));
            }
        }
    }

    @Override
    protected String getUrl() {
        return "https://auth.example/prod-api/auth/token/selfdevices";
    }
}

/*
 * Builds one crash report from the type, the text and device facts as ApiUtil parameters, and
 * sends it to the data centre's error log save path. parseData keeps the raw reply in mResponse
 * for the caller.
 */
package com.renvora.base.opt;

import android.content.Context;
import android.os.Build;

import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;

import org.json.JSONObject;

/**
 * 上传崩溃日志到数据中心
 */
public class ErrorLog extends ApiUtil {

    /**
     * Stays null until the base class has parsed a reply.
     */
    public JSONObject mResponse;

    /**
     * @param type      日志类别，如 "gylcrash"
     * @param crashInfo 崩溃信息
     */
    public ErrorLog(Context context, String type, String crashInfo) {
        addParams("type", type);
        addParams("crashInfo", crashInfo);
        addParams("packagename", context.getPackageName());
        addParams("devicemodel", Build.MODEL);
        addParams("osversion", Build.VERSION.RELEASE);
    }

    @Override
    protected void parseData(JSONObject data) throws Exception {
        mResponse = data;
    }

    @Override
    protected String getUrl() {
        return Const.WMS_INTERFACE_URL + "/system/errorlog/save";
    }
}

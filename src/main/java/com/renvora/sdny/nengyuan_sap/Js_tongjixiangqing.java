/*
 * Bridge object handed to a web page's JavaScript. XiangqingClick takes a JSON string and turns it
 * into a singlejs_tongjidata. It then opens sap_daohuotongjilist_activity with that object as the
 * "tongjidata" extra.
 */
package com.renvora.sdny.nengyuan_sap;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js调用java界面，数据和java交互的接口类
 */
public class Js_tongjixiangqing {
    private Context mContext;
    public Js_tongjixiangqing(Context context) {
        this.mContext=context;
    }
    @JavascriptInterface
    public void XiangqingClick(String message) {
        try {
            JSONObject json = new JSONObject(message);
            singlejs_tongjidata SdnyzhibiaoxitongData = new singlejs_tongjidata();
            SdnyzhibiaoxitongData.fromJson(json);
            Intent intent_ = new Intent(mContext, sap_daohuotongjilist_activity.class);
            intent_.putExtra("tongjidata",SdnyzhibiaoxitongData);
            mContext.startActivity(intent_);
        } catch (JSONException e) {
           PrintUtils.printStackTrace(e);
            Tools.ShowToast("暂无详情！");
        }
    }
}

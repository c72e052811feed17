/*
 * Loads the user's own card: when result is an array, its first element fills myCardInfo, which is
 * also put in dataMessage.obj with what 1. Otherwise result is read as an object whose id becomes
 * an Integer obj with what 2.
 */
package com.renvora.jngs.mingpianjia;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类用户加载我的名片
 */
public class GetMyCardInfo extends SdnyJsonBase {

    private final String TAG = getClass().getSimpleName();

    public MyCardInfo myCardInfo;

    public GetMyCardInfo() {
        super("get_owner_business");

    }

    @Override
    public void PacketData() {
        super.PacketData();
    }

    @Override
    public boolean ParsReturnData() {
        // success stays false unless the fallback branch succeeds; the array branch returns
        // directly.
        boolean success = false;
        dataMessage = new Message();
        LogUtil.i(TAG, "ParsReturnData: " + outJsonObject.toString());
        try {
            JSONArray json = outJsonObject.getJSONArray("result");
            myCardInfo = new MyCardInfo();
            myCardInfo.fromJson(json.getJSONObject(0));
            dataMessage.what = 1;
            dataMessage.obj = myCardInfo;
            return true;
        } catch (JSONException e) {
            LogUtil.i(TAG, "ParsReturnData: 引发异常了小伙子");
            // result 不是数组时按对象解析返回码
            try {
                // An empty array lands here too, since getJSONObject(0) throws; result is then
                // still an array, so getJSONObject("result") fails and what becomes -1 with false.
                JSONObject jsonObject = outJsonObject.getJSONObject("result");
                int code = Integer.valueOf(jsonObject.getString("id"));
                dataMessage.what = 2;
                dataMessage.obj = code;
                success = true;
            } catch (JSONException ex) {
                ex.printStackTrace();
                LogUtil.i(TAG, "ParsReturnData: 又引发了异常小伙子");
                dataMessage.what = -1;
            }
            PrintUtils.printStackTrace(e);
        }
        return success;
    }
}

/*
 * Requests the certification tag list from the JSON interface and turns the reply's "result" array
 * into singlekefutagsdata rows. PacketData adds no parameters of its own. ParsReturnData fills
 * dataMessage, which is passed to the caller's dataHandler. On success it sets arg1 to 0 and puts
 * retRows in obj. On a parse error it sets arg1 to 1.
 */
package com.renvora.jngs.renzhengbiaoqian;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取认证标签列表
 */
public class get_kfuser_tagsdatas extends SdnyJsonBase {

    public static String optString = "get_kfuser_tags";// 获取所有认证标签

    public get_kfuser_tagsdatas() {
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    public ArrayList<singlekefutagsdata> retRows = new ArrayList<singlekefutagsdata>();

    @Override
    public void PacketData() {

    }

    @Override
    public boolean ParsReturnData() {

        dataMessage = new Message();

        boolean isSuccess = false;

        if (outJsonObject != null) {
            try {
                // optJSONArray returns null when "result" is missing or is not an array. length()
                // then throws, and the catch reports failure with arg1 1.
                JSONArray mArray = outJsonObject.optJSONArray("result");
                if (mArray.length() > 0) {
                    for (int i = 0; i < mArray.length(); i++) {
                        JSONObject mObject = mArray.optJSONObject(i);
                        singlekefutagsdata jsondata = new singlekefutagsdata();
                        jsondata.fromJson(mObject);
                        retRows.add(jsondata);
                    }
                }
                // An empty array still counts as success and delivers an empty list.
                isSuccess = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                isSuccess = true;
            } catch (Exception e) {
                LogUtil.e(LogTAG, e.getMessage());
                dataMessage.arg1 = 1;

            }
        }

        return isSuccess;
    }
}

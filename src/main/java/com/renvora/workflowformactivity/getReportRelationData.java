/*
 * Requests "get_report_relation_data" for one relation. PacketData sends relationdata as a JSON
 * object together with indexdata. ParsReturnData turns each element of the "result" array into a
 * singleTaskItemDataInfo that holds only app_itemid and app_content. On success the list is passed
 * as the Message obj with arg1 0 and true is returned; a missing reply or a parse failure gives
 * arg1 1.
 */
package com.renvora.workflowformactivity;

import android.os.Message;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * getReportRelationData 类
 * 获取报表关联数据
 **/

public class getReportRelationData extends WorkFlowJsonBase {
    public static String optString = "get_report_relation_data";

    public getReportRelationData() {
        super(optString);
        // retData is created once per instance and only appended to, so an object that is reused
        // keeps the items from earlier replies.
        retData = new ArrayList<singleTaskItemDataInfo>();
    }

    //传递过来的数据
    public singleItemRelationData relationdata;
    public String indexdata = "";

    //返回的数据
    public ArrayList<singleTaskItemDataInfo> retData;

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean blnRet = false;
        if (outJsonObject != null) {
            try {
                // optJSONArray returns null when "result" is missing or is not an array; the
                // length call then throws, and the catch reports arg1 1.
                JSONArray result = outJsonObject.optJSONArray("result");
                int nCount = result.length();
                for (int i = 0; i < nCount; i++) {
                    JSONObject jsonObject = result.getJSONObject(i);
                    singleTaskItemDataInfo info = new singleTaskItemDataInfo();
                    info.app_itemid = jsonObject.optString("app_itemid");
                    info.app_content = jsonObject.optString("app_content");
                    retData.add(info);
                }
                blnRet = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retData;

            } catch (Exception ex) {
                dataMessage.arg1 = 1;
                LogUtil.e(LogTAG, ex.getMessage());
            }
        } else
            dataMessage.arg1 = 1;
        return blnRet;
    }

    @Override
    public void PacketData() {
        try {
            // relationdata must be set before packing; if it is null the exception is caught and
            // logged, and neither key is added.
            optData.put("relationdata", relationdata.toJsonObject());
            optData.put("indexdata", indexdata);
        } catch (Exception e) {
            LogUtil.e(LogTAG,e.getMessage());
        }
    }
}

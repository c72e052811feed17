/*
 * Lists the tcap entries of one tcap_group through "get_tcaps_bygroup". PacketData sends only the
 * group. ParsReturnData creates a new arrayTcapDatas on each parse, builds one singleTcapData per
 * element of the "result" array with fromJson, and passes the list as the Message obj with arg1 0.
 * A null reply or a parse failure sets arg1 1.
 */
package com.renvora.workflowformactivity;

import android.os.Message;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * get_tcaps_bygroup 类
 *
 * 通过 tcap_group 请求对应的业务（或者工作事项）列表
 **/

public class get_tcaps_bygroup extends WorkFlowJsonBase {
    public static String optString = "get_tcaps_bygroup";
    //请求的流程列表
    public get_tcaps_bygroup() {
        super(optString);
    }

    //传递过去的分组
    public String tcap_group;

    //返回的数据
    public ArrayList<singleTcapData> arrayTcapDatas;

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean blnRet = false;
        if (outJsonObject != null) {
            try {

                JSONArray recordObj = outJsonObject.optJSONArray("result");
                // If "result" is missing, this call throws before the list is rebuilt, so the
                // error path leaves the previous arrayTcapDatas in place.
                int iCount = recordObj.length();
                arrayTcapDatas   = new ArrayList<singleTcapData>();
                for (int i = 0; i < iCount; i++) {
                    singleTcapData info = new singleTcapData();
                    info.fromJson(recordObj.optJSONObject(i));
                    arrayTcapDatas.add(info);
                }
                dataMessage.arg1 = 0;
                dataMessage.obj = arrayTcapDatas;

            } catch (Exception e) {
                dataMessage.arg1 = 1; //出错
                LogUtil.e(LogTAG, e.getMessage());
            }
        } else {
            dataMessage.arg1 = 1;
        }
        return blnRet;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("tcap_group",tcap_group);
        }
        catch (Exception ex)
        {
            LogUtil.e(LogTAG,ex.getMessage());
        }
    }
}

/*
 * Fetches the department list for one app_id through "get_department_infos". ParsReturnData
 * creates a new arrayOrgDatas on each parse and fills it with one singleDepartmentData per element
 * of the "result" array, using fromJson. The list is passed as the Message obj with arg1 0; a null
 * reply or a parse failure sets arg1 1.
 */
package com.renvora.workflowformactivity;

import android.os.Message;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * get_department_infos 类
 *
 * 通过请求数据返回 对应的部门列表数据
 **/

public class get_department_infos extends WorkFlowJsonBase {
    public static String optString = "get_department_infos";
    //请求的部门列表数据
    public get_department_infos() {
        super(optString);
    }

    //传递过去的数据
    public String app_id = "0";

    //返回的数据
    public ArrayList<singleDepartmentData> arrayOrgDatas;

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean blnRet = false;
        if (outJsonObject != null) {
            try {

                JSONArray recordObj = outJsonObject.optJSONArray("result");
                // If "result" is missing, this length call throws before the list is replaced, so
                // arrayOrgDatas keeps its previous value and arg1 becomes 1.
                int iCount = recordObj.length();
                arrayOrgDatas   = new ArrayList<singleDepartmentData>();
                for (int i = 0; i < iCount; i++) {
                    singleDepartmentData info = new singleDepartmentData();
                    info.fromJson(recordObj.optJSONObject(i));
                    arrayOrgDatas.add(info);
                }

                dataMessage.arg1 = 0;
                dataMessage.obj = arrayOrgDatas;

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
            optData.put("app_id",app_id);
        }
        catch (Exception ex)
        {
            LogUtil.e(LogTAG,ex.getMessage());
        }
    }
}

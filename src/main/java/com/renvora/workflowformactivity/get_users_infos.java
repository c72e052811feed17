/*
 * Fetches the users that match organization, role, department and area filters through
 * "get_users_infos". PacketData sends all four filters. ParsReturnData builds a new arrayUserDatas
 * on each parse, turns each element of the "result" array into an fm_single_userinfo_Data through
 * fromJson, and passes the list as the Message obj with arg1 0. A null reply or a parse failure
 * sets arg1 1.
 */
package com.renvora.workflowformactivity;

import android.os.Message;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * get_users_infos 类
 *
 * 获取对应角色角色及ID 下的人员信息
 **/

public class get_users_infos extends WorkFlowJsonBase {
    public static String optString = "get_users_infos";
    //请求的人员列表数据
    public get_users_infos() {
        super(optString);
    }

    //传递过去的
    public String OrganizationId = "";
    public String RoleId = "";
    public String department_id  = "";
    public String area_id = "";

    //返回的数据
    public ArrayList<fm_single_userinfo_Data> arrayUserDatas;

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean blnRet = false;
        if (outJsonObject != null) {
            try {

                JSONArray recordObj = outJsonObject.optJSONArray("result");
                // A missing "result" array makes this call throw before arrayUserDatas is
                // replaced, which ends with arg1 1.
                int iCount = recordObj.length();
                arrayUserDatas   = new ArrayList<fm_single_userinfo_Data>();
                for (int i = 0; i < iCount; i++) {
                    fm_single_userinfo_Data info = new fm_single_userinfo_Data();
                    info.fromJson(recordObj.optJSONObject(i));
                    arrayUserDatas.add(info);
                }
                dataMessage.arg1 = 0;
                dataMessage.obj = arrayUserDatas;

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
            optData.put("OrganizationId",OrganizationId);
            optData.put("RoleId",RoleId);
            optData.put("department_id",department_id);
            optData.put("area_id",area_id);
        }
        catch (Exception ex)
        {
            LogUtil.e(LogTAG,ex.getMessage());
        }
    }
}

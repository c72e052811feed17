/*
 * Fetches the list of tasks waiting for approval by Const.curUserInfo's user and parses each
 * element of the reply's "result" array into a single_renwuapplication through fromJson.
 * PacketData sends only the uid. Each parse appends to the same retData list, so one instance
 * reused for a second request adds the new rows after the earlier ones. A success gives arg1 0 and
 * arg2 pageindex, with retData itself in obj. A failure gives arg1 1.
 */
package com.renvora.workflow.wodeqianpi;

import android.os.Message;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;
import com.renvora.workflow.single_renwuapplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//获取待签批列表
public class getworkflowlist extends WorkFlowJsonBase {

    public static String optString = "get_worktask_daiqianpi"; // 参数

    public getworkflowlist(){
        super(optString);
        this.strUserId = Const.curUserInfo.UserId;
        interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;

    }

    public String app_workstatus ="";
    public String app_worktarget ="";
    public int pageindex =0;
    public String starttimestring ="";
    public String endtimestring ="";
    public String tasktitlestring ="";
    public  ArrayList<single_renwuapplication> retData=new ArrayList<>();
    @Override
    public boolean ParsReturnData() {
        //数据解析
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {

                JSONArray arrayData=outJsonObject.optJSONArray("result");
                // If the reply has no "result" array, optJSONArray returns null and length()
                // throws. The catch then reports arg1 1.
                int count = arrayData.length();
                for(int i=0;i<count;i++){
                    JSONObject jo=arrayData.optJSONObject(i);
                    single_renwuapplication vr=new single_renwuapplication();
                    vr.fromJson(jo);
                    retData.add(vr);
                }

                dataMessage.arg1 = 0;
                dataMessage.arg2 = pageindex;
                // obj holds retData itself, so later changes to retData are visible through the
                // message.
                dataMessage.obj = retData;

                return true;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.arg2 = pageindex;

                LogUtil.e(LogTAG, e.getMessage());
            }
        } else {
            dataMessage.arg1 = 1;
            return false;
        }
        // This is reached only after the catch. arg2 still carries pageindex there, so the handler
        // can tell which page failed.
        return false;
    }

    @Override
    public void PacketData() {
        try {
            //将产生的参数存入optData对象中
            optData.put("uid", Const.curUserInfo.UserId);
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
    }
}

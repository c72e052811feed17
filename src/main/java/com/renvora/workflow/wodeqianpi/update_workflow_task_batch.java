/*
 * Sends a batch update of process status and parses the yes/no reply. PacketData posts uid,
 * processstatus, appids under the key "app_id", and app_retremark. ParsReturnData reads the
 * integer "id" from the reply's "result" object. A value of 1 means success: arg1 0 and a return
 * of true. Any other value gives arg1 1 and false, with that value in obj.
 */
package com.renvora.workflow.wodeqianpi;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;

import org.json.JSONObject;

public class update_workflow_task_batch extends WorkFlowJsonBase {
    public static String optString = "update_workflow_task_batch"; // 参数

    public update_workflow_task_batch() {
        super(optString);
        this.strUserId = Const.gz_userinfo.id;
        interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";

    }

    public String appids;

    /**
     * This value is sent unchanged as "processstatus".
     */
    public String processstatus;
    public String app_retremark;//理由

    @Override
    public boolean ParsReturnData() {
        //数据解析
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {


                JSONObject dataObj = outJsonObject.optJSONObject("result");
                // Examples: {"result":{"id":1}} gives success. {"id":0} gives failure with obj 0.
                // A missing "id" reads as 0, which also fails. A missing "result" makes obj null,
                // intValue throws, and the catch sets arg1 1.
                Integer obj = dataObj != null ? dataObj.optInt("id") : null;
                if (obj.intValue() == 1) {
                    //审核成功
                    dataMessage.arg1 = 0;
                    dataMessage.obj = obj;
                    return true;
                }
                dataMessage.arg1 = 1;
                dataMessage.obj = obj;
                return false;
            } catch (Exception e) {
                dataMessage.arg1 = 1;

                LogUtil.e(LogTAG, e.getMessage());
            }
        } else {
            dataMessage.arg1 = 1;
            return false;
        }
        return false;
    }

    @Override
    public void PacketData() {
        try {
            //将产生的参数存入optData对象中
            optData.put("uid", Const.gz_userinfo.id);
            optData.put("processstatus", processstatus);
            // appids is sent under the key "app_id".
            optData.put("app_id", appids);
            optData.put("app_retremark", app_retremark);
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
    }
}

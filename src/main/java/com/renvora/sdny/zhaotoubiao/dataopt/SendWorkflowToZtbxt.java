/*
 * Pushes a linked workflow to the bidding system, sending the application id and push type. The
 * operation name sits in a public static field that the constructor reads, so changing it affects
 * only instances created afterwards.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;

public class SendWorkflowToZtbxt extends SdnyJsonBase {
    public static  String optString="send_workflow_to_ztbxt";
    public SendWorkflowToZtbxt() {
        super(optString);
        interfaceUrl = "https://bidding.example/Interface/jsoninterface.ashx";
    }
    public String applicationid;//关联工作流编号	string/ [返回]post_auto_ztb_certcheck/send_workflow_to_ztbxt 中字段	必填
    public String pushtype;//提交类型	string	必填 [get_xxx,save_xxx]
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bresult=false;
        // Succeeds only when result is present and its string form is non-empty; otherwise the
        // method returns false.
        boolean type = outJsonObject.optString("result").length() > 0;
        if (type) {
            dataMessage.arg1 = 0;
            bresult=true;
        }
        return bresult;
    }
    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("applicationid", applicationid);//关联工作流编号	string/ [返回]post_auto_ztb_certcheck/send_workflow_to_ztbxt 中字段	必填
            optData.put("pushtype", pushtype);//提交类型	string	必填 [get_xxx,save_xxx]
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}

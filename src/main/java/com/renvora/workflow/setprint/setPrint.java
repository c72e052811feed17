/*
 * Builds and parses one JSON request on top of the workflow base class. PacketData adds the uid
 * and tcap_applicationid fields to the request data after the base packing. ParsReturnData reads
 * the reply's result object into a Message. Callers set both public fields before the request is
 * packed.
 */
package com.renvora.workflow.setprint;

import android.os.Message;

import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;

import org.json.JSONException;
import org.json.JSONObject;

public class setPrint extends WorkFlowJsonBase {
    /**
     * 当前设置打印状态接口
     * 构造方法
     *
     */
    public setPrint() {
        super("set_print_startstatus");
        // 当前接口请求地址
        this.interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    /**
     * 申请单id
     */
    public String tcap_applicationid;

    /**
     * 用户id
     */
    public  String uid;

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            JSONObject jsonObject = outJsonObject.getJSONObject("result");
            // optInt yields 0 when id is absent, so a result without id still reports success with
            // obj 0; only a missing or non-object result takes the failure path with arg1 1.
            int mid = jsonObject.optInt("id");
            // 成功
            dataMessage.arg1 = 0;
            dataMessage.obj = mid;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            // 失败
            dataMessage.arg1 = 1;
            return false;
        }
        return true;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("uid", uid);
            optData.put("tcap_applicationid", tcap_applicationid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}

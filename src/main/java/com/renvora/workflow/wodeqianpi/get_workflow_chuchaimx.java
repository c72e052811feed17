/*
 * Requests entries of type single_ccmxzt_info for the current user, filtered by app_parent and
 * ccddid, and parses the reply. PacketData sends uid, app_parent and ccddid. ParsReturnData turns
 * the JSON reply into a single_base_info that holds a list of single_ccmxzt_info and puts it in
 * dataMessage with arg1 0. A parse failure gives arg1 1, with the raw reply text in obj.
 */
package com.renvora.workflow.wodeqianpi;

import android.os.Message;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.TypeReference;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;
import com.renvora.workflow.single_base_info;

import java.util.ArrayList;

public class get_workflow_chuchaimx extends WorkFlowJsonBase {
    public static String optString = "get_workflow_chuchaimx"; // 参数
    public int currentpage;//当前页
    /**
     * This value is never sent to the server. It is only copied into the reply message's arg2.
     */
    public int pageIndex;//当前页
    public String ccddid;
    public String app_parent;

    public get_workflow_chuchaimx() {
        super(optString);
        this.strUserId = Const.gz_userinfo.id;
        interfaceUrl= "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData(){

        boolean isOpt = false;
        //数据解析
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {

                single_base_info<ArrayList<single_ccmxzt_info>> ret = JSON.parseObject(outJsonObject.toString(),new TypeReference<single_base_info<ArrayList<single_ccmxzt_info>>>(){});

                dataMessage.arg1 = 0;
                // arg2 echoes the caller's pageIndex, so a handler can match the reply to the page
                // that asked for it.
                dataMessage.arg2 = pageIndex;
                dataMessage.obj = ret;

                isOpt = true;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;

                LogUtil.e(LogTAG, e.getMessage());
            }
        } else {
            // With no reply, dataMessage stays a fresh Message and the method returns false.
            isOpt = false;
        }
        return isOpt;
    }

    @Override
    public void PacketData() {
        try {
            //将产生的参数存入optData对象中
            optData.put("uid", Const.gz_userinfo.id);
            optData.put("app_parent", app_parent);
            // Both filter fields are sent as they are; they are null unless a caller assigns them.
            optData.put("ccddid", ccddid);
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
    }

}

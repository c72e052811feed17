/*
 * Builds and reads one get_tcap_list request on top of WorkFlowJsonBase. Callers set the optional
 * filter fields, PacketData copies them into optData, and ParsReturnData turns outJsonObject into
 * dataMessage. The message follows a code that the activity's handler relies on: arg1 0 with the
 * parsed single_base_info in obj means success, and arg1 1 with recvString in obj means the JSON
 * did not parse.
 */
package com.renvora.workflow;

import android.os.Message;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.TypeReference;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;

import java.util.ArrayList;

import org.json.JSONObject;

public class getSousuoTypeList extends WorkFlowJsonBase {
    public static String optString="get_tcap_list";
    public String tcap_group;
    //1:请示流程，2公务流程，3投诉流程
    public String tcap_type;
    //0主线流程，1差旅报销
    public String tcap_class;
    //名称
    public String tcap_name;
    public int currentpage;
    public getSousuoTypeList() {super(optString);
        strUserId =  Const.gz_userinfo.id;
        interfaceUrl="https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        boolean result=false;
        dataMessage = new Message();
        // When outJsonObject is null, nothing is parsed and false is returned. dataMessage then
        // keeps a new Message's defaults of arg1 0 and obj null.
        if(outJsonObject!=null){
            try {
                single_base_info list = JSON.parseObject(outJsonObject.toString(), new TypeReference<single_base_info<ArrayList<single_sousuo_info>>>() {});
                result=true;
                dataMessage.arg1 = 0;
                dataMessage.obj = list;
                result=true;

            }catch (Exception ex){
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, ex.getMessage());
            }
        }
        return result;
    }


    @Override
    public void PacketData() {
        try {
            optData.put("uid", Const.gz_userinfo.id);
            // Empty or unset filters are left out of the request instead of being sent blank,
            // while uid is put first in every case.
            if(!StringUtils.isEmpty(tcap_group)){
                optData.put("tcap_group", tcap_group);
            }
            if(!StringUtils.isEmpty(tcap_type)){
                optData.put("tcap_type", tcap_type);
            }
            if(!StringUtils.isEmpty(tcap_class)){
                optData.put("tcap_class", tcap_class);
            }
            if(!StringUtils.isEmpty(tcap_name)){
                optData.put("tcap_name", tcap_name);
            }
        } catch (Exception ex) {
            LogUtil.e(LogTAG, ex.getMessage());
        }
    }



}

/*
 * Requests the vehicle list for the signed-in user and parses the reply. PacketData puts uid,
 * currentpage and orgid into optData. ParsReturnData turns the JSON reply into a single_base_info
 * that holds a list of single_cheliang_info. On success, dataMessage gets arg1 0 and that object
 * in obj. On a parse failure it gets arg1 1, with the raw reply text in obj.
 * Yongche_listdata_activity runs it through RunDataAsync and reads the message in its dataHandler.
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

public class get_cheliang_list extends WorkFlowJsonBase {
    public static String optString = "get_cheliang_list"; // 参数
    public  int currentpage;


    public get_cheliang_list() {
        super(optString);
        // The user id is read from Const.gz_userinfo when the object is built, not when the
        // request is sent.
        this.strUserId = Const.gz_userinfo.id;
        interfaceUrl= "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData(){

        boolean isOpt = false;
        //数据解析
        dataMessage = new Message();
        // With no reply object, dataMessage stays a fresh Message and the method returns false.
        if (outJsonObject != null) {
            try {

                // The TypeReference keeps the generic element type, so the list holds
                // single_cheliang_info objects rather than plain JSON objects.
                single_base_info<ArrayList<single_cheliang_info>> ret = JSON.parseObject(outJsonObject.toString(),new TypeReference<single_base_info<ArrayList<single_cheliang_info>>>(){});

                dataMessage.arg1 = 0;
                dataMessage.obj = ret;

                isOpt = true;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;

                LogUtil.e(LogTAG, e.getMessage());
            }
        } else {
            isOpt = false;
        }
        return isOpt;
    }

    @Override
    public void PacketData() {
        try {
            //将产生的参数存入optData对象中
            optData.put("uid", Const.gz_userinfo.id);
            // currentpage is an int that defaults to 0 unless a caller assigns it.
            optData.put("currentpage", currentpage);
            optData.put("orgid", Const.gz_userinfo.organizationid);
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
    }

}

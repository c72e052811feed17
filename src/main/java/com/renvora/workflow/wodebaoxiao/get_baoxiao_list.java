/*
 * Requests one page of reimbursement summaries and turns the reply into a typed result. The caller
 * sets currentpage, tcapid and optionally targetuid. PacketData copies them into optData.
 * ParsReturnData maps outJsonObject with fastjson2 into a single_base_info wrapping a list of
 * single_baoxiao_list_info and reports the outcome through dataMessage.
 */
package com.renvora.workflow.wodebaoxiao;

import android.os.Message;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.TypeReference;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;
import com.renvora.workflow.single_base_info;

import java.util.ArrayList;

import org.json.JSONObject;

public class get_baoxiao_list extends WorkFlowJsonBase {

    public int currentpage;
    public String tcapid;
    public String targetuid;
    public static String optString = "get_baoxiao_list";


    /**
     * The user id is read from Const.gz_userinfo, so that must be filled before this object is
     * built.
     */
    public get_baoxiao_list() {
        super(optString);
        strUserId = Const.gz_userinfo.id;
        interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        boolean bRet=false;
        // A fresh Message is created on every parse. arg1 0 means obj holds the parsed model; arg1
        // 1 means obj holds the raw recvString.
        dataMessage=new Message();

        // When no JSON came back, the method returns false and leaves the new Message unfilled, so
        // only the return value marks this case.
        if (outJsonObject!=null){
            try {
                // The anonymous TypeReference subclass keeps the full generic type, so the list
                // elements become single_baoxiao_list_info objects and not plain maps.
                single_base_info<ArrayList<single_baoxiao_list_info>> model= JSON.parseObject(outJsonObject.toString(), new TypeReference<single_base_info<ArrayList<single_baoxiao_list_info>>>() {
                });
                bRet=true;
                dataMessage.arg1=0;
                dataMessage.obj=model;
            }catch (Exception ex)
            {dataMessage.arg1=1;
                dataMessage.obj=recvString;
                LogUtil.e(LogTAG,ex.getMessage());


            }

        }
        return bRet;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("uid", Const.gz_userinfo.id);
            optData.put("tcapid", tcapid);
            optData.put("currentpage", currentpage);

            // With no targetuid set, the request falls back to the current user's id.
            optData.put("targetuid", targetuid != null ? targetuid : Const.gz_userinfo.id);

        }catch (Exception ex){
            LogUtil.e(LogTAG, ex.getMessage());
        }
    }
}

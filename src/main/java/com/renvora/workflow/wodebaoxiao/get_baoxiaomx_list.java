/*
 * Fetches one page of detail lines for the reimbursement named by app_id. The caller sets
 * currentpage and app_id, and PacketData copies them with the user id into optData. ParsReturnData
 * maps the reply into a single_base_info wrapping a list of single_baoxiao_info. It then signals
 * the result through dataMessage: arg1 0 with the model on success, or arg1 1 with the raw reply
 * text on failure.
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

public class get_baoxiaomx_list extends WorkFlowJsonBase {

    public int currentpage;
    public String app_id;
    public static String optString = "get_baoxiaomx_list";

    public get_baoxiaomx_list() {
        super(optString);
        strUserId = Const.gz_userinfo.id;
        interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        boolean bRet=false;
        dataMessage=new Message();

        // A null reply returns false and leaves dataMessage unfilled.
        if (outJsonObject!=null){
            try {
                // The TypeReference keeps the generic element type, so each entry is deserialized
                // into single_baoxiao_info through its setters.
                single_base_info<ArrayList<single_baoxiao_info>> model= JSON.parseObject(outJsonObject.toString(), new TypeReference<single_base_info<ArrayList<single_baoxiao_info>>>() {
                });

                bRet=true;
                dataMessage.arg1=0;
                dataMessage.obj=model;

            }catch (Exception ex)
            {dataMessage.arg1=1;
                // On a mapping failure the raw reply text is passed on, so the caller can still
                // show or log it.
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
            optData.put("currentpage", currentpage);
            // app_id selects which reimbursement's lines are listed. A null value is put as given,
            // and org.json drops a key whose value is null.
            optData.put("app_id", app_id);
        }catch (Exception ex){
            LogUtil.e(LogTAG, ex.getMessage());
        }
    }
}

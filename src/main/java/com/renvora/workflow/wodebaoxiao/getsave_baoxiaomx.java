/*
 * Sends a set of detail rows for a reimbursement to be saved and reads back the id the server
 * returns. The caller sets data, app_id and childrenid, and PacketData copies them into optData
 * with the user id. ParsReturnData takes result.id into nRet and treats a positive value as
 * success.
 */
package com.renvora.workflow.wodebaoxiao;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class getsave_baoxiaomx extends WorkFlowJsonBase {
    public JSONArray data;
    public String app_id;
    public String childrenid;
    public int nRet;
    public static String optString = "save_baoxiaomx";

    public getsave_baoxiaomx() {
        super(optString);
        strUserId = Const.gz_userinfo.id;
    }

    @Override
    public boolean ParsReturnData() {
        boolean bRet=false;
        dataMessage=new Message();

        if (outJsonObject!=null){
            try {
              JSONObject result = outJsonObject.getJSONObject("result");
              // getInt throws when "id" is missing or not numeric. The catch then marks failure
              // with obj left null.
              nRet=result.getInt("id");
               // e.g. an id of 57 gives true with obj 57. An id of 0 or -1 gives false with arg1
               // 1, and obj still carries that id so the caller can see it.
               if(nRet>0){
                    bRet=true;
                    dataMessage.arg1=0;
                    dataMessage.obj=nRet;
                }else{
                   bRet=false;
                   dataMessage.arg1=1;
                   dataMessage.obj=nRet;
               }
            }catch (Exception ex)
            {dataMessage.arg1=1;
                LogUtil.e(LogTAG,ex.getMessage());

            }

        }else{
            // Unlike the list requests, a null reply is explicitly marked as a failure here.
            dataMessage.arg1=1;
        }
        return bRet;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("uid", Const.gz_userinfo.id);
            // data goes in as a nested JSON array, not as a string.
            optData.put("data", data);
            optData.put("app_id", app_id);
            optData.put("childrenid",childrenid);
        }catch (Exception ex){
            LogUtil.e(LogTAG, ex.getMessage());
        }
    }
}

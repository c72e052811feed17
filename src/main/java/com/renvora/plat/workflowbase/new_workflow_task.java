/*
 * Request that creates a new workflow task under the service name "new_workflow_task". Callers set
 * the public task fields, and PacketData copies them into optData. ParsReturnData reads the
 * returned task id into nRet and builds dataMessage, where arg1 0 means success and 1 means
 * failure.
 */
package com.renvora.plat.workflowbase;

import android.os.Message;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;

import org.json.JSONObject;

public class new_workflow_task  extends  WorkFlowJsonBase{
	//请求服务名是 new_workflow_task
	public static String optString = "new_workflow_task";
    //开发参数
    public String app_title ="";
    public String app_content ="";
    public String navids ="";
    public String app_tcapid ="0";
    public String app_worktargetgroup ="";
    public String app_worktarget  ="";
    public String appid = "0";
    public String comids = "0";
    public String app_collectgid = "0";
    public String app_order_date;
    public String app_workstep;
    //返回参数
    public int nRet = 0;
    //登陆用户id
    public String strUserId = Const.curUserInfo.UserId;

    public new_workflow_task() {
        super(optString);
    }

    @Override
    public boolean ParsReturnData() {
        boolean bRet = false;
        // A fresh Message is built on every parse, so arg1 and obj never carry over from an
        // earlier call.
        dataMessage = new Message();
        if(outJsonObject != null){
            try{
                JSONObject subObj = this.outJsonObject.getJSONObject("result");
                nRet = subObj.getInt("id");
                // Only a positive id counts as success. For example, {"result":{"id":12}} gives
                // true, arg1 0 and obj 12, while id 0 gives false, arg1 1 and obj 0.
                if(nRet >0){
                    bRet = true;
                    dataMessage.arg1 = 0;
                    dataMessage.obj = nRet;
                }else{
                    dataMessage.arg1 = 1;
                    dataMessage.obj = nRet;
                }
            }catch (Exception e){
                // A missing "result" object or "id" lands here: arg1 is 1 and obj stays unset.
                dataMessage.arg1 = 1;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }else{
            dataMessage.arg1 = 1;
        }
        return bRet;
    }

    @Override
    public void PacketData() {
        try{
            optData.put("app_title",app_title);
            optData.put("appid",appid);
            // app_worktarget is sent twice, once as app_receiverids and again as app_worktarget.
            optData.put("app_receiverids",app_worktarget); //与app_worktarget相同
            optData.put("comids",comids);
            optData.put("app_order_date",app_order_date); //日期
            optData.put("app_content",app_content);
            optData.put("nsrid",strUserId); //用户id
            optData.put("app_collectgid",app_collectgid);
            optData.put("app_tcapid",app_tcapid);
            optData.put("app_workstep",app_workstep);
            optData.put("app_worktargetgroup",app_worktargetgroup); //这个为收单位
            optData.put("app_worktarget",app_worktarget); //这个为收人

        }catch (Exception e){
            LogUtil.e(LogTAG, e.getMessage());
        }
    }
}

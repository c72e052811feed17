/*
 * Fetches the applications copied to a user. PacketData adds uid and app_tcapid to the outgoing
 * data, and ParsReturnData turns the reply's "result" array into single_renwuapplication objects.
 * The outcome goes into dataMessage with arg1 0 for success or 1 for failure, the code the
 * activity's handler checks. retData is only ever appended to, so the activity builds a new
 * instance for every request.
 */
package com.renvora.workflow.wodechaosong;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;
import com.renvora.workflow.single_renwuapplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
* 抄送给我的接口
*
* */
public class get_workflow_mychaosong extends WorkFlowJsonBase{


    /**
     * Operation name handed to the WorkFlowJsonBase constructor.
     */
    public static String optString = "get_workflow_mychaosong";
    public ArrayList<single_renwuapplication> retData;
    public String app_workstatus = "";
    public String app_worktarget = "";
    public int pageindex = 0;
    public String starttimestring = "";
    public String endtimestring = "";
    public String app_tcapid;

    public get_workflow_mychaosong(){
        super(optString);
        this.retData = new ArrayList<single_renwuapplication>();

        this.strUserId = Const.gz_userinfo.id;
        this.interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        if(outJsonObject != null){
            try {
                JSONArray jsonarray = outJsonObject.optJSONArray("result");
                // A reply with no "result" array makes optJSONArray return null, so length()
                // throws. The catch below then reports it as failure with arg1 1.
                int appcount = jsonarray.length();

                for (int i = 0; i < appcount; i++) {
                    JSONObject stuObject = jsonarray.optJSONObject(i);
                    single_renwuapplication app = new single_renwuapplication();
                    app.fromJson(stuObject);
                    this.retData.add(app);
                }

                dataMessage.arg1 = 0;
                dataMessage.arg2 = this.pageindex;
                // The handler casts obj back to ArrayList<single_renwuapplication> and appends it
                // to the activity's list.
                dataMessage.obj = this.retData;
                return true;
            } catch (Exception jsonex) {
                dataMessage.arg1 = 1;
                dataMessage.arg2 = pageindex;
                LogUtil.e(LogTAG, jsonex.getMessage());
                return false;
            }
        }else{
            // With no parsed reply, only arg1 is set; arg2 and obj stay at their defaults.
            dataMessage.arg1 = 1;
            return false;
        }
    }

    @Override
    public void PacketData() {
        try{
            // uid comes from the same Const.gz_userinfo.id used for strUserId. app_tcapid is ""
            // when the activity has no filter.
            this.optData.put("uid", Const.gz_userinfo.id);
            this.optData.put("app_tcapid", this.app_tcapid);
        }catch (Exception packetex){
            LogUtil.e(LogTAG, packetex.getMessage());
        }
    }
}

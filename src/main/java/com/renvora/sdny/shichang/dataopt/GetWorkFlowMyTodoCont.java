/*
 * Asks a separate workflow endpoint for the current user's to-do items and reports only how many
 * there are. PacketData sends fixed filter values plus the user id from Const.gz_userinfo, and
 * ParsReturnData counts the "result" array.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取待办个数
 */
public class GetWorkFlowMyTodoCont extends SdnyJsonBase {
    public GetWorkFlowMyTodoCont() {
        super("get_workflow_mytodo");
        interfaceUrl = "https://api.example/oainterface/Interface/jsoninterface.ashx";

    }

    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            JSONArray result = this.outJsonObject.getJSONArray("result");
            // An empty array counts as failure (arg1 = 1, false), so a user with nothing pending
            // gets a failure rather than zero. Three entries give arg1 = 0 and obj = Integer 3.
            if(result==null||result.length()<=0){
                dataMessage.arg1 = 1;
                return false;
            }else{
                dataMessage.arg1 = 0;
                dataMessage.obj = result.length();
            }

            return true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
            return false;
        }
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            this.optData.put("app_tcapid", "");
            // Only app_worktarget varies between calls; every other key is a constant string, some
            // of them empty.
            this.optData.put("app_worktarget", Const.gz_userinfo.id);
            this.optData.put("app_workstatus", "2");
            this.optData.put("tcap_group", "1");
            this.optData.put("tcap_type", "3");
            this.optData.put("bypage", "0");
            this.optData.put("app_userid", "");
            this.optData.put("tcap_class", "");
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}

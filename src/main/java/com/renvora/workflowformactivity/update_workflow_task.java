/*
 * Request object for the "update_workflow_task" operation, with interfaceUrl set to
 * Const.OA_JSON_DATA_INTERFACE_URL. Callers fill the public fields, items and nodesMap; PacketData
 * then writes them into optData, including a tcap_nodes array built from nodesMap. ParsReturnData
 * reads result.id from the reply into nRet and dataMessage, and a positive id is the only success.
 */
package com.renvora.workflowformactivity;

import android.os.Message;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更新任务信息
 * */
public class update_workflow_task  extends WorkFlowJsonBase{
    public static String optString = "update_workflow_task";
    
    public update_workflow_task(){
        super(optString);
        interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;
    }
    

    public String app_title="";
    public String app_content="";
    public String app_receiverids="";
    public String app_order_date;
    public String app_tcapid="0";
    public String app_id="0";

    public String app_worktarget="0";
    public String app_remark="";
    public String app_remark1="";
    public String app_worktargetgroup="";
    public String processstatus="";
    public String gonodeid="";
    public Map<String, String> nodesMap;

    public List<baoxiaoItemData> tcap_nodes;
    public String comids="0";
    public String app_collectgid="0";
    public String app_chaosong;

    public String isdaibaoxiao;
    
    public ArrayList<singleTaskItemDataInfo> items=new ArrayList<singleTaskItemDataInfo>();
    public String app_workstep;
    public int nRet=0;
    public String tcapid;
    public String strUserId;

    {
        nodesMap =new HashMap<>();
        tcap_nodes=new ArrayList<>();
    }



    @Override
    public boolean ParsReturnData() {
        boolean bRet = false;
        dataMessage = new Message();
        if(outJsonObject != null){
            try {
                // getInt throws when id is missing or not an integer, which lands in the catch
                // with arg1 1 and obj 0. Only a positive id returns true, with arg1 0 and obj set
                // to the id; with no reply at all arg1 is 1 and obj stays null.
                nRet = outJsonObject.getJSONObject("result").getInt("id");
                if(nRet > 0 ){
                    bRet = true;
                    dataMessage.arg1 = 0;
                    dataMessage.obj = nRet;
                }else{
                    dataMessage.arg1 = 1;
                    dataMessage.obj = 0;
                }

            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = 0;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }else{
            dataMessage.arg1 = 1;
        }
        return bRet;
    }

    @Override
    public void PacketData() {
        try {
            JSONArray itemsArrays=new JSONArray();
            for (int n=0;n<items.size();n++)
            {
                if(!(items.get(n).item_type.equals("6")))//类型为6的项不参与提交
                {
                    Object itemobj=new JSONObject();
                    itemsArrays.put(items.get(n).toJsonObject());
                }
            }

            // Puts tcap_nodes before the other keys; nodes() swallows its own exceptions, so a
            // failure there does not stop the puts that follow.
            nodes();

            optData.put("items", itemsArrays);
            optData.put("app_id", app_id);
            optData.put("app_title", app_title);
            optData.put("app_receiverids", app_receiverids);
            optData.put("comids", comids);
            // app_order_date, app_workstep, app_chaosong and isdaibaoxiao start as null, and
            // Android's JSONObject.put removes a key for a null value, so these keys are left out
            // unless set.
            optData.put("app_order_date", app_order_date);
            optData.put("app_content", app_content);
            // Some keys differ from the field names: app_worktarget is sent as app_wortarget, and
            // app_remark and app_remark1 as app_retremark and app_retremark1.
            optData.put("app_wortarget", app_worktarget);
            optData.put("app_collectgid", app_collectgid);
            optData.put("app_tcapid", app_tcapid);
            optData.put("app_workstep", app_workstep);
            optData.put("app_retremark", app_remark);
            optData.put("app_retremark1", app_remark1);
            optData.put("app_worktargetgroup", app_worktargetgroup);
            optData.put("processstatus", processstatus);
            optData.put("gonodeid", gonodeid);

            optData.put("app_chaosong", app_chaosong);//抄送id

            optData.put("isdaibaoxiao",isdaibaoxiao);

        } catch (Exception e) {
            // An exception anywhere above stops the remaining puts, so optData may hold only some
            // of the keys.
            LogUtil.e(LogTAG, e.getMessage());
        }
    }

    /**
     * Turns each nodesMap entry into {"id": key, "targetusers": value}; for example, {"12"→"5"}
     * gives [{"id":"12","targetusers":"5"}]. HashMap iteration order is unspecified, so the array
     * order may differ from insertion order, and an empty map still writes an empty array.
     */
    private void nodes(){


        // Any exception, including one from a null nodesMap, is dropped without logging, and
        // tcap_nodes is then not written.
        try {
            JSONArray itemsArrays=new JSONArray();
            if(nodesMap.size()>0){
                for(String s:nodesMap.keySet()){
                    Object itemobj= new JSONObject();
                    // Logs each key and value pair at error level through LogUtil.
                    LogUtil.e("=======","key= "+s+" and value= "+nodesMap.get(s));
                     ((JSONObject) itemobj).put("id",s);
                    ((JSONObject) itemobj).put("targetusers",nodesMap.get(s));

                    itemsArrays.put(itemobj);
                }
            }

            optData.put("tcap_nodes",itemsArrays);


        }catch (Exception e){
        }
    }

}

/*
 * Sends do_dingxiang_copy with a ccid and a chuli_status and reads the reply's id. arg1 is 0
 * whenever a result object exists. arg2 then holds a positive id, or -1 with the server's msg in
 * obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DoDingxiangCopy extends SdnyJsonBase {

    public String ccid;
    public String chuli_status;

    public DoDingxiangCopy() {
        super("do_dingxiang_copy");
    }
    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("ccid",ccid);
            optData.put("chuli_status",chuli_status);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean isSuccess;
        try {
            JSONObject jsonRet =outJsonObject.getJSONObject("result");
            // optString returns an empty string when id is absent, so a missing id takes the -1
            // branch instead of throwing. For example, "15" gives arg2 15 and "0" gives -1.
            String id = jsonRet.optString("id");
            dataMessage.arg1 = 0;
            if(!TextUtils.isEmpty(id)&&Integer.parseInt(id)>0){
                dataMessage.arg2=Integer.parseInt(id);
            }else{
                dataMessage.arg2=-1;
                dataMessage.obj = jsonRet.optString("msg");
            }
            isSuccess=true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            isSuccess=false;
            dataMessage.arg1= 1;
            dataMessage.obj = "获取数据失败";
        }
        return isSuccess;
    }

}

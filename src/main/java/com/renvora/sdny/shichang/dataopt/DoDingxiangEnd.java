/*
 * Sends do_dingxiang_end for one ccid and maps the reply into a Message. arg1 is 0 whenever result
 * exists, with arg2 set to the positive id, or to -1 with the server's msg in obj. A missing
 * result gives arg1 1, a fixed failure text in obj and a false return.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DoDingxiangEnd extends SdnyJsonBase {

    public String ccid;

    public DoDingxiangEnd() {
        super("do_dingxiang_end");
    }
    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("ccid",ccid);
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
            String id = jsonRet.optString("id");
            dataMessage.arg1 = 0;
            // The empty check short-circuits before parseInt, so an absent id, which optString
            // returns as empty, goes to -1; ids such as "0" or "-3" also go to -1.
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

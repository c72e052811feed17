/*
 * Deletes a record by id via do_del_wuzi, sent under the key delid, and turns the reply's id into
 * arg2. An empty id becomes -2, -1 also puts the server's msg in obj, and any other number passes
 * through unchanged.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DoDelWuZi extends SdnyJsonBase {

    public String id;

    public DoDelWuZi() {
        super("do_del_wuzi");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("delid",id);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        // isSuccess starts false and becomes true only after the whole result has been read, so
        // any JSONException returns false.
        boolean isSuccess=false;
        try {
            JSONObject jsonRet =outJsonObject.getJSONObject("result");
            String str_id=jsonRet.getString("id");
            dataMessage.arg2=Integer.valueOf(TextUtils.isEmpty(str_id)?"-2":str_id);
            dataMessage.arg1 = 0;
            if(dataMessage.arg2==-1){
                dataMessage.obj=jsonRet.getString("msg");
            }
            isSuccess=true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return isSuccess;
    }
}

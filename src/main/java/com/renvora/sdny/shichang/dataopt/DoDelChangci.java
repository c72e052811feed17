/*
 * Deletes an item by id through do_del_changci, sending it under the key delid. The reply's id is
 * decoded into arg2, and arg1 is 0 whenever the reply can be read.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DoDelChangci extends SdnyJsonBase {

    public String id;

    public DoDelChangci() {
        super("do_del_changci");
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
        boolean isSuccess=true;
        try {
            JSONObject jsonRet =outJsonObject.getJSONObject("result");
            String str_id = jsonRet.getString("id");
            // An empty id becomes -2, which keeps a blank reply apart from the server's own -1.
            // For example, "" gives -2, "-1" gives -1 and "8" gives 8.
            dataMessage.arg2=Integer.valueOf(TextUtils.isEmpty(str_id)?"-2":str_id);
            dataMessage.arg1 = 0;
            // Only the -1 case carries the server's msg in obj.
            if(dataMessage.arg2==-1){
                dataMessage.obj=jsonRet.getString("msg");
            }
        } catch (JSONException e) {
            dataMessage.arg1= 1;
            PrintUtils.printStackTrace(e);
            isSuccess=false;
        }
        return isSuccess;
    }
}

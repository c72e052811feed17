/*
 * Fetches global text entries under a parent id and returns them as WuZiMessage objects. The reply
 * must hold a "result" object whose "basedata" array carries the entries. PacketData sends the
 * fixed ctype "6" together with parentid.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.WuZiMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetWuZiMessage extends SdnyJsonBase
{
    public String parentid;
    public GetWuZiMessage() {
        super("do_get_global_text");
    }

    public boolean ParsReturnData() {

        dataMessage = new Message();
        List<WuZiMessage> user_list = new ArrayList<WuZiMessage>();
        try {
            // getJSONObject throws JSONException when "result" is missing or not an object,
            // which this catch handles.
            JSONObject lst = outJsonObject.getJSONObject("result");
            // optJSONArray yields null when basedata is absent or not an array. That case is
            // reported as failure with arg1 = 1 rather than as an empty list.
            JSONArray basedata = lst.optJSONArray("basedata");
            if(basedata!=null){
                for (int i=0;i<basedata.length();i++){
                    WuZiMessage rhome = new WuZiMessage();
                    JSONObject  data = basedata.getJSONObject(i);
                    rhome.fromJson(data);
                    user_list.add(rhome);
                }
                dataMessage.arg1 = 0;
                dataMessage.obj = user_list;
                return true;
            }else {
                dataMessage.arg1 = 1;
                return false;
            }
        } catch (JSONException e) {
            // This catch does not log the exception. A non-object element in basedata also ends up
            // here, discarding the entries already built.
            dataMessage.arg1 = 1;
            return false;
        }

    }

    @Override
    public void PacketData()
    {
        super.PacketData();

        try
        {
            optData.put("ctype", "6");
            // A null parentid removes the key rather than sending an empty value.
            optData.put("parentid", this.parentid);

        } catch (JSONException e)
        {
            PrintUtils.printStackTrace(e);
        }
    }
}

/*
 * Requests the "do_get_ChukuShenpiRoles" operation and turns the reply's "result" array into a
 * list of ChukuShenpiRoleBean with Gson. The inherited base sends the request and calls PacketData
 * and ParsReturnData. The outcome travels in dataMessage: arg1 0 with the list, or arg1 1 with the
 * raw reply text.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class doGetChukushenpiroles extends SdnyJsonBase {

    public static String optString = "do_get_ChukuShenpiRoles";
    public doGetChukushenpiroles() {
        super(doGetChukushenpiroles.optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        // If outJsonObject is null, this returns false and dataMessage stays a fresh Message whose
        // arg1 is 0 and obj is null.
        boolean ret = false;
        dataMessage = new Message();
        if (outJsonObject!=null)
        {
            try {
                JSONArray result=null;
                result = outJsonObject.optJSONArray("result");
                Gson gson = new Gson();
                // A missing "result" gives null from optJSONArray, so toString throws here, and
                // the catch reports arg1 1.
                List<ChukuShenpiRoleBean> result_ret = gson.fromJson(result.toString(), new TypeToken<List<ChukuShenpiRoleBean>>() {}.getType());

                dataMessage.arg1=0;
                dataMessage.obj = result_ret;

                ret = true;
            }catch (Exception ex)
            {
                // On any failure the raw reply string becomes obj, so the receiver can show or log
                // it.
                dataMessage.arg1=1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG,ex.getMessage());
            }
        }
        return  ret;
    }

    @Override
    public void PacketData() {
        // No extra fields are added, so only what the base class packs is sent.
        super.PacketData();

    }
}

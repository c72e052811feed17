/*
 * Fetches the suppliers for one material through "do_get_lifnr_bywuzi", sending name, and parses
 * the reply into LifnrBase rows for LifnrForWuZiActivity. Success is reported with arg1 0 and the
 * list in obj.
 */
package com.renvora.jngs.zhaojishurenyuan;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLifnrListForWuZi extends SdnyJsonBase {

    /**
     * Has no default; the caller sets it before each run.
     */
    public String name;

    public GetLifnrListForWuZi() {
        super("do_get_lifnr_bywuzi");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("name", name);
        } catch (JSONException e) {

        }
    }

    @Override
    public boolean ParsReturnData() {
        boolean isSuccess = false;
        List<LifnrBase> datas = new ArrayList<>();
        dataMessage = new Message();
        try {
            JSONObject result = this.outJsonObject.getJSONObject("result");
            int id = result.getInt("id");
            // An empty "basedata" still counts as success and gives an empty list. Any id other
            // than 1 leaves the message at its defaults and returns false.
            if (id == 1) {
                JSONArray array = result.getJSONArray("basedata");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        LifnrBase lifnrBase = new LifnrBase();
                        lifnrBase.fromJson(array.getJSONObject(i));
                        datas.add(lifnrBase);
                    }
                }
                dataMessage.arg1 = 0;
                isSuccess = true;
                dataMessage.obj = datas;
            }
        } catch (JSONException e) {
            // On a parse error arg1 stays 0 and obj stays null; LifnrForWuZiActivity's handler
            // treats a null obj as an empty list.
            PrintUtils.printStackTrace(e);
        }

        return isSuccess;
    }
}

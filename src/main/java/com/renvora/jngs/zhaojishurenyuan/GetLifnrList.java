/*
 * Fetches suppliers through "do_get_lifnr_byuid", filtered by name. The reply's "result" object
 * carries an id: 1 means a "basedata" array of LifnrBase rows, and -1 means a server message. The
 * outcome is passed on in dataMessage, with arg1 0 for success and 1 for failure.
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

public class GetLifnrList extends SdnyJsonBase {
    private String TAG = getClass().getSimpleName();

    public String name = "";

    public GetLifnrList() {
        super("do_get_lifnr_byuid");
    }

    @Override
    public void PacketData() {
        // The base fields are packed first, and name is then added to the same optData.
        super.PacketData();
        try {
            optData.put("name", name);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean isSuccess = false;
        List<LifnrBase> datas = new ArrayList<>();
        try {
            JSONObject result = this.outJsonObject.getJSONObject("result");
            int id = result.getInt("id");
            if (id == 1) {
                JSONArray array = result.getJSONArray("basedata");
                for (int i = 0; i < array.length(); i++) {
                    LifnrBase lifnrBase = new LifnrBase();
                    lifnrBase.fromJson(array.getJSONObject(i));
                    datas.add(lifnrBase);
                }
                dataMessage.obj = datas;
                dataMessage.arg1 = 0;
                isSuccess = true;
            } else if (id == -1) {
                dataMessage.arg1 = 1;
                dataMessage.what = -1;
                dataMessage.obj = result.getString("msg");
            }
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            // A parse error sets arg1 to 1 but leaves obj null.
            dataMessage.arg1 = 1;
        }

        return isSuccess;
    }
}

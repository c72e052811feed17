/*
 * Passes gxck_rukulog_detail to the base class and adds zdbdh as one extra request field.
 * ParsReturnData reads the already parsed outJsonObject and turns its result array into a list of
 * AlIocationStorageBase beans. The list goes out in dataMessage.obj, with arg1 set to 0.
 */
package com.renvora.sdny.gongxiangcangku.opt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.gongxiangcangku.bean.AlIocationStorageBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**查询单据明细状态
 */
public class GetInAIIocationStroageHistoryDetailList extends SdnyJsonBase {
    public GetInAIIocationStroageHistoryDetailList() {
        super("gxck_rukulog_detail");
    }
  public  String zdbdh;
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            // A missing or non-array result throws JSONException. The catch then logs it and
            // returns false, and dataMessage stays a fresh Message with no obj.
            JSONArray arrs = outJsonObject.getJSONArray("result");

            Gson gson = new Gson();
            List<AlIocationStorageBase> beans = gson.fromJson(
                    arrs.toString(), new TypeToken<List<AlIocationStorageBase>>() {
                    }.getType());
            dataMessage.arg1 = 0;
            dataMessage.obj = beans;
            return true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            return false;
        }
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // Android's JSONObject.put removes the key when the value is null, so an unset zdbdh
            // is left out of the request.
            optData.put("zdbdh", this.zdbdh);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}

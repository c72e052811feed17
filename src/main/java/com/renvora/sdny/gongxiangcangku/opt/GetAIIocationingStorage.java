/*
 * Queries stock-in rows from the service "gxck_ruku_query". The search text is sent under the key
 * zdbdh, and iscangku is added only when it is "1". Each element of the result array is read into
 * a new AlIocationStorageBase through its own fromJson, not through Gson. The finished list goes
 * to dataMessage.obj with arg1 0.
 */
package com.renvora.sdny.gongxiangcangku.opt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.gongxiangcangku.bean.AlIocationStorageBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAIIocationingStorage extends SdnyJsonBase
{
    public String iscangku;
    public String searchStr;

    public GetAIIocationingStorage()
    {
        super("gxck_ruku_query");
    }

    @Override
    public void PacketData()
    {
        super.PacketData();
        try {
            // searchStr goes out under the key "zdbdh". A null searchStr drops the key, because
            // org.json's put removes the mapping for a null value.
            optData.put("zdbdh", searchStr);
            if ("1".equals(iscangku)) {
                optData.put("iscangku", iscangku);
            }
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }

    @Override
    public boolean ParsReturnData()
    {
        int nRecordCount = 0;
        dataMessage = new Message();
        JSONObject dataObj;
        try {
            List<AlIocationStorageBase> baseDataArrayList = new ArrayList<>();
            JSONArray arrayList = outJsonObject.getJSONArray("result");
            // An empty array gives an empty list, and the method still returns true.
            nRecordCount = arrayList.length();

            for (int i = 0; i < nRecordCount; i++) {
                dataObj = arrayList.getJSONObject(i);
                AlIocationStorageBase baseData = new AlIocationStorageBase();
                baseData.fromJson(dataObj);
                baseDataArrayList.add(baseData);
            }
            dataMessage.arg1 = 0;
            dataMessage.obj = baseDataArrayList;

        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            // Any JSONException, even after some rows were read, discards the partial list.
            // dataMessage is then left with a null obj and the method returns false.
            return false;
        }

        return true;
    }

}

/*
 * Fetches detail rows from the service "gxck_ruku_shengqinglistdetail" for one order. The caller
 * sets dbdh and ernam first. The result array is converted by Gson into a List of
 * AlIocationStorageBase, stored in dataMessage.obj with arg1 0.
 */
package com.renvora.sdny.gongxiangcangku.opt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.gongxiangcangku.bean.AlIocationStorageBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GetApplyForHarvestDetail extends SdnyJsonBase
{

    public String dbdh;
    public String ernam;
    public GetApplyForHarvestDetail() {
        super("gxck_ruku_shengqinglistdetail");
    }
    @Override
    public void PacketData()
    {
        super.PacketData();
        try {
            // The field dbdh is sent under the key "zdbdh". A null value leaves the key out.
            optData.put("zdbdh", dbdh);
            optData.put("ernam", ernam);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }
    @Override
    public boolean ParsReturnData()
    {
        boolean bState = false;
        JSONArray dataObj;
        dataMessage = new Message();
        try {
            dataObj = outJsonObject.getJSONArray("result");

            Type adlistType =
                    new TypeToken<List<AlIocationStorageBase>>()
                    {
                    }.getType();
            // Gson leaves fields that are absent from the JSON at their defaults: null for strings
            // and lists, false for isSelect. It matches keys case-sensitively against the field
            // names.
            List<AlIocationStorageBase> mResultArray = new Gson().fromJson(dataObj.toString(), adlistType);
            dataMessage.arg1 = 0;//成功
            dataMessage.obj = mResultArray;
            bState=true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        // True only when the array was read and converted. A Gson parse error is unchecked and is
        // not caught here.
        return bState;
    }
}

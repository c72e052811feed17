/*
 * Sends zdbdh and zdbhxmh to the service "gxck_abolish_autoruku". The result object is converted
 * by Gson into a BaseResponse and placed in dataMessage.obj, with arg1 set to 0.
 */
package com.renvora.sdny.gongxiangcangku.opt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 申请入库作废
 */
public class DoAbolishAutoRuKu extends SdnyJsonBase
{
    public String zdbdh;
    public String zdbhxmh;
    public DoAbolishAutoRuKu() {
        super("gxck_abolish_autoruku");
    }
    @Override
    public void PacketData()
    {
        super.PacketData();
        try {
            optData.put("zdbdh", zdbdh);
            optData.put("zdbhxmh", zdbhxmh);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }
    @Override
    public boolean ParsReturnData()
    {
        boolean bState = false;
        JSONObject dataObj;
        dataMessage = new Message();
        try {
            dataObj = outJsonObject.getJSONObject("result");

            // The anonymous TypeToken subclass keeps the target type available at run time for
            // Gson.
            Type adlistType = new TypeToken<BaseResponse>()
            {
            }.getType();
            // Gson's parse errors are unchecked exceptions, so they are not caught by the
            // JSONException handler below.
            BaseResponse mResultEntity = new Gson().fromJson(dataObj.toString(), adlistType);
            dataMessage.arg1=0;//成功
            dataMessage.obj = mResultEntity;
            bState = true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        // True only when the result object was read and converted. When result is missing or is
        // not an object, the method returns false and dataMessage is an empty Message.
        return bState;
    }
}

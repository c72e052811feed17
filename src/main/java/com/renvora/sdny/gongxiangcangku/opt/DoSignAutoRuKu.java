/*
 * Sends zdbdh, zdbhxmh and ernam to the service "gxck_sign_autoruku". As in the other requests
 * here, the caller fills the public fields before PacketData runs. ParsReturnData turns the result
 * object into a BaseResponse stored in dataMessage.obj. The boolean return value tells whether
 * that conversion happened.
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
 * 签收自动入库完成API
 */
public class DoSignAutoRuKu extends SdnyJsonBase
{
    public String zdbdh;
    public String zdbhxmh;
    public String ernam;

    public DoSignAutoRuKu() {
        super("gxck_sign_autoruku");
    }

    /* (non-Javadoc)
     * @see com.renvora.jngs.dataopt.SdnyJsonBase#PacketData()
     */
    @Override
    public void PacketData()
    {
        // The base setup runs first, and the three keys are added to optData afterwards.
        super.PacketData();
        try {
            optData.put("zdbdh", zdbdh);
            optData.put("zdbhxmh", zdbhxmh);
            // org.json's put with a null value removes the key, so any field left null is not sent
            // at all.
            optData.put("ernam", ernam);

        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }

    /* (non-Javadoc)
     * @see com.renvora.jngs.dataopt.SdnyJsonBase#ParsReturnData()
     */
    @Override
    public boolean ParsReturnData()
    {
        boolean bState = false;
        JSONObject dataObj;
        dataMessage = new Message();
        try {
            dataObj = outJsonObject.getJSONObject("result");

            Type adlistType =
                    new TypeToken<BaseResponse>()
                    {
                    }.getType();
            BaseResponse mResultEntity = new Gson().fromJson(dataObj.toString(), adlistType);
            // A default Message also has arg1 0, so success cannot be told from arg1. Callers must
            // use the return value instead.
            dataMessage.arg1=0;//成功
            dataMessage.obj = mResultEntity;

            bState=true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        // False when "result" is absent or not an object. dataMessage then has a null obj.
        return bState;
    }
}

/*
 * Sends zdbdh and zdbhxmh to the service "gxck_sign_RukuShenqing". The result object is converted
 * with Gson into a BaseResponse and stored in dataMessage.obj.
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
 * 签收确认完成时申请入库
 */
public class DogSignRukuShenQing extends SdnyJsonBase
{
    public String zdbdh;
    public String zdbhxmh;
	public DogSignRukuShenQing() {
		super("gxck_sign_RukuShenqing");
	}
	@Override
	public void PacketData()
	{
		super.PacketData();
		try {
			optData.put("zdbdh", zdbdh);
			// A null field is not sent, because org.json's put removes the key when the value is
			// null.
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
            
            Type adlistType =
                    new TypeToken<BaseResponse>()
                    {
                    }.getType();
            // A Gson parse error here is unchecked and passes through the JSONException handler.
            BaseResponse mResultEntity = new Gson().fromJson(dataObj.toString(), adlistType);
            dataMessage.arg1=0;//成功
            dataMessage.obj = mResultEntity;
            
            bState=true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
	    // True only after the conversion succeeds. When result is missing, the caller gets false
	    // and an empty Message.
	    return bState;
	}
}

/*
 * Fetches the rows of one history entry from the service "gxck_diaobolog_detail". The entry is
 * picked by zdbdh, and the rows are converted by Gson into AlIocationStorageBase objects in
 * dataMessage.obj.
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

public class GetDistributionHistoryDetail extends SdnyJsonBase
{
    public String zdbdh;
    public GetDistributionHistoryDetail() {
        super("gxck_diaobolog_detail");
    }

	@Override
	public void PacketData() {
		super.PacketData();
		try {
			// A null zdbdh drops the key, because org.json's put removes a mapping when given
			// null.
			optData.put("zdbdh", zdbdh);
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}
	}

	@Override
	public boolean ParsReturnData() {
		boolean bState = false;
		JSONArray dataObj;
		dataMessage = new Message();
		try {
			dataObj = outJsonObject.getJSONArray("result");

			Type adlistType =
					new TypeToken<List<AlIocationStorageBase>>()
					{
					}.getType();
			List<AlIocationStorageBase> mResultArray = new Gson().fromJson(dataObj.toString(), adlistType);
			dataMessage.arg1 = 0;//成功
			dataMessage.obj = mResultArray;
			bState=true;
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}
		// False when result is not an array. dataMessage is then a fresh Message with a null obj.
		return bState;
	}
}

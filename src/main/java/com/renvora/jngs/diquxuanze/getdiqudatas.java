/*
 * Builds the get_areas_list request with the same fields and parsing as get_diqu_datas. areacode,
 * maxlevel and isall go into optData, and each element of result becomes a singlediquItem in
 * retRows. ParsReturnData then sets dataMessage with arg1 0 and the rows as obj on success, or
 * arg1 1 when parsing throws.
 */
package com.renvora.jngs.diquxuanze;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getdiqudatas extends SdnyJsonBase{

	
	public static String optString = "get_areas_list";
	
	public getdiqudatas()
	{
		super(optString);
		this.interfaceUrl = "https://areas.example/Interface/jsoninterface.ashx";
	    // Field initializers run first, so retRows is null until this assignment replaces it with
	    // an empty list.
	    this.retRows = new ArrayList<singlediquItem>();
	}
	
	public String areacode; //地区编码
	public String maxlevel; //地区等级
	public String isall; //是否下拉完全部数据
	
	public ArrayList<singlediquItem> retRows = null;
	
	@Override
	public void PacketData() {
		try {
			// org.json drops a key whose value is null, so unset fields do not appear in the sent
			// data.
			optData.put("areacode", areacode);
			optData.put("maxlevel", maxlevel);
			optData.put("isall", isall);
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}
	}

	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();
		boolean bSuc = false;
		if (this.outJsonObject != null) {
			try {
				JSONArray jsonRows = this.outJsonObject.getJSONArray("result");
				// Zero rows is still a success: arg1 becomes 0 and obj becomes an empty list.
				if (jsonRows.length() > 0) {
					for (int i = 0; i < jsonRows.length(); i++) {
						JSONObject jsonChild = jsonRows.getJSONObject(i);
						singlediquItem singleItem = new singlediquItem();
						singleItem.fromJson(jsonChild);
						retRows.add(singleItem);

					}

				}
				bSuc = true;
				dataMessage.arg1 = 0;
				dataMessage.obj = retRows;
				bSuc = true;
			} catch (Exception ee) {
				// getJSONArray and getJSONObject throw when the data has the wrong shape, which
				// leads here and sets arg1 to 1.
				LogUtil.e(LogTAG, ee.getMessage());
				dataMessage.arg1 = 1;

			}
		}
		return bSuc;
	}
	

}

/*
 * Area-list request sent under the operation name get_areas_list. PacketData copies areacode,
 * maxlevel and isall into optData. ParsReturnData turns the result array into singlediquItem rows
 * and sets dataMessage so that arg1 0 carries the list in obj and arg1 1 marks a parse error,
 * which is how the region activity's handler reads it.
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

public class get_diqu_datas extends SdnyJsonBase{

	
	public static String optString = "get_areas_list";
	
	public get_diqu_datas()
	{
		super(optString);
		this.interfaceUrl = "https://areas.example/Interface/jsoninterface.ashx";
	    // The null field initializer runs before this constructor body, so this line is what gives
	    // parsing a list to append to.
	    this.retRows = new ArrayList<singlediquItem>();
	}
	
	public String areacode; //地区编码
	public String maxlevel; //地区等级
	public String isall; //是否下拉完全部数据
	
	public ArrayList<singlediquItem> retRows = null;
	
	@Override
	public void PacketData() {
		try {
			// With org.json, putting a null value removes the key, so any field left unset is
			// simply omitted from the request.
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
				// An empty result array still counts as success, with arg1 0 and an empty list.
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
				// A missing result array or a non-object element throws here, and arg1 is set to
				// 1.
				LogUtil.e(LogTAG, ee.getMessage());
				dataMessage.arg1 = 1;

			}
		}
		return bSuc;
	}
	

}

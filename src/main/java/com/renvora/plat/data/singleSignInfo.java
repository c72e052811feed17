/*
 * An attendance sign record whose string fields carry times, type and coordinates. toJsonObject
 * writes only six fields under their own names: sgy_id, longitude, latitude, client time,
 * signedtype and signedid. The other fields are never serialized.
 */
package com.renvora.plat.data;

import com.renvora.plat.dataopt.BaseSerializableData;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class singleSignInfo extends BaseSerializableData {

	private static final long serialVersionUID = 6427175112091236403L;
	// state字段的标志
	public String state;
	public String statusNameAll;// 上班 下班
	public String signedid;// 考勤数据的id号,
	public String name;
	public String signedontime;// 签到时间
	public String sysdatetime;
	public String signedouttime;// 签退时间
	public String signedtype;// 考勤类型
	public String sgy_id;// 签到的标识id
	public String sgy_status;
	public String sgy_lng;// 经度
	public String sgy_lat;// 纬度
	public String sgy_clienttime;// 经纬度客户端的时间

	@Override
	public JSONObject toJsonObject() {
		// org.json drops a key whose value is null, so unset fields are left out rather than
		// written as JSON null.
		JSONObject object = new JSONObject();
		try {
			object.put("sgy_id",this.sgy_id);
			object.put("sgy_lng",this.sgy_lng);
			object.put("sgy_lat",this.sgy_lat);
			object.put("sgy_clienttime",this.sgy_clienttime);
			object.put("signedtype",this.signedtype);
			object.put("signedid",this.signedid);

		} catch (JSONException e) {
			// On failure the partly filled object is still returned.
			PrintUtils.printStackTrace(e);
		}
		return object;
	}
}

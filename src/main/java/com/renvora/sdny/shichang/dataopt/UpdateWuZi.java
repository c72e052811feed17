/*
 * Submits an edit of an existing item through "do_edit_wuzi". PacketData flattens the WuZiBase in
 * mData, the extra-attribute array addtion_items and the current user id from the shared
 * Const.gz_userinfo into optData. ParsReturnData turns the returned id into dataMessage.arg2, with
 * -2 for an empty id or a parse failure and -1 for a refusal carrying a message. mData and
 * Const.gz_userinfo must be non-null before PacketData runs. Otherwise a NullPointerException is
 * raised, and the JSONException catch does not stop it.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.WuZiBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateWuZi extends SdnyJsonBase {

	public JSONArray addtion_items;// 物资附加属性表
	public WuZiBase mData;// 物资对象

	public UpdateWuZi() {
		super("do_edit_wuzi");
	}

	@Override
	public void PacketData() {
		super.PacketData();

		try {
			// The item's id is sent under the key "mingxiid".
			optData.put("mingxiid", mData.id);// 物资ID
			optData.put("usr_id", Const.gz_userinfo.id);// 当前用户ID
			optData.put("sp_mc", mData.sp_mc);// 名称
			optData.put("sp_gg", mData.sp_gg);// 规格

			// A whole-lot price overrides the item's own unit and quantity. With iszongjia "1",
			// sp_dw becomes "批" and sp_sl becomes "1", while any other value, including null,
			// sends mData's sp_dw and sp_sl.
			if ("1".equals(mData.iszongjia)) {
				optData.put("sp_dw", "批");// 单位
				optData.put("sp_sl", "1");// 数量
			} else {
				optData.put("sp_dw", mData.sp_dw);// 单位
				optData.put("sp_sl", mData.sp_sl);// 数量
			}
			optData.put("sp_jj", mData.sp_jj);
			optData.put("sp_cqdw", mData.sp_cqdw);// 产权单位
			optData.put("sp_sssbmc", mData.sp_sssbmc);
			optData.put("sp_sssbxh", mData.sp_sssbxh);
			optData.put("sp_th", mData.sp_th);
			optData.put("sp_sccj", mData.sp_sccj);// 生产厂家
			optData.put("sp_gmjz", mData.sp_gmjz);
			optData.put("sp_gzsj", mData.sp_gzsj);// 购置时间
			optData.put("sp_cfdd", mData.sp_cfdd);// 存放地点
			optData.put("sp_whcd", mData.sp_whcd);// 完好程度
			optData.put("sp_czxs", mData.sp_czxs);
			optData.put("sp_bz", mData.sp_bz);// 备注
			optData.put("sp_dl", mData.sp_dl);
			optData.put("sp_cckssj", mData.sp_cckssj);// 场次开始时间
			optData.put("sp_ccjssj", mData.sp_ccjssj);// 场次结束时间
			optData.put("jmzdj", mData.jmzdj);
			optData.put("jmykj", mData.jmykj);
			optData.put("jiajia_step", mData.jiajia_step);// 加价梯度
			optData.put("categorys", mData.categorys);
			optData.put("iszongjia", mData.iszongjia);
			// The item's isdaiban value goes out under the key "daiban_status".
			optData.put("daiban_status", mData.isdaiban);// 是否代办
			optData.put("is_HideFestival", mData.is_HideFestival);
			optData.put("istemp", mData.istemp);// 添加类型
			optData.put("daifa_sqid", mData.daifa_sqid);// 代发申请ID
			// Sent as a nested JSON array, not as a string.
			optData.put("addtion_items", addtion_items);
			optData.put("partner_code", mData.partner_code);

			optData.put("paimai_addtions", mData.paimai_addtions);
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}
	}

	@Override
	public boolean ParsReturnData() {

		dataMessage = new Message();
		// Stays false unless every step of the try completes.
		boolean ret = false;// 默认解析异常

		try {
			JSONObject jsonObj = outJsonObject.getJSONObject("result");// 取返回数据
			String id = jsonObj.getString("id");
			dataMessage.arg1 = 0;// 通用正常与否标识位
			// An id of "57" gives arg2 57. An empty id gives -2. An id of "-1" gives -1 and also
			// reads "msg" into obj.
			dataMessage.arg2 = Integer.parseInt(TextUtils.isEmpty(id) ? "-2"
					: id);
			// 没发布成功有提示语
			if (Integer.parseInt(TextUtils.isEmpty(id) ? "-2" : id) == -1) {
				dataMessage.obj = jsonObj.getString("msg");
			}
			ret = true;// 正常解析结束
		} catch (JSONException e) {// 错误
			PrintUtils.printStackTrace(e);
			dataMessage.arg2 = -2;
		}

		return ret;
	}
}

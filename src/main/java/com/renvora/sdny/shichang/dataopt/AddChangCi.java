/*
 * Collects a session's title, content, type, time window, item id and partner and auction
 * settings, and puts them into optData for do_add_changci. ParsReturnData turns the reply into
 * dataMessage: arg1 0 with the new session id in obj, or arg1 1 with a message.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddChangCi extends SdnyJsonBase{
	public AddChangCi() {
		super("do_add_changci");

	}

	public String ccbt;
	public String ccnr;
	public String sp_cclx;
	public String sp_cckssj;
	public String sp_ccjssj;
	public String spid;

	public String is_HideFestival; // 是否隐藏节日
	public String istemp;
	public String daiban_status;
	public JSONArray addtion_items;
	public String partner_code;
	public String paimai_companyid;
	public String paimai_addtions;
	public String kaichang_date;

	@Override
	public void PacketData(){
		super.PacketData();
		try {
			// Fields ccbt and ccnr go out under the keys sp_ccbt and sp_ccnr. A null field leaves
			// its key out, because org.json's put drops null values.
			optData.put("sp_ccbt", ccbt);
			optData.put("sp_ccnr", ccnr);
			optData.put("sp_cclx", sp_cclx);
			optData.put("sp_cckssj", sp_cckssj);
			optData.put("sp_ccjssj", sp_ccjssj);
			optData.put("spid", spid);
			optData.put("istemp",istemp);
			optData.put("is_HideFestival",is_HideFestival);
			// daiban_status is sent only when it equals "1". Any other value, including null,
			// leaves the key out of the request.
			if("1".equals(daiban_status))
				optData.put("daiban_status",daiban_status);
			optData.put("addtion_items",addtion_items);
			optData.put("partner_code",partner_code);
			optData.put("paimai_companyid",paimai_companyid);
			optData.put("paimai_addtions",paimai_addtions);
			optData.put("kaichang_date",kaichang_date);
		} catch (JSONException e) {
			PrintUtils.printStackTrace(e);
		}
	}

	// 解析返回数据
	@Override
	public boolean ParsReturnData(){
		dataMessage = new Message();
		boolean bContinue = false;
		try
		{
			JSONObject result_jo = outJsonObject.getJSONObject("result");
			bContinue = true;
			// getString throws when id is absent, so the catch below reports failure with its
			// fixed text and a false return.
			String id = result_jo.getString("id");

			if("-1".equals(id)){					// 失败
				dataMessage.arg1 = 1;
				dataMessage.obj = result_jo.optString("msg");
			}else{									// 成功返回 场次id
				dataMessage.arg1 = 0;
				dataMessage.obj = id;
			}
		}catch (JSONException e)
		{
			PrintUtils.printStackTrace(e);
			dataMessage.arg1 = 1;
			dataMessage.obj = "添加物资失败";
			bContinue = false;
		}
		return bContinue;
	}
}

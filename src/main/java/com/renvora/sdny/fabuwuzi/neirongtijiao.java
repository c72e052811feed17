/*
 * Submits one product record (type, model, name, price, unit, spec fields, remark and record id)
 * under the do_add_shangquanwuzi operation. PacketData copies each public field into optData under
 * its own name, and ParsReturnData reads the reply's "result" object into a singlefanhuidata. The
 * caller therefore sets the fields before the request is packed.
 */
package com.renvora.sdny.fabuwuzi;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONObject;

public class neirongtijiao extends SdnyJsonBase {
	
	public String sq_id="";
	public String shangpin_leibie="";//类别id
	public String shangpin_xinghao="";//型号id
	public String shangpin_name="";//名称
	public String shangpin_price="";//价格
	public String shangpin_unit="";//单位
	public String shangpin_spec="";//规格参数
	public String shangpin_spec1="";//1
	public String shangpin_spec2="";//2
	public String shangpin_desc="";//备注
	public String shangpin_id="";//信息id
	public static String optString = "do_add_shangquanwuzi";
	
	public neirongtijiao() {
        super(optString);
    }
	
	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();
		if (outJsonObject != null)
		{
			try {
				JSONObject info_json;
				info_json=outJsonObject.getJSONObject("result");
				singlefanhuidata data = new singlefanhuidata();
				data.fromJson(info_json);
				// Success: arg1 0 and the parsed id and msg in obj.
				dataMessage.arg1 = 0;
				dataMessage.obj = data;
				return  true;
			} catch (Exception e) {
				// Failure: arg1 1 and the raw response text in obj.
				dataMessage.arg1 = 1;
				dataMessage.obj = recvString;
				LogUtil.e(LogTAG, e.getMessage());
			}
		}
		return false;
	}
	
	@Override
	public void PacketData()
	{
		// Fields still at their "" default are sent as empty strings, not left out.
		try {
			optData.put("sq_id",sq_id);
			optData.put("shangpin_leibie",shangpin_leibie);
			optData.put("shangpin_xinghao",shangpin_xinghao);
			optData.put("shangpin_name",shangpin_name);
			optData.put("shangpin_price",shangpin_price);
			optData.put("shangpin_unit",shangpin_unit);
			optData.put("shangpin_spec",shangpin_spec);
			optData.put("shangpin_spec1",shangpin_spec1);
			optData.put("shangpin_spec2",shangpin_spec2);
			optData.put("shangpin_desc",shangpin_desc);
			optData.put("shangpin_id",shangpin_id);
		}catch (Exception e)
		{
			// A failed put is only printed; keys put before it stay in optData.
			PrintUtils.printStackTrace(e);
		}
	}
}

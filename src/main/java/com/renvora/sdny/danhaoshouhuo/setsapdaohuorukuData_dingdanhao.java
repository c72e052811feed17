/*
 * Builds and parses the "do_sap_importbarcode_ebeln" request, which sends order-based receipt
 * data. The caller fills the public fields and the wuzilist map. PacketData writes them into
 * optData, and ParsReturnData reads the reply's "result" object into a singlefanhuidata placed on
 * dataMessage.
 */
package com.renvora.sdny.danhaoshouhuo;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.nengyuan_sap.singlesapshouhuowuzidata;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class setsapdaohuorukuData_dingdanhao extends SdnyJsonBase {
	public static String optString = "do_sap_importbarcode_ebeln";
    public HashMap<String,singlesapshouhuowuzidata> wuzilist;
	public  String ruku_type ="";
	public  String ebeln = "";
	public  String vbeln = "";
	public  String lifnr = "";
	public  String lifnr_t = "";
	public  String ZYL03 = "";
	public  String sapcode = "";




	public setsapdaohuorukuData_dingdanhao() {
		super(optString);
		interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
	}

	@Override
	public boolean ParsReturnData() {
		dataMessage = new Message();
		if (outJsonObject != null) {
			try {
				dataMessage = new Message();
				JSONObject result = outJsonObject.optJSONObject("result");
				singlefanhuidata itemdata = new singlefanhuidata();
				itemdata.fromJson(result);

				dataMessage.arg1 = 0;
				dataMessage.obj = itemdata;
				return true;
			} catch (Exception e) {
				dataMessage.arg1 = 1;
				dataMessage.obj = recvString;
				LogUtil.e(LogTAG, e.getMessage());
				return false;
			}
		} else {
			return false;
		}

	}

	@Override
	public void PacketData() {
		//构建接口数据

		try
		{
			optData.put("ruku_type",ruku_type);
			optData.put("ebeln",ebeln);
			optData.put("lifnr",lifnr);
			optData.put("lifnr_t",lifnr_t);
			optData.put("ZYL03",ZYL03);
			optData.put("sapcode",sapcode);


			// Each map value becomes one JSON object in the "shuzuming" array. The keys are not
			// sent, and item order follows HashMap iteration. A null map sends an empty array.
			JSONArray wuzilist_json = new JSONArray();

			Set<String> sets;
			if(wuzilist!= null && (sets = wuzilist.keySet()) != null) {
				for (String s : sets) {
					singlesapshouhuowuzidata singledata = wuzilist.get(s);

					JSONObject wuzi = new JSONObject();
					wuzi.put("ebelp",singledata.ebelp);
					wuzi.put("vbeln",singledata.vbeln);
					wuzi.put("matnr",singledata.matnr);
					wuzi.put("posnr",singledata.posnr);
					wuzi.put("zsjsl",singledata.zsjsl);
					wuzi.put("zrkck",singledata.zrkck);
					wuzi.put("zjyck",singledata.zjyck);
					wuzi.put("inn_ddbm",singledata.inn_ddbm);
					wuzi.put("inn_ddxm",singledata.inn_ddxm);
					wuzi.put("bsart",singledata.bsart);
					wuzi.put("factoryid",singledata.factoryid);
					wuzilist_json.put(wuzi);
				}
			}
			optData.put("shuzuming",wuzilist_json);
		}catch (Exception e){
			PrintUtils.printStackTrace(e);
		}


	}

}

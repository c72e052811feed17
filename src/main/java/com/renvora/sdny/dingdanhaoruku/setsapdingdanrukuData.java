/*
 * Request wrapper for the "do_sap_importbarcode_ebeln" operation, which stores goods received
 * against an order. The caller fills the header fields and the wuzilist map. PacketData writes
 * them into optData, with one JSON object per map entry under "shuzuming". ParsReturnData reads
 * the reply's "result" object into a singlefanhuidata and hands it over through dataMessage.
 */
package com.renvora.sdny.dingdanhaoruku;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.nengyuan_sap.singleshouhuopingzhengdata;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class setsapdingdanrukuData extends SdnyJsonBase{
	public static String optString = "do_sap_importbarcode_ebeln";

	/**
	 * Only the values are sent; they go out in HashMap iteration order, not insertion order.
	 */
	public HashMap<String,singleshouhuopingzhengdata> wuzilist;
	public String ruku_type="";
	public String ebeln="";
	public String lifnr = "";
	public String lifnr_t = "";
	public String ZYL03 = "";
	public String sapcode = "";


	public setsapdingdanrukuData() {
		super(optString);
		this.interfaceUrl = "https://appyd.example/Interface/jsoninterface.ashx";
	}

	@Override
	public boolean ParsReturnData() {
		boolean retBool = false;
		// With no parsed reply the method returns false, leaving arg1 at its default 0 and obj
		// null.
		this.dataMessage = new Message();
		if (this.outJsonObject != null) {
			try {
				this.dataMessage = new Message();
				JSONObject optobj = this.outJsonObject.optJSONObject("result");
				singlefanhuidata returnfanhui = new singlefanhuidata();
				returnfanhui.fromJson(optobj);
				// Success: arg1 0 and a singlefanhuidata whose fields tell the caller whether the
				// server accepted the entry.
				this.dataMessage.arg1 = 0;
				this.dataMessage.obj = returnfanhui;
				retBool = true;

			} catch (Exception e) {

				// Failure: arg1 1 and the raw response text.
				this.dataMessage.arg1 = 1;
				this.dataMessage.obj = this.recvString;
				LogUtil.e(LogTAG, e.getMessage());
			}
		}
		return retBool;
	}

	@Override
	public void PacketData() {
		try {
			optData.put("ruku_type",ruku_type);
			optData.put("ebeln", ebeln);
			optData.put("lifnr",lifnr);
			optData.put("lifnr_t",lifnr_t);
			optData.put("ZYL03", ZYL03);
			optData.put("sapcode",sapcode);

			//商品集合
			JSONArray m_jsonArray = new JSONArray();
			// With a null map an empty array is still sent, so "shuzuming" is always present when
			// packing reaches that put.
			if(wuzilist!=null) {
				Set<String> keys = wuzilist.keySet();
				if(keys!=null) {
					// Each entry maps mixed-case fields to lowercase keys, for example EBELP to
					// "ebelp" and MATNR to "matnr".
					for (Iterator it = keys.iterator(); it.hasNext();) {
						String key = (String)it.next();
						singleshouhuopingzhengdata yonghudayonginfodata = wuzilist.get(key);

						JSONObject yonghudayong_jsonobj = new JSONObject();
						yonghudayong_jsonobj.put("ebelp",yonghudayonginfodata.EBELP);				//商品顺序号
						yonghudayong_jsonobj.put("vbeln",yonghudayonginfodata.vbeln);
						yonghudayong_jsonobj.put("matnr",yonghudayonginfodata.MATNR);                  //物料代码
						yonghudayong_jsonobj.put("posnr",yonghudayonginfodata.posnr);
						yonghudayong_jsonobj.put("zsjsl",yonghudayonginfodata.zsjsl);
						yonghudayong_jsonobj.put("zrkck",yonghudayonginfodata.zrkck);
						yonghudayong_jsonobj.put("zjyck",yonghudayonginfodata.zjyck);
						yonghudayong_jsonobj.put("inn_ddbm",yonghudayonginfodata.inn_ddbm);
						yonghudayong_jsonobj.put("inn_ddxm",yonghudayonginfodata.inn_ddxm);
						yonghudayong_jsonobj.put("bsart",yonghudayonginfodata.bsart);
						yonghudayong_jsonobj.put("charg",yonghudayonginfodata.CHARG);
						yonghudayong_jsonobj.put("zmsg_s1",yonghudayonginfodata.ZMSG_S1);
						yonghudayong_jsonobj.put("factoryid",yonghudayonginfodata.factoryid);

						m_jsonArray.put(yonghudayong_jsonobj);
					}
				}
			}
			optData.put("shuzuming",m_jsonArray);

		} catch (Exception e) {
			PrintUtils.printStackTrace(e);
		}
	}
}

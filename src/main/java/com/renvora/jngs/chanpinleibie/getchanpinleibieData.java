/*
 * Requests the product category list. PacketData puts the id from Const.gz_userinfo into the
 * request as "uid". ParsReturnData turns each object in the response's "result" array into a
 * category record. On success it returns true and leaves arg1 0 with the rows in dataMessage.obj;
 * on a parsing error it sets arg1 1 with recvString and returns false.
 */
package com.renvora.jngs.chanpinleibie;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getchanpinleibieData  extends SdnyJsonBase{
    public ArrayList<singlechanpinleibiedata> retRows = new ArrayList<singlechanpinleibiedata>();
	public static String optString="get_hangye_leibie";
	
	public getchanpinleibieData(){
		super(optString);
		interfaceUrl="https://api.example/Interface/jsoninterface.ashx";
	}

	@Override
	public boolean ParsReturnData() {
		boolean RetBool=false;
		dataMessage=new Message();
		if(outJsonObject!=null){
			try
			{
			   dataMessage = new Message();
			   JSONArray data = outJsonObject.getJSONArray("result");
			    for (int i = 0; i < data.length(); i++) {
			        JSONObject job = data.getJSONObject(i);// 遍历 jsonarray数组，把每一个对象转成数据项
			        singlechanpinleibiedata dataitem = new singlechanpinleibiedata();
			    	dataitem.fromJson(job);
					retRows.add(dataitem);	
					
				}
			   RetBool = true;
                 
				dataMessage.arg1 = 0;
				dataMessage.obj = retRows;
			}catch(Exception ex)
			{
				dataMessage.arg1 = 1;
				dataMessage.obj = this.recvString;
				LogUtil.e(LogTAG,ex.getMessage());
			}
			
		}
		return RetBool;
	}

	@Override
	public void PacketData() {

		try {
			optData.put("uid", Const.gz_userinfo.id);

		} catch (Exception e) {
			PrintUtils.printStackTrace(e);
		}		
	}		
}

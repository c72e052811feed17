/*
 * Requests the user ranking. The constructor sets the operation name and endpoint, PacketData puts
 * topnum into the outgoing data, and ParsReturnData turns the reply's result array into rows. On
 * success the message carries arg1 0 and the row list; on a parse error it carries arg1 1 and the
 * raw reply text. The activity's handler reads this message.
 */
package com.renvora.jngs.yonghubangdan;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class getyonghubangdanData extends SdnyJsonBase {
	public ArrayList<singleyonghubangdandata> retRows;
	public static String optString = "get_user_ranking";// 操作名称

	public String topnum = "";// 显示条数

	public getyonghubangdanData() {
		super(optString);
		interfaceUrl ="https://app.example/Interface/jsoninterface.ashx";
		retRows = new ArrayList<singleyonghubangdandata>();
	}

	@Override
	public boolean ParsReturnData() {
		boolean optResult = false;
		dataMessage = new Message();
		if (this.outJsonObject != null) {
			try {
				dataMessage = new Message();
				JSONArray js=this.outJsonObject.getJSONArray("result");
				for (int i=0;i<js.length();i++){
					JSONObject jo=js.getJSONObject(i);
					singleyonghubangdandata sd=new singleyonghubangdandata();
					sd.fromJson(jo);
					// Index 2 gets the third fixed color. Index 10 is past the eight entries, so
					// the lookup in suijicolor throws and the random pick among the eight is kept.
					sd.leftviewcolor=suijicolor(i);
					retRows.add(sd);
				}
				optResult = true;
				// 成功后
				dataMessage.arg1 = 0;
				dataMessage.obj = retRows;
			} catch (Exception ex) {
				// 失败后
				dataMessage.arg1 = 1;
				dataMessage.obj = recvString;
				LogUtil.e(LogTAG, ex.getMessage());
			}
		}
		return optResult;
	}

	@Override
	public void PacketData() {
		try {

			optData.put("topnum", topnum);

		} catch (Exception ex) {
			PrintUtils.printStackTrace(ex);
		}

	}

	// 前8项按顺序取色，其余随机取色
	private String suijicolor(int currentPage){
		String[] tags={"#3bc2d5","#fc855f","#adc882","#ffa127","#f95948","#85d023","#2ab2e2","#fec263"};
		Random random =new Random();
		int id=random.nextInt(8);

		String currentTags=tags[id];
		try {
			currentTags=tags[currentPage];
		}catch (Exception e){

		}
		return currentTags;
	}
}

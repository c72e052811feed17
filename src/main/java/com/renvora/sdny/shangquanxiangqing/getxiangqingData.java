/*
 * Builds the get_pririvex_info request, with only sqid in optData, and turns the reply into one
 * singleshangquandata carried in the message's obj.
 */
package com.renvora.sdny.shangquanxiangqing;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.quanbushangqun.singleshangquandata;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request for one pririvex's details by sqid. On success, obj is a single singleshangquandata.
 */
public class getxiangqingData extends SdnyJsonBase {

    public static String optString = "get_pririvex_info";

    public getxiangqingData(){
        super(optString);
        interfaceUrl = "https://appyd.example/Interface/jsoninterface.ashx";
    }
    public String sqid = "";//string 否 商圈信息编号


    @Override
    public boolean ParsReturnData() {

        dataMessage = new Message();

        if (outJsonObject != null) {

            try {


                dataMessage = new Message();
                JSONArray jsonarray = outJsonObject.getJSONArray("result");

                    // Only the first entry of "result" is read, and any further entries are
                    // ignored. An empty array throws, which is caught below as a failure with arg1
                    // 1 and the raw reply in obj.
                    JSONObject dataitem = (JSONObject) jsonarray.get(0);
                    singleshangquandata temp = new singleshangquandata();
                    temp.fromJson(dataitem);

                dataMessage.arg1 = 0;
                dataMessage.obj = temp;
                return true;
            } catch (Exception e) {

                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return false;
    }


    @Override
    public void PacketData()  {

        try {
            //查询条件
            optData.put("sqid", sqid);

        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}

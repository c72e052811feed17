/*
 * Builds the get_pririvex_userlist request and turns its reply into user records. PacketData fills
 * optData with sqid, ccid, usr_type and the logged-in user's id. ParsReturnData reads the reply's
 * "result" array into the message handed back to the caller. PacketData reads the public fields,
 * so they must be set before it runs.
 */
package com.renvora.sdny.shangquanxiangqing;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.myfensi.singleyonghudata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request for the user list of a pririvex. On success, obj is an ArrayList of singleyonghudata.
 */
public class getshangquanfensiData extends SdnyJsonBase {

    public static String optString = "get_pririvex_userlist";

    public getshangquanfensiData(){
        super(optString);
        interfaceUrl = "https://appyd.example/Interface/jsoninterface.ashx";
    }
    public String sqid = "";//	string	否	商圈编号
    public String ccid = "";//	string	否	厂家编号	未知的时间传空 “”
    public String usr_type = "";
    public String phone = "";






    @Override
    public boolean ParsReturnData() {

        dataMessage = new Message();

        if (outJsonObject != null) {

            try {

                ArrayList<singleyonghudata> dataList = new ArrayList<singleyonghudata>();
                dataMessage = new Message();
                JSONArray jsonarray = outJsonObject.getJSONArray("result");

                // Each array entry becomes one singleyonghudata, in order; an empty array gives an
                // empty list with arg1 0.
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject dataitem = jsonarray.getJSONObject(i);
                    singleyonghudata temp = new singleyonghudata();
                    temp.fromJson(dataitem);
                    dataList.add(temp);
                }
                dataMessage.arg1 = 0;
                dataMessage.obj = dataList;
                return true;
            } catch (Exception e) {

                // A missing "result" key or a bad entry ends up here: arg1 is 1, obj carries the
                // raw reply text, and the method returns false.
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return false;
    }


    @Override
    public void PacketData()  {

        //用户编号	string	是
        strUserId = Const.gz_userinfo.id;
        try {
            //查询条件
            optData.put("sqid", sqid);
            optData.put("ccid",ccid);
            optData.put("uid", strUserId);
            optData.put("usr_type", usr_type);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}

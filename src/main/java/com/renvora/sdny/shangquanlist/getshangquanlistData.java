/*
 * Requests a list of business circles by creator, type and category from the JSON interface and
 * parses the reply's "result" array into singleshangquandata rows. PacketData fills the request
 * from the three public fields. ParsReturnData turns the reply into dataMessage for the caller's
 * handler.
 */
package com.renvora.sdny.shangquanlist;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.quanbushangqun.singleshangquandata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取商圈数据：返回商圈数据类。
 */
public class getshangquanlistData extends SdnyJsonBase {
    public static String optString = "get_interest_pririvex";
    public ArrayList<singleshangquandata> retRows;
    public String createuser = "";
    public String sq_type = "";
    public String sq_leibie = "";

    public getshangquanlistData() {
        super(optString);
        this.interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
        // retRows is created once per instance, and each parse appends to it.
        retRows = new ArrayList<singleshangquandata>();
    }

    /**
     * 解析返回的Json数据并转换成单个商圈数据，并最后添加到retRows中返回。
     * <p>
     * 参数：
     * 无。
     *
     * @return 解析成功或失败
     */
    @Override
    public boolean ParsReturnData() {
        boolean iret = false;
        dataMessage = new Message();
        // With no parsed reply the method returns false before touching retRows.
        if (outJsonObject == null) {
            return iret;
        }
        try {
            dataMessage = new Message();
            //解析返回的result数组
            JSONArray dataArray = outJsonObject.getJSONArray("result");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jsondata = dataArray.getJSONObject(i);
                singleshangquandata spfldata = new singleshangquandata();
                spfldata.fromJson(jsondata);//解析数据

                //添加到数组中
                retRows.add(spfldata);
            }

            iret = true;
            // On success arg1 is 0 and obj is retRows itself. A failure anywhere in the array sets
            // arg1 to 1 and puts the raw reply text in obj, while rows read before the failure
            // stay in retRows.
            dataMessage.arg1 = 0;
            dataMessage.obj = retRows;
        } catch (Exception ex) {
            dataMessage.arg1 = 1;
            dataMessage.obj = recvString;
            LogUtil.e(LogTAG, ex.getMessage());
        }
        return iret;
    }

    /**
     * 填充在线上传数据
     * <p>
     * 无。
     */
    @Override
    public void PacketData() {
        try {
            // These values are whatever the public fields hold when PacketData runs, so callers
            // set them before the request.
            optData.put("createuser", createuser);
            optData.put("sq_type", sq_type);
            optData.put("sq_leibie", sq_leibie);
        }catch (Exception ex) {
            PrintUtils.printStackTrace(ex);
        }

    }

}

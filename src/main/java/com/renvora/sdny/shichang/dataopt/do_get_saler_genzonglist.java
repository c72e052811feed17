/*
 * Fetches a list for one ccid and parses it into WuZiBase objects. PacketData sends the id from
 * Const.gz_userinfo together with ccid. ParsReturnData logs the whole reply, then puts the list in
 * dataMessage.obj with arg1 0.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.blankj.utilcode.util.LogUtils;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.WuZiBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取跟踪列表
 */

public class do_get_saler_genzonglist extends SdnyJsonBase {
    public String uid;
    public String ccid;

    public do_get_saler_genzonglist() {
        super("do_get_saler_genzonglist");
    }

    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bRet = false;
        ArrayList<WuZiBase> result = new ArrayList<WuZiBase>();
        // The full reply is logged before parsing, so it shows up even when parsing then fails.
        LogUtils.json(outJsonObject.toString());
        try {

            JSONArray array = outJsonObject.getJSONArray("result");
            for (int i = 0; i < array.length(); i++) {
                WuZiBase carpriceconfigBase = new WuZiBase();
                carpriceconfigBase.fromJson(array.getJSONObject(i));
                result.add(carpriceconfigBase);
            }
            bRet = true;

            dataMessage.arg1 = 0;
            dataMessage.obj = result;
        } catch (JSONException e) {
            // On JSONException, arg1 is left at the new Message's default of 0 and obj stays null,
            // so the false return is what marks the failure.
            PrintUtils.printStackTrace(e);


        }

        return bRet;
    }

    public void PacketData() {
        super.PacketData();

        try {
            // The uid sent here is Const.gz_userinfo.id, so Const.gz_userinfo must be non-null
            // before PacketData runs; otherwise a NullPointerException escapes this JSONException
            // handler.
            optData.put("uid", Const.gz_userinfo.id);
            optData.put("ccid", ccid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }


    }


}

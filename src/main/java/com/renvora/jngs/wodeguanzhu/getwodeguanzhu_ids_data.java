/*
 * Request for the "get_usersguanzhu_ids" operation against a fixed JSON interface. PacketData adds
 * no request fields. ParsReturnData reads outJsonObject and builds two lists of
 * singlewodeguanzhudata, one from result.pririvex and one from result.users. It packs both lists
 * into a Bundle on dataMessage.
 */
package com.renvora.jngs.wodeguanzhu;

import android.os.Bundle;
import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getwodeguanzhu_ids_data extends SdnyJsonBase {

    static public String optString = "get_usersguanzhu_ids";

    public getwodeguanzhu_ids_data() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        // A fresh Message is made on each parse. If outJsonObject is null, arg1 keeps its default
        // 0 and obj stays null, but the method returns false.
        dataMessage = new Message();
        boolean isok = false;
        if (outJsonObject != null) {
            try {
                ArrayList<singlewodeguanzhudata> datas_pririvex = new ArrayList<singlewodeguanzhudata>();
                ArrayList<singlewodeguanzhudata> datas_yonghu = new ArrayList<singlewodeguanzhudata>();
                // "result", "pririvex" and "users" are all required; if one is missing the whole
                // parse fails, not just one list.
                JSONObject result = outJsonObject.getJSONObject("result");
                JSONArray pririvex = result.getJSONArray("pririvex");
                JSONArray users = result.getJSONArray("users");
                JSONObject jsonObject = null;
                if (pririvex.length() > 0) {
                    for (int i = 0;i<pririvex.length();i++){
                        jsonObject = pririvex.getJSONObject(i);
                        singlewodeguanzhudata item = new singlewodeguanzhudata();
                        // Each array element becomes its own item, filled by fromJson.
                        item.fromJson(jsonObject);
                        datas_pririvex.add(item);
                    }
                }

                if (users.length() > 0) {
                    for (int i = 0;i<users.length();i++){
                        jsonObject = users.getJSONObject(i);
                        singlewodeguanzhudata item = new singlewodeguanzhudata();
                        item.fromJson(jsonObject);
                        datas_yonghu.add(item);
                    }
                }

                Bundle bundle = new Bundle();
                // The pririvex list goes under "datas_sq" and the users list under "datas_yh";
                // either may be empty.
                bundle.putSerializable("datas_sq",datas_pririvex);
                bundle.putSerializable("datas_yh", datas_yonghu);
                isok = true;
                // arg1 is 0 on success and 1 on any exception; obj is set only on success.
                dataMessage.arg1 = 0;
                dataMessage.obj = bundle;
            }catch (Exception e){
                LogUtil.e(LogTAG, e.getMessage());
                dataMessage.arg1 = 1;
            }
        }
        return isok;
    }

    @Override
    public void PacketData() {

    }
}

/*
 * Fetches the users an exception can be passed to, filtered by fzrid and bukrs, and parses the
 * result array into AnomalyUserBase entries handed back in dataMessage.obj.
 */
package com.renvora.sdny.zhihuioa.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhihuioa.model.AnomalyUserBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取可问询(追责)的人员列表
 */
public class GetAccountAbilityUserList extends SdnyJsonBase {

    /**
     * 责任人id: the list holds the people below this user.
     */
    public String fzrid;
    public String bukrs;

    public GetAccountAbilityUserList() {
        super("get_zhuize_userlist");
        interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // Both public fields are read here, so they must be set before the request is packed.
            optData.put("fzrid", fzrid);
            optData.put("bukrs", bukrs);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    /**
     * On success obj holds a List of AnomalyUserBase.
     */
    @Override
    public boolean ParsReturnData() {
        // Entries keep server order. If any element is not an object, getJSONObject throws partway
        // through; the list built so far is dropped, obj stays null and arg1 is 1.
        List<AnomalyUserBase> list = new ArrayList<>();
        dataMessage = new Message();
        boolean IsSuccess = false;
        try {
            JSONArray result = outJsonObject.getJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                JSONObject object = result.getJSONObject(i);
                AnomalyUserBase base = new AnomalyUserBase();
                base.fromJson(object);
                list.add(base);
            }
            IsSuccess = true;
            // An empty result array is still a success and gives an empty list.
            dataMessage.arg1 = 0;
            dataMessage.obj = list;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
        }
        return IsSuccess;
    }
}

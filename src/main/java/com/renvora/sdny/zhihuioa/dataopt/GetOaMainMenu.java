/*
 * Fetches the OA menu for the signed-in user's organisation: PacketData sends
 * Const.gz_userinfo.organizationid as orgid, and ParsReturnData turns the result array into
 * OaMenuItemBase entries in dataMessage.obj.
 */
package com.renvora.sdny.zhihuioa.dataopt;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhihuioa.model.OaMenuItemBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取OA主菜单 (the menus this user's organisation may use)
 */
public class GetOaMainMenu extends SdnyJsonBase {

    public GetOaMainMenu() {
        super("get_oa_menu");
        interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // Read at packing time, so Const.gz_userinfo must be filled before the request is
            // packed.
            optData.put("orgid", Const.gz_userinfo.organizationid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    /**
     * On success obj holds a List of OaMenuItemBase in server order.
     */
    @Override
    public boolean ParsReturnData() {
        // Example: result [{a},{b},{c}] gives three entries in that order, arg1 0 and true; a
        // missing result gives arg1 1, obj null and false.
        List<OaMenuItemBase> list = new ArrayList<>();
        dataMessage = new Message();
        boolean IsSuccess = false;
        try {
            JSONArray result = outJsonObject.getJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                JSONObject object = result.getJSONObject(i);
                OaMenuItemBase base = new OaMenuItemBase();
                base.fromJson(object);
                list.add(base);
            }
            IsSuccess = true;
            // arg1 0 pairs with the true return here; the catch sets 1 and leaves IsSuccess false.
            dataMessage.arg1 = 0;
            dataMessage.obj = list;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
        }
        return IsSuccess;
    }
}

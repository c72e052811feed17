/*
 * Builds the request for the "do_add_citiao" action and reads back its reply. PacketData first
 * lets the base class fill optData, then adds the edit id, the basic-attribute object and the
 * module array. ParsReturnData reads result.id and result.msg from outJsonObject into dataMessage.
 */
package com.renvora.sdny.citiao.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加词条
 */
public class AddEntry extends SdnyJsonBase {
    public AddEntry() {
        super("do_add_citiao");
    }

    private final String TAG = getClass().getSimpleName();

    /**
     * Defaults to an empty string, so the "editid" key is sent even when no id was set.
     */
    public String editid = "";
    public JSONObject contents;// 基础属性model
    public JSONArray modules;// 模块

    @Override
    public void PacketData() {
        super.PacketData();

        try {
            optData.put("editid", editid);
            optData.put("contents", contents);
            optData.put("modules", modules);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }

    @Override
    public boolean ParsReturnData() {
        boolean blnReflg = false;
        dataMessage = new Message();
        try {
            JSONObject itemData = outJsonObject.getJSONObject("result");

            String idString = itemData.getString("id");
            String msgString = itemData.getString("msg");

            dataMessage.arg1 = 0;
            // An empty id becomes -1, e.g. "" gives arg2 = -1 and "57" gives arg2 = 57; the server
            // message travels separately in obj.
            dataMessage.arg2 = Integer.valueOf(TextUtils.isEmpty(idString) ? "-1" : idString);
            dataMessage.obj = msgString;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

        return blnReflg;
    }
}

/*
 * Requests the session detail entries that are in trading, filtered by seller, buyer, viewer and
 * trade status, and collects them as WuZiBase objects in wuzidatas. PacketData sends seven fields,
 * all defaulting to "", so every key is present even when unset. ParsReturnData appends each
 * element of the "result" array.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.WuZiBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取交易中的场次明细列表
 */
public class GetchangciData_womaichu extends SdnyJsonBase {


    public GetchangciData_womaichu() {
        super("do_get_changcimingxi_list_jiaoyi");
    }

    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            // A missing "result" throws JSONException, which is caught below and reported
            // as a failed parse.
            JSONArray result = outJsonObject.getJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                JSONObject newsObject = result.getJSONObject(i);
                WuZiBase wziButton = new WuZiBase();
                wziButton.fromJson(newsObject);
                // Appends to the instance list without clearing it, so a second parse on the same
                // object adds to the first. On failure, the entries parsed before the bad element
                // remain.
                wuzidatas.add(wziButton);
            }
            dataMessage.arg1 = 0;
            dataMessage.obj = wuzidatas;
            return true;
        } catch (JSONException e) {
            dataMessage.arg1 = 1;
            PrintUtils.printStackTrace(e);
            return false;
        }
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
           optData.put("creatorid", this.creatorid);
           optData.put("hasjiaoyi", this.hasjiaoyi);
           optData.put("isjingjia", this.isjingjia);
           optData.put("haskanhuo", this.haskanhuo);
           optData.put("goumai_uid", this.goumai_uid);
           optData.put("kanhuo_uid", this.kanhuo_uid);
           optData.put("sp_jyzt", this.sp_jyzt);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    /**
     * Also handed out as dataMessage.obj, so the caller and this object share one list.
     */
    public ArrayList<WuZiBase> wuzidatas = new ArrayList<WuZiBase>();
    public String creatorid ="";//卖家id
    public String hasjiaoyi ="";
    public String goumai_uid ="";//买家id
    public String kanhuo_uid ="";
    public String sp_jyzt ="";//商品交易状态
    public String isjingjia ="";
    public String haskanhuo ="";
}

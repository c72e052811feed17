/*
 * Requests the supplies of trading sessions, filtered by seller, buyer, viewer, status and session
 * fields, and collects them as WuZiBase objects. PacketData copies fifteen fields into optData.
 * ParsReturnData appends the parsed entries to the public wuzidatas list, which also becomes
 * dataMessage.obj. Fields initialized to "" are always sent as empty strings, while those left
 * null are dropped by put.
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
 * 获取交易场次物资数据
 */
public class GetchangciData extends SdnyJsonBase {
    public String creatorid ="";//卖家id
    public String ccid;
    public String ccids;
    public String hasjiaoyi ="";
    public String relate_ccbt;
    public String goumai_uid ="";//买家id
    public String kanhuo_uid ="";
    public String sp_jyzt ="";//商品交易状态
    public String isjingjia ="";
    public String haskanhuo ="";
    public String isdingxiang ="";
    public String rengou_status;
    public String sign_status;//签到状态
    public String sp_ccbt;
    public String sp_mc;

    public GetchangciData() {
        super("do_get_jiaoyiChangciList");
    }

    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            // getJSONArray throws JSONException for a missing "result", which the
            // JSONException catch reports as a failure.
            JSONArray result = outJsonObject.getJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                JSONObject newsObject = result.getJSONObject(i);
                WuZiBase wziButton = new WuZiBase();
                wziButton.fromJson(newsObject);
                // wuzidatas is not cleared here, so parsing twice on one instance appends the
                // second reply after the first. If an element fails midway, the entries added
                // before it stay in the list.
                wuzidatas.add(wziButton);
            }
            dataMessage.arg1 = 0;
            // obj holds the same list object as wuzidatas, so later changes through either
            // reference are seen by both.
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
           optData.put("isdingxiang", this.isdingxiang);
           optData.put("ccid", this.ccid);
            optData.put("rengou_status", this.rengou_status);
            optData.put("sign_status", this.sign_status);
            optData.put("sp_ccbt", this.sp_ccbt);
            optData.put("ccids", this.ccids);
            optData.put("relate_ccbt", this.relate_ccbt);
            optData.put("sp_mc", this.sp_mc);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    /**
     * Created once per instance and filled only by ParsReturnData. Callers can also read it
     * directly after a successful parse.
     */
    public ArrayList<WuZiBase> wuzidatas = new ArrayList<WuZiBase>();
}

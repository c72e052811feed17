/*
 * Requests a list of session detail entries, filtered by many optional criteria, and returns them
 * as WuZiBase objects. Callers set any of the public fields before PacketData copies them into
 * optData, often under different wire names. ParsReturnData then converts each element of the
 * "result" array. Fields left null are dropped from the request by put, while baozhengjinStatus,
 * ccids, isKaiShi and istemp have defaults and are therefore always sent.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.WuZiBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取物资列表数据接口
 */
public class GetSuppliesList extends SdnyJsonBase {
    private final String TAG = this.getClass().getSimpleName();
    public String jingjia_start;
    public String jingjia_end;
    public String jingjia_datetype;
    public String gouZhiType;
    public String type;
    public String search_name;
    public String creatorid;
    public String spid;//商品的id
    public String sp_mc;
    /**
     * Defaults to "1", so baozhengjin_status goes out with that value unless a caller overrides
     * it.
     */
    public String baozhengjinStatus = "1";
    public String mmid;//明细id
    public String sqid;//商区id
    public String relate_ccbt;
    public String ccid;//场次id
    public String ccids = "";//多个场次id
    public String isKaiShi = "";//是否开始
    public String rengou_status;
    public String yewu_type;
    public String sign_status;
    public String istemp = "";
    public String isJingJia;
    public String sp_ccbt;
    public String isYouXiao;
    public String isrecommend;
    public String category_parentid;
    public String scopename;
    public String areaid;
    public String check_name;
    public GetSuppliesList() {
        super("do_get_changcimingxi_list");
    }

    public boolean ParsReturnData() {
        dataMessage = new Message();
        List<WuZiBase> user_list = new ArrayList<WuZiBase>();
        try {
            JSONArray lst = outJsonObject.getJSONArray("result");
            for (int i = 0; i < lst.length(); i++) {
                JSONObject newsObject = lst.getJSONObject(i);
                WuZiBase wziButton = new WuZiBase();
                wziButton.fromJson(newsObject);

                user_list.add(wziButton);
            }
            dataMessage.arg1 = 0;
            dataMessage.obj = user_list;

            return true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            // Failure sets arg1 to 1, distinct from the success value 0, and leaves obj unset. A
            // bad element also discards the entries already parsed.
            dataMessage.arg1 = 1;
            return false;
        }
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // These puts run after super.PacketData(), so if the base wrote any of these keys, the
            // value here replaces it.
            optData.put("jingjia_start", this.jingjia_start);
            optData.put("jingjia_end", this.jingjia_end);
            optData.put("jingjia_datetype", this.jingjia_datetype);
            // Several fields go out under names that differ from the Java ones: gouZhiType as
            // czlx, type as sp_dl, mmid as mingxiid, isJingJia as isjingjia, isYouXiao as
            // isyouxiao, isKaiShi as iskaishi and baozhengjinStatus as baozhengjin_status.
            // Renaming a field alone does not change the request.
            optData.put("czlx", this.gouZhiType);
            optData.put("sp_dl", this.type);
            optData.put("mingxiid", this.mmid);
            optData.put("search_name", this.search_name);
            optData.put("creatorid", this.creatorid);
            optData.put("spid", this.spid);
            optData.put("sp_mc", this.sp_mc);
            optData.put("isjingjia", this.isJingJia);
            optData.put("isrecommend", this.isrecommend);
            optData.put("baozhengjin_status", this.baozhengjinStatus);
            optData.put("isyouxiao", this.isYouXiao);
            optData.put("iskaishi", this.isKaiShi);
            optData.put("sp_ccbt", this.sp_ccbt);
            optData.put("sqid", this.sqid);
            optData.put("relate_ccbt", this.relate_ccbt);
            optData.put("ccid", this.ccid);
            optData.put("ccids", this.ccids);
            optData.put("areaid", this.areaid);
            optData.put("scopename", this.scopename);
            optData.put("category_parentid", this.category_parentid);
            optData.put("rengou_status", this.rengou_status);
            optData.put("sign_status", this.sign_status);
            optData.put("istemp", this.istemp);
            optData.put("yewu_type", this.yewu_type);
            optData.put("check_name", this.check_name);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}

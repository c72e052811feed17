/*
 * Sends a do_get_jiaoyiChangciList query built from the public filter fields and parses the
 * reply's result array into WuZiBase objects. Callers fill the fields they need before PacketData
 * runs. ParsReturnData then leaves a List<WuZiBase> in dataMessage.obj with arg1 0, or sets arg1 1
 * and returns false when the reply cannot be read.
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

public class DoGetJingjiaList extends SdnyJsonBase {
    private final String TAG = this.getClass().getSimpleName();
    public String search_name;
    public String isYouXiao;
    public String creatorid;
    public String mmid;
    public String gouZhiType;
    public String check_name;
    public String jingjia_datetype;
    public String jingjia_start;
    public String jingjia_end;
    public String type;
    public String isJingJia;
    public String isrecommend;
    public String spid;
    public String sqid;
    /**
     * Sent as "1" unless changed. isKaiShi, ccids and istemp start as empty strings, so those keys
     * are always present in the request.
     */
    public String baozhengjinStatus = "1";
    public String isKaiShi = "";
    public String ccid;
    public String relate_ccbt;
    public String sp_ccbt;
    public String sp_mc;
    public String ccids = "";
    public String areaid;
    public String scopename;
    public String category_parentid;
    public String rengou_status;
    public String sign_status;
    public String istemp = "";
    /*项目分类ID*/
    public String yewu_type;

    public DoGetJingjiaList() {
        super("do_get_jiaoyiChangciList");
    }

    /**
     * Field names and wire keys differ for czlx (gouZhiType), sp_dl (type) and mingxiid (mmid).
     * Any field still null is dropped by org.json's put rather than sent as null.
     */
    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("jingjia_start", jingjia_start);
            optData.put("jingjia_end", jingjia_end);
            optData.put("jingjia_datetype", jingjia_datetype);
            optData.put("czlx", gouZhiType);
            optData.put("sp_dl", type);
            optData.put("mingxiid", mmid);
            optData.put("search_name", search_name);
            optData.put("creatorid", creatorid);
            optData.put("spid", spid);
            optData.put("sp_mc", sp_mc);
            optData.put("isjingjia", isJingJia);
            optData.put("isrecommend", isrecommend);
            optData.put("baozhengjin_status", baozhengjinStatus);
            optData.put("isyouxiao", isYouXiao);
            optData.put("iskaishi", isKaiShi);
            optData.put("sp_ccbt", sp_ccbt);
            optData.put("sqid", sqid);
            optData.put("relate_ccbt", relate_ccbt);
            optData.put("ccid", ccid);
            optData.put("ccids", ccids);
            optData.put("areaid", areaid);
            optData.put("scopename", scopename);
            optData.put("category_parentid", category_parentid);
            optData.put("rengou_status", rengou_status);
            optData.put("sign_status", sign_status);
            optData.put("istemp", istemp);
            optData.put("yewu_type",yewu_type);
            optData.put("check_name",check_name);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }

    /**
     * Each element of result is handed to WuZiBase.fromJson in order, so list order matches the
     * server's array. One unreadable element fails the whole call, with no list in obj. A
     * zero-length array returns true with an empty list.
     */
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            List<WuZiBase> list = new ArrayList<WuZiBase>();
            JSONArray jsons = outJsonObject.getJSONArray("result");
            for (int i = 0; i < jsons.length(); i++) {
                JSONObject obj = jsons.getJSONObject(i);
                WuZiBase tag = new WuZiBase();
                tag.fromJson(obj);
                list.add(tag);
            }
            dataMessage.arg1 = 0;
            dataMessage.obj = list;
        } catch (JSONException ex) {
            PrintUtils.printStackTrace(ex);
            dataMessage.arg1 = 1;
            return false;
        }
        return true;
    }

}

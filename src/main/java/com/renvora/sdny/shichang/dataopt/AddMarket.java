/*
 * Builds a do_add_wuzi request from a WuZiBase plus the session time window, the opening date and
 * the pricing mode, then reads back the new item id. PacketData chooses unit and quantity from
 * strqipai, turns an empty sp_gmjz into "0" and stamps the current time as uniquetime.
 * ParsReturnData puts the id in arg2 and, for id -1, the server message in obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.WuZiBase;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMarket extends SdnyJsonBase {
    public AddMarket() {
        super("do_add_wuzi");
    }

    public WuZiBase marketBase;
    public String sp_cckssj;
    public String sp_ccjssj;
    public String kaichang_date;
    public String strqipai;

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("sp_mc", marketBase.sp_mc);
            optData.put("sp_gg", marketBase.sp_gg);
            // When strqipai equals "总价", the item goes out as a single lot: unit "批", quantity "1"
            // and iszongjia "1". Any other value, null included, sends the WuZiBase unit and
            // quantity with iszongjia "2".
            if ("总价".equals(strqipai)) {
                optData.put("sp_dw", "批");
                optData.put("sp_sl", "1");
                optData.put("iszongjia", "1");
            } else {
                optData.put("sp_dw", marketBase.sp_dw);
                optData.put("sp_sl", marketBase.sp_sl);
                optData.put("iszongjia", "2");
            }
            optData.put("sp_jj", marketBase.sp_jj);
            optData.put("sp_cqdw", marketBase.sp_cqdw);
            optData.put("sp_sssbmc", marketBase.sp_sssbmc);
            optData.put("sp_sssbxh", marketBase.sp_sssbxh);
            optData.put("sp_sccj", marketBase.sp_sccj);
            // An empty sp_gmjz goes out as "0"; any other value is sent unchanged.
            optData.put("sp_gmjz", marketBase.sp_gmjz.isEmpty()?"0":marketBase.sp_gmjz);
            optData.put("sp_gzsj", marketBase.sp_gzsj);
            optData.put("sp_cfdd", marketBase.sp_cfdd);
            optData.put("sp_whcd", marketBase.sp_whcd);
            optData.put("sp_czxs", marketBase.sp_czxs);
            optData.put("sp_bz", marketBase.sp_bz);
            optData.put("sp_dl", marketBase.sp_dl);
            optData.put("sqid", marketBase.sqid);
            optData.put("fapiao_type", marketBase.fapiao_type);
            optData.put("categorys", marketBase.categorys);

            // Uses the current epoch milliseconds from TimeUtils, so each packing gets a fresh
            // uniquetime.
            optData.put("uniquetime", TimeUtils.getNowMills());
            optData.put("sp_cckssj", sp_cckssj);
            optData.put("sp_ccjssj", sp_ccjssj);
            optData.put("is_shengnei", marketBase.is_shengnei);
            optData.put("daifa_sqid", marketBase.daifa_sqid);
            optData.put("kaichang_date", kaichang_date);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    private final String TAG = this.getClass().getSimpleName();

    // 解析返回数据
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bContinue = false;
        try {
            JSONObject data_jo = outJsonObject.getJSONObject("result");
            String id = data_jo.getString("id");
            // An empty id maps to -1. For example, id "105" gives arg2 105 and obj null, while id
            // "-1" gives arg2 -1 and obj set to msg. arg1 stays 0 in both cases, so callers must
            // inspect arg2.
            dataMessage.arg2 = Integer.valueOf(TextUtils.isEmpty(id) ? "-1" : id);
            dataMessage.arg1 = 0;
            if (!TextUtils.isEmpty(id) && Integer.valueOf(id) == -1) {
                String msg = data_jo.getString("msg");
                dataMessage.obj = msg;
            }
            bContinue = true;

        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return bContinue;
    }
}

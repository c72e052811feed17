/*
 * Republishes a goods session by copying the fields of a WuZiBase into a do_changci_copy request,
 * then reads back the new session's ids. The caller sets marketBase, and optionally addtion_items,
 * before PacketData runs. ParsReturnData puts the numeric reply id in arg2. For a positive id it
 * also puts a map of ccbh and ccid in obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.WuZiBase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoZaiFaBu extends SdnyJsonBase {


    public DoZaiFaBu() {
        super("do_changci_copy");
    }

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Must be non-null before PacketData, and so must its sp_gmjz, because both are dereferenced
     * without checks.
     */
    public WuZiBase marketBase;
    /**
     * Sent as a nested JSON array under addtion_items. If it is left null, the key is omitted.
     */
    public JSONArray addtion_items;

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("mingxiid", marketBase.id);
            optData.put("sp_mc", marketBase.sp_mc);
            optData.put("sp_gg", marketBase.sp_gg);
            optData.put("sp_dw", marketBase.sp_dw);
            optData.put("sp_sl", marketBase.sp_sl);
            optData.put("sp_jj", marketBase.sp_jj);
            optData.put("sp_cqdw", marketBase.sp_cqdw);
            optData.put("sp_sssbmc", marketBase.sp_sssbmc);
            optData.put("sp_sssbxh", marketBase.sp_sssbxh);
            optData.put("sp_sccj", marketBase.sp_sccj);
            // An empty value is sent as "0", so this field never goes out empty.
            optData.put("sp_gmjz", marketBase.sp_gmjz.isEmpty() ? "0" : marketBase.sp_gmjz);
            optData.put("sp_gzsj", marketBase.sp_gzsj);
            optData.put("sp_cfdd", marketBase.sp_cfdd);
            optData.put("sp_whcd", marketBase.sp_whcd);
            optData.put("sp_czxs", marketBase.sp_czxs);
            optData.put("sp_bz", marketBase.sp_bz);
            optData.put("sp_dl", marketBase.sp_dl);
            optData.put("ccid", marketBase.ccid);
            // The session type is fixed to "4" and its content to an empty string, whatever
            // marketBase holds.
            optData.put("sp_cclx", "4");
            optData.put("sp_ccnr", "");
            optData.put("sp_cckssj", marketBase.sp_cckssj);
            optData.put("sp_ccjssj", marketBase.sp_ccjssj);
            optData.put("jmzdj", marketBase.jmzdj);
            optData.put("jmykj", marketBase.jmykj);
            optData.put("iszongjia", marketBase.iszongjia);
            optData.put("jiajia_step", marketBase.jiajia_step);
            optData.put("daiban_status", marketBase.isdaiban);
            optData.put("is_HideFestival",marketBase.is_HideFestival);
            optData.put("daifa_sqid",marketBase.daifa_sqid);
            optData.put("addtion_items",addtion_items);
            // Any istemp other than exactly "1", including null, is sent as "0".
            optData.put("istemp","1".equals(marketBase.istemp) ? "1" : "0");
            optData.put("partner_code", marketBase.partner_code);
            optData.put("isminus", marketBase.isminus);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        // Succeeds once the result id has been read, even if later parsing fails
        boolean parsed = false;
        try {
            // optJSONObject yields null when result is missing, and the next line then throws. The
            // broad catch turns that into arg1 1 with a fixed failure text and a false return.
            JSONObject jsonObject = outJsonObject.optJSONObject("result");
            String id = jsonObject.optString("id");
            parsed = true;
            dataMessage.arg1 = 0;
            // For example, id "42" gives arg2 42 and obj a map of the reply's ccbh and ccid, while
            // id "-1" gives obj the server's msg. An empty id becomes -2 and leaves obj null. A
            // non-numeric id throws after parsed is set, so the catch fills in the failure text
            // yet the method returns true.
            dataMessage.arg2 = Integer.parseInt(TextUtils.isEmpty(id) ? "-2" : id);

            Map<String, String> ids = new HashMap<>();
            if (Integer.parseInt(TextUtils.isEmpty(id) ? "-2" : id) > 0) {
                ids.put("ccbh", jsonObject.optString("ccbh"));
                ids.put("ccid", jsonObject.optString("ccid"));
                dataMessage.obj = ids;
            }

            if (Integer.parseInt(TextUtils.isEmpty(id) ? "-2" : id) == -1) {
                dataMessage.obj = jsonObject.optString("msg");
            }

        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
            dataMessage.obj = "网络连接失败";
        }
        return parsed;
    }
}

/*
 * Submits a goods-viewing application (ccid, note khbz, spid and chosen date) to do_add_khsq and
 * decodes the reply. arg1 is always 0 and arg2 carries the outcome. A -2 comes with a message
 * string in obj, and any other id comes with a KanHuoShuoMing built from the first kanhuo_info
 * entry.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.KanHuoShuoMing;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 申请看货
 */
public class DoKanHuoShenQing extends SdnyJsonBase {
    public DoKanHuoShenQing() {
        super("do_add_khsq");
    }

    public String ccid;
    public String khbz;
    public String spid;
    public String sel_date;

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("ccid", ccid);
            optData.put("khbz", khbz);
            optData.put("spid", spid);
            optData.put("sel_date", sel_date);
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
            JSONObject subObj = outJsonObject.getJSONObject("result");
            String id = subObj.getString("id");
            parsed = true;
            dataMessage.arg1 = 0;
            // An empty id becomes -2 here, but the next check needs the literal text -2. An empty
            // id therefore still takes the kanhuo_info branch.
            dataMessage.arg2 = Integer.parseInt(TextUtils.isEmpty(id) ? "-2" : id);
            if (!TextUtils.isEmpty(id) && "-2".equals(id)) {
                dataMessage.obj = subObj.getString("msg");
            } else {
                KanHuoShuoMing shuoMing = new KanHuoShuoMing();
                JSONArray array = subObj.getJSONArray("kanhuo_info");
                // An empty kanhuo_info array makes this throw. The catch then sets arg2 -2 with
                // the fixed failure text, and the method still returns true.
                JSONObject obj = array.getJSONObject(0);
                shuoMing.fromJson(obj);
                dataMessage.obj = shuoMing;
            }

        } catch (JSONException ex) {
            PrintUtils.printStackTrace(ex);
            dataMessage.arg1 = 0;
            dataMessage.arg2 = -2;
            dataMessage.obj = "申请看货失败";
        }
        return parsed;
    }

}

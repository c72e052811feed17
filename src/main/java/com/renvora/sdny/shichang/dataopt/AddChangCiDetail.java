/*
 * Packs the six public fields into optData for do_add_changci_mingxi, each under the server's key:
 * zuiDiJia as jmzdj, yiKouJia as jmykj, buChang as jiajia_step and type as iszongjia. It then
 * reads the reply's id and bianhao into dataMessage. arg1 0 means success, with the numeric id in
 * arg2 and bianhao in obj; arg1 1 carries a message in obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddChangCiDetail extends SdnyJsonBase {

    public String ccID;
    public String spID;
    public String zuiDiJia;
    public String yiKouJia;
    public String buChang;
    public String type;

    /**
     * The log tag is the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();

    public AddChangCiDetail() {
        super("do_add_changci_mingxi");

    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("ccid", ccID);
            optData.put("spid", spID);
            optData.put("jmzdj", zuiDiJia);
            optData.put("jmykj", yiKouJia);
            optData.put("jiajia_step", buChang);
            optData.put("iszongjia", type);

        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    // 解析返回数据
    @Override
    public boolean ParsReturnData()

    {
        dataMessage = new Message();
        boolean bContinue = false;
        try {
            JSONObject data_jo = outJsonObject.getJSONObject("result");
            bContinue = true;
            // Both id and bianhao use getString, so a reply lacking bianhao goes to the catch even
            // when id is "-1".
            String id = data_jo.getString("id");
            String bianhao = data_jo.getString("bianhao");
            LogUtil.i(TAG, "ParsReturnData: " + bianhao);

            if ("-1".equals(id)) {        // 失败
                dataMessage.arg1 = 1;
                dataMessage.obj = data_jo.optString("msg");
            } else {                                    // 成功返回 id 和编号
                dataMessage.arg1 = 0;
                // The numeric id travels in arg2 because obj already holds bianhao. For example,
                // id "58" gives arg2 58.
                dataMessage.arg2 = Integer.parseInt((id != null ? id : "-1"));
                dataMessage.obj = bianhao;
            }
        } catch (JSONException e) {
            bContinue = false;
            dataMessage.arg1 = 1;
            dataMessage.obj = "创建场次失败请重新尝试";
            PrintUtils.printStackTrace(e);
        }
        return bContinue;
    }
}

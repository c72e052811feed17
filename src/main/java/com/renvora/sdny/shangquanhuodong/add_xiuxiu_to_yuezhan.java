/*
 * Request object for "do_add_yuezhan" that carries the same fields as add_dese_to_yuezhan but
 * sends no "from" key. The caller sets the public fields and starts the request. PacketData copies
 * them into optData, and ParsReturnData reads the reply's "result" object into a singlefanhuidata
 * placed in dataMessage for the caller's handler.
 */
package com.renvora.sdny.shangquanhuodong;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONObject;

public class add_xiuxiu_to_yuezhan extends SdnyJsonBase{
    public static String optString = "do_add_yuezhan";
    public add_xiuxiu_to_yuezhan() {
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    public String xx_type = "";
    public String xx_title = "";
    public String xx_content = "";
    public String xx_top_pic = "";
    public String is_jiaji = "";
    public String xx_splish_pic = "";
    public String xx_starttime = "";
    public String xx_endtime = "";
    public String xx_max_post = "";
    public String xx_postuid = "";
    public String xx_rep_money = "";
    public String xx_rep_content = "";
    public String canyuid = "";
    public String pririvex_id = "";


    @Override
    public boolean ParsReturnData() {
        // Each parse starts a new Message. arg1 = 0 means obj is the parsed singlefanhuidata, and
        // arg1 = 1 means obj is the raw recvString.
        dataMessage = new Message();
        // With no parsed reply, false is returned and the Message keeps its defaults.
        if (outJsonObject != null) {
            try {
                // A missing or non-object "result" throws here and leads to the failure branch.
                JSONObject Result = outJsonObject.getJSONObject("result");
                singlefanhuidata resultdata = new singlefanhuidata();
                resultdata.fromJson(Result);
                dataMessage.arg1 = 0;
                dataMessage.obj = resultdata;
                return true;
            } catch (Exception ex) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, ex.getMessage());
            }
        }
        return false;
    }

    /**
     * 发送数据打包
     */
    @Override
    public void PacketData() {
        try {
            optData.put("xx_type",xx_type);
            optData.put("xx_title",xx_title);
            optData.put("xx_content",xx_content);
            optData.put("xx_top_pic",xx_top_pic);
            optData.put("xx_splish_pic",xx_splish_pic);
            optData.put("xx_starttime",xx_starttime);
            optData.put("xx_endtime",xx_endtime);
            optData.put("xx_max_post",xx_max_post);
            // xx_postuid as set by the caller is not used. The value always comes from
            // Const.gz_userinfo, and is_jiaji is never packed.
            optData.put("xx_postuid", Const.gz_userinfo.id);
            optData.put("xx_rep_money",xx_rep_money);
            optData.put("xx_rep_content",xx_rep_content);
            optData.put("pririvex_id",pririvex_id);
            optData.put("canyuid",canyuid);
        } catch (Exception e) {
            // A put failure is only logged, so the request goes out with whatever keys were added
            // before it.
            PrintUtils.printStackTrace(e);
        }

    }

}

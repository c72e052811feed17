/*
 * Request object behind the transfer action. PacketData puts sqid and kfid into optData, and
 * optString is passed to the superclass. ParsReturnData fills dataMessage with arg1 and the parsed
 * fanhuidata, which is the shape zhuanrangHandler in Zhuanranggei_Adapter reads.
 */
package com.renvora.jngs.zhuanranggei;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the do_pririvex_zhuanrang request, which transfers circle sqid to the user kfid.
 */
public class zhuanranggeidatas extends SdnyJsonBase {

    public static String optString = "do_pririvex_zhuanrang";
    public String sqid = "";
    public String kfid = "";

    // 存放解析后的返回数据
    public singlefanhuidata fanhuidata = new singlefanhuidata();

    public zhuanranggeidatas() {
        super(optString);
        interfaceUrl = "https://appyd.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        Boolean bolret = false;
        dataMessage = new Message();

        // With no parsed reply, false is returned before arg1 or obj are set.
        if (null == outJsonObject) {
            return bolret;
        }
        try {
            // optJSONObject yields null when result is missing or is not an object. Any exception
            // from fromJson sets arg1 to 1 and leaves the return value false.
            JSONObject sheep = outJsonObject.optJSONObject("result");
            fanhuidata.fromJson(sheep);
            dataMessage.arg1 = 0;
            dataMessage.obj = fanhuidata;
            bolret = true;
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
            dataMessage.arg1 = 1;
        }
        return bolret;
    }

    @Override
    public void PacketData() {
        // 打包要输出的数据
        try {
            optData.put("sqid", sqid);
            optData.put("kfid", kfid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}

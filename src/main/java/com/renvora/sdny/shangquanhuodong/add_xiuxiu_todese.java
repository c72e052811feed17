/*
 * Request object whose reply is handled like the other add requests. ParsReturnData reads the
 * "result" object into a singlefanhuidata and puts it in dataMessage with arg1 = 0, or puts the
 * raw reply text there with arg1 = 1 when parsing fails. Callers set the four public fields before
 * the request runs, and PacketData copies them verbatim.
 */
package com.renvora.sdny.shangquanhuodong;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONObject;

/**
 * Sends "do_add_dese" with only pid, from, pririvex_id and canyuid. from defaults to "xiuxiu".
 */
public class add_xiuxiu_todese extends SdnyJsonBase{
    public static String optString = "do_add_dese";
    public add_xiuxiu_todese() {
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    public String pid = "";
    /**
     * Callers may overwrite this default before the request is packed. Whatever value is held at
     * packing time is sent as "from".
     */
    public String from = "xiuxiu";
    public String canyuid = "";
    public String pririvex_id = "";


    @Override
    public boolean ParsReturnData() {
        // A new Message per parse, so an earlier outcome never leaks into this one.
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                // Throws when "result" is absent or not an object, which gives arg1 = 1 with the
                // raw text.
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
            optData.put("pid",pid);
            optData.put("from",from);
            optData.put("pririvex_id",pririvex_id);
            optData.put("canyuid",canyuid);
        } catch (Exception e) {
            // A failed put is only logged. Keys added before the failure remain.
            PrintUtils.printStackTrace(e);
        }

    }

}

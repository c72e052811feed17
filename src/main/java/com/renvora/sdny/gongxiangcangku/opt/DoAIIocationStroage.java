/*
 * Sends one stock-in action to the service "gxck_ruku_zhixing". The caller sets the public fields,
 * then PacketData adds them to optData after the base setup. ParsReturnData copies result.id into
 * dataMessage.arg2 and result.msg into dataMessage.obj. Callers read the outcome from dataMessage,
 * not from the return value.
 */
package com.renvora.sdny.gongxiangcangku.opt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.workflow.uitl.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DoAIIocationStroage extends SdnyJsonBase
{

    public String zdbdh;
    public String ernam;
    public String zdbhxmh;
    public String iscangku;
    public String kuwei_id;

    public DoAIIocationStroage()
    {
        super("gxck_ruku_zhixing");
    }

    @Override
    public void PacketData()
    {
        super.PacketData();
        try {
            optData.put("zdbdh", zdbdh);
            optData.put("ernam", ernam);
            optData.put("zdbhxmh", zdbhxmh);
            // iscangku and kuwei_id are sent only when iscangku is exactly "1". Any other value
            // leaves both keys out, so kuwei_id has no effect on its own.
            if ("1".equals(iscangku)) {
                optData.put("iscangku", iscangku);
                optData.put("kuwei_id", kuwei_id);
            }
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }

    @Override
    public boolean ParsReturnData()
    {
        dataMessage = new Message();
        JSONObject dataObj;
        try {
            dataObj = outJsonObject.getJSONObject("result");
            String idStr = dataObj.getString("id");
            String msgStr = dataObj.getString("msg");
            // An empty id becomes -1: "3" gives 3 and "" gives -1. A non-numeric id makes parseInt
            // throw NumberFormatException, which this catch does not handle.
            dataMessage.arg2 = Integer.parseInt(TextUtil.isEmpty(idStr)?"-1":idStr);
            dataMessage.obj = msgStr;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

        // Returns false on every path, including a successful parse.
        return false;
    }

}

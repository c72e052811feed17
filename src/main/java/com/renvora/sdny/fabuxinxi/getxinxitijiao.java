/*
 * Builds a request to the JSON interface under the operation name in optString and turns its reply
 * into a singlefanhuidata. The caller fills the seventeen public string fields. PacketData copies
 * each of them into optData under a key of the same name. ParsReturnData reads the reply's
 * "result" object and leaves the outcome in dataMessage: arg1 0 with the parsed object, or arg1 1
 * with the raw recvString.
 */
package com.renvora.sdny.fabuxinxi;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONObject;

/**
 * Request that submits a pririvex message built from the public fields below; the result arrives
 * as a singlefanhuidata.
 */
public class getxinxitijiao extends SdnyJsonBase {
    public getxinxitijiao() {
        // optString is static, so it is already set when the constructor passes it up as the
        // operation name.
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        boolean parseResult = false;
        // A fresh Message on each parse keeps arg1 and obj from an earlier reply from carrying
        // over.
        dataMessage = new Message();
        // With no parsed reply this returns false and leaves dataMessage untouched, at arg1 0 and
        // obj null.
        if (outJsonObject != null) {
            try {
                // getJSONObject throws when "result" is absent or not an object, and the catch
                // below then reports failure.
                JSONObject itemJson = outJsonObject.getJSONObject("result");
                singlefanhuidata fanhuiData = new singlefanhuidata();
                fanhuiData.fromJson(itemJson);
                parseResult = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = fanhuiData;
                parseResult = true;
            } catch (Exception ex) {
                // Failure hands back the raw response text, so the receiver of dataMessage can
                // still inspect what came back.
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, ex.getMessage());
            }
        }
        return parseResult;
    }

    @Override
    public void PacketData() {
        // If any put throws, the stack trace is printed and optData keeps only the keys added
        // before that point.
        try {
            this.optData.put("sqid", this.sqid);
            this.optData.put("msg_type", this.msg_type);
            this.optData.put("msg_title", this.msg_title);
            this.optData.put("parent_id", this.parent_id);
            this.optData.put("msg_content", this.msg_content);
            this.optData.put("is_jiaji", this.is_jiaji);
            this.optData.put("msg_tag", this.msg_tag);
            this.optData.put("use_maxprice", this.use_maxprice);
            this.optData.put("max_price", this.max_price);
            this.optData.put("wz_price", this.wz_price);
            this.optData.put("msg_to_usrid", this.msg_to_usrid);
            this.optData.put("msg_is_simi", this.msg_is_simi);
            this.optData.put("fankui_type", this.fankui_type);
            this.optData.put("fankui_typename", this.fankui_typename);
            this.optData.put("contact_way", this.contact_way);
            this.optData.put("linker_name", this.linker_name);
            this.optData.put("linker_phone", this.linker_phone);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

    /**
     * Each field defaults to "", so a field the caller never sets is still sent, as an empty
     * string.
     */
    public String sqid = "";
    public String msg_type = "";
    public String msg_title = "";
    public String parent_id = "";
    public String msg_content = "";
    public String is_jiaji = "";
    public String msg_tag = "";

    public String use_maxprice = "";
    public String max_price = "";
    public String wz_price = "";
    public String msg_to_usrid = "";
    public String msg_is_simi = "";
    public String fankui_type = "";
    public String fankui_typename = "";
    public String contact_way = "";
    public String linker_name = "";
    public String linker_phone = "";


    public static String optString = "do_add_shangquanmessage";
}

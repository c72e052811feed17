/*
 * Requests a user's invoice list and turns the reply's "result" array into a list of
 * InvoceInfoListBase objects. PacketData copies uid and kaipiaoid into optData for the request.
 * ParsReturnData reads outJsonObject and leaves the outcome in dataMessage: arg1 0 with the list
 * in obj on success, or arg1 1 on a parse failure.
 */
package com.renvora.jngs.activity;

import android.os.Message;

import com.renvora.plat.dataopt.JngsJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.InvoceInfoListBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class get_invoice_info_list extends JngsJsonBase {
    public static String optString = "get_kaipiao_list";

    public get_invoice_info_list() {
        super(optString);
        interfaceUrl = "https://invoice.example/Interface/jsoninterface.ashx";
    }

    public String uid;
    public String kaipiaoid;


    @Override
    public boolean ParsReturnData() {
        // The Message is replaced before the null check. With no reply the method returns false
        // while arg1 keeps a new Message's default of 0, so callers must check the return value,
        // not just arg1.
        dataMessage = new Message();
        if (outJsonObject == null)
            return false;
        try {
            dataMessage = new Message();
            JSONArray jbase = outJsonObject.getJSONArray("result");
            dataMessage.arg1 = 0;

            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build InvoceInfoListBase items instead of untyped maps.
            java.lang.reflect.Type type = new TypeToken<List<InvoceInfoListBase>>() {
            }.getType();
            // Gson parses the array's text form. A missing "result" key or malformed JSON lands in
            // the catch with arg1 1.
            List<InvoceInfoListBase> kaipiaodatas = gson
                    .fromJson(jbase.toString(), type);

            dataMessage.obj = kaipiaodatas;
            return true;
        } catch (Exception e) {
            dataMessage.arg1 = 1;
            PrintUtils.printStackTrace(e);
        }
        return false;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("uid", uid);
            // kaipiaoid is sent under the key "editid".
            optData.put("editid", kaipiaoid);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}

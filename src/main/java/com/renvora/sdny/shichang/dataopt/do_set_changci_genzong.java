/*
 * Sends a prepared JSONArray under the key "genzonglist" and returns the integer id from the
 * reply's "result" object, with arg1 0 on success and 1 on a parse error.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.genzonglistBase;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存跟踪场次
 */

public class do_set_changci_genzong extends SdnyJsonBase {
    public String uid;



    public HashMap<String, String> hashMap = new HashMap<>();
    JSONObject json = new JSONObject(hashMap);

    /**
     * Callers must fill this before PacketData runs, because it is the only value this class adds
     * to the request.
     */
    public JSONArray listjsonObject;

    public ArrayList<genzonglistBase> genzonglistBase = new ArrayList<>();

    public do_set_changci_genzong() {
        super("do_set_changci_genzong");
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bRet = false;
        int result = 0;
        try {

            JSONObject jsonObject = outJsonObject.getJSONObject("result");
            // For example, a reply of {"result":{"id":3}} gives obj 3 and arg1 0. A reply without
            // id throws, which gives arg1 1 with obj null.
            result = jsonObject.getInt("id");
            bRet = true;
            dataMessage.arg1 = 0;
            dataMessage.obj = result;

        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);

            dataMessage.arg1 = 1;
        }

        return bRet;
    }

    public void PacketData() {
        super.PacketData();

        try {
            optData.put("genzonglist", listjsonObject);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }


    }


}

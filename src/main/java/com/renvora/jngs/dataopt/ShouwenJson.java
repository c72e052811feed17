/*
 * Sends one request whose operation name is passed to the constructor. The public string fields
 * become request parameters, and any sendArrList entries are added as extra ones. The reply is
 * read in one of two shapes: a result array, where every key of each object is copied into a row
 * of retRows, or a single result object, whose id is kept in biaoji. Either shape yields a new
 * dataMessage with arg1 0; when both fail, the method returns false and dataMessage is not
 * replaced.
 */
package com.renvora.jngs.dataopt;

import android.os.Message;

import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShouwenJson extends SdnyJsonBase {
    public String currentPage = "";
    public String uid = "";
    public String state = "";
    public String channel = "";
    public String taxcode = "";
    public String nashuiname = "";
    public String banshuiname = "";
    public String telepohone = "";
    public String overdate = "";
    public String type = "";
    public String question = "";
    public String classs = "";
    public String reply = "";
    public String qid = "";
    public String answer = "";
    /**
     * phone and biaoji start as null, unlike the other fields; org.json removes a key when it is
     * put with null, so phone is left out of the request until it is set.
     */
    public String phone;
    public String biaoji;

    public ArrayList<HashMap<String, String>> retRows;

    public ShouwenJson(String optString) {
        super(optString);
        interfaceUrl = "https://api.example/Interface/sgydatainterface.ashx";

        retRows = new ArrayList<HashMap<String, String>>();
    }

    @Override
    public boolean ParsReturnData() {
        boolean retbool = false;
        if (this.outJsonObject != null) {
            try {
                JSONArray jsonArray = outJsonObject.getJSONArray("result");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonobj = jsonArray.getJSONObject(i);
                    HashMap<String, String> curResult = new HashMap<String, String>();
                    Iterator<String> itor = jsonobj.keys();
                    // The while loop drains the key iterator on the first pass, so later passes of
                    // the outer loop find nothing left; each key is copied once.
                    for (int j = 0; j < jsonobj.length(); j++) {
                        while (itor.hasNext()) {
                            String ThisField = itor.next().toString();
                            String ThisValue = jsonobj.optString(ThisField);
                            curResult.put(ThisField, ThisValue);
                        }
                    }
                    // Rows are appended without clearing retRows, so reusing an instance keeps the
                    // earlier rows.
                    retRows.add(curResult);
                }

                dataMessage = new Message();
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                retbool = true;

            } catch (Exception e) {
                // result 不是数组时，按单个对象读取其 id
                try {
                    // Reached when result is not an array or an element fails to parse. In the
                    // latter case the rows already appended stay in retRows, and getJSONObject on
                    // the array then throws, giving false.
                    JSONObject json = outJsonObject.getJSONObject("result");

                    biaoji = json.optString("id").toString();

                    dataMessage = new Message();
                    dataMessage.arg1 = 0;
                    dataMessage.obj = biaoji;
                    retbool = true;


                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        }
        return retbool;
    }

    @Override
    public void PacketData() {
        try {
            if (sendArrList != null) {
                Set<String> KeysSet = sendArrList.keySet();
                if (KeysSet != null) {
                    // Copies each entry under its own key; a null map adds nothing.
                    for (Object curKeyStr : KeysSet) {

                        Object curInputData = sendArrList.get(curKeyStr);
                        optData.put((String) curKeyStr, curInputData);

                    }
                }
            }
        } catch (JSONException e) {
            LogUtil.e(LogTAG, e.getMessage());
        }

    }

    @Override
    public void prepareCustomData() {
        try {
            optData.put("currentpage", currentPage);
            optData.put("state", state);
            optData.put("channel", channel);
            optData.put("taxcode", taxcode);
            optData.put("nashuiname", nashuiname);
            optData.put("banshuiname", banshuiname);
            optData.put("telepohone", telepohone);
            optData.put("overdate", overdate);
            optData.put("type", type);
            optData.put("question", question);
            optData.put("classs", classs);
            optData.put("reply", reply);
            optData.put("qid", qid);
            optData.put("answer", answer);
            optData.put("phone", phone);


        } catch (Exception ex) {
            LogUtil.e(LogTAG, ex.getMessage());
        }
        //更新本次请求得customdata信息
        super.prepareCustomData();
    }


}

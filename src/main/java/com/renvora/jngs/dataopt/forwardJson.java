/*
 * Generic request whose operation name comes from the caller: parameters are copied from
 * sendArrList into optData by PacketData and from the public fields by prepareCustomData.
 * ParsReturnData accepts two reply shapes, a "result" array whose objects become string-to-string
 * maps in retRows, or a single "result" object whose "id" is stored in the id field and returned
 * as dataMessage.obj.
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

public class forwardJson extends SdnyJsonBase
{
    public String currentPage = "";

    public String uid = "";
    public String phone = "";
    public String id = "";
    public String qid = "";
    public String mark_type = "";
    public String struid = "";
    public String date = "";
    public String reason = "";
    public String warning_id = "";
    public String remark_txt = "";
    public String biaoji;



    public forwardJson(String strOptName) {
        super(strOptName);

    }

    public ArrayList<HashMap<String, String>> retRows = new ArrayList<HashMap<String, String>>();


    {
        // This instance initializer runs after the base constructor and after the retRows field
        // initializer, so the address here replaces any set by super and retRows starts as a fresh
        // empty list.
        interfaceUrl = "https://data-service.example/Interface/sgydatainterface.ashx";
        retRows = new ArrayList<>();
    }

    @Override
    public boolean ParsReturnData(){
        boolean isRetOK = false;
        if(outJsonObject == null)
            return isRetOK;
        try{
            JSONArray array = outJsonObject.getJSONArray("result");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                HashMap<String,String> map = new HashMap<>();
                Iterator<String> keys = obj.keys();
                for (int j = 0; j<obj.length();j++){
                    while (keys.hasNext()) {
                        String key = keys.next().toString();
                        // Every value is stored as text via optString, so numbers and nested
                        // objects become their string form, e.g. 3 becomes "3".
                        map.put(key,obj.optString(key));
                    }
                }
              retRows.add(map);
            }
            isRetOK = true;
            // dataMessage is only created once the whole array has been read; retRows is not
            // cleared, so repeated parses append to it.
            dataMessage = new Message();
            dataMessage.arg1 = 0;
            dataMessage.obj = retRows;
        }catch(Exception err){
            // "result" may be a single object carrying an id instead of a list
            try {
                JSONObject result = outJsonObject.getJSONObject("result");
                // A missing "id" yields an empty string, which is still reported as success with
                // arg1 0.
                id = result.optString("id").toString();
                dataMessage = new Message();
                dataMessage.arg1 = 0;
                dataMessage.obj = id;

                isRetOK = true;
            } catch (JSONException e) {
                e.printStackTrace();
                dataMessage.arg1 = 1;

                isRetOK = false;
            }
        }
        return isRetOK;

    }

    @Override
    public void PacketData() {
        try
        {
            if(null!=sendArrList) {
                Set<String> set = sendArrList.keySet();
                if(set!=null)
                {
                    // Keys are cast to String for put and each value goes in unchanged, so a null
                    // value removes that key from optData.
                    for (Object key:set)
                    {
                        Object value = sendArrList.get(key);
                        optData.put((String)key, value);
                    }
                }
            }
        } catch (JSONException e) {
            LogUtil.e(LogTAG,e.getMessage());
        }
    }

    @Override
    public void prepareCustomData(){

        try {

            optData.put("currentpage", currentPage);
            optData.put("date", date);
            optData.put("qid", qid);
            optData.put("mark_type", mark_type);
            optData.put("phone", phone);
            optData.put("struid", struid);
            optData.put("warning_id", warning_id);
            optData.put("remark_txt", remark_txt);


        } catch (Exception e) {
            LogUtil.e(LogTAG,e.getMessage());
        }
        // The base step runs after these puts; any key it puts under the same name would replace
        // the value set here.
        super.prepareCustomData();
    }
}

/*
 * Fetches a generic list. The operation name comes from the static optString and the request
 * fields from sendArrList. Each element of the response's result array is reduced to the fields
 * named in RevFieldNameArrList and collected in retRows. Callers get the rows through dataMessage
 * with arg1 0; on failure arg1 is 1 and obj holds the raw response.
 */
package com.renvora.jngs.dataopt;

import android.os.Message;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用的列表获取类,需要把optString改为对应的接口名称,
 * 获取到的列表会根据retRows属性<arraylist>返回
 */
public class GetGeneralListData extends SdnyJsonBase {
    /**
     * 本次接口调用提交的ID数据
     */
    public String softidString = "";
    public ArrayList<HashMap<String, String>> retRows;
    public static String optString = "";

    /**
     * optString is read here, so it must be set before the constructor runs; every operation
     * except nsr_get_fagui_list is sent to the OA interface URL instead of the base default.
     */
    public GetGeneralListData() {
        super(optString);
        if (!optString.equals("nsr_get_fagui_list")) {
            interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;

        }
        retRows = new ArrayList<HashMap<String, String>>();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean retbool = false;
        if (this.outJsonObject != null) {
            try {
                JSONArray jsonArray = outJsonObject.getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonobj = jsonArray.getJSONObject(i);
                    HashMap<String, String> curResult = new HashMap<String, String>();
                    // Without a field list no row is added, so the call still succeeds but retRows
                    // stays as it was.
                    if (RevFieldNameArrList != null) {
                        for (int j = 0; j < RevFieldNameArrList.size(); j++) {
                            String ThisField = RevFieldNameArrList.get(j);
                            String ThisValue = jsonobj.optString(ThisField);
                            curResult.put(ThisField, ThisValue);
                        }
                        // retRows is never cleared, so parsing again on the same instance appends
                        // to the earlier rows.
                        retRows.add(curResult);
                    }
                }
                retbool = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                retbool = true;
            } catch (Exception e) {
                LogUtil.e(LogTAG, e.getMessage());
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
            }
        }
        return retbool;
    }

    @Override
    public void PacketData() {
        try {
            inJsonObject.put("appid", "A00001");
            if (sendArrList != null) {
                Set<String> KeysSet = sendArrList.keySet();
                if (KeysSet != null) {
                    // Each entry of sendArrList is copied into optData under its own key; a null
                    // map adds nothing.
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

}

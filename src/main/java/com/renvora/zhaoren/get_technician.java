/*
 * Fetches, for one userid, a list of groups in which each group holds its own list of people.
 * ParsReturnData expects result itself to be an array. Each element is read into a
 * single_jishurenyuan_Item, and that element's nested jishurenyuan array is read into
 * single_zhaoren_Item objects appended to the item's zjishurenyuan. On success arg1 is 0 and obj
 * is the list of groups; any exception gives arg1 1 and recvString.
 */
package com.renvora.zhaoren;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class get_technician  extends SdnyJsonBase
{
    public  static String optString = "get_technician";
    public  String   userid = "";
    public ArrayList<single_jishurenyuan_Item> single_jishurenyuan_Itemdata = new ArrayList<>();
    public get_technician() {
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        boolean isSuccess = false;
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();

                // optJSONArray returns null if result is missing or not an array, which makes the
                // length call throw and routes control to the catch.
                JSONArray   result = outJsonObject.optJSONArray("result");
                for (int i = 0; i < result.length(); i++) {
                    single_jishurenyuan_Item item = new single_jishurenyuan_Item();
                    item.fromJson(result.getJSONObject(i));
                    // Every element must have a jishurenyuan array, or getJSONArray throws and the
                    // whole parse fails; an empty array leaves zjishurenyuan empty.
                    JSONArray jsonArray = result.getJSONObject(i).getJSONArray("jishurenyuan");
                    ArrayList<single_zhaoren_Item> item2   = new ArrayList<>();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        single_zhaoren_Item item3 = new single_zhaoren_Item();
                        item3.fromJson(jsonArray.getJSONObject(j));
                        item2.add(item3);
                    }
                    // zjishurenyuan starts empty for each new item, so each group ends up holding
                    // only its own nested entries.
                    item.zjishurenyuan.addAll(item2);
                    single_jishurenyuan_Itemdata.add(item);
                }

                isSuccess = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = single_jishurenyuan_Itemdata;

            } catch (Exception e) {
                isSuccess = false;
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return isSuccess;
    }
    @Override
    public void PacketData() {
        try {
            optData.put("userid", userid);

        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}

/*
 * Requests five groups of people for one ordercode and flattens them into a single list.
 * ParsReturnData reads five arrays under result. For each non-empty array it emits a header item
 * with type "0", followed by one type "1" item per entry, and every item carries a label in
 * typename. The list is wrapped in a Bundle under the key zhaorendata and placed in
 * dataMessage.obj with arg1 0; any exception gives arg1 1 with recvString instead. PacketData only
 * adds ordercode to optData.
 */
package com.renvora.zhaoren;

import android.os.Bundle;
import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class get_people_all  extends SdnyJsonBase
{
    public  static String optString = "do_get_people_all";
    public  String ordercode = "";
    /**
     * Output rows appear in fixed group order: zhidanren, xiaoshourenyuan, daohuorenyuan,
     * rukurenyuan, daohuorukurenyuan. The list is appended to, never reset.
     */
    public ArrayList<single_zhaoren_Item> zhaorendata = new ArrayList<>();
    public get_people_all() {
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

                JSONObject result = outJsonObject.optJSONObject("result");
                // All five arrays are required, because getJSONArray throws if any key is missing,
                // so one absent group fails the whole parse; an empty array is accepted and simply
                // adds nothing.
                JSONArray zhidanrenArray  = result.getJSONArray("zhidanren");
                JSONArray xiaoshourenyuanArray  = result.getJSONArray("xiaoshourenyuan");
                JSONArray daohuorenyuanArray  = result.getJSONArray("daohuorenyuan");
                JSONArray rukurenyuanArray  = result.getJSONArray("rukurenyuan");
                JSONArray daohuorukurenyuanArray  = result.getJSONArray("daohuorukurenyuan");

                // Example: if zhidanren has 2 entries and every other array is empty, the result
                // has 3 rows, one header then the two people; groups with no entries get no
                // header.
                for (int i = 0; i < zhidanrenArray.length(); i++) {

                    // The header is inserted only on the first iteration, so it appears once per
                    // group, and only when the group has at least one entry.
                    if(i==0){
                        single_zhaoren_Item item = new single_zhaoren_Item();
                        item.type = "0";
                        item.typename = "制单人";
                        zhaorendata.add(item);
                    }
                    single_zhaoren_Item item = new single_zhaoren_Item();
                    item.fromJson(zhidanrenArray.getJSONObject(i));
                    item.type = "1";
                    item.typename = "制单人";
                    zhaorendata.add(item);
                }

                for (int i = 0; i < xiaoshourenyuanArray.length(); i++) {

                    // The person object is created before the header is added but appended after
                    // it, so the order is still header, then person.
                    single_zhaoren_Item item = new single_zhaoren_Item();


                    if(i==0){
                        single_zhaoren_Item item2 = new single_zhaoren_Item();
                        item2.type = "0";
                        item2.typename = "销售人员(点击查看技术、财务人员)";
                        zhaorendata.add(item2);
                    }


                    item.fromJson(xiaoshourenyuanArray.getJSONObject(i));
                    item.type = "1";
                    // Person rows in this group carry a different typename from this group's
                    // header row.
                    item.typename = "技术人员";

                    zhaorendata.add(item);
                }
                for (int i = 0; i < daohuorenyuanArray.length(); i++) {

                    if(i==0){
                        single_zhaoren_Item item = new single_zhaoren_Item();
                        item.type = "0";
                        item.typename = "到货人员";
                        zhaorendata.add(item);
                    }
                    single_zhaoren_Item item = new single_zhaoren_Item();
                    item.fromJson(daohuorenyuanArray.getJSONObject(i));
                    item.type = "1";
                    item.typename = "到货人员";
                    zhaorendata.add(item);
                }
                for (int i = 0; i < rukurenyuanArray.length(); i++) {

                    if(i==0){
                        single_zhaoren_Item item = new single_zhaoren_Item();
                        item.type = "0";
                        item.typename = "入库人员";
                        zhaorendata.add(item);
                    }


                    single_zhaoren_Item item = new single_zhaoren_Item();
                    item.fromJson(rukurenyuanArray.getJSONObject(i));
                    item.type = "1";
                    item.typename = "入库人员";
                    zhaorendata.add(item);
                }
                for (int i = 0; i < daohuorukurenyuanArray.length(); i++) {

                    if(i==0){
                        single_zhaoren_Item item = new single_zhaoren_Item();
                        item.type = "0";
                        item.typename = "到货入库";
                        zhaorendata.add(item);
                    }

                    single_zhaoren_Item item = new single_zhaoren_Item();
                    item.fromJson(daohuorukurenyuanArray.getJSONObject(i));
                    item.type = "1";
                    item.typename = "到货入库人员";
                    zhaorendata.add(item);
                }


                // ArrayList implements Serializable, so the whole list travels under one key, and
                // receivers must read it back with the same name.
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("zhaorendata", zhaorendata);


                isSuccess = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = mBundle;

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
            optData.put("ordercode", ordercode);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}

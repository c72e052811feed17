/*
 * Requests the rolling-picture data set from the JSON interface and turns the reply into four
 * lists: rolling pictures, questionnaires, xiuxiu items and promotions. PacketData puts softid
 * into the request. ParsReturnData reads the four arrays under "result" and fills each list
 * through fromJson. It hands the lists to the caller as one Bundle in dataMessage.obj, with arg1 0
 * on success and 1 when parsing fails.
 */
package com.renvora.jngs.topimg;

import android.os.Bundle;
import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class gettopimgdatas   extends SdnyJsonBase {
    public static String optString = "get_rollingpics";
    public gettopimgdatas()
    {
        super(optString);

        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }
    public String softid;

    @Override
    public boolean ParsReturnData() {

        boolean ret_value = false;
        // A new message is made on each call; when outJsonObject is null it is left with arg1 0
        // and no obj, and the method returns false.
        dataMessage = new Message();

        if(outJsonObject != null){
            try {
                JSONObject resultJsonObject = outJsonObject.optJSONObject("result");

                // All four arrays are required: if "result" or any key is missing, optJSONArray
                // yields null, the loop throws, and the catch sets arg1 to 1 with nothing in obj.
                JSONArray jsonArray = resultJsonObject.optJSONArray("sys_rollingpics");//滚动图
                JSONArray wenjuanArray = resultJsonObject.optJSONArray("bs_wenjuan");  //问卷
                JSONArray xiuxiuArray = resultJsonObject.optJSONArray("bs_xiuxiu");   //秀秀
                JSONArray tuiguangArray = resultJsonObject.optJSONArray("bs_tuiguang");//推广

                ArrayList<singlerollingpicsItem> rollingpicslist = new ArrayList<singlerollingpicsItem>();
                for (int i=0;i<jsonArray.length();i++ ) {
                    singlerollingpicsItem pics = new singlerollingpicsItem();
                    pics.fromJson(jsonArray.getJSONObject(i));
                    rollingpicslist.add(pics);
                }
                ArrayList<singlewenjuanItem> wenjuanlist = new ArrayList<singlewenjuanItem>();
                for (int i=0;i<wenjuanArray.length();i++ ) {
                    singlewenjuanItem wenjuan = new singlewenjuanItem();
                    wenjuan.fromJson(wenjuanArray.getJSONObject(i));
                    wenjuanlist.add(wenjuan);
                }
                ArrayList<singlexiuxiuItem> xiuxiulist = new ArrayList<singlexiuxiuItem>();
                for (int i=0;i<xiuxiuArray.length();i++ ) {
                    singlexiuxiuItem xiuxiu = new singlexiuxiuItem();
                    xiuxiu.fromJson(xiuxiuArray.getJSONObject(i));
                    xiuxiulist.add(xiuxiu);
                }
                ArrayList<singletuiguangitem> tuiguanglist = new ArrayList<singletuiguangitem>();
                for (int i=0;i<tuiguangArray.length();i++ ) {
                    singletuiguangitem tuiguang = new singletuiguangitem();
                    tuiguang.fromJson(tuiguangArray.getJSONObject(i));
                    tuiguanglist.add(tuiguang);
                }
                // Callers read the lists back under these four keys; each list may be empty when
                // its array is empty.
                Bundle bundle = new Bundle();
                bundle.putSerializable("rollingpics",rollingpicslist);
                bundle.putSerializable("wenjuan",wenjuanlist);
                bundle.putSerializable("xiuxiu",xiuxiulist);
                bundle.putSerializable("tuiguang",tuiguanglist);
                ret_value = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = bundle;
            } catch (Exception e) {
                LogUtil.e(LogTAG,e.getMessage());
                dataMessage.arg1 = 1;
            }
        }
        return ret_value;
    }

    @Override
    public void PacketData() {
        try {
            // org.json drops a key whose value is null, so an unset softid is left out of the
            // request.
            optData.put("softid",softid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}

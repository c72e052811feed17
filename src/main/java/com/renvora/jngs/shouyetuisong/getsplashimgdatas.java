/*
 * Request for the "get_splash_info" operation at a fixed interface URL, sending no extra
 * parameters. The response's "result" object holds three arrays. Each array element is turned into
 * its own item type via fromJson, and the three lists are packed into a Bundle under "wenjuan",
 * "xiuxiu" and "tuiguang". The Bundle goes into dataMessage.obj with arg1 0. Any exception during
 * parsing is logged and gives arg1 1 with no obj.
 */
package com.renvora.jngs.shouyetuisong;

import android.os.Bundle;
import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.topimg.singletuiguangitem;
import com.renvora.jngs.topimg.singlewenjuanItem;
import com.renvora.jngs.topimg.singlexiuxiuItem;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 启动页数据
 */
public class getsplashimgdatas extends SdnyJsonBase {
    /**
     * Operation name passed to the base constructor, which identifies the request on the server
     * side.
     */
    public static String optString = "get_splash_info";
    public String softid;

    public getsplashimgdatas() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    /**
     * Left empty because this request carries no parameters beyond the operation name.
     */
    @Override
    public void PacketData() {
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        // With no response object, a new Message is returned with its default arg1 of 0 and a null
        // obj, and the method reports false.
        if (null != outJsonObject) {
            try {
                // If "result" or any of the three arrays is absent, a null dereference below
                // throws and the whole parse falls into the catch; an array that is merely empty
                // gives an empty list.
                JSONObject jb = outJsonObject.optJSONObject("result");
                JSONArray wenjuan = jb.optJSONArray("bs_wenjuan");
                JSONArray xiuxiu = jb.optJSONArray("bs_xiuxiu");
                JSONArray tuiguang = jb.optJSONArray("bs_tuiguang");
                ArrayList<singlewenjuanItem> wenjuanlist = new ArrayList<>();
                for (int i = 0; i < wenjuan.length(); i++) {
                    singlewenjuanItem item = new singlewenjuanItem();
                    JSONObject itemjs = wenjuan.getJSONObject(i);
                    item.fromJson(itemjs);
                    wenjuanlist.add(item);
                }
                ArrayList<singlexiuxiuItem> xiuxiulist = new ArrayList<>();
                for (int i = 0; i < xiuxiu.length(); i++) {
                    singlexiuxiuItem item = new singlexiuxiuItem();
                    JSONObject itemjs = xiuxiu.getJSONObject(i);
                    item.fromJson(itemjs);
                    xiuxiulist.add(item);
                }
                ArrayList<singletuiguangitem> tuiguanglist = new ArrayList<>();
                for (int i = 0; i < tuiguang.length(); i++) {
                    singletuiguangitem item = new singletuiguangitem();
                    JSONObject itemjs = tuiguang.getJSONObject(i);
                    item.fromJson(itemjs);
                    tuiguanglist.add(item);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("wenjuan", wenjuanlist);
                bundle.putSerializable("xiuxiu", xiuxiulist);
                bundle.putSerializable("tuiguang", tuiguanglist);

                // Zero marks success for the receiving handler, which reads the lists back from
                // the Bundle by the keys above.
                dataMessage.arg1 = 0;
                dataMessage.obj = bundle;
                return true;
            } catch (Exception e) {
                LogUtil.e(LogTAG, e.getMessage());
                dataMessage.arg1 = 1;
            }
        }
        return false;
    }
}

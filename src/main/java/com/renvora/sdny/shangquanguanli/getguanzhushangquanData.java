/*
 * Fetches the list of business circles a user follows. PacketData sends the user id, user type,
 * whether to include self-created circles, and an optional verification filter. ParsReturnData
 * builds one singleshangquandata per element of the reply's "result" array and places the list in
 * dataMessage with arg1 0. On failure it places the raw reply text there with arg1 1.
 */
package com.renvora.sdny.shangquanguanli;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.quanbushangqun.singleshangquandata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getguanzhushangquanData extends SdnyJsonBase {
    /**
     * 类型名称
     */
    public static String optString = "get_guanzhushangquan_list";

    //参数
    public String class_type="";
    public String user_id="";
    /**
     * 用户类型
     */
    public String usr_type="";
    /**
     * 返回数据源
     */
    public ArrayList<singleshangquandata> retRows;

    /**
     * 是否包含自己创建的商圈
     */
    public String withselfcreate="";

    public String is_renzheng;

    /**
     * retRows is created once per instance. The activity creates a fresh instance for each page,
     * so the list it receives holds only that reply's rows.
     */
    public getguanzhushangquanData(){
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
        retRows =new ArrayList<singleshangquandata>();
    }

    @Override
    public boolean ParsReturnData() {
        //处理数据
        boolean ret = true;
        dataMessage = new Message();
        if(outJsonObject == null)
            return false;
        else{
            try {
                dataMessage = new Message();
                // getJSONArray throws when "result" is missing or is not an array. Control then
                // goes to the catch block, which sends the raw recvString instead of any rows
                // parsed so far.
                JSONArray pjarr = outJsonObject.getJSONArray("result");
                for(int i=0;i<pjarr.length();i++) {
                    JSONObject pj = pjarr.getJSONObject(i);
                    singleshangquandata rows = new singleshangquandata();
                    rows.fromJson(pj);
                    retRows.add(rows);
                }
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = this.recvString;
                LogUtil.e(LogTAG, e.getMessage());
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("withselfcreate",withselfcreate);
            optData.put("user_id",user_id);
            optData.put("usr_type",usr_type);
            // is_renzheng has no default. A null value given to JSONObject.put removes the key, so
            // the filter is left out of the request unless a caller sets it.
            optData.put("is_renzheng",is_renzheng);//是否只显示认证过的
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}

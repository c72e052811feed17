/*
 * Requests the delivery list for one document number and turns each element of the result array
 * into a WuZiBase, returned as a list. PacketData sends sp_djbh. ParsReturnData accepts a missing
 * result array, which its sibling requests do not.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.WuZiBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取交货列表
 *
 */
public class GetJiaoyiList extends SdnyJsonBase {
public String sp_djbh;
    public GetJiaoyiList() {
        super("do_get_JiaoyiList");
    }

    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();
        boolean rtnValue = false;
        List<WuZiBase> pageData = new ArrayList<>();
        try {
            // optJSONArray returns null instead of throwing when result is absent or is not an
            // array. In that case the method yields an empty list with arg1 0 and true.
            JSONArray resultArray = this.outJsonObject.optJSONArray("result");
            if (resultArray != null && resultArray.length()>0) {
                for (int i=0;i<resultArray.length();i++) {
                    JSONObject subJson = resultArray.optJSONObject(i);
                    WuZiBase commonItem = new WuZiBase();
                    commonItem.fromJson(subJson);
                    pageData.add(commonItem);
                }
            }
            rtnValue = true;
            this.dataMessage.arg1 = 0;
            this.dataMessage.obj = pageData;
        }  catch (Exception e) {
            PrintUtils.printStackTrace(e);
            this.dataMessage.arg1 = 1;
            this.dataMessage.obj = "获取数据失败";
        }
        return rtnValue;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("sp_djbh", sp_djbh);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}

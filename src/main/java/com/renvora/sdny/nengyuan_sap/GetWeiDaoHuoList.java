/*
 * Fetches the pushed data on dispatched but not yet arrived orders. The reply's "result" object
 * holds a "weidao_ebelns" array, parsed into YingDaoHuoData items, plus three counts. The list and
 * counts are packed into one WeiDaoHuoBasicData and sent as dataMessage.obj.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取已派已到为到货消息
 */
public class GetWeiDaoHuoList extends SdnyJsonBase {
    public GetWeiDaoHuoList() {
        super("do_get_weidaohuo_tuisong");
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean res = false;
        JSONObject jOBJ = null;
        List<YingDaoHuoData> mDatas;
        try {
            jOBJ = outJsonObject.getJSONObject("result");
            JSONArray jArry = jOBJ.getJSONArray("weidao_ebelns");
            mDatas = new ArrayList<>();
            WeiDaoHuoBasicData temp = new WeiDaoHuoBasicData();
            for (int i = 0; i < jArry.length(); i++) {
                JSONObject jObj = jArry.getJSONObject(i);
                YingDaoHuoData data = new YingDaoHuoData();
                data.fromJson(jObj);
                mDatas.add(data);
            }
            // The counts are read after the array. A missing count key therefore throws and
            // discards the parsed list as well: obj stays null and false is returned.
            temp.weidao_count = jOBJ.getInt("weidao_count");
            temp.total_count = jOBJ.getInt("total_count");
            temp.daohuo_count = jOBJ.getInt("daohuo_count");
            temp.mDatas = mDatas;
            // The result code is placed in what, not in arg1 as the sibling parsers do. Receivers
            // of this request must read what.
            dataMessage.what = 0;
            dataMessage.obj = temp;
            res = true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return res;
    }

    @Override
    public void PacketData() {
        super.PacketData();
    }
}

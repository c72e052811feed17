/*
 * Requests a page of certificate images for a user from the bidding JSON interface, under the
 * get_zhaobiao_certimage operation. PacketData adds the three public string fields to optData.
 * ParsReturnData turns the reply's result array into a list of SetBiddingcfcaImgBase and hands it
 * back through dataMessage.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhaotoubiao.model.SetBiddingcfcaImgBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBiddingcfcaImgPhoto extends SdnyJsonBase {
    public String uid;//用户id	string	必填
    public String certcode;//证书签名后的字符串	stri	必填
    public String currentpage;//分页	string	必填

    public GetBiddingcfcaImgPhoto() {
        super("get_zhaobiao_certimage");
        interfaceUrl = "https://bidding.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        // Base packing runs first, then the three request fields are added. A null field leaves
        // its key out, because put with a null value removes the mapping.
        super.PacketData();
        try {
            optData.put("uid", uid);
            optData.put("certcode", certcode);
            optData.put("currentpage", currentpage);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        List<SetBiddingcfcaImgBase> set_biddingfca_pic_ListBaseList = new ArrayList<>();
        boolean bresult = true;
        try {
            // getJSONArray throws when result is missing or is not an array, so such a reply goes
            // to the catch with arg1 = 1. A result of three objects, for example, yields a list of
            // three entries with arg1 = 0.
            JSONArray resultArray = outJsonObject.getJSONArray("result");
            if (resultArray != null) {
                for (int i = 0; i < resultArray.length(); i++) {
                    JSONObject item = resultArray.getJSONObject(i);
                    SetBiddingcfcaImgBase set_biddingfca_picbase = new SetBiddingcfcaImgBase();
                    set_biddingfca_picbase.fromJson(item);
                    set_biddingfca_pic_ListBaseList.add(set_biddingfca_picbase);
                }
            }
            dataMessage.arg1 = 0;
            dataMessage.obj = set_biddingfca_pic_ListBaseList;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
            bresult = false;
        }
        return bresult;
    }
}

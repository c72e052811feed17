/*
 * Fetches the administrator authorization certificate list for a target user from the bidding JSON
 * interface, under get_ztb_certlist. PacketData sends the four public string fields.
 * ParsReturnData converts each element of the reply's result array into a BiddingadminCertBase and
 * passes the list through dataMessage.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhaotoubiao.model.BiddingadminCertBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//管理员授权列表
public class GetbiddingZtbadmincertlist extends SdnyJsonBase {
    public String uid;
    public String targetuser;//;目标用户登录名	string	必填
    public String currentpage;
    public String serialNumber;

    public GetbiddingZtbadmincertlist() {
        super("get_ztb_certlist");
        interfaceUrl = "https://bidding.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // Null fields are left out of optData, because put with a null value removes the key.
            optData.put("uid", uid);
            optData.put("targetuser", targetuser);
            optData.put("currentpage", currentpage);
            optData.put("serialNumber", serialNumber);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        List<BiddingadminCertBase> BiddingadminCertBaseList = new ArrayList<>();
        boolean bresult = true;
        try {
            // optJSONArray returns null when result is absent or is not an array, so such a reply
            // still succeeds with an empty list and arg1 = 0. Only an element that is not an
            // object makes getJSONObject throw, which sets arg1 = 1 and returns false.
            JSONArray resultArray = outJsonObject.optJSONArray("result");
            if (resultArray != null) {
                for (int i = 0; i < resultArray.length(); i++) {
                    JSONObject item = resultArray.getJSONObject(i);
                    BiddingadminCertBase BiddingadminCertBase = new BiddingadminCertBase();
                    BiddingadminCertBase.fromJson(item);
                    BiddingadminCertBaseList.add(BiddingadminCertBase);
                }
            }
            dataMessage.arg1 = 0;
            dataMessage.obj = BiddingadminCertBaseList;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
            bresult = false;
        }
        return bresult;
    }
}

package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.plat.dataopt.JngsJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhaotoubiao.model.BiddingAnswerBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取招投标系列数据
 */
public class GetAnswerQuestions extends JngsJsonBase {

    public String messageid;

    public GetAnswerQuestions() {
        super("get_dzht_message");
        super.interfaceUrl = "https://api.tender-portal.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("messageid", messageid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    /**
     * "result" must be a JSON array of objects. Any other shape, or a missing key, sets arg1 = 1 and
     * returns false. On success the handler gets the rows as an ArrayList, never null.
     */
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean retStatus = false;
        ArrayList<BiddingAnswerBase> list = new ArrayList<>();
        try {
            JSONArray items = outJsonObject.getJSONArray("result");
            for (int i = 0; i < items.length(); i++) {
                BiddingAnswerBase row = new BiddingAnswerBase();
                row.fromJson(items.getJSONObject(i));
                list.add(row);
            }
            dataMessage.arg1 = 0;
            dataMessage.obj = list;
            retStatus = true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
            retStatus = false;
        }

        return retStatus;
    }

}

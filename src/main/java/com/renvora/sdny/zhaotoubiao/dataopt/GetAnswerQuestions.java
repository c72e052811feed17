package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.plat.dataopt.JngsJsonBase;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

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
     * "result" must be a JSON array. Any other shape, or a missing key, sets arg1 = 1 and returns
     * false. On success the handler gets an empty ArrayList, never null.
     */
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean retStatus = false;
        ArrayList<Object> list = new ArrayList<>();
        try {
            // only checks that "result" is present; the list is returned empty
            outJsonObject.getJSONArray("result");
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

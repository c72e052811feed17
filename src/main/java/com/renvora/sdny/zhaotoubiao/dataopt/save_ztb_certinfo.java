/*
 * Saves certificate information by posting a serial number and a dm flag to the oainterface JSON
 * endpoint. PacketData adds both values. ParsReturnData logs the whole reply and passes its
 * "result" object back as the Message obj with arg1 0. When "result" is not a JSON object, it sets
 * arg1 to 1 and returns false.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.blankj.utilcode.util.LogUtils;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhaotoubiao.model.BiddingListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

//保存证书信息
public class save_ztb_certinfo extends SdnyJsonBase {

    public String serialNumber;
    /**
     * Defaults to "1" and is sent as is unless the caller changes it before PacketData.
     */
    public String dm = "1";


    public save_ztb_certinfo()
    {
        super("save_ztb_certinfo");
        interfaceUrl = "https://app.backend.example/oainterface/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("serialNumber",serialNumber);
            optData.put("dm",dm);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {

        dataMessage = new Message();

        List<BiddingListInfo> certListBases  = new ArrayList<>();

        // Logs the full reply before parsing, so failed parses still leave the raw JSON in the
        // log.
        LogUtils.json(outJsonObject.toString());

        boolean cRet = false;
        try
        {
            dataMessage.arg1 = 0;
            // getJSONObject throws JSONException when "result" is missing or not an object, which
            // leads to the catch branch.
            dataMessage.obj = outJsonObject.getJSONObject("result");

            cRet = true;

        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
        }
        return cRet;
    }

}

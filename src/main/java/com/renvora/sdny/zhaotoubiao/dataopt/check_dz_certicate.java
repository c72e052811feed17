/*
 * Asks the bidding JSON interface, under check_dz_certicate, whether an electronic certificate
 * exists for the current user. It sends the is_qiye flag and company name, and ParsReturnData
 * returns the reply's result object through dataMessage after logging the whole reply.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.blankj.utilcode.util.LogUtils;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONException;

//验证电子证书是否存在
public class check_dz_certicate extends SdnyJsonBase {
    public check_dz_certicate() {
        super("check_dz_certicate");
        interfaceUrl = "https://bidding.example/Interface/jsoninterface.ashx";
    }

    public String is_qiye;
    public String companyname;

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // The uid comes from the global Const.gz_userinfo, not from a field, so it must be set
            // before PacketData runs.
            optData.put("uid", Const.gz_userinfo.id);
            optData.put("is_qiye", is_qiye);
            optData.put("companyname", companyname);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        new ArrayList<>();
        boolean bresult = true;
        LogUtils.json(outJsonObject.toString());
        try {
            dataMessage.arg1 = 0;
            // A missing or non-object result overwrites the arg1 = 0 set just before with 1, and
            // the method returns false.
            dataMessage.obj = outJsonObject.getJSONObject("result");
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
            bresult = false;
        }
        return bresult;
    }
}

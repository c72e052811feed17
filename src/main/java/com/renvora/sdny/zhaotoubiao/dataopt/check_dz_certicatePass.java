/*
 * Asks the bidding JSON interface, under check_dz_certicatePass, about the password state of the
 * current user's electronic certificate. It sends the global user id with the is_qiye flag and
 * company name, and ParsReturnData passes the result object through dataMessage.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONException;

//验证电子证书是否修改密码
public class check_dz_certicatePass extends SdnyJsonBase {
    public check_dz_certicatePass() {
        super("check_dz_certicatePass");
        interfaceUrl = "https://bidding.example/Interface/jsoninterface.ashx";
    }

    public String is_qiye;
    public String companyname;

    @Override
    public void PacketData() {
        super.PacketData();
        try {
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
        boolean bresult = false;
        try {
            dataMessage.arg1 = 0;
            dataMessage.obj = outJsonObject.getJSONObject("result");
            // bresult turns true only after result is read as an object; otherwise arg1 becomes 1.
            bresult = true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
        }
        return bresult;
    }
}

/*
 * Loads the bank accounts for one session id with the "do_get_changci_bank" request against a
 * fixed interface URL, sending ccid. The reply's "result" array is deserialized by Gson into a
 * List<BankInfoBase>. The list is posted in dataMessage.obj with arg1 0. Any parse error sets arg1
 * to 1 and returns false.
 */
package com.renvora.sdny.nengyuan_ec;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.BankInfoBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;

public class bank_account_information extends SdnyJsonBase{

    public static String optString = "do_get_changci_bank";

    public String ccid;

    public bank_account_information()
    {
        super(optString);
        // Overrides the parent's endpoint for this request only.
        this.interfaceUrl = "https://service-b.example/Interface/jsoninterface.ashx";
    }
    @Override
    public boolean ParsReturnData()
    {
        boolean bRtValue = false;
        dataMessage = new Message();
        if(outJsonObject!=null)
        {
            try
            {
                dataMessage = new Message();
                JSONArray jsonResultObject = outJsonObject.getJSONArray("result");
                // arg1 is set before Gson runs. If deserialization throws, the catch resets it to
                // 1.
                dataMessage.arg1 = 0;

                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic List<BankInfoBase> type,
                // which Gson needs to build typed elements.
                List<BankInfoBase> baseData = gson.fromJson(jsonResultObject.toString(),
                        new TypeToken<List<BankInfoBase>>() {}.getType());

                dataMessage.obj = baseData;

                bRtValue = true;
            }
            catch (Exception e)
            {
                dataMessage.arg1 = 1;
                PrintUtils.printStackTrace(e);
            }
        }
        return bRtValue;
    }

    @Override
    public void PacketData()
    {
        try
        {
            optData.put("ccid", ccid);

        }
        catch (Exception e)
        {
            PrintUtils.printStackTrace(e);
        }
    }
}

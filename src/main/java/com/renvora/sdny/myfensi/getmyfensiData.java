/*
 * Fetches the follower list for one user id under the operation get_userfans_list and parses the
 * reply into singleyonghudata rows, the record type the adapter in this package displays.
 * PacketData must run with uid set, and ParsReturnData leaves the rows or the raw reply in
 * dataMessage.
 */
package com.renvora.sdny.myfensi;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//get_userfans_list
public class getmyfensiData extends SdnyJsonBase {

    public static String optString = "get_userfans_list";
    /**
     * Created once in the constructor; this same list is placed in the reply message as obj.
     */
    public ArrayList<singleyonghudata> retRows;

    public String uid = "";
    public String policy_type = "";

    public getmyfensiData() {
        super(optString);
        interfaceUrl = "https://appyd.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singleyonghudata>();
    }

    @Override
    public boolean ParsReturnData() {
        boolean bRet = false;
        dataMessage = new Message();

        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONArray rowsJsonArray = outJsonObject.getJSONArray("result");

                for (int nLoop = 0; nLoop < rowsJsonArray.length(); ++nLoop) {
                    JSONObject jsonSingleObject = rowsJsonArray.getJSONObject(nLoop);
                    singleyonghudata singlelisrow = new singleyonghudata();
                    singlelisrow.fromJson(jsonSingleObject);
                    retRows.add(singlelisrow);
                }

                bRet = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                bRet = true;
            } catch (Exception ex) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, ex.getMessage());
            }
        }

        return bRet;
    }

    @Override
    public void PacketData() {
        // uid goes both to the base strUserId and into the body as "uid", so it must be set before
        // the request is packed.
        strUserId = uid;
        try {
            optData.put("uid", uid);
        } catch (Exception ex) {
            PrintUtils.printStackTrace(ex);
        }
    }
}

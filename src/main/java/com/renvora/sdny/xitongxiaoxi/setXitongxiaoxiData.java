/*
 * Sends the read-count update for one message with operation nsr_updateReadCount, putting the
 * message id into the request. Its parser matches getXitongxiaoxiData's: it expects a "result"
 * array and fills retRows with singlexitongxiaoxidata items, reporting arg1 0. If parsing fails,
 * it reports arg1 1 with the raw reply.
 */
package com.renvora.sdny.xitongxiaoxi;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class setXitongxiaoxiData extends SdnyJsonBase {
    public static String optString = "nsr_updateReadCount";

    /**
     * The caller sets this before RunDataAsync. If it is left unset, an empty string is sent.
     */
    public String id = "";
    public ArrayList<singlexitongxiaoxidata> retRows;

    public setXitongxiaoxiData() {
        super(optString);

        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";

        retRows = new ArrayList<singlexitongxiaoxidata>();
    }

    @Override
    public void PacketData() {
        try {
            optData.put("id", id);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bRet = false;
        // A null reply returns false with arg1 left at 0 and a null obj.
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                // If the reply has no "result" array, getJSONArray throws and the failure branch
                // sets arg1 1.
                JSONArray mAttachArray = outJsonObject.getJSONArray("result");
                for (int i = 0; i < mAttachArray.length(); i++) {
                    JSONObject cellObj = mAttachArray.getJSONObject(i);
                    singlexitongxiaoxidata tmpData = new singlexitongxiaoxidata();
                    tmpData.fromJson(cellObj);
                    retRows.add(tmpData);
                }
                bRet = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                bRet = true;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                bRet = false;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return bRet;
    }
}

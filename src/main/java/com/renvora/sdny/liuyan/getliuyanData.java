/*
 * Builds the message-list request for one pair of users and turns the reply into a Message for the
 * screen's handler. The caller fills liuyandata's from_userid and to_userid. PacketData copies
 * just those two into optData, and ParsReturnData reads the reply's result array into retRows.
 */
package com.renvora.sdny.liuyan;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取两个用户之间的留言(当前页), 新的在前. On success arg1 is 0 and obj the list of
 * singleliuyandata; otherwise arg1 is 1 and obj the raw reply.
 */
public class getliuyanData extends SdnyJsonBase {
    public static String optString = "get_liuyan_xinxi";

    public singleliuyandata liuyandata = new singleliuyandata();
    public ArrayList<singleliuyandata> retRows;

    public getliuyanData() {
        super(optString);
        interfaceUrl = "https://appyd.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singleliuyandata>();
    }

    @Override
    public void PacketData() {
        try {
            optData.put("from_userid", liuyandata.from_userid);
            optData.put("to_userid", liuyandata.to_userid);
        } catch (Exception ex) {
            LogUtil.e(LogTAG, ex.getMessage());
        }
    }

    @Override
    public boolean ParsReturnData() {
        boolean bRet = false;
        dataMessage = new Message();
        // With no parsed reply, the new Message keeps arg1 0 and a null obj, and false is
        // returned.
        if (outJsonObject != null) {
            try {
                // A reply without a result array, or with an element that is not an object, throws
                // here. The catch then reports arg1 1 with the raw text, and rows parsed before
                // the failure stay in retRows.
                JSONArray rowsJsonArray = outJsonObject.getJSONArray("result");
                for (int nLoop = 0; nLoop < rowsJsonArray.length(); ++nLoop) {
                    JSONObject jsonSingleObject = rowsJsonArray.getJSONObject(nLoop);
                    singleliuyandata singlelisrow = new singleliuyandata();
                    singlelisrow.fromJson(jsonSingleObject);
                    retRows.add(singlelisrow);
                }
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
}

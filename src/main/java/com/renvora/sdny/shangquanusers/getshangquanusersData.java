/*
 * Requests the public user list for the circle: PacketData fills the request with the account, and
 * ParsReturnData turns the reply's "result" array into rows handed back in dataMessage. The base
 * class runs the exchange against interfaceUrl with the operation name given to its constructor.
 * The caller's handler reads arg1 as 0 for success with the row list in obj, or 1 for a parse
 * failure.
 */
package com.renvora.sdny.shangquanusers;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.myfensi.singleyonghudata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getshangquanusersData extends SdnyJsonBase {


    public static  String optString = "get_public_users";


    public String class_type = "";
    public String account = "";
    public ArrayList<singleyonghudata> retRows = null;


    public getshangquanusersData() {
        super(optString);

        this.interfaceUrl="https://app.example/Interface/jsoninterface.ashx";


        // Made once per instance and only ever appended to, so each request needs a new object;
        // the activity creates one per load.
        retRows = new ArrayList<singleyonghudata>();

    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (outJsonObject == null) return false;
        try {
            dataMessage = new Message();
            JSONArray jsonArr = outJsonObject.getJSONArray("result");
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject jsonObject = jsonArr.getJSONObject(i);
                // A singleusersdata is a singleyonghudata too: the circle-user lists read the rows
                // as the one, the global search as the other.
                singleyonghudata temp = new singleusersdata();
                temp.fromJson(jsonObject);
                retRows.add(temp);
            }

                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                return true;
        } catch (Exception e) {
            // Any parse error, including a missing "result" key, reports failure and passes the
            // raw response text as obj instead of the rows.
            dataMessage.arg1 = 1;
            dataMessage.obj = recvString;
            LogUtil.e(LogTAG, e.getMessage());
            return false;
        }

    }

    @Override
    public void PacketData() {


            // The current user's id comes from the shared Const.gz_userinfo.
            strUserId = Const.gz_userinfo.id;



        try {
            optData.put("account", this.account);

        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

}

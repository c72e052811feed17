/*
 * Sends ec_zhanghao and ec_pwd with the command "do_ec_zhanghao" and reads the server's reply.
 * PacketData writes both fields into optData and logs any exception. ParsReturnData parses the
 * reply's "result" object into a singlefanhuidata and reports it through dataMessage.
 */
package com.renvora.sdny.nengyuan_ec;

import android.os.Message;

import com.renvora.jngs.activity.single_gz_userinfo_data;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONObject;

public class set_ec_bangding extends SdnyJsonBase {
    public static String optString = "do_ec_zhanghao";// 操作命令字

    /**
     * 参数字段，应用时注意和服务器匹配
     **/
    public String ec_zhanghao;
    /**
     * Neither field has an initial value, so both are null unless assigned before PacketData runs.
     */
    public String ec_pwd;


    /**
     * 初始化,应用时注意和服务器匹配
     */
    public set_ec_bangding() {
        super(optString);
        this.interfaceUrl = "https://appyd.example/Interface/jsoninterface.ashx";

        retRow = new single_gz_userinfo_data();
    }

    public single_gz_userinfo_data retRow;

    /**
     * 数据组包,应用时注意和服务器匹配
     */
    @Override
    public void PacketData() {

        try {
            optData.put("ec_zhanghao", ec_zhanghao);
            optData.put("ec_pwd", ec_pwd);

        } catch (Exception ex) {
            LogUtil.e(LogTAG, ex.getMessage());

        }

    }

    /**
     * 解析返回数据,应用时注意和服务器匹配
     */
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONObject resultJson = this.outJsonObject.optJSONObject("result");
               singlefanhuidata singlefanhuidata =new singlefanhuidata();
                singlefanhuidata.fromJson(resultJson);

                // On success arg1 is 0 and obj is the parsed singlefanhuidata. If parsing throws,
                // arg1 is 1 and obj is the raw recvString.
                dataMessage.arg1 = 0;
                dataMessage.obj = singlefanhuidata;
            } catch (Exception ex) {
                dataMessage.arg1 = 1;
                dataMessage.obj = this.recvString;

                LogUtil.e(LogTAG, ex.getMessage());
            }
        }
        // False is returned on every path, including a null outJsonObject, so the outcome can be
        // read only from dataMessage.arg1.
        return false;
    }
}

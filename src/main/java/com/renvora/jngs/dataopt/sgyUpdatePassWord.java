/*
 * Asks the server to change a password. PacketData puts the old and new password strings into
 * optData, and ParsReturnData reads result.id from the reply.
 */
package com.renvora.jngs.dataopt;

import com.renvora.plat.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 种养员更改密码
 */
public class sgyUpdatePassWord extends SdnyJsonBase{
    static public String optString="do_setpubuser_password";

    public String userid="";
    /**
     * Holds the raw result.id from the last parsed reply; it keeps its earlier value when the
     * reply has no result object.
     */
    public int iRet;


    public String oldpwdString = "";
    public String newpwdString = "";

    public sgyUpdatePassWord() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        boolean isPars = false;
        if (outJsonObject != null)
        {
            try {
               JSONObject inside_object = this.outJsonObject.getJSONObject("result");
               int id=inside_object.optInt("id");
               iRet=id;
               // Unlike the position upload, only an id of exactly 0 counts as success here. For
               // example, 0 returns true, while 3 returns false and leaves iRet at 3.
               if (id==0)
               {
                   isPars = true;
               }

            }catch (Exception ex)
            {
                LogUtil.e(LogTAG, ex.getMessage());
            }
        }
        return isPars;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("oldpwd", oldpwdString);
            optData.put("newpwd", newpwdString);

        } catch (JSONException e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
    }
}

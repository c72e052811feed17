/*
 * Base for the JSON requests here. The constructor sets a default interface URL and the user's
 * area. Subclasses override PacketData to fill the request and ParsReturnData to read the reply.
 * prepareCustomData adds device and user details to optData before handing over to the parent.
 */
package com.renvora.jngs.dataopt;

import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.renvora.jngs.data.Const;
import com.renvora.plat.dataopt.CustomJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class SdnyJsonBase extends CustomJsonBase {
    public ArrayList<String> RevFieldNameArrList;//获取返回值的字段列表
    /**
     * 储需要发送的数据,key为字段名称,
     * value对应字段的值
     */
    public HashMap<String, String> sendArrList;
    public String strAreaID = "0";


    public SdnyJsonBase(String optString) {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
        // The initial "0" is replaced at once by the current user's area.
        strAreaID = Const.curUserArea;
    }

    /**
     * 数据打包处理
     */
    public void PacketData() {

    }

    /**
     * 数据解析
     */
    public boolean ParsReturnData() {
        return false;
    }

    @Override
    public void prepareCustomData() {

        //更新本次请求得customdata信息
        strUserId = Const.gz_userinfo.id;
        if (!TextUtils.isEmpty(interfaceUrl))  //不应该为空
        {
            LogUtil.d(LogTAG, "接口路径: " + interfaceUrl);
        }

        //将设备ID和用户所在的区域信息作为输出参数提交过去
        try {

            // The Android ID is looked up only on first use and cached in Const for later
            // requests.
            if (StringUtils.isEmpty(Const.gz_user_device)) {
                Const.gz_user_device = DeviceUtils.getAndroidID();
            }

            optData.put("equipmentid", Const.gz_user_device);
            optData.put("userarea", com.renvora.plat.data.Const.curUserInfo.OrganizationId);
            optData.put("maversion", "13.1");
        } catch (JSONException e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
        // Runs after the device fields are already in optData.
        super.prepareCustomData();
    }


}

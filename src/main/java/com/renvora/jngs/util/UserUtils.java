/*
 * Keeps the signed-in user in sync between memory and MMKV. logIn writes the user JSON and ids
 * that JngsApplication.initUserData reads on the next start. logOut blanks those keys, resets the
 * tokens and user data, clears three unread-count tables and sends a refresh broadcast and a
 * logout broadcast. The UC token is stored only by saveUcToken and brought back by restoreUcToken,
 * which JngsApplication calls at startup.
 */
package com.renvora.jngs.util;

import com.blankj.utilcode.util.SPUtils;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.activity.single_gz_userinfo_data;
import com.renvora.jngs.yonghurenzheng.ShenherenzhengDao;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.liuyan.LiuyanshuliangDao;
import com.renvora.sdny.shoudaohuifu.Shoudaohuifu_dongtaiDao;
import com.google.gson.Gson;

public class UserUtils {

    public static void logOut() {
        try {
            // 登出时重置踢人标志
            ApiUtil.resetKickFlag();
            //强制退出，吧ts中的订阅用户都清空
            Const.TS_Listend_Channels.clear();
            com.renvora.jngs.data.Const.wms_token = new AuthToken();
            com.renvora.jngs.data.Const.uc_token = new AuthToken();
            com.renvora.jngs.data.Const.gz_userinfo = new single_gz_userinfo_data();
            // Empty strings rather than removal: initUserData and restoreUcToken treat an empty
            // value as absent.
            MMKVUtils.putString("userinfo_gz","");
            MMKVUtils.putString("userid", "");
            MMKVUtils.putString("userinfo", "");
            MMKVUtils.putString("lasttime", "");
            MMKVUtils.putString("uc_token_json", "");

            //清理留言数量
            LiuyanshuliangDao dao = new LiuyanshuliangDao();
            dao.ClearLiuyanContacts();

            //清理回复数量
            Shoudaohuifu_dongtaiDao dao2 = new Shoudaohuifu_dongtaiDao();
            dao2.ClearHuifuContacts();

            //清理认证数量
            ShenherenzhengDao dao3 = new ShenherenzhengDao();
            dao3.ClearShenheContacts();

            //切换用户，刷新未读
            Tools.SendBroadCast(JngsApplication.applicationContext, "BROADCAST_SHUAXINWEIDU");
            Tools.SendBroadCast(JngsApplication.applicationContext, "BROADCAST_LOGOUT_SUCCESS");
            SPUtils.getInstance("dingyue").put("dingyue_status", false);
        } catch (Exception e) {

        }
    }

    public static void logIn(single_gz_userinfo_data gz_userinfo) {
        try {
            // 登录时重置踢人标志
            ApiUtil.resetKickFlag();
            // Any exception stops the remaining writes, leaving memory and storage only partly
            // updated.
            MMKVUtils.putString("orgid", gz_userinfo.organizationid);
            MMKVUtils.putString("keshi_id", gz_userinfo.departmentid);
            Const.curUserInfo.UserId = gz_userinfo.id;
            Const.curUserInfo.OrganizationId = gz_userinfo.organizationid;
            // initUserData parses this JSON back into gz_userinfo at startup.
            MMKVUtils.putString("userinfo_gz", gz_userinfo.toJsonObject().toString());
            MMKVUtils.putString("userid", gz_userinfo.id);
            if (!Const.TS_Listend_Channels.contains(gz_userinfo.id)) {
                Const.TS_Listend_Channels.add(gz_userinfo.id);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 将 UC Token 持久化到 MMKV
     */
    public static void saveUcToken() {
        try {
            // Call after uc_token changes; logIn does not store it.
            Gson gson = new Gson();
            String json = gson.toJson(com.renvora.jngs.data.Const.uc_token);
            MMKVUtils.putString("uc_token_json", json);
        } catch (Exception ignored) {
        }
    }

    /**
     * 从 MMKV 恢复 UC Token（应用启动时调用）
     */
    public static void restoreUcToken() {
        try {
            String json = MMKVUtils.getString("uc_token_json");
            // A missing or empty value keeps the current token, such as the blank one set by
            // logOut.
            if (json != null && !json.isEmpty()) {
                Gson gson = new Gson();
                com.renvora.jngs.data.Const.uc_token = gson.fromJson(json, AuthToken.class);
            }
        } catch (Exception ignored) {
        }
    }
}

/*
 * Static helpers for the entry editing module: a time-based id, a map from module title to type
 * code, and a reset of the module data kept in the database tables and preferences.
 */
package com.renvora.sdny.citiao.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.renvora.sdny.citiao.database.EntryCustomAttrDao;
import com.renvora.sdny.citiao.database.EntryModuleAttrDao;
import com.renvora.sdny.citiao.database.EntryModuleDao;

import java.util.Random;

public class EntryModuleUtils {
    //编码 ：当前时间戳+随机数
    public static String getSoloID() {
        Random rand = new Random();
        long nowtime = TimeUtils.getNowMills();
        // The long time plus the int is summed before becoming text, so 1000 ms and a random 25
        // give "1025"; a negative random value lowers the sum.
        return (nowtime + rand.nextInt() + "");
    }

    public static int getModuleType(String moduleName) {
        // The five known titles map to 1 to 5; null, empty or any other title gives 6.
        if (TextUtils.isEmpty(moduleName)) return 6;
        if (moduleName.equals("物资参数")) {
            return 1;
        } else if (moduleName.equals("物资简介")) {
            return 2;
        } else if (moduleName.equals("使用事项")) {
            return 3;
        } else if (moduleName.equals("实景图片")) {
            return 4;
        } else if (moduleName.equals("基本参数")) {
            return 5;
        }
        return 6;
    }

    public static void clear() {
        EntryModuleAttrDao.deleteAll();
        EntryModuleDao.deleteAll();
        EntryCustomAttrDao.deleteAll();
        SPUtils spUtils = SPUtils.getInstance();
        // The saved keys are overwritten with empty strings rather than removed.
        spUtils.put("SUPPLIESINTRODUCTION_WORD", "");
        spUtils.put("SUPPLIES_PARAMETER_ENTRY_NAME", "");
        spUtils.put("SUPPLIES_PARAMETER_ENTRYTYPE_CODE", "");
        spUtils.put("SUPPLIES_PARAMETER_ENGLISH_NAME", "");
        spUtils.put("SUPPLIES_PARAMETER_CHINESE_NAME", "");
        spUtils.put("ENTRY_LOCAL_PHOTO_PATH", "");
    }


}

/*
 * Supplies a device identifier. It returns the IMEI when one is available, otherwise a random UUID
 * kept in a file under the app's data directory. It can also build a request code by encrypting
 * that identifier joined with a timestamp. createUniqeCodeFile must have run for the file fallback
 * to hold a value.
 */
package com.renvora.jngs.util;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.renvora.plat.util.AESHelper;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.workflow.uitl.TextUtil;

import java.util.UUID;

public class UniqeCodeUtil {
    private static final String SDNY_UNIQECODE="SDNY_UNIQECODE";

    private static final String TAG="UniqeCodeUtil";
    //路径。
    private static  String uniqeCodePath= Tools.getApplicationWorkDirectoryData()+"/uniqecode.txt";


    /**
     * 获得新的唯一码
     * @return
     */
    public static String getUniqeCode(){

        try {
            String imei = PhoneUtils.getIMEI();
            // Falls back to the file when the IMEI is null, or when TextUtil finds it empty and it
            // is not a single capital letter; any exception gives "".
            if (imei == null || (TextUtil.isEmpty(imei) && !countString(imei))) {
                return FileIOUtils.readFile2String(uniqeCodePath);
            } else {
                return PhoneUtils.getIMEI();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获得本地已有的唯一码
     * @return
     */
    public static String getLocalUniqeCode(){
        //读取保存的唯一码
        String uniqeCode = FileIOUtils.readFile2String(uniqeCodePath);

        return uniqeCode;
    }

    //判断字符串是否为单个大写字母
    private static boolean countString(String s){
        return s.matches("[ABCDEFGHIJKLMNOPQRSTUVWXYZ]");
    }

    /**
     * 创建唯一码的文件
     */
    public static void createUniqeCodeFile(){
        if (!FileUtils.isFileExists(uniqeCodePath)){
            // An existing file is never rewritten, so the UUID stays the same across calls until
            // the file is removed.
            if (FileUtils.createOrExistsFile(uniqeCodePath)){
                String s = UUID.randomUUID().toString();
                FileIOUtils.writeFileFromString(uniqeCodePath, s);
            }else {
                LogUtil.i(TAG,"createUniqeCodeFile:创建失败 ");
            }
        }
    }

    /**
     * 生成RequestCode
     * @param deviceNo 硬件序列号或UUID
     * @param timecode 时间戳
     * @return
     */
    public static String genAuthRequestCode(String deviceNo,String timecode){
        String value="";
        try {
            // Device number and timestamp are joined with no separator before encryption.
            value=deviceNo+timecode;
            value= AESHelper.encrypt(value);

        }catch (Exception e){

        }
        return value;
    }
}

/*
 * Stores string settings in a private SharedPreferences file named by an MD5 hash, encrypting each
 * key with AESCBCHelper so reads and writes find the same entry; the overloads without a Context
 * use the application context. ToDBC is a separate full-width to half-width text converter.
 */
package com.renvora.plat.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvora.plat.util.AESCBCHelper;
import com.renvora.plat.util.AESHelper;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.util.EncryptHelper;

public class GlobalDataNew {

    private final static String SP_STR = "sdnyLoginInfo";

    /**
     * Opened by whichever accessor runs first, then shared by every later call.
     */
    private static SharedPreferences myshared;

    public static Object getSharedData(Context context, String key){
        if (myshared == null) {
            myshared = context.getSharedPreferences(EncryptHelper.toMd5(SP_STR), Context.MODE_PRIVATE);
        }
        String k = AESCBCHelper.encrypt(key);
        String v = myshared.getString(k,"");
        return AESHelper.decrypt(v);
    }

    public static void SetSharedData(Context context,String key,Object value){
        if (myshared == null) {
            myshared = context.getSharedPreferences(EncryptHelper.toMd5(SP_STR), Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor eidetor = myshared.edit();
        // Only String values are written; a value of any other type is dropped without error.
        if(value.getClass() == String.class){
            eidetor.putString(AESCBCHelper.encrypt(key),AESCBCHelper.encrypt((String) value));
            eidetor.commit();
        }
    }
    public static void SetSharedData(String key,Object value){
        SetSharedData(CwdtApplication.getInstance().getContext(),key,value);
    }
    public static Object getSharedData(String key){
        return getSharedData(CwdtApplication.getInstance().getContext(),key);
    }

    //全角转半角
    public static String ToDBC(String str) {
        char[] chars = str.toCharArray();
        for (int i=0;i<chars.length;i++) {
            // U+3000, the ideographic space, becomes an ASCII space.
            if (chars[i] == 12288) {
                chars[i] = (char) 32;
            } else if (chars[i] > 65280 && chars[i] < 65375) {
                // U+FF01..U+FF5E map onto ASCII 33..126; for example 65313 'Ａ' minus 65248 gives
                // 65 'A'.
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);
    }
}

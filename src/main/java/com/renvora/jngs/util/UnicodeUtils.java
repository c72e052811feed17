/*
 * Converts text to and from backslash-u escapes of four hex digits.
 */
package com.renvora.jngs.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnicodeUtils {
    /*
     * 汉字转Unicode
     * @param s String
     * @return String
     */
    public static String unicodeEncode(String s)//转成Unicode
    {
        char[] utfBytes = s.toCharArray();
        String unicodeBytes = "";
        for (int byteIndex = 0; byteIndex < utfBytes.length; byteIndex++)  //不用每次都getBytes
        {
            String hexB = Integer.toHexString(utfBytes[byteIndex]);
            // 补齐为4位十六进制
            while (hexB.length() < 4) hexB = "0" + hexB;
            unicodeBytes = unicodeBytes + "\\u" + hexB;
        }
        return unicodeBytes;
    }

    /*
     * Unicode转中文字符方法
     */
    public static String unicodeDecode(String string) {
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher matcher = pattern.matcher(string);
        char ch;
        while (matcher.find()) {
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            string = string.replace(matcher.group(1), ch + "");
        }
        return string;
    }
}

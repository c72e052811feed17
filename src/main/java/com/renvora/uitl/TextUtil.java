package com.renvora.uitl;

import java.text.DecimalFormat;

/**
 * 文本工具类
 */
public class TextUtil {
    private TextUtil() {
    }

    /**
     * 判断字符串是否为空
     *
     * @param string 判断的字符串
     * @return 为空或只含空白时返回 true
     */
    public static boolean isEmpty(String string) {
        // The literal "null" in any case counts as empty, as does a string made only of spaces,
        // tabs, CR or LF. So " \t" gives true and " a " gives false.
        if (string == null || "".equals(string) || "null".equalsIgnoreCase(string)) {
            return true;
        }

        for (int x = 0; x < string.length(); x++) {
            char c = string.charAt(x);
            if ((c != ' ') && (c != '\t') && (c != '\r') && (c != '\n')) {
                return false;
            }
        }

        return true;
    }

    /**
     * 处理显示空值
     *
     * @param string       处理的字符串
     * @param defaultValue 显示的替换值
     * @param suffix       后缀字符串
     * @return java.lang.String
     */
    public static String filterNull(String string, String defaultValue, String suffix) {
        // Unlike isEmpty, whitespace is kept here: "  " with suffix "%" returns "  %".
        if (string == null || "".equals(string) || "null".equalsIgnoreCase(string)) {
            return defaultValue;
        }
        if (suffix == null) {
            return string;
        }
        return string + suffix;
    }

    /**
     * 处理显示空值
     *
     * @param string       处理的字符串
     * @param defaultValue 显示的替换值
     * @return java.lang.String
     */
    public static String filterNull(String string, String defaultValue) {
        return filterNull(string, defaultValue, null);
    }

    /**
     * 处理显示空值
     *
     * @param string 处理的字符串
     * @return java.lang.String
     */
    public static String filterNull(String string) {
        return filterNull(string, "", null);
    }

    /**
     * 处理显示空值
     *
     * @param number       数字
     * @param defaultValue 默认替代值
     * @param suffix       后缀
     * @return java.lang.String
     */
    public static String filterNull(Float number, String defaultValue, String suffix) {
        // A null Float becomes the text "null" and so gets defaultValue. For example, 1.5f with
        // suffix "%" gives "1.5%".
        String value = number + "";
        if (value == null || "".equals(value) || "null".equalsIgnoreCase(value)) {
            return defaultValue;
        }
        if (suffix == null) {
            return value;
        }
        return value + suffix;
    }


    public String fix(float value) {
        // Always gives two decimals and at least one integer digit, e.g. 0.5f gives "0.50" and
        // 3.14159f gives "3.14".
        DecimalFormat fnum = new DecimalFormat("#0.00");
        return fnum.format(value);
    }
}

package com.renvora.workflow.uitl;

import java.text.DecimalFormat;

/**
 * 文本工具类
 *
 */
public class TextUtil {

    private TextUtil() {
    }

    /**
     * 判断字符串是否为null、"null"或只含空白字符
     *
     * @param s 待校验字符串
     * @return {true: 空，false: 非空}
     */
    public static boolean isEmpty(String s) {
        // "null" matches in any case, so "NULL" is empty.
        if (s == null || "".equals(s) || "null".equalsIgnoreCase(s)) {
            return true;
        }
        // Only space, tab, CR and LF count as blank. Any other character, including other Unicode
        // whitespace, makes the string non-empty.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * 字符串空值处理
     *
     * @param str 原字符串
     * @param tip 空值所代表的意义
     * @param ext 扩充字符
     * @return 重新处理的值
     */
    public static String filterNull(String str, String tip, String ext) {
        String value = str;
        // Unlike isEmpty, whitespace-only text is kept, and ext is added to it. filterNull("12",
        // "无", "元") gives "12元", and filterNull(null, "无", "元") gives "无".
        if (null == value || "".equals(value) || "null".equalsIgnoreCase(value)) {
            value = tip;
        } else if (ext != null) {
            value += ext;
        }
        return value;
    }


    /**
     * 字符串空值处理
     *
     * @param str 原字符串
     * @param tip 空值所代表的意义
     * @return 重新处理的值
     */
    public static String filterNull(String str, String tip) {
        return filterNull(str, tip, null);
    }

    /**
     * 字符串空值处理
     *
     * @param str 原字符串
     * @return 重新处理的值
     */
    public static String filterNull(String str) {
        return filterNull(str, "");
    }

    /**
     * 浮点数空值处理
     *
     * @param number 原浮点数
     * @param tip    空值所代表的意义
     * @param ext    扩充字符
     * @return 重新处理的值
     */

    public static String filterNull(Float number, String tip, String ext) {
        // A null Float turns into the text "null", so the next check maps it to tip.
        String value = number + "";
        if (null == value || "".equals(value) || "null".equalsIgnoreCase(value)) {
            value = tip;
        } else if (ext != null) {
            value += ext;
        }
        return value;
    }

    public static String fix(float num) {
        // Always two decimals, for example 0.5f gives "0.50" and 3.456f gives "3.46".
        String re = new DecimalFormat("#0.00").format(num);

        return re;
    }


}

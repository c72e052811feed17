/*
 * Joins string arrays with commas and splits strings on commas. The isEmpty overloads return true
 * when a value is present, so each converter returns an empty result for null input.
 */
package com.renvora.jngs.mingpianjia;

public class StringArrayUtil {

    /**
     * 功能描述：String数组转String，以逗号分隔
     */
    public String toStringForArray(String[] args) {
        if (!isEmpty(args)) return "";
        String str = "";
        for (int i = 0, length = args.length; i < length; i++) {
            // For {"a","b"} the loop builds "a,b," and the substring drops the trailing comma,
            // giving "a,b".
            str += args[i] + ",";
        }
        return str.substring(0, str.length() - 1);
    }

    /**
     * 功能描述：String数组转String，只取第一个元素
     */
    public String toStringForArrayOne(String[] args) {
        if (!isEmpty(args)) return "";
        return args[0];
    }

    /**
     * 功能描述：String转String数组，以逗号分隔
     */
    public String[] toArrayForString(String str) {
        if (!isEmpty(str)) return new String[] { "" };
        return str.split(",");
    }

    /**
     * 功能描述：非空判断，不为null时返回true
     */
    public boolean isEmpty(String str) {
        return (null != str);
    }

    /**
     * 功能描述：非空判断，不为null且至少有一个元素时返回true
     */
    public boolean isEmpty(String[] str) {
        return (null != str && str.length >= 1);
    }

}

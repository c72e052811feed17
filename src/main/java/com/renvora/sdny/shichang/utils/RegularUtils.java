package com.renvora.sdny.shichang.utils;

import java.util.regex.Pattern;

/**
 * Format checks for the values typed into the market forms.
 */
public class RegularUtils {

    /**
     * An amount: digits, optionally a point and one or two more digits ("12", "12.5", "0.05").
     * Signs, spaces, a leading or trailing point and a third decimal are refused.
     */
    private static final Pattern DECIMALS = Pattern.compile("^[0-9]+(\\.[0-9]{1,2})?$");

    public static boolean checkDecimals(String str) {
        return str != null && DECIMALS.matcher(str).matches();
    }
}

package com.renvora.saomiao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks a resident identity card number (18 characters, GB 11643): six digits of area, the
 * birth date yyyyMMdd, a three-digit sequence and a check character over the first 17 digits.
 */
public class IdentifyCardValidate {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * Returns the number itself when it is valid, otherwise a message saying what is wrong, so a
     * caller compares the answer with what it passed in. The check character must be an upper
     * case X where it is one.
     */
    public static String validate_effective(String idcard) {
        if (idcard == null || idcard.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        String first17 = idcard.substring(0, 17);
        if (!first17.matches("\\d{17}")) {
            return "身份证号码前17位应该都是数字";
        }
        String birth = idcard.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            if (date.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
                return "身份证出生日期无效";
            }
        } catch (ParseException e) {
            return "身份证出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CODES.charAt(sum % 11) != idcard.charAt(17)) {
            return "身份证校验码错误";
        }
        return idcard;
    }
}

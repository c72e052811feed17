/*
 * Does double arithmetic through BigDecimal values built from each number's decimal string, so
 * binary rounding noise does not enter the result.
 */
package com.renvora.sdny.shichang.utils;

import java.math.BigDecimal;

/**
 * Decimal精度处理
 */
public class BigDecimalUtils {
    public static double jia(double a,double b){
        // For example, jia(0.1, 0.2) gives 0.3, not the plain double sum 0.30000000000000004.
        BigDecimal bigOne = new BigDecimal(String.valueOf(a));
        BigDecimal bigTwo = new BigDecimal(String.valueOf(b));
        return bigOne.add(bigTwo).doubleValue();
    }


    public static double jian(double a,double b){
        BigDecimal bigOne = new BigDecimal(String.valueOf(a));
        BigDecimal bigTwo = new BigDecimal(String.valueOf(b));
        return bigOne.subtract(bigTwo).doubleValue();
    }
    public static double cheng(double a,double b){
        BigDecimal bigOne = new BigDecimal(String.valueOf(a));
        BigDecimal bigTwo = new BigDecimal(String.valueOf(b));
        return bigOne.multiply(bigTwo).doubleValue();
    }
    public static BigDecimal chu(double a,double b){
        BigDecimal bigOne = new BigDecimal(String.valueOf(a));
        BigDecimal bigTwo = new BigDecimal(String.valueOf(b));
        // The quotient keeps two decimals rounded half up, so chu(2, 3) is 0.67; a zero divisor
        // throws ArithmeticException.
        return bigOne.divide(bigTwo,2, BigDecimal.ROUND_HALF_UP);
    }
}

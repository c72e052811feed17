/*
 * Plain String holder that pairs flid with ejflid, plus mc and sj.
 */
package com.renvora.sdny.zhinengcangku.model;

//选择两级分类
public class SuppliesTwoLevelTypeBase {

    public String flid;
    public String ejflid;
    public String mc;
    public String sj;

}

/*
 * Plain holder for three strings with getters and setters; unlike the other records, it is not
 * Serializable.
 */
package com.renvora.workflowformactivity;

public class single_baoxiao_info {

    /**
     * bxje : 200
     * bxlb : 通讯费
     * fyms : 测试申报2
     */

    private String bxje;
    private String bxlb;
    private String fyms;

    public String getBxje() {
        return bxje;
    }

    public void setBxje(String bxje) {
        this.bxje = bxje;
    }

    public String getBxlb() {
        return bxlb;
    }

    public void setBxlb(String bxlb) {
        this.bxlb = bxlb;
    }

    public String getFyms() {
        return fyms;
    }

    public void setFyms(String fyms) {
        this.fyms = fyms;
    }

    @Override
    public String toString() {
        // Unset fields print as null; for example, a fresh instance gives
        // single_baoxiao_info{bxje='null', bxlb='null', fyms='null'}.
        return "single_baoxiao_info{" +
                "bxje='" + bxje + '\'' +
                ", bxlb='" + bxlb + '\'' +
                ", fyms='" + fyms + '\'' +
                '}';
    }

}

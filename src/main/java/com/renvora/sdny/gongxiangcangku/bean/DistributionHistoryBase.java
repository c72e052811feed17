/*
 * One entry of the list GetDistributionHistortList builds with Gson. Field names must match the
 * JSON keys exactly.
 */
package com.renvora.sdny.gongxiangcangku.bean;

public class DistributionHistoryBase
{
    public String Row;
    public String ZDBDH;
    public String sign_uid;
    public String SIGNTIME;
}

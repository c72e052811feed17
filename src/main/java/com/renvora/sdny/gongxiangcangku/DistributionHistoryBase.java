/*
 * Holds one history record as public string fields read by the list adapter and row click.
 */
package com.renvora.sdny.gongxiangcangku;

public class DistributionHistoryBase {

    public String Row;
    public String sign_uid;
    public String ZDBDH;
    public String SIGNTIME;
}

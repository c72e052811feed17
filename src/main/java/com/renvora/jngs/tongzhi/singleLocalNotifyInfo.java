/*
 * Holds one notice row, serializable through BaseSerializableData. The list requests fill it from
 * server replies. status starts at 0 and hasread at "0" until set.
 */
package com.renvora.jngs.tongzhi;

import com.renvora.plat.dataopt.BaseSerializableData;

/****************************************************************************
 * 本地通知的单条信息
 *
 */
public class singleLocalNotifyInfo extends BaseSerializableData {
    private static final long serialVersionUID = -7466797895334239243L;
    public String id;
    public String name;
    public String navtitle;
    public String postdate;
    public String readcount;
    public int status = 0;
    public String hasread = "0";
}

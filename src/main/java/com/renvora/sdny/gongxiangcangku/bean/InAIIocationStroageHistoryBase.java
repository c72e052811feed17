/*
 * One entry of the list GetInAIIocationStroageHistortList builds with Gson. It implements
 * Serializable directly instead of extending BaseSerializableData.
 */
package com.renvora.sdny.gongxiangcangku.bean;

import java.io.Serializable;

public class InAIIocationStroageHistoryBase implements Serializable
{
    public String Row;
    public String zdbdh;
    public String batchcode;
    public String STATUS;
    public String ct;
}

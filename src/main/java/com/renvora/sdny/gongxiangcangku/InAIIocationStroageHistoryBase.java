/*
 * One inbound transfer history row; the list shows zdbdh, ct and STATUS, and zdbdh opens the
 * detail screen.
 */
package com.renvora.sdny.gongxiangcangku;

import java.io.Serializable;

public class InAIIocationStroageHistoryBase  implements Serializable{
    public String Row;//当前页
    public String zdbdh;//物资调拨单号
    public String ct;//调拨日期
    public String STATUS;//状态描述
    public String batchcode;//流水号
}

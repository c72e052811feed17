/*
 * Nine public String fields with no defaults; fapiaotype here lacks the underscore that
 * fapiao_type has in other models.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class FaPiaoModel extends BaseSerializableData{

    public String billingTime;
    public String ccid;
    public String checkcode;
    public String fapiaotype;
    public String id;
    public String invoicecode;
    public String invoicenumber;
    public String isdaohuo;
    public String retmsg;
}

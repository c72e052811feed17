/*
 * Six String fields with no defaults; companyname, sqid and username match field names in
 * InvoiceInformatonBase and BankInfoBase.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class PaimaiGongsiInfoBase extends BaseSerializableData {
    public String companyname;
    public String id;
    public String kuaidi_companyname;
    public String sqid;
    public String usercode;
    public String username;
}

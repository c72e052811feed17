package com.renvora.plat.dataopt;

/**
 * A company reported as left out, sent by sgyPostOmitCompanyInfo under the same key names.
 */
public class singleOmitCompanyInfo extends BaseSerializableData {

	private static final long serialVersionUID = 1L;

	public String company_name = "";
	public String omittype = "";
	public String company_address = "";
	public String faren_name = "";
	public String faren_phone = "";
	public String sgy_lng = "";
	public String sgy_lat = "";
	public String remark = "";
}

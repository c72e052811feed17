/*
 * Serializable record of eight string fields, each null until assigned.
 */
package com.renvora.plat.dataopt;

public class single_fenjuinfo_data extends BaseSerializableData {

	private static final long serialVersionUID = -2860386408515018761L;

	public String areaname,contactus,datingdaima,addrinfo,address,remark,lng,lat;
}

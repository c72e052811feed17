package com.renvora.plat.data;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * One sent notice with its counts, as sgyNoticeDataJson builds it.
 */
public class singleNoticeInfo extends BaseSerializableData {

	private static final long serialVersionUID = 1L;

	public int nid = 0;
	public String uid = "";
	public String titleString = "";
	public String senddate = "";
	public int sendingcount = 0;
	public int downcount = 0;
	public int havelookcount = 0;
}

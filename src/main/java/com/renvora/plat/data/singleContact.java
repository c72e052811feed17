package com.renvora.plat.data;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * One contact of the address book, as sgyGetContacts builds it: phone1, phone2 and phone3 of the
 * reply become phone, shortphone and thirdphone.
 */
public class singleContact extends BaseSerializableData {

	private static final long serialVersionUID = 1L;

	public String id = "";
	public String name = "";
	public String department_id = "";
	public String phone = "";
	public String shortphone = "";
	public String thirdphone = "";
	public String ordergrade = "";
	/**
	 * Starts null; sgyGetContacts sets it to "" when it is still null.
	 */
	public String zhifa_number;
}

package com.renvora.workflowformactivity;

/**
 * A member of a custom address group (sgy_address_datas): the group id pid and the member's user
 * id tuid, with the member's contact fields.
 */
public class customContact extends singleContact {

	private static final long serialVersionUID = 1L;

	public String pid = "";
	public String tuid = "";
}

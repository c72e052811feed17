package com.renvora.workflowformactivity;

/**
 * One contact of the local address book as ContactsDao reads it: the platform's contact plus the
 * e-mail column and the name of the contact's department.
 */
public class singleContact extends com.renvora.plat.data.singleContact {

	private static final long serialVersionUID = 1L;

	public String email = "";
	public String department_name = "";
}

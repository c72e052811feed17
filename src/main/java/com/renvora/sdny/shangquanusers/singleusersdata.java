/*
 * Holds one circle user's fields as strings, each starting empty; the adapter reads usrheadimg,
 * not usr_headimg, for the avatar path and usr_xingbie for the gender icon.
 */
package com.renvora.sdny.shangquanusers;

import com.renvora.sdny.myfensi.singleyonghudata;

public class singleusersdata extends singleyonghudata {

	private static final long serialVersionUID = 1L;
	public String id = "";

	public String usr_id = "";

	public String usr_nicheng = "";

	public String usr_headimg = "";

	public String guanzhu_ct = "";

	public String guanzhu_usrid = "" ;
	public String usr_account = "" ;
	public String is_jinyan = "" ;
	public String usr_type = "" ;
	public String usr_xingbie = "" ;
	public String beizhu_shuoming = "" ;
	public String usr_ct = "";
	public String usrheadimg = "";
	public String usr_qq = "";

}

/*
 * Serializable holder pairing one singlexiuxiudata with id, total row and page index strings,
 * which start empty while basedata starts null.
 */
package com.renvora.sdny.shangquanhuodong;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlehuodongdata  extends BaseSerializableData {
	private static final long serialVersionUID = 1;

	public singlehuodongdata() {

		id="";
    	totalrow = "";
    	pageindex="";
        this.basedata = null;
	}

    public singlexiuxiudata basedata;
    public String id,totalrow,pageindex;
}

/*
 * Holds one cost-center row's id, name, kw_bh and code, parsed by getchengbenData and returned
 * under "datas".
 */
package com.renvora.sdny.sapbangding_gongchang;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlechengbendata extends BaseSerializableData {

	private static final long serialVersionUID = 1L;
	
	public String id = "";
	
	public String name = "";

	public String kw_bh = "";

	public String code = "";
}

/*
 * Serializable record for one xiuxiu entry, carrying its raw and formatted times, picture paths,
 * post limits and counts, display color and participation flag as public strings. The list
 * adapters read its fields directly, and activities pass whole instances between screens through
 * Bundle extras.
 */
package com.renvora.sdny.shangquanhuodong;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlexiuxiudata  extends BaseSerializableData {
	private static final long serialVersionUID = 1;

	/**
	 * Every string starts as "", so the adapter's equals("") checks work on fields that were never
	 * assigned; xx_iscanyu alone starts at "0".
	 */
	public singlexiuxiudata() {

		Row="";
    	id="";
    	xx_type="";
    	xx_title="";
    	xx_content="";
    	xx_top_pic="";
    	xx_splish_pic="";
    	xx_background_pic="";
    	xx_starttime="";
    	xx_endtime="";
		xx_starttime_gsh="";
		xx_endtime_gsh="";
    	xx_ct="";
		xx_ct_gsh="";
    	xx_max_post="";
    	xx_post_score="";
    	xx_post_count="";
    	leftviewcolor="";
		xx_read_count="";
		xx_show_position="";
		xx_dm="";		//多媒体
		xx_iscanyu="0";
	}

	public String Row;
	public String id;
	public String xx_type;
	public String xx_title;
	public String xx_content;
	public String xx_top_pic;		//头图
	public String xx_splish_pic;	//引导页图
	public String xx_background_pic;		//背景图
	public String xx_starttime;
	public String xx_endtime;
	public String xx_starttime_gsh;
	public String xx_endtime_gsh;
	public String xx_ct;
	public String xx_ct_gsh;
	public String xx_max_post;
	public String xx_post_score;
	public String xx_post_count;
	public String leftviewcolor;
	public String xx_read_count;
	public String xx_show_position;
	public String xx_dm;

	public String xx_iscanyu="0";
}

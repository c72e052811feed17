package com.renvora.plat.data;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * One rolling picture row; sgyGetRollingPics and GZGetRollingPics fill it through fromJson.
 */
public class singleRollingPicItem extends BaseSerializableData {

	private static final long serialVersionUID = 1L;
}

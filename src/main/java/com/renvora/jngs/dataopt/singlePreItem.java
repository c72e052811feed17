package com.renvora.jngs.dataopt;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * One row of the evaluation reply (post_evaluation); no screen reads its fields yet.
 */
public class singlePreItem extends BaseSerializableData {

    private static final long serialVersionUID = 1L;
}

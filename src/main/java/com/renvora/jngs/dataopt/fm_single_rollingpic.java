package com.renvora.jngs.dataopt;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * One rolling picture of the farm home (get_rollingpic_list), filled by fromJson; no screen reads
 * its fields yet.
 */
public class fm_single_rollingpic extends BaseSerializableData {

    private static final long serialVersionUID = 1L;
}

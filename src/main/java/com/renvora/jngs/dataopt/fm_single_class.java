package com.renvora.jngs.dataopt;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * One row of the class list (get_class_list), filled by fromJson; no screen reads its fields yet.
 */
public class fm_single_class extends BaseSerializableData {

    private static final long serialVersionUID = 1L;
}

package com.renvora.jngs.dataopt;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * One row of the area list (get_areas_list), filled by fromJson; no screen reads its fields yet.
 */
public class fm_single_area extends BaseSerializableData {

    private static final long serialVersionUID = 1L;
}

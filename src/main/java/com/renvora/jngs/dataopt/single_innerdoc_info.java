package com.renvora.jngs.dataopt;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * An internal document pushed over the socket; the message processors keep a field of it, but no
 * code reads its fields yet.
 */
public class single_innerdoc_info extends BaseSerializableData {

    private static final long serialVersionUID = 1L;
}

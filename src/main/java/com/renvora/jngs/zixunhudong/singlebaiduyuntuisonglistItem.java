package com.renvora.jngs.zixunhudong;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * One chat group the user is in: its dialog id, used as a push channel.
 */
public class singlebaiduyuntuisonglistItem extends BaseSerializableData {

    private static final long serialVersionUID = 1L;
    public String dialogId = "";
}

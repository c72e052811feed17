package com.renvora.jngs.dataopt;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * One farm of the farm lists: name, advertising words, address, contact and picture.
 */
public class singleFarmingData extends BaseSerializableData {

    private static final long serialVersionUID = 1L;
    public String farmingname = "";
    public String adkeyword = "";
    public String address = "";
    public String contacus = "";
    public String picpath = "";
}

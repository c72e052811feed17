package com.renvora.jngs.dongtai;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * One row of the news-centre list: id (decides what a tap opens), type ("1" for a blank separator
 * row), title, icon (a drawable id) and the colour of its left bar.
 */
public class single_dongtai_Info extends BaseSerializableData {

    private static final long serialVersionUID = 1L;
    public String id = "";
    public String type = "";
    public String title = "";
    public int imgname;
    public String leftviewcolor = "";
}

/*
 * Data holder for one picking-list line, with every field kept as a String. The adapter shows
 * ZLLDH, MAKTX, ZXXX, ZXCL, ZXQSL, MSEHT, LGOBE1, NAME1 and NAME2.
 */
package com.renvora.jngs.lingliao;

import com.renvora.plat.dataopt.BaseSerializableData;

public class PickingSearchBase extends BaseSerializableData {
    public String ZLLDH;//领料单号
    public String ZLLDHXM;
    public String ZLLGC;
    public String ZXQRQ;
    public String BSART;
    public String ZJSDD;
    public String LIFNR;
    public String SORT2;
    public String WERKS;
    public String NAME1;//发料单位
    public String LGORT;
    public String LGOBE1;//发料工厂
    public String NAME2;//领料单位
    /**
     * Shown right after MAKTX in the name line, with nothing between them.
     */
    public String ZXXX;
    public String AEDAT;
    public String ZNETPR1;
    public String MATNR;
    public String MAKTX;//物资名称
    public String CHARG;
    public String KOSTL;
    public String ZXQSL;//需求数量
    /**
     * Unit shared by both ZXQSL and ZXCL on screen.
     */
    public String MSEHT;//单位
    public String ZXCL;//现存数量
    public String LGOBE2;
    public String ZNETPR2;
    public String NAME3;
    public String ZNETPR3;
    public String KTEXT;
    public String BATXT;
    public String BAT_SL;

}

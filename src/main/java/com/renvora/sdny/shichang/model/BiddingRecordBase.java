/*
 * Five String fields with no initialisers, so any value not assigned stays null.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class BiddingRecordBase extends BaseSerializableData {
    public String jmzdj;
    public String max_changci;
    public String max_jine;
    public String sp_delaytime;
    public String totals;
}

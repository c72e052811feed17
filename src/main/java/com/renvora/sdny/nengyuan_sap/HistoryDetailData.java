/*
 * Serializable record for one line of a receipt detail. HistoryDetailActivity reads ebeln, lifnr_t
 * and typename from the first line for its header. HistoryDetailAdapter reads maktx, ct, zsjsl and
 * laststate for each line.
 */
package com.renvora.sdny.nengyuan_sap;

import com.renvora.plat.dataopt.BaseSerializableData;

public class HistoryDetailData extends BaseSerializableData {

    public String vbeln;
    public String ZMSG_S1;
    public String ZMSG_SR;
    public String CHARG;
    public String maktx;
    public String autoid;
    public String MATNR;
    public String ebeln;
    public String sapcode;
    public String rukutype;
    public String zsjsl;
    public String Row;
    public String id;
    public String orderid;
    public String ct;
    public String et_fhxx_id;
    public String shuzuming;
    public String laststate;

    public String lifnr;
    public String lifnr_t;
    public String typename;


    public HistoryDetailData() {
        super();
    }
}

/*
 * Carries one record as a flat set of public String fields, each starting as an empty string
 * instead of null. serialVersionUID is fixed at 1, so under Java serialization, adding or removing
 * fields keeps older serialized forms loadable, while changing a field's type does not.
 */
package com.renvora.sdny.nengyuan_ec;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singdaohuotongzhidata extends BaseSerializableData {
  private static final long serialVersionUID = 1L;
  public String Row = "";
  public String id = "";
  public String ZCZLX = "";
  public String EBELN = "";
  public String EBELP = "";
  public String CHARG = "";
  public String MATNR = "";
  public String MAKTX = "";
  /**
   * The ZMSG fields pair T and S for suffixes 0 to 7, R and D. The D pair sits between ZMSG_T5 and
   * ZMSG_S5, with S before T.
   */
  public String ZMSG_T0 = "";
  public String ZMSG_S0 = "";
  public String ZMSG_T1 = "";
  public String ZMSG_S1 = "";
  public String ZMSG_TR = "";
  public String ZMSG_SR = "";
  public String ZMSG_T2 = "";
  public String ZMSG_S2 = "";
  public String ZMSG_T3 = "";
  public String ZMSG_S3 = "";
  public String ZMSG_T4 = "";
  public String ZMSG_S4 = "";
  public String ZMSG_T5 = "";
  public String ZMSG_SD = "";
  public String ZMSG_TD = "";
  public String ZMSG_S5 = "";
  public String ZMSG_T6 = "";
  public String ZMSG_S6 = "";
  public String ZMSG_T7 = "";
  public String ZMSG_S7 = "";
  public String vbeln = "";
  public String posnr = "";
  public String zsjsl = "";
  public String zrkck = "";
  public String rukutype = "";
  public String ct = "";
  public String uid = "";
  public String factoryid = "";
  public String lifnr = "";
  public String lifnr_t = "";
  public String batchcode = "";
  public String zjyck = "";
  public String inn_ddbm = "";
  public String inn_ddxm = "";
  public String bsart = "";
  public String sapcode = "";
  public String guozhangTime = "";
}

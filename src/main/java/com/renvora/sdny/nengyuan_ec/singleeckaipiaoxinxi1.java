/*
 * Holds the same twelve String fields as singleeckaipiaoxinxi, each starting empty, but declares
 * mailbox before mobile. set_ec_kaipiaoxinxi1 sends ten of them but not id or uid.
 */
package com.renvora.sdny.nengyuan_ec;

import com.renvora.plat.dataopt.BaseSerializableData;

//开票信息数据类
public class singleeckaipiaoxinxi1 extends BaseSerializableData {
  private static final long serialVersionUID = 1L;

  public String id = "";
  public String kaipiao_address = "";
  public String taxcode = "";
  public String companyname = "";
  public String kaipiao_phone = "";
  public String kaihu_bank = "";
  public String bankaccount = "";
  public String youji_address = "";
  public String linker = "";
  public String mailbox = "";
  public String mobile = "";

  public String uid = "";

}

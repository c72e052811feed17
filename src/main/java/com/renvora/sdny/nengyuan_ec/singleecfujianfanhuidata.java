/*
 * Holds one reply: a numeric id starting at 0, plus url and msg strings starting empty.
 */
package com.renvora.sdny.nengyuan_ec;

import com.renvora.plat.dataopt.BaseSerializableData;

//附件返回信息
public class singleecfujianfanhuidata extends BaseSerializableData {
  private static final long serialVersionUID = 1L;

  public int id = 0;
  public String url = "";
  public String msg = "";
}

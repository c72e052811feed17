package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * Five String fields, beizhu_shuoming, id, leixing_name, leixing_pic and lx_shortname, each null
 * until assigned.
 */
public class MarketClassilyTypeBase extends BaseSerializableData {
      public String beizhu_shuoming;
      public String id;
      public String leixing_name;
      public String leixing_pic;
      public String lx_shortname;
}

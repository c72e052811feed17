/*
 * Submits invoice details as operation do_edit_kaipiaoinfo to a fixed interfaceUrl. PacketData
 * copies ten xinxidata fields into optData. ParsReturnData sets dataMessage to arg1 0 with a
 * parsed singlefanhuidata, or to arg1 1 with the raw recvString.
 */
package com.renvora.sdny.nengyuan_ec;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONObject;

//提交开票信息
public class set_ec_kaipiaoxinxi extends SdnyJsonBase {
  public static String optString = "do_edit_kaipiaoinfo";

  public singleeckaipiaoxinxi xinxidata;

  public set_ec_kaipiaoxinxi() {
    super(optString);
    xinxidata = new singleeckaipiaoxinxi();
    this.interfaceUrl = "https://service-a.example/Interface/jsoninterface.ashx";
  }

  @Override
  public boolean ParsReturnData() {
    // 解析json并存储到实体类
    dataMessage = new Message();
    // With no parsed reply, dataMessage stays a fresh Message, so arg1 is 0 and obj is null.
    if (outJsonObject != null) {
      try {

        dataMessage = new Message();
        singlefanhuidata tmpdata = new singlefanhuidata();
        // optJSONObject returns null rather than throwing when result is missing or is not an
        // object.
        JSONObject obj = outJsonObject.optJSONObject("result");
        tmpdata.fromJson(obj);

        // 获取成功
        dataMessage.arg1 = 0;
        dataMessage.obj = tmpdata;

      } catch (Exception e) {
        dataMessage.arg1 = 1;
        dataMessage.obj = recvString;
        LogUtil.e(LogTAG, e.getMessage());
      }
    }

    // Every path returns false, so callers read the outcome from dataMessage.
    return false;
  }

  @Override
  public void PacketData() {
    try {

      // Reads xinxidata as it is now. Its id and uid are not sent, and if a put throws, the later
      // keys are skipped.
      optData.put("kaipiao_address", xinxidata.kaipiao_address);
      optData.put("taxcode", xinxidata.taxcode);
      optData.put("companyname", xinxidata.companyname);
      optData.put("kaipiao_phone", xinxidata.kaipiao_phone);
      optData.put("kaihu_bank", xinxidata.kaihu_bank);
      optData.put("bankaccount", xinxidata.bankaccount);
      optData.put("youji_address", xinxidata.youji_address);
      optData.put("mailbox", xinxidata.mailbox);
      optData.put("linker", xinxidata.linker);
      optData.put("mobile", xinxidata.mobile);


    } catch (Exception e) {
      LogUtil.e(LogTAG, e.getMessage());
    }

  }
}

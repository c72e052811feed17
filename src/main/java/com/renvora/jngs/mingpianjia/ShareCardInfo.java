/*
 * Serializable holder for one shared card: identity, owner and sender, unit details, contact
 * numbers and thumbnail path. The list adapter and the detail screen read these public fields
 * directly, and the detail screen receives one as the "data" intent extra.
 */
package com.renvora.jngs.mingpianjia;

import com.renvora.plat.dataopt.BaseSerializableData;

public class ShareCardInfo extends BaseSerializableData {
    public String id;
    public String user_id;
    public String name;
    public String status;
    public String card_code;
    public String unitname;
    public String unit_zhiwu;
    public String unit_bumen;
    public String unit_phone;
    public String unit_address;
    public String usr_name;
    public String suolv_img;
    public String email;
    public String website;
    public String dm;
    public String ck_status;
    public String linkphone1;
    public String linkphone2;
    public String linkphone3;
    public String linkphone4;
    public String linkphone;
    /**
     * Sent together with id in both the collect and the delete requests.
     */
    public String fxid;

}

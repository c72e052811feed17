/*
 * Card record that extends MyCardInfo with group, sharing, image and classification fields. The
 * copy constructor turns a MyCardInfo into a card placed in the "默认" group.
 */
package com.renvora.jngs.mingpianjia;

public class CardBase extends MyCardInfo {
    public String groupname;
    public String Row;
    public String imgs;
    public String account;
    public String is_share;
    public String classes;

    public CardBase() {}

    /**
     * Copies only the fields listed here. Row, imgs, account, is_share and classes stay null.
     */
    public CardBase(MyCardInfo mcf) {
        super();
        this.name = mcf.name;
        this.suolv_img = mcf.suolv_img;
        this.groupname = "默认";
        this.binding_type = mcf.binding_type;
        this.card_code = mcf.card_code;
        this.ct = mcf.ct;
        this.dm = mcf.dm;
        this.email = mcf.email;
        this.id = mcf.id;
        this.unit_zhiwu = mcf.unit_zhiwu;
        this.qq_acount = mcf.qq_acount;
        this.status = mcf.status;
        this.unitname = mcf.unitname;
        this.unit_address = mcf.unit_address;
        this.unit_bumen = mcf.unit_bumen;
        this.unit_phone = mcf.unit_phone;
        this.user_id = mcf.user_id;
        this.website = mcf.website;
        this.linkphone = mcf.linkphone;
        // All four numbered phone fields get the single linkphone value. CardDetailsActivity uses
        // linkphone1 as the message recipient's phone.
        this.linkphone1 = mcf.linkphone;
        this.linkphone2 = mcf.linkphone;
        this.linkphone3 = mcf.linkphone;
        this.linkphone4 = mcf.linkphone;
        this.suolv_img = mcf.suolv_img;
    }
}

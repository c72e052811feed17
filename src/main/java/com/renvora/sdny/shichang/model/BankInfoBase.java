package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * Shares address, bank_account, bank_code, bank_khh, memo, username, UserId and clientcode with
 * AccountListBase, adds its own String fields, and keeps the same checked flag.
 */
public class BankInfoBase extends BaseSerializableData {
    public String address;
    public String bank_account;
    public String bank_code;
    public String bank_khh;
    public String khh;
    public String memo;
    public String username;
    public String zhanghumc;
    public String zizhanghao;
    public String relate_ccbt;
    public String jiaona_total;
    public String sp_ccbt;
    public String UserId;
    public String clientcode;
    /**
     * False until setChecked(true) is called.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}

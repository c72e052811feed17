/*
 * Public String fields only; InfoAmount, InfoInvDate and InfoNumber use the same capitalised names
 * as in WuZiBase, and with no defaults any unset field is null.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class InvoceInfoListBase extends BaseSerializableData {
        public String UserId;
        public String ct;
        public String address;
        public String bank_account;
        public String bank_khh;
        public String bank_name;
        public String clientcode;
        public String id;
        public String InfoAmount;
        public String InfoInvDate;
        public String InfoNumber;
        public String memo;
        public String url;
}

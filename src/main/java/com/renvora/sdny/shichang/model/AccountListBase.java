/*
 * Public String fields, none initialised so each starts null, plus a private boolean set through
 * setChecked and read through isChecked.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class AccountListBase extends BaseSerializableData {
        public String address;
        public String bank_account;
        public String bank_code;
        public String bank_khh;
        public String bank_name;
        public String clientcode;
        public String id;
        public String identitynumber;
        public String memo;
        public String url;
        public String username;
        public String UserId;
        /**
         * Defaults to false; it sits apart from the public data fields and is reachable only
         * through the accessors below.
         */
        private boolean isChecked;

        public boolean isChecked() {
                return isChecked;
        }

        public void setChecked(boolean isChecked) {
                this.isChecked = isChecked;
        }
}

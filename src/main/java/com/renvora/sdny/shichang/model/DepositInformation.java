/*
 * Plain String fields for one record; is_sq is the only field with a default, "0", so it reads "0"
 * rather than null when never set.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class DepositInformation extends BaseSerializableData {
        public String username;
        public String bank_account;
        public String bank_name;
        public String bank_khh;
        public String bank_code;
        public String identitynumber;
        public String address;
        public String memo;
        public String sqid;
        public String is_sq = "0";
}

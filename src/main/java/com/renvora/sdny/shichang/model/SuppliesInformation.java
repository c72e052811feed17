/*
 * Seven String fields, uid through goumai_memo, with no defaults or methods; each value is null
 * until assigned.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class SuppliesInformation extends BaseSerializableData {
        public String uid;
        public String bankname;
        public String accountname;
        public String unitname;
        public String cclx;
        public String fabu_memo;
        public String goumai_memo;
}

/*
 * Public String fields with iskaipiao held as an int, the same set as AccountHistoryDeailsListBase
 * without rt_time.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class AccountHistoryListBase extends BaseSerializableData {
        public String createDate;
        public String id;
        public int iskaipiao;
        public String jiaoyije;
        public String jiaoyirq;
        public String jiaoylsh;
        public String openid;
        public String t_details_id;
        public String UserId;
        public String url;
        public String zhuanczh;
        public String zhuanczhmc;
        public String zhuanrzhzh;
        /**
         * Private flag, false on construction, changed only by setChecked and read by isChecked.
         */
        private boolean isChecked;

        public boolean isChecked() {
                return isChecked;
        }

        public void setChecked(boolean isChecked) {
                this.isChecked = isChecked;
        }
}

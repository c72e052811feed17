/*
 * Public String fields with iskaipiao as an int, plus a private isChecked flag reached only
 * through its accessor pair; the field set equals AccountHistoryListBase's plus rt_time.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class AccountHistoryDeailsListBase extends BaseSerializableData {
        public String createDate;
        public String id;
        public int iskaipiao;
        public String jiaoyije;
        public String jiaoyirq;
        public String jiaoylsh;
        public String openid;
        public String rt_time;
        public String t_details_id;
        public String UserId;
        public String url;
        public String zhuanczh;
        public String zhuanczhmc;
        public String zhuanrzhzh;
        /**
         * Starts false for each new instance and is kept apart from the public data fields.
         */
        private boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
}

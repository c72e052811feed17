/*
 * Binds complaint records into list rows with the type name, content, a year/month/day date and
 * the complainant, and sets one badge from two status fields. Unlike LookOrderReportAdapter, it
 * has no shenfen-driven complaints view.
 */
package com.renvora.sdny.zhihuioa.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.shichang.utils.TimeHelper;
import com.renvora.sdny.zhihuioa.model.ReportBase;
import com.renvora.sdnysqclient.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<ReportBase, BaseViewHolder> {
    public ReportAdapter(int layoutResId, List<ReportBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportBase item) {
        helper.setText(R.id.item_report_tv_title, item.ts_type_name);
        helper.setText(R.id.item_report_tv_content, item.ts_content);
        helper.setText(R.id.item_report_tv_date, formatDateStr(item.ts_datetime));
        helper.setText(R.id.item_report_tv_username, "投诉人:" + item.tousuren_name);

        TextView unread = helper.getView(R.id.item_report_tv_unread);

        // Read status "0" shows the badge; null, empty or any other value hides it.
        if (TextUtils.isEmpty(item.yiduweidu) || !item.yiduweidu.equals("0")) {
            unread.setVisibility(View.GONE);
        } else {
            unread.setVisibility(View.VISIBLE);
        }

        // Evaluated after the read status on the same badge, so this outcome is final: "1" shows
        // the badge reading 解决, and anything else hides it. The hide branch leaves the old text in
        // place, but it is not displayed.
        if (TextUtils.isEmpty(item.youxiaowuxiao) || !item.youxiaowuxiao.equals("1")) {
            unread.setVisibility(View.GONE);
        } else {
            unread.setVisibility(View.VISIBLE);
            unread.setText("解决");
        }
    }

    /**
     * Returns "" when TimeHelper yields null. A new SimpleDateFormat is made on each call, so no
     * instance of that non-thread-safe class is shared.
     */
    private String formatDateStr(String timestamp) {
        Date date = TimeHelper.getDate(timestamp);
        if (date == null)
            return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(date);
    }

}

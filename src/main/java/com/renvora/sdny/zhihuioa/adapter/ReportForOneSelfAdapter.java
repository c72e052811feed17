/*
 * Binds the user's own complaint records into rows, with the same text fields and badge logic as
 * ReportAdapter plus a complaints view that appears only when shenfen is "2". Each bind sets both
 * views' visibility, so recycled rows never keep a previous record's state.
 */
package com.renvora.sdny.zhihuioa.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.shichang.utils.TimeHelper;
import com.renvora.sdny.zhihuioa.model.OrderReportBase;
import com.renvora.sdnysqclient.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReportForOneSelfAdapter extends BaseQuickAdapter<OrderReportBase, BaseViewHolder> {
    public ReportForOneSelfAdapter(int layoutResId, List<OrderReportBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderReportBase item) {
        helper.setText(R.id.item_report_tv_title, item.ts_type_name);
        helper.setText(R.id.item_report_tv_content, item.ts_content);
        helper.setText(R.id.item_report_tv_date, formatDateStr(item.ts_datetime));
        helper.setText(R.id.item_report_tv_username, "投诉人:" + item.tousuren_name);

        TextView unread = helper.getView(R.id.item_report_tv_unread);
        TextView complaints = helper.getView(R.id.item_report_tv_complaints);

        // Badge shows for read status "0"; null, empty or any other value hides it.
        if (TextUtils.isEmpty(item.yiduweidu) || !item.yiduweidu.equals("0"))
        {
            unread.setVisibility(View.GONE);
        }
        else
        {
            unread.setVisibility(View.VISIBLE);
        }

        // Runs after the read check on the same badge, so it decides the final visibility: "1"
        // shows the badge with 解决, and anything else hides it.
        if (TextUtils.isEmpty(item.youxiaowuxiao) || !item.youxiaowuxiao.equals("1"))
        {
            unread.setVisibility(View.GONE);
        }
        else
        {
            unread.setVisibility(View.VISIBLE);
            unread.setText("解决");
        }
        // Here only "2" shows the complaints view, while "1" or any other value hides it, which is
        // the opposite choice from LookOrderReportAdapter. shenfen must be non-null.
        if (item.shenfen.equals("2"))
        {
            complaints.setVisibility(View.VISIBLE);
        }
        else
        {
            complaints.setVisibility(View.GONE);
        }
    }

    /**
     * Returns "" for input TimeHelper can't parse; otherwise yyyy/MM/dd, a four-digit year with
     * zero-padded month and day separated by slashes.
     */
    private String formatDateStr(String timestamp)
    {
        Date date = TimeHelper.getDate(timestamp);
        if (date == null)
        {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(date);
    }

}

/*
 * Binds reply records into list rows. Each row shows the reply's date, content and poster name,
 * with the date reformatted to a short month/day and time form.
 */
package com.renvora.sdny.zhihuioa.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.shichang.utils.TimeHelper;
import com.renvora.sdny.zhihuioa.model.AnomalyReplyBase;
import com.renvora.sdnysqclient.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AnomalyReplyAdapter extends BaseQuickAdapter<AnomalyReplyBase, BaseViewHolder> {
    public AnomalyReplyAdapter(int layoutResId, List<AnomalyReplyBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnomalyReplyBase item) {
        helper.setText(R.id.item_anomaly_detail_tv_date, formatDateStr(item.ct));
        helper.setText(R.id.item_anomaly_detail_tv_content, item.neirong);
        helper.setText(R.id.item_anomaly_detail_tv_name, item.postuname);
    }

    /**
     * Parses the timestamp with TimeHelper.getDate and returns "" when that yields null, so a
     * timestamp that can't be parsed leaves the date blank. Otherwise it formats zero-padded
     * month/day and a 24-hour time in the default locale.
     */
    private String formatDateStr(String timestamp)
    {
        Date date = TimeHelper.getDate(timestamp);
        if (date == null)
        {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
        return format.format(date);
    }

}

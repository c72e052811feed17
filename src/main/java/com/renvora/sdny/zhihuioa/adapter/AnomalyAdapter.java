package com.renvora.sdny.zhihuioa.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.shichang.utils.TimeHelper;
import com.renvora.sdny.zhihuioa.model.AnomalyBase;
import com.renvora.sdnysqclient.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AnomalyAdapter extends BaseQuickAdapter<AnomalyBase, BaseViewHolder> {
    public AnomalyAdapter(int layoutResId, List<AnomalyBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnomalyBase item) {
        helper.setText(R.id.item_anomaly_tv_title, item.yc_type_name);
        helper.setText(R.id.item_anomaly_tv_content, item.yc_content);
        helper.setText(R.id.item_anomaly_tv_date, formatDateStr(item.yc_curr_datetime));
        helper.setText(R.id.item_anomaly_tv_username, "责任人:" + item.zerenren);

        TextView state = helper.getView(R.id.item_anomaly_tv_status);

        // An empty status becomes -1 and hides the badge. A non-numeric status throws
        // NumberFormatException.
        Integer  anomalyStatus = Integer.valueOf(TextUtils.isEmpty(item.yc_bj_status) ? "-1" : item.yc_bj_status);
        // Status codes: 0 or below hides the badge, 1 is in progress, 2 is finished. Other values
        // leave the badge as it was.
        if (anomalyStatus <= 0)
        {
            state.setVisibility(View.GONE);
        }
        else if (anomalyStatus == 1)
        {
            state.setVisibility(View.VISIBLE);
            state.setText("正在处理");

            if (!TextUtils.isEmpty(item.dateExpire))
            {
                // dateExpire counts days left and must be an integer string. For example 3 shows
                // "剩余3天", while 0 or a negative value shows "逾期".
                int date = Integer.valueOf(item.dateExpire);
                if (date > 0)
                {
                    state.setText("剩余" + item.dateExpire + "天");
                }
                else
                {
                    state.setText("逾期");
                }
            }
            else
            {
                state.setText("正在处理");
            }
        }
        else if (anomalyStatus == 2)
        {
            state.setVisibility(View.VISIBLE);
            state.setText("已完结");
        }

        TextView unread = helper.getView(R.id.item_anomaly_tv_unread);
        // The unread marker shows only when yiduweidu is exactly "0". Empty or any other value
        // hides it.
        if (TextUtils.isEmpty(item.yiduweidu) || !item.yiduweidu.equals("0"))
        {
            unread.setVisibility(View.GONE);
        }
        else
        {
            unread.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns "" when TimeHelper cannot parse the timestamp, so the date cell stays blank.
     */
    private String formatDateStr(String timestamp)
    {
        Date date = TimeHelper.getDate(timestamp);
        if (date == null)
        {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return format.format(date);
    }
}

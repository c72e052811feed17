/*
 * Builds session rows, one per WuZiBase, with a ViewHolder cached in each row's tag. When sp_czxs
 * is 4 it picks a status label by comparing the start and end times with the item's own nowtime,
 * not the device clock, and shows both times cut to minutes by formatDate. Other sessions get
 * those three fields blanked. The jmykj price line is shown or hidden per item.
 */
package com.renvora.sdny.shichang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.utils.TimeHelper;
import com.renvora.sdnysqclient.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 在发布场次Fragment中呈现的各个场次类物资
 */
public class SessionForSuppliesAdapter extends ArrayAdapter<WuZiBase>{
    private final String TAG = getClass().getSimpleName();
    private int mResource;
    
    /**
     * @param context
     *            上下文
     * @param textViewResourceId
     *            item 布局的Id
     * @param objects
     *            数据源
     */
    public SessionForSuppliesAdapter(Context context, int textViewResourceId,
                                     List<WuZiBase> objects) {
        super(context, textViewResourceId, objects);
        mResource = textViewResourceId;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row looks up its six TextViews once and stores them in the tag; a reused
        // convertView returns them through getTag, which works because every row is inflated from
        // mResource.
        ViewHolder holder;
        if (convertView==null) {
            convertView= LayoutInflater.from(getContext()).inflate(mResource,
                    parent, false);
            holder=new ViewHolder();
            
            holder.tvLable= (TextView) convertView.findViewById(R.id.item_market_zaifabu_lable);
            holder.tvEndDate= (TextView) convertView.findViewById(R.id.item_market_zaifabu_jieshushijian);
            holder.tvStartDate= (TextView) convertView.findViewById(R.id.item_market_zaifabu_kaichangshijian);
            holder.tvName= (TextView) convertView.findViewById(R.id.item_market_zaifabu_ccbt);
            holder.tvYiKouJia=(TextView)convertView.findViewById(R.id.item_market_zaifabu_yikoujia);
            holder.tvZuiDiJia=(TextView)convertView.findViewById(R.id.item_market_zaifabu_zuidijia);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        
        final WuZiBase session = getItem(position);
        holder.tvName.setText("场次编号: " + session.sp_ccbt);
        holder.tvZuiDiJia.setText("最低价: "+session.jmzdj);
        // parseInt throws NumberFormatException if sp_czxs is null or not numeric. The label and
        // date fields are filled when the value is 4 and cleared otherwise.
        if (Integer.parseInt(session.sp_czxs) == 4) {
            String endDateString;
            // A non-empty sp_delaytime replaces sp_ccjssj as the end time, both for the status
            // test and for the end time that is shown.
            if (TextUtils.isEmpty(session.sp_delaytime)) {
                endDateString = session.sp_ccjssj;
            }else {
                endDateString=session.sp_delaytime;
            }
            long cha = TimeHelper.getSecondsTimeSpanByNow(
                    TimeHelper.getDate(session.sp_cckssj),
                    TimeHelper.getDate(session.nowtime));
            // A positive span from the start time to nowtime gives 即将开场. Otherwise the same test
            // on the end time separates 正在开场 from 场次结束. The start test has to come first: a
            // session that has not started also has its end ahead, so testing the end first would
            // label it 正在开场.
            if (cha > 0) {
                holder.tvLable.setText("即将开场");
            } else if (TimeHelper.getSecondsTimeSpanByNow(
                    TimeHelper.getDate(endDateString),
                    TimeHelper.getDate(session.nowtime)) > 0) {
                // 通过时间判断是否正在开场
                // 如果结束时间已过，就显示已经结束，没有过就显示正在开场
                holder.tvLable.setText("正在开场");
            } else {
                holder.tvLable.setText("场次结束");
            }
            holder.tvStartDate.setText("开场时间: "+formatDate(session.sp_cckssj));
            holder.tvEndDate.setText("结束时间: "+formatDate(endDateString));
        } else {
            // Rows are reused, so these fields are blanked here; otherwise a previous session's
            // label and times would remain.
            holder.tvLable.setText("");
            holder.tvStartDate.setText("");
            holder.tvEndDate.setText("");
        }
        // Visibility is set in both branches for the same reason: a reused row that was hidden for
        // one item must be shown again for the next.
        if (TextUtils.isEmpty(session.jmykj)) {
            holder.tvYiKouJia.setVisibility(View.GONE);
        }else {
            holder.tvYiKouJia.setVisibility(View.VISIBLE);
            holder.tvYiKouJia.setText("最低成交价: "+session.jmykj);
        }
        return convertView;
    }
    
    /**
     * 把时间变成需要格式的格式
     * @param date
     * 传入时间 需要符合 yyyy/MM/dd HH:mm:ss
     * @return
     * yyyy/MM/dd HH:mm:ss --->yyyy/MM/dd HH:mm
     */
    private String formatDate(String date){
        // A value ending in 09:30:15 comes out ending in 09:30. On a ParseException null is
        // returned, and string concatenation then shows the text "null" after the label.
        SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat newFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        try {
            Date date1=oldFormat.parse(date);
            return newFormat.format(date1);
        } catch (ParseException e) {
            PrintUtils.printStackTrace(e);
            return null;
        }
    }
    
    public class ViewHolder {
        TextView tvName;
        TextView tvLable;
        TextView tvStartDate;
        TextView tvEndDate;
        TextView tvYiKouJia;
        TextView tvZuiDiJia;
    }
}

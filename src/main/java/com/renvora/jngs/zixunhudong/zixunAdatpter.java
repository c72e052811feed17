/*
 * Adapter that draws a consultation chat as bubbles, using the right-hand layout for messages
 * whose uid equals Const.gz_userinfo.id and the left-hand one for the rest. Each row shows its
 * time when it is the first row or comes at least five minutes after the previous row. It shows a
 * progress bar until sendOK is positive and a failure icon when lose is 1. Tapping the icon
 * broadcasts BROADCAST_AGAIN with the message's id and text.
 */
package com.renvora.jngs.zixunhudong;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class zixunAdatpter extends CustomListViewAdatpter {
    private static final String LogTag = null;
    private final String BROADCAST_AGAIN = "BROADCAST_AGAIN";
    public ArrayList<singlezixunItem> datas;
    private SimpleDateFormat newtime;
    private boolean Time_Visibility = false;

    public zixunAdatpter(Context context, ArrayList<singlezixunItem> data) {
        super(context);
        datas = data;
    }
    public zixunAdatpter(Context context) {
        super(context);
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The view taken from the cache is always replaced below by a fresh inflate, because the
        // layout depends on who sent the message.
        convertView = getCacheView(position);
        final singlezixunItem sjdData = datas.get(position);

        // Time_Visibility is a field shared across calls, and a ParseException skips the
        // assignments, so the row then keeps the value left by the row drawn before it.
        if (position == 0){
            Time_Visibility = true;
        }
        else {
            final singlezixunItem sjdData1 = datas.get(position - 1);
            newtime= new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            //本条时间戳-上一条时间戳
            try {
                //判断这个时间是否为空值
                if (sjdData.time == null) {
                    // A row with no time borrows the previous row's, giving a difference of 0 and
                    // a hidden time. The value is written into the item and stays there.
                    sjdData.time = sjdData1.time;
                }
                long diff = sjdData.time == null ? 0 : newtime.parse(sjdData.time).getTime() -newtime.parse(sjdData1.time).getTime();
                // Example: a gap of 6 minutes gives 360000 ms, not below 300000, so the time
                // shows; a gap of 4 minutes 59 seconds, or a negative one, hides it.
                if (diff>= 5*60*1000L) {//如果相差5分钟以上就显示时间
                    Time_Visibility =true;
                } else {
                    Time_Visibility= false;
                }

            } catch (ParseException e) {
                PrintUtils.printStackTrace(e);
            }
        }


        if (sjdData.uid.equals(Const.gz_userinfo.id)) {
            convertView = inflater.inflate(R.layout.notice_item_right, null);
            addToCache(position,convertView);
        }else {
            convertView = inflater.inflate(R.layout.notice_item_left, null);
            addToCache(position,convertView);
        }

        TextView time =(TextView)convertView.findViewById(com.baidu.ocr.ui.R.id.time);
        TextView name=(TextView)convertView.findViewById(R.id.name);
        TextView notice=(TextView)convertView.findViewById(R.id.notice);//文本框

        View img_lose=convertView.findViewById(R.id.img_lose);

        ProgressBar pull_to_load_footer_progressbar=(ProgressBar)convertView.findViewById(R.id.pull_to_load_footer_progressbar);
        name.setText(sjdData.name);
        notice.setText(sjdData.notice);
        time.setText(sjdData.time);
        if (Time_Visibility){
            time.setVisibility(View.VISIBLE);
        }else {
            time.setVisibility(convertView.GONE);
        }

        if(sjdData.sendOK>0){
            pull_to_load_footer_progressbar.setVisibility(View.GONE);
        }else {
            pull_to_load_footer_progressbar.setVisibility(View.VISIBLE);
        }

        // The icon is only ever made visible here, so rows with other lose values show whatever
        // the layout's default visibility is.
        if(sjdData.lose==1){
            img_lose.setVisibility(View.VISIBLE);
        }
        // tapping the failure icon asks for the message to be sent again
        img_lose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("noticeid",""+sjdData.noticeid);
                bundle.putString("notice",sjdData.notice);
                Tools.SendBroadCast(JngsApplication.getInstance(), BROADCAST_AGAIN, bundle);

            }
        });


        return convertView;
    }




}

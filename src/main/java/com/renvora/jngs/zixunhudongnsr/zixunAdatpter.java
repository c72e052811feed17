/*
 * Renders chat messages as bubbles: a message whose uid equals the logged-in user's id uses the
 * right-hand layout, and any other uses the left-hand one. A timestamp is shown on the first row,
 * and after that only when the message is at least five minutes newer than the one above it. A
 * spinner stays visible until sendOK is positive. When lose is 1 a failure icon appears, and
 * tapping it broadcasts BROADCAST_AGAIN with the message's noticeid and text for a resend.
 */
package com.renvora.jngs.zixunhudongnsr;

import com.renvora.jngs.zixunhudong.singlezixunItem;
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
    public ArrayList<singlezixunItem> datas;
    private final String BROADCAST_AGAIN = "BROADCAST_AGAIN";
    /**
     * Kept between calls, so when a time fails to parse, the row reuses the visibility decided for
     * the previously drawn row.
     */
    private boolean Time_Visibility = false;
    private SimpleDateFormat newtime;

    public zixunAdatpter(Context context) {
        super(context);
    }

    public zixunAdatpter(Context context, ArrayList<singlezixunItem> datas) {
        super(context);
        this.datas = datas;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        getCacheView(position);
        final singlezixunItem sjdData = datas.get(position);

        View layout;

        if (position == 0) {
            Time_Visibility = true;
        } else {
            singlezixunItem sjdData1 = datas.get(position - 1);
            // Times are parsed in this form: on the same day, 10:00:00 followed by 10:04:59
            // differs by 299000 ms and hides the time, while 10:05:00 reaches 300000 and shows it.
            newtime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            try {
                // A message without a time takes the previous row's time, written back into the
                // item, so the gap is zero and its time stays hidden.
                if(sjdData.time == null){
                    sjdData.time = sjdData1.time;
                }
                // Show the time only when at least five minutes passed since the previous message
                Time_Visibility = sjdData.time != null && (newtime.parse(sjdData.time).getTime() - newtime.parse(sjdData1.time).getTime()) >= 300000;
            } catch (ParseException e) {
                PrintUtils.printStackTrace(e);
            }
        }
        String id = sjdData.uid;
        // A new row is inflated on every call and stored under this position with addToCache.
        if (id.equals(Const.gz_userinfo.id)) {
            layout = inflater.inflate(R.layout.notice_item_right, null);
            addToCache(position, layout);
        } else {
            layout = inflater.inflate(R.layout.notice_item_left, null);
            addToCache(position, layout);
        }

        TextView time = (TextView) layout.findViewById(R.id.time);
        TextView name = (TextView) layout.findViewById(R.id.name);
        TextView notice = (TextView) layout.findViewById(R.id.notice);
        ImageView img_lose = (ImageView) layout.findViewById(R.id.img_lose);
        ProgressBar pb_wait_loading = (ProgressBar) layout.findViewById(R.id.pull_to_load_footer_progressbar);

        name.setText(sjdData.name);
        notice.setText(sjdData.notice);
        time.setText(sjdData.time);
        if (Time_Visibility == true) time.setVisibility(View.VISIBLE);
        else time.setVisibility(View.GONE);
        if (sjdData.sendOK > 0) pb_wait_loading.setVisibility(View.GONE);
        else pb_wait_loading.setVisibility(View.VISIBLE);
        // Since the row is freshly inflated, the icon otherwise keeps the visibility set in the
        // layout file.
        if (sjdData.lose == 1) img_lose.setVisibility(View.VISIBLE);
        img_lose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("noticeid", sjdData.noticeid + "");
                bundle.putString("notice", sjdData.notice);
                Tools.SendBroadCast(JngsApplication.getInstance(), BROADCAST_AGAIN, bundle);
            }
        });

        return layout;
    }
}

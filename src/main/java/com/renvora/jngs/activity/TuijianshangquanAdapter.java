/*
 * Shows recommended circle items. Each row has a coloured circle placeholder with the name's first
 * character, a downloaded thumbnail when one exists, the name, the description and a rounded
 * background image. Tapping a row opens one of two detail activities and passes the item as a
 * Serializable extra.
 */
package com.renvora.jngs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.util.ImageUtils;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class TuijianshangquanAdapter extends BaseAdapter {
    private Context mContext;
    public ArrayList<singleshangquandata> appList = new ArrayList<singleshangquandata>();


    public TuijianshangquanAdapter(Context context,
                                ArrayList<singleshangquandata> list) {
        mContext = context;
        // Keeps the caller's list by reference.
        appList = list;

    }

    /**
     * Starts with its own empty list. getCount is 0 until appList is filled, and the list and yiji
     * arguments are not stored.
     */
    public TuijianshangquanAdapter(Context context,
                                ArrayList<singleshangquandata> list, int yiji) {
        mContext = context;
        appList = new ArrayList<singleshangquandata>();

    }


    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public Object getItem(int position) {
        return appList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final singleshangquandata toolsMenu = appList.get(position);
        // A new row view is inflated on every call, and convertView is not reused.
        View viewtool = LayoutInflater.from(mContext).inflate(R.layout.tuijianshangquan_item, null);
        viewtool.setTag(toolsMenu);
        LinearLayout linear_bj = (LinearLayout) viewtool.findViewById(R.id.linear_bj);
        ImageView img_top = (ImageView) viewtool.findViewById(R.id.img_top);
        TextView mingcheng_text = (TextView) viewtool.findViewById(R.id.mingcheng_text);
        TextView fenlei_text = (TextView) viewtool.findViewById(R.id.fenlei_text);
        YuanView yuan_view = (YuanView) viewtool.findViewById(R.id.yuan_view);
        // The placeholder circle falls back to a fixed colour when leftviewcolor is empty.
        yuan_view.setViewSize(25);
        if (TextUtils.isEmpty(toolsMenu.leftviewcolor)) {
            yuan_view.setViewcolor("#2ab2e2");
        } else {
            yuan_view.setViewcolor(toolsMenu.leftviewcolor);
        }
        TextView text_top = (TextView) viewtool.findViewById(R.id.text_top);

        // An empty name shows a fixed one-character fallback.
        if (toolsMenu.sq_name.length() != 0) {
            text_top.setText(toolsMenu.sq_name.substring(0, 1) );
        } else {
            text_top.setText("圈");
        }

        // The thumbnail download starts only when suolv_img is non-empty, using a path relative to
        // the API host. The task receives the image, the circle and the letter views.
        if (!toolsMenu.suolv_img.equals("")) {
            String podcurl = "https://api.example/" + toolsMenu.suolv_img;
            (new DownLoadPic_shangquantouxiang(mContext, podcurl, img_top, yuan_view, text_top)).execute();
        }
        // The background is decoded and given 40-pixel rounded corners on each call.
        Bitmap bt = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tuijian1);
        linear_bj.setBackground(new BitmapDrawable(ImageUtils.getRoundedCornerBitmap(bt, 40.0F)));
        mingcheng_text.setText(toolsMenu.sq_name);
        fenlei_text.setText(toolsMenu.sq_jianjie);

        viewtool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item whose id is exactly "1" opens a different activity. Both paths pass the
                // item under the key shangquandata.
                if (toolsMenu.id.equals("1")) {
                    Intent intent = new Intent(mContext, Nengyuanshangquan_activity.class);
                    Bundle data = new Bundle();
                    data.putSerializable("shangquandata", toolsMenu);
                    intent.putExtras(data);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ShangQuanxiangqing_main_activity.class);
                    Bundle data = new Bundle();
                    data.putSerializable("shangquandata", toolsMenu);
                    intent.putExtras(data);
                    mContext.startActivity(intent);
                }
            }
        });
        return viewtool;
    }




}

/*
 * Turns a list of singleguapaiwuzidata items into grid cells showing a picture, a name, a price
 * and a "model/spec" line, and opens guapaiwuzixiangqing_Activity for the tapped item. getView
 * reuses convertView when one is given, so the text, the image and the click listener are all set
 * again on every call, not only when the cell is first inflated. The caller's list is held by
 * reference, so counts and lookups follow whatever that list holds when the grid asks.
 */
package com.renvora.sdny.shangquanxiangqing;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.jngs.guapaiwuzi.guapaiwuzixiangqing_Activity;
import com.renvora.jngs.guapaiwuzi.singleguapaiwuzidata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Shangquanxiangqing_img_gridviewAdapter extends BaseAdapter {
    private Context mContext;
    public  ArrayList<singleguapaiwuzidata> appList = new ArrayList<singleguapaiwuzidata>();


    public Shangquanxiangqing_img_gridviewAdapter(Context context, ArrayList<singleguapaiwuzidata> list){
        this.mContext = context;
        this.appList = list;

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
    public View getView(int position, View convertView, ViewGroup parent) {
        final singleguapaiwuzidata temp = appList.get(position);

        if(convertView == null){
            LayoutInflater la = LayoutInflater.from(mContext);
            convertView = la.inflate(R.layout.guapaiwuzi_heng_item, null);
        }
        ImageView imagViewHeader = (ImageView) convertView.findViewById(R.id.img_top);
        TextView titleTextView = (TextView) convertView.findViewById(R.id.mingcheng_text);
        TextView dateTextView = (TextView) convertView.findViewById(R.id.jiage_text);

        //型号/规格
        TextView guigexinghaotv = (TextView) convertView.findViewById(R.id.guigexinghao_text);
        // Model and spec are joined even when one is empty, so "X1" and "" give "X1/".
        String xinghaoStr = temp.shangpin_xinghao + "/" + temp.shangpin_spec;
        guigexinghaotv.setText(xinghaoStr);

        //图片
        boolean picShown = false;
        // Only the first comma-separated entry of thumpicurl is used: for "a.jpg,b.jpg" the
        // request is the fixed base address plus "a.jpg". An empty first entry, as in ",b.jpg",
        // leaves picShown false and falls through to the placeholder branch.
        if (!temp.thumpicurl.equals("")) {
            String   uriStr      = temp.thumpicurl;
            String[] backingData = uriStr.split(",");
            if (backingData[0] != null && !backingData[0].equals("")) {
                picShown = true;
                String destPicUrl = "https://appyd.example/" + backingData[0];
                // Disk caching is turned off, so the image is not kept on disk between binds; a
                // failed load shows noimg_datu.
                Glide.with(mContext)
                        .load(destPicUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.noimg_datu)
                        .into(imagViewHeader);
            }
        }
        if (!picShown) {
            // No picture path: replace any earlier request on this view and show noimg_datu.
            Glide.with(mContext)
                    .load((String) null)
                    .error(R.drawable.noimg_datu)
                    .into(imagViewHeader);
        }



        titleTextView.setText(temp.shangpin_name);
        dateTextView.setText("¥"+temp.shangpin_price);
        // The listener captures this call's temp, so a recycled cell always opens the item it
        // currently shows; the detail screen gets that item's id under "wzid".
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tonewsdetailView = new Intent(mContext, guapaiwuzixiangqing_Activity.class);
                tonewsdetailView.putExtra("wzid", temp.id);
                mContext.startActivity(tonewsdetailView);
            }
        });

        // The bound item is stored as the view's tag, so code holding only the view can recover
        // its data.
        convertView.setTag(temp);
        return convertView;
    }

}

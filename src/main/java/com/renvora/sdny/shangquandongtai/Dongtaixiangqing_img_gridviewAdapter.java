/*
 * Grid adapter that fills each cell's thumbnail from an item's contentpics path using Glide. The
 * list is replaced wholesale through Setdata_gridadapter, which also redraws, and each produced
 * view carries its item as a tag so click handling can read it back.
 */
package com.renvora.sdny.shangquandongtai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Dongtaixiangqing_img_gridviewAdapter extends BaseAdapter {
    public ArrayList<singledongtaixiangqing_imgdata> appList = new ArrayList<>();
    private ImageLoader imageLoader;
    private Context mContext;

    public Dongtaixiangqing_img_gridviewAdapter(Context context, ArrayList<singledongtaixiangqing_imgdata> arrayList) {
        this.mContext = context;
        this.appList = arrayList;
        this.imageLoader = ImageLoader.getInstance();
    }

    /**
     * Ignores the passed list and starts empty; cells appear only after Setdata_gridadapter
     * supplies data.
     */
    public Dongtaixiangqing_img_gridviewAdapter(Context context, ArrayList<singledongtaixiangqing_imgdata> arrayList, int i) {
        this.mContext = context;
        this.appList = new ArrayList();
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show on the next redraw.
     */
    public void Setdata_gridadapter(ArrayList<singledongtaixiangqing_imgdata> arrayList) {
        this.appList = arrayList;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.appList.size();
    }

    public Object getItem(int i) {
        return this.appList.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        singledongtaixiangqing_imgdata singledongtaixiangqing_imgdata = this.appList.get(i);
        // Reuses the recycled cell when one is given, which is why the image is set again on every
        // call.
        if (view == null) {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.dongtaixiangqing_img_item, viewGroup, false);
        }
        ImageView img = (ImageView) view.findViewById(R.id.img_suolue);
        // An empty path passes Glide a null model instead of a URL, so a reused cell doesn't keep
        // the previous item's picture.
        if ("".equals(singledongtaixiangqing_imgdata.contentpics)) {
            Glide.with(this.mContext).load((String) null).into(img);
        } else {
            Glide.with(this.mContext).load("https://images.example/" + singledongtaixiangqing_imgdata.contentpics).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.noimg_datu).into(img);
        }
        view.setTag(singledongtaixiangqing_imgdata);
        return view;
    }
}

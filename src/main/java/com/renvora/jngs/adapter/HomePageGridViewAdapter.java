/*
 * Supplies grid cells for app entries, either as a four-item page cut from a longer list or as a
 * whole list. getView reuses convertView when the grid offers one. It sets the icon, resolved from
 * modelicon through ResourceUtils, and the title. It also stores the record as the cell's tag so
 * code handling a tap can read it back.
 */
package com.renvora.jngs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.plat.dataopt.single_app_info;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class HomePageGridViewAdapter extends BaseAdapter {

    private Context mContext;
    public ArrayList<single_app_info> appList ;
    /**
     * Number of entries per page, used only by the paging constructor.
     */
    public static final int APP_PAGE_SIZE = 4;
    public HomePageGridViewAdapter(Context context,ArrayList<single_app_info> list,int page){
        this.mContext = context;
        appList = new ArrayList<single_app_info>();
        // Example: page 2 of a 10-item list gives start 8 and max 12, so the loop copies items 8
        // and 9 and stops at list.size(). A page past the end gives an empty grid.
        int start = APP_PAGE_SIZE * page;
        int max=start+APP_PAGE_SIZE;
        while (start < list.size() && start < max) {
            appList.add(list.get(start));
            start++;
        }
    }
    public HomePageGridViewAdapter(Context context, ArrayList<single_app_info> list){
        this.mContext = context;
        appList = new ArrayList<single_app_info>();
        // Uses the caller's list itself, so this adapter shares it with the caller.
        appList=list;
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

    /**
     * 加载布局和赋值
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //单个网格布局
        if (convertView == null){
            // Passing parent with false gives the cell the grid's layout params without attaching
            // it; the grid attaches the returned view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.homepage_grid_item, parent, false);
        }

        single_app_info singleapp = appList.get(position);

        ImageView imageView = (ImageView)convertView.findViewById(R.id.Tools_Item_Image);
        TextView textView = (TextView)convertView.findViewById(R.id.Tools_Item_Text);
        imageView.setImageResource(ResourceUtils.getDrawableId(mContext, singleapp.modelicon));
        textView.setText(singleapp.modeltitle);
        // The tag holds the record shown in this cell, so a recycled view's tag is overwritten
        // each time it is bound.
        convertView.setTag(singleapp);
        return convertView;
    }

}

/*
 * Grid adapter that shows feature entries, each with an icon, a title and a background colour. One
 * constructor keeps only a single page of at most four entries from the full list, while the other
 * shows the whole list. getView reuses recycled rows and tags each row with its entry so click
 * handlers can fetch it.
 */
package com.renvora.jngs.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.plat.util.ResourceUtils;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class DongguanviewAdapter extends BaseAdapter {

    // 每页显示最多4个
    public static final int APP_PAGE_SIZE = 4;

    private Context mContext;

    public ArrayList<singlegongnengdata> appList;

    // 选择显示的应用列表
    public DongguanviewAdapter(Context context,
                               ArrayList<singlegongnengdata> applist, int page) {
        this.mContext = context;
        appList = new ArrayList<singlegongnengdata>();

        // 设置起始项和结束项
        int startIndex = page * APP_PAGE_SIZE;
        // For page 1: startIndex = 4 and endIndex = 8, so entries 4 to 7 are kept.
        int endIndex = startIndex + APP_PAGE_SIZE;

        // The size check stops early on a short last page; with 6 entries, page 1 gets only
        // entries 4 and 5, and page 2 gets none.
        for (int i = startIndex; i < applist.size() && i < endIndex; i++) {
            appList.add(applist.get(i));
        }
    }

    public DongguanviewAdapter(Context context,
                               ArrayList<singlegongnengdata> applist) {
        this.mContext = context;
        appList = new ArrayList<singlegongnengdata>();

        // Keeps a reference to the caller's list, not a copy, so later changes to that list show
        // up here.
        appList = applist;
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
        // Inflates a row only when the grid has no recycled view to reuse; otherwise the old row
        // is filled with new data.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.dongguangridview_items,
                    parent, false);
        }

        singlegongnengdata info = appList.get(position);

        ImageView appItemImg = (ImageView) convertView.findViewById(R.id.zhongxin_img);
        LinearLayout beijinse = (LinearLayout) convertView.findViewById(R.id.beijingse);
        // An empty colour string falls back to #3bc2d5. A non-empty value must be a string
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        if(!info.backgroundcolor.equals("")){
            beijinse.setBackgroundColor(Color.parseColor(info.backgroundcolor));
        } else{
            beijinse.setBackgroundColor(Color.parseColor("#3bc2d5"));
        }
        appItemImg.setBackgroundResource(ResourceUtils.getDrawableId(mContext,info.modelicon));

        TextView txt = (TextView) convertView
                .findViewById(R.id.Tools_Item_Text);
        txt.setText(info.modeltitle);

        // Stores the entry on the row so a click listener can read it back from the clicked view.
        convertView.setTag(info);

        return convertView;
    }

}

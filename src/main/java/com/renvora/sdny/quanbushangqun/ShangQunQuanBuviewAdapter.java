/*
 * Grid adapter that shows business-category tiles, each with a background color, an icon found by
 * resource name, and a label. One constructor copies a page of APP_PAGE_SIZE entries from the
 * given list. The other keeps the given list itself, so later changes to it appear after
 * notifyDataSetChanged. Each tile view is tagged with its category for click handlers.
 */
package com.renvora.sdny.quanbushangqun;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.hangyeleixing.singlehangyeleixingdata;
import com.renvora.plat.util.ResourceHelper;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class ShangQunQuanBuviewAdapter extends BaseAdapter {
    public ArrayList<singlehangyeleixingdata> appList;
    private Context mContext;
    //每页的App数量
    public static final int APP_PAGE_SIZE = 4;
    public ShangQunQuanBuviewAdapter(Context context, ArrayList<singlehangyeleixingdata> datas,int page){
        mContext = context;
        appList = new ArrayList<>();
        // Page p covers indices 4p to 4p+3, clipped to the list size. For example, page 2 of a
        // 10-item list copies items 8 and 9, and a page past the end yields an empty grid.
        int fromIndex = APP_PAGE_SIZE * page;
        int toIndex = APP_PAGE_SIZE + APP_PAGE_SIZE * page;
        for (int i = fromIndex; i < datas.size()&& i < toIndex; i++) {
            appList.add(datas.get(i));
        }
    }

    public ShangQunQuanBuviewAdapter(Context context, ArrayList<singlehangyeleixingdata> datas){
        mContext = context;
        appList = new ArrayList<>();
        // Shares the caller's list instead of copying it.
        appList = datas;
    }

    public int getCount() {
        return appList.size();
    }

    public Object getItem(int position) {
        return appList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycles convertView; every field below is reset, so nothing from a previous tile
        // remains.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.shangquanquanbugridview_items, parent,false);
        }

        singlehangyeleixingdata itemdata = appList.get(position);
        ImageView zhongxin_img = convertView.findViewById(R.id.zhongxin_img);
        LinearLayout beijingse = convertView.findViewById(R.id.beijingse);
        // An empty color falls back to the first palette color. A non-empty one is passed to
        // Color.parseColor, which throws on a format it does not accept.
        if (!itemdata.backgroundcolor.equals("")){
            beijingse.setBackgroundColor(Color.parseColor(itemdata.backgroundcolor));
        }else {
            beijingse.setBackgroundColor(Color.parseColor("#3bc2d5"));
        }

        // The icon is looked up by the resource name stored in leixing_icon.
        int appIcon = ResourceHelper.getDrawableId(mContext,itemdata.leixing_icon);
        zhongxin_img.setBackgroundResource(appIcon);

        TextView zhongxin_text = convertView.findViewById(R.id.Tools_Item_Text);
        zhongxin_text.setText(itemdata.leixing_name);

        // The tag lets the activity's grid click listener read back this tile's category.
        convertView.setTag(itemdata);
        return convertView;


    }
}

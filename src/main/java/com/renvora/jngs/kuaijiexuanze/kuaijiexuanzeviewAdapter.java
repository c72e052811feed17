/*
 * Adapts a list of shortcut entries to grid cells, each showing a coloured circle, an icon found
 * by resource name and a title. Every bound cell carries its entry as the view tag, which is how
 * click handlers get the tapped entry back.
 */
package com.renvora.jngs.kuaijiexuanze;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.jngs.activity.singlegongnengdata;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class kuaijiexuanzeviewAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Entries per page for the paged constructor.
     */
    public static final int APP_PAGE_SIZE = 4;
    /** 当前显示的功能项 */
    public ArrayList<singlegongnengdata> appList = new ArrayList<>();

    private LayoutInflater layout;

    /**
     * Keeps only one page's slice of apps. For page 2, startIndex is 8 and endIndex is 12, so
     * items 8 to 11 are copied. Fewer are copied if apps runs out, and none if the page starts
     * past the end.
     */
    public kuaijiexuanzeviewAdapter(Context con, ArrayList<singlegongnengdata> apps, int page)
    {
        mContext = con;
        //当前页的app
        appList = new ArrayList<singlegongnengdata>();

        layout = LayoutInflater.from(mContext);

        int startIndex = page * APP_PAGE_SIZE;
        int endIndex = startIndex + APP_PAGE_SIZE;
        for (int i = startIndex; i < apps.size() && i < endIndex; i++) {
            appList.add(apps.get(i));
        }
    }
    /**
     * Keeps the caller's list itself rather than a copy, so changes the caller makes to that list
     * change what this adapter returns.
     */
    public kuaijiexuanzeviewAdapter(Context con, ArrayList<singlegongnengdata> apps){
        mContext = con;
        //当前页的app
        appList = new ArrayList<>();
        //layout安装器
        layout = LayoutInflater.from(mContext);
        //传了对象列表进来
        appList = apps;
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


        // Recycled cells are rebound in full below, so every part of the cell is set on each call,
        // not only when the cell is inflated.
        if (convertView == null) {

            convertView = layout.inflate(R.layout.kuaijiegridview_items, parent, false);
        }
        singlegongnengdata item = appList.get(position);
        ImageView beijingtu = (ImageView) convertView.findViewById(R.id.zhongxin_img);

        YuanView m_yuanView = (YuanView) convertView.findViewById(R.id.yuan_view);

        m_yuanView.setViewSize(25);
        //外部设置一个颜色传进来
        if(!item.backgroundcolor.equals("")) {
            m_yuanView.setViewcolor(item.backgroundcolor);
        }else{
            m_yuanView.setBackgroundColor(Color.parseColor("#3bc2d5"));
        }
        // If the icon lookup or setBackgroundResource throws, the exception is ignored and the
        // cell keeps only its coloured circle.
        try {
            //根据资源名查找图标
            beijingtu.setBackgroundResource(ResourceUtils.getDrawableId(mContext,item.modelicon));
        }catch (Exception err){
            //仅仅只是背景色
        }

        TextView textView = (TextView) convertView.findViewById(R.id.Tools_Item_Text);
        textView.setText(item.modeltitle);

        //传递数据用setTag getTag
        convertView.setTag(item);

        return convertView;
    }

}

/*
 * Binds each singlexiuxiudata in the list it shares with the caller to a row view. The row shows
 * an optional header image, an optional title, the content, formatted start and end times, and the
 * created time. Row views are cached per position by the CustomListViewAdatpter base, and each
 * row's data is stored as the view's tag so click handlers can read it back. Because the list is
 * held by reference, the activity's appends followed by notifyDataSetChanged appear here without
 * calling setList.
 */
package com.renvora.sdny.shangquanhuodong;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.jngs.util.ImageLoader;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class quanbu_xiuxiu_Adapter extends CustomListViewAdatpter {
    private ArrayList<singlexiuxiudata> list;
    public ArrayList<String> list1 = new ArrayList<String>();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
    String str1 = formatter.format(curDate);
    private ImageLoader imageLoader;
    String[] result;
    public ArrayList<singlexiuxiudata> getList() {
        return list;
    }
    /**
     * Swapping the list invalidates the views cached per position, so the cache is cleared before
     * redrawing.
     */
    public void setList(ArrayList<singlexiuxiudata> list) {
        this.list = list;
        super.clearCacheViews();
        this.notifyDataSetChanged();
    }
    public quanbu_xiuxiu_Adapter(Context context,ArrayList<singlexiuxiudata> list) {
        super(context);
        imageLoader = ImageLoader.getInstance();
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the view cached for this position and inflates and caches one only the first time
        // that position is shown; the framework's convertView is replaced.
        convertView = super.getCacheView(position);
        final singlexiuxiudata data = list.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sdny_quanbu_xiuxiulist_items, null);
            addToCache(position,convertView);
        }
        ImageView top_img = (ImageView) convertView
                .findViewById(R.id.top_img);
        // An empty picture path hides the image. Otherwise the path is appended to a fixed base
        // address and downloaded asynchronously into this row's ImageView. The field defaults to
        // "", so equals is not called on null unless the field was set to null.
        if(!data.xx_top_pic.equals("")){
            top_img.setVisibility(View.VISIBLE);
            String url = "https://app.example/"+data.xx_top_pic;
            DownLoadPic_xiuxiuimg mDownLoadPic = new DownLoadPic_xiuxiuimg(
                    this.context, imageLoader, url,top_img);
            mDownLoadPic.execute();
        }else {
            top_img.setVisibility(View.GONE);
        }


        TextView ctname = (TextView) convertView
                .findViewById(R.id.title);
        // An empty title collapses the view with GONE so that it takes no space.
        if(data.xx_title.equals("")){
            ctname.setVisibility(View.GONE);
        }else {
            ctname.setVisibility(View.VISIBLE);
            ctname.setText(data.xx_title);
        }
        TextView contents = (TextView) convertView
                .findViewById(R.id.contents);
        contents.setText(data.xx_content);
        TextView starttime = (TextView) convertView
                .findViewById(R.id.starttime);
        starttime.setText(data.xx_starttime_gsh);
        TextView endtime = (TextView) convertView
                .findViewById(R.id.endtime);
        endtime.setText(data.xx_endtime_gsh);
        TextView user_name = (TextView) convertView
                .findViewById(R.id.cj_time);
        user_name.setText(data.xx_ct_gsh);




        // This tag is what the activity's onItemClick casts back to singlexiuxiudata.
        convertView.setTag(data);
        return convertView;
    }
}

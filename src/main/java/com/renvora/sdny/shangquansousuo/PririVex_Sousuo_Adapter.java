/*
 * Shows singledongtaidata items as rows of the wodeshangquan_list_items layout. Rows are kept per
 * position by the base class: getView reuses the view stored for a position, or inflates and
 * stores a new one, then binds the item to it. setList swaps the backing list and clears those
 * stored views so they aren't shown for different data.
 */
package com.renvora.sdny.shangquansousuo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.jngs.util.YuanView;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdny.wodeshangquan.DownLoadPic_topimg;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class PririVex_Sousuo_Adapter extends CustomListViewAdatpter{

    public ArrayList<String> list1 = new ArrayList<String>();
    private ArrayList<singledongtaidata> list;

    public PririVex_Sousuo_Adapter(Context _currentcontext, ArrayList<singledongtaidata> data_list) {
        super(_currentcontext);
        list = data_list;
    }

    public ArrayList<singledongtaidata> getList() {
        return list;
    }

    public void setList(ArrayList<singledongtaidata> list) {
        this.list = list;
        this.clearCacheViews();
        this.notifyDataSetChanged();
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
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The convertView passed in is ignored; only the view stored for this position is reused.
        convertView = getCacheView(position);
        singledongtaidata singleData = list.get(position);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.wodeshangquan_list_items, null);
                addToCache(position,convertView);
            }
            ImageView img_top = (ImageView) convertView.findViewById(R.id.img_top);
            YuanView yuanView = (YuanView) convertView.findViewById(R.id.yuan_view);
            yuanView.setViewSize(27);

            TextView text_top = (TextView) convertView.findViewById(R.id.text_top);
            // The label ends up as the same fixed character in both branches; the length check
            // only keeps substring away from an empty id.
            if (singleData.id.length() != 0) {
                text_top.setText(singleData.id.substring(0, 1));
                text_top.setText("商");
            } else
                text_top.setText("商");

            // An empty colour leaves the circle's current colour in place.
            if (!singleData.leftviewcolor.equals(""))
                yuanView.setViewcolor(singleData.leftviewcolor);

            // show the head image if there is one, otherwise the coloured circle
            if (!singleData.usr_headimg.equals("")) {
                // The head image is downloaded asynchronously into img_top, and the circle and its
                // label are hidden.
                DownLoadPic_topimg pic_task = new com.renvora.sdny.wodeshangquan.DownLoadPic_topimg(context,singleData.usr_headimg,img_top);
                pic_task.execute();

                img_top.setVisibility(View.VISIBLE);
                yuanView.setVisibility(View.GONE);
                text_top.setVisibility(View.GONE);
            } else {
                img_top.setVisibility(View.GONE);
                yuanView.setVisibility(View.VISIBLE);
                text_top.setVisibility(View.VISIBLE);
            }
            ImageView renzheng = (ImageView) convertView.findViewById(R.id.renzheng);
            // The badge is hidden when is_renzheng is "0" and otherwise left as it is.
            if (singleData.is_renzheng.equals("0"))
                renzheng.setVisibility(View.GONE);

            TextView sq_name_info_tv = (TextView) convertView.findViewById(R.id.shangquanmingcheng_text);
            sq_name_info_tv.setText(singleData.sq_name);
            TextView sq_leibie_info_tv = (TextView) convertView.findViewById(R.id.leibie_text);
            sq_leibie_info_tv.setText("分类" + singleData.sq_leibie);

            // The item is stored as the row's tag so a click listener can read it back.
            convertView.setTag(singleData);

        return convertView;
    }
}

/*
 * Renders each singlefensidongtaidata as a row with title, time and an optional top image. Row
 * views are cached per position through the base class instead of reusing convertView, so getView
 * inflates only when no view is cached for that position. A non-empty picurl starts a
 * DownLoadPic_topimg task that fills the ImageView when its download finishes, while an empty
 * picurl hides the image. The list is held by reference, so the activity's changes appear after
 * notifyDataSetChanged.
 */
package com.renvora.sdny.fensidongtai;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Fensi_dongtai_Adapter
        extends CustomListViewAdatpter {

    private ArrayList<singlefensidongtaidata> list;
    public ArrayList<String> list1 = new ArrayList<String>();

    public Fensi_dongtai_Adapter(Context _context,
                                 ArrayList<singlefensidongtaidata> _list) {
        super(_context);
        list = _list;
    }


    public ArrayList<singlefensidongtaidata> getList() {
        return list;
    }

    /**
     * Cached row views are keyed by position, so they are cleared here; otherwise they would keep
     * showing the old list's items.
     */
    public void setList(ArrayList<singlefensidongtaidata> list) {
        this.list = list;
        clearCacheViews();
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;

        view = getCacheView(position);
        singlefensidongtaidata item = list.get(position);

        if (view == null) {
            view = inflater.inflate(
                    R.layout.sdny_fensi_dongtailist_items,
                    null);
            addToCache(position, view);
        }
        // 查询获取ImageView实例
        ImageView iv_item_icon = (ImageView) view.findViewById(R.id.topimg);

        if (!"".equals(item.picurl)) {
            iv_item_icon.setVisibility(view.VISIBLE);
            // A new task starts on every getView call, including for a cached view.
            DownLoadPic_topimg task = new DownLoadPic_topimg(context, item.picurl, iv_item_icon);
            task.execute();
        } else {
            iv_item_icon.setVisibility(view.GONE);
        }

        TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
        TextView time = (TextView) view.findViewById(R.id.time);
        time.setText(item.ct);
        txt_name.setText(item.title);

        // 将数据自身作为tag存入view
        view.setTag(item);
        return view;
    }
}

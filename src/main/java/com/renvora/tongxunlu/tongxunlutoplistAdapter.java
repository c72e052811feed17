/*
 * Shows a flat list of single_txltop_Info entries, each drawn as the icon from its imgname
 * resource id beside its title. A cached view from getCacheView is reused, otherwise
 * txltop_list_item is inflated, and the bound view is passed on through the base getView.
 */
package com.renvora.tongxunlu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.adapter.CustomListViewAdatpter;

import java.util.ArrayList;

public class tongxunlutoplistAdapter extends CustomListViewAdatpter
{
    private ArrayList<single_txltop_Info> list;

    public tongxunlutoplistAdapter(Context context, ArrayList<single_txltop_Info> list)
    {
        super(context);
        this.list=list;
    }

    public ArrayList<single_txltop_Info> getList() {
        return list;
    }

    public void setList(ArrayList<single_txltop_Info> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row uses the same layout, so a cached view can be rebound without checking which
        // layout it holds.
        convertView = getCacheView(position);
        single_txltop_Info item = this.list.get(position);

        if(convertView==null)
        {
            convertView = this.inflater.inflate(R.layout.txltop_list_item, null);
        }
        ImageView img=(ImageView)convertView.findViewById(R.id.img_top);
        TextView txt=(TextView)convertView.findViewById(R.id.title);
        txt.setText(item.title);
        img.setImageResource(item.imgname);
        // The item is stored on the view, so it can be read back from the row with getTag.
        convertView.setTag(item);
        return super.getView(position, convertView, parent);
    }
}

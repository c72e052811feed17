/*
 * Turns the list of single_dongtai_Info into rows of the news-centre list. getView picks one of
 * two layouts for each row by the item's type, and fills the icon, bar colour and title only for
 * rows that are not separators.
 */
package com.renvora.jngs.dongtai;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * The rows of the news-centre list: a coloured left bar, an icon and a title; rows of type "1" are
 * blank separators. Each row carries its single_dongtai_Info as tag, which the click handler reads.
 */
public class dongtaiListAdapter extends CustomListViewAdatpter {
    private ArrayList<single_dongtai_Info> datas;

    public dongtaiListAdapter(Context context, ArrayList<single_dongtai_Info> datas) {
        super(context);
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        single_dongtai_Info info = datas.get(position);
        View row;
        // convertView is ignored and a fresh row is inflated each time. Reusing it could hand a
        // separator layout to an item row, which has no dongtai_title view.
        if ("1".equals(info.type)) {
            row = inflater.inflate(R.layout.dongtai_list_fenge, parent, false);
        } else {
            row = inflater.inflate(R.layout.dongtai_list_item, parent, false);
            View left = row.findViewById(R.id.dongtai_leftview);
            ImageView img = (ImageView) row.findViewById(R.id.dongtai_img);
            TextView title = (TextView) row.findViewById(R.id.dongtai_title);
            // An empty colour keeps the layout's own background. Color.parseColor throws
            // IllegalArgumentException on text it cannot read, such as "red1".
            if (!TextUtils.isEmpty(info.leftviewcolor)) {
                left.setBackgroundColor(Color.parseColor(info.leftviewcolor));
            }
            // imgname is a drawable resource id. 0, the int default, leaves the layout's own
            // image.
            if (info.imgname != 0) {
                img.setImageResource(info.imgname);
            }
            title.setText(info.title);
        }
        // Separators carry their info as the tag too, so the click handler gets an object for
        // every position.
        row.setTag(info);
        return row;
    }
}

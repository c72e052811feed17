/*
 * Supplies the rows of a type list through an ArrayAdapter that reuses inflated views via a
 * tag-held ViewHolder and remembers every holder it creates. getView writes only the type name, so
 * a row's look is set elsewhere. clearStyle walks the remembered holders and puts each created row
 * back to the plain style.
 */
package com.renvora.sdny.shichang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.sdny.citiao.model.EntryTypeBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class MarketClassilyTypeAdapter extends ArrayAdapter<EntryTypeBase> {

    private int mResource;
    /**
     * Holds one entry per inflated row. Entries are never removed, so the list grows only as new
     * views are inflated.
     */
    private List<ViewHolder> viewHolderList ;//集合
    public MarketClassilyTypeAdapter(Context context, int resource, List<EntryTypeBase> objects) {
        super(context, resource, objects);
        mResource = resource;
        viewHolderList = new ArrayList<>();//初始化集合
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;//因为getView()返回的对象，adapter会自动赋值给ListView
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.item_market_classily_type_name);
            holder.linRoot = (LinearLayout) convertView.findViewById(R.id.item_market_classily_type_root);
            holder.line = convertView.findViewById(R.id.item_market_classily_type_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view returns its existing holder, so this check keeps each holder in the list
        // once.
        if (!viewHolderList.contains(holder))
            viewHolderList.add(holder);
        EntryTypeBase entryType = getItem(position);
        holder.tvName.setText(entryType.name);
        return convertView;
    }

    /**
     * Resets every row inflated so far, on screen or not, to the light grey background, 13sp grey
     * text and hidden underline.
     */
    public void clearStyle() {
        for (ViewHolder holder : viewHolderList) {
            holder.linRoot.setBackgroundColor(getContext().getResources().getColor(R.color.qianhuise));
            holder.tvName.setTextSize(13);
            holder.tvName.setTextColor(getContext().getResources().getColor(R.color.huanxin_btn_gray_pressed));
            holder.line.setVisibility(View.INVISIBLE);
        }
    }

    //子项对象缓存类
    public class ViewHolder {
        public TextView tvName;
        public LinearLayout linRoot;
        public View line;
    }
}

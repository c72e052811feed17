/*
 * Binds GongGaoBean entries into a simple list where each row shows module_name followed by
 * "(点击进入)", underlined, reusing row views through a ViewHolder stored in the tag.
 */
package com.renvora.sdny.shichang.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvora.sdny.shichang.model.GongGaoBean;
import com.renvora.sdnysqclient.R;

import java.util.List;

/**
 * 描述：选择物资类型项目界面列表单项适配器
 */
public class ItemSuppliesTypeAdapter extends ArrayAdapter<GongGaoBean> {
    private Context mContext;
    private int mResource;

    public ItemSuppliesTypeAdapter(Context context, int resource, List<GongGaoBean> objects) {
        super(context, resource, objects);
        mResource = resource;
        mContext = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only new rows inflate and look up the text view; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(mResource, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvsm = (TextView) convertView.findViewById(R.id.item_supplies_type_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final GongGaoBean info = getItem(position);
        // A null module_name would show as "null(点击进入)", because string concatenation turns null
        // into "null".
        viewHolder.tvsm.setText(info.module_name+"(点击进入)");
        // setFlags sets the paint's flags to exactly UNDERLINE_TEXT_FLAG, and a recycled row gets
        // the same call again on each bind.
        viewHolder.tvsm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        return convertView;
    }

    private class ViewHolder{
        TextView tvsm;
    }
}

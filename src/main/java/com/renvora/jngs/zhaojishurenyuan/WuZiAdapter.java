/*
 * Shows each WuZiBase as a row holding only its maktx text, reusing recycled rows through a
 * ViewHolder stored in the view's tag.
 */
package com.renvora.jngs.zhaojishurenyuan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvora.sdnysqclient.R;

import java.util.List;

public class WuZiAdapter extends ArrayAdapter<WuZiBase> {
    private String TAG = getClass().getSimpleName();
    private int mResource;

    public WuZiAdapter(Context context, int resource, List<WuZiBase> objects) {
        super(context, resource, objects);
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WuZiBase item = getItem(position);
        ViewHolder mViewHolder;
        // New rows are inflated and given a holder, while recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.tvName = (TextView) convertView.findViewById(R.id.item_technicistwuzi_name);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Only maktx is shown.
        mViewHolder.tvName.setText(item.maktx);
        return convertView;
    }

    private class ViewHolder {
        private TextView tvName;
    }
}

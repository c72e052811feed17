/*
 * Shows each LifnrBase as one row holding the supplier name. It inflates the given layout and
 * caches its text view in a ViewHolder tag, so recycled rows skip findViewById.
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

public class LifnrAdapter extends ArrayAdapter<LifnrBase> {

    private String TAG = getClass().getSimpleName();

    /**
     * The row layout passed in must contain item_technicist_name, which getView looks up.
     */
    private int mResource;

    public LifnrAdapter(Context context, int resource, List<LifnrBase> objects) {
        super(context, resource, objects);
        this.mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        LifnrBase lifnrBase = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.item_technicist_name);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder set when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only lifnr_t is displayed; the lifnr code is not shown.
        viewHolder.tvName.setText(lifnrBase.lifnr_t);
        return convertView;
    }

    private class ViewHolder {
        TextView tvName;
    }
}

/*
 * Shows SpinerTreeModel values in a list, one TextView per row filled from getValue(). Every
 * ViewHolder created is remembered in viewHolderList, so clearStyle can restore the default look
 * on all of them at once. getView sets only the text, so any other styling put on a row's views
 * stays until clearStyle runs.
 */
package com.renvora.sdny.shichang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.sdny.shichang.model.SpinerTreeModel;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressAdapter extends ArrayAdapter<SpinerTreeModel> {
    private int mResource;

    public class ViewHolder {
        public TextView tvName;
        public LinearLayout linRoot;
        public View line;
    }

    /**
     * Holds one entry per inflated row view, not per data item; entries are only added, so its
     * size is bounded by the number of row views the list creates.
     */
    private List<ViewHolder> viewHolderList;

    /**
     * @param context            上下文
     * @param textViewResourceId item 布局的Id
     * @param objects            数据源
     */
    public SelectAddressAdapter(Context context, int textViewResourceId,
                                List<SpinerTreeModel> objects) {
        super(context, textViewResourceId, objects);
        mResource = textViewResourceId;
        viewHolderList = new ArrayList<SelectAddressAdapter.ViewHolder>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused when given, so only newly inflated rows get their own holder.
        View item = convertView;
        ViewHolder holder;
        if (item == null) {
            item = LayoutInflater.from(getContext()).inflate(mResource,
                    parent, false);

            holder = new ViewHolder();
            holder.tvName = (TextView) item
                    .findViewById(R.id.item_market_classily_type_name);
            holder.linRoot = (LinearLayout) item
                    .findViewById(R.id.item_market_classily_type_root);
            holder.line = item
                    .findViewById(R.id.item_market_classily_type_line);
            item.setTag(holder);
        } else {
            holder = (ViewHolder) item.getTag();
        }

        // Reused rows bring back a holder already in the list, so it only grows with new views.
        if(!viewHolderList.contains(holder)){
            viewHolderList.add(holder);
        }

        SpinerTreeModel model = getItem(position);

        holder.tvName.setText(model.getValue());
        return item;
    }

    public void clearStyle() {
        for (ViewHolder holder : viewHolderList) {
            holder.linRoot.setBackgroundColor(getContext().getResources().getColor(R.color.qianhuise));
            // setTextSize with a single float uses sp units, so this is 13sp.
            holder.tvName.setTextSize(13);
            holder.tvName.setTextColor(getContext().getResources().getColor(R.color.huanxin_btn_gray_pressed));
            holder.line.setVisibility(View.INVISIBLE);
        }
    }
}

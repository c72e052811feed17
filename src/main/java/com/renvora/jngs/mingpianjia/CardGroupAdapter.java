/*
 * Adapter that lists CardGroup items by groupname, one TextView per row. It reuses recycled rows
 * through a ViewHolder stored as the view tag.
 */
package com.renvora.jngs.mingpianjia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvora.sdnysqclient.R;

import java.util.List;

public class CardGroupAdapter extends ArrayAdapter<CardGroup> {
    /**
     * Despite the parameter name, this id is inflated as the whole row layout, which must contain
     * item_pop_card_group_name.
     */
    private int resourceid;
    public CardGroupAdapter(Context context, int textViewResourceId, List<CardGroup> objects) {
        super(context, textViewResourceId, objects);
        resourceid = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardGroup cardGroup = getItem(position);
        ViewHolder viewHolder;
        View view;
        if (convertView == null ){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(getContext()).inflate(resourceid,parent,false);
            viewHolder.textView = view.findViewById(R.id.item_pop_card_group_name);
            view.setTag(viewHolder);
        }
        else{
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.textView.setText(cardGroup.groupname);
        return view;
    }

    class ViewHolder{
        TextView textView;
    }
}

/*
 * Binds single_app_info entries to list rows from the thirdactivitysubitem layout. Unlike the
 * other list adapters here, it stores each new row with addToCache and rebinds the icon and title
 * on every call. That way a cached row always shows the current record at its position. The row is
 * returned directly rather than through the superclass getView.
 */
package com.renvora.jngs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.dataopt.single_app_info;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class appListAdapter extends CustomListViewAdatpter {
	private ArrayList<single_app_info> list;
	public appListAdapter(Context context,ArrayList<single_app_info> list_data) {
		super(context);
		this.list = list_data;
	}
	
	public ArrayList<single_app_info> getList() {
		return list;
	}

	/**
	 * Swaps in a new list; rows cached by position are reused for whatever record now sits at that
	 * position.
	 */
	public void setList(ArrayList<single_app_info> list) {
		this.list = list;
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
	    public View getView(int position, View convertView, ViewGroup parent){
		 View convertview = getCacheView(position);
		 // The record is read before the cache check because binding below happens on both the
		 // cached and the new row.
		 single_app_info singleapp = list.get(position);
		 
		 if(convertview == null){
			 convertview = inflater.inflate(R.layout.thirdactivitysubitem, null);
			 // Caches the row under its position so the next getCacheView call for that position
			 // returns it.
			 this.addToCache(position,convertview);
		 }
	     ImageView img = (ImageView)convertview.findViewById(R.id.third_gridimage);
	     TextView txt=(TextView)convertview.findViewById(R.id.third_gridimagetext);
	     // ResourceUtils.getDrawableId turns the modelicon name into a drawable resource id for
	     // this context.
	     img.setImageResource(ResourceUtils.getDrawableId(context, singleapp.modelicon));
	     txt.setText(singleapp.modeltitle);

	       return convertview;
	    }
}

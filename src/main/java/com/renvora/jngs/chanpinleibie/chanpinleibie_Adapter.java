/*
 * Builds rows for the product category list, showing each category's name and tagging the row view
 * with its record so a click can return it. Row views come from the base adapter's position-keyed
 * cache and are inflated only on a miss; convertView is ignored.
 */
package com.renvora.jngs.chanpinleibie;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class chanpinleibie_Adapter extends CustomListViewAdatpter {
	private ArrayList<singlechanpinleibiedata> list;
	public ArrayList<String> list1 = new ArrayList<String>();
	
	public chanpinleibie_Adapter(Context c, ArrayList<singlechanpinleibiedata> arr) {
		super(c);
		list = arr;
	}
	
	public ArrayList<singlechanpinleibiedata> getList() {
		return list;
	}
	
	/**
	 * Cached rows belong to the old list's positions, so they are cleared before the new list is
	 * shown.
	 */
	public void setList(ArrayList<singlechanpinleibiedata> mGooslist) {
		list = mGooslist;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final int current = position;
	
		View cacheView = getCacheView(current);
		// The record is looked up on every call, so both cached and fresh views are rebound to the
		// current item.
		final singlechanpinleibiedata new_item = list.get(position);
		if(cacheView==null){
			cacheView = inflater.inflate(R.layout.chanpinleibie_items, null);
			addToCache(current, cacheView);
			}
		TextView departure = (TextView)cacheView.findViewById(R.id.chanpinleibie_name);

		 departure.setText(new_item.leibie_name);

		
		cacheView.setTag(new_item);
		return cacheView;
	}


}

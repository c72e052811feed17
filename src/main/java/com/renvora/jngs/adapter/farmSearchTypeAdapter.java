/*
 * Lists singleSearchType entries by name using the farm_search_type_item layout. A row that
 * getCacheView returns is used as is. Otherwise a new row is inflated, its txt_type_name text is
 * set from the record's name, and it is returned without caching or going through the superclass
 * getView.
 */
package com.renvora.jngs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.jngs.dataopt.singleSearchType;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class farmSearchTypeAdapter extends CustomListViewAdatpter {

	private ArrayList<singleSearchType> list;
	public farmSearchTypeAdapter(Context context,ArrayList<singleSearchType> list_data) {
		super(context);
		this.list = list_data;
	}

	public ArrayList<singleSearchType> getList() {
		return list;
	}

	/**
	 * Replaces the list reference and calls notifyDataSetChanged so the list view rebuilds its
	 * rows from the new data.
	 */
	public void setList(ArrayList<singleSearchType> list) {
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
		// The id is simply the position, not a value taken from the search type record.
		return position;
	}
	 @Override
	    public View getView(int position, View convertView, ViewGroup parent){
		 View convertview = getCacheView(position);
		 if(convertview != null){
			 // An early return means a cached row is not rebound, even if setList has placed a
			 // different type at that position.
			 return convertview;
		 }
		 
		 singleSearchType item_data = list.get(position);
		 
		 convertview = inflater.inflate(R.layout.farm_search_type_item, null);
		 TextView txt_type_name = (TextView)convertview.findViewById(R.id.txt_type_name);
		 txt_type_name.setText(item_data.name);
		 // Returned directly, so the inherited cache is not given this row by this class.
		 return convertview;
	    }
}

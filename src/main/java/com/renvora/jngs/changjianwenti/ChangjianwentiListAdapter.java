/*
 * Supplies rows for a list of common questions. Each row shows the record's title, and the record
 * itself is stored as the row view's tag so click handlers can read it back. Row views come from
 * the base adapter's cache keyed by position and are inflated only on a miss; the recycled
 * convertView is not used.
 */
package com.renvora.jngs.changjianwenti;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class ChangjianwentiListAdapter extends CustomListViewAdatpter{
	
	private ArrayList<singlechangjianwentidata> list;
	public ArrayList<String> list1 = new ArrayList<String>();
	
	public ChangjianwentiListAdapter(Context c, ArrayList<singlechangjianwentidata> arr) {
		super(c);
		list = arr;
	}
	
	public ArrayList<singlechangjianwentidata> getList() {
		return list;
	}
	
	/**
	 * Cached rows were bound to the old list's positions, so they are cleared before the new list
	 * is drawn.
	 */
	public void setList(ArrayList<singlechangjianwentidata> mGoodslist) {
		list = mGoodslist;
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
		final singlechangjianwentidata policy_item = list.get(position);
		
		// A cached view is still rebound below, so its text always follows the record now at this
		// position.
		View cacheView = getCacheView(current);
		if(cacheView==null){
			cacheView = inflater.inflate(R.layout.changjianwenti_items, null);
			addToCache(current, cacheView);
			}
		
		TextView wenti_text = (TextView)cacheView.findViewById(R.id.wenti_text);
		

		 wenti_text.setText(policy_item.title);

		
		cacheView.setTag(policy_item);
		return cacheView;
	}


}

/*
 * Feeds the industry type rows to a list view, showing each type's name. It keeps the caller's
 * list itself rather than a copy, so changes the activity makes to that list show after
 * notifyDataSetChanged.
 */
package com.renvora.jngs.hangyeleixing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

//行业类型列表展示
public class hangyeleixing_Adapter extends CustomListViewAdatpter {
	private ArrayList<singlehangyeleixingdata> list;
	public ArrayList<String> list1 = new ArrayList<String>();
	
	public hangyeleixing_Adapter(Context context,
			ArrayList<singlehangyeleixingdata> arrData) {
		super(context);

		list = arrData;

	}

	public ArrayList<singlehangyeleixingdata> getList() {
		return list;
	}
	/**
	 * Clears cached row views before redrawing, since they were built for the old list's
	 * positions.
	 */
	public void setList(ArrayList<singlehangyeleixingdata> list) {
		this.list = list;
		this.clearCacheViews();
		this.notifyDataSetChanged();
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
	public View getView(final int position, View v, ViewGroup arg2) {
		// Views are cached by position in the base class rather than recycled through the v
		// argument, so each position keeps its own row view.
		View curView = getCacheView(position);
		singlehangyeleixingdata temp_info = list.get(position);
		if (curView == null) {
			curView = inflater.inflate(R.layout.hangyeleixing_items, null);
			addToCache(position, curView);
		}
		final TextView txt_name = (TextView) curView.findViewById(R.id.txt_name);
		txt_name.setText(temp_info.leixing_name);
		// The tag carries the row's data object, which the list activity reads on a tap.
		curView.setTag(temp_info);
		return curView;
	}

}

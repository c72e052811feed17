/*
 * Shows singlechengbendata items in a list, one chengben_items row each, with the name and kw_bh
 * under the labels 名称 and 矿物编号. Row views are kept per position in the base adapter's cache
 * instead of reusing convertView. For that reason setList clears the cache before redrawing, so
 * rows built for the old data are not shown again.
 */
package com.renvora.sdny.sapbangding_gongchang;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class chengben_Adapter extends CustomListViewAdatpter {

	
	private ArrayList<singlechengbendata> list;//数据源
	public ArrayList<String> list1= new ArrayList<String>();

	public chengben_Adapter(Context context,ArrayList<singlechengbendata> list) {
		super(context);
		// The list is held by reference, so items the activity adds to it appear after
		// notifyDataSetChanged without a new setList.
		this.list=list;
	}

	public ArrayList<singlechengbendata> getList() {
		return list;
	}

	public void setList(ArrayList<singlechengbendata> list) {
		this.list = list;
		clearCacheViews();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = getCacheView(position);
		singlechengbendata chengben = list.get(position);
		if(view == null){
			view=inflater.inflate(R.layout.chengben_items, null);
			addToCache(position,view);
		}

		((TextView)view.findViewById(R.id.txt_name)).setText("名称:"+chengben.name);
		((TextView)view.findViewById(R.id.txt_bianhao)).setText("矿物编号:"+chengben.kw_bh);
		// The tag carries the item, so a click handler can read it straight from the row view.
		view.setTag(chengben);
		return view;
	}
}

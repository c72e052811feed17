/*
 * Supplies grid cells for singleshangquanguanlidata entries, each showing a background colour, a
 * drawable found by the entry's icon name, and its title. The three-argument constructor copies
 * one page of at most APP_PAGE_SIZE entries out of the given list. The two-argument one keeps the
 * caller's list itself, so later changes to it show up in the grid.
 */
package com.renvora.sdny.shangquanguanli;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.plat.util.ResourceUtils;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * 商圈管理网格适配器
 */
public class ShangQunGuanLiviewAdapter extends BaseAdapter {
	public static final int APP_PAGE_SIZE = 4;
	private Context mContext;

	public ArrayList<singleshangquanguanlidata> appList;

	public ShangQunGuanLiviewAdapter(Context context,
                                     ArrayList<singleshangquanguanlidata> list, int page) {
		mContext = context;
		appList = new ArrayList<singleshangquanguanlidata>();

		int count = APP_PAGE_SIZE;
		// Pages hold four entries, the same as APP_PAGE_SIZE: page 2 of a ten-item list starts at
		// 8 and stops at the list's end, copying items 8 and 9. A page past the end yields an
		// empty adapter.
		int begin = page * 4;
		int end = begin + count;
		for (; (begin < list.size() && begin < end); begin++) {
			appList.add(list.get(begin));
		}
	}

	public ShangQunGuanLiviewAdapter(Context context,
                                     ArrayList<singleshangquanguanlidata> list) {
		mContext = context;
		appList = new ArrayList<singleshangquanguanlidata>();
		appList = list;
	}

	@Override
	public int getCount() {
		return appList.size();
	}

	@Override
	public Object getItem(int position) {
		return appList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.shangquanguanligridview_items, parent, false);
		}
		singleshangquanguanlidata entry = appList.get(position);
		ImageView img = (ImageView) convertView
				.findViewById(R.id.zhongxin_img);

		LinearLayout beijingse = (LinearLayout) convertView.findViewById(R.id.beijingse);
		// An empty colour falls back to "#3bc2d5"; any other value goes to Color.parseColor, which
		// throws IllegalArgumentException for text it cannot parse.
		if(!entry.backgroundcolor.equals("")){
			beijingse.setBackgroundColor(Color.parseColor(entry.backgroundcolor));
		}else{
			beijingse.setBackgroundColor(Color.parseColor("#3bc2d5"));
		}

		int resId = ResourceUtils.getDrawableId(mContext, entry.modelicon);
		img.setBackgroundResource(resId);

		TextView divIcon = (TextView) convertView
				.findViewById(R.id.Tools_Item_Text);
		divIcon.setText(entry.modeltitle);

		// The entry is stored as the cell's tag, where code holding the view can read it back.
		convertView.setTag(entry);

		return convertView;
	}

}

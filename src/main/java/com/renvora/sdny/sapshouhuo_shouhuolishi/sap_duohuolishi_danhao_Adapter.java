/*
 * Turns a list of arrival-notice items into list rows, using the base adapter's per-position cache
 * so that each position's row is inflated only once and rebound on every getView call. Each row
 * shows the item's order, delivery, location, due time, purchasing-group and supplier fields with
 * labels. The row is tagged with its item so that a click listener can read it back. A link in the
 * row opens another screen with the item's order number, and the top separator is hidden on the
 * first row.
 */
package com.renvora.sdny.sapshouhuo_shouhuolishi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;
import com.renvora.zhaoren.Zhaoren_Main_Activity;

import java.util.ArrayList;

public class sap_duohuolishi_danhao_Adapter extends CustomListViewAdatpter{
	/**
	 * Held by reference, so rows added to or cleared from this list by the owning activity appear
	 * after notifyDataSetChanged.
	 */
	private ArrayList<singlesapdaohuolishi_danhaodata> list;	

	public ArrayList<singlesapdaohuolishi_danhaodata> getList() {
			return list;
		}

		/**
		 * Drops the cached row views along with the old list before redrawing.
		 */
		public void setList(ArrayList<singlesapdaohuolishi_danhaodata> list) {
			this.list = list;
			this.clearCacheViews();
			this.notifyDataSetChanged();
		}

	public sap_duohuolishi_danhao_Adapter(Context context,ArrayList<singlesapdaohuolishi_danhaodata> ll)
	{
		super(context);
		this.list = ll;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Ids are positions, not values taken from the items.
		return (long)position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A cached view is reused; otherwise one is inflated and cached under this position. The
		// fields below are rebound either way, so the row always reflects the item currently at
		// that position.
		View result = this.getCacheView(position);
		final singlesapdaohuolishi_danhaodata itemData = this.list.get(position);

		if(result == null)
		{    	
			result = this.inflater.inflate(R.layout.sap_daohuolishi_danhao_item,null);
			this.addToCache(position, result);
		}
		LinearLayout top_l=(LinearLayout)result.findViewById(R.id.top_l);
		// Both branches are needed, so a view always ends up with the visibility that matches its
		// position: position 0 has no separator above it.
		if(position==0){
			top_l.setVisibility(View.GONE);
		}else {
			top_l.setVisibility(View.VISIBLE);
		}

		TextView shijian=(TextView)result.findViewById(R.id.shijian);
		TextView caigouzu=(TextView)result.findViewById(R.id.caigouzu);
        TextView shouhuodidian=(TextView)result.findViewById(R.id.shouhuodidian);
		TextView yingdaohuoshijian=(TextView)result.findViewById(R.id.yingdaohuoshijian);
		TextView dingdanhao=(TextView)result.findViewById(R.id.dingdanhao);
		TextView songhuodanhao=(TextView)result.findViewById(R.id.songhuodanhao);
		TextView gongyingshang=(TextView)result.findViewById(R.id.gongyingshang);
		TextView zhaoren_text=(TextView)result.findViewById(R.id.zhaoren_text);

		// A new listener is set on every bind and captures this item's ebeln as "dingdanhao".
		zhaoren_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, Zhaoren_Main_Activity.class);
				intent.putExtra("dingdanhao", itemData.ebeln);
				context.startActivity(intent);
			}
		});


		dingdanhao.setText("订单号:"+itemData.ebeln );
		songhuodanhao.setText("送货单号:"+itemData.vbeln);
		shouhuodidian.setText("收货地点:"+itemData.LGORT_T);
		yingdaohuoshijian.setText("应到货时间:"+itemData.daohuotime);
		caigouzu.setText("采购组:"+itemData.EKGRP_T);
		shijian.setText(itemData.ct );
		gongyingshang.setText("供应商:"+itemData.lifnr_t);
		// The activity's onItemClick reads this tag back as the clicked item.
		result.setTag(itemData);

		return result;
	}
	
	
}

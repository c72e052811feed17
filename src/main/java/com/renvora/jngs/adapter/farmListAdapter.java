/*
 * Binds singleFarmingData records to farm_list_item rows showing a picture, name, ad keyword,
 * address and contact text. A row that getCacheView returns is used unchanged. Otherwise a new row
 * is inflated, its text is set, and a picture download for picpath is started. The new row is
 * returned directly and is not passed to addToCache or the superclass getView.
 */
package com.renvora.jngs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.jngs.dataopt.singleFarmingData;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.DownLoadPicTaskForListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class farmListAdapter extends CustomListViewAdatpter {
	/**
	 * Backing data; it must be non-null because getCount and getItem use it unguarded.
	 */
	private ArrayList<singleFarmingData> list;
	public farmListAdapter (Context context,ArrayList<singleFarmingData> list) {
		super(context);
		this.list = list;
	}
	
	public ArrayList<singleFarmingData> getList() {
		return list;
	}
	public void setList(ArrayList<singleFarmingData> list) {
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
		 if(convertview != null){
			 return convertview;
		 }
		 
		 singleFarmingData singleData = list.get(position);
		 
		 convertview = inflater.inflate(R.layout.farm_list_item, null);
		 ImageView img = (ImageView)convertview.findViewById(R.id.app_product_item_image);
		 TextView txt_farmingname = (TextView)convertview.findViewById(R.id.app_product_item_name);
		 TextView txt_adkeyword = (TextView)convertview.findViewById(R.id.app_product_item_adword);
		 // The layout's price view ids are reused: the jdPrice view shows the address and the
		 // martPrice view shows contacus.
		 TextView txt_price_address = (TextView)convertview.findViewById(R.id.app_product_item_jdPrice);
		 TextView txt_mart_contactus = (TextView)convertview.findViewById(R.id.app_product_item_martPrice);
		 // picpath goes to the task without a null or empty check; the task is started only after
		 // the text is set.
		 DownLoadPicTaskForListView ldtask = new DownLoadPicTaskForListView(context, singleData.picpath, img);
		 
		 txt_farmingname.setText(singleData.farmingname);
		 txt_adkeyword.setText(singleData.adkeyword);
		 txt_price_address.setText(singleData.address);
		 txt_mart_contactus.setText(singleData.contacus);
		 ldtask.execute();
		 
	     // This class never calls addToCache, so a row built here is not stored by this class.
	     return convertview;
	}
	
}

/*
 * Binds fm_single_zixun_data records to farm_zixun_list_item rows, the same layout that
 * FarmKnowledgeListAdapter uses. A row that getCacheView already holds is returned unchanged. A
 * new row gets its read count, title, HTML-filtered abstract and the ct value as send date. It
 * then starts a picture download for picurl and goes through the superclass getView.
 */
package com.renvora.jngs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.jngs.dataopt.fm_single_zixun_data;
import com.renvora.jngs.util.Common;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.DownLoadPicTaskForListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class FarmZixunListAdapter extends CustomListViewAdatpter {
	private ArrayList<fm_single_zixun_data> list; 
	public FarmZixunListAdapter(Context context,
			ArrayList<fm_single_zixun_data> list_data) {
		super(context);
		this.list = list_data;
	}
	
	public ArrayList<fm_single_zixun_data> getList() {
		return list;
	}

	/**
	 * Replaces the list reference and calls notifyDataSetChanged so the list view asks getCount
	 * again.
	 */
	public void setList(ArrayList<fm_single_zixun_data> list) {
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
	    public View getView(int position, View convertView, ViewGroup parent){
		 
		 View convertview = getCacheView(position);
		 // Returning early skips rebinding, so the cached row shows the data from when it was
		 // first built.
		 if(convertview != null){
			 return convertview;
		 }
		 fm_single_zixun_data item_data = list.get(position);
		 convertview = inflater.inflate(R.layout.farm_zixun_list_item, null);
		 ImageView img_pic = (ImageView)convertview.findViewById(R.id.app_product_item_image);
		 TextView txt_title = (TextView)convertview.findViewById(R.id.txt_zixun_title);
		 TextView txt_intro = (TextView)convertview.findViewById(R.id.txt_zixun_intro);
		 TextView txt_senddate = (TextView)convertview.findViewById(R.id.txt_zixun_senddate);
		 TextView txt_readcount = (TextView)convertview.findViewById(R.id.txt_zixun_readcount);
		 
		 // The download task is built before the text is set and executed afterwards. No check on
		 // picurl is made first.
		 DownLoadPicTaskForListView ldtask = new DownLoadPicTaskForListView(context, item_data.picurl, img_pic);
		 
		 /*
		  * 将数据填充到各个控件中
		  */
		 txt_readcount.setText(item_data.readcount);
		 txt_title.setText(item_data.title);
		 String abstracts = Common.filterHtml(item_data.abstracts);
		 txt_intro.setText(abstracts);
		 txt_senddate.setText(item_data.ct);
		 ldtask.execute();
	     // The result of the superclass getView, not convertview itself, is what the list view
	     // receives.
	     return super.getView(position, convertview, parent);
	 }

	@Override
	public long getItemId(int position) {
		return position;
	}
}

/*
 * Binds a list of fm_single_huodong_data records to list rows. getView first asks the inherited
 * getCacheView for a row already built at that position and returns it untouched. Otherwise it
 * inflates farm_huodong_list_item and fills in the title, HTML-filtered abstract, read count and
 * post date, and starts a picture download when picurl is set. It then returns what the superclass
 * getView gives for that row. setList swaps the backing list and tells the list view to redraw.
 */
package com.renvora.jngs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.jngs.dataopt.fm_single_huodong_data;
import com.renvora.jngs.util.Common;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.DownLoadPicTaskForListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class FarmHuodongListAdapter extends CustomListViewAdatpter {
	private ArrayList<fm_single_huodong_data> list;
	public FarmHuodongListAdapter(Context context,
			ArrayList<fm_single_huodong_data> list_data) {
		super(context);
		this.list = list_data;
	}

	public ArrayList<fm_single_huodong_data> getList() {
		return list;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later edits to that list show up
	 * after the next notifyDataSetChanged.
	 */
	public void setList(ArrayList<fm_single_huodong_data> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// The list must not be null, since both the constructor and setList store it without a
		// check.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when items are inserted or removed.
		return position;
	}
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 View convertview = getCacheView(position);
		 // A cached row is returned before any binding, so a changed record at the same position
		 // is not rebound on this path.
		 if(convertview != null){
			 return convertview;
		 }
		 
		 fm_single_huodong_data item_data = list.get(position);
	     convertview = inflater.inflate(R.layout.farm_huodong_list_item, null);
	     
	     ImageView img_pic = (ImageView)convertview.findViewById(R.id.img_pic);
	     TextView txt_title = (TextView)convertview.findViewById(R.id.txt_title);
	     TextView txt_content = (TextView)convertview.findViewById(R.id.txt_content);
	     TextView txt_readcount = (TextView)convertview.findViewById(R.id.txt_readcount);
	     TextView txt_postdate =  (TextView)convertview.findViewById(R.id.txt_postdate);
	     
	     /*
	      * 下面是设置数据了
	      */
	     if(item_data.picurl != null && !item_data.picurl.equals("")){
	    	 DownLoadPicTaskForListView ldtask = new DownLoadPicTaskForListView(context, item_data.picurl, img_pic);
	    	 ldtask.execute();
	     }
	     
	     txt_title.setText(item_data.navtitle);
	     String abstracts = Common.filterHtml(item_data.abstracts);
	     txt_content.setText(abstracts);
	     txt_readcount.setText(item_data.readcount);
	     txt_postdate.setText(item_data.postdate);
	     
	     return super.getView(position, convertview, parent);
	 }

}

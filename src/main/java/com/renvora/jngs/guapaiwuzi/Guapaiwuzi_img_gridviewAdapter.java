/*
 * Adapter that shows each item of appList as one image cell, reusing the cell the grid passes in
 * when there is one. When an item's thumpicurl is not empty, a DownLoadPic_tjgpwz task fetches the
 * fixed server address joined with that whole field into the cell's image view, and the item is
 * stored as the cell's tag.
 */
package com.renvora.jngs.guapaiwuzi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Guapaiwuzi_img_gridviewAdapter extends BaseAdapter{
	public ArrayList<singleguapaiwuzidata> appList =new ArrayList<singleguapaiwuzidata>();
	private Context mContext;

	public Guapaiwuzi_img_gridviewAdapter(Context ctx,ArrayList<singleguapaiwuzidata> appList){
		this.mContext = ctx;
		this.appList = appList;
	}

	@Override
	public int getCount() {
		return this.appList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.appList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		singleguapaiwuzidata tmpapp = this.appList.get(position);
		View myView = convertView;
		if(myView == null){
			myView = LayoutInflater.from(mContext).inflate(R.layout.guapaiwuzi_img_item, null);
		}

		ImageView img = (ImageView)myView.findViewById(R.id.img_top);
		// An empty thumpicurl starts no download and sets no image on the cell.
		if (!tmpapp.thumpicurl.equals("")){
			String url ="https://mobile.example/"+tmpapp.thumpicurl;
			DownLoadPic_tjgpwz down = new DownLoadPic_tjgpwz(this.mContext, url,img);
			down.execute();
		}
		myView.setTag(tmpapp);
		return myView;
	}
}

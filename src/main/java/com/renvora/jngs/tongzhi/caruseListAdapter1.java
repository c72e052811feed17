/*
 * Adapts a list of singledata records to rows of the localnotifycaruselistitem layout, like
 * caruseListAdapter. Each row always shows title, content and creation time, with no fallback
 * fields. Rows are filled only when the base class's getCacheView gives no view for the position.
 */
package com.renvora.jngs.tongzhi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/*************************************************************************
 * 用车申请
 ************************************************************************/
public class caruseListAdapter1 extends CustomListViewAdatpter {

	private ArrayList<singledata> list;
	
	public caruseListAdapter1(Context context, ArrayList<singledata> list) {
		super(context);
		this.list = list;
	}

	public ArrayList<singledata> getList() {
		return list;
	}

	public void setList(ArrayList<singledata> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must be non-null, since its size is read directly.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A cached view is returned as is; only a newly inflated row has its text set.
		convertView = getCacheView(position);
		if (convertView == null) {
			singledata single_feed = list.get(position);
			convertView = inflater.inflate(R.layout.localnotifycaruselistitem, null);
			
			TextView xuhao = (TextView) convertView.findViewById(R.id.xuhao);
			TextView biaoti = (TextView) convertView.findViewById(R.id.biaoti);
			TextView neirong = (TextView) convertView.findViewById(R.id.neirong);
			TextView shijian = (TextView) convertView.findViewById(R.id.shijian);
			
			// One-based serial, zero-padded below ten: position 3 shows "04", position 12 shows
			// "13".
			String xuhaostr = String.valueOf(position+1);
			if(position >= 0 && position < 9){
				xuhaostr = "0"+xuhaostr;
			}
			xuhao.setText(xuhaostr);
			// Unset fields are concatenated as the text "null", for example "标题：null" when
			// app_title was never assigned.
			neirong.setText("内容："+single_feed.app_content);
			shijian.setText("创建时间："+single_feed.app_date);
			biaoti.setText("标题："+single_feed.app_title);
			
		}
		
		return convertView;
	}
}

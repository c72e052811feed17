/*
 * Turns a list of singleLocalNotifyInfo into rows showing sender name, title and post time. The
 * title is drawn in a highlight color when status is 0 and in black otherwise. The list is kept by
 * reference, so in-place edits followed by notifyDataSetChanged refresh the rows, and setList
 * swaps the list and refreshes in one step.
 */
package com.renvora.jngs.tongzhi;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * 说明:局内通知列表适配器（未读通知标题高亮）
 */
public class LocalNotifyListViewAdapter extends BaseAdapter {
	public ArrayList<singleLocalNotifyInfo> getList() {
		return list;
	}
	public void setList(ArrayList<singleLocalNotifyInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	private Context context;
	private ArrayList<singleLocalNotifyInfo> list;
	private LayoutInflater inflater;

	public LocalNotifyListViewAdapter(Context context,
			ArrayList<singleLocalNotifyInfo> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int id) {
		return list.get(id);
	}

	@Override
	public long getItemId(int id) {
		// The position doubles as the item id, so an id follows the position and not the
		// notification.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		singleLocalNotifyInfo localNotifyinfo = list.get(position);

		TextView txtnavtitle, txttime,txtname;
		String navtitle = localNotifyinfo.navtitle;
		String time = localNotifyinfo.postdate;		
		String name = localNotifyinfo.name;

		// convertView is not reused, so each call inflates a fresh row.
		View v = inflater.inflate(R.layout.localnotify_list_item, null);
		txtname = (TextView) v.findViewById(R.id.TextView01);
		txtnavtitle = (TextView) v.findViewById(R.id.txt_notify_title);
		txttime = (TextView) v.findViewById(R.id.txt_notify_title2);

		txtname.setText("下发人：" + name);
		txtnavtitle.setText(navtitle);
		txttime.setText("时间：" + time);

		// Status 0 is the value getNewestLocalNotifys selects as unread.
		if (localNotifyinfo.status == 0) {
			txtnavtitle.setTextColor(Color.parseColor("#563d7c"));
		} else {
			txtnavtitle.setTextColor(Color.BLACK);
		}

		return v;
	}

}

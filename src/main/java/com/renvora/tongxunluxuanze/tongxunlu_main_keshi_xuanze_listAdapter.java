/*
 * Shows one row per department with a non-interactive checkbox whose state reflects the selection
 * map. A department counts as checked when its department_id is a key in yixuanren_xuanze, which
 * callers fill and then refresh through notifyDataSetChanged or setList.
 */
package com.renvora.tongxunluxuanze;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.Tools;
import com.renvora.tongxunlu.singlekeshirenyuan_Data;

import java.util.ArrayList;
import java.util.HashMap;

public class tongxunlu_main_keshi_xuanze_listAdapter extends CustomListViewAdatpter {
	
	private ArrayList<singlekeshirenyuan_Data> list;
	/**
	 * Keyed by department_id; only the keys decide the checkbox state.
	 */
	public HashMap<String, singlekeshirenyuan_Data> yixuanren_xuanze=new HashMap<String, singlekeshirenyuan_Data>();
	
	public tongxunlu_main_keshi_xuanze_listAdapter(Context context,ArrayList<singlekeshirenyuan_Data> list) {
		super(context);
		this.list = list;
	}

	
	public ArrayList<singlekeshirenyuan_Data> getList() {
		return list;
	}


	public void setList(ArrayList<singlekeshirenyuan_Data> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A cached view from the base class is reused, and a row is inflated only when none
		// exists.
		convertView = getCacheView(position);
		final singlekeshirenyuan_Data getdata = list.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.xuanzerenyuan_list_item,
					null);
		}
		final CheckBox checkbox_group=(CheckBox) convertView.findViewById(R.id.checkbox_group);
		Drawable drawable_group = convertView.getResources().getDrawable(
				R.drawable.mail_duoxuan);// 替换图标
		// setCompoundDrawables draws using the drawable's own bounds, so the icon is sized here to
		// 25dp square and placed on the right.
		drawable_group.setBounds(0, 0, Tools.dip2px(context, 25.0F),
				Tools.dip2px(context, 25.0F));
		checkbox_group.setCompoundDrawables(null, null, drawable_group,
				null);// 替换图标
		
		/**
		 *判断 是否是 已经选择了 的
		 */
		if (yixuanren_xuanze.containsKey(getdata.department_id)) {
			checkbox_group.setChecked(true);
		}
		else {
			checkbox_group.setChecked(false);
		}
		
		// The checkbox is disabled so taps reach the row. Its state comes only from the map on
		// each getView.
		checkbox_group.setClickable(false);
		checkbox_group.setEnabled(false);
		((TextView) convertView.findViewById(R.id.title)).setText(getdata.departname);
		// The row's data object is stored as the tag so click handlers can read it from the view.
		convertView.setTag(getdata);
		return super.getView(position, convertView, parent);
	}
	
	

}

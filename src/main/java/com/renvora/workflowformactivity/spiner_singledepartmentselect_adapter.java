package com.renvora.workflowformactivity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.adapter.CustomSpinnerAdatpter;

import java.util.ArrayList;

/**
 * 单选下拉框（部门）: one row per item showing its name; each row carries the item in its tag, which
 * the form's selection listener reads. itmCheckIDs holds the value already stored for the form
 * item, and getSelectedIndex finds its row.
 */
public class spiner_singledepartmentselect_adapter extends CustomSpinnerAdatpter {
	private ArrayList<singleDepartmentData> list;
	public ArrayList<String> itmCheckIDs = new ArrayList<String>();

	public spiner_singledepartmentselect_adapter(Context cxt, ArrayList<singleDepartmentData> itmdatasParam) {
		super(cxt);
		list = itmdatasParam;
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

	/**
	 * The row whose id equals the first checked id; 0 when nothing is checked or nothing matches.
	 */
	public int getSelectedIndex() {
		if (itmCheckIDs.size() > 0 && itmCheckIDs.get(0) != null) {
			for (int i = 0; i < list.size(); i++) {
				if (itmCheckIDs.get(0).equals(list.get(i).id))
					return i;
			}
		}
		return 0;
	}

	private View makeView(int position, ViewGroup parent) {
		View cview = super.getCacheView(position, parent);
		if (cview == null) {
			cview = inflater.inflate(R.layout.spiner_text_item, null);
		}
		singleDepartmentData itemData = list.get(position);
		cview.setTag(itemData);
		TextView lbl = (TextView) cview.findViewById(R.id.lbl_departmentname);
		lbl.setText(itemData.name);
		return cview;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, makeView(position, parent), parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return super.getDropDownView(position, makeView(position, parent), parent);
	}
}

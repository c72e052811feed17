package com.renvora.workflowformactivity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.adapter.CustomSpinnerAdatpter;

import java.util.ArrayList;

/**
 * 单选下拉框（人员）: one row per item showing its UserName; each row carries the item in its tag, which
 * the form's selection listener reads. itmCheckIDs holds the value already stored for the form
 * item, and getSelectedIndex finds its row.
 */
public class spiner_singleuserselect_adapter extends CustomSpinnerAdatpter {
	private ArrayList<fm_single_userinfo_Data> list;
	public ArrayList<String> itmCheckIDs = new ArrayList<String>();

	public spiner_singleuserselect_adapter(Context cxt, ArrayList<fm_single_userinfo_Data> itmdatasParam) {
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
	 * The row whose UserId equals the first checked id; 0 when nothing is checked or nothing matches.
	 */
	public int getSelectedIndex() {
		if (itmCheckIDs.size() > 0 && itmCheckIDs.get(0) != null) {
			for (int i = 0; i < list.size(); i++) {
				if (itmCheckIDs.get(0).equals(list.get(i).UserId))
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
		fm_single_userinfo_Data itemData = list.get(position);
		cview.setTag(itemData);
		TextView lbl = (TextView) cview.findViewById(R.id.lbl_departmentname);
		lbl.setText(itemData.UserName);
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

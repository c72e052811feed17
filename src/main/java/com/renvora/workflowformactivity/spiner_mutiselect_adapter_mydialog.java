/*
 * Feeds a list of singleItemResData into a list adapter whose rows are checkboxes, with the
 * checked state kept as a list of item ids. getView binds each row, sets the box from that id list
 * and installs a listener that adds or removes the row's id, posts a message to the caller's
 * Handler and asks the list to redraw. The id list passed to the constructor is kept by reference,
 * so the caller sees each selection change without copying it back.
 */
package com.renvora.workflowformactivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.Tools;

import java.util.ArrayList;

public class spiner_mutiselect_adapter_mydialog extends CustomListViewAdatpter {
	private ArrayList<singleItemResData> 	list;
	public Handler dataSelectHandler;
	/**
	 * Ids of checked rows; a row renders checked exactly when its id is in this list.
	 */
	public ArrayList<String> itmCheckIDs;
	
	public spiner_mutiselect_adapter_mydialog(Context cxt,ArrayList<String> ids,ArrayList<singleItemResData> itmdatasParam,Handler dataSelectHan) {
		super(cxt);
		itmCheckIDs =new ArrayList<String>();
		list = itmdatasParam;
		// Replaces the list made on the line above with the caller's own list, so adapter and
		// caller share one object.
		itmCheckIDs = ids;
		dataSelectHandler=dataSelectHan;
	}

	public ArrayList<singleItemResData> getList() {
		return list;
	}

	public void setList(ArrayList<singleItemResData> itmdatasParam) {
		list = itmdatasParam;
		this.notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final singleItemResData itmData = list.get(position);
		 
   	 	View cview = convertView;
   	 	CheckBox checkBox = null;
   	 	if(cview == null) {
   	 		cview = inflater.inflate(R.layout.spiner_textview_item_mydialog, null);
   	 	}

		checkBox=(CheckBox)cview.findViewById(R.id.checkbox_dialog);
		Drawable d1 = cview.getResources().getDrawable(
				R.drawable.mail_duoxuan);
		// setCompoundDrawables draws with the drawable's current bounds, so the icon gets a square
		// size from Tools.dip2px(context, 25) before it is attached.
		d1.setBounds(
				0,
				0,
				Tools.dip2px(context, 25),Tools.dip2px(context, 25));// 设置边界
		checkBox.setCompoundDrawables(null, null, d1, null);// 画在右边
		checkBox.setText(itmData.item_name);
		// The listener takes the item from this tag rather than from position, so a recycled view
		// acts on the row it is bound to now.
		checkBox.setTag(itmData);
		// Checked state comes only from itmCheckIDs. On a reused view the previous listener is
		// detached first, so setting the state here fires nothing.
		checkBox.setOnCheckedChangeListener(null);
		if(itmCheckIDs.contains(itmData.id)){
			checkBox.setChecked(true);

		}
		else
		{
			checkBox.setChecked(false);
		}
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
				singleItemResData selItem = (singleItemResData)buttonView.getTag();
				// Adding only when absent and removing only when present keeps each id in the list
				// at most once.
				if(isChecked)
				{
					if(!itmCheckIDs.contains(selItem.id))
						itmCheckIDs.add(selItem.id);
				}
				else
				{
					if(itmCheckIDs.contains(selItem.id))
						itmCheckIDs.remove(selItem.id);
				}
				
				if(dataSelectHandler!=null)

				{
					// Posts what=1 with a bundle holding the toggled item under "itemresdata" and
					// the whole current id list under "itemresselected"; for example, with ["a"]
					// checked, ticking row "b" posts item b and ["a","b"].
					Bundle b = new Bundle();
					Message msg = dataSelectHandler.obtainMessage();
					msg.what = 1;
					b.putSerializable("itemresdata", selItem);
					b.putSerializable("itemresselected", itmCheckIDs);
					msg.obj = b;
					msg.sendToTarget();
				}
				// Rebinds every visible row from the updated id list.
				notifyDataSetChanged();
			}
		});

   	 	return cview;
	}

}

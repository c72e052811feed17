/*
 * Shows fm_single_userinfo_Data rows as checkboxes labelled with UserName and tracks the selected
 * users as UserId strings in itmCheckIDs. The caller sets dataSelectHandler and may preload
 * itmCheckIDs; getView draws each box from that list, and its listener updates the list and posts
 * a message. The message's form depends on the direction of the change: a Bundle with what=0 on
 * check, the bare user object with what=1 on uncheck.
 */
package com.renvora.workflowformactivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.adapter.CustomListViewAdatpter;

import java.util.ArrayList;

public class spiner_mutiselect_user_adapter extends CustomListViewAdatpter {
	private ArrayList<fm_single_userinfo_Data> 	list;
	public Handler dataSelectHandler;
	/**
	 * Starts empty and is public, so a caller can preload ids before the list is shown.
	 */
	public ArrayList<String> itmCheckIDs = new ArrayList<String>();
	
	public spiner_mutiselect_user_adapter(Context cxt,ArrayList<fm_single_userinfo_Data> itmdatasParam) {
		super(cxt);
		list = itmdatasParam;
	}

	public ArrayList<fm_single_userinfo_Data> getList() {
		return list;
	}

	public void setList(ArrayList<fm_single_userinfo_Data> itmdatasParam) {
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
   	 	View cview = convertView;
   	 	if(cview == null) {
   	 		cview = inflater.inflate(R.layout.spiner_checkbox_item, null);
   	 	}

		final fm_single_userinfo_Data itemData = list.get(position);
		final CheckBox _chkbox = (CheckBox) cview.findViewById(R.id.chk_box);
		_chkbox.setText(itemData.UserName);
		_chkbox.setTag(itemData);
		// On a reused view the earlier listener is detached before setChecked runs, so it
		// does not act on this row's tag.
		_chkbox.setOnCheckedChangeListener(null);
		if(itmCheckIDs.contains(itemData.UserId))
		{
			_chkbox.setChecked(true);
		}else{
			_chkbox.setChecked(false);

		}
		// Unlike the dialog adapter, this listener does not call notifyDataSetChanged, so only the
		// touched box changes on screen.
		_chkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
				fm_single_userinfo_Data selItem = (fm_single_userinfo_Data)buttonView.getTag();
				if (!isChecked) {
					// Scans from the end and stops at the first match, removing one occurrence;
					// for example, with ["u1","u2"], unticking u1 checks index 1, then removes
					// index 0, leaving ["u2"]. If nothing matches, nothing is removed and no
					// message is sent.
					for(int i=itmCheckIDs.size()-1;i>=0;i--)
					{
						if(itmCheckIDs.get(i).equals(selItem.UserId))
						{
							itmCheckIDs.remove(i);
							if(dataSelectHandler!=null)
							{
								Message msg = dataSelectHandler.obtainMessage();
								msg.what = 1;
								msg.obj = selItem;
								msg.sendToTarget();
							}
							break;
						}
					}

				}
				else
				{
					//判断选中结果加入到列表中
					itmCheckIDs.add(selItem.UserId);
					//回调调用者函数
					if(dataSelectHandler!=null)
					{
						// The bundle keys are "itemdata" and "itemselected"; the add just above
						// does not look for an existing entry first.
						Bundle b = new Bundle();
						Message msg = dataSelectHandler.obtainMessage();
						msg.what = 0;
						b.putSerializable("itemdata", selItem);
						b.putSerializable("itemselected", itmCheckIDs);
						msg.obj = b;
						msg.sendToTarget();
					}

				}
			}
		});
		
   	 	return cview;
	}

}

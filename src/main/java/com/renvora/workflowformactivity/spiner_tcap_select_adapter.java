/*
 * Spinner adapter over singleTcapData that shows each entry's tcap_name, with the same binding for
 * the closed spinner and its drop-down list. getSelectedIndex turns the first id in itmCheckIDs
 * into a list position, so a caller can preselect an entry. Row views come from the base class's
 * getCacheView and are inflated only when that returns null.
 */
package com.renvora.workflowformactivity;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.adapter.CustomSpinnerAdatpter;

import java.util.ArrayList;

public class spiner_tcap_select_adapter extends CustomSpinnerAdatpter {
	private ArrayList<singleTcapData> 	list;
	public Handler dataSelectHandler;
	public ArrayList<String> itmCheckIDs = new ArrayList<String>();
	public spiner_tcap_select_adapter(Context cxt,ArrayList<singleTcapData> itmdatasParam) {
		super(cxt);
		list = itmdatasParam;
	}

	public ArrayList<singleTcapData> getList() {
		return list;
	}

	public void setList(ArrayList<singleTcapData> itmdatasParam) {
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

	/**
	 * Returns the index of the first entry whose ID equals itmCheckIDs.get(0); ids ["7"] with list
	 * IDs ["3","7"] give 1. An empty id list throws inside the try and yields 0, as do a null
	 * first id, no match and an entry with a null ID, so 0 cannot be told apart from the first
	 * entry.
	 */
	public int getSelectedIndex()
	{
		try
		{
			String tcapID = itmCheckIDs.get(0);
			if(tcapID!=null)
			{
				for(int i=0;i<list.size();i++)
				{
					if(list.get(i).ID.equals(tcapID))
						return i;
				}
			}
		}
		catch(Exception ex){}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

   	 	View cview = super.getCacheView(position, parent);
   	 	if(cview == null) {
   	 		cview = inflater.inflate(R.layout.spiner_tcap_item, null);
   	 	}

		final singleTcapData itemData = list.get(position);
		// The item is tagged on both the row and its label, so either view can hand it back.
		cview.setTag(itemData);
		TextView _chkbox = (TextView) cview.findViewById(R.id.lbl_tcapname);
		_chkbox.setText(itemData.tcap_name);
		_chkbox.setTag(itemData);
		
   	 	return super.getView(position, cview, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View cview = super.getCacheView(position, parent);
   	 	if(cview == null) {
   	 		cview = inflater.inflate(R.layout.spiner_tcap_item, null);
   	 	}

		final singleTcapData itemData = list.get(position);
		cview.setTag(itemData);
		TextView _chkbox = (TextView) cview.findViewById(R.id.lbl_tcapname);
		_chkbox.setText(itemData.tcap_name);
		_chkbox.setTag(itemData);
		
   	 	return super.getDropDownView(position, cview, parent);
	}

	
}

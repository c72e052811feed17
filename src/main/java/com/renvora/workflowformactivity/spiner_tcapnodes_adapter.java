/*
 * Lists SingleNodeinfo entries as text rows showing getNodename(), reusing convertView when one is
 * given and passing the bound row on to the base class's getView. getItemPosition maps a node back
 * to its index in the current list.
 */
package com.renvora.workflowformactivity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.adapter.CustomListViewAdatpter;

import java.util.ArrayList;

public class spiner_tcapnodes_adapter extends CustomListViewAdatpter {
	private ArrayList<SingleNodeinfo> 	list;
	
	public spiner_tcapnodes_adapter(Context cxt,ArrayList<SingleNodeinfo> itmdatasParam) {
		super(cxt);
		list = itmdatasParam;
	}

	public ArrayList<SingleNodeinfo> getList() {
		return list;
	}

	public void setList(ArrayList<SingleNodeinfo> itmdatasParam) {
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
	 * Returns the first index whose getId() matches node's under ==, or 0 when none does, so 0
	 * means either the first entry or no match.
	 */
	public int getItemPosition(SingleNodeinfo node)
	{
		int nPos=0;
		for(int i=0;i<list.size();i++)
		{
			if(node.getId()==list.get(i).getId())
			{
				nPos=i;
				break;
			}
		}
		return nPos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

   	 	View cview = convertView;
   	 	if(cview == null) {
   	 		cview = inflater.inflate(R.layout.spiner_text_item, null);
   	 	}

		final SingleNodeinfo itemData = list.get(position);
		cview.setTag(itemData);
		TextView _chkbox = (TextView) cview.findViewById(R.id.lbl_departmentname);
		_chkbox.setText(itemData.getNodename());
		_chkbox.setTag(itemData);
		
   	 	return super.getView(position, cview, parent);
	}

}

/*
 * Adapts a list of single_tcap_application records into list rows, each showing title, date,
 * content, publisher name and a status badge chosen from the record's workstep code. A row view is
 * inflated only when the superclass cache has none for that position, but every getView call
 * rebinds all fields, so replacing the list through setList refreshes visible rows.
 */
package com.renvora.workflowformactivity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.adapter.CustomListViewAdatpter;

import java.util.ArrayList;

public class TcapApplicationListAdapter extends CustomListViewAdatpter 
{
	/**
	 * Backing data read directly by getCount, getItem and getView, so it must be non-null before
	 * the adapter is attached to a list.
	 */
	private ArrayList<single_tcap_application> list;
	
	public TcapApplicationListAdapter(Context context,ArrayList<single_tcap_application> l)
	{
		super(context);
		list = l;
	}
	
	public ArrayList<single_tcap_application> getList() {
		return list;
	}

	public void setList(ArrayList<single_tcap_application> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() 
	{
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so ids shift whenever the list is replaced.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View v = getCacheView(position);
		single_tcap_application newapp = list.get(position); 
		if(v == null)
		{
			v = inflater.inflate(R.layout.tcap_application_list_item, null);
			addToCache(position, v);
		}
		TextView title  =(TextView)v.findViewById(R.id.lbl_tcapapplication_title);
		ImageView cwdtstatus = (ImageView)v.findViewById(R.id.jiaobiaozhuangtai);
		title.setText(newapp.app_title);
		TextView dateString = (TextView)v.findViewById(R.id.lbl_tcapapplication_date);
		dateString.setText(newapp.app_date);
		// A workstep the switch does not know yields 0, and passing 0 to setBackgroundResource
		// removes the badge background.
		cwdtstatus.setBackgroundResource(getWorkstepString(newapp.app_workstep));
		TextView txt_app_content = (TextView)v.findViewById(R.id.txt_app_content);
		txt_app_content.setText(newapp.app_content);
		TextView appuser = (TextView)v.findViewById(R.id.lbl_tcapapplication_appuser);
		appuser.setText("发布人："+newapp.appusername);
		return v;
	}
	
	
	/**
	 * Parses the workstep string as an integer and maps -2 through 12 to a badge drawable, e.g.
	 * "3" gives R.drawable.bohui; a null or non-numeric string makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	private int getWorkstepString( String sWorkStep )
	{
		switch( Integer.valueOf(sWorkStep) )
		{
			case -2:	
			  return R.drawable.kongbai;
			case -1:	
			  return R.drawable.banjitongguo;
			case 0:	
			  return R.drawable.yiwancheng;
			case 1:	
			  return R.drawable.weishenhe;
			case 2:	
			  return R.drawable.weipaidan;
			case 3:	
			  return R.drawable.bohui;
			case 4:	
			  return R.drawable.daiban;
			case 5:	
			  return R.drawable.zaiban;
			case 6:	
			  return R.drawable.chongpaidan;
			case 7:	
			  return R.drawable.yuyuewancheng;
			case 8:	
				return R.drawable.xianchangdaiban;
			case 9:	
				return R.drawable.xianchangbohui;
			case 10:	
				return R.drawable.xianchangzaiban;
			case 11:	
				return R.drawable.xianchangbanjie;
			case 12:	
				return R.drawable.yichexiao_jiaobiao;
			default:
				return 0;
				
		}
	}

}

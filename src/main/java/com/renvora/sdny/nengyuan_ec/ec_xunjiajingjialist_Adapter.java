/*
 * Adapter for the session list that caches one inflated view per position and rebinds it on every
 * getView. It reads the activity's shared selection map to tick each row's checkbox. Its public
 * ischecked flag, set by the activity, decides whether the checkboxes show. Each row gets a result
 * or notice label derived from the winner list, a flag and the end time. Its attachment button
 * broadcasts the row's ccid back to the activity.
 */
package com.renvora.sdny.nengyuan_ec;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ec_xunjiajingjialist_Adapter extends CustomListViewAdatpter {

	private ArrayList<singleecxunjiajingjiadata> list;
	public boolean ischecked = false;
	public HashMap<String, singleecxunjiajingjiadata> xuanzhongxiang;
	public ArrayList<String> list1=new ArrayList<String>();

	public ArrayList<singleecxunjiajingjiadata> getList() {
		return list;
	}

	/**
	 * Replacing the list drops the cached row views, because they were built for the old items'
	 * positions.
	 */
	public void setList(ArrayList<singleecxunjiajingjiadata> list) {
		this.list = list;
		clearCacheViews();
		this.notifyDataSetChanged();
	}

	public  ec_xunjiajingjialist_Adapter(Context context,ArrayList<singleecxunjiajingjiadata> onelist,HashMap<String, singleecxunjiajingjiadata> xuanzhongxiang) {
		super(context);
		HashMap<String, singleecxunjiajingjiadata> his = new HashMap<String, singleecxunjiajingjiadata>();
		list=onelist;
		this.xuanzhongxiang=xuanzhongxiang;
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
		// Views are cached by position rather than recycled through convertView, so a position
		// reuses its own view and every field is set again below.
		View vChild = getCacheView(position);;
		singleecxunjiajingjiadata item=list.get(position);
		if (vChild==null){
			vChild = inflater.inflate(R.layout.ec_xunjiajingjialist_item, null);
			addToCache(position, vChild);
		}
		LinearLayout top_l = (LinearLayout) vChild.findViewById(R.id.top_l);
		// The separator at the top of a row is hidden on the first row only.
		if (position==0){
			top_l.setVisibility(View.GONE);
		}else{
			top_l.setVisibility(View.VISIBLE);
		}
		RelativeLayout kaipiao_r= (RelativeLayout) vChild.findViewById(R.id.kaipiao_r);
		if (ischecked) {
			kaipiao_r.setVisibility(View.VISIBLE);
		} else {
			kaipiao_r.setVisibility(View.GONE);
		}
		CheckBox abc = (CheckBox) vChild.findViewById(R.id.kaipiao_check);
		// The checkbox state is rewritten from the shared map on every bind, so a cached view does
		// not keep a stale tick.
		if (xuanzhongxiang.containsKey(item.ccid)) {
			abc.setChecked(true);
		}else{
		   abc.setChecked(false);	
		}
		TextView fabudaowei_text = (TextView) vChild.findViewById(R.id.fabudaowei);
		TextView cmmc_text = (TextView) vChild.findViewById(R.id.changcimingcheng);
		TextView tongzhi_text = (TextView) vChild.findViewById(R.id.tongzhileixing_text);
		TextView jieshu_text= (TextView) vChild.findViewById(R.id.jieshushijian);
		fabudaowei_text.setText("发布单位:"+item.hyqc);
		cmmc_text.setText("场次名称:" + item.ccmc);
		SimpleDateFormat sdf  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		HashMap<String,String> map=new HashMap<>();
		// zb_uid holds comma-separated user ids. Putting them in a map lets the current user's id
		// match exactly: "12,7" contains 7 but not 1.
		String[] content =item.zb_uid.split(",");
		for (int i=0;i<content.length;i++){
			map.put(content[i],"");
		}
		// ylzd1 "1" with the current user among the winners shows won. Otherwise, an end time
		// already past shows not won, and a future or unparseable end time shows the session
		// notice.
		if (item.ylzd1.equals("1") && map.containsKey(Const.gz_userinfo.id)){
			tongzhi_text.setText("中标结果:已中标");
			tongzhi_text.setTextColor(Color.parseColor("#EC5351"));
		}else {
			try {
				// jssj must match yyyy-MM-dd HH:mm:ss and is read in the device's default time
				// zone.
				Date	date = sdf.parse(item.jssj);
				long dataCY = date.getTime();
				Date nowtime=new Date();
				long newtime=nowtime.getTime();
				if (newtime>dataCY){
					tongzhi_text.setText("中标结果:未中标");
					tongzhi_text.setTextColor(Color.parseColor("#666666"));
				}else{
					tongzhi_text.setText("通知类型:场次通知");
					tongzhi_text.setTextColor(Color.parseColor("#666666"));
				}
			} catch (ParseException e) {
				PrintUtils.printStackTrace(e);
				tongzhi_text.setText("通知类型:场次通知");
				tongzhi_text.setTextColor(Color.parseColor("#666666"));
			}
		}
		jieshu_text.setText("结束时间:" + item.jssj);
		TextView fujian_text = (TextView) vChild.findViewById(R.id.fujian_text);
		// The listener is recreated on every bind, so it captures the item currently at this
		// position.
		fujian_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("ztzdh",item.ccid);
				Tools.SendBroadCast(context, "FUJIANSHENGCHENG_KAIPIAO", map);
			}
		});
		// The activity's item click uses this tag to find the row's data.
		vChild.setTag(item);
		return vChild;
	}
	

}

/*
 * Binds each circle user to a cached row view that shows avatar, nickname, account, profile text
 * and a gender icon, and sends a follow request when the row's follow button is tapped. Row views
 * are cached by position through the base adapter, so the cache must stay in step with list;
 * setList clears it when the list is swapped. Follow replies come back on guanzhuuserDataHandler,
 * which shows the outcome as a toast.
 */
package com.renvora.sdny.shangquanusers;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.shangquansousuo.GetGuanZhuUser;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class shangquanusers_Adapter extends CustomListViewAdatpter {


	private Context mContext;

	/**
	 * The same list object the activity fills, so its changes appear once notifyDataSetChanged is
	 * called.
	 */
	private ArrayList<singleusersdata> list;

	public ArrayList<singleusersdata> getList() {
		return list;
	}

	public void setList(ArrayList<singleusersdata> list) {
		this.list = list;
		clearCacheViews();
		notifyDataSetChanged();
	}

	public shangquanusers_Adapter(Context context, ArrayList<singleusersdata> list) {
		super(context);
		mContext = context;
		this.list = list;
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

		View v = getCacheView(position);
		final singleusersdata itemData = list.get(position);



		// Inflated only the first time a position is shown; later calls reuse the cached view and
		// just rebind it.
		if (v == null) {
			v = inflater.inflate(R.layout.sdny_users_items, null);

			addToCache(position, v);
		}
		ImageView topimg =(ImageView)v.findViewById(R.id.topimg);
		if (!itemData.usrheadimg.equals("")) {
			String img_url;
			// The stored path is appended to the fixed host, and a download task from the myfensi
			// package, not this package's class, fetches it on every bind.
			img_url = "https://app.example/"+itemData.usrheadimg;

			com.renvora.sdny.myfensi.DownLoadPic_topimg downloadpic = new com.renvora.sdny.myfensi.DownLoadPic_topimg(context,img_url,topimg);
			downloadpic.execute();
		}
		else{
			topimg.setImageResource(R.drawable.yuanxingtest);
		}

		TextView txt_name = (TextView)v.findViewById(R.id.txt_name);//昵称

		TextView leibie_name = (TextView)v.findViewById(R.id.leibie_name);//账号

		TextView beizhu = (TextView)v.findViewById(R.id.beizhu);//简介

		ImageView nan_icon = (ImageView)v.findViewById(R.id.nan);
		ImageView nv_icon = (ImageView)v.findViewById(R.id.nv);
		// Both icons are hidden first so a rebind never leaves a stale one visible.
		nan_icon.setVisibility(View.GONE);
		nv_icon.setVisibility(View.GONE);
		if (!itemData.usr_xingbie.equals("")) {

			// "0" shows the female icon and "1" the male icon. Any other value leaves both
			// hidden.
			if (itemData.usr_xingbie.equals("0")){
				nv_icon.setVisibility(View.VISIBLE);
			}
			else  if (itemData.usr_xingbie.equals("1")){
				nan_icon.setVisibility(View.VISIBLE);
			}
		}
		beizhu.setText("简介:"+itemData.beizhu_shuoming);


		txt_name.setText(itemData.usr_nicheng);
		leibie_name.setText("("+itemData.usr_account+")");


		ImageView guanzhu_btn = (ImageView)v.findViewById(R.id.guanzhu_btn);
		// The listener is replaced on every bind and captures this row's item, so a tap follows
		// the user currently shown.
		guanzhu_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getguanzhuuser(itemData.id);
			}


		});



		v.setTag(itemData);
		return v;
	}

	/**
	 * Sends a follow request for the given user id; the reply arrives on guanzhuuserDataHandler.
	 */
	public void getguanzhuuser(String gzuserid) {
		GetGuanZhuUser GzUsr = new GetGuanZhuUser();
		GzUsr.gzuserid = gzuserid;
		GzUsr.dataHandler = guanzhuuserDataHandler;
		GzUsr.currentPage = "1";
		GzUsr.RunDataAsync();
	}

	private Handler guanzhuuserDataHandler = new Handler() {

		public void handleMessage(Message msg) {
			singlefanhuidata fanhui = new singlefanhuidata();

			if (msg.arg1 == 0) {
				fanhui = (singlefanhuidata) msg.obj;
				// A negative id means the server refused, and its message is shown instead of the
				// success text.
				if (fanhui.id < 0) {
					Tools.ShowToast(fanhui.msg);
				} else {
					Tools.ShowToast("关注成功！");
				}

			} else {
				Tools.ShowToast("操作失败!" + fanhui.msg);
			}
		}
	};
}

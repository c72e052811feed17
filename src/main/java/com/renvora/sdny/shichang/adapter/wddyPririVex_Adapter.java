/*
 * Shows singleshangquandata entries as list rows, inflating each row once per position and keeping
 * it in the base adapter's per-position view cache, which setList clears when the data is
 * replaced. getView fills in the name, avatar letter, colour, category and address, and starts an
 * asynchronous thumbnail download. It also hides the verification mark and the follow area
 * according to the entry's fields. Follow and unfollow requests run through request objects whose
 * results arrive on two Handlers that close the progress dialog and show a toast; a confirmation
 * dialog can also start the unfollow request.
 */
package com.renvora.sdny.shichang.adapter;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.activity.MyDialog_tishi;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanguanli.GetJiaRuPririVex;
import com.renvora.sdny.shangquanguanli.GetQuxiaoPririVex;
import com.renvora.sdny.shichang.ui.activity.wddyPririVex_activity;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class wddyPririVex_Adapter extends CustomListViewAdatpter {
	private ArrayList<singleshangquandata> list;
	public ArrayList<String> list1=new ArrayList<String>();
	public wddyPririVex_Adapter(wddyPririVex_activity wddy_activity,ArrayList<singleshangquandata> arrayList) {
		super(wddy_activity);
		this.list=arrayList;
	}
	public ArrayList<singleshangquandata> getList() {
		return list;
	}
	
	public void setList(ArrayList<singleshangquandata> list) {
		this.list = list;
		// Cached rows are tied to positions in the old list, so they are dropped and rows are
		// inflated again for the new one.
		clearCacheViews();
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
		// A cached row for this position is reused and rebound; only a cache miss inflates a new
		// row and stores it under that position.
		View v=getCacheView(position);
		singleshangquandata quandata=list.get(position);
		if (v==null) {
			v=inflater.inflate(R.layout.wddyquanshangquan_list_items, null);
			addToCache(position, v);
		}
		ImageView img_top=(ImageView) v.findViewById(R.id.img_top);
		YuanView yuan_view=(YuanView)v.findViewById(R.id.yuan_view);
		yuan_view.setViewSize(27);
		TextView text_top=(TextView)v.findViewById(R.id.text_top);
		// The avatar letter is the first character of sq_name, or a fixed fallback character when
		// the name is empty.
		if (quandata.sq_name.length()!=0) {
			text_top.setText(quandata.sq_name.substring(0, 1));
		}else {
			text_top.setText("圈");
		}
		//默认颜色
		if (!quandata.leftviewcolor.equals("")) {
			yuan_view.setViewcolor(quandata.leftviewcolor);
		}
		//加载缩略图
		if (!quandata.suolv_img.equals("")) {
			// The thumbnail path is appended to a fixed image base address and loaded
			// asynchronously into img_top; the circle view and letter are also passed to the
			// loader.
			String imgurl="https://images.example/"+ quandata.suolv_img;
			new DownLoadPic_shangquantouxiang(context, imgurl, img_top, yuan_view, text_top).execute();
		}
		//判断该用户是否认证
		if (quandata.is_renzheng.equals("0")) {
			ImageView renzheng=(ImageView)v.findViewById(R.id.renzheng);
			renzheng.setVisibility(View.GONE);
		}
		TextView shangquanmingcheng_text=(TextView) v.findViewById(R.id.shangquanmingcheng_text);
		shangquanmingcheng_text.setText(quandata.sq_name);
		TextView leibie_text=(TextView) v.findViewById(R.id.leibie_text);
		if (!quandata.apply_hylb_name.equals("")) {
			leibie_text.setVisibility(View.VISIBLE);
			leibie_text.setText(quandata.apply_hylb_name);
		}else {
			leibie_text.setVisibility(View.GONE);
		}
		TextView wuzifenlei_text=(TextView)v.findViewById(R.id.wuzifenlei_text);
		wuzifenlei_text.setText(quandata.apply_splx_shortname);
		TextView dizhi_text=(TextView) v.findViewById(R.id.dizhi_text);
		dizhi_text.setText(quandata.sq_address);
		final RelativeLayout guanzhu_r=(RelativeLayout) v.findViewById(R.id.guanzhu_r);
		final CheckBox guanzhu_img=(CheckBox)v.findViewById(R.id.guanzhu_img);
		final TextView guanzhu_text=(TextView)v.findViewById(R.id.guanzhu_text);
		guanzhu_r.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click only reacts when no user is logged in (empty id) by showing a login
				// prompt; otherwise it does nothing here.
				if (Const.gz_userinfo.id.equals("")) {
					Tools.ShowToast("请登录后使用！");
				}
			}
		});
		//判断该商圈是否自己创建
		if (quandata.usr_id.equals(Const.gz_userinfo.id)) {
			guanzhu_r.setVisibility(View.GONE);
		}
		v.setTag(quandata);
		return v;
		
	}
	
	//关注商圈
	protected void guanzhushangquan(String sqid) {
		showProgressDialog("", "关注中...");
		GetJiaRuPririVex getJiaRuPririVex=new GetJiaRuPririVex();
		getJiaRuPririVex.sqid=sqid;
		getJiaRuPririVex.dataHandler=guanzhuHandler;
		getJiaRuPririVex.RunDataAsync();
	}
	/**
	 * Built without a Looper argument, so it handles messages on the thread that constructs the
	 * adapter. An arg1 of 0 means obj is a singlefanhuidata: a negative id shows the returned msg,
	 * and any other id shows a success toast.
	 */
	private Handler guanzhuHandler=new Handler() {
		public void handleMessage(Message msg) {
			closeProgressDialog();
			singlefanhuidata fanhuidata=new singlefanhuidata();
			if (msg.arg1==0) {
				fanhuidata=(singlefanhuidata)msg.obj;
                 if (fanhuidata.id<0) {
					Tools.ShowToast(fanhuidata.msg);
				}else {
					Tools.ShowToast( "关注成功！");
				}
			}else {
				// On failure obj is not read, so msg comes from a freshly constructed
				// singlefanhuidata.
				Tools.ShowToast("操作失败!"+fanhuidata.msg);
			}
		};
	};
	
	//取消关注商圈
	protected void getquxiaoshangquan(String sqid) {
		showProgressDialog("", "取消关注中...");
		GetQuxiaoPririVex pririVex=new GetQuxiaoPririVex();
		pririVex.sqid=sqid;
		pririVex.dataHandler=quxiaoguanzhuHandler;
		pririVex.RunDataAsync();
	}
	/**
	 * Handles results the same way as guanzhuHandler, with the unfollow success text.
	 */
	private Handler quxiaoguanzhuHandler=new Handler() {
		public void handleMessage(Message msg) {
			closeProgressDialog();
			singlefanhuidata fanhuidata=new singlefanhuidata();
			if (msg.arg1==0) {
				fanhuidata=(singlefanhuidata)msg.obj;
                 if (fanhuidata.id<0) {
					Tools.ShowToast(fanhuidata.msg);
				}else {
					Tools.ShowToast( "已取消关注！");
				}
			}else {
				Tools.ShowToast("操作失败!"+fanhuidata.msg);
			}
		};
	};

	private void Mydialog_quxiaoguanzhu(String bt,String nr,String btn_top_text,final String sid_id) {
		// The top button sends the unfollow request for sid_id and closes the dialog; the bottom
		// button only closes it.
		MyDialog_tishi myDialog_tishi=new MyDialog_tishi(context, bt, nr, btn_top_text, R.style.MyDialog_xingbie, new MyDialog_tishi.DialogClickListener() {
			@Override
			public void onTopBtnClick(Dialog dialog) {
				getquxiaoshangquan(sid_id);
				dialog.dismiss();
			}
			@Override
			public void onBottomBtnClick(Dialog dialog) {
				dialog.dismiss();
			}
		});
		myDialog_tishi.show();
	}
	

}

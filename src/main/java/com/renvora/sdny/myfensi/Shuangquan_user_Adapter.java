/*
 * Shows a list of user records as rows, each with a colored circle, the nickname's first
 * character, full nickname, region, follow date, avatar, a follow toggle and a message button.
 * getView builds each row once per position through the superclass view cache, and reads follow
 * state from the shared Const.wodeguanzhu_yh map. Tapping the toggle either starts a follow
 * request or, after a confirmation dialog, an unfollow request. Each request runs asynchronously
 * and posts its reply to a Handler, which updates the shared map and calls notifyDataSetChanged so
 * rows redraw. The message button opens NewLiuyan_main_activity carrying sender and recipient
 * details.
 */
package com.renvora.sdny.myfensi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.activity.MyDialog_tishi;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.quanjusousuo.setguanzhuyonghudata;
import com.renvora.jngs.quanjusousuo.setquxiaoguanzhuyonghudata;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.liuyan.NewLiuyan_main_activity;
import com.renvora.sdny.liuyan.singleliuyandata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Shuangquan_user_Adapter extends CustomListViewAdatpter {

	public ArrayList<String> list1 = new ArrayList<String>();
	private ArrayList<singleyonghudata> list;
	private Context mContext;
	private ImageLoader imageLoader;
	
	/**
	 * Stores the caller's list itself rather than a copy, so later changes to that list show up on
	 * the next refresh.
	 */
	public Shuangquan_user_Adapter(Context c, ArrayList<singleyonghudata> strs){
		super(c);
		this.mContext = c;
		imageLoader = ImageLoader.getInstance();
		list = strs;
	}
	
	public ArrayList<singleyonghudata> getList() {
		return list;
	}

	/**
	 * Clearing the cached row views first makes each position inflate a fresh row, so no avatar or
	 * listener from an earlier item at that position carries over.
	 */
	public void setList(ArrayList<singleyonghudata> lst) {
		list = lst;
		clearCacheViews();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The item id is simply the position, so it shifts whenever the list changes.
		return index;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		// convertView is ignored; rows are cached per index, inflated only on the first call for
		// that index, and every later call rebinds data onto the same view.
		View view = getCacheView(index);
		final singleyonghudata itemData = list.get(index);
		if (view == null) {
			view = inflater.inflate(R.layout.sdny_my_fensilist_items, null);
			addToCache(index, view);
		}
		
		final YuanView yuan_view = (YuanView) view.findViewById(R.id.yuan_view);
		yuan_view.setViewSize(20);
		// An empty color string falls back to the default blue "#2ab2e2".
		if(itemData.leftviewcolor.equals("")){
			yuan_view.setViewcolor("#2ab2e2");
		}else{
			yuan_view.setViewcolor(itemData.leftviewcolor);
		}
		
		RelativeLayout guanzhu_r = (RelativeLayout) view.findViewById(R.id.guanzhu_r);
		ImageView guanzhu_img = (ImageView) view.findViewById(R.id.guanzhu_img);
		TextView guanzhu_text = (TextView) view.findViewById(R.id.guanzhu_text);
		// Follow state comes only from Const.wodeguanzhu_yh, keyed by the row's id. The handlers
		// below update this map on success and redraw the rows.
		if(Const.wodeguanzhu_yh.containsKey(itemData.id)){
			guanzhu_img.setImageResource(R.drawable.yiguanzhu);
			guanzhu_text.setText("已关注");
			guanzhu_text.setTextColor(Color.parseColor("#969696"));
		}else{
			guanzhu_img.setImageResource(R.drawable.jiaguanzhu);
			guanzhu_text.setText("加关注");
			guanzhu_text.setTextColor(Color.parseColor("#ff8200"));
		}
		// The listener checks the map at click time, not bind time, so it sees follow changes made
		// since the row was drawn.
		guanzhu_r.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Const.wodeguanzhu_yh.containsKey(itemData.id)){
					Mydialog_quxiaoguanzhu("确定不再关注此人？", "确定", "取消", itemData.id); 
				}else{
					guanzhuyonghu(itemData.id);
				}
			}
		});
		
		
		final TextView xingming_top = (TextView) view.findViewById(R.id.xingming_top);
		// The length check keeps substring from throwing on an empty nickname; for a nickname of
		// length 3, only index 0 is shown in the circle.
		if(itemData.usr_nicheng.length() > 0)
			xingming_top.setText(itemData.usr_nicheng.substring(0, 1));
		final ImageView img_top = (ImageView)view.findViewById(R.id.img_top);
		TextView xingming_text=(TextView)view.findViewById(R.id.xingming_text);
		if(!itemData.usr_nicheng.equals("")){
			xingming_text.setText(itemData.usr_nicheng);
		}else{
			xingming_text.setText("暂无昵称");
		}
		TextView dizhi_text=(TextView)view.findViewById(R.id.dizhi_text);
		if(!itemData.usr_diqu.equals("")){
			dizhi_text.setText(itemData.usr_diqu);
		}else{
			dizhi_text.setText("暂无地址");
		}
		TextView guanzhuriqi_text=(TextView)view.findViewById(R.id.guanzhuriqi_text);
		guanzhuriqi_text.setText("关注日期:"+itemData.guanzhu_ct);
		
		RelativeLayout liuyan_r=(RelativeLayout)view.findViewById(R.id.liuyan_r);
		liuyan_r.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The to_ fields come from this row's user and the from_ fields from
				// Const.gz_userinfo, the current user; the record travels as the serializable
				// extra "liuyandata".
				singleliuyandata chat_liuyan=new singleliuyandata();;
				chat_liuyan.to_userid=itemData.id;
				chat_liuyan.to_phone=itemData.usr_account;
				chat_liuyan.to_name=itemData.usr_nicheng;
				chat_liuyan.from_userid=Const.gz_userinfo.id;
				chat_liuyan.from_name=Const.gz_userinfo.usr_nicheng;
				chat_liuyan.from_phone=Const.gz_userinfo.usr_account;
				
				Intent chat_intent=new Intent(mContext,NewLiuyan_main_activity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("liuyandata", chat_liuyan);
				chat_intent.putExtras(bundle);
				mContext.startActivity(chat_intent);
			}
		});
		
		//加载头像
		if (!itemData.usrheadimg.equals(""))
		{
			// The URL is the fixed host prefix plus usrheadimg; a memory-cache hit is shown at
			// once, and a miss starts DownLoadPic_fensitouxiang with the image, circle and initial
			// views. When usrheadimg is empty, nothing touches img_top, so a cached row keeps
			// whatever it showed before.
			String imgUrl = "https://appyd.example/" + itemData.usrheadimg;
			Bitmap bm = imageLoader.getBitmapFromMemoryCache(imgUrl);
			if (bm != null) {
				img_top.setVisibility(View.VISIBLE);
				img_top.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bm, 1000));
			}
			else 
			{
				new DownLoadPic_fensitouxiang(context, imageLoader, imgUrl, img_top, yuan_view, xingming_top).execute();
			}
		}
		
		
		// The row view carries its record as its tag.
		view.setTag(itemData);

		return view;
	}
	
	/**
	 * The follow handler receives only the server reply, so it reads this field to know which id
	 * to add to the map; it holds the id of the most recent follow request.
	 */
	private String guanzhuUserid = "";

	//加关注
		protected void guanzhuyonghu(String gzuserid) {
			guanzhuUserid = gzuserid;
			// The progress dialog opened here is closed at the start of guanzhuHandler.
			this.showProgressDialog("", "关注中...");
			setguanzhuyonghudata set_guanzhu=new setguanzhuyonghudata();
			set_guanzhu.gzuserid=gzuserid;
			set_guanzhu.dataHandler=guanzhuHandler;
			set_guanzhu.RunDataAsync();
		}
		
		private String quxiaoUserid = "";

		//取消关注
		protected void quxiaoguanzhuyonghu(String gzuserid) {
			quxiaoUserid = gzuserid;
			this.showProgressDialog("", "取消关注中...");
			setquxiaoguanzhuyonghudata set_quxiaoguanzhu=new setquxiaoguanzhuyonghudata();
			set_quxiaoguanzhu.gzuserid=gzuserid;
			set_quxiaoguanzhu.dataHandler=quxiaoguanzhuHandler;
			set_quxiaoguanzhu.RunDataAsync();
		}
		
	/**
	 * Bound to the thread that creates the adapter. arg1 0 means the reply was parsed; a reply id
	 * below 0 is a server refusal shown as a toast, otherwise the id is marked followed and the
	 * rows redraw.
	 */
	private Handler guanzhuHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			closeProgressDialog();
			singlefanhuidata fhdata=new singlefanhuidata();
			if(msg.arg1 == 0){
				fhdata=((singlefanhuidata)msg.obj);
				if(fhdata.id < 0){
					Tools.ShowToast(fhdata.msg);
				}else{
					Tools.ShowToast("关注成功！");
					Const.wodeguanzhu_yh.put(guanzhuUserid, true);
					notifyDataSetChanged();
				}
			}else{
				Tools.ShowToast("操作失败!"+fhdata.msg);
			}
		}
    };
    
   /**
    * Mirrors guanzhuHandler, but on success it removes quxiaoUserid from the shared map so the row
    * shows the follow option again.
    */
   private Handler quxiaoguanzhuHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			closeProgressDialog();
			singlefanhuidata fh_quxiaoguanzhu=new singlefanhuidata();
			if(msg.arg1 == 0){
				fh_quxiaoguanzhu=((singlefanhuidata)msg.obj);
				if(fh_quxiaoguanzhu.id < 0){
					Tools.ShowToast(fh_quxiaoguanzhu.msg);
				}else{
					Tools.ShowToast("已取消关注！");
					Const.wodeguanzhu_yh.remove(quxiaoUserid);
					notifyDataSetChanged();
				}
			}else{
				Tools.ShowToast("操作失败!"+fh_quxiaoguanzhu.msg);
			}
		}
    };
    
    /**
     * Only the top button confirms and starts the unfollow; the bottom button just dismisses the
     * dialog.
     */
    private void Mydialog_quxiaoguanzhu(String content, String oktext,String quxiaotext, final String userid){
    	new MyDialog_tishi(context, content, oktext, quxiaotext, R.style.MyDialog_xingbie, new MyDialog_tishi.DialogClickListener() {
			@Override
			public void onTopBtnClick(Dialog dialog) {
				quxiaoguanzhuyonghu(userid);
				dialog.dismiss();
			}
			@Override
			public void onBottomBtnClick(Dialog dialog) {
				dialog.dismiss();
			}
		}).show();
    }
}

/*
 * List adapter that draws each followed user as a row with avatar, nickname, region, follow date,
 * tags, a follow or unfollow button and a message button. Rows come from the list passed in, which
 * the activity fills before calling notifyDataSetChanged. Row views are kept per position in the
 * base-class cache rather than through convertView. Follow state is read from and written to the
 * shared Const.wodeguanzhu_yh map. The follow and unfollow handlers update that map, then call
 * notifyDataSetChanged so every row redraws its button.
 */
package com.renvora.sdny.myguanzhuuser;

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
import android.widget.LinearLayout;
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
import com.renvora.sdny.myfensi.DownLoadPic_fensitouxiang;
import com.renvora.sdny.myfensi.singleyonghudata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * 关注用户列表adapter
 */
public class wodeguanzhu_Adapter extends CustomListViewAdatpter {
	private Context mContext;
	private ArrayList<singleyonghudata> list;
	
	private ImageLoader imageLoader;
	public ArrayList<String> list1 = new ArrayList<String>();
	
	public  wodeguanzhu_Adapter(Context c, ArrayList<singleyonghudata> l) {
		super(c);
		mContext = c;
		imageLoader = ImageLoader.getInstance();
		// The list is shared by reference with the caller, so rows the activity adds appear after
		// notifyDataSetChanged without a setList call.
		list = l;
	}

    public ArrayList<singleyonghudata> getList() {
    	return list;
	}

	public void setList(ArrayList<singleyonghudata> list) {
		this.list = list;
		// Cached row views belong to positions in the old list, so they are dropped before the
		// redraw.
		clearCacheViews();
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
    }
    
	public Object getItem(int position) {
		return list.get(position);
    }

	public long getItemId(int position) {
		return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are reused by position from the base-class cache, and convertView is ignored. Each
		// field below is therefore set again on every call for that position's view.
		View tmpCacheView = getCacheView(position);
		final singleyonghudata itemData = list.get(position);
			if (tmpCacheView == null) {
				tmpCacheView = inflater.inflate(R.layout.sdny_my_fensilist_items, null);
				addToCache(position, tmpCacheView);
			}
		
			YuanView yuanView = (YuanView) tmpCacheView.findViewById(R.id.yuan_view);
			yuanView.setViewSize(20);
			// An empty color falls back to a fixed blue for the circle behind the initial.
			if(itemData.leftviewcolor.equals("")){
				yuanView.setViewcolor("#2ab2e2");
			}else{
				yuanView.setViewcolor(itemData.leftviewcolor);
				
			}
			
			 final ImageView guanzhutishi_img = (ImageView) tmpCacheView
						.findViewById(R.id.guanzhu_img);
				
			 final TextView guanzhutishi_text = (TextView) tmpCacheView
						.findViewById(R.id.guanzhu_text);
				RelativeLayout guanzhu_r = (RelativeLayout)tmpCacheView
						.findViewById(R.id.guanzhu_r);
				RelativeLayout liuyan_r = (RelativeLayout)tmpCacheView
						.findViewById(R.id.liuyan_r);
				LinearLayout renzhengbiaoqian_l = (LinearLayout)tmpCacheView
						.findViewById(R.id.renzhengbiaoqian_l);
				TextView renzhengbiaoqian_text = (TextView) tmpCacheView
						.findViewById(R.id.renzhengbiaoqian_text);
				
				
				//个人标签
				if(!itemData.usertags.equals("")){
					renzhengbiaoqian_l.setVisibility(View.VISIBLE);
					renzhengbiaoqian_text.setText(itemData.usertags);
				}else{
					renzhengbiaoqian_l.setVisibility(View.GONE);
				}
				
				//判断是否是当前登录的用户
				if(itemData.guanzhu_usrid.equals(Const.gz_userinfo.id)){
					guanzhu_r.setVisibility(View.GONE);
					liuyan_r.setVisibility(View.GONE);
				}else{
					guanzhu_r.setVisibility(View.VISIBLE);
					liuyan_r.setVisibility(View.VISIBLE);
				}

				liuyan_r.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Without a logged-in user, only a prompt is shown. Otherwise the
						// recipient's and sender's id, name and account go into a serializable
						// record, which is passed to the message screen in a Bundle.
						if ((Const.gz_userinfo.id)
								.equals("")) {
							Tools.ShowToast("请登录后使用！");
		
						} else {
						      singleliuyandata liuyanuserinfo = new singleliuyandata();
						      liuyanuserinfo.to_userid =  itemData.guanzhu_usrid;
						      liuyanuserinfo.to_phone = itemData.usr_account;
				  		      liuyanuserinfo.to_name =   itemData.usr_nicheng;
						      
						      liuyanuserinfo.from_userid = Const.gz_userinfo.id;
						      liuyanuserinfo.from_name = Const.gz_userinfo.usr_nicheng;
						      liuyanuserinfo.from_phone = Const.gz_userinfo.usr_account;
						      
					    	 
					  	     Intent sub_intent = new Intent(mContext, NewLiuyan_main_activity.class);
					  	     Bundle bundle = new Bundle();  
					  	    //将对象放入到Bundle中  
					  	     bundle.putSerializable("liuyandata", liuyanuserinfo);  
					  	     sub_intent.putExtras(bundle);
							 mContext.startActivity(sub_intent);
							
						}
					}
				});
				
				
				
				 // The button follows the shared map: a grey "followed" label when the id is a
				 // key, and an orange "follow" label otherwise.
				 if(Const.wodeguanzhu_yh.containsKey(itemData.guanzhu_usrid)){
					 guanzhutishi_img.setImageResource(R.drawable.yiguanzhu);
					 guanzhutishi_text.setText("已关注");
					 guanzhutishi_text.setTextColor(Color.parseColor("#969696"));
				 }else{
					 guanzhutishi_img.setImageResource(R.drawable.jiaguanzhu);
					 guanzhutishi_text.setText("加关注");
					 guanzhutishi_text.setTextColor(Color.parseColor("#ff8200"));
				 }
			
					
				
				guanzhu_r.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						//判断是否取消关注
						
						if(Const.wodeguanzhu_yh.containsKey(itemData.guanzhu_usrid)){
						 Mydialog_quxiaoguanzhu("确定不再关注此人？","确定","取消",itemData.guanzhu_usrid);
					 }else{
					    guanzhuyonghu(itemData.guanzhu_usrid);
					 }
					}
				});
			
				//取名字显示到图片上
				TextView xingming_top = (TextView)tmpCacheView.findViewById(R.id.xingming_top);
				
				// The first character of the nickname is drawn over the avatar circle. An empty
				// nickname leaves the text the cached view already held.
				if (itemData.usr_nicheng.length() > 0) {
					xingming_top.setText(itemData.usr_nicheng.substring(0, 1));
				}
				
				ImageView fensitouxiang_img = (ImageView)tmpCacheView.findViewById(R.id.img_top);
				
				TextView xingming_text = (TextView)tmpCacheView.findViewById(R.id.xingming_text);
				if(!itemData.usr_nicheng.equals("")){
					xingming_text.setText(itemData.usr_nicheng);
				}else{
					xingming_text.setText("暂无昵称");
					}
				
				TextView dizhi_text = (TextView)tmpCacheView.findViewById(R.id.dizhi_text);
				
				if(!itemData.usr_diqu.equals("")){
					dizhi_text.setText(itemData.usr_diqu);
				}else{
					dizhi_text.setText("暂无地址");
				}
				
				TextView guanzhuriqi_text = (TextView)tmpCacheView.findViewById(R.id.guanzhuriqi_text);
				guanzhuriqi_text.setText("关注日期:"+itemData.guanzhu_ct);
				
				// With an image path, a bitmap already in the memory cache is rounded with radius
				// 1000 and shown at once. Otherwise a download task receives the avatar, circle
				// and initial views to update when it finishes. Without a path, the avatar is
				// cleared and the circle and initial are shown.
				if(!itemData.suolv_img.equals("")){
					String url = "https://app.example/" +itemData.suolv_img ;

					Bitmap imLoad = imageLoader.getBitmapFromMemoryCache(url);
					if (imLoad != null) 
					{
					    //获得圆角图片	
					    imLoad = ImageUtils.getRoundedCornerBitmap(imLoad, 1000);
						
						fensitouxiang_img.setVisibility(View.VISIBLE);
						fensitouxiang_img.setImageBitmap(imLoad);
					}
					else {
						DownLoadPic_fensitouxiang loadPicTask = new DownLoadPic_fensitouxiang(context, imageLoader, url,
								fensitouxiang_img,yuanView,xingming_top);
						loadPicTask.execute();
					}
				}else{
					fensitouxiang_img.setImageDrawable(null);
					yuanView.setVisibility(View.VISIBLE);
					xingming_top.setVisibility(View.VISIBLE);
				}
			
			
			
			// The row data is stored as the view tag, and the activity's click listeners read it
			// back from there.
			tmpCacheView.setTag(itemData);
		return tmpCacheView;
    }





/**
 * Remembers which id was sent, so the handler knows which one to add to the followed map when the
 * reply arrives.
 */
private String guanzhuUserid = "";
protected void guanzhuyonghu(String gzuserid) {
	guanzhuUserid = gzuserid;
	showProgressDialog("","关注中...");
	setguanzhuyonghudata tmpData = new setguanzhuyonghudata();
	tmpData.gzuserid = gzuserid;
	tmpData.dataHandler = guanzhuHandler;
	tmpData.RunDataAsync();
}
private Handler guanzhuHandler = new Handler() {
	public void handleMessage(
			final android.os.Message msg) {
		
		// The progress dialog opened by the request is closed first, whatever the outcome.
		closeProgressDialog();

		singlefanhuidata tmpLoginData = new singlefanhuidata();
		if (msg.arg1 == 0) {
			tmpLoginData = (singlefanhuidata) msg.obj;
			// A negative id means the server refused, and its msg is shown. Otherwise the id joins
			// the map and all rows redraw with the "followed" label.
			if (tmpLoginData.id < 0) {
				Tools.ShowToast(tmpLoginData.msg );

			} else {			
				Const.wodeguanzhu_yh.put(guanzhuUserid, true);
				notifyDataSetChanged();
				Tools.ShowToast("关注成功！");
			}
		} else {
			Tools.ShowToast("操作失败!" + tmpLoginData.msg);
		} 
	}
};
/**
 * Counterpart of guanzhuUserid for the unfollow request; quxiaoguanzhuHandler reads it to remove
 * the right id.
 */
private String quxiaoUserid = "";
protected void quxiaoguanzhuyonghu(String gzuserid) {
	quxiaoUserid = gzuserid;
	showProgressDialog("","取消关注中...");
	setquxiaoguanzhuyonghudata tmpData = new setquxiaoguanzhuyonghudata();
	tmpData.gzuserid = gzuserid;
	tmpData.dataHandler = quxiaoguanzhuHandler;
	tmpData.RunDataAsync();
}
private Handler quxiaoguanzhuHandler = new Handler() {
	public void handleMessage(
			final android.os.Message msg) {
		
		closeProgressDialog();

		singlefanhuidata tmpLoginData = new singlefanhuidata();
		if (msg.arg1 == 0) {
			tmpLoginData = (singlefanhuidata) msg.obj;
			if (tmpLoginData.id < 0) {
				Tools.ShowToast(tmpLoginData.msg );

			} else {			
				// Removing the key switches the row's button back to "follow" on the redraw, while
				// the row itself stays in the list.
				Const.wodeguanzhu_yh.remove(quxiaoUserid);
				notifyDataSetChanged();
				Tools.ShowToast("已取消关注！");
			}
		} else {
			Tools.ShowToast("操作失败!" + tmpLoginData.msg);
		} 
	}
};
//取消关注对话框
private void Mydialog_quxiaoguanzhu(String str, String str1, String str2,
		final String userid) {
	MyDialog_tishi dialog = new MyDialog_tishi(context, str, str1, str2,
			R.style.MyDialog_xingbie, new MyDialog_tishi.DialogClickListener() {

				@Override
				public void onTopBtnClick(Dialog dialog) {
					// The top button sends the unfollow for the id captured when the dialog was
					// built; the bottom button only dismisses.
					quxiaoguanzhuyonghu(userid);
					dialog.dismiss();
				}

				@Override
				public void onBottomBtnClick(Dialog dialog) {
					dialog.dismiss();

				}


			});
	dialog.show();
}

}

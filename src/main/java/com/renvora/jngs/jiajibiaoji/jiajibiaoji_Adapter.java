/*
 * List adapter that draws each post row: author, category label, price or tag text, first picture
 * with a count, and urgent and pinned marks. Each row sits in a HorizontalScrollView that snaps
 * open or shut to reveal an action strip holding an urgent toggle button. Tapping the toggle sends
 * a getxinxijiaji request. Its handler shows a toast and broadcasts BROADCAST_SHUAXINJIAJIBIAOJI
 * so the list screen reloads. Row views are cached by post id through the base class, and the view
 * and isClose fields are shared by all rows to track the last swiped one.
 */
package com.renvora.jngs.jiajibiaoji;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.jngs.util.YuanView;
import com.renvora.jngs.zuixinxinxi.DownLoadPic_zuixinxinxipics;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.FileDownloader;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.shangquandongtai.Xiangqingdatu_activity;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdny.shangquandongtai.singledongtaixiangqing_imgdata;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class jiajibiaoji_Adapter extends CustomListViewAdatpter {
	public FileDownloader downer;
	/**
	 * Scroll view of the row that last got ACTION_UP. A later ACTION_DOWN on any row scrolls it
	 * back shut.
	 */
	private View view;  
	/**
	 * Whether the swiped row's strip counts as closed. It selects which snap threshold ACTION_UP
	 * applies.
	 */
	private boolean isClose = true  ;
	private  ImageLoader imageLoader;
	/**
	 * The same list object the activity fills, so the activity must call notifyDataSetChanged
	 * after changing it.
	 */
	public ArrayList<singledongtaidata>datas;
	
	/**
	 * Leaves datas and imageLoader unset; the activity uses the two-argument constructor.
	 */
	public jiajibiaoji_Adapter(Context ctv) {
		super(ctv);
		
	}
	public jiajibiaoji_Adapter(Context ctv,ArrayList<singledongtaidata>datas) {
		super(ctv);
		this.datas=datas;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final singledongtaidata sjdData=datas.get(position);
		// Views are cached by post id and convertView is not used, so id must parse as an integer.
		// Because a cached view comes back for the same id, every bind below sets its state again.
		View cView = this.getCacheView(Integer.valueOf(sjdData.id));
		ArrayList<singledongtaixiangqing_imgdata>imgDatas;
		if (cView == null) {
			cView = inflater.inflate(R.layout.jiajibiaoji_list_item, null);
			addToCache(Integer.valueOf(sjdData.id), cView);
		}
	
		RelativeLayout zhaopianview=(RelativeLayout) cView.findViewById(R.id.zhaopianview);
		ImageView zhaopian_img=(ImageView) cView.findViewById(R.id.zhaopian_img);
		 LinearLayout renzhengbiaoqian_l = (LinearLayout) cView.findViewById(R.id.renzhengbiaoqian_l);
		 TextView renzhengbiaoqian_text = (TextView) cView
				.findViewById(R.id.renzhengbiaoqian_text);
		 TextView jiageText=(TextView) cView
					.findViewById(R.id.jiage_text);
		 TextView zhaopiangeshu=(TextView) cView.findViewById(R.id.zhaopiangeshu);
		 ImageView jiajiImg=(ImageView) cView.findViewById(R.id.jiaji_img);
		 RelativeLayout zhiding_r=(RelativeLayout) cView.findViewById(R.id.zhiding_r);
		 //填充认证标签
		 if(!"".equals(sjdData.usr_tag)) {
			 renzhengbiaoqian_l.setVisibility(View.VISIBLE);
			 renzhengbiaoqian_text.setText(sjdData.usr_tag);
		 }else {
			 renzhengbiaoqian_l.setVisibility(View.GONE);
		 }
		 //加急与置顶标记
		 if("0".equals(sjdData.is_jiaji)) {
			 jiajiImg.setVisibility(View.GONE);
		 }else if("1".equals(sjdData.is_jiaji)) {
			 jiajiImg.setVisibility(View.VISIBLE);
		 }
		 if("0".equals(sjdData.msg_zhiding)) {
			 zhiding_r.setVisibility(View.GONE);
		 }else if("1".equals(sjdData.msg_zhiding)) {
			 zhiding_r.setVisibility(View.VISIBLE);
		 }
		 //加载动态图片
		 final String[] tupian=sjdData.contentpics.split(",");
			 String imgurl2=tupian[0];
			 
			 if(imgurl2!=null && !imgurl2.equals("")) {
				 zhaopianview.setVisibility(View.VISIBLE);
				 
					 String imgUrl = "https://service.example/"+tupian[0];
					 // On a memory-cache hit the bitmap is set at once. Otherwise a
					 // DownLoadPic_zuixinxinxipics task is started with the loader, the URL and
					 // the target view.
					 Bitmap bitmap = imageLoader.getBitmapFromMemoryCache(imgUrl);
					 if (bitmap != null) {
						 zhaopian_img.setImageBitmap(bitmap);
					 } else {
						 new DownLoadPic_zuixinxinxipics(context,imageLoader,imgUrl,zhaopian_img).execute();
					 }

					
			 }
		 List<String> tupianList = new ArrayList<String>(
					Arrays.asList(tupian));
		 imgDatas=new ArrayList<singledongtaixiangqing_imgdata>();
			// Empty paths are dropped from imgDatas. For "a,,b" the counter below shows "+2"
			// and the viewer gets two images.
			for(int j = 0;j<tupianList.size();j++) {					//跳过空路径
				singledongtaixiangqing_imgdata shuju_ud=new singledongtaixiangqing_imgdata();
				shuju_ud.contentpics=tupianList.get(j);
				if(!shuju_ud.contentpics.equals("")) {
					imgDatas.add(shuju_ud);}
				
				 
			}
			//大于一张才显示图片数量提示
			if(imgDatas.size() > 1) {
				zhaopiangeshu.setVisibility(View.VISIBLE);
				zhaopiangeshu.setText("+"+imgDatas.size()+"");
			}else {
				zhaopiangeshu.setVisibility(View.GONE);
			}
			
			// The listener captures this bind's imgDatas, so the viewer opens at index 0 on this
			// post's own pictures.
			zhaopianview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//点击图片放大
					Intent intent=new Intent(context, Xiangqingdatu_activity.class);
					Bundle bd=new Bundle();
					bd.putSerializable("imgdatas", imgDatas);
					bd.putInt("position", 0);
					intent.putExtras(bd);
					context.startActivity(intent);
				}
			});
			

			// msg_type must parse as an integer. For 0 the tag shows only when non-empty, 1 shows
			// wz_price after a yen sign, and 2 shows max_price when use_maxprice is "1" and "带价来"
			// otherwise. Any other value leaves jiageText as cached.
			switch (Integer.valueOf(sjdData.msg_type)) {
			case 0:
				jiageText.setVisibility(View.GONE);
				if(!"".equals(sjdData.msg_tag)) {
					jiageText.setVisibility(View.VISIBLE);
					jiageText.setText(sjdData.msg_tag);
				}
				
				break;

			case 1:
				jiageText.setVisibility(View.VISIBLE);
				jiageText.setText("¥"+sjdData.wz_price);
				 
				break;

			case 2:
				if("1".equals(sjdData.use_maxprice)) {
					jiageText.setVisibility(View.VISIBLE);
					jiageText.setText("上限价格 ¥"+sjdData.max_price);
				}else {
					jiageText.setVisibility(View.VISIBLE);
					jiageText.setText("带价来");
				}
				break;

			}

			final ImageView imgtop=(ImageView) cView
					.findViewById(R.id.img_top);
			final YuanView imgyuan = (YuanView) cView
					.findViewById(R.id.yuan_view);
			imgyuan.setViewSize(20);
			if (!sjdData.leftviewcolor.equals("")) {
				imgyuan.setViewcolor(sjdData.leftviewcolor);
			}
			final TextView leibietext = (TextView) cView
					.findViewById(R.id.leibie_text);
			// The same type codes choose the category label; other codes keep the cached text.
			if (sjdData.msg_type.equals("0")) {
				leibietext.setText("信息");
			}
			if (sjdData.msg_type.equals("1")) {
				leibietext.setText("询价");
			}
			if (sjdData.msg_type.equals("2")) {
				leibietext.setText("报价");
			}
			String utimg = sjdData.utimg;
			// The author image loads only for a non-empty relative path, which is prefixed with
			// the service host.
			if (!utimg.equals("")) {
				utimg = "https://service.example/"+utimg;
				new DownLoadPic_shangquantouxiang( context,utimg, imgtop,
						imgyuan,leibietext).execute();
			
			}

			TextView tv = (TextView) cView.findViewById(R.id.xingming_text);
			tv.setText(sjdData.usr_nicheng);
			tv = (TextView) cView.findViewById(R.id.dizhi_text);
			tv.setText(sjdData.usr_diqu);
			tv = (TextView) cView.findViewById(R.id.neirong_text);
			tv.setText(sjdData.msg_content);
			//加载标题
			tv = (TextView) cView.findViewById(R.id.biaoti_text);
			if ("".equals(sjdData.msg_title)) {
				tv.setVisibility(View.GONE);
			}else {
				tv.setVisibility(View.VISIBLE);
				tv.setText(sjdData.msg_title);
			}

			tv = (TextView) cView.findViewById(R.id.shijian_text);
			tv.setText(sjdData.msg_ct);
			final HorizontalScrollView hScrollView=(HorizontalScrollView)cView.findViewById(R.id.hSView);
			LinearLayout mainLayout = (LinearLayout) cView.findViewById(R.id.item_l);  
	        // The content is made as wide as the screen, so whatever follows it inside the scroll
	        // view, such as the action strip, is reached only by scrolling.
	        mainLayout.getLayoutParams().width =  Const.screenwidth;  
	        Button btnjiaji=(Button) cView.findViewById(R.id.jiaji_btn);
	        // The label and colour show the current state, and the click below sends the opposite
	        // value.
	        if(sjdData.is_jiaji.equals("1")) {
	        	btnjiaji.setText("取消\n加急");
	        	btnjiaji.setBackgroundColor(Color.parseColor("#999999"));
	        }else {
	        	btnjiaji.setText("加急");
	        	btnjiaji.setBackgroundColor(Color.parseColor("#FF5534"));
	        }
	        
	        btnjiaji.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// sjdData.is_jiaji is not changed locally; the new state appears only after
					// the refresh broadcast reloads the list.
					if(sjdData.is_jiaji.equals("1")) {
						xinxijiaji(sjdData, "0");
					}else {
						xinxijiaji(sjdData, "1");
					}
				}
			});
	        hScrollView.setOnTouchListener(new View.OnTouchListener() {  
				  
	            private int x;  
	            private int y;  

	            @Override  
	            public boolean onTouch(View v, MotionEvent event) {  
	                switch(event.getAction()){  
	                case MotionEvent.ACTION_DOWN:  
	                    // A new touch first shuts the previously swiped row. If the touch is on a
	                    // different row, isClose is reset because that row starts shut.
	                    if (view != null) { // 当又一次出现其它item出现Action_Down，并且之前有item的Action_Down，关闭前面的item  
	                        ((HorizontalScrollView) view).smoothScrollTo(0, 0);  
	                        if (view != v) {
	                            isClose = true;
	                        }
	                    }  
	                    x = (int) event.getX();
	                    y = (int) event.getY();  
	                    break;
	                case MotionEvent.ACTION_UP:  
	                    view = v;  
	                    if (view != null) {
	                        HorizontalScrollView horizon = (HorizontalScrollView) view;  
	                        LinearLayout linearLayout = (LinearLayout) view  
	                                .findViewById(R.id.action_l);  
	                        // A closed strip opens once scrollX reaches 1/5 of its width, and an
	                        // open one stays open only above 4/5. With a strip 200 px wide, a
	                        // closed row opens at 40 and an open row snaps shut below 160.
	                        int srollX = horizon.getScrollX();// current hscrollview x  
	                        int actionWidth = linearLayout.getWidth();// action menu width  
	                        if (isClose) {  
	                            if (srollX < actionWidth / 5)// 滑动距离 小于 action的1/5，回弹到原点  
	                            {  
	                                isClose = true;  
	                                horizon.smoothScrollTo(0, 0);  
	                            } else {  
	                                isClose = false;  
	                                horizon.smoothScrollTo(actionWidth, 0);  
	                            }  
	                        } else {  
	                            if (srollX < actionWidth * 4.0 / 5.0)// 滑动距离 小于 action的4/5，回弹到原点  
	                            {  
	                                isClose = true;  
	                                horizon.smoothScrollTo(0, 0);  
	                            } else {  
	                                isClose = false;  
	                                horizon.smoothScrollTo(actionWidth, 0);  
	                            }  
	                        }  
	                    }  
	                    // Returning true consumes the up event, so the scroll view does not run
	                    // its own fling after the snap. The other actions return false and scroll
	                    // normally.
	                    return true;  
	                case MotionEvent.ACTION_MOVE:  
	                    int currentx = (int) event.getX();  
	                    int currenty = (int) event.getY();  
	                    int disy = Math.abs(y - currenty);  
	                    int disx = Math.abs(x - currentx);  
	                    break;  
	                }  
	                return false;  
	            }  
	        });  
			// A cached row that is drawn again is put back at scroll 0, so it does not appear with
			// its strip open.
			if(hScrollView.getScrollX() != 0){  
				hScrollView.scrollTo(0, 0);  
	        } 
	       
		cView.setTag(sjdData);
		return cView;
	}
	/**
	 * 加急  取消加急
	 */
	private void xinxijiaji(singledongtaidata sjdData, String is_jiaji) {
		// Each tap sends a new request, and its reply goes to xinxijiajihandle.
		getxinxijiaji jjbj=new getxinxijiaji();
		jjbj.is_jiaji=is_jiaji;
		jjbj.msg_id=sjdData.id;
		jjbj.dataHandler=xinxijiajihandle;
		jjbj.RunDataAsync();
	}
	
	/**
	 * An id above 0 counts as success, and otherwise the server message is appended to the toast.
	 * The refresh broadcast is sent in every case, failures included, so the list always reloads
	 * page 1.
	 */
	private Handler xinxijiajihandle=new Handler() {
		@Override
		public void handleMessage(Message mMessage) {
			singlefanhuidata onedata =new singlefanhuidata();
			if(mMessage.arg1==0) {
				onedata=(singlefanhuidata) mMessage.obj;
				if(onedata.id>0) {
					Tools.ShowToast("处理成功！");
				}else {
					Tools.ShowToast("处理失败" + onedata.msg);
				}
			}else {
				Tools.ShowToast("处理失败,请返回重试！");
			}
			Tools.SendBroadCast(context, "BROADCAST_SHUAXINJIAJIBIAOJI");
		}
	};
}

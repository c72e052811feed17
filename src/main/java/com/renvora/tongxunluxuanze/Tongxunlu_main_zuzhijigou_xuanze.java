/*
 * An activity that lets the user pick contacts from one office's list, shown grouped by
 * department, and hands the selection back to the caller. onCreate reads three earlier selection
 * maps from the intent and gives the same map instances to the adapter, so the adapter and the
 * activity share the selection state. After the layout is posted, a count in the local database
 * decides the source: cached rows go through the handler and then getlianxiren_toDao; otherwise
 * gettongxunluData fetches in the background and the handler stores and groups the result through
 * getlianxiren_toWeb. The confirm area, the top-left button and the back key each put the three
 * maps into a result intent and finish.
 */
package com.renvora.tongxunluxuanze;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.tongxunlu.TongxunluinfoDao;
import com.renvora.tongxunlu.gettongxunluData;
import com.renvora.tongxunlu.singlelianxirenData;
import com.renvora.tongxunlu.singlezongzuData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Tongxunlu_main_zuzhijigou_xuanze extends AbstractCwdtActivity {
	private ExpandableListView lianxirenlist_zuzhijiegou;
	/**
	 * Built over zongzu and handed the three selection maps by reference, so every change to them
	 * needs notifyDataSetChanged to show.
	 */
	private zuzhijigoulistAdapter_xuanze zuzhijigoulistAdapter_xuanze;
	
	/**
	 * requestWindowFeature has to come before content is set. PrepareComponents has to follow
	 * setContentView because it calls findViewById. The fixed title set after it replaces any
	 * title PrepareComponents applied, and a "title" extra replaces both.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongxunlu_zuzhijiegou_xuanze);
		this.PrepareComponents(); 
		SetAppTitle("组织机构");
		// A missing extra leaves the field's empty default. An exception from any cast skips the
		// reads after it, and the catch keeps those defaults too.
		try {
			//获取参数
			@SuppressWarnings("unchecked")
			HashMap<String,String> get_yixuanren =(HashMap<String,String>) getIntent().getSerializableExtra("yixuanren");
			
			@SuppressWarnings("unchecked")
			HashMap<String, ArrayList<String>> get_xuanzhong_group =(HashMap<String, ArrayList<String>>) getIntent().getSerializableExtra("xuanzhong_group");
			
			@SuppressWarnings("unchecked")
			HashMap<String, ArrayList<String>> get_zhankai =(HashMap<String, ArrayList<String>>) getIntent().getSerializableExtra("zhankai");

			String person=getIntent().getStringExtra("person");
			
			// Any person value other than "one" leaves isone false. isone only changes the class
			// set on the result intent.
			if(person!=null){
				if(person.equals("one")){
					isone=true;
				}
			}
			
			// These assignments must run before the adapter is given the maps further down; if
			// they ran later, the adapter would keep the discarded default maps.
			if(get_yixuanren!=null){
				yixuanren_xuanze=get_yixuanren;
			}
			if(get_xuanzhong_group!=null){
				group_xuanzhong_xuanze=get_xuanzhong_group;
			}	
			if(get_zhankai!=null){
				group_zhankai_xuanze=get_zhankai;
			}
			
		} catch (Exception e) {
		}
		
		//关联参数
		if(getIntent().getStringExtra("officeid")!=null){
			officeid=getIntent().getStringExtra("officeid");
		}
		if(getIntent().getStringExtra("title")!=null){
			SetAppTitle(getIntent().getStringExtra("title"));
		}
		
		// These collections must exist before the adapter is built over zongzu and before the
		// posted runnable or the handler fill them.
		lianxirenDatas=new ArrayList<singlelianxirenData>();
		zonghas=new HashMap<String, ArrayList<singlelianxirenData>>();
		zongzu=new ArrayList<singlezongzuData>();
		keshi=new ArrayList<String>();
		
		queding_relative=(RelativeLayout) findViewById(R.id.queding_relative);
		queding_relative.setVisibility(View.VISIBLE);
		// Puts the three maps into the result with RESULT_OK and finishes. If Class.forName
		// throws, no result is set and the screen stays open.
		queding_relative.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					if(isone){
						Intent intent =new Intent();
						intent.setClass(Tongxunlu_main_zuzhijigou_xuanze.this, Class.forName("com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity"));
						intent.putExtra("yixuanren", (Serializable)yixuanren_xuanze);
						intent.putExtra("xuanzhong_group",(Serializable) group_xuanzhong_xuanze);
						intent.putExtra("zhankai",(Serializable) group_zhankai_xuanze);
						Tongxunlu_main_zuzhijigou_xuanze.this.setResult(RESULT_OK, intent);
						finish();
					}
					else {
						Intent intent =new Intent();
						intent.setClass(Tongxunlu_main_zuzhijigou_xuanze.this, Class.forName("com.renvora.workflow.addshenpi.Add_WorkFlow_activity"));
						intent.putExtra("yixuanren", (Serializable)yixuanren_xuanze);
						intent.putExtra("xuanzhong_group",(Serializable) group_xuanzhong_xuanze);
						intent.putExtra("zhankai",(Serializable) group_zhankai_xuanze);
						Tongxunlu_main_zuzhijigou_xuanze.this.setResult(RESULT_OK, intent);
						finish();
					}
				} catch (ClassNotFoundException e) {
					PrintUtils.printStackTrace(e);//输出调用栈信息
				}
			}
		});
		
		//联系人
		lianxirenlist_zuzhijiegou=(ExpandableListView) findViewById(R.id.diqulist);
	    // Passing null removes the default expand arrow from the group rows.
	    lianxirenlist_zuzhijiegou.setGroupIndicator(null);
	    
	    //适配器
	    zuzhijigoulistAdapter_xuanze=new zuzhijigoulistAdapter_xuanze(Tongxunlu_main_zuzhijigou_xuanze.this,zongzu);
	    zuzhijigoulistAdapter_xuanze.yixuanren=yixuanren_xuanze;
	    zuzhijigoulistAdapter_xuanze.group_xuanzhong=group_xuanzhong_xuanze;//传选中
	    zuzhijigoulistAdapter_xuanze.group_zhankai=group_zhankai_xuanze;//传展开
	    lianxirenlist_zuzhijiegou.setAdapter(zuzhijigoulistAdapter_xuanze);
	    
	    // Returns true to consume the click, so the list's own expand handling doesn't toggle the
	    // group a second time after this code.
	    lianxirenlist_zuzhijiegou.setOnGroupClickListener(new OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
					long id) {
				if(lianxirenlist_zuzhijiegou.isGroupExpanded(groupPosition))
					lianxirenlist_zuzhijiegou.collapseGroup(groupPosition);
				else
					lianxirenlist_zuzhijiegou.expandGroup(groupPosition); 
				return true;
			}
		});
	    
	    
	    quanxuan_relative=(RelativeLayout) findViewById(R.id.quanxuan_relative);
	    quanxuan_img=(ImageView) findViewById(R.id.quanxuan_img);
	    quxnxuan_text=(TextView) findViewById(R.id.quanxuan_text);
	    // The label text itself holds the select-all state. Selecting puts every loaded contact's
	    // id→name into yixuanren_xuanze and stores the group positions as strings under officeid;
	    // for example, 3 groups store ["0","1","2"]. Clearing removes those ids and stores an
	    // empty list.
	    quanxuan_relative.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				try {
					// Text that matches neither label changes nothing, apart from the refresh
					// below.
					if(quxnxuan_text.getText().toString().equals("全选")){//选中全选
						quxnxuan_text.setText("取消全选");
						quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_lan);
						ArrayList<String> allzuid=new ArrayList<String>();
						for (int i = 0; i < lianxirenDatas.size(); i++) {
							yixuanren_xuanze.put(lianxirenDatas.get(i).id, lianxirenDatas.get(i).name);
						}
						for (int i = 0; i < zuzhijigoulistAdapter_xuanze.getGroupCount(); i++) {
							allzuid.add(String.valueOf(i));
						}
						group_xuanzhong_xuanze.put(officeid, allzuid);
					}
					else if (quxnxuan_text.getText().toString().equals("取消全选")) {
						quxnxuan_text.setText("全选");
						quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_hui);
						ArrayList<String> allzuid=new ArrayList<String>();
						for (int i = 0; i < lianxirenDatas.size(); i++) {
							yixuanren_xuanze.remove(lianxirenDatas.get(i).id);
						}
						group_xuanzhong_xuanze.put(officeid, allzuid);
						
					}
					// The adapter reads the same maps, so this refresh redraws the check marks.
					zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();
				} catch (Exception e) {
				}
				
			}
		});
	    
	    
	    // swipeRefreshLayout
	  	swipeRefreshLayout_zuzhijiegou = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout_zuzhijiegou);
	  	swipeRefreshLayout_zuzhijiegou.setColorSchemeResources(R.color.blueStatus);
	  	// Pull-to-refresh always fetches from the network, ignoring the cache. The handler stops
	  	// the spinner when the result arrives.
	  	swipeRefreshLayout_zuzhijiegou.setOnRefreshListener(new OnRefreshListener() {

	  		@Override
	  		public void onRefresh() {
	  			swipeRefreshLayout_zuzhijiegou.setRefreshing(true);//加载圈开始转
	  			
	  			getquyuData();
	  		}
	  	});
	    
	    
	    //判断是否有缓存数据
  		swipeRefreshLayout_zuzhijiegou.post(new Runnable() {
  			public void run() {
  				//查询本地数据库有无缓存数据
  				//无，则查询网络数据
  				//有，则读取本地缓存数据
  				
  				int sum=tDao.selectTongxunluContacts(officeid);
  				// Sends the same success code as a network fetch, with arg2=3 to route the handler
  				// to the cache. The spinner is not started on this path.
  				if(sum!=0){
  					Message msg = new Message();
  					msg.arg1 = 0;
  					msg.arg2 = 3;
  					quyuhuoquhandler.sendMessage(msg);
  				}else{
  					swipeRefreshLayout_zuzhijiegou.setRefreshing(true);//加载圈开始转
  					getquyuData();
  				}
  				
  			}
  		});
	  	
	}
	@Override
	public void onDestroy() { 
		super.onDestroy();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Created on the main thread, so both the posted cache check and the fetch result are handled
	 * there. arg1==0 means success; then arg2==3 means load from the cache, and any other arg2
	 * means msg.obj holds the fetched list.
	 */
	private Handler quyuhuoquhandler = new Handler() {
  		@Override
  		public void handleMessage(Message  msg) {
  			if (msg.arg1 == 0) {
  				// Empties the lists first so the two paths never append to old groups.
  				expandableListView_clear();
  				if (msg.arg2 == 3) {
  					getlianxiren_toDao();//从本地数据库取数据
  				}else {
  					//网络数据写入本地数据库并显示
  					ArrayList<singlelianxirenData> respData = new ArrayList<singlelianxirenData>();
  					// The unchecked cast relies on the fetch putting an ArrayList of
  					// singlelianxirenData in obj.
  					respData=(ArrayList<singlelianxirenData>) msg.obj;
  					lianxirenDatas.addAll(respData);
  					// The cached contacts of this office are dropped once the fetch has succeeded, so
  					// the insert loop does not skip them as already existing.
  					tDao.ClearTongxunluContacts_office(officeid);
  					// Writes each contact to the database and builds the groups from
  					// lianxirenDatas, which was just filled.
  					getlianxiren_toWeb();
  				}			
  			}else {
  				//获取不成功，提示检查网络
  				Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
  			}
  			// Stopped on success and on failure alike.
  			swipeRefreshLayout_zuzhijiegou.setRefreshing(false);
  		}
  	};
  	private TongxunluinfoDao tDao=new TongxunluinfoDao();
  	
  	/**
  	 * Read when the activity is constructed, so Const.curUserInfo must already be set at that
  	 * point.
  	 */
  	private String officeid=Const.curUserInfo.OrganizationId ;
  	/**
  	 * 从网络获取数据
  	 */
	private void getquyuData(){
		gettongxunluData getdata=new gettongxunluData();
		getdata.dataHandler=quyuhuoquhandler;
		getdata.officeid=officeid;
		getdata.RunDataAsync();
	}
	/**
	 * The flat contact list for the current office. Select-all walks it to add or remove ids.
	 */
	private ArrayList<singlelianxirenData> lianxirenDatas;
	
	/**
	 * Department names in the order they first appear, which sets the group order.
	 */
	private ArrayList<String> keshi;
	/**
	 * Department name → its contacts. Grouping keys on the name, so two departments with the same
	 * name share one group.
	 */
	private HashMap<String,ArrayList<singlelianxirenData>> zonghas;
	/**
	 * The group list the adapter displays. It is rebuilt from keshi and zonghas on every load.
	 */
	private ArrayList<singlezongzuData> zongzu;
	/**
  	 * 加载联系人从本地
  	 * 
  	 */
  	private void getlianxiren_toDao() {
  		
  		expandableListView_clear();
  		ArrayList<singlelianxirenData> respData = new ArrayList<singlelianxirenData>();
  		respData=tDao.gettongxunluinfo(officeid);
		lianxirenDatas.addAll(respData);;
  		//按科室分组
  		for (int i = 0; i < lianxirenDatas.size(); i++) {
  			singlelianxirenData shuju=new singlelianxirenData();
  			shuju.name=lianxirenDatas.get(i).name;
  			shuju.id=lianxirenDatas.get(i).id;
  			shuju.leftviewcolor=lianxirenDatas.get(i).leftviewcolor;
  			shuju.name_pinyin=lianxirenDatas.get(i).name_pinyin;
  			
  			shuju.keshiname=lianxirenDatas.get(i).keshiname;
  			shuju.keshi_id=lianxirenDatas.get(i).keshi_id;
  			
  			shuju.office_id=lianxirenDatas.get(i).office_id;
  			shuju.officename=lianxirenDatas.get(i).officename;
  			
  			if(keshi.contains(shuju.keshiname)==false){
  				keshi.add(shuju.keshiname);
  			}
  			if(zonghas.containsKey(shuju.keshiname)==false){
  				ArrayList<singlelianxirenData> yuansudata=new ArrayList<singlelianxirenData>();
  				yuansudata.add(shuju);
  				zonghas.put(shuju.keshiname, yuansudata);
  			}else {
				zonghas.get(shuju.keshiname).add(shuju);
			}
			
  		}
  	    for(String keshim:keshi){
  	    	singlezongzuData singleshuju=new singlezongzuData();
  	    	singleshuju.zuid=zonghas.get(keshim).get(0).keshi_id;
  	    	singleshuju.zuname=keshim;
  	    	singleshuju.zuData=zonghas.get(keshim);
  	    	zongzu.add(singleshuju);
  	    }
  		// Must run before expandGroup so the group positions being restored exist.
  		zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();
  		
  		// Restores the expanded groups from the position strings stored under officeid. With no
  		// entry the NullPointerException is caught and nothing expands; a bad number or position
  		// stops the loop at that point.
  		try {
  			for(int i=0;i<group_zhankai_xuanze.get(officeid).size();i++){//默认展开的是哪一项
  				int n=Integer.parseInt(group_zhankai_xuanze.get(officeid).get(i));
  				lianxirenlist_zuzhijiegou.expandGroup(n);
  			}
		} catch (Exception e) {
		}
		// Shows "取消全选" only when the number of stored selected groups equals the group count. With
		// no entry for officeid the label is left as it is.
		try {
			if(group_xuanzhong_xuanze.get(officeid)!=null){
	  			if(group_xuanzhong_xuanze.get(officeid).size()==zuzhijigoulistAdapter_xuanze.getGroupCount()){
	  				quxnxuan_text.setText("取消全选");
	  				quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_lan);
	  			}
	  			else {
					quxnxuan_text.setText("全选");
	  				quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_hui);
				}
			}
		} catch (Exception e) {
		}
  		
  	}
	/**
  	 * 存入本地数据库并按科室分组
  	 */
  	private void getlianxiren_toWeb() {
  		for (int i = 0; i < lianxirenDatas.size(); i++) {

  			singlelianxirenData shuju=new singlelianxirenData();
  			shuju.name=lianxirenDatas.get(i).name;
  			shuju.id=lianxirenDatas.get(i).id;
  			// The color is saved with the row, so later cache loads show the same color.
  			shuju.leftviewcolor=suijicolor();//随机颜色
  			
  			shuju.keshiname=lianxirenDatas.get(i).keshiname;
  			shuju.keshi_id=lianxirenDatas.get(i).keshi_id;
  			
  			shuju.office_id=lianxirenDatas.get(i).office_id;
  			shuju.officename=lianxirenDatas.get(i).officename;
  			
  			//写入数据库
  			if(!tDao.TongxunluItemExists(shuju.id)){
  				// A failed insert is only logged; the contact is still grouped and shown.
  				if(tDao.InsertLocalNotifyItem(shuju)){
  					
  				}
  				else {
  					LogUtil.e("", "本地数据库插入联系人出错");
  				}
  			}
  			else {
  				LogUtil.e("", "联系人已存在");
  			}
  			
  			if(keshi.contains(shuju.keshiname)==false){
  				keshi.add(shuju.keshiname);
  			}
  			if(zonghas.containsKey(shuju.keshiname)==false){
  				ArrayList<singlelianxirenData> yuansudata=new ArrayList<singlelianxirenData>();
  				yuansudata.add(shuju);
  				zonghas.put(shuju.keshiname, yuansudata);
  			}else {
				zonghas.get(shuju.keshiname).add(shuju);
			}
  		}
  	    // The groups are built only after every contact has been bucketed, so each group's zuid
  	    // comes from its first contact.
  	    for(String keshim:keshi){
  	    	singlezongzuData singleshuju=new singlezongzuData();
  	    	singleshuju.zuid=zonghas.get(keshim).get(0).keshi_id;
  	    	singleshuju.zuname=keshim;
  	    	singleshuju.zuData=zonghas.get(keshim);
  	    	zongzu.add(singleshuju);
  	    }
  		// Must run before the expanded groups are restored below.
  		zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();
  		
  		try {
  			for(int i=0;i<group_zhankai_xuanze.get(officeid).size();i++){//默认展开的是哪一项
  				int n=Integer.parseInt(group_zhankai_xuanze.get(officeid).get(i));
  				lianxirenlist_zuzhijiegou.expandGroup(n);
  			}
		} catch (Exception e) {
		}
		// Keeps the select-all label in step with the restored selection, by the same rule as the
		// cache path.
		try {
			if(group_xuanzhong_xuanze.get(officeid)!=null){
	  			if(group_xuanzhong_xuanze.get(officeid).size()==zuzhijigoulistAdapter_xuanze.getGroupCount()){
	  				quxnxuan_text.setText("取消全选");
	  				quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_lan);
	  			}
	  			else {
					quxnxuan_text.setText("全选");
	  				quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_hui);
				}
			}
		} catch (Exception e) {
		}
  	}
	/**
  	 * 清除列表数据
  	 */
  	private void expandableListView_clear() {
  		zongzu.clear();
  		keshi.clear();
  		zonghas.clear();
  		lianxirenDatas.clear();
  		zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();
  	}
  	private String suijicolor(){
  		String []color={"#9bcc5c","#6c9ce0","#f78c65","#f5a953","#6dc750"};
  		// nextInt(5) returns 0 to 4, matching the five colors. Adding a color also needs this
  		// bound changed.
  		int k=new Random().nextInt(5);
  		return color[k];
  	}
  	
  	private SwipeRefreshLayout swipeRefreshLayout_zuzhijiegou;
	
	
	/**
	 * yixuanren_xuanze maps contact id → name. The two group maps map officeid → group positions
	 * as strings. All three are shared with the adapter and returned in the result intent.
	 */
	public HashMap<String,String> yixuanren_xuanze=new HashMap<String, String>();//更多选中的人员Id
	public HashMap<String, ArrayList<String>> group_xuanzhong_xuanze=new HashMap<String, ArrayList<String>>();//选中的组的list
	public HashMap<String, ArrayList<String>> group_zhankai_xuanze=new HashMap<String, ArrayList<String>>();//展开的组的list
	
	private ImageView quanxuan_img;
	private TextView quxnxuan_text;
	private RelativeLayout quanxuan_relative;
	private RelativeLayout queding_relative;
	
	
	/**
	 * Set only from the "person" extra. It only chooses the class put on the result intent.
	 */
	public boolean isone=false; 
	
  	
  	/**
  	 * Shows a MyDialog whose three buttons each just dismiss it.
  	 */
  	private void Mydialog_xiexin(String content,String leftBtnText,String rightBtnText) {
		  Dialog dialog_xyangli = new MyDialog(Tongxunlu_main_zuzhijigou_xuanze.this, R.style.MyDialog, content, leftBtnText, rightBtnText, new MyDialog.DialogClickListener() {
			  
		      @Override
		      public void onRightBtnClick(final Dialog dialog_xyangli) {
		    	  dialog_xyangli.dismiss();

		      }

		      @Override
		      public void onLeftBtnClick(final Dialog dialog_xyangli) {
		    	  dialog_xyangli.dismiss();
		      }

		      @Override
		      public void onguanbiBtnClick(final Dialog dialog_xyangli) {
		    	  dialog_xyangli.dismiss();
		      }
		  }) ;
		  
		  dialog_xyangli.show();
		  
	}
  	
  	
  	
  	
	/**
	 * The back key returns the same result as the confirm area. Returning true consumes the key
	 * even if Class.forName throws, so then back does nothing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
			try {
				if(isone){
					Intent intent =new Intent();
					intent.setClass(Tongxunlu_main_zuzhijigou_xuanze.this, Class.forName("com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity"));
					intent.putExtra("yixuanren", (Serializable)yixuanren_xuanze);
					intent.putExtra("xuanzhong_group",(Serializable) group_xuanzhong_xuanze);
					intent.putExtra("zhankai",(Serializable) group_zhankai_xuanze);
					Tongxunlu_main_zuzhijigou_xuanze.this.setResult(RESULT_OK, intent);
					Tongxunlu_main_zuzhijigou_xuanze.this.finish();
				}
				else {
					Intent intent =new Intent();
					intent.setClass(Tongxunlu_main_zuzhijigou_xuanze.this, Class.forName("com.renvora.workflow.addshenpi.Add_WorkFlow_activity"));
					intent.putExtra("yixuanren", (Serializable)yixuanren_xuanze);
					intent.putExtra("xuanzhong_group",(Serializable) group_xuanzhong_xuanze);
					intent.putExtra("zhankai",(Serializable) group_zhankai_xuanze);
					Tongxunlu_main_zuzhijigou_xuanze.this.setResult(RESULT_OK, intent);
					Tongxunlu_main_zuzhijigou_xuanze.this.finish();
				}
			} catch (ClassNotFoundException e) {
				PrintUtils.printStackTrace(e);//输出调用栈信息
			}
			return true;
			
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public void PrepareComponents() {
		btn_TopLeftButton = (Button) findViewById(ResourceUtils.getId(Tongxunlu_main_zuzhijigou_xuanze.this, "quxiaobutton"));
		btn_TopLeftButton.setVisibility(View.VISIBLE);
		btn_TopLeftButton.setBackgroundDrawable(getResources().getDrawable(ResourceUtils.getDrawableId(Tongxunlu_main_zuzhijigou_xuanze.this, "top_left_btn_drawable")));
		btn_TopLeftButton.setOnClickListener(new OnClickListener() {

		    @Override
		    public void onClick(View v) {
		    	try {
		    		if(isone){
						Intent intent =new Intent();
						intent.setClass(Tongxunlu_main_zuzhijigou_xuanze.this, Class.forName("com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity"));
						intent.putExtra("yixuanren", (Serializable)yixuanren_xuanze);
						intent.putExtra("xuanzhong_group",(Serializable) group_xuanzhong_xuanze);
						intent.putExtra("zhankai",(Serializable) group_zhankai_xuanze);
						Tongxunlu_main_zuzhijigou_xuanze.this.setResult(RESULT_OK, intent);
						finish();
					}
					else {
						Intent intent =new Intent();
						intent.setClass(Tongxunlu_main_zuzhijigou_xuanze.this, Class.forName("com.renvora.workflow.addshenpi.Add_WorkFlow_activity"));
						intent.putExtra("yixuanren", (Serializable)yixuanren_xuanze);
						intent.putExtra("xuanzhong_group",(Serializable) group_xuanzhong_xuanze);
						intent.putExtra("zhankai",(Serializable) group_zhankai_xuanze);
						Tongxunlu_main_zuzhijigou_xuanze.this.setResult(RESULT_OK, intent);
						finish();
					}
				} catch (ClassNotFoundException e) {
					PrintUtils.printStackTrace(e);//输出调用栈信息
				}
		    }
		});
		btn_TopRightButton = (Button) findViewById(R.id.editbutton);
		
	    if(baseBundle.containsKey(APP_TITLE)) {
			SetAppTitle(baseBundle.getString(APP_TITLE));
        }
	}
	

}

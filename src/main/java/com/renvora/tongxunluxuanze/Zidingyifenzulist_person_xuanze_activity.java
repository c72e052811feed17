/*
 * Lets the user pick people from one custom group and hands the choice back to the caller.
 * onCreate takes the earlier selection maps and the group id from the launching Intent. It binds
 * the list adapter to the same id→name selection map, then starts a load through the
 * SwipeRefreshLayout. getpersondata fires an async request whose Message lands in
 * shijulistHandler, which refills userlist, refreshes the adapter and sets the select-all label.
 * The confirm button, the top-left button and the back key all finish with RESULT_OK carrying the
 * three maps.
 */
package com.renvora.tongxunluxuanze;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.tongxunlu.singleoffice_Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Zidingyifenzulist_person_xuanze_activity extends
		AbstractCwdtActivity {
	
    private SwipeRefreshLayout swipeRefreshLayout_shijulist;
	private LinearLayout zanwu_linear,jieshouren_l,yixuan_linear;
	private ListView grouppersonlist;
	private zidingyifenzu_person_xuanze_listAdapter zidingyifenzulistAdapter;
	private ArrayList<singleoffice_Data> userlist=new ArrayList<singleoffice_Data>();
	private RelativeLayout quanxuan_relative,queding_relative;
	private ImageView quanxuan_img;
	private TextView quxnxuan_text;
	public HashMap<String, String> yixuanren_xuanze=new HashMap<>();
	/**
	 * This map and group_zhankai_xuanze are never changed here; they are only carried from the
	 * Intent into the result.
	 */
	public HashMap<String, ArrayList<String>> group_xuanzhong_xuanze=new HashMap<>();
	public HashMap<String, ArrayList<String>> group_zhankai_xuanze=new HashMap<>();
	private String from="tongxunlu";
	private String groupid;
	
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zidingyilist_person_main);
		// Runs before queding_relative is assigned. That works because the top-left listener reads
		// the field only when clicked.
		PrepareComponents();
		// Any failure while reading extras is swallowed, leaving the defaults: empty maps, from
		// "tongxunlu" and a null groupid.
		try {
			HashMap<String, String> yixuanren1=(HashMap<String, String>) getIntent().getSerializableExtra("yixuanren");
			HashMap<String, ArrayList<String>> group_x=(HashMap<String, ArrayList<String>>) getIntent().getSerializableExtra("xuanzhong_group");
			HashMap<String, ArrayList<String>> group_z=(HashMap<String, ArrayList<String>>) getIntent().getSerializableExtra("zhankai");
			if (getIntent().getStringExtra("from")!=null) {
				from=getIntent().getStringExtra("from");
			}
	    	if (getIntent().getStringExtra("id")!=null) {
	    		groupid=getIntent().getStringExtra("id");
	    		
			}
	    	if (getIntent().getStringExtra("title")!=null) {
	    		SetAppTitle(getIntent().getStringExtra("title"));
			}else{
				SetAppTitle("自定义分组");
			}
			if (yixuanren1!=null) {
				yixuanren_xuanze=yixuanren1;
			}
			
			//发件人列表 分组已选
			if (group_x!=null) {
				group_xuanzhong_xuanze=group_x;
			}
			//发件人列表 分组展开
			if (group_z!=null) {
				group_zhankai_xuanze=group_z;
			}
		} catch (Exception e) {}
		zanwu_linear=(LinearLayout) findViewById(R.id.zanwu_linear);
		yixuan_linear=(LinearLayout) findViewById(R.id.yixuan_linear);
		queding_relative=(RelativeLayout) findViewById(R.id.queding_relative);
		queding_relative.setVisibility(View.VISIBLE);
		grouppersonlist=(ListView) findViewById(R.id.grouppersonlist);
		zidingyifenzulistAdapter=new zidingyifenzu_person_xuanze_listAdapter(this, userlist);
		// Must follow the Intent handling above, so the adapter shares the map that was passed in
		// rather than the initial empty one.
		zidingyifenzulistAdapter.yixuanren_xuanze=yixuanren_xuanze;
		grouppersonlist.setAdapter(zidingyifenzulistAdapter);
		queding_relative.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hands the selection back to the caller, which takes all three maps from it.
				Intent intent=new Intent();
				intent.putExtra("yixuanren", yixuanren_xuanze);
				intent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
				intent.putExtra("zhankai", group_zhankai_xuanze);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		grouppersonlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				singleoffice_Data sod=new singleoffice_Data();
				// The row's data comes from the clicked view's tag, not from userlist by position.
				// The click toggles that id in or out of the selection.
				sod=(singleoffice_Data) view.getTag();
				if (yixuanren_xuanze.containsKey(sod.id)) {
					yixuanren_xuanze.remove(sod.id);
				}else{
					yixuanren_xuanze.put(sod.id, sod.name);
				}
				zidingyifenzulistAdapter.notifyDataSetChanged();
			}
      });
		quanxuan_relative=(RelativeLayout) findViewById(R.id.quanxuan_relative);
		quanxuan_img=(ImageView) findViewById(R.id.quanxuan_img);
		quxnxuan_text=(TextView) findViewById(R.id.quanxuan_text);
		quanxuan_relative.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// The select-all state lives only in the label text. "全选" adds every loaded
					// user. "取消全选" removes just the loaded users' ids, so picks from other groups
					// survive.
					if (quxnxuan_text.getText().toString().equals("全选")) { //全选状态
						quxnxuan_text.setText("取消全选");
						quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_lan);
						for (int i = 0; i < userlist.size(); i++) {
							yixuanren_xuanze.put(userlist.get(i).id, userlist.get(i).name);
						}
					}else if (quxnxuan_text.getText().toString().equals("取消全选")) { //取消全选状态
						quxnxuan_text.setText("全选");
						quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_hui);
						for (int i = 0; i < userlist.size(); i++) {
							yixuanren_xuanze.remove(userlist.get(i).id);
						}
					}
					zidingyifenzulistAdapter.notifyDataSetChanged();
				} catch (Exception e) {}
			}
		});
        swipeRefreshLayout_shijulist=(SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout_shijulist);
         
        swipeRefreshLayout_shijulist.setColorSchemeResources(R.color.blueStatus);
        swipeRefreshLayout_shijulist.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getpersondata();
			}	                   
	    });
		
        // Posting defers the first load until the layout has run, so the spinner can show; later
        // loads come from pull-to-refresh.
        swipeRefreshLayout_shijulist.post(new Runnable() {
			
			@Override
			public void run() {
		        swipeRefreshLayout_shijulist.setRefreshing(true);
				getpersondata();
			}
		});
	}
	/**
	 * Builds a grey chip with the selected user's name, looked up by id, and appends it to
	 * jieshouren_l.
	 */
	private void showpersion(String userid){
		String username=yixuanren_xuanze.get(userid);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(4, 0, 0, 0);
		final TextView text = new TextView(this);
		text.setLayoutParams(lp);
		text.setText(username);
		text.setTextSize(14);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.parseColor("#666666"));
		text.setBackgroundResource(R.drawable.shape_jieshouren_hui);
		jieshouren_l.addView(text);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns the selection like the confirm button, as the other pickers do.
		if (keyCode == KeyEvent.KEYCODE_BACK // 设置监听返回键
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			queding_relative.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void PrepareComponents() {
		btn_TopLeftButton = (Button) findViewById(ResourceUtils.getId(this, "quxiaobutton"));
		btn_TopLeftButton.setVisibility(View.VISIBLE);
		btn_TopLeftButton.setBackgroundDrawable(getResources().getDrawable(ResourceUtils.getDrawableId(this, "top_left_btn_drawable")));
		btn_TopLeftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				queding_relative.performClick();
			}
		});
		btn_TopRightButton = (Button) findViewById(R.id.editbutton);

		// onCreate later overrides this title, with the Intent's "title" or the default.
		if (baseBundle.containsKey(APP_TITLE)) {
			this.SetAppTitle(baseBundle.getString(APP_TITLE));
		} 

	}
	private Handler shijulistHandler=new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// Cleared before checking arg1, so a failed refresh leaves an empty list rather than
			// the old rows.
			userlist.clear();
			if (msg.arg1 == 0) {
				ArrayList<singleoffice_Data> arrayList=new ArrayList<singleoffice_Data>();
				// arg1 0 means success, and obj then holds the parsed rows.
				arrayList=(ArrayList<singleoffice_Data>) msg.obj;
				if (arrayList.size()!=0) {
					userlist.addAll(arrayList);
					zanwu_linear.setVisibility(View.GONE);
				}else{
					zanwu_linear.setVisibility(View.VISIBLE);
				}
			}else {
				Tools.ShowToast("列表获取失败，请返回重试");
			}
			zidingyifenzulistAdapter.notifyDataSetChanged();
            swipeRefreshLayout_shijulist.setRefreshing(false);
            //判断全选 取消全选
            int x=0;  //计算已选人员 所有组下已选id
            for (Iterator<String> message_Key =  yixuanren_xuanze.keySet().iterator(); message_Key.hasNext();) {
                String id = message_Key.next();
                singleoffice_Data sg=new singleoffice_Data();
                sg.id=String.valueOf(id);
                if (userlist.contains(sg)) {
                	x++;
				}
            }
            int y=yixuanren_xuanze.size();
            try {
                /*已选长度 == 当前组总长度*/
                if (x==userlist.size() && y!=0) {  //取消全选
                	quxnxuan_text.setText("取消全选");
                	quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_lan);
				}else{ // 全选
					quxnxuan_text.setText("全选");
                	quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_hui);
				}
            }catch (Exception ex) {
			}
		}
	};
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Each load builds a new request object. groupid stays null when the Intent had no "id".
	 */
	private void getpersondata() {
		getzidingyifenzu_personlistData gzpd=new getzidingyifenzu_personlistData();
		gzpd.dataHandler = shijulistHandler;
		gzpd.groupid=groupid;
		gzpd.RunDataAsync();
	}
}

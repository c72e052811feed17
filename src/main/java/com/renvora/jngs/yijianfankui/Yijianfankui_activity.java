/*
 * Hosts the feedback chat screen: a list seeded with one fixed greeting entry, a text box and a
 * send button. Each non-empty send builds an item with a local sequential id, the user id and the
 * device brand, model and OS release read in getPhoneInfo. It appends the item to the list shared
 * with the adapter and hands it over; the adapter uploads it and later sets its status. A receiver
 * for the "BROADCAST_FANKUI" action is registered in onCreate and unregistered in onDestroy; it
 * hides the input bar and scrolls the list once the adapter reports a result. The toolbar's right
 * button opens the history screen.
 */
package com.renvora.jngs.yijianfankui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Yijianfankui_activity extends AbstractCwdtActivity_toolbar {

	private TextView fasong_btn;
	private EditText neirong_edit;
	private LinearLayout bottomlayout;
	private ListView listview_zixun;
	private yijianfankui_Adatpter yAdatpter;
	private ArrayList<singleyijian_Item> neirongdatas = new ArrayList<singleyijian_Item>();
	/**
	 * Local counter for sent items, pre-incremented so ids start at "1" and stay apart from the
	 * greeting's "-1"; the adapter's result handler finds entries by this id.
	 */
	private int id = 0;
	private String mtyb = "";
	private String mtype = "";
	private String banben = "";
	
	//获取发送结果消息
	private Handler dataHandler = new Handler() {
		// arg1 0 means success: show a toast, then close the screen; any other value only shows a
		// failure toast.
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 0:
				Toast.makeText(getApplicationContext(), "意见反馈提交成功，感谢您的反馈！", Toast.LENGTH_LONG).show();
				finish();
				break;
			default:
				Toast.makeText(getApplicationContext(), "意见反馈提交失败，请返回重试！", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fankuiyijian);
		
		// 创建组件
		PrepareComponents();
		// 注册广播
		registerBoradcastReceiver();
		//设置标题
		SetAppTitle("反馈");
		// 设置历史按钮
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("历史");
		// 设置点击事件
		right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Yijianfankui_activity.this,Yijianhistory_main_activity.class);
				startActivity(intent);
			}
		});
		
		// Must run before any send, since xinxifasong reads the brand, model and release fields
		// filled here.
		getPhoneInfo();
		fasong_btn=(TextView) findViewById(R.id.fasong_btn);
		neirong_edit=(EditText) findViewById(R.id.neirong_edit);
		bottomlayout=(LinearLayout) findViewById(R.id.bottomlayout);
		// 提问
		listview_zixun = (ListView) findViewById(R.id.listview_zixun);
		// Greeting entry: type "0" makes the adapter hide both its spinner and its retry icon.
		singleyijian_Item item=new singleyijian_Item();
		item.id="-1";
		item.sendname="客服";
		item.notice="感谢您对我们的支持，我们会及时处理您的意见！";
		item.type="0";
		neirongdatas.add(item);
		yAdatpter=new yijianfankui_Adatpter(Yijianfankui_activity.this, neirongdatas);
		listview_zixun.setAdapter(yAdatpter);
		fasong_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty text is ignored; whitespace-only text still passes because the length is
				// taken untrimmed.
				if (neirong_edit.getText().toString().length()!=0) {
					xinxifasong();
				}

			}
		});
	}

	/**
	 * 注册广播
	 */
	public void registerBoradcastReceiver(){
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("BROADCAST_FANKUI");
		// onDestroy unregisters this same receiver object, so the field must keep pointing at it.
		ReceiverUtils.registerReceiverCompat(this,BoradcastReceiver, myIntentFilter);
	}
	private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// 收到反馈广播后：隐藏底部输入框，滚动列表到底部
			if (intent.getAction().equals("BROADCAST_FANKUI")) {
				// Runs after every upload result, success or failure, since the adapter broadcasts
				// in both cases.
				bottomlayout.setVisibility(View.GONE);

				listview_zixun.setSelection(listview_zixun.getBottom());
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(BoradcastReceiver);
		super.onDestroy();
	}

	/**
	 * 向服务器上传消息
	 */
	private void xinxifasong() {
		// 创建一条信息
		singleyijian_Item item=new singleyijian_Item();
		id++;
		item.id=""+id;
		item.sendname="我";
		// Type "2" marks the item as sending, so the adapter shows its spinner until the upload
		// handler sets "0" or "1".
		item.type="2";
		item.notice=neirong_edit.getText().toString();
		item.uid=Const.gz_userinfo.id;
		// Brand and model are joined with no separator; a brand "X" and a model "Y1" give "XY1".
		item.mobbrand=mtyb+mtype;
		item.mobsystem="Android "+banben;
		//将信息添加到集合
		neirongdatas.add(item);
		
		//将集合传入适配器，并刷新列表
		yAdatpter.sendyijian(neirongdatas,item);
		// Cleared only after the item has copied the text into notice.
		neirong_edit.setText("");
	}
	
	public void getPhoneInfo()
	{
	    mtyb = Build.BRAND;//手机品牌
	    mtype = Build.MODEL; // 手机型号
	    banben=Build.VERSION.RELEASE;//当前系统版本号
	}
	
}

/*
 * Shows a searchable, paged list of inquiry and bidding sessions and lets the user generate
 * attachments for one or several of them. The keyword box, pull-to-refresh and next-page callbacks
 * each set isRefresh and strCurrentPage before calling getCooperationData. The async result
 * arrives in PolicyTypeDataHandler, which either replaces or extends arrPolicy. A multi-select
 * mode toggled by duoxuan_text fills xuanzhonghash, which is shared by reference with the list
 * adapter so row checkboxes reflect it. Attachment generation starts from the selected ids joined
 * with commas or from a single id broadcast by a row, passes a confirmation dialog, then offers
 * download or preview.
 */
package com.renvora.sdny.nengyuan_ec;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvora.jngs.activity.Web_public_Activity;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ec_xunjiajingjia_activity extends AbstractCwdtActivity_toolbar {

	private TextView quanxuan_text;
	private TextView duoxuan_text;
	private TextView fujian_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ec_xunjiajingjia_activity);
		PrepareComponents();
		SetAppTitle("询价竞价查询");
		PreparePullListView();
		registerBoradcastReceiver();
		// PreparePullListView must run before this block, because guanjianzi is only assigned
		// there. The watcher is already attached, so setText here also resets to page 1 and starts
		// a load for the passed item's ccmc.
		if (getIntent().getSerializableExtra("xunjiadata")!=null){
		   this.xunjiadata= (singleecxunjiajingjiadata) getIntent().getSerializableExtra("xunjiadata");
		   this.content=xunjiadata.ccmc;
		   guanjianzi.setText(content);
		}
		this.getCooperationData();
		duoxuan_text = (TextView) this.findViewById(R.id.duoxuan_text);
		quanxuan_text = (TextView) this.findViewById(R.id.quanxuan_text);
		fujian_text = (TextView) this.findViewById(R.id.fujian_text);
		// The multi-select controls start hidden; the select-all and attachment buttons appear
		// only once duoxuan_text switches to "取消".
		quanxuan_text.setVisibility(View.GONE);
		duoxuan_text.setVisibility(View.GONE);
		duoxuan_text.setText("多选");
		duoxuan_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button's own label holds the mode, and "多选" means off. Entering the mode
				// shows checkboxes through the adapter's ischecked flag and hides the back button.
				// Leaving it clears every selection and resets the select-all label, so the next
				// entry starts empty.
				if (duoxuan_text.getText().toString().equals("多选")) {
					duoxuan_text.setText("取消");
					PolicyAdapter.ischecked = true;
					quanxuan_text.setVisibility(View.VISIBLE);
					btn_TopLeftButton.setVisibility(View.GONE);
					fujian_text.setVisibility(View.VISIBLE);
				} else {
					duoxuan_text.setText("多选");
					xuanzhonghash.clear();
					quanxuan_text.setText("全选");
					PolicyAdapter.ischecked = false;
					quanxuan_text.setVisibility(View.GONE);
					btn_TopLeftButton.setVisibility(View.VISIBLE);
					fujian_text.setVisibility(View.GONE);
				}
				PolicyAdapter.notifyDataSetChanged();
			}
		});
		quanxuan_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Select-all keys each loaded row by ccid, so rows sharing a ccid collapse into
				// one entry. Only rows already in arrPolicy are selected; pages loaded afterwards
				// are not.
				if (quanxuan_text.getText().toString().equals("全选")) {
					quanxuan_text.setText("全不选");
					for (int i = 0; i < arrPolicy.size(); i++) {
						xuanzhonghash.put(arrPolicy.get(i).ccid,	arrPolicy.get(i));
					}
				} else {
					quanxuan_text.setText("全选");
					xuanzhonghash.clear();
				}
				PolicyAdapter.notifyDataSetChanged();
			}
		});
		fujian_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds a comma-separated ccid list: keys A and B give "A,B", in HashMap
				// iteration order. With nothing selected, id stays empty and the dialog reports a
				// count of 0.
				String id = "";
				Iterator iter = xuanzhonghash.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					Object key = entry.getKey();
					Object val = entry.getValue();
					if (TextUtils.isEmpty(id)) {
						id = String.valueOf(key);
					} else {
						id += "," + key;
					}
				}
				Mydialog_fujian("当前选择通知单个数：" + xuanzhonghash.size()+"\n确定生成附件?", "确定", "取消",id);
			}
		});

	}

	private String content = "";
	private EditText_Del guanjianzi;
	/**
	 * Default instance, so xunjiadata is non-null even when no item was passed in.
	 */
	private singleecxunjiajingjiadata xunjiadata=new singleecxunjiajingjiadata();
	private boolean isRefresh;
	/**
	 * Page number sent with the next request, kept as a string. It is "1" on a refresh or keyword
	 * change, and otherwise the page the list widget asks for.
	 */
	public String strCurrentPage = "1";
	private ArrayList<singleecxunjiajingjiadata> arrPolicy;
	/**
	 * Selected rows keyed by ccid. The same map object is handed to the adapter, so changes here
	 * show up on the next notifyDataSetChanged.
	 */
	private HashMap<String, singleecxunjiajingjiadata> xuanzhonghash = new HashMap<String, singleecxunjiajingjiadata>();
	private PullToRefreshListView Policylist;
	private ec_xunjiajingjialist_Adapter PolicyAdapter;

	private void PreparePullListView() {
		guanjianzi=(EditText_Del)findViewById(R.id.guanjianzi);
		guanjianzi.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every keystroke restarts the search from page 1 with isRefresh set, so the
				// handler replaces the list rather than appending to it.
				content = guanjianzi.getText().toString();
				isRefresh = true;
				strCurrentPage = "1";
				getCooperationData();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		arrPolicy = new ArrayList<singleecxunjiajingjiadata>();
		Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
		PolicyAdapter = new ec_xunjiajingjialist_Adapter(ec_xunjiajingjia_activity.this, arrPolicy,xuanzhonghash);
		Policylist.setAdapter(PolicyAdapter);
		Policylist.setOnGetNextPage(new OnGetNextPage() {
			@Override
			public boolean OnGetNextPage(int pageSize, int page, int pagesize, int recordCount) {
				// Paging appends: isRefresh false keeps the existing rows, and page is the number
				// supplied by the list widget.
				isRefresh = false;
				strCurrentPage = String.valueOf(page);
				getCooperationData();
				return false;
			}
		});
		Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isRefresh = true;
				strCurrentPage = "1";
				getCooperationData();
			}
		});
		Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			singleecxunjiajingjiadata	itemdata = new singleecxunjiajingjiadata();
				// Each row view carries its data item as its tag, which the adapter sets in
				// getView.
				itemdata = (singleecxunjiajingjiadata) view.getTag();
				try {
					// Header and footer rows of the pull list carry no item, so they are skipped
					// before the tag is used.
					if (Policylist.isHeaderOrFooter(view)) {
						return;
					}
					if (PolicyAdapter.ischecked) {
						CheckBox che = (CheckBox) view
								.findViewById(R.id.kaipiao_check);
						// The toggle reads the checkbox's current state: a checked row is removed
						// from the selection and an unchecked one is added. The adapter then
						// redraws the box from the map.
						if (che.isChecked()) {
							if (xuanzhonghash.containsKey(itemdata.ccid)) {
								xuanzhonghash.remove(itemdata.ccid);
							}
						} else {
							xuanzhonghash.put(itemdata.ccid, itemdata);
						}
						PolicyAdapter.notifyDataSetChanged();
					} else {
						// Outside multi-select mode, a tap opens the detail screen with the item
						// under the same "xunjiadata" key this activity reads in onCreate.
						Intent intent = new Intent(ec_xunjiajingjia_activity.this, ec_xunjiajingjiaxiangqing_activity.class);
	                    Bundle bundle = new Bundle();  
	                    bundle.putSerializable("xunjiadata", itemdata);  
	                    intent.putExtras(bundle);      
					    startActivity(intent);
					}
				} catch (Exception e) {
					
				}
			}
		});
	}
   
	/**
	 * arg1 0 means success, with obj holding the page's items. On failure tempArr stays empty, so
	 * dataComplate is told that zero rows arrived.
	 */
	private Handler PolicyTypeDataHandler = new Handler() {
		public void handleMessage(Message msg) {
			ArrayList<singleecxunjiajingjiadata> tempArr = new ArrayList<singleecxunjiajingjiadata>();
			if (msg.arg1 == 0) {
				if (isRefresh) {
					// The list is cleared only after a successful response, so the old rows stay
					// on screen if a refresh fails.
					arrPolicy.clear();
				}
				tempArr = (ArrayList<singleecxunjiajingjiadata>) msg.obj;
				arrPolicy.addAll(tempArr);
			} else {
				Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
			}
			Policylist.dataComplate(tempArr.size(), 0);
			PolicyAdapter.notifyDataSetChanged();
		}
	};
	/**
	 * strCurrentPage and content are read at call time, so callers set them first.
	 */
	public void getCooperationData(){
		getecjingjiaxunjiaData getData = new getecjingjiaxunjiaData();
		getData.dataHandler = PolicyTypeDataHandler;
		getData.currentPage=strCurrentPage;
		getData.ccmc=content;
		getData.RunDataAsync();
	}

	/**
	 * A row broadcasts this action with its single ccid under "ztzdh" when its attachment button
	 * is tapped. It leads to the same confirmation dialog as multi-select.
	 */
	private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("FUJIANSHENGCHENG_KAIPIAO")) {
				String item = intent.getStringExtra("ztzdh");
				Mydialog_fujian("当前通知单号:" + item + "\n确定生成附件？", "确定", "取消",item);
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Undoes the registration made in onCreate through registerBoradcastReceiver.
		unregisterReceiver(BoradcastReceiver);
		super.onDestroy();
	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("FUJIANSHENGCHENG_KAIPIAO");
		ReceiverUtils.registerReceiverCompat(ec_xunjiajingjia_activity.this, BoradcastReceiver, myIntentFilter);
	}
	
	/**
	 * ztzdh is either one ccid or several joined by commas. fujianHandler closes the progress
	 * dialog on both success and failure.
	 */
	private void geteckaipiaofujian(String ztzdh) {
		showProgressDialog("", "附件生成中,请稍后...");
		geteckaipiaofujianData getData = new geteckaipiaofujianData();
		getData.ztzdh=ztzdh;
		getData.dataHandler = fujianHandler;
		getData.RunDataAsync();
	}
	
	private Handler fujianHandler = new Handler() {
		public void handleMessage(Message msg) {
			closeProgressDialog();
			if (msg.arg1 == 0) {
				singleecfujianfanhuidata fuhui = new singleecfujianfanhuidata();
				fuhui = (singleecfujianfanhuidata) msg.obj;
				// A positive id means a file was produced, and its url feeds the download/preview
				// dialog. Otherwise the returned msg is shown.
				if (fuhui.id > 0) {
					Mydialog_xiazai("订单附件生成成功！", "下载", "预览",	fuhui.url);
				} else {
					Tools.ShowToast("附件生成失败," + fuhui.msg);
				}
			} else {
				Tools.ShowToast("附件生成失败,请返回重试！");
			}
		}
	};
	
	/**
	 * The left button hands the file URL to any app that can view it. The right button opens it in
	 * the in-app web screen through a document preview address, with the file URL encoded as a
	 * query parameter.
	 */
	private void Mydialog_xiazai(String text, String lefttext,final String righttext, final String URL) {
		MyDialog exitdialog = new MyDialog(ec_xunjiajingjia_activity.this,
				R.style.MyDialog, text, lefttext, righttext,
				new MyDialog.DialogClickListener() {
					@Override
					public void onLeftBtnClick(Dialog dialog) {
						Intent it = new Intent();
						it.setAction(Intent.ACTION_VIEW);
						Uri uri = Uri.parse(URL);
						it.setData(uri);
						startActivity(it);
					}
					@Override
					public void onRightBtnClick(Dialog dialog) {
						Intent it = new Intent(ec_xunjiajingjia_activity.this,Web_public_Activity.class);
						it.putExtra("URL", "http://dcsapi.com?k=YOUR_DCSAPI_KEY&url="+Uri.encode(URL));
						it.putExtra("TITLE", "文件预览");
						startActivity(it);
					}
					@Override
					public void onguanbiBtnClick(Dialog dialog) {
						dialog.dismiss();
					}
				});
		exitdialog.show();
	}
	
	/**
	 * Confirming with the left button dismisses the dialog and starts generation for id; the other
	 * two buttons only dismiss it.
	 */
	private void Mydialog_fujian(String text, String lefttext,final String righttext, final String id) {
		MyDialog exitdialog = new MyDialog(ec_xunjiajingjia_activity.this,
				R.style.MyDialog, text, lefttext, righttext,
				new MyDialog.DialogClickListener() {
					@Override
					public void onLeftBtnClick(Dialog dialog) {
						dialog.dismiss();
						geteckaipiaofujian(id);
					}
					@Override
					public void onRightBtnClick(Dialog dialog) {
						dialog.dismiss();
					}
					@Override
					public void onguanbiBtnClick(Dialog dialog) {
						dialog.dismiss();
					}
				});
		exitdialog.show();
	}

}

/*
 * Lists invoice notices page by page, with a keyword filter, pull-to-refresh and a multi-select
 * mode for generating an attachment from several notices at once. Replies for a refresh or search
 * carry a generation number, and replies that come back after a newer refresh are dropped.
 * Accepted replies go to one handler that fills `arrPolicy`. Selections live in `xuanzhonghash`,
 * which is shared with the adapter. A single notice reaches the same confirm dialog through a
 * broadcast sent by the adapter's row. The multi-select button collects all selected numbers
 * instead. Confirming starts attachment generation, and a successful reply offers download or
 * preview of the returned URL.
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
import java.util.Map;

public class ec_kaipiaolist_activity extends AbstractCwdtActivity_toolbar {
	private PullToRefreshListView Policylist;
	private ArrayList<singleeckaipiaodata> arrPolicy;
	private ec_kaipiaolist_Adapter PolicyAdapter;

	/**
	 * Page number sent with the next list request; reset to "1" for every refresh or keyword
	 * change.
	 */
	public String strCurrentPage = "1";
	private boolean isRefresh;
	/**
	 * Counts refresh and search requests; a reply is applied only if its request's number still
	 * matches this.
	 */
	private int searchGen;

	private TextView quanxuan_text,duoxuan_text,fujian_text;
	private EditText_Del guanjianzi;
	private String content="";
	/**
	 * Same map instance the adapter reads, keyed by notice number.
	 */
	private HashMap<String,singleeckaipiaodata> xuanzhonghash = new HashMap<>();//用来控制选中的通知单

	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ec_kaipiao_activity);

		PrepareComponents();
		SetAppTitle("开票通知查询");

		registerBoradcastReceiver();
//        获取开票通知列表
		getCooperationData();
		PreparePullListView();
		duoxuan_text=(TextView)findViewById(R.id.duoxuan_text);
		quanxuan_text=(TextView)findViewById(R.id.quanxuan_text);
		fujian_text=(TextView)findViewById(R.id.fujian_text);


		quanxuan_text.setVisibility(View.GONE);
		duoxuan_text.setText("多选");
		// Entering multi-select shows the select-all and attachment buttons and hides the top-left
		// button. Leaving it clears the selection and restores the select-all label, so the next
		// entry starts empty.
		duoxuan_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(duoxuan_text.getText().toString().equals("多选")){
					duoxuan_text.setText("取消");
					PolicyAdapter.ischecked=true;
					quanxuan_text.setVisibility(View.VISIBLE);
					btn_TopLeftButton.setVisibility(View.GONE);
					fujian_text.setVisibility(View.VISIBLE);
				}else {
					duoxuan_text.setText("多选");
					xuanzhonghash.clear();
					quanxuan_text.setText("全选");
					PolicyAdapter.ischecked=false;
					quanxuan_text.setVisibility(View.GONE);
					btn_TopLeftButton.setVisibility(View.VISIBLE);
					fujian_text.setVisibility(View.GONE);
				}
				PolicyAdapter.notifyDataSetChanged();
			}//onclick
		});

		// Select-all adds only the rows loaded so far. When it is undone, every selection is
		// cleared, including rows picked by hand.
		quanxuan_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(quanxuan_text.getText().toString().equals("全选")){
					quanxuan_text.setText("全不选");
					for (int i=0;i<arrPolicy.size();i++){
						xuanzhonghash.put(arrPolicy.get(i).ZTZDH,arrPolicy.get(i));
					}
				}else {
					quanxuan_text.setText("全选");
					xuanzhonghash.clear();
				}
				PolicyAdapter.notifyDataSetChanged();
			}//onclick
		});

		fujian_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ztzdha="";
				// Joins the selected numbers with commas, such as keys A and B giving "A,B".
				// HashMap iteration order is not defined, so the order of numbers can vary. With
				// nothing selected, the string is empty.
				for (Map.Entry<String, singleeckaipiaodata> vo : xuanzhonghash.entrySet()) {
					String ztzdh=vo.getKey();
					if (TextUtils.isEmpty(ztzdha)){
						ztzdha=String.valueOf(ztzdh);
					}else {
						ztzdha=ztzdha+","+ztzdh;
					}
				}
				// The count shown is the map size, so duplicate numbers count once.
				Mydialog_fujian("当前选择通知单个数："+xuanzhonghash.size()+"\n确定生成附件?","确定","取消",ztzdha);
			}//onclick
		});
	}//oncreate

	@Override
	protected void onDestroy() {
		//注销广播
		unregisterReceiver(BoradcastReceiver);
		super.onDestroy();
	}

	/**
	 * 注册广播接收器
	 * */
	public void registerBoradcastReceiver() {
		IntentFilter filter=new IntentFilter();
		filter.addAction("FUJIANSHENGCHENG_KAIPIAO");//生成附件
		//注册广播
		ReceiverUtils.registerReceiverCompat(this,BoradcastReceiver,filter);
	}

	/**
	 * Handles the per-row attachment action from the adapter and shows the same confirm dialog for
	 * that one notice.
	 */
	private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			//点击生成附件获取通知单号
			if (intent.getAction().equals("FUJIANSHENGCHENG_KAIPIAO")) {
				String ztzdh=intent.getStringExtra("ztzdh");
				Mydialog_fujian("当前通知单号:"+ztzdh+"\n确定生成附件？","确定","取消",ztzdh);
			}
		}
	};

	private void PreparePullListView(){
		guanjianzi=(EditText_Del)findViewById(R.id.guanjianzi);
		guanjianzi.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
//				过滤掉关键字刷新列表调用接口

				content=guanjianzi.getText().toString();
				// Each keystroke restarts at page 1 as a refresh, so `getCooperationData` bumps
				// `searchGen` and any reply still pending from the old keyword is dropped.
				isRefresh=true;
				strCurrentPage="1";
				getCooperationData();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		arrPolicy=new ArrayList<singleeckaipiaodata>();
		Policylist=(PullToRefreshListView) this.findViewById(R.id.lv_policylist);
		PolicyAdapter = new ec_kaipiaolist_Adapter(this, arrPolicy,xuanzhonghash);
		Policylist.setAdapter(PolicyAdapter);

		//设置下一页数据接口
		Policylist.setOnGetNextPage(new OnGetNextPage() {
			//加载下一页数据
			@Override
			public boolean OnGetNextPage(int direction, int pageIndex, int pageCount,
										 int pageSize) {

				// Loading the next page appends rather than clears, and it does not bump
				// `searchGen`.
				isRefresh =false;
				strCurrentPage=  String.valueOf(pageIndex);
				getCooperationData();
				return false;
			}
		});

		//设置刷新接口
		Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh reloads page 1 with the current keyword and replaces the list
				// contents.
				isRefresh =true;
				strCurrentPage="1";
				getCooperationData();
			}
		});

		Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				singleeckaipiaodata itemData = new singleeckaipiaodata();
				itemData = (singleeckaipiaodata) view.getTag();
				try
				{
					// Header and footer views carry no row tag, so they are ignored.
					if(Policylist.isHeaderOrFooter(view))
					{
						return;
					}
					//多选
					if (PolicyAdapter.ischecked){

						CheckBox kaipiao_check =(CheckBox)view.findViewById(R.id.kaipiao_check);

						// Uses the checkbox's current state to decide: a checked row is removed
						// from the map, an unchecked one is added. The redraw then syncs the
						// checkbox with the map.
						if (kaipiao_check.isChecked()){
							if (xuanzhonghash.containsKey(itemData.ZTZDH)){
								xuanzhonghash.remove(itemData.ZTZDH);
							}
						}else {
							xuanzhonghash.put(itemData.ZTZDH,itemData);
						}

						PolicyAdapter.notifyDataSetChanged();
					}else {
						// Outside multi-select mode, a click opens the detail screen with the
						// row's data passed as a Serializable extra.
						Intent intent = new Intent(ec_kaipiaolist_activity.this,ec_kaipiaoxiangqing.class);
						Bundle mbundle = new Bundle();
						mbundle.putSerializable("kaipiaodata", itemData);
						intent.putExtras(mbundle);
						startActivity(intent);
					}
				}
				catch (Exception e) {
				}
			}});
	}

	/**
	 * `ztzdh` is either one notice number or a comma-joined list; the progress dialog stays open
	 * until `fujianHandler` receives a reply.
	 */
	private void geteckaipiaofujian(String ztzdh){
		showProgressDialog("","附件生成中,请稍后...");
		geteckaipiaofujianData  request=new geteckaipiaofujianData();
		request.ztzdh = ztzdh;
		request.dataHandler = fujianHandler;
		request.RunDataAsync();
	}

	private Handler fujianHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			closeProgressDialog();
			// A non-zero `arg1` marks a failed request.
			if (msg.arg1 != 0) { // 出错了
				Tools.ShowToast("附件生成失败,请返回重试！");
				return;
			}
			singleecfujianfanhuidata fanhui=new singleecfujianfanhuidata();
			fanhui=(singleecfujianfanhuidata)msg.obj;
			// A positive `id` means the attachment was created and `url` points to it; otherwise
			// the server's `msg` is shown.
			if(fanhui.id>0){
				Mydialog_xiazai("订单附件生成成功！","下载","预览",fanhui.url);
			}else {
				Tools.ShowToast("附件生成失败,"+fanhui.msg);
			}

		}
	};

	/**
	 * 获取开票列表单据数据
	 * */
	public void getCooperationData() {
		geteckaipiaoData resmyinfocomm = new geteckaipiaoData();
		final boolean refresh = isRefresh;
		// Only a refresh takes a new generation number. For example, typing "A" sends generation 1
		// and typing "AB" sends generation 2. If the reply for "A" then arrives, 1 != 2, so it is
		// dropped and cannot clear or append stale rows.
		final int gen = refresh ? ++searchGen : searchGen;
		resmyinfocomm.dataHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Replies that belong to an earlier search or refresh are dropped.
				if (gen != searchGen) {
					return;
				}
				// Restores the refresh flag that belonged to this request, because later requests
				// may have changed the field while this one was in flight.
				isRefresh = refresh;
				PolicyTypeDataHandler.handleMessage(msg);
			}
		};
		resmyinfocomm.currentPage = strCurrentPage;
		resmyinfocomm.ztzdh = content;
		resmyinfocomm.RunDataAsync();
	}

	private Handler PolicyTypeDataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ArrayList<singleeckaipiaodata> oneclass = new ArrayList<singleeckaipiaodata>();
			// On success, a refresh clears the list before appending the page. On failure,
			// `oneclass` stays empty, so `dataComplate` gets 0.
			if (msg.arg1 == 0) {
				if (isRefresh) {
					arrPolicy.clear();
				}
				oneclass = (ArrayList<singleeckaipiaodata>) msg.obj;
				arrPolicy.addAll(oneclass);

			} else {
				// 获取为空,数据有错！
				Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");

			}
			Policylist.dataComplate(oneclass.size(),0);

			PolicyAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Offers the generated file at `fileurl` for viewing.
	 */
	private void Mydialog_xiazai(String tishi, String success,String cancel, final String fileurl){
		MyDialog mydialog =new MyDialog(ec_kaipiaolist_activity.this, R.style.MyDialog,tishi,success,cancel,
				new MyDialog.DialogClickListener() {
					@Override
					public void onRightBtnClick(Dialog dialog) {
						// Preview opens the in-app web screen, passing the file URL encoded as a
						// query parameter of a document preview address.
						Intent intent =new Intent(ec_kaipiaolist_activity.this,Web_public_Activity.class);
						intent.putExtra("URL","http://dcsapi.com?k=YOUR_DCS_KEY&url="+Uri.encode(fileurl));
						intent.putExtra("TITLE","文件预览");
						startActivity(intent);
					}

					@Override
					public void onLeftBtnClick(Dialog dialog) {
						// The other button hands the raw URL to `ACTION_VIEW` so another app can
						// open or download it.
						Intent intent=new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url=Uri.parse(fileurl);
						intent.setData(content_url);
						startActivity(intent);
					}

					@Override
					public void onguanbiBtnClick(Dialog dialog) {
						dialog.dismiss();
					}
				});
		mydialog.show();
	}

	/**
	 * Confirm dialog for generating an attachment; `as` is kept in a final local so the listener
	 * can pass it on.
	 */
	private void Mydialog_fujian(String tishi,String success,String cancel,String as){
		final String xuanzhong=as;
		MyDialog mydialog =new MyDialog(ec_kaipiaolist_activity.this, R.style.MyDialog,tishi,success,cancel,
				new MyDialog.DialogClickListener() {
					@Override
					public void onRightBtnClick(Dialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void onLeftBtnClick(Dialog dialog) {
						// Only the left button starts generation; the other two only dismiss.
						dialog.dismiss();
						geteckaipiaofujian(xuanzhong);
					}

					@Override
					public void onguanbiBtnClick(Dialog dialog) {
						dialog.dismiss();
					}
				});
		mydialog.show();
	}

}//class

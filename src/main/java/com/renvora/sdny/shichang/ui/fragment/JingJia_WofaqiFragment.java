/*
 * Lists WuZiBase records fetched by GetchangciData with isjingjia "1" and goumai_uid set to the
 * signed-in user, with pull-to-refresh, paging and a search dialog. Search criteria and the page
 * number live in fields that every load reads through getchangcidata. isRefresh tells the handler
 * whether to replace the list or append the page that arrives. Whenever the fragment becomes
 * visible, the host activity's static right_btn is rebound to this fragment's search dialog.
 * Opening a row starts the detail screen with request 1024, and returning from it reloads page 1.
 */
package com.renvora.sdny.shichang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvora.base.manager.ViewConvertListener;
import com.renvora.base.manager.ViewHolder;
import com.renvora.base.ui.fragment.BaseDialogFragment;
import com.renvora.base.ui.widget.SimpleDialog;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.shichang.adapter.WuZiJiaoYiAdapter;
import com.renvora.sdny.shichang.dataopt.GetchangciData;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.ui.activity.Changcixiangqing_Activity;
import com.renvora.sdny.shichang.ui.activity.JingJiaJiaoYiQuActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.TextUtil;

import java.util.ArrayList;

public class JingJia_WofaqiFragment extends Fragment{


	private WuZiJiaoYiAdapter jingjia_wofaqiAdapter;
	private PullToRefreshListView jingjia_wofaqi_list;
	/**
	 * Search criteria: null until the first confirmed search and "" when a box is left blank; each
	 * load sends them exactly as they stand.
	 */
	private String ccbianhao;//搜索传参
	private String ccName;//搜索传参
	private String ccGlbh;//搜索传参
	private java.util.ArrayList<WuZiBase> jingjia_wofaqiDatas = new java.util.ArrayList<WuZiBase>();
	/**
	 * True when the next result should replace the list, false when it should be appended as a
	 * further page.
	 */
	private boolean isRefresh = true;
	/**
	 * 1-based page number, sent as a string with each request.
	 */
	private int strCurrentPage = 1;
	private String selfType = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return LayoutInflater.from(getContext()).inflate(R.layout.jingjia_wofaqi_fragment, container, false);
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The fragment made visible last owns the listener on the host's shared right_btn,
		// replacing whatever another fragment set.
		if (isVisibleToUser){
			setClickListener();
		}
	}

	private void setClickListener() {
		JingJiaJiaoYiQuActivity.right_btn.setOnClickListener(v -> {
			// The dialog is built anew on each click, and its boxes are prefilled with the
			// criteria of the last confirmed search.
			SimpleDialog.init().setLayoutId(R.layout.popup_market_bidd_search_jiaoyi).setConvertListener(new ViewConvertListener() {
				@Override
				public void convertView(ViewHolder holder, final BaseDialogFragment dialog) {
					final EditText_Del edt_wuzi_num = (EditText_Del) holder.getView(R.id.edt_wuzi_num);
					if (!TextUtil.isEmpty(ccbianhao)){
						edt_wuzi_num.setText(ccbianhao);
					}
					final EditText_Del edt_wuzi_name = (EditText_Del) holder.getView(R.id.edt_wuzi_name);
					if (!TextUtil.isEmpty(ccName)){
						edt_wuzi_name.setText(ccName);
					}
					final EditText_Del edt_wuzi_glbh = (EditText_Del) holder.getView(R.id.edt_wuzi_glbh);
					if (!TextUtil.isEmpty(ccGlbh)){
						edt_wuzi_glbh.setText(ccGlbh);
					}

					holder.getView(R.id.tv_dbd_ok).setOnClickListener(view -> {
						// Input is trimmed, and a blank box clears that criterion to "" instead of
						// keeping the old value.
						String ccb = edt_wuzi_num.getText().toString().trim();
						String ccn = edt_wuzi_name.getText().toString().trim();
						String ccg = edt_wuzi_glbh.getText().toString().trim();
						if (TextUtil.isEmpty(ccb)){
							ccbianhao = "";
						}else {
							ccbianhao =ccb;
						}
						if (TextUtil.isEmpty(ccn)){
							ccName = "";
						}else {
							ccName =ccn;
						}
						if (TextUtil.isEmpty(ccg)){
							ccGlbh = "";
						}else {
							ccGlbh =ccg;
						}

						// A new search always restarts at page 1 in replace mode, so rows from the
						// previous query are cleared when the reply arrives.
						strCurrentPage = 1;
						isRefresh = true;
						getchangcidata();
						dialog.dismiss();
					});
				}
			}).setShowBottom(true).show(getActivity().getSupportFragmentManager());
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Looked up through the host activity's view tree rather than through this fragment's own
		// view.
		jingjia_wofaqi_list = (PullToRefreshListView) getActivity().findViewById(R.id.jingjia_wofaqi_list);
		jingjia_wofaqiAdapter = new WuZiJiaoYiAdapter(getActivity(),jingjia_wofaqiDatas,2);
		jingjia_wofaqiAdapter.ngengduo = 1;
		jingjia_wofaqi_list.setAdapter(jingjia_wofaqiAdapter);
		jingjia_wofaqi_list.setOnGetNextPage((firstVisibleItem, visibleItemCount, totalItemCount, state) -> {
			// Reaching the end of the list advances the page and switches to append mode; the
			// handler rolls the number back if this request fails.
			isRefresh = false;
			strCurrentPage = strCurrentPage + 1;
			getchangcidata();
			return false;
		});
		jingjia_wofaqi_list.setOnRefreshListener(() -> {
			isRefresh = true;
			strCurrentPage = 1;
			getchangcidata();
		});
		jingjia_wofaqi_list.setOnItemClickListener((parent, view, position, id) -> {
			// Header and footer rows carry no record, so the tag is read as a WuZiBase only for
			// real rows.
			if (jingjia_wofaqi_list.isHeaderOrFooter(view))return;
			WuZiBase selBase = (WuZiBase) view.getTag();
			//传递场次id跳转
			Intent intent = new Intent(getActivity(), Changcixiangqing_Activity.class);
			intent.putExtra("data",selBase.ccid);
			intent.putExtra("type","wofaqi");
			intent.putExtra("jiaoyicount",selBase.jiaoyicount);
			// onActivityResult matches request code 1024 to reload the list after the detail
			// screen closes.
			startActivityForResult(intent, 1024);
		});
		// Initial load: page 1 in replace mode, with the criteria fields still null.
		getchangcidata();
		if ("1".equals(selfType)){
			setClickListener();
		}
	}

	private Handler jiaoyiwuziHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			ArrayList<WuZiBase> arraylistTemp = new ArrayList<WuZiBase>();
			// arg1 0 means success with the page in obj; in any other case arraylistTemp stays
			// empty.
			if (msg.arg1 == 0) {
				arraylistTemp = (ArrayList<WuZiBase>) (msg.obj);
				if(isRefresh){
					jingjia_wofaqiDatas.clear();
				}
				jingjia_wofaqiDatas.addAll(arraylistTemp);
			} else {
				// Undoes the increment made by paging so that the next scroll asks for the same
				// page again, e.g. a failed page 3 resets the counter to 2 and the next scroll
				// retries page 3; refreshes are already at page 1.
				if (!isRefresh && strCurrentPage > 1) {
					strCurrentPage = strCurrentPage - 1;
				}
				Tools.ShowToast("获取数据失败,检查网络后重试!");
			}
			// Tells the list how many rows arrived, which is 0 on failure.
			jingjia_wofaqi_list.dataComplate(arraylistTemp.size());
			jingjia_wofaqiAdapter.notifyDataSetChanged();
		}
	};

	private void getchangcidata() {
		GetchangciData getjingjiadata = new GetchangciData();
		getjingjiadata.dataHandler = jiaoyiwuziHandler; 
		// Filters on the signed-in user's id as goumai_uid, so Const.gz_userinfo must be set
		// before any load.
		getjingjiadata.goumai_uid = Const.gz_userinfo.id;
		getjingjiadata.isjingjia = "1";
		getjingjiadata.sp_ccbt = ccbianhao;
		getjingjiadata.sp_mc = ccName;
		getjingjiadata.relate_ccbt = ccGlbh;
		getjingjiadata.currentPage = strCurrentPage+"";
		getjingjiadata.RunDataAsync();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code from the detail screen triggers a full reload from page 1.
		if(requestCode == 1024){
			//场次交易详情返回需要刷新
			isRefresh = true;
			strCurrentPage =1;
			getchangcidata();
		}
	}
}

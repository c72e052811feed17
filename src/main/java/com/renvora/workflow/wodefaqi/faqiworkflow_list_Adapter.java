/*
 * Builds one row per single_renwuapplication for the list of started applications, reusing views
 * that the base adapter caches per position. Each row shows a title, a date and a status label
 * derived from app_workstep, app_sfbx and app_bxzt, plus an action button whose meaning depends on
 * print mode. In print mode the button sends a print request whose reply setPrintHandler reports;
 * otherwise it opens a travel or a general reimbursement screen. The row's item is stored as the
 * view tag, which the activity's click listener reads back.
 */
package com.renvora.workflow.wodefaqi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.renvora.jngs.data.Const;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.setprint.setPrint;
import com.renvora.workflow.single_renwuapplication;
import com.renvora.workflow.uitl.DateUtils;
import com.renvora.workflow.wodebaoxiao.FaqiBaoXiao_main_activity;
import com.renvora.workflow.wodebaoxiao.Faqichuchai_baoxiao_activity;

import java.util.ArrayList;

public class faqiworkflow_list_Adapter extends CustomListViewAdatpter {
	public ArrayList<String> list1 =new ArrayList<>();
	private ArrayList<single_renwuapplication> list ;

	public faqiworkflow_list_Adapter(Context context, ArrayList<single_renwuapplication> lists) {
		super(context);
		// The caller's list is kept by reference, so rows the activity adds to its arrPolicy
		// appear after notifyDataSetChanged without a call to setList.
		list =lists;
	}

	//   ===========================自行提供的方法================

	public ArrayList<single_renwuapplication> getList() {
		return list;
	}

	public void setList(ArrayList<single_renwuapplication> list) {
		this.list = list;
		clearCacheViews();
		this.notifyDataSetChanged();
	}

	//   ===========================继承父类的方法================

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * 打印结果回调，提示打印是否成功
	 */
	private Handler setPrintHandler = new Handler()  {
		@Override
		public void handleMessage(Message msg_history) {

			// arg1 0 means the request succeeded and obj holds an Integer; a value above 0 is
			// reported as a successful print, and 0 or less as a failed one.
			if  (msg_history.arg1 == 0) {
				if(  ((Integer)msg_history.obj).intValue () > 0  ){
					Tools.ShowToast ( "打印成功" );
				}
				else {
					Tools.ShowToast ( "打印失败" );
				}
				return;
			}else {
				Tools.ShowToast ( "发起失败，请确认网络是否连接!" );

			}

		}
	};


	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		View cacheView = getCacheView(position);
		final single_renwuapplication  item = list.get(position);
		final boolean status;
		// Only the first call for a position inflates; later calls reuse the cached view and
		// rebind the fields below.
		if (cacheView ==null){
			cacheView = inflater.inflate(R.layout.wofaqi_work_list_item,null);
			addToCache(position, cacheView);
		}
		final TextView shenqing = (TextView) cacheView.findViewById(R.id.title_tv);
		final TextView app_date = cacheView.findViewById(R.id.time_tv);
		final TextView app_bxzt = cacheView.findViewById(R.id.work_status);
		final TextView bxzt = cacheView.findViewById(R.id.baoxiao_tv);
		final ImageView isread_im = cacheView.findViewById(R.id.isread_im);
		final TextView des_tv = cacheView.findViewById(R.id.des_tv);
		des_tv.setText(item.app_title);
		app_date.setText(DateUtils.Time(item.app_date,"yyyy/MM/dd"));
		shenqing.setText("我的"+item.tcap_name);
		// Template names containing "出差" (travel) send the reimbursement button to the travel
		// reimbursement screen; all others go to the general one.
		if (item.tcap_name.contains("出差")){
			status = true;
		}else {
			status =false;
		}
		bxzt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Print mode needs both the row's template and the activity's static stype to be
				// "13".
				if("13".equals (item.app_tcapid)&& "13".equals (Wofaqi_workList_activity.stype)){
					//打印
					setPrint setPrint = new setPrint();
					setPrint.uid = Const.gz_userinfo.id;
					setPrint.tcap_applicationid = item.ID;
					setPrint.dataHandler = setPrintHandler;
					setPrint.RunDataAsync();
				}else {
					if (status){
						Intent intent = new Intent(context,Faqichuchai_baoxiao_activity.class);
						intent.putExtra("app_id",item.ID);
						ActivityUtils.startActivity(intent);
					}else {
						Intent intent = new Intent(context,FaqiBaoXiao_main_activity.class);
						intent.putExtra("app_id",item.ID);
						ActivityUtils.startActivity(intent);
					}
				}
			}
		});
		// Reset before the branches, because some paths below set neither the label nor the
		// button.
		app_bxzt.setText("");
		bxzt.setVisibility(View.GONE);
		//判断，如果是OA打印，显示OA打印状态
		if ("13".equals (item.app_tcapid)&& "13".equals (Wofaqi_workList_activity.stype)){
			switch (item.app_workstep){
				case "0"://"任务完结"
					app_bxzt.setText("已通过");
					break;
				case "4": //"待审批"
					app_bxzt.setText("待审批");
					break;
				case "5": //"办理中"
					app_bxzt.setText("办理中");
					break;
				case "26": //"已撤销"
					app_bxzt.setText("已撤销");
					break;
				case "3": //"审批不通过"
					app_bxzt.setText("已拒绝");
					break;
				default:
					break;
			}
			//已通过显示打印状态
			if (app_bxzt.getText().equals("已通过")){
				if ("0".equals(item.app_sfbx)){
					bxzt.setText("打印");
					bxzt.setVisibility(View.VISIBLE);
				}
			}

			//已结束的才显示报销状态
		}else {
			// Rows with app_sfbx "1" show reimbursement state only once finished (workstep "0"):
			// app_bxzt "0" gives "未报销" with a "报销" button, and "1" gives "已报销"; while the workflow
			// is still running the label stays empty. Other rows get the approval label from
			// app_workstep, and unknown codes leave it blank.
			if ("1".equals(item.app_sfbx)){
				if ("0".equals(item.app_workstep)){
					if ("0".equals(item.app_bxzt)){
						app_bxzt.setText("未报销");
						bxzt.setVisibility(View.VISIBLE);
						bxzt.setText("报销");
					}
					if ("1".equals(item.app_bxzt)){
						app_bxzt.setText("已报销");
						bxzt.setVisibility(View.GONE);
					}
				}
			}else {
				bxzt.setVisibility(View.GONE);
				switch (item.app_workstep){
					case "0"://"任务完结"
						app_bxzt.setText("已通过");
						break;
					case "4": //"待审批"
						app_bxzt.setText("待审批");
						break;
					case "5": //"办理中"
						app_bxzt.setText("办理中");
						break;
					case "26": //"已撤销"
						app_bxzt.setText("已撤销");
						break;
					case "3": //"审批不通过"
						app_bxzt.setText("已拒绝");
						break;
					default:
						break;
				}
			}
		}

		// The activity's item click listener reads this tag to learn which application was tapped.
		cacheView.setTag(item);
		return cacheView;
	}
}

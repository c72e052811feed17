/*
 * Shows the material lines of one goods-receipt voucher and posts the checked lines as a warehouse
 * receipt. onCreate reads the voucher from the "pingzhengdata" extra and starts
 * getpingzhengxiangqing; pingzhengHandler indexes the voucher lines by MATNR and then calls
 * getsapshouhuo; sapshouhuoHandler filters and reorders sapdata and builds one row per entry with
 * addwuliaoview. Each row writes its edits back into sapdata by list index and records its checked
 * state in xuanzhong under the same index. Tapping ruku_text opens a confirmation, whose
 * left-button callback runs setsapdaohuoruku; daohuohandler shows the outcome and reloads the
 * lines.
 */
package com.renvora.sdny.nengyuan_sap;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.activity.MyDialog;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class sap_rukulist_activity extends AbstractCwdtActivity_toolbar {
	/**
	 * Index-aligned with the rows in wuliao_l and with the keys of xuanzhong, because every row
	 * listener captures its index i; changing the order after rendering would make rows edit the
	 * wrong entry.
	 */
	private ArrayList<singlesapshouhuodata> sapdata = new ArrayList<singlesapshouhuodata>();    //采购数据
	private String sapdanhao = "";    //单号
	private TextView tongzhidanhao;
	private RelativeLayout loading_r;
	private LinearLayout wuliao_l;    //物料选项的Linearlayout的集合

	private String ebeln = "";    //采购订单

	/**
	 * Keyed by EBELP, so two checked lines with the same EBELP leave only the later one in the
	 * request.
	 */
	private HashMap<String,singlesapshouhuowuzidata> daphuowuzilist = new HashMap<>();    //保存 到货入库 选中 的 物资

	private String lifnr = "";    //供应商
	private String lifnr_t = "";    //供应商

	/**
	 * Set together with dangqiantiaoshu when a row's receiving-location text is tapped, and read
	 * back in onActivityResult for request code 11.
	 */
	private View dangqianView;    //当前的item对应的view
	private int dangqiantiaoshu;    //当前的item对应的条数

	/**
	 * Keys are row indexes as strings ("0", "1", ...). Every rendered row gets an entry, which
	 * setsapdaohuoruku relies on when it unboxes the value.
	 */
	private HashMap<String, Boolean> xuanzhong = new HashMap<String, Boolean>();

	private singleshouhuopingzhengdata pingzhengdata = new singleshouhuopingzhengdata();

	private ArrayList<singleshouhuopingzhengdata> shouhuopingzhengdatas = new ArrayList<>();
	/**
	 * Filled from the voucher lines keyed by MATNR; a later line with the same MATNR replaces an
	 * earlier one.
	 */
	private HashMap<String, singleshouhuopingzhengdata> hashpingzheng = new HashMap<>();

	private Handler sapshouhuoHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			ArrayList<singlesapshouhuodata> datas = new ArrayList<singlesapshouhuodata>();

			// arg1 0 means msg.obj carries the fetched list. On any other value the method returns
			// before closeloadingImg, so the loading overlay stays up.
			if(msg.arg1 == 0){
				datas = (ArrayList<singlesapshouhuodata>)msg.obj;
				sapdata.clear();
				sapdata.addAll(datas);

				// Needed because a successful receipt calls getsapshouhuo again, and the rows
				// would otherwise be added a second time.
				wuliao_l.removeAllViews();    //刷新 物资列表 ,防止重复加载
			} else {
				Tools.ShowToast("数据获取出错请返回重试");
				return;
			}

			closeloadingImg();

			ArrayList<singlesapshouhuodata> zhanshidatas = new ArrayList<>();    //放在数据的最后

			//遍历sapdata中     哪一项  是否 存在在 收货凭证里面
			for (int i = sapdata.size()-1; i >= 0 ; i--) {
				singlesapshouhuodata itemdata = sapdata.get(i);
				if(hashpingzheng.containsKey(itemdata.MATNR)){
					//已入库数量 不小于 送货数量 的项 放到最后
					if(Float.parseFloat(itemdata.ZYRKS.equals("") ? "0" : itemdata.ZYRKS) >= Float.parseFloat(itemdata.MENGE.equals("") ? "0" : itemdata.MENGE)){
						zhanshidatas.add(itemdata);
						sapdata.remove(i);
					}
				} else {
					sapdata.remove(i);
				}
			}

			sapdata.addAll(zhanshidatas);


			//初始化sapdata
			for (int i = 0; i < sapdata.size(); i++) {
				// The header, ebeln, lifnr and lifnr_t all come from the first line after
				// reordering; if no lines remain, none of them is set.
				if(i == 0){
					tongzhidanhao.setText("单号:"+sapdata.get(i).VBELN + "  供应商:"+ sapdata.get(i).LIFNR_T);
					ebeln = sapdata.get(i).EBELN;
					lifnr = sapdata.get(i).LIFNR;
					lifnr_t = sapdata.get(i).LIFNR_T;
				}

				addwuliaoview(sapdata.get(i),i);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sap_ruku_activity);

		PrepareComponents();    //实例化组件

		SetAppTitle("入库");

		tongzhidanhao = findViewById(R.id.tongzhidanhao);

		loading_r = findViewById(R.id.loading_r);
		loading_r.setVisibility(View.VISIBLE);

		wuliao_l = findViewById(R.id.wuliao_l);

		// Without this extra nothing is loaded, and the overlay made visible above is never
		// hidden.
		if(getIntent().getSerializableExtra("pingzhengdata") != null){
			pingzhengdata = (singleshouhuopingzhengdata)getIntent().getSerializableExtra("pingzhengdata");
			getpingzhengxiangqing();
		}
		ruku_text = findViewById(R.id.ruku_text);
		ruku_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The "2" becomes ruku_type in the receipt request.
				Mydialog("当前操作:入库", "确定", "取消", "2");
			}
		});


	}

	private Handler pingzhengHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			new ArrayList<singleshouhuopingzhengdata>();

			if(msg.arg1 == 0){
				hashpingzheng.clear();

				shouhuopingzhengdatas = (ArrayList<singleshouhuopingzhengdata>)msg.obj;

				// sapdanhao is taken from the first voucher line. The second fetch starts only
				// after hashpingzheng is filled, because sapshouhuoHandler filters against it.
				if(shouhuopingzhengdatas.size() > 0){
					for (int i = 0; i < shouhuopingzhengdatas.size(); i++) {
						hashpingzheng.put(shouhuopingzhengdatas.get(i).MATNR,shouhuopingzhengdatas.get(i));
					}
					sapdanhao = shouhuopingzhengdatas.get(0).vbeln;
					getsapshouhuo();    //查出单号
				} else {
					Tools.ShowToast("到货凭证获取失败，请确认网络是否已经连接");
					finish();
				}
			} else {
				Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
				finish();
			}
		}
	};

	//凭证号 => 通知单号 获取
	private void getpingzhengxiangqing(){
		// The voucher's ZMSG_S1 is the lookup key; the result arrives in pingzhengHandler.
		getsappingzhengxingqingData  data = new getsappingzhengxingqingData();
		data.zmsg_s1 = pingzhengdata.ZMSG_S1;
		data.dataHandler = pingzhengHandler;
		data.RunDataAsync();
	}
	private TextView ruku_text;

	//添加 物资 Linearlayout
	private void addwuliaoview(final singlesapshouhuodata itemData, final int i){
		//添加物料选项
		View wuliaoview = LayoutInflater.from(this).inflate(R.layout.sap_rukulist_item,null);

		//选中按钮
		final CheckBox xuanzhongbox =  wuliaoview.findViewById(R.id.checkbox_xuanze);
		//等待 到货 入库 设置 圆形的图标 -> 代出 的图标 圆形
		Drawable drawable = getResources().getDrawable(R.drawable.radio_daichu);
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set, here to
		// a 25dp square.
		drawable.setBounds(0,0, Tools.dip2px(this,25),Tools.dip2px(this,25));
		xuanzhongbox.setCompoundDrawables(drawable,null,null,null);

		//物资名称
		TextView wuzimingcheng_text = wuliaoview.findViewById(R.id.wuzimingcheng_text);
		//入库成功
		TextView rukuchenggong_text = wuliaoview.findViewById(R.id.rukuchenggong_text);
		//送货数量
		TextView songhuoshuliang_text = wuliaoview.findViewById(R.id.songhuoshuliang_text);
		//行项目号
		TextView hangxiangmuhao_text = wuliaoview.findViewById(R.id.hangxiangmuhao_text);
		//修改
		TextView xiugai_text = wuliaoview.findViewById(R.id.xiugai_text);
		//消息text
		TextView msg_text = wuliaoview.findViewById(R.id.msg_text);
		//收货点text
		TextView shouhuodidian_text = wuliaoview.findViewById(R.id.shouhuodidian_text);
		//收货数量
		final EditText_Del shouhuoshuliang_edit = wuliaoview.findViewById(R.id.shouhuoshuliang_edit);
		//收货数量 变化时 同步到 sapdata
		shouhuoshuliang_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				shouhuoshuliang_edit.getText().toString();
				// This is the value setsapdaohuoruku sends. Because the watcher is attached before
				// setText(ZBCDH) below, that setText also fires it, so zsjsl starts out equal to
				// ZBCDH.
				sapdata.get(i).zsjsl = shouhuoshuliang_edit.getText().toString();
				//更新具体 数值
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});



		//点击按钮以 修改 物资收货地点

		shouhuodidian_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Remembers which row opened the location picker, so the result can be applied to
				// it.
				dangqianView = wuliaoview;
				dangqiantiaoshu = i;

				Intent intent = new Intent(sap_rukulist_activity.this,sap_shouhuocangku_listactivity.class);
				// Request code 11 is the one onActivityResult checks.
				startActivityForResult(intent,11);
			}
		});

		xiugai_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent = new Intent(sap_rukulist_activity.this, sap_shangpinxiangqing_shouhuo.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("shangpindata", itemData);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		//更改文本信息
		wuzimingcheng_text.setText("物资名称:" + itemData.MAKTX);
		hangxiangmuhao_text.setText("行项目号:" + itemData.EBELP);
		songhuoshuliang_text.setText("送货:" + itemData.MENGE);
		shouhuoshuliang_edit.setText(itemData.ZBCDH);
		shouhuoshuliang_edit.setimgsize(16);  //设置删除按钮 图标大小
		shouhuoshuliang_edit.setSelection(itemData.ZBCDH.length());    //设置 焦点 到 末尾
		shouhuodidian_text.setText("收货地点:" + itemData.LGORT_T);

		//父窗体 遍历 存取选项状态
		xuanzhong.put(i+"",true);
		xuanzhongbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(b){
					xuanzhong.put(i+"",true);
				} else {
					xuanzhong.put(i+"",false);
				}
			}
		});

		//根据 收货的 数量 和 送货数量的状态 设定 到货入库 的标识状态 box
		if(itemData.ZYRKS.equals("")) itemData.ZYRKS = "0";
		if(itemData.MENGE.equals("")) itemData.MENGE = "0";
		// A ZBCDH above 0 (e.g. "3") enables and checks the box and hides the received label.
		// Otherwise the label shows and the box is disabled. A parse failure such as an empty
		// ZBCDH is swallowed, leaving the layout defaults.
		try{
			if(Float.parseFloat(itemData.ZBCDH) > 0){
				rukuchenggong_text.setVisibility(View.GONE);
				xuanzhongbox.setChecked(true);
				xuanzhongbox.setEnabled(true);
			} else {
				rukuchenggong_text.setVisibility(View.VISIBLE);
				xuanzhongbox.setChecked(false);
				xuanzhongbox.setEnabled(false);
			}
		} catch (Exception e){}

		//绑定数据
		wuliaoview.setTag(itemData);
		wuliao_l.addView(wuliaoview);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// data is null when the picker closes without setting a result.
		if(requestCode == 11 && data != null){
			singleshouhuocangkudata cangkudata = new singleshouhuocangkudata();
			//更新对应的 物资仓库信息
			if(data.getExtras().getSerializable("cangkudata") != null){
				cangkudata = ((singleshouhuocangkudata)data.getExtras().getSerializable("cangkudata"));
				((TextView)dangqianView.findViewById(R.id.shouhuodidian_text)).setText("收货地点:"+cangkudata.name);

				//sapdata 一并更新
				singlesapshouhuodata dangqianitem = sapdata.get(dangqiantiaoshu);
				dangqianitem.LGORT = cangkudata.code;    //收货库
				dangqianitem.LGORT_T = cangkudata.name;    //收货库 text
				sapdata.remove(dangqiantiaoshu);
				sapdata.add(dangqiantiaoshu,dangqianitem);
				//再更新view数据
				dangqianView.setTag(dangqianitem);
			}
		}
	}

	//获取 对应的 shouhuodanhao的采购单信息
	private void getsapshouhuo(){
		getsapshouhuodata tempdata = new getsapshouhuodata();
		tempdata.shouhuodanhao = sapdanhao;
		tempdata.dataHandler = sapshouhuoHandler;
		tempdata.RunDataAsync();
	}

	/**
	 * Validates the selection and the checked lines, then posts the receipt asynchronously to
	 * daohuohandler.
	 */
	private void setsapdaohuoruku(String ruku_type){
		daphuowuzilist.clear();

		Set<String> keySet = xuanzhong.keySet();
		if(keySet != null){
			Iterator<String> iterator = keySet.iterator();
			// Starts true and turns false as soon as any entry is true, so the toast appears only
			// when nothing is checked.
			boolean isxuanzhong = true;
			while(iterator.hasNext()){
				String key = iterator.next();
				if(xuanzhong.get(key)){
					isxuanzhong = false;
				}
			}

			if(isxuanzhong){
				Tools.ShowToast("请至少选择一项物资！");
				return;
			}
		} else {
			Tools.ShowToast("请至少选择一项物资！");
			return;
		}

		//遍历钩选中选中的 项目
		for (int i = 0; i < sapdata.size(); i++) {
			if(xuanzhong.get(i+"")){
				singlesapshouhuowuzidata dataitem = new singlesapshouhuowuzidata();
				dataitem.ebelp = sapdata.get(i).EBELP;
				dataitem.posnr = sapdata.get(i).POSNR;
				dataitem.zrkck = sapdata.get(i).LGORT;
				dataitem.zjyck = sapdata.get(i).ZJYCK;
				dataitem.name = sapdata.get(i).LGORT_T;
				dataitem.zsjsl = sapdata.get(i).zsjsl;
				dataitem.inn_ddbm = sapdata.get(i).INN_DDBM;
				dataitem.inn_ddxm = sapdata.get(i).INN_DDXM;
				dataitem.bsart = sapdata.get(i).BSART;

				// One invalid checked line (empty quantity or empty location) aborts the whole
				// submission before any request is sent.
				if(dataitem.zsjsl.equals("")){
					Tools.ShowToast("行项目为" + dataitem.ebelp + "的物料收货数错误,请检查后重试！");
					return;
				}

				if(dataitem.zrkck.equals("")){
					Tools.ShowToast("行项目为" + dataitem.ebelp + "的物料收货地点错误,请检查后重试！");
					return;
				}

				daphuowuzilist.put(dataitem.ebelp, dataitem);
			}
		}

		// Closed at the start of daohuohandler.
		showProgressDialog("","到货入库中，请稍后...");
		setsapdaohuorukuData tempdata = new setsapdaohuorukuData();
		tempdata.dataHandler = daohuohandler;
		tempdata.ruku_type = ruku_type;
		tempdata.ebeln = ebeln;
		tempdata.vbeln = sapdanhao;
		tempdata.lifnr = lifnr;
		tempdata.lifnr_t = lifnr_t;
		tempdata.wuzilist = daphuowuzilist;
		tempdata.RunDataAsync();
	}

	//入库的handler
	private Handler daohuohandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			closeProgressDialog();
			if(msg.arg1 == 0){
				singlefanhuidata fanhuidata = new singlefanhuidata();
				fanhuidata = (singlefanhuidata)msg.obj;

				// An id above 0 means success. When Const.IS_ZNCKGL is set, the dialog gets a
				// second button, and fanhuidata.msg is passed on as the batch code.
				if (fanhuidata.id > 0) {
					if (Const.IS_ZNCKGL) {
						Mydialog_tishi("到货入库成功", "确定", "查看库位", fanhuidata.msg);
					} else {
						Mydialog_tishi("到货入库成功", "确定", "", fanhuidata.msg);
					}
				} else {
					Mydialog_tishi(fanhuidata.msg, "确定", "", "");
				}

				//获取 根据 shouhuodanhao或采购单 获取 sap返回值
				getsapshouhuo();
			}

			if(msg.arg1 == 1){
				Tools.ShowToast("获取数据失败，请检查网络后重试！");
			}
		}
	};

	//关闭遮罩加载框
	private void closeloadingImg(){
		//初始化遮罩动画
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(loading_r,"alpha",1f,0f);
		AnimatorSet set = new AnimatorSet();
		set.setDuration(500);
		set.play(animator1);
		set.start();
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				loading_r.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
	}

	private void Mydialog_tishi(String msgTitle, String tonggao, String quxiao, final String batchcode){
		MyDialog myDialog = new MyDialog(this, R.style.MyDialog, msgTitle,tonggao, quxiao,new MyDialog.DialogClickListener() {
			@Override
			public void onLeftBtnClick(Dialog dialog) {
				dialog.dismiss();
			}

			@Override
			public void onRightBtnClick(Dialog dialog) {
				dialog.dismiss();

				// quxiao is non-empty only for the IS_ZNCKGL success dialog, so only that case
				// opens the location page, with batchcode passed as the guid parameter.
				if(!"".equals(quxiao)){
					Intent intent = new Intent(sap_rukulist_activity.this, WorkFlowWebActivity.class);
					intent.putExtra("url","https://app.example/wechatdata/#/pages/cangku/wuzi_KuWei?guid=" + batchcode);
					intent.putExtra("title","查看库位");
					startActivity(intent);
				}
			}

			@Override
			public void onguanbiBtnClick(Dialog dialog) {
				dialog.dismiss();
			}
		});
		myDialog.show();
	}

	private void Mydialog(String cisn, String confirm, String cancel, final String type) {
		MyDialog myDialog = new MyDialog(this, R.style.MyDialog, cisn, confirm, cancel, new MyDialog.DialogClickListener() {
			@Override
			public void onLeftBtnClick(Dialog dialog) {
				dialog.dismiss();

				// The dialog is dismissed first; the submission then runs with the type given by
				// the caller.
				setsapdaohuoruku(type);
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
		myDialog.show();
	}
}

/*
 * Loads one listed goods record by the "wzid" extra, shows it in editable fields, and posts the
 * edited values back. onCreate starts the asynchronous load, which returns in wuziDataHandler;
 * that handler replaces wuzidata and reruns initview to refill the views. The toolbar's save
 * button calls PostQuestion, whose reply arrives in neironghuoquhandle and closes the screen on
 * success. The yuezhan_btn opens xiuxiu_to_yuezhan_activity with a text summary of the record and
 * its area and user ids.
 */
package com.renvora.jngs.guapaiwuzi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.ScrolllistView;
import com.renvora.sdny.fabuwuzi.neirongtijiao;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.shangquandongtai.dongtaihuifu_Adatpter;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdny.shangquanhuodong.xiuxiu_to_yuezhan_activity;
import com.renvora.sdnysqclient.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

//挂牌物资修改
public class guapaiwuzixiugai_Activity extends AbstractCwdtActivity_toolbar {
	private singledongtaidata dongtaidata = new singledongtaidata();//评论信息
	/**
	 * Starts as an empty record whose fields are all "", so the first initview shows blanks until
	 * wuziDataHandler swaps in the loaded record.
	 */
	private singleguapaiwuzidata wuzidata = new singleguapaiwuzidata();//物资信息
	private EditText huifu;
	private ImageView userimg;
	private TextView sp_faburen;
	private TextView content;
	private ImageView content_img;
	private ImageView is_renzheng;
	private TextView fabu_time;
	private TextView sp_leibie;
	private TextView sp_sqname;
	private TextView pl;
	private Button yuezhan_btn;
	private EditText sp_name,sp_jiage,sp_danwei,sp_miaoshu,sp_xinghao,sp_guige;
	/**
	 * These three fields are set once when the activity object is built, so str1 holds the
	 * construction time, not the save time.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	Date curDate = new Date(System.currentTimeMillis());
	String str1 = formatter.format(curDate);
	private ArrayList<singledongtaidata> huifudata=new ArrayList<singledongtaidata>();
	private ScrolllistView huifu_listview;
	private dongtaihuifu_Adatpter huifudapter;
	public String wzid="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guapaiwuzixiugai_activity);
		PrepareComponents();
		SetAppTitle("信息修改");
		// Null if the starting Intent has no "wzid" extra; the value is passed unchanged to the
		// request.
		wzid=getIntent().getStringExtra("wzid");
		// The load is asynchronous, so initview on the next line fills the views from the empty
		// default record; the real values arrive when wuziDataHandler calls initview again.
		getwuzidatas();
		initview();
		right_btn.setText("保存");
		right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PostQuestion();
			}
		});
	}
	
	/**
	 * Looks up every view and copies wuzidata into it; it runs once from onCreate and again after
	 * each successful load, so anything typed before the load finishes is overwritten. Category,
	 * time, publisher and area go into TextViews and cannot be edited.
	 */
	public void initview(){
		huifu = (EditText)findViewById(R.id.editText1);
		content = (TextView)findViewById(R.id.textView2);
		sp_name = (EditText)findViewById(R.id.sp_name);
		sp_name.setText(wuzidata.shangpin_name);
		sp_leibie = (TextView)findViewById(R.id.sp_leibie);
		sp_leibie.setText(wuzidata.shangpin_leibie);
		sp_xinghao = (EditText) findViewById(R.id.sp_xinghao);
		sp_xinghao.setText(wuzidata.shangpin_xinghao);
		sp_jiage = (EditText) findViewById(R.id.sp_price);
		sp_jiage.setText(wuzidata.shangpin_price);
		sp_danwei = (EditText)findViewById(R.id.sp_danwei);
		sp_danwei.setText(wuzidata.shangpin_unit);
		sp_guige = (EditText)findViewById(R.id.shangpin_spec);
		sp_guige.setText(wuzidata.shangpin_spec);
		sp_miaoshu = (EditText) findViewById(R.id.sp_shuoming);
		sp_miaoshu.setText(wuzidata.shangpin_desc);
		fabu_time = (TextView)findViewById(R.id.fb_time);
		fabu_time.setText(wuzidata.shangpin_ct);
		sp_faburen = (TextView)findViewById(R.id.sq_user);
		sp_faburen.setText(wuzidata.usr_nicheng);
		sp_sqname = (TextView)findViewById(R.id.sq_name);
		sp_sqname.setText("("+wuzidata.sq_name+")");
		yuezhan_btn = (Button)findViewById(R.id.yuezhan_btn);
		yuezhan_btn.setOnClickListener(new View.OnClickListener() {
			// Built once when this listener is created, so it reflects wuzidata as of this
			// initview call; the rerun after loading installs a new listener with the loaded
			// values. The last part joins the publisher's nickname with the current user's from
			// Const.gz_userinfo.
			String msg="商品名称:"+wuzidata.shangpin_name+"\r\n商品类别:"+wuzidata.shangpin_leibie+"\r\n商品型号:"+wuzidata.shangpin_xinghao+"\r\n商品价格"+wuzidata.shangpin_price+wuzidata.shangpin_unit+"\r\n商品规格"+wuzidata.shangpin_spec+"\r\n产品说明"+wuzidata.shangpin_desc+"\r\n参与人"+wuzidata.usr_nicheng+","+Const.gz_userinfo.usr_nicheng;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(guapaiwuzixiugai_Activity.this,xiuxiu_to_yuezhan_activity.class);
				intent.putExtra("msg", msg);
				intent.putExtra("sq_id", wuzidata.sq_id);
				intent.putExtra("sq_name", wuzidata.sq_name);
				intent.putExtra("id", wuzidata.usr_id);
				startActivity(intent);
				
			}
		});
	}
	
	private Handler wuziDataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			singleguapaiwuzidata getdongtaidatar = new singleguapaiwuzidata();
			// An arg1 of 0 marks a successful load with the record in obj; any other value only
			// shows a network toast and leaves the views as they are.
			if (msg.arg1 == 0) {
				getdongtaidatar = (singleguapaiwuzidata) msg.obj;
				wuzidata = getdongtaidatar;
				initview();
			} else {
				Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
			}
		}
	};
	protected void getwuzidatas(){
		getwuzixiangqingData s = new getwuzixiangqingData();
		s.wzid = wzid;
		// Sends the page value held by the base activity along with the record id.
		s.currentPage = strCurrentPage;
		s.dataHandler=wuziDataHandler;
		s.RunDataAsync();
	}
	/**
	 * Area id, category and record id come from the loaded record because this screen does not let
	 * them be edited; the other six fields come from what the user typed. The reply goes to
	 * neironghuoquhandle.
	 */
	private void PostQuestion() {
		neirongtijiao pt = new neirongtijiao();
		pt.sq_id=wuzidata.sq_id;
		pt.shangpin_leibie=wuzidata.shangpin_leibie;
		pt.shangpin_id=wuzidata.id;
		pt.shangpin_xinghao = sp_xinghao.getText().toString();
		pt.shangpin_name=sp_name.getText().toString();
		pt.shangpin_price=sp_jiage.getText().toString();
		pt.shangpin_unit=sp_danwei.getText().toString();
		pt.shangpin_desc=sp_miaoshu.getText().toString();
		pt.shangpin_spec=sp_guige.getText().toString();
		pt.dataHandler = neironghuoquhandle;
		pt.RunDataAsync();
	}

	private Handler neironghuoquhandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Closes the progress dialog first, so it is dismissed on every result path.
			closeProgressDialog();
			singlefanhuidata userinfo = new singlefanhuidata();
			if (msg.arg1 == 0) {
				userinfo = (singlefanhuidata) msg.obj;
				// A negative id in the reply means the save was refused; its msg, if not empty, is
				// shown before the generic failure toast. An id of zero or more counts as saved
				// and closes the screen.
				if (userinfo.id < 0) {
					if(!userinfo.msg.equals("")){
						Tools.ShowToast(userinfo.msg);
					}
					Tools.ShowToast("保存失败");
				} else {
					Tools.ShowToast("保存成功！");
					finish();
				}
			} else {
				// A nonzero arg1 means the request itself failed.
				Tools.ShowToast("保存失败");
			}
		}
	};
}

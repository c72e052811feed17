/*
 * Lets the creator of a shangquan fill in and submit its certification request. The activity first
 * loads any existing record for the shangquan passed in the intent, fills the form from it and
 * shows the licence and ID-card pictures already on the server. It also takes selections back from
 * three picker activities. Submitting validates the form and sends the text fields, then posts the
 * coordinates and chains up to three image uploads, one after another, through their Handlers.
 * Each upload is keyed by the certification id the server returned. Per-image string flags decide
 * which uploads run and which closing toast appears.
 */
package com.renvora.jngs.shangquanrenzheng;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.jngs.chanpinleibie.Chanpinleibie_list_Activity;
import com.renvora.jngs.chanpinleibie.singlechanpinleibiedata;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.hangyeleixing.Hangyeleixing_list_Activity;
import com.renvora.jngs.hangyeleixing.singlehangyeleixingdata;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.jngs.util.FileUtil;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.plat.dialog.DialogTwoListener;
import com.renvora.plat.dialog.TitleMsgDialog;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.ShangPing_leixing_Activity;
import com.renvora.sdny.fabuwuzi.singleleibiedata;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shichang.ui.activity.DepositInformationActivity;
import com.renvora.sdnysqclient.R;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * EasyPermissions callbacks are used so that a denied camera request (code 0) or storage request
 * (code 1) can be answered with a rationale dialog or a settings dialog.
 */
public class shangquanrenzheng_activity extends AbstractCwdtActivity_toolbar implements EasyPermissions.PermissionCallbacks {
	private EditText qiyemingcheng_edit;//企业名称
	private TextView hangyeleixing_text;//企业类型
	private EditText yingyezhizhaozhucehao_edit;//营业注册证件
	private TextView renzheng_btn;//认证提交
	private TextView zhuyingchanpin_text;//主营产品
	private String touxiangfile = "";
	/**
	 * Replaced in onCreate by the serialized "shangquandata" extra. Its id keys every request made
	 * here, and its usr_id decides whether the current user may submit.
	 */
	private singleshangquandata shangquandata = new singleshangquandata();
	private RelativeLayout bohuiliyou;
	private TextView apply_renzhenremark;//驳回理由
	private ImageView imgYyzz;
	private ImageView imgSfzZheng;
	private ImageView imgSfzFan;
	private LinearLayout hangyeleixing_l;
	private LinearLayout chanpinleibie_l;
	private LinearLayout zhuyingchanpin_l;
	/**
	 * Stays empty until a picker returns or the existing record is loaded; an empty value blocks
	 * submission.
	 */
	private String hangyeleixingid = "";
	private String zhuyingchanpinid = "";
	private String chanpinleibieid = "";
	private TextView chanpinleibie_text;//产品类别
	private TextView yingyezhizhao_text;//营业执照
	/**
	 * Each of the three lists holds at most one compressed file, because the crop callbacks clear
	 * the list before adding.
	 */
	private ArrayList<File> files_yyzz = new ArrayList<>();
	private ArrayList<File> files_sfz_zheng = new ArrayList<>();
	private ArrayList<File> files_sfz_fan = new ArrayList<>();
	/**
	 * Target file for the crop output, set by startPhotoZoom and read and deleted when the crop
	 * result arrives under request code 100, 101 or 102.
	 */
	private File paizhao_file;
	/**
	 * Generated afresh for each camera capture so that the request-code-2 result can find the same
	 * file again.
	 */
	private String paizhao_filename = "";
	/**
	 * Also used as the request code for the crop activity, so the crop result lands in the
	 * matching case of onActivityResult.
	 */
	private int tupiantype = 100;//区分图片  营业执照100   身份证正面101   身份证反面102
	/**
	 * Id returned by a successful submission and sent as parent_id with every image upload.
	 */
	private String renzhengid = "";
	private TextView tvRenZheng;
	/**
	 * Flag "2" lets validation pass without a new local file. Flag "3" is turned back into "1" on
	 * the next successful submission, so an image whose upload failed is sent again.
	 */
	private String tpxiugai = "0";// 是否修改图片   未修改0     修改过1 已上传2  上传失败3
	private String sfzfxiugai = "0";// 是否修改反面图片   未修改0     修改过1 已上传2   上传失败3
	private String sfzzxiugai = "0";//是否修改正面图片  未修改0     修改过1 已上传2 上传失败3
	private EditText et_idcard_number;//身份证号码

	private EditText_Del etJinweiDuDiZhi;//经纬度地址

	/**
	 * An empty latitude blocks submission; it is filled from the loaded record or from a
	 * request-code-13 result.
	 */
	private String strJinWeiDu_lat = "";//经纬度（latitude纬度）
	private String strJinWeiDu_lng = "";//经纬度（longitude经度）
	private String strYiYeAddress = "";//店铺地址

	private ImageLoader imageLoader;

	private RenZhengBase renzhengdata;
	/**
	 * Taken from the last entry of the loaded "datas" array and sent back with the submission; it
	 * stays null when no record was loaded.
	 */
	private String rz_id;

	/**
	 * getExtras() must carry "shangquandata", because its id is needed by doGetSqRenzheng.
	 * initView must run before the placeholder loads and setListener, which both use the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shangquanrenzheng_activity);
		PrepareComponents();
		SetAppTitle("商圈认证");
		shangquandata = (singleshangquandata) getIntent().getExtras().getSerializable("shangquandata");
		initView();
		doGetSqRenzheng();
		Glide.with(this).load(R.drawable.tianjia_touxiang).into(imgYyzz);
		Glide.with(this).load(R.drawable.tianjia_touxiang).into(imgSfzZheng);
		Glide.with(this).load(R.drawable.tianjia_touxiang).into(imgSfzFan);
		setListener();
	}

	private void initView() {
		qiyemingcheng_edit = (EditText) findViewById(R.id.qiyemingcheng_edit);
		yingyezhizhaozhucehao_edit = (EditText) findViewById(R.id.yingyezhizhaozhucehao_edit);
		et_idcard_number = (EditText) findViewById(R.id.et_idcard_number);
		renzheng_btn = (TextView) findViewById(R.id.renzheng_btn);
		hangyeleixing_text = (TextView) findViewById(R.id.hangyeleixing_text);
		apply_renzhenremark = (TextView) findViewById(R.id.apply_renzhenremark);
		zhuyingchanpin_text = (TextView) findViewById(R.id.zhuyingchanpin_text);
		chanpinleibie_text = (TextView) findViewById(R.id.chanpinleibie_text);
		hangyeleixing_l = (LinearLayout) findViewById(R.id.hangyeleixing_l);
		chanpinleibie_l = (LinearLayout) findViewById(R.id.chanpinleibie_l);
		zhuyingchanpin_l = (LinearLayout) findViewById(R.id.zhuyingchanpin_l);
		yingyezhizhao_text = (TextView) findViewById(R.id.yingyezhizhao_text);
		bohuiliyou = (RelativeLayout) findViewById(R.id.apply_renzhenremark_RL);//驳回理由
		tvRenZheng = (TextView) findViewById(R.id.baozhengjin_btn);

		imageLoader = ImageLoader.getInstance();
		etJinweiDuDiZhi = (EditText_Del) findViewById(R.id.qiyejingweidudizi_edit);
		imgYyzz = (ImageView) findViewById(R.id.img_yyzz);
		imgSfzZheng = (ImageView) findViewById(R.id.img_sfz_zheng);
		imgSfzFan = (ImageView) findViewById(R.id.img_sfz_fan);
	}

	private void setListener() {
		etJinweiDuDiZhi.setOnClickListener((v) -> {
		});
		renzheng_btn.setOnClickListener((v) -> {
			// Only the user whose id matches the shangquan's usr_id may submit; everyone else gets
			// a toast and nothing is sent.
			if (!Const.gz_userinfo.id.equals(shangquandata.usr_id)) {
				Tools.ShowToast("您不是此商圈的创建者无法进行修改！");
				return;
			}
			// The checks run in order and the first failing one shows its toast and stops. Name
			// and licence number also get focus moved to the field.
			if (TextUtils.isEmpty(qiyemingcheng_edit.getText().toString())) {
				Tools.ShowToast("请输入您的企业名称");
				Tools.setjiaodian(qiyemingcheng_edit);
				return;
			}
			if (TextUtils.isEmpty(yingyezhizhaozhucehao_edit.getText().toString().trim())) {
				Tools.ShowToast("请输入您的营业执照注册号");
				Tools.setjiaodian(yingyezhizhaozhucehao_edit);
				return;
			}
			if ("".equals(hangyeleixingid)) {
				Tools.ShowToast("请选择您的企业类型");
				return;
			}

			if ("".equals(strJinWeiDu_lat)) {
				Tools.ShowToast("请选择企业的位置信息和经纬度");
				return;
			}
			if ("".equals(zhuyingchanpinid)) {
				Tools.ShowToast("请选择您的主营产品");
				return;
			}
			if ("".equals(chanpinleibieid)) {
				Tools.ShowToast("请选择您的产品类别");
				return;
			}
			// An image passes when it is already on the server (flag "2") or a local file was
			// chosen. A failed upload (flag "3") still passes because its file stays in the list.
			if (!"2".equals(tpxiugai) && files_yyzz.size() == 0) {
				Tools.ShowToast("请上传您的营业执照扫描件");
				return;
			}
			if (!"2".equals(sfzfxiugai) && files_sfz_fan.size() == 0) {
				Tools.ShowToast("请上传反面身份证");
				return;
			}
			if (!"2".equals(sfzzxiugai) && files_sfz_zheng.size() == 0) {
				Tools.ShowToast("请上传正面身份证");
				return;
			}
			if (TextUtils.isEmpty(et_idcard_number.getText().toString().trim())) {
				Tools.ShowToast("请输入法人身份证号");
				Tools.setjiaodian(et_idcard_number);
				return;
			}
			// Disabled to stop repeated submissions. The shown code re-enables it only when
			// submission fails or when ShowToast reports a failed image upload.
			renzheng_btn.setEnabled(false);
			renzhengtijiao();
		});
		// Opens the deposit screen for this shangquan, marked as an enterprise.
		tvRenZheng.setOnClickListener(v -> {
			Intent intent = new Intent(this, DepositInformationActivity.class);
			intent.putExtra("isqiye", true);
			intent.putExtra("sqid", shangquandata.id);
			startActivity(intent);
		});
		// The number passed becomes tupiantype once a source is picked: 100 licence, 101 ID front,
		// 102 ID back.
		imgYyzz.setOnClickListener((v) -> {
			Mydialog_xuanzezhaopian("选择图像来源", "拍照", "相册", 100);
		});
		imgSfzZheng.setOnClickListener((v) -> {
			Mydialog_xuanzezhaopian("选择图像来源", "拍照", "相册", 101);
		});
		imgSfzFan.setOnClickListener((v) -> {
			Mydialog_xuanzezhaopian("选择图像来源", "拍照", "相册", 102);
		});
		// Request codes 10, 11 and 12 are read back in onActivityResult and store both the display
		// name and the id.
		hangyeleixing_l.setOnClickListener((v) -> {//企业类型
			Intent intent = new Intent(this, Hangyeleixing_list_Activity.class);
			startActivityForResult(intent, 10);
		});
		zhuyingchanpin_l.setOnClickListener((v) -> {//主营产品
			Intent intent = new Intent(this, ShangPing_leixing_Activity.class);
			startActivityForResult(intent, 11);
		});
		chanpinleibie_l.setOnClickListener((v) -> {//产品类别
			Intent intent = new Intent(this, Chanpinleibie_list_Activity.class);
			startActivityForResult(intent, 12);
		});
	}

	//获取商圈认证
	private void doGetSqRenzheng() {
		// The request runs asynchronously, and its result is delivered to getRenzhengHandler on
		// the main thread.
		do_get_sq_renzheng d =new do_get_sq_renzheng();
		d.sq_id=this.shangquandata.id;
		d.dataHandler=getRenzhengHandler;
		d.RunDataAsync();
	}

	/**
	 * arg1 0 means success, and obj is then a JSONObject holding a "pics" array of stored images
	 * and a "datas" array of certification records.
	 */
	private Handler getRenzhengHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			closeProgressDialog();
			if (msg.arg1 == 0) {
				JSONObject rst = (JSONObject) msg.obj;
				JSONArray datas = rst.optJSONArray("datas");
				JSONArray pics = rst.optJSONArray("pics");
				ArrayList<RenZhengBase> picdatas = new ArrayList<RenZhengBase>();
				try {
					LogUtil.d("sqr", "2");
					for (int i = 0; i < pics.length(); i++) {
						RenZhengBase c = new RenZhengBase();
						JSONObject temp = pics.getJSONObject(i);
						c.fromJson(temp);
						picdatas.add(c);
					}
					// img_type "2", "7" and "8" are the same codes the upload methods send for
					// licence, ID front and ID back. Each match sets that image's flag to "2" so
					// validation no longer needs a new file.
					for (int i = 0; i < picdatas.size(); i++) {
						//获取营业执照，身份证正反面，图片
						if ("2".equals(picdatas.get(i).img_type)) {
							tpxiugai = "2";
							// The stored relative normal_img path is appended to the fixed host
							// and loaded without disk caching, with noimg_datu shown if the load
							// fails.
							String tpurl = "https://app.example/" + picdatas.get(i).normal_img;
							Glide.with(shangquanrenzheng_activity.this).load(tpurl).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.noimg_datu).into(imgYyzz);
						} else if ("7".equals(picdatas.get(i).img_type)) {
							sfzzxiugai = "2";
							String tpurl = "https://app.example/" + picdatas.get(i).normal_img;
							Glide.with(shangquanrenzheng_activity.this).load(tpurl).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.noimg_datu).into(imgSfzZheng);
						} else if ("8".equals(picdatas.get(i).img_type)) {
							sfzfxiugai = "2";
							String tpurl = "https://app.example/" + picdatas.get(i).normal_img;
							Glide.with(shangquanrenzheng_activity.this).load(tpurl).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.noimg_datu).into(imgSfzFan);
						}
					}
				} catch (JSONException e) {
					PrintUtils.printStackTrace(e);
				}
				try {
					// Every entry overwrites the same fields, so with several records the last one
					// wins.
					for (int i = 0; i < datas.length(); i++) {
						RenZhengBase c = new RenZhengBase();
						JSONObject temp = datas.getJSONObject(i);
						c.fromJson(temp);
						rz_id = c.rz_id;
						qiyemingcheng_edit.setText(c.qiye_mingcheng);
						strJinWeiDu_lat = c.lat;
						strJinWeiDu_lng = c.lng;
						strYiYeAddress = c.location;
						etJinweiDuDiZhi.setText(strYiYeAddress);
						hangyeleixingid = c.apply_hangye_leixing;
						hangyeleixing_text.setText(c.hangye_leixingname);
						zhuyingchanpinid = c.apply_chanpin_leixing;
						zhuyingchanpin_text.setText(c.chanpin_leixingname);
						chanpinleibieid = c.apply_chanpin_leibie;
						chanpinleibie_text.setText(c.chanpin_leibiename);
						yingyezhizhaozhucehao_edit.setText(c.qiye_xinrenma);
						et_idcard_number.setText(c.qiye_shenfenzheng);
						// Status "0" hides both the submit button and the reason row. Status "-1"
						// shows a waiting-for-review note. Status "1" with a non-empty remark
						// shows it as the rejection reason. Any other status leaves visibility as
						// the layout set it.
						if ("0".equals(c.apply_status)) {
							renzheng_btn.setVisibility(View.GONE);
							bohuiliyou.setVisibility(View.GONE);
						} else if ("-1".equals(c.apply_status)) {//申请中，但未审核
							bohuiliyou.setVisibility(View.VISIBLE);
							apply_renzhenremark.setText("等待管理员审核");
						} else if ("1".equals(c.apply_status) && !(c.apply_renzhenremark == null || "".equals(c.apply_renzhenremark))) {//申请审核后显示驳回理由
							bohuiliyou.setVisibility(View.VISIBLE);
							apply_renzhenremark.setText("驳回理由:" + c.apply_renzhenremark);
						}
					}
				} catch (JSONException e) {
					PrintUtils.printStackTrace(e);
				}
			} else {
				Tools.ShowToast("获取详情失败");
			}
		}
	};


	/**
	 * Sends only the text fields and selected ids; images follow in renzhengHandler once the
	 * server has returned an id.
	 */
	private void renzhengtijiao() {
		renzheng_btn.setEnabled(false);
		showProgressDialog("", "信息上传中...");
		setshangquanrenzhengData mytask = new setshangquanrenzhengData();
		mytask.dataHandler = renzhengHandler;
		mytask.apply_sqid = shangquandata.id;
		mytask.rz_id = this.rz_id;
		mytask.apply_hangye_leixing = hangyeleixingid;
		mytask.apply_chanpin_leixing = zhuyingchanpinid;
		mytask.apply_chanpin_leibie = chanpinleibieid;
		mytask.qiye_xinrenma = yingyezhizhaozhucehao_edit.getText().toString();
		mytask.shenfenzheng = et_idcard_number.getText().toString();
		mytask.qiye_mingcheng = qiyemingcheng_edit.getText().toString();
		mytask.RunDataAsync();
	}

	/**
	 * On success msg.obj is the certification id string; on failure it is the error message shown
	 * in the toast.
	 */
	private Handler renzhengHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 0) {
				// The coordinates are posted in parallel, and their reply goes to
				// jingweiduHandler, which does nothing with it.
				postjinweidudata();
				renzhengid = (String) msg.obj;
				// Failed uploads from an earlier attempt become "1" again so they are included in
				// this round.
				if ("3".equals(tpxiugai)) {
					tpxiugai = "1";
				}
				if ("3".equals(sfzzxiugai)) {
					sfzzxiugai = "1";
				}
				if ("3".equals(sfzfxiugai)) {
					sfzfxiugai = "1";
				}
				// Uploads run in the order licence, front, back, each starting from the previous
				// handler. Example: flags "2", "1", "1" skip the licence, upload the front, and
				// the front handler then uploads the back.
				if ("1".equals(tpxiugai)) {
					setProgressMessage("营业执照上传中...");
					uploadfile_yyzz();
				} else if ("1".equals(sfzzxiugai)) {
					setProgressMessage("身份证正面上传中...");
					uploadfile_sfz_zheng();
				} else if ("1".equals(sfzfxiugai)) {
					setProgressMessage("身份证反面上传中...");
					uploadfile_sfz_fan();
				} else {
					closeProgressDialog();
					ShowToast();
				}
			} else {
				closeProgressDialog();
				Tools.ShowToast((String) msg.obj);
				renzheng_btn.setEnabled(true);
			}
		}
	};

	private Handler jingweiduHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	private void postjinweidudata() {
		setshangquanjingweiduData mytask = new setshangquanjingweiduData();
		mytask.dataHandler = jingweiduHandler;
		mytask.apply_sqid = this.shangquandata.id;
		mytask.strJinWeiDu_lng = strJinWeiDu_lng;//longitude经度
		mytask.strJinWeiDu_lat = strJinWeiDu_lat;//latitude纬度
		mytask.strAddress = strYiYeAddress;//营业地址
		mytask.RunDataAsync();
	}

	/**
	 * An upload counts as saved only when the "result" array's first element is non-empty. An
	 * empty array makes get(0) throw JSONException, which is caught and marks "3" like any other
	 * failure. The chain continues whether or not this upload failed.
	 */
	private Handler yingyezhizhaoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 0) {
				try {
					String rstdatas = (String) msg.obj;
					JSONObject obj = new JSONObject(rstdatas);
					JSONArray datas = obj.getJSONArray("result");
					String temp = (String) datas.get(0);
					if (TextUtils.isEmpty(temp)) {//保存不成功
						tpxiugai = "3";
					}
				} catch (JSONException e) {
					tpxiugai = "3";
				}
			} else {
				tpxiugai = "3";
			}
			if ("1".equals(sfzzxiugai)) {
				setProgressMessage("身份证正面上传中...");
				uploadfile_sfz_zheng();
			} else if ("1".equals(sfzfxiugai)) {
				setProgressMessage("身份证反面上传中...");
				uploadfile_sfz_fan();
			} else {
				closeProgressDialog();
				ShowToast();
			}
		}
	};

	/**
	 * parent_id ties the file to the submitted certification, and img_type "2" is the code the
	 * loader maps back to the licence view.
	 */
	private void uploadfile_yyzz() {
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("parent_id", renzhengid);
		hashMap.put("img_type", "2");
		uploadfilesData mytask = new uploadfilesData();
		mytask.dataHandler = yingyezhizhaoHandler;
		mytask.files = files_yyzz;
		mytask.Params = hashMap;
		mytask.RunDataAsync();
	}

	//身份证反面照片上传后的更新图片数据
	private Handler shenfenzheng_fan_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			closeProgressDialog();
			if (msg.arg1 == 0) {
				try {
					String rstdatas = (String) msg.obj;
					JSONObject obj = new JSONObject(rstdatas);
					JSONArray datas = obj.getJSONArray("result");
					String temp = (String) datas.get(0);
					if (TextUtils.isEmpty(temp)) {//保存不成功
						sfzfxiugai = "3";
					}
				} catch (JSONException e) {
					sfzfxiugai = "3";
				}
			} else {
				sfzfxiugai = "3";
			}
			ShowToast();
		}
	};

	/**
	 * img_type "8" is read back as the ID-card back image.
	 */
	private void uploadfile_sfz_fan() {
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("parent_id", renzhengid);
		hashMap.put("img_type", "8");
		uploadfilesData mytask = new uploadfilesData();
		mytask.dataHandler = shenfenzheng_fan_Handler;
		mytask.files = files_sfz_fan;
		mytask.Params = hashMap;
		mytask.RunDataAsync();
	}

	//身份证正面照片上传更新照片数据
	private Handler shenfenzheng_zheng_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 0) {
				try {
					String rstdatas = (String) msg.obj;
					JSONObject obj = new JSONObject(rstdatas);
					JSONArray datas = obj.getJSONArray("result");
					String temp = (String) datas.get(0);
					if (TextUtils.isEmpty(temp)) {//保存不成功
						sfzzxiugai = "3";
					}
				} catch (JSONException e) {
					sfzzxiugai = "3";
				}
			} else {
				sfzzxiugai = "3";
			}
			if ("1".equals(sfzfxiugai)) {
				setProgressMessage("身份证反面上传中...");
				uploadfile_sfz_fan();
			} else {
				closeProgressDialog();
				ShowToast();
			}
		}
	};

	/**
	 * img_type "7" is read back as the ID-card front image.
	 */
	private void uploadfile_sfz_zheng() {
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("parent_id", renzhengid);
		hashMap.put("img_type", "7");
		uploadfilesData mytask = new uploadfilesData();
		mytask.dataHandler = shenfenzheng_zheng_Handler;
		mytask.files = files_sfz_zheng;
		mytask.Params = hashMap;
		mytask.RunDataAsync();
	}

	/**
	 * On API 30 and above without all-files access, this hands off to
	 * PermissionsUtils.getExternalStorageManager and shows no chooser, so the user has to tap the
	 * image again afterwards.
	 */
	private void Mydialog_xuanzezhaopian(String biaoti, String left_btn, String right_btn, int tpxuanzeleixing) {
		if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
			PermissionsUtils.getExternalStorageManager(this);
		} else {
			new TitleMsgDialog(shangquanrenzheng_activity.this, biaoti, "程序需要使用您的相机和相册功能，用于添加图像", left_btn, right_btn, new DialogTwoListener() {
				@Override
				public void onLeftClick(Dialog dialog) {//左键为拍照按钮
					// When the permission is missing the request starts and the chooser stays
					// open; tupiantype changes only once a source is actually launched.
					if (!EasyPermissions.hasPermissions(shangquanrenzheng_activity.this, PermissionsUtils.PER_CAMERA)) {
						setPerCamera();
					} else {
						tupiantype = tpxuanzeleixing;
						dialog.dismiss();
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// 指定调用相机拍照后照片的储存路径
						paizhao_filename = Tools.getFileCurrDateStr() + "_paizhao.png";
						File picFile = new File(Tools.getApplicationWorkDirectory(), paizhao_filename);
						intent.addFlags(intent.FLAG_GRANT_READ_URI_PERMISSION); //临时授予读取权限
						intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(shangquanrenzheng_activity.this, picFile));
						startActivityForResult(intent, 2);
					}
				}

				@Override
				public void onRightClick(Dialog dialog) {//右键为相册按钮

					if (!EasyPermissions.hasPermissions(shangquanrenzheng_activity.this, PermissionsUtils.getStoragePermissions())) {
						setPerExternal();
					} else {
						tupiantype = tpxuanzeleixing;
						dialog.dismiss();
						// Gallery picks return as request code 1 with the image Uri in data.
						Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intent, 1);
					}
				}
			}).show();
		}
	}

	private void setPerCamera() {
		showDialogTopCamera();
		// Request code 0 is what onPermissionsDenied treats as the camera branch.
		EasyPermissions.requestPermissions(this, "程序的拍照需要获取相机权限，请授权给我们", 0, PermissionsUtils.PER_CAMERA);
	}

	private void setPerExternal() {
		showDialogTopFile();
		// Request code 1 is what onPermissionsDenied treats as the storage branch.
		EasyPermissions.requestPermissions(this, "程序选择图片照片需要获取文件读写权限，请授权给我们", 1, PermissionsUtils.getStoragePermissions());
	}

	//权限回调--在授权后会进入该回调
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// closeDialogTop removes the notice shown by setPerCamera or setPerExternal.
		// EasyPermissions then routes the outcome to onPermissionsGranted or onPermissionsDenied.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		closeDialogTop();
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * 权限回调--拒绝授权后回调的方法
	 *
	 * @param requestCode 请求码
	 * @param list        被拒绝的权限列表
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> list) {
		// If the user chose not to be asked again, only the app settings can grant the permission,
		// so a settings dialog is offered. Otherwise the "授权" button simply asks again.
		if (requestCode == 0) {//拍照的授权未通过
			//当拒绝了所需权限时，需要在回调方法中判断“是否勾选了不再提醒”，并弹窗提醒用户手动去开启权限
			if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {//判断是否勾选禁止后不再询问
				new AppSettingsDialog.Builder(this)
						.setTitle("提示")
						.setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
						.setPositiveButton("好").setNegativeButton("不行").build().show();
			} else {
				new AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
						.setNegativeButton("关闭", (dialogInterface, i) -> dialogInterface.cancel())
						.setPositiveButton("授权", (dialogInterface, i) -> {
							dialogInterface.cancel();
							setPerCamera();
						}).show();
			}
		} else if (requestCode == 1) {//文件读写的授权未通过
			//当拒绝了所需权限时，需要在回调方法中判断“是否勾选了不再提醒”，并弹窗提醒用户手动去开启权限
			if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {//判断是否勾选禁止后不再询问
				new AppSettingsDialog.Builder(this)
						.setTitle("提示")
						.setRationale("您拒绝了文件读写权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
						.setPositiveButton("好").setNegativeButton("不行").build().show();
			} else {
				new AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage("您拒绝了文件读写权限,此功能无法正常使用,请重新授权或关闭此功能")
						.setNegativeButton("关闭", (dialogInterface, i) -> dialogInterface.cancel())
						.setPositiveButton("授权", (dialogInterface, i) -> {
							dialogInterface.cancel();
							setPerExternal();
						}).show();
			}
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not consulted. Each branch instead checks data for null or checks that the
		// expected file exists. Codes 1 and 2 lead to cropping, 100 to 102 are crop results, and
		// 10 to 13 are picker results.
		switch (requestCode) {
			case 1://相册
				try {
					if (data != null) {
						startPhotoZoom(data.getData());
					}
				} catch (Exception e) {
					Tools.ShowToast(e.toString());
				}
				break;
			case 2://拍照
				try {
					// Proceeds only when the captured file exists under paizhao_filename, then
					// crops it through a content Uri.
					if (Tools.getImageFileByName(paizhao_filename).exists()) {
						Uri mFlieUri = FileUtil.getUriForFile(this, Tools.getImageFileByName(paizhao_filename));
						startPhotoZoom(mFlieUri);
					}
				} catch (Exception e) {
					Tools.ShowToast(e.toString());
				}
				break;
			case 100://营业执照
				try {
					// The crop output is compressed by Tiny at quality 95. The callback replaces
					// the list contents with the compressed file, previews it, sets the flag to
					// "1" and deletes the crop file whether or not compression worked.
					if (paizhao_file.exists()) {
						Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
						options.quality = 95;
						Tiny.getInstance().source(paizhao_file).asFile().withOptions(options).compress(new FileCallback() {
							@Override
							public void callback(boolean isSuccess, String outfile, Throwable t) {
								if (isSuccess) {
									File upfile = new File(outfile);
									if (files_yyzz == null) {
										files_yyzz = new ArrayList<>();
									}
									files_yyzz.clear();
									files_yyzz.add(upfile);
									Glide.with(shangquanrenzheng_activity.this).load(upfile).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.noimg_datu).into(imgYyzz);
									tpxiugai = "1";
								} else {
									Tools.ShowToast("图片添加失败，请重新选择。");
								}
								try {
									paizhao_file.delete();
								} catch (Exception e) {
								}
							}
						});
					} else {
						Tools.ShowToast("未选择图像");
					}
				} catch (Exception e) {
					Tools.ShowToast(e.toString());
				}
				break;
			case 101://身份证正面
				try {
					if (paizhao_file.exists()) {
						Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
						options.quality = 95;
						Tiny.getInstance().source(paizhao_file).asFile().withOptions(options).compress(new FileCallback() {
							@Override
							public void callback(boolean isSuccess, String outfile, Throwable t) {
								if (isSuccess) {
									File upfile = new File(outfile);
									if (files_sfz_zheng == null) {
										files_sfz_zheng = new ArrayList<>();
									}
									files_sfz_zheng.clear();
									files_sfz_zheng.add(upfile);
									Glide.with(shangquanrenzheng_activity.this).load(upfile).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.noimg_datu).into(imgSfzZheng);
									sfzzxiugai = "1";
								} else {
									Tools.ShowToast("图片添加失败，请重新选择。");
								}
								try {
									paizhao_file.delete();
								} catch (Exception e) {
								}
							}
						});
						// For the ID-card cases the camera capture in the work directory is also
						// removed. This runs right after compression is started, while the
						// callback deletes the crop file on its own.
						File temp = new File(Tools.getApplicationWorkDirectory(), paizhao_filename);
						try {
							if (temp.exists()) {
								temp.delete();
							}
						} catch (Exception e) {
						}
					} else {
						Tools.ShowToast("未选择图像");
					}
				} catch (Exception e) {
					Tools.ShowToast(e.toString());
				}
				break;
			case 102://身份证反面
				try {
					if (paizhao_file.exists()) {
						Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
						options.quality = 95;
						Tiny.getInstance().source(paizhao_file).asFile().withOptions(options).compress(new FileCallback() {
							@Override
							public void callback(boolean isSuccess, String outfile, Throwable t) {
								if (isSuccess) {
									File upfile = new File(outfile);
									if (files_sfz_fan == null) {
										files_sfz_fan = new ArrayList<>();
									}
									files_sfz_fan.clear();
									files_sfz_fan.add(upfile);
									Glide.with(shangquanrenzheng_activity.this).load(upfile).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.noimg_datu).into(imgSfzFan);
									sfzfxiugai = "1";
								} else {
									Tools.ShowToast("图片添加失败，请重新选择。");
								}
								try {
									paizhao_file.delete();
								} catch (Exception e) {
								}
							}
						});
						File temp = new File(Tools.getApplicationWorkDirectory(), paizhao_filename);
						try {
							if (temp.exists()) {
								temp.delete();
							}
						} catch (Exception e) {
						}
					} else {
						Tools.ShowToast("未选择图像");
					}
				} catch (Exception e) {
					Tools.ShowToast(e.toString());
				}
				break;
			case 10://企业类型、行业类型 选择结果
				try {
					if (data != null) {
						// The industry picker returns its choice under the "datas" extra.
						singlehangyeleixingdata hydate = (singlehangyeleixingdata) data.getExtras().get("datas");
						hangyeleixing_text.setText(hydate.leixing_name);
						hangyeleixingid = hydate.id;
					}
				} catch (Exception e) {
					Tools.ShowToast(e.toString());
				}
				break;
			case 11://主营产品 返回结果
				try {
					if (data != null) {
						// The product-type picker uses its own EXT_DATA_SELECTED key instead of
						// "datas".
						singleleibiedata hydate = (singleleibiedata) data.getExtras().get(ShangPing_leixing_Activity.EXT_DATA_SELECTED);
						zhuyingchanpin_text.setText(hydate.leixing_name);
						zhuyingchanpinid = hydate.id;
					}
				} catch (Exception e) {
					Tools.ShowToast(e.toString());
				}
				break;
			case 12://产品类别返回结果
				try {
					if (data != null) {
						singlechanpinleibiedata hydate = (singlechanpinleibiedata) data.getExtras().get("datas");
						chanpinleibie_text.setText(hydate.leibie_name);
						chanpinleibieid = hydate.id;
					}
				} catch (Exception e) {
					Tools.ShowToast(e.toString());
				}
				break;
			case 13://位置定位地址信息
				try {
					if (data != null) {
						// Latitude, longitude and address are read together, and the address is
						// echoed into the location field.
						strJinWeiDu_lat = data.getExtras().getString("strJinWeiDu_lat");
						strJinWeiDu_lng = data.getExtras().getString("strJinWeiDu_lng");
						strYiYeAddress = data.getExtras().getString("address");
						etJinweiDuDiZhi.setText(strYiYeAddress);
					}
				} catch (Exception e) {
					Tools.ShowToast(e.toString());
				}
				break;
			case 1145:
				try {
					// Repeats the all-files-access hand-off when a result arrives with request
					// code 1145.
					PermissionsUtils.getExternalStorageManager(this);
				} catch (Exception ex) {
					Tools.ShowToast(ex.toString());
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * inSampleSize scales decoding: for example 2 keeps every second pixel in each direction, so a
	 * 2000x1000 image decodes to 1000x500, a quarter of the memory.
	 */
	private BitmapFactory.Options getBitmapOption(int inSampleSize) {
		System.gc();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inSampleSize = inSampleSize;
		return options;
	}

	/**
	 * Above API 29 the crop target comes from createCaiJianImageFile; otherwise from
	 * getImageFileByName. The output is written to that file rather than returned in the intent,
	 * because return-data is false.
	 */
	public void startPhotoZoom(Uri uri) {
		String caijianfilename = Tools.getFileCurrDateStr() + "_caijian.png";
		if (Build.VERSION.SDK_INT > 29) {
			paizhao_file = Tools.createCaiJianImageFile(caijianfilename);
		} else {
			paizhao_file = Tools.getImageFileByName(caijianfilename);
		}
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// ID cards are cropped at 200:128 and scaled to 1000x640, the same 1.5625 ratio. The
		// licence crop has no fixed aspect.
		if (tupiantype == 101 || tupiantype == 102) {
			intent.putExtra("aspectX", 200);
			intent.putExtra("aspectY", 128);
			intent.putExtra("outputX", 1000);
			intent.putExtra("outputY", 640);
		}
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(paizhao_file));
		intent.putExtra("return-data", false);
		// Because tupiantype is the request code, the result comes back as case 100, 101 or 102.
		startActivityForResult(intent, tupiantype);
	}

	/**
	 * Any image flag of "3" reports a partial failure and re-enables the button for a retry.
	 * Otherwise the success message shows and the button stays disabled.
	 */
	private void ShowToast() {
		if ("3".equals(tpxiugai) || "3".equals(sfzzxiugai) || "3".equals(sfzfxiugai)) {
			Tools.ShowToast("认证提交成功，图片上传失败请切换网络后重新尝试上传！");
			renzheng_btn.setEnabled(true);
		} else {
			Tools.ShowToast("认证提交成功，请耐心等待审核...");
		}
	}

	// 保存图片到本地
	public void saveBitmap(Bitmap bitmap, File file) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);//把bitmap转换流
			out.flush();
			out.close();

		} catch (IOException e) {
			PrintUtils.printStackTrace(e);
		}
	}

	//判断定位是否打开
	public boolean isLocationEnabled() {
		// A missing LOCATION_MODE setting is treated as location being off.
		int locationMode;
		try {
			locationMode = Settings.Secure.getInt(getContentResolver(),
					Settings.Secure.LOCATION_MODE);
			return locationMode != Settings.Secure.LOCATION_MODE_OFF;
		} catch (Settings.SettingNotFoundException e) {
			LogUtil.d(e.toString());
			return false;
		}
	}

	/**
	 * 权限回调--授权成功后回调的方法
	 *
	 * @param requestCode 请求码，区分请求（多次请求权限时）
	 * @param list        允许授权的权限列表
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> list) {
	}
}

/*
 * Runs the receipt-confirmation screen for one trading session identified by ccid. It shows the
 * session's invoices, lets the buyer attach up to four photos when the category is "7", and
 * finally posts the delivery confirmation. initData picks one of three modes from the intent
 * extras. Async data-operation objects report back through the Handler fields, and those handlers
 * in turn call getFaPiaoData or the confirmation request. The submit button's text doubles as
 * state: "提交文件" means files still need submitting, "确认收货" means the next tap confirms receipt, and
 * getFaPiaoData only fetches while the button reads "确认收货" or is hidden.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvora.jngs.mingpianjia.ShowImgActivity;
import com.renvora.jngs.shangquanrenzheng.uploadfilesData;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.dialog.DialogTwoListener;
import com.renvora.plat.dialog.TitleMsgDialog;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.dataopt.DelEntryPhoto;
import com.renvora.sdny.shichang.dataopt.do_del_changci_bill;
import com.renvora.sdny.shichang.dataopt.do_get_changci_bills;
import com.renvora.sdny.shichang.dataopt.do_get_jiaoyi_real;
import com.renvora.sdny.shichang.dataopt.do_set_jiaoyi_daohuoPre;
import com.renvora.sdny.shichang.model.FaPiaoModel;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements OnFapiaoDelListener so the invoice adapter can send row delete actions back to
 * onDelFaPiao. The EasyPermissions callbacks handle camera access for photo capture.
 */
public class jingjia_shouhuo_NewActivity extends AbstractCwdtActivity_toolbar implements EasyPermissions.PermissionCallbacks, OnFapiaoDelListener {

	private LinearLayout llImgWeifei;

	public LayoutInflater inflater;
	/**
	 * 待上传的图片
	 */
	private ArrayList<File> imgFiles;

	private String dhid;
	/**
	 * Session id sent as parent id or ccid with each request here; it stays null when the intent
	 * carries no "ccid" extra.
	 */
	private String ccid;
	/**
	 * Only the value "7" is tested: it switches on the photo flow and the rule that at least one
	 * photo must be uploaded.
	 */
	private String category_parentid;
	/**
	 * "1" means receipt was already confirmed and makes the screen read-only; "0" in category 7
	 * adds the add-photo tile.
	 */
	private String isdaohuo;
	private File files;
	private LinearLayout linImgs;
	private boolean isshouju = false;


	private List<FaPiaoModel> mDatas;
	private FaPiaoAdapter mAdapter;

	private TextView tvTianjiafapiao;
	private ScrollView svShouhuoFapiao;
	private RecyclerView rvShouhuoFapiao;
	private LinearLayout llJiaoyiJine;
	private TextView tvJiaoyiJine;
	private TextView tvTijiao;
	private TextView tvTitleContext;
	private LinearLayout llFapiao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jingjia_shouhuo_new_activity);

		// initView must run before initData, because initData attaches the adapter and changes the
		// visibility of the views found here.
		initView();
		initData();
		initListener();

	}
	private void initData() {
		mDatas = new ArrayList<>();
		imgFiles = new ArrayList<File>();
		category_parentid = getIntent().getStringExtra("category_parentid");//交易分类
		isdaohuo = getIntent().getStringExtra("isdaohuo");
		if (getIntent().getStringExtra("ccid") != null) {
			ccid = getIntent().getStringExtra("ccid");
		}
		dhid = getIntent().getStringExtra("id");
		// The adapter keeps this mDatas instance, so FaPiaoDataHandler must refill the same list
		// rather than replace it.
		mAdapter = new FaPiaoAdapter(R.layout.lay_fapiaoinfo2, mDatas);
		rvShouhuoFapiao.setAdapter(mAdapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rvShouhuoFapiao.setLayoutManager(layoutManager);

		// Lets delete taps inside invoice rows reach onDelFaPiao.
		mAdapter.setListener(this);

		llImgWeifei = (LinearLayout) findViewById(R.id.ll_img_weifeilei);
		inflater = LayoutInflater.from(this);
		// Category 7 first fetches the real transaction record, and nothing is hidden here;
		// jiaoyiRealHandler then decides whether to switch to confirm mode and load invoices.
		if ("7".equals(category_parentid)) {
			do_get_jiaoyi_real shuliang = new do_get_jiaoyi_real();
			shuliang.ccid = ccid;
			shuliang.dataHandler = jiaoyiRealHandler;
			shuliang.RunDataAsync();
		} else if ("1".equals(isdaohuo)) {//已经确认过到货，显示实际交易金额
			llImgWeifei.setVisibility(View.GONE);
			tvTijiao.setVisibility(View.GONE);
			llFapiao.setVisibility(View.GONE);
			llJiaoyiJine.setVisibility(View.VISIBLE);

			do_get_jiaoyi_real shuliang = new do_get_jiaoyi_real();
			shuliang.ccid = ccid;
			shuliang.dataHandler = jiaoyiRealHandler;
			shuliang.RunDataAsync();
		} else {
			// The text must be set before getFaPiaoData runs, because its guard checks for "确认收货".
			llJiaoyiJine.setVisibility(View.GONE);
			llImgWeifei.setVisibility(View.GONE);
			tvTijiao.setText("确认收货");
			//未确认收货的时候 展示添加的发票信息
			getFaPiaoData();
		}

	}


	private void initView() {
		PrepareComponents();
		SetAppTitle("交易发票");
		tvTianjiafapiao = (TextView) findViewById(R.id.tv_tianjiafapiao);
		svShouhuoFapiao = (ScrollView) findViewById(R.id.sv_shouhuo_fapiao);
		rvShouhuoFapiao = (RecyclerView) findViewById(R.id.rv_shouhuo_fapiao);
		llJiaoyiJine = (LinearLayout) findViewById(R.id.ll_jiaoyi_jine);
		tvJiaoyiJine = (TextView) findViewById(R.id.tv_jiaoyi_jine);
		tvTijiao = (TextView) findViewById(R.id.tijiao_tv);
		linImgs = (LinearLayout) findViewById(R.id.market_add_weifeilei_choose_imgs);
		tvTitleContext = (TextView) findViewById(R.id.tv_tiile_context);
		llFapiao = (LinearLayout) findViewById(R.id.ll_fapiao_xinxi);
	}

	private void initListener() {
		tvTijiao.setOnClickListener(view -> {
			// Confirmed sessions ignore taps, including category 7, where the button stays
			// visible.
			if ("1".equals(isdaohuo)) {
				return;
			}
			// In "提交文件" mode the tap only asks for confirmation; the upload itself starts from the
			// dialog's left button.
			if ("提交文件".contentEquals(tvTijiao.getText())) {
				Mydialog_wanshan("请认真核对备案文件是否正确，提交后不可修改！", "确定", "取消");
			} else {
				// In confirm mode, pending photos are uploaded first, and NewPloadhandler sends
				// the delivery confirmation after a successful upload. With no pending photos, or
				// outside category 7, the confirmation is sent directly.
				if ("7".equals(category_parentid) && imgFiles.size() > 0) {
					showProgressDialog("", "上传中。。。");
					uploadfilesData filesData = new uploadfilesData();
					filesData.Params.put("parent_id", ccid);
					filesData.Params.put("img_type", "16");

					filesData.files = imgFiles;
					filesData.dataHandler = NewPloadhandler;
					filesData.RunDataAsync();
				} else {
					do_set_jiaoyi_daohuoPre daohuoPre = new do_set_jiaoyi_daohuoPre();

					daohuoPre.ccid = ccid;
					daohuoPre.dataHandler = DaohuoPrehandler;
					daohuoPre.RunDataAsync();
				}

			}
		});

		tvTianjiafapiao.setOnClickListener(view -> {

			Intent intent = new Intent(this, shichang_fapiaoyanzheng_activity.class);
			intent.putExtra("ccid", ccid);
			// Request code 1002: onActivityResult reloads the invoice list whenever this screen
			// returns, whatever the result code.
			startActivityForResult(intent, 1002);

		});

	}

	private void getFaPiaoData() {
		// Fetches only in confirm mode or in read-only mode (button hidden), so in "提交文件" mode no
		// invoice list is loaded. Results land in FaPiaoDataHandler.
		if ("确认收货".equals(tvTijiao.getText().toString().trim()) || tvTijiao.getVisibility() == View.GONE) {
			do_get_changci_bills changci_bills = new do_get_changci_bills();
			changci_bills.ccid = ccid;
			changci_bills.isdaohuo = isdaohuo;
			changci_bills.dataHandler = FaPiaoDataHandler;
			changci_bills.RunDataAsync();
		}
	}


	private void openImgDialog() {
		// The right button opens the gallery (result 1001). The left button opens the camera
		// (result 1000) after a camera permission check; if the permission is missing, it requests
		// it and leaves the dialog open.
		new TitleMsgDialog(this, "选择图片来源", "程序需要使用您的相机和相册功能，用于添加图像", "拍照", "拍照",
				new DialogTwoListener() {

					@Override
					public void onRightClick(Dialog dialog) {
						//获取相册
						dialog.dismiss();
						// 调用系统相册
						Intent intent_image = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intent_image, 1001);
					}

					@Override
					public void onLeftClick(Dialog dialog) {
						if (!EasyPermissions.hasPermissions(jingjia_shouhuo_NewActivity.this, PermissionsUtils.PER_CAMERA)) {
							SetPermissions();
						} else {
							//调用相机
							dialog.dismiss();
							Intent intent_image = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The name is kept because the camera returns no data, and case 1000
							// finds the photo again by this name. It is built from the current
							// time, so each capture writes a new file.
							paizhao_filename = Tools.getFileCurrDateStr() + "_paizhao.png";
							File file = new File(Tools.getApplicationWorkDirectory(), paizhao_filename);
							intent_image.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							intent_image.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(jingjia_shouhuo_NewActivity.this, file));
							startActivityForResult(intent_image, 1000);
						}
					}
				}).show();
	}

	/**
	 * Set just before each camera launch; it stays empty until the first one.
	 */
	private String paizhao_filename = "";

	/**
	 * 显示已上传的图片
	 *
	 * @param myImgs
	 */
	private void setImgView(WuZiBase myImgs) {
		String[] split;
		try {
			// imgurls and imgnormalurls are parallel comma lists matched by index i. The first
			// gives thumbnail paths appended to the image host; the second gives the paths opened
			// in the viewer and sent for deletion. An exception while building views is swallowed
			// and keeps the views added so far.
			if (myImgs.imgnormalurls != null) {
				split = myImgs.imgurls.split(",");
				String[] fullimggs = myImgs.imgnormalurls.split(",");
				for (int i = 0; i < split.length; i++) {
					String myimg = split[i];
					//添加到图片布局
					View view = LayoutInflater.from(this).inflate(R.layout.fabubaojia_img_view, null);
					ImageView imgs = (ImageView) view
							.findViewById(R.id.img_suolue);
					ImageView delimg = (ImageView) view.findViewById(R.id.shanchu);
					// Delete icons appear only while receipt is unconfirmed.
					if ("1".equals(isdaohuo)) {
						//已经确认收货
						delimg.setVisibility(View.GONE);
					} else {
						delimg.setVisibility(View.VISIBLE);
						delimg.setOnClickListener(v1 -> {
							new AlertDialog.Builder(jingjia_shouhuo_NewActivity.this)
									.setTitle("提示").setMessage("是否删除此图片")
									.setNegativeButton("关闭", (di, which) -> di.cancel())
									.setPositiveButton("删除", (di, which) -> {
								di.cancel();
								DelPhotoData(fullimggs, view, imgs);
							}).show();
						});
					}
					// The view carries the record rather than a File, so it never counts as a
					// pending upload in imgFiles.
					view.setTag(myImgs);
						Glide.with(this).load("https://app.example/" + myimg)
								.placeholder(R.drawable.ease_default_image)
								.into(imgs);
						// The index tag ties the thumbnail to its entry in fullimggs for both the
						// viewer and deletion; for example, the third thumbnail (tag 2) opens
						// fullimggs[2].
						imgs.setTag(i);
						imgs.setOnClickListener(v1 -> {
							int position = (int) imgs.getTag();
							Intent intent2 = new Intent(jingjia_shouhuo_NewActivity.this, ShowImgActivity.class);
							intent2.putExtra("path", fullimggs[position]);
							startActivity(intent2);
						});
						linImgs.addView(view);
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Deletes one already-uploaded image on the server, using the index stored on the thumbnail to
	 * pick its full URL. The view is removed only when the server reports success.
	 */
	private void DelPhotoData(String[] imgOldUrls, View view, ImageView imgView) {//删除图片
		showProgressDialog("", "删除中。。");
		int position = (int) imgView.getTag();
		DelEntryPhoto delEntryPhoto = new DelEntryPhoto();
		delEntryPhoto.url = imgOldUrls[position];
		delEntryPhoto.parentid = ccid;

		delEntryPhoto.dataHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				if (msg.arg1 == 0) {
					// obj is expected to be a numeric string, and only a value above zero counts
					// as deleted.
					int ret = Integer.parseInt((String) msg.obj);
					if (ret > 0) {
						Tools.ShowToast("删除成功!");
						linImgs.removeView(view);
					} else {
						Tools.ShowToast("删除失败,请重试!");
					}
				} else {
					Tools.ShowToast("删除失败,请重试!");
				}

			}
		};
		delEntryPhoto.RunDataAsync();
	}

	private Handler DelPhotoHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			closeProgressDialog();
			if (msg.arg1 == 0) {
				int ret = Integer.parseInt((String) msg.obj);
				if (ret > 0) {
					Tools.ShowToast("删除成功!");
				} else {
					Tools.ShowToast("删除失败,请重试!");
				}
			} else {
				Tools.ShowToast("删除失败,请重试!");
			}
		}
	};

	/**
	 * 添加待上传的图片
	 */
	private void addImgView(Bitmap path, File name) {
		View view = LayoutInflater.from(this).inflate(R.layout.fabubaojia_img_view, null);
		ImageView imgs = view.findViewById(R.id.img_suolue);
		ImageView delimg = view.findViewById(R.id.shanchu);
		delimg.setOnClickListener(v -> removeview(view));
		// The File tag lets removeview find which pending file to drop.
		view.setTag(name);
		if (path != null)
			imgs.setImageBitmap(path);
		//添加到图片布局
		if (!imgFiles.contains(name)) {
			imgFiles.add(name);
			linImgs.addView(view);
		} else {
			Tools.ShowToast("已有图片，请删除在添加");
		}
	}

	private void removeview(View v) {
		try {
			// Drops the pending file tagged on v together with its view. A tag that is not a
			// pending File leaves everything unchanged, because a failed cast or a missing entry
			// skips the removal.
			File hashMap = (File) v.getTag();

			if (imgFiles.contains(hashMap)) {
				imgFiles.remove(hashMap);
				linImgs.removeView(v);
			}
		} catch (Exception e) {
		}
	}


	//图片上传结果
	private Handler NewPloadhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			closeProgressDialog();
			// In confirm mode, the upload was the first half of the confirm tap, so the
			// confirmation follows. In "提交文件" mode the upload was the whole goal: the screen moves
			// to confirm mode, the sent files are forgotten and the invoice section appears.
			if (msg.arg1 == 0) {
				if ("确认收货".equals(tvTijiao.getText().toString().trim())) {
					do_set_jiaoyi_daohuoPre daohuoPre = new do_set_jiaoyi_daohuoPre();
					daohuoPre.ccid = ccid;
					daohuoPre.dataHandler = DaohuoPrehandler;
					daohuoPre.RunDataAsync();
				} else {
					tvTijiao.setText("确认收货");
					imgFiles.clear();
					llFapiao.setVisibility(View.VISIBLE);

				}
			} else {
				Tools.ShowToast("图片上传失败");
				// On failure in "提交文件" mode, the button text and the hidden invoice section are
				// restored to that mode.
				if (!"确认收货".equals(tvTijiao.getText().toString().trim())) {
					tvTijiao.setText("提交文件");
					llFapiao.setVisibility(View.GONE);
				}

			}
		}
	};

	private void Mydialog_wanshan(String content, String lefttext, String righttext) {
		final MyDialog myDialogs = new MyDialog(this, R.style.MyDialog, content, lefttext, righttext,
				new MyDialog.DialogClickListener() {

					@Override
					public void onRightBtnClick(Dialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void onLeftBtnClick(Dialog dialog) {
						dialog.dismiss();
						// Only category 7 acts on confirm. It needs at least one pending photo;
						// otherwise it only shows a toast and nothing is sent.
						if ("7".equals(category_parentid)) {
							if (imgFiles.size() > 0) {
								showProgressDialog("", "图片上传中。。。。");
								uploadfilesData filesData = new uploadfilesData();
								filesData.Params.put("parent_id", ccid);
								filesData.Params.put("img_type", "16");
								filesData.files = imgFiles;
								filesData.dataHandler = NewPloadhandler;
								filesData.RunDataAsync();
							} else {
								Tools.ShowToast("危废类必须上传一张图片");
							}

						}
					}



					@Override
					public void onguanbiBtnClick(Dialog dialog) {
						dialog.dismiss();
					}
				});
		myDialogs.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

			// The camera result code is not checked; the photo file's existence decides. A 100dp
			// thumbnail is decoded for display, and the file on disk is recompressed at quality 40
			// before it is queued.
			case 1000:
				try {
					if (Tools.getImageFileByName(paizhao_filename).exists()) {
						int w = Tools.dip2px(getApplicationContext(), 100);
						int h = Tools.dip2px(getApplicationContext(), 100);
						// 进行图片压缩操作
						Bitmap bmp = ImageUtils.compressBmpbyFile(Tools.getImageFileByName(paizhao_filename), h, w);
						// 压缩图片替换掉源文件
						ImageUtils.compressBmpFile(Tools.getImageFileByName(paizhao_filename),
								Tools.getImageFileByName(paizhao_filename), 40);
						if (bmp != null) {
							// The queue is capped at four: with four files already pending, a new
							// photo only shows a toast.
							if (imgFiles.size() != 4) {
								addImgView(bmp, Tools.getImageFileByName(paizhao_filename));
							} else {
								Tools.ShowToast("最多添加4张图片");
							}
						} else {
							Tools.ShowToast("图片选择失败,请重试");
						}
					}
				} catch (Exception e) {
					Tools.ShowToast("图片选择失败,请重试");
				}
				break;
			case 1001:
				if (data != null) {
					try {

						// Gallery result: the URI is resolved to a file, which is queued without
						// the recompression the camera path applies. Errors show the exception
						// text.
						File massPhotoFile = ImageUtils.getfileFromURI(this, data.getData());
						int w = Tools.dip2px(getApplicationContext(), 100);
						int h = Tools.dip2px(getApplicationContext(), 100);
						// 进行图片压缩操作
						Bitmap bmp = ImageUtils.compressBmpbyFile(massPhotoFile.getAbsoluteFile(), h, w);
						if (bmp != null) {
							if (imgFiles.size() != 4) {
								addImgView(bmp, massPhotoFile);
							} else {
								Tools.ShowToast("最多添加4张图片");
							}
						} else {
							Tools.ShowToast("图片选择失败,请重试");
						}
					} catch (Exception e) {
						Tools.ShowToast(e.toString());
					}
				}
				break;

			case 1002:
				//添加发票
				getFaPiaoData();
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Closes the explanation dialog that SetPermissions opened, before EasyPermissions
		// dispatches to the callbacks below.
		closeDialogTop();
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Request code 0 is the camera request from SetPermissions. A permanent denial points the
		// user to app settings; otherwise an alert offers to ask again.
		if (requestCode == 0) {
			if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
				new AppSettingsDialog.Builder(this)
						.setTitle("提示")
						.setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
						.setPositiveButton("好")
						.setNegativeButton("不行")
						.build()
						.show();
			} else {
				new AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
						.setNegativeButton("关闭", (dialog, which) -> {
							dialog.cancel();
						})
						.setPositiveButton("授权", (di, which) -> {
							di.cancel();
							SetPermissions();
						}).show();
			}
		}
	}

	private void SetPermissions() {
		// Shows an explanation dialog first; onRequestPermissionsResult closes it once the user
		// answers.
		showDialogTopCamera();
		EasyPermissions.requestPermissions(this,
				"程序拍照需要获取相机权限，请授权给我们",
				0, PermissionsUtils.PER_CAMERA);
	}

	private Handler FaPiaoDataHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.arg1 == 0) {
				//获取发票信息
				svShouhuoFapiao.setVisibility(View.VISIBLE);
				// The adapter shares mDatas, so the list is refilled in place and then notified.
				List<FaPiaoModel> list = (List<FaPiaoModel>) msg.obj;
				mDatas.clear();
				mDatas.addAll(list);
				if (mDatas.size() > 0) {
					// Button visibility separates editable mode from read-only mode and picks
					// between an instruction prompt and a summary.
					if (tvTijiao.getVisibility() == View.VISIBLE)
						tvTitleContext.setText("请根据添加的发票显示的验证返回结果，来确认收货(添加的全部发票的验证返回结果)。");
					else
						tvTitleContext.setText("以下是您确认的发票信息发票的信息。");

				} else {
					if (tvTijiao.getVisibility() == View.VISIBLE)
						tvTitleContext.setText("请首先点击下方添加发票按钮，对卖方提供的发票信息进行维护。");
					else
						tvTitleContext.setText("未找到您的发票信息。");

				}
				//加载完成
				mAdapter.loadMoreEnd();
				mAdapter.notifyDataSetChanged();
			} else {
				// On failure the whole invoice area is hidden.
				svShouhuoFapiao.setVisibility(View.GONE);
			}
		}
	};
	private Handler delFapiaohandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			closeProgressDialog();
			// After a delete, the list is fetched again rather than edited locally;
			// getFaPiaoData's mode guard still applies.
			if (msg.arg1 == 0) {
				//重新加载发票列表
				getFaPiaoData();
			} else {

				Tools.ShowToast((String) msg.obj);
			}
		}
	};

	@Override
	public void onDelFaPiao(FaPiaoModel item) {
		// Called by the adapter for a row's delete action. After confirmation it deletes the
		// invoice by id, and delFapiaohandler reloads the list.
		new MyDialog(this, R.style.MyDialog, "是否确认删除此发票", "确认", "取消", new MyDialog.DialogClickListener() {
			@Override
			public void onRightBtnClick(Dialog dialog) {
				dialog.dismiss();
			}

			@Override
			public void onLeftBtnClick(Dialog dialog) {
				dialog.dismiss();
				showProgressDialog("", "删除中。。");
				do_del_changci_bill delFaPiao = new do_del_changci_bill();
				delFaPiao.id = item.id;
				delFaPiao.dataHandler = delFapiaohandler;
				delFaPiao.RunDataAsync();
			}

			@Override
			public void onguanbiBtnClick(Dialog dialog) {
				dialog.dismiss();
			}
		}).show();
	}

	private Handler DaohuoPrehandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				// Success broadcasts the refresh action so the order list reloads, then closes
				// this screen. Failure shows the server's message from obj.
				if (msg.arg1 == 0) {
					Tools.ShowToast("到货确认成功");
					//发送广播刷新页面
					Tools.SendBroadCast(jingjia_shouhuo_NewActivity.this, "MARKET_ORDER_MANAGER_ACTIVITY_REFRESH_DATA");
					jingjia_shouhuo_NewActivity.this.finish();

				} else {
					String msg1 = String.valueOf(msg.obj);
					Tools.ShowToast(msg1);
				}
			} catch (Exception e) {
				Tools.ShowToast("到货确认失败");
			}
		}
	};

	//实际交易信息（图片及金额）
	private Handler jiaoyiRealHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.arg1 == 0) {

				List<WuZiBase> myImgs1 = (List<WuZiBase>) msg.obj;
				// A null list is treated as empty so the size checks below work.
				if (myImgs1 == null) {
					myImgs1 = new ArrayList<>();
				}
				if ("7".equals(category_parentid)) {
					// An uploaded-image record means files were already submitted, so the screen
					// moves to confirm mode before loading invoices. Without one, the button keeps
					// the text it was inflated with.
					if (myImgs1.size() > 0 && !"".equals(myImgs1.get(0).imgurls)) {
						tvTijiao.setText("确认收货");
						llImgWeifei.setVisibility(View.VISIBLE);
						//显示已上传的图片
						setImgView(myImgs1.get(0));
						if ("1".equals(isdaohuo)) {
							tvJiaoyiJine.setText(myImgs1.get(0).real_jiaoyimoney + "元");
						}
						//添加的发票信息
						getFaPiaoData();
					}
					// "0" (unconfirmed) adds the tile that opens the photo source dialog; it is
					// appended after any uploaded thumbnails.
					if ("0".equals(isdaohuo)) {
						//添加图片按钮
						View view = LayoutInflater.from(jingjia_shouhuo_NewActivity.this)
								.inflate(R.layout.fabubaojia_addimg_view, null);
						view.setOnClickListener(v -> {
							openImgDialog();

						});
						linImgs.addView(view);
					}

				} else {
					// Outside category 7, initData only calls this in confirmed mode, so it shows
					// the real amount and the read-only invoice list.
					if ("1".equals(isdaohuo)) {
						//实际交易金额
						if (myImgs1.size() > 0) {
							tvJiaoyiJine.setText(myImgs1.get(0).real_jiaoyimoney + "元");
						}
						//添加的发票信息
						getFaPiaoData();
					}
				}
			} else {
				Tools.ShowToast("获取数据失败!");
			}
		}
	};
}

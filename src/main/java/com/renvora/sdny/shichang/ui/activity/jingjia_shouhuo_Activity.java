/*
 * Collects the actual transaction amount for an order, up to four photos and a list of verified
 * invoices, then submits them. Launch intent extras choose the mode. When isdaohuo is "1" the
 * screen is read-only: it fetches the stored amount and images by ccid and hides the editing
 * controls. Otherwise, confirming the submit dialog runs an async amount request carrying the
 * invoice list. Its handler then runs a delivery confirmation for the "id" extra, and that handler
 * broadcasts a refresh and closes the screen. Camera, gallery and invoice results arrive in
 * onActivityResult and update the shared lists imgFiles and fapiaoinfos and the amount field.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.renvora.jngs.mingpianjia.ShowImgActivity;
import com.renvora.jngs.shangquanrenzheng.uploadfilesData;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.dialog.DialogTwoListener;
import com.renvora.plat.dialog.TitleMsgDialog;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.dataopt.DoQueRenDaoHuo;
import com.renvora.sdny.shichang.dataopt.do_get_jiaoyi_real;
import com.renvora.sdny.shichang.dataopt.do_set_jiaoyi_real;
import com.renvora.sdny.shichang.dataopt.do_set_jiaoyi_realshouju;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.wodebaoxiao.single_invoiceresult_info;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class jingjia_shouhuo_Activity extends AbstractCwdtActivity_toolbar implements EasyPermissions.PermissionCallbacks {


    /**
     * From the launch intent; when it equals "7", an extra image section is shown and submitting
     * requires at least one attached image.
     */
    private String category_parentid;
    /**
     * From the launch intent; "1" switches the screen to read-only display of a stored record, and
     * any other value, including null, allows editing.
     */
    private String isdaohuo;
    /**
     * Timestamped name of the file the camera writes into; set just before request 1000 is
     * launched and read back in onActivityResult to find the photo, so it must hold its value
     * until the result arrives.
     */
    private String paizhao_filename = "";
    private LinearLayout linImgs;
    /**
     * Keys the get and set amount requests and is the parent_id of uploaded images; it stays null
     * when the intent has no "ccid" extra.
     */
    private String ccid;
    /**
     * Becomes true only when a request 1003 result is received.
     */
    private boolean isshouju = false;
    private String interfaceUrl = "https://app.example/interface/fileupload.aspx";
    /**
     * The "id" extra; passed to the delivery confirmation once the amount request reports success.
     */
    private String dhid;
    private TextView tijiao_tv;
    private TextView tv_tianjiafapiao;
    /**
     * Holds one inflated row per entry in fapiaoinfos; rows and list entries are added and removed
     * together in addNewFapiao.
     */
    private LinearLayout lay_fapiaolist;
    /**
     * Invoices added so far, with no two sharing both data code and number; sent along with the
     * amount in setjiaoyi.
     */
    private ArrayList<single_invoiceresult_info> fapiaoinfos = new ArrayList<>();
    /**
     * Sum of the totals of all invoices in fapiaoinfos, rebuilt from zero after every add or
     * remove; it starts at 0.0, so the amount field first shows "0.0".
     */
    private Double fpjehj = 0.0;


    /**
     * Filled only from the extras of a request 1003 result, together with bitmap.
     */
    private File files;
    private LinearLayout jingjia_tup;
    private Bitmap bitmap;
    private LinearLayout weifeilei_tup;
    private EditText shijijine_et;
    private LinearLayout weifeiImgs;
    /**
     * Files behind the photo thumbnails in linImgs, kept in step with those views, with no
     * duplicates and at most four entries; uploaded on submit.
     */
    private ArrayList<File> imgFiles;
    /**
     * Assigned at the end of onCreate; addNewFapiao uses it, and that only runs from later
     * activity results, after the assignment.
     */
    public LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jingjia_shouhuo_activity);
        PrepareComponents();
        category_parentid = this.getIntent().getStringExtra("category_parentid");
        isdaohuo = this.getIntent().getStringExtra("isdaohuo");
        if (this.getIntent().getStringExtra("ccid") != null) {
            ccid = this.getIntent().getStringExtra("ccid");
        }
        dhid = this.getIntent().getStringExtra("id");
        // Must run after isdaohuo and category_parentid are read, because it hides or shows
        // sections based on them.
        initView();

        // Needs linImgs from initView; the add tile becomes the first child, so photo thumbnails
        // are appended after it.
        addimg();
        if ("1".equals(isdaohuo)) {
            // Read-only mode loads the saved amount and images; the result arrives in
            // jiaoyi_realHandler.
            do_get_jiaoyi_real(ccid);
        }
        inflater = LayoutInflater.from(this);

        SetAppTitle("交易金额");
    }

    private TextView right_btn;

    private void initView() {
        right_btn = (TextView) findViewById(R.id.right_btn);
        right_btn.setText("添加发票");
        // Kept hidden; invoices are added through tv_tianjiafapiao instead.
        right_btn.setVisibility(View.GONE);
        right_btn.setTextSize(14);
        tv_tianjiafapiao = (TextView) findViewById(R.id.tv_tianjiafapiao);
        weifeilei_tup = (LinearLayout) findViewById(R.id.weifeilei_tup);
        imgFiles = new ArrayList<>();
        tijiao_tv = (TextView) findViewById(R.id.tijiao_tv);
        jingjia_tup = (LinearLayout) findViewById(R.id.jingjia_tup);
        shijijine_et = (EditText) findViewById(R.id.shijijine_et);
        shijijine_et.setText(fpjehj.toString());
        linImgs = (LinearLayout) findViewById(R.id.market_add_weifeilei_choose_imgs);
        LinearLayout addimg_l = (LinearLayout) findViewById(R.id.addimg_l);
        LinearLayout weifei_addimg_l = (LinearLayout) findViewById(R.id.weifei_addimg_l);
        LinearLayout ll_fapiao_add = (LinearLayout) findViewById(R.id.ll_fapiao_add);
        // In read-only mode, the photo picker, submit button and invoice adding are all removed,
        // leaving only the display.
        if ("1".equals(isdaohuo)) {
            addimg_l.setVisibility(View.GONE);
            tijiao_tv.setVisibility(View.GONE);
            ll_fapiao_add.setVisibility(View.GONE);
        }
        if ("7".equals(category_parentid)) {
            weifei_addimg_l.setVisibility(View.VISIBLE);
            weifeilei_tup.setVisibility(View.VISIBLE);
        }
        lay_fapiaolist = (LinearLayout) findViewById(R.id.lay_fapiaolist);
        // Only an empty field is blocked here; after confirmation, the trimmed text is sent
        // unchanged as the amount.
        tijiao_tv.setOnClickListener(view -> {
            String jine = shijijine_et.getText().toString();
            if (jine.isEmpty()) {
                Tools.ShowToast("请填写实际交易金额");
                return;
            }
            Mydialog_wanshan("请认真核对交易金额和发票是否一致，提交后不可修改！", "确定", "取消");
        });
        // The verification screen's result comes back as request 1002 and is passed to
        // addNewFapiao.
        tv_tianjiafapiao.setOnClickListener(view -> startActivityForResult(new Intent(this, shichang_fapiaoyanzheng_activity.class), 1002));
    }

    //选择图片来源对话框
    private void Mydialog_touxiang(String msg_title, String btn_left, String btn_right) {
        // Left button opens the camera and right button opens the gallery; both deliver their
        // result to onActivityResult.
        new TitleMsgDialog(this, msg_title, "程序需要使用您的相机和相册功能，用于添加图像", btn_left, btn_right, new DialogTwoListener() {
            @Override
            public void onLeftClick(Dialog dialog) {
                // Without camera permission, an explanation dialog is shown that can start the
                // request through SetPermissions; the source dialog stays open, so the user can
                // tap the camera button again after granting.
                if (!EasyPermissions.hasPermissions(jingjia_shouhuo_Activity.this, PermissionsUtils.PER_CAMERA)) {
                    new AlertDialog.Builder(jingjia_shouhuo_Activity.this).setTitle("提示").setMessage("此功能需要获取相机权限应用于拍照与相册功能，关闭则无法使用此功能").setNegativeButton("关闭", (dialog1, which) -> dialog1.cancel()).setPositiveButton("授权", (dialog12, which) -> {
                        dialog12.cancel();
                        SetPermissions();
                    }).show();
                } else {
                    dialog.dismiss();
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

                    paizhao_filename = Tools.getFileCurrDateStr() + "_paizhao.png";
                    // The photo goes into the app work directory under a name built from the
                    // current time, so each capture gets a fresh file name.
                    File paizhaofile = new File(Tools.getApplicationWorkDirectory(), paizhao_filename);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The file is passed as a content URI from FileUtil, and the read-grant flag
                    // lets the camera app use it.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(jingjia_shouhuo_Activity.this, paizhaofile));
                    jingjia_shouhuo_Activity.this.startActivityForResult(intent, 1000);
                }

            }

            @Override
            public void onRightClick(Dialog dialog) {
                dialog.dismiss();
                // Gallery picking needs no camera permission and returns as request 1001.
                Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                jingjia_shouhuo_Activity.this.startActivityForResult(intent2, 1001);
            }
        }).show();
    }

    /**
     * Builds read-only thumbnails from a stored record. imgurls and imgnormalurls are
     * comma-separated lists paired by index: for "a.jpg,b.jpg", thumbnail 1 loads imgurls[1] and
     * tapping it opens normalUrls[1]. Any exception ends the loop silently and keeps the views
     * added so far.
     */
    private void setImgView(WuZiBase wuZiBase) {
        try {
            // Only a record with normal-size URLs is shown; the amount field is then locked and
            // shows the stored amount followed by the yuan sign.
            if (wuZiBase.imgnormalurls != null) {
                shijijine_et.setEnabled(false);
                shijijine_et.setText(wuZiBase.real_jiaoyimoney + "元");
                String imgurls = wuZiBase.imgurls;
                String[] imgUrls = imgurls.split(",");
                String imgnormalurls = wuZiBase.imgnormalurls;
                String[] normalUrls = imgnormalurls.split(",");
                for (int i = 0; i < imgUrls.length; i++) {
                    String path = imgUrls[i];
                    final View imgView = LayoutInflater.from(this).inflate(R.layout.fabubaojia_img_view, null);
                    ImageView img_suolue;
                    ImageView shanchu;

                    img_suolue = imgView.findViewById(R.id.img_suolue);
                    shanchu = imgView.findViewById(R.id.shanchu);
                    // Stored images cannot be deleted, so the delete icon is hidden.
                    shanchu.setVisibility(View.GONE);
                    imgView.setTag(wuZiBase);
                    Glide.with(this).load("https://app.example/" + path).placeholder(R.drawable.ease_default_image).into(img_suolue);
                    // The index is stored in the tag so the click listener opens the matching
                    // full-size URL.
                    img_suolue.setTag(i);
                    img_suolue.setOnClickListener(v -> {
                        int index = (int) img_suolue.getTag();
                        Intent intent = new Intent(this, ShowImgActivity.class);
                        intent.putExtra("path", normalUrls[index]);
                        startActivity(intent);
                    });
                    linImgs.addView(imgView);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds a removable thumbnail for a picked photo; the file is stored as the view tag so
     * removeview can find its list entry.
     */
    private void addImgView(Bitmap bitmap, File file) {
        final View imgView = LayoutInflater.from(this).inflate(R.layout.fabubaojia_img_view, null);
        ImageView img_suolue;
        ImageView shanchu;

        img_suolue = imgView.findViewById(R.id.img_suolue);
        shanchu = imgView.findViewById(R.id.shanchu);
        shanchu.setOnClickListener(v -> removeview(imgView));
        imgView.setTag(file);
        if (bitmap != null) {
            img_suolue.setImageBitmap(bitmap);
        }

        // File.equals compares paths, so picking the same gallery file twice is rejected. Camera
        // captures normally pass because each gets a new timestamped name.
        if (!imgFiles.contains(file)) {
            imgFiles.add(file);
            linImgs.addView(imgView);

        } else {
            Tools.ShowToast("已有图片，请删除在添加");
        }
    }

    //添加图片
    private void addimg() {
        ///动态添加图像控件
        final View addimgview = LayoutInflater.from(this).inflate(R.layout.fabubaojia_addimg_view, null);
        addimgview.setOnClickListener(view -> Mydialog_touxiang("选择图片来源", "拍照", "相册"));
        linImgs.addView(addimgview);
    }

    //删除图片
    private void removeview(View addimgview) {
        try {
            // Only photo thumbnails carry this listener, so the tag is always the File set in
            // addImgView.
            File file = (File) addimgview.getTag();
            if (imgFiles.contains(file)) {
                imgFiles.remove(file);
                linImgs.removeView(addimgview);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Sends the amount without the invoice list and reports to the same handler as setjiaoyi.
     */
    private void do_set_jiaoyi_realshouju(String ccid, String fpjy) {
        do_set_jiaoyi_realshouju do_ = new do_set_jiaoyi_realshouju();
        do_.ccid = ccid;
        do_.real_jiaoyimoney = fpjy;
        do_.dataHandler = setjiaoyiHandler;
        do_.RunDataAsync();
    }

    private void newuploadfiles(String ccid) {
        // Uploads every file in imgFiles under parent_id ccid with img_type "16".
        uploadfilesData data = new uploadfilesData();
        data.Params.put("parent_id", ccid);
        data.Params.put("img_type", "16");
        data.files = imgFiles;
        data.RunDataAsync();
    }

    private void do_get_jiaoyi_real(String ccid) {
        do_get_jiaoyi_real do_ = new do_get_jiaoyi_real();
        do_.ccid = ccid;
        do_.dataHandler = jiaoyi_realHandler;
        do_.RunDataAsync();
    }

    /**
     * The progress dialog opened here is closed in setjiaoyiHandler, whatever the outcome.
     */
    private void setjiaoyi(String ccid, String fpjy) {
        showProgressDialog("等待", "等待......");
        do_set_jiaoyi_real do_ = new do_set_jiaoyi_real();
        do_.ccid = ccid;
        do_.real_jiaoyimoney = fpjy;
        do_.fapiaoinfos = fapiaoinfos;
        do_.dataHandler = setjiaoyiHandler;
        do_.RunDataAsync();
    }

    private void setDaoHuo(String id) {
        // Marks the order with this id as delivered; the outcome is handled in daoHuoHandler.
        DoQueRenDaoHuo do_ = new DoQueRenDaoHuo();
        do_.isdaohuo = "1";
        do_.jiaoyiid = id;
        do_.dataHandler = daoHuoHandler;
        do_.RunDataAsync();
    }


    //提交确认对话框
    private void Mydialog_wanshan(String msg_title, String btn_left, String btn_right) {
        new MyDialog(jingjia_shouhuo_Activity.this, R.style.MyDialog, msg_title, btn_left, btn_right, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                // For category "7" at least one image is required; the upload is started and the
                // amount is submitted right after, both asynchronously, so neither waits for the
                // other.
                if ("7".equals(category_parentid)) {
                    if (imgFiles.size() > 0) {
                        newuploadfiles(ccid);
                        if (!isshouju) {
                            setjiaoyi(ccid, shijijine_et.getText().toString().trim());
                        } else {
                            setjiaoyi(ccid, shijijine_et.getText().toString().trim());
                        }
                    } else {
                        Tools.ShowToast("危废类必须上传一张图片");
                    }
                } else {
                    if (isshouju = false) {
                        setjiaoyi(ccid, shijijine_et.getText().toString().trim());
                    } else {
                        setjiaoyi(ccid, shijijine_et.getText().toString().trim());
                    }
                }
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // resultCode is not checked. For the camera, a cancelled capture usually leaves no file,
        // so the existence check below skips it.
        switch (requestCode) {
            case 1000://调用摄像头
                try {
                    if (Tools.getImageFileByName(this.paizhao_filename).exists()) {
                        int maxsize_h = Tools.dip2px(getApplicationContext(), 100f);//裁切成正方形
                        int maxsize_w = Tools.dip2px(getApplicationContext(), 100f);//裁切成正方形
                        Bitmap bmpPhoto = ImageUtils.compressBmpbyFile(Tools.getImageFileByName(this.paizhao_filename), maxsize_w, maxsize_h);
                        //重新对拍照图片文件进行保存
                        ImageUtils.compressBmpFile(Tools.getImageFileByName(this.paizhao_filename), Tools.getImageFileByName(this.paizhao_filename), 40);
                        // By now the file has been recompressed in place at quality 40, while the
                        // thumbnail was decoded from it before that, bounded to 100dp on each
                        // side.
                        if (bmpPhoto != null) {
                            // The limit is checked before adding; with four images already
                            // attached, break leaves the switch and the new photo is dropped.
                            if (imgFiles.size() == 4) {
                                Tools.ShowToast("最多添加4张图片");
                                break;
                            }
                            addImgView(bmpPhoto, Tools.getImageFileByName(this.paizhao_filename));
                        } else {
                            Tools.ShowToast("图片选择失败,请重试");
                        }
                    }
                } catch (Exception e) {
                    Tools.ShowToast("图片选择失败,请重试");
                }
                break;
            case 1001:
                if (intent != null) {

                    //无选择图片，返回
                    if (intent.getData() == null) {
                        break;
                    }
                    try {
                        // The picked content URI is resolved to a File, so gallery and camera
                        // images share the same list and upload path.
                        File fileFromURI = ImageUtils.getfileFromURI(this, intent.getData());
                        int maxsize_h = Tools.dip2px(getApplicationContext(), 100f);//裁切成正方形
                        int maxsize_w = Tools.dip2px(getApplicationContext(), 100f);//裁切成正方形
                        Bitmap bitmap = ImageUtils.compressBmpbyFile(fileFromURI.getAbsoluteFile(), maxsize_w, maxsize_h);
                        if (bitmap != null) {
                            if (imgFiles.size() == 4) {
                                Tools.ShowToast("最多添加4张图片");
                                break;
                            }
                            addImgView(bitmap, fileFromURI);
                        } else {
                            Tools.ShowToast("图片选择失败,请重试");
                        }
                    } catch (Exception e) {
                        // Here the exception text itself is shown, not the generic failure message
                        // used for the camera.
                        Tools.ShowToast(e.toString());
                    }
                }
                break;
            case 1002:
                if (intent != null) {
                    //添加发票对象
                    addNewFapiao((single_invoiceresult_info) intent.getSerializableExtra("invoiceResult"));
                }
                break;
            // Fills the amount and the receipt image fields from the result extras and shows
            // jingjia_tup; any exception is swallowed, keeping the fields set so far.
            case 1003:
                if (intent != null) {
                    try {
                        jingjia_tup.setVisibility(View.VISIBLE);
                        isshouju = true;
                        shijijine_et.setText(intent.getStringExtra("jine"));
                        bitmap = (Bitmap) intent.getParcelableExtra("bitmap");
                        files = (File) intent.getParcelableExtra("mfile");
                        LogUtil.i("ssstqq", String.valueOf(bitmap));
                        LogUtil.i("ssstqq", String.valueOf(files));
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }

    /**
     * arg1 of 0 means success, with obj holding a list of records; a null list is treated as
     * empty, and only the first record is displayed.
     */
    private Handler jiaoyi_realHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                List<WuZiBase> wbbJiBases = (List<WuZiBase>) msg.obj;
                if (wbbJiBases == null) wbbJiBases = new ArrayList<WuZiBase>();
                if (wbbJiBases.size() > 0) {
                    WuZiBase wuZiBase = wbbJiBases.get(0);
                    setImgView(wuZiBase);
                }
            } else {
                Tools.ShowToast("获取数据失败!");
            }
        }
    };
    /**
     * Success is arg1 greater than 0, which chains straight into the delivery confirmation for
     * dhid; otherwise obj is shown as the error text.
     */
    private Handler setjiaoyiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 > 0) {
                setDaoHuo(dhid);
            } else {
                Tools.ShowToast(msg.obj.toString());
            }
        }
    };

    /**
     * On arg1 of 0, obj is a JSON object whose "id" is parsed as an integer. For example "15"
     * counts as success and closes the screen after broadcasting the refresh action, while "0"
     * shows the "msg" text.
     */
    private Handler daoHuoHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                JSONObject object = (JSONObject) msg.obj;
                try {
                    String ccid = object.getString("id");
                    String msg1 = object.getString("msg");
                    if (Integer.parseInt(ccid) > 0) {
                        Tools.ShowToast("到货确认成功");
                        Tools.SendBroadCast(jingjia_shouhuo_Activity.this, "MARKET_ORDER_MANAGER_ACTIVITY_REFRESH_DATA");
                        finish();
                    } else {
                        Tools.ShowToast(msg1);
                    }
                } catch (JSONException e) {
                    PrintUtils.printStackTrace(e);
                }
            } else {
                Tools.ShowToast("到货确认失败!");
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes the top dialog opened by SetPermissions before the result is handled.
        closeDialogTop();
        //将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, jingjia_shouhuo_Activity.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Code 0 is the request code used by SetPermissions.
        if (requestCode == 0) {
            /**
             * 若是在权限弹窗中，用户勾选了'NEVER ASK AGAIN.'或者'不在提示',且拒绝权限。
             * 这时候，需要跳转到设置页面去，手动打开所需的权限。
             */
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                // When the user chose never to be asked again, the system dialog cannot be shown,
                // so this offers the app settings page instead.
                new AppSettingsDialog.Builder(this)
                        .setTitle("提示")
                        .setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好")
                        .setNegativeButton("不行")
                        .build()
                        .show();
            } else {
                new AlertDialog.Builder(this).setTitle("提示").setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能").setNegativeButton("关闭", (dialog, which) -> dialog.cancel()).setPositiveButton("授权", (dialog, which) -> {
                    dialog.cancel();
                    SetPermissions();
                }).show();
            }
        }
    }

    private void SetPermissions() {
        // Shows a top dialog explaining the request; onRequestPermissionsResult closes it.
        showDialogTopCamera();
        EasyPermissions.requestPermissions(this, "程序拍照需要获取相机权限，请授权给我们", 0, PermissionsUtils.PER_CAMERA);
    }

    /**
     * Appends a verified invoice, rejects it when one with the same data code and number already
     * exists, and resets the amount field to the invoice total. A null result is ignored.
     */
    private void addNewFapiao(single_invoiceresult_info info) {
        if (info != null) {

            try {
                for (single_invoiceresult_info allinfo : fapiaoinfos) {
                    if (allinfo.getInvoiceDataCode().equals(info.getInvoiceDataCode())
                            && allinfo.getInvoiceNumber().equals(info.getInvoiceNumber())) {
                        ToastUtils.showShort("请不要输入重复的发票");
                        return;
                    }
                }
                fapiaoinfos.add(info);
                // The total is summed again from scratch: totals "100.50" and "20" give 120.5.
                // Totals that cannot be parsed are skipped, and any amount the user typed is
                // overwritten.
                fpjehj = 0.0;
                for (single_invoiceresult_info mIJeg:fapiaoinfos){
                    try{
                        Double je = Double.valueOf(mIJeg.getTotalTaxSum());
                        fpjehj = fpjehj + je;
                    }catch (Exception e){

                    }
                }
                shijijine_et.setText(fpjehj.toString());

                View item = inflater.inflate(R.layout.lay_fapiaoinfo, null);
                TextView txtDelFapiao = item.findViewById(R.id.txt_delfapiao);
                TextView invoiceTypeName = item.findViewById(R.id.invoiceTypeName);
                TextView billingTime = item.findViewById(R.id.billingTime);
                TextView invoiceDataCode = item.findViewById(R.id.invoiceDataCode);
                TextView invoiceNumber_tv = item.findViewById(R.id.invoiceNumber_tv);
                TextView fpjym_tv = item.findViewById(R.id.fpjym_tv);
                TextView salesName = item.findViewById(R.id.salesName);
                TextView salesTaxpayerNum = item.findViewById(R.id.salesTaxpayerNum);
                TextView sum = item.findViewById(R.id.sum);
                invoiceTypeName.setText(info.getInvoiceTypeName());
                invoiceDataCode.setText(info.getInvoiceDataCode());
                billingTime.setText(info.getBillingTime());
                invoiceNumber_tv.setText(info.getInvoiceNumber());
                salesName.setText(info.getSalesName());
                salesTaxpayerNum.setText(info.getSalesTaxpayerNum());
                sum.setText(info.getTotalTaxSum());
                fpjym_tv.setText(info.getCheckCode());
                // The invoice object is stored as the tag so the delete dialog removes exactly
                // this entry.
                txtDelFapiao.setTag(info);
                txtDelFapiao.setOnClickListener(v -> {
                    try {
                        new MyDialog(this, R.style.MyDialog, "删除当前发票吗?", "确定", "取消", new MyDialog.DialogClickListener() {
                            @Override
                            public void onLeftBtnClick(Dialog dialog) {
                                // Removes the entry and its row, then rebuilds the total by the
                                // same rule used when adding.
                                single_invoiceresult_info data = (single_invoiceresult_info) v.getTag();
                                fapiaoinfos.remove(data);
                                lay_fapiaolist.removeView(item);
                                fpjehj = 0.0;
                                for (single_invoiceresult_info mIJeg:fapiaoinfos){
                                    try{
                                        Double je = Double.valueOf(mIJeg.getTotalTaxSum());
                                        fpjehj = fpjehj + je;
                                    }catch (Exception e){

                                    }
                                }
                                shijijine_et.setText(fpjehj.toString());
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightBtnClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onguanbiBtnClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
                    } catch (Exception ex) {
                        LogUtil.e(LogTag, ex.getMessage());
                    }
                });
                lay_fapiaolist.addView(item);

            } catch (Exception ex) {
                // Any exception is only logged; if it happens after the add, the invoice stays in
                // the list even when its row was not shown.
                LogUtil.e(LogTag, ex.getMessage());
            }

        }
    }
}

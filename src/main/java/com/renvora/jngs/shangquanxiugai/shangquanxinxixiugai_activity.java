/*
 * Edits an existing record that arrives as the Serializable extra "shangquandata". The record's
 * fields prefill the form. The user can change the area (returned by broadcast), the industry type
 * (activity result 10) and an avatar (camera code 2 or gallery code 1, then crop code 3, then Tiny
 * compression). Submitting validates the form and sends setchuangjianshangquanData asynchronously;
 * chuangjianHandler then finishes, or chains uploadfilesData when a compressed image is queued in
 * files_sqtx, whose reply reaches shangquantouxiangHandler. Fields such as suozaidiid,
 * hangyeleixingid, sqtx_filename and sqtx_caijian_file carry values between these separate
 * callbacks.
 */
package com.renvora.jngs.shangquanxiugai;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renvora.jngs.activity.Web_public_Activity;
import com.renvora.jngs.chuangjianshangquan.setchuangjianshangquanData;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.diquxuanze.ActivityCollector;
import com.renvora.jngs.diquxuanze.Diquxuanze_main_activity;
import com.renvora.jngs.diquxuanze.singlediquItem;
import com.renvora.jngs.hangyeleixing.Hangyeleixing_list_Activity;
import com.renvora.jngs.hangyeleixing.singlehangyeleixingdata;
import com.renvora.jngs.shangquanrenzheng.uploadfilesData;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.dialog.DialogTwoListener;
import com.renvora.plat.dialog.TitleMsgDialog;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdnysqclient.R;
import com.xiaweizi.cornerslibrary.CornersProperty;
import com.xiaweizi.cornerslibrary.RoundCornersTransformation;
import com.zxy.tiny.Tiny;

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
 * Implements EasyPermissions.PermissionCallbacks so that camera-permission results forwarded from
 * onRequestPermissionsResult land in onPermissionsGranted and onPermissionsDenied below.
 */
public class shangquanxinxixiugai_activity extends AbstractCwdtActivity_toolbar implements EasyPermissions.PermissionCallbacks {

    private CheckBox yonghuxieyi_checkbox;
    private TextView hangyeleixing_text;
    private TextView yonghuxieyi_text;
    private TextView tijiao_text;
    private LinearLayout hangyeleixing_l;

    /**
     * Assigned only inside setPicToView, which saves the bitmap under this name and reads it back.
     */
    private String touxiangfile = "";

    /**
     * diquReceiver is registered for this exact action string and compares it again in onReceive,
     * so only broadcasts carrying this action update the area.
     */
    private String DIQUDATA = "DAQUDATA";
    /**
     * Stays empty until request code 10 returns a choice; submit sends it as sq_leibie without
     * checking it, so an untouched form sends an empty value.
     */
    private String hangyeleixingid = "";
    /**
     * Seeded from the record in InitApplication and overwritten by diquReceiver; submit refuses to
     * proceed while it is empty.
     */
    private String suozaidiid = "";
    private String suozaidiname = "";

    private ImageView touxiang_img;

    private EditText qiyejiancheng_edit;
    private EditText shangquanmingcheng_edit;
    private TextView suozaidi_text;
    private EditText shangquanjianjie_edit;
    private LinearLayout suozaidi_l;

    private String sq_id = "";
    private ImageView tianjia_img;
    //商圈图片
    private String sqtx_filename = "";
    //商圈图片裁剪
    private File sqtx_caijian_file;
    //图片文件集合
    private ArrayList<File> files_sqtx = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shangquanxinxixiugai_activity);
        PrepareComponents();
        InitApplication();
    }


    private void InitApplication() {
        //获取数据
        Bundle bundle = this.getIntent().getExtras();
        // Without extras, a toast is shown and finish is requested.
        if (bundle != null) {
            shangquandata = (singleshangquandata) bundle.getSerializable("shangquandata");
        } else {
            Tools.ShowToast("信息读取失败，请返回重试！");
            finish();
        }

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this screen.
        registerBoradcastReceiver();
        SetAppTitle("商圈修改");
        qiyejiancheng_edit = (EditText) findViewById(R.id.qiyejiancheng_edit);
        shangquanmingcheng_edit = (EditText) findViewById(R.id.shangquanmingcheng_edit);
        shangquanjianjie_edit = (EditText) findViewById(R.id.shangquanjianjie_edit);
        hangyeleixing_l = (LinearLayout) findViewById(R.id.hangyeleixing_l);
        hangyeleixing_text = (TextView) findViewById(R.id.hangyeleixing_text);
        suozaidi_text = (TextView) findViewById(R.id.suozaidi_text);
        touxiang_img = (ImageView) findViewById(R.id.touxiang_img);
        tianjia_img = (ImageView) findViewById(R.id.tianjia_img);
        yonghuxieyi_checkbox = (CheckBox) findViewById(R.id.yonghuxieyi_checkbox);
        tijiao_text = (TextView) findViewById(R.id.tijiao_text);
        yonghuxieyi_text = (TextView) findViewById(R.id.yonghuxieyi_text);

        // sq_id and the area id and name copied here are what submit sends, unless the user
        // changes them.
        sq_id = shangquandata.id;
        shangquanmingcheng_edit.setText(shangquandata.sq_name);
        suozaidi_text.setText(shangquandata.sq_address);
        suozaidiid = shangquandata.sq_addressid;
        suozaidiname = shangquandata.sq_address;
        shangquanjianjie_edit.setText(shangquandata.sq_jianjie);
        qiyejiancheng_edit.setText(shangquandata.sq_jiancheng);

        // A non-empty suolv_img is appended to the server base path and loaded with rounded
        // corners, with the add icon hidden; an empty value shows the add icon instead.
        if(!"".equals(shangquandata.suolv_img)){
            tianjia_img.setVisibility(View.GONE);
            String imgUrl ="https://app.example/"+shangquandata.suolv_img;
            CornersProperty cornersProperty = new CornersProperty();

            cornersProperty.setCornersRadius(Tools.dip2px(this, 500));
            cornersProperty.setCornersType(CornersProperty.CornerType.ALL);
            RoundCornersTransformation roundCornersTransformation = new RoundCornersTransformation(this, cornersProperty);//圆角图片
            Glide.with(this).load(imgUrl).transform(roundCornersTransformation).into(touxiang_img);
            tianjia_img.setVisibility(View.GONE);
        }else{
            tianjia_img.setVisibility(View.VISIBLE);
        }

        // setCompoundDrawables uses the drawable's bounds as given, so an explicit 18 dp square is
        // set first; without bounds the checkbox icon would not be drawn.
        Drawable drawable = getResources().getDrawable(R.drawable.yonghuxieyi_checkbox);
        drawable.setBounds(0, 0, Tools.dip2px(getApplicationContext(), 18), Tools.dip2px(getApplicationContext(), 18));
        yonghuxieyi_checkbox.setCompoundDrawables(drawable, null, null, null);
        // Starts unchecked on every visit, so the user must tick the agreement again before each
        // submit.
        yonghuxieyi_checkbox.setChecked(false);
        setListener();


    }

    private void setListener() {
        // Caps the abbreviation field at four characters by trimming input as soon as it grows
        // past that.
        qiyejiancheng_edit.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;  //重新输入的数
            private int selectionStart; //开始光标位置
            private int selectionEnd;   //结束光标位置
            private boolean isEdit = true;

            //在输入之前
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            //输入时
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            //输入之后
            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = qiyejiancheng_edit.getSelectionStart();
                selectionEnd = qiyejiancheng_edit.getSelectionEnd();

                // temp holds the full text from onTextChanged. For example, typing a fifth
                // character into "abcd" with the cursor at 5 calls delete(4, 5), which leaves
                // "abcd". setText fires this watcher again, but the length is now 4, so the branch
                // is skipped.
                if (temp.length() > 4) {
                    Toast.makeText(shangquanxinxixiugai_activity.this, "超过字数限制", Toast.LENGTH_SHORT).show();

                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    qiyejiancheng_edit.setText(s);
                    qiyejiancheng_edit.setSelection(tempSelection);
                }
            }
        });
        // Checks run in order (owner id against usr_id, name, abbreviation, area id, agreement
        // box), and the first failure shows a toast and stops without contacting the server.
        tijiao_text.setOnClickListener(view -> {
            if(!Const.gz_userinfo.id.equals(shangquandata.usr_id)){
                Tools.ShowToast("您不是此商圈的管理者无法进行修改！");
                return;
            }
            if (TextUtils.isEmpty(shangquanmingcheng_edit.getText())) {
                Tools.ShowToast("请填写您的商圈名称！");
                return;
            }

            if (TextUtils.isEmpty(qiyejiancheng_edit.getText())) {
                Tools.ShowToast("请填写您企业简称！");
                return;
            }

            if (suozaidiid.equals("")) {
                Tools.ShowToast("请选择您的所在地！");
                return;
            }

            if (!yonghuxieyi_checkbox.isChecked()) {
                Tools.ShowToast("请同意用户协议！");
                return;
            }

            chuangjianshangquandata();
        });

        // Tapping the avatar opens the source picker, which may instead ask for storage access
        // first; see Mydialog_touxiang.
        touxiang_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Mydialog_touxiang("选择头像来源", "拍照", "相册");
            }
        });
        suozaidi_l = (LinearLayout) findViewById(R.id.suozaidi_l);
        suozaidi_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without a result code; the chosen area comes back through diquReceiver
                // as a broadcast, not through onActivityResult.
                Intent intent = new Intent(shangquanxinxixiugai_activity.this, Diquxuanze_main_activity.class);
                shangquanxinxixiugai_activity.this.startActivity(intent);
            }
        });
        hangyeleixing_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(shangquanxinxixiugai_activity.this, Hangyeleixing_list_Activity.class);
                // Request code 10 is handled in onActivityResult, which reads the "datas" extra.
                shangquanxinxixiugai_activity.this.startActivityForResult(intent, 10);
            }
        });
        yonghuxieyi_text.setOnClickListener(view -> {
            Intent intent = new Intent(this, Web_public_Activity.class);
            intent.putExtra("TITLE", "商圈协议");
            intent.putExtra("URL", "https://app.example/help/shangquanxieyi.html");
            startActivity(intent);
        });
    }

    /**
     * arg1 of 0 is treated as success. With no queued image, the progress dialog closes and the
     * screen finishes. Otherwise the dialog stays open and the upload is chained using the
     * record's id.
     */
    private Handler chuangjianHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.arg1 == 0) {
                String responseString = (String) message.obj;
                if (files_sqtx.size() == 0) {
                    closeProgressDialog();
                    Tools.ShowToast("商圈信息修改成功，请前往我的商圈查看！");
                    finish();
                } else {
                    uploadfiles_sqtx(shangquandata.id);
                }
            } else {
                closeProgressDialog();
                Tools.ShowToast("商圈修改失败，返回重试！");
            }
        }
    };
    /**
     * Sends the queued file with parent_id set to the record id and img_type "5". The open
     * progress dialog is reused by changing its message, and the reply goes to
     * shangquantouxiangHandler.
     */
    private void uploadfiles_sqtx(String sid){
        setProgressMessage("头像上传中...");
        //上传图片
        HashMap<String, String> params = new HashMap<>();
        params.put("parent_id", sid);
        params.put("img_type", "5");
        uploadfilesData dataclass = new uploadfilesData();
        dataclass.dataHandler = shangquantouxiangHandler;
        dataclass.files = files_sqtx;
        dataclass.Params = params;
        dataclass.RunDataAsync();
    }
    /**
     * Builds the request from the current form text and from the state fields; the address sent is
     * suozaidiname, either as seeded from the record or as set by the receiver.
     */
    private void chuangjianshangquandata() {
        showProgressDialog("", "信息修改中，请稍后...");
        setchuangjianshangquanData dataclass = new setchuangjianshangquanData();
        dataclass.sq_name = shangquanmingcheng_edit.getText().toString();
        dataclass.sq_leibie = hangyeleixingid;
        dataclass.sq_id = sq_id;
        dataclass.sq_address = suozaidiname;
        dataclass.sq_addressid = suozaidiid;
        dataclass.sq_jiancheng = qiyejiancheng_edit.getText().toString();
        dataclass.sq_jianjie = shangquanjianjie_edit.getText().toString();

        dataclass.dataHandler = chuangjianHandler;
        dataclass.RunDataAsync();
    }
    /**
     * Runs only after the record update has already succeeded, so every branch finishes the
     * screen. A JSON parse failure or a nonzero arg1 shows the same toast saying only the avatar
     * upload failed.
     */
    private Handler shangquantouxiangHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            closeProgressDialog();
            if (message.arg1 == 0) {
                String responseString = (String) message.obj;
                try {
                    JSONObject obj = new JSONObject(responseString);
                    JSONArray arrays = obj.getJSONArray("result");
                    // The first element of the "result" array must be a string; otherwise the
                    // resulting exception escapes this catch, which handles only JSONException.
                    String url = (String) arrays.get(0);
                    Tools.ShowToast("商圈信息修改成功，请前往我的商圈查看！");
                    finish();
                } catch (JSONException e1) {
                    PrintUtils.printStackTrace(e1);
                    Tools.ShowToast("商圈信息修改成功，头像上传出错，可重新上传头像！");
                    finish();
                }
            } else {
                Tools.ShowToast("商圈信息修改成功，头像上传出错，可重新上传头像！");
                finish();
            }
        }
    };

    /**
     * Replaced by the deserialized extra in InitApplication; this default instance is used only
     * when no extras arrived.
     */
    private singleshangquandata shangquandata = new singleshangquandata();
    /**
     * Reads a singlediquItem from the "datas" extra. The update runs only when city_name is
     * non-null. The id comes from the item, but the displayed and sent name is built from
     * ActivityCollector.cityname.sheng plus shi.
     */
    private BroadcastReceiver diquReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DIQUDATA)) {
                singlediquItem singlediqu = (singlediquItem) intent.getExtras().get("datas");
                if (singlediqu.city_name != null) {
                    suozaidiid = singlediqu.areaid;
                    suozaidiname = ActivityCollector.cityname.sheng + ActivityCollector.cityname.shi;
                    suozaidi_text.setText(suozaidiname);
                }
            }

        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(DIQUDATA);
        // Registration goes through ReceiverUtils.registerReceiverCompat rather than
        // registerReceiver directly.
        ReceiverUtils.registerReceiverCompat(this, diquReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, mirroring the registration in InitApplication.
        unregisterReceiver(diquReceiver);

        super.onDestroy();
    }

    /**
     * On API 30 and above without all-files access, a tap only asks for that access and shows no
     * picker, so the user must tap again afterwards. Otherwise the left button takes a photo and
     * the right button picks from the gallery.
     */
    private void Mydialog_touxiang(String str_title, String p_str1, String p_str2) {
        if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
            PermissionsUtils.getExternalStorageManager(this);
        } else {
            new TitleMsgDialog(this, str_title, "程序需要使用您的相机和相册功能，用于添加图像", p_str1, p_str2, new DialogTwoListener() {
                @Override
                public void onLeftClick(Dialog dialog) {
                    dialog.dismiss();
                    // With the camera permission missing, the permission is requested and nothing
                    // else happens; onPermissionsGranted is empty, so the user has to choose the
                    // camera again after granting.
                    if (!EasyPermissions.hasPermissions(shangquanxinxixiugai_activity.this, PermissionsUtils.PER_CAMERA)) {
                        setPerCamera();
                        return;
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The name is kept in a field because case 2 must rebuild the file path after
                    // the camera returns; the file is handed to the camera as a content URI from
                    // FileUtil with read access granted.
                    sqtx_filename = Tools.getFileCurrDateStr() + "_sqtx.png";
                    File out = new File(Tools.getApplicationWorkDirectory(), sqtx_filename);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(shangquanxinxixiugai_activity.this, out));
                    shangquanxinxixiugai_activity.this.startActivityForResult(intent, 2);

                }

                @Override
                public void onRightClick(Dialog dialog) {
                    dialog.dismiss();
                    // Result code 1 passes the picked image URI straight to startPhotoZoom.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    shangquanxinxixiugai_activity.this.startActivityForResult(intent, 1);
                }
            }).show();
        }

    }

    /**
     * Shows the top explanation dialog, then requests the camera permission with request code 0;
     * onRequestPermissionsResult closes that dialog.
     */
    private void setPerCamera() {
        showDialogTopCamera();
        EasyPermissions.requestPermissions(this, "程序拍照需要获取相机权限，请授权给我们", 0, PermissionsUtils.PER_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        closeDialogTop();
        // EasyPermissions sorts the results and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only request code 0 is handled. A permanent denial offers the system settings screen,
        // while an ordinary denial offers a retry that calls setPerCamera again.
        switch (requestCode) {
            case 0:
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this).setTitle("提示")
                            .setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                            .setPositiveButton("好")
                            .setNegativeButton("不行")
                            .build().show();
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                            .setNegativeButton("关闭", (dialog, which) -> dialog.cancel())
                            .setPositiveButton("授权", (dialog, which) -> {
                                dialog.cancel();
                                setPerCamera();
                            })
                            .show();
                }
                break;
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is never checked, so a cancelled activity is filtered only by a null data
        // Intent (codes 1 and 10) or by a missing file (codes 2 and 3).
        switch (requestCode) {
            case 1: // 相册
                try {
                    if (data != null) {
                        startPhotoZoom(data.getData());
                    }
                } catch (Exception e) {
                    Tools.ShowToast(e.toString());
                }
                break;
            case 10: //行业类型回调
                try {
                    if (data != null) {
                        // The picked item's name is displayed and its id is stored for the next
                        // submit.
                        singlehangyeleixingdata singlehangyeleixingdata = (singlehangyeleixingdata) data.getExtras().get("datas");

                        hangyeleixing_text.setText(singlehangyeleixingdata.leixing_name);
                        hangyeleixingid = singlehangyeleixingdata.id;
                    }
                } catch (Exception e) {
                    Tools.ShowToast(e.toString());
                }
                break;

            case 2: // 启用照相机
                try {
                    // The captured file is looked up again by the name saved before launching the
                    // camera, and cropping starts only if that file exists.
                    File fp = Tools.getImageFileByName(sqtx_filename);
                    if (fp.exists()) {
                        startPhotoZoom(FileUtil.getUriForFile(this, fp));
                    }
                } catch (Exception e) {
                    Tools.ShowToast(e.toString());
                }
                break;

            // The cropped file is compressed asynchronously at quality 95. On success it replaces
            // any queued file and is shown rounded. In every outcome the temporary crop file is
            // deleted.
            case 3: // 获取裁剪后的图片
                try {
                    if (sqtx_caijian_file.exists()) {
                        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                        options.quality = 95;
                        Tiny.getInstance().source(sqtx_caijian_file).asFile().withOptions(options).compress((boolean isSuccess, String outfile, Throwable t) -> {
                            if (isSuccess) {
                                files_sqtx.clear();
                                File fp = new File(outfile);
                                files_sqtx.add(fp);
                                CornersProperty cornersProperty = new CornersProperty();

                                cornersProperty.setCornersRadius(Tools.dip2px(this, 500));
                                cornersProperty.setCornersType(CornersProperty.CornerType.ALL);
                                RoundCornersTransformation roundCornersTransformation = new RoundCornersTransformation(this, cornersProperty);//圆角图片
                                Glide.with(this).load(fp).transform(roundCornersTransformation).into(touxiang_img);
                            } else {
                                Tools.ShowToast("图片添加失败，请重新选择。");
                            }
                            try {
                                sqtx_caijian_file.delete();
                            } catch (Exception e) {
                            }
                        });
                    } else {
                        // No cropped file means the user backed out, so the add icon is shown
                        // again.
                        Tools.ShowToast("未选择图像");
                        tianjia_img.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Tools.ShowToast(e.toString());
                }
                break;
            case 1145: // 权限授权
                try {
                    // Request code 1145 re-runs the storage-access check instead of opening the
                    // picker.
                    PermissionsUtils.getExternalStorageManager(this);
                } catch (Exception e) {
                    Tools.ShowToast(e.toString());
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 启动系统裁剪，裁剪结果文件以当前日期命名
     */
    public void startPhotoZoom(Uri uri) {

        // The output file is kept in sqtx_caijian_file so that case 3 can find it. Above API 29 it
        // is created with createCaiJianImageFile; otherwise it is resolved with
        // getImageFileByName.
        String str_fn = Tools.getFileCurrDateStr() + "_sqtxcaijian.png";
        if (Build.VERSION.SDK_INT > 29) {
            sqtx_caijian_file = Tools.createCaiJianImageFile(str_fn);
        } else {
            sqtx_caijian_file = Tools.getImageFileByName(str_fn);
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sqtx_caijian_file));
        intent.putExtra("return-data", false);

        startActivityForResult(intent, 3);
    }

    private void setPicToView(Intent picdata) {
        // Reads an inline "data" bitmap from the result, saves it as a PNG, then shows a copy
        // rounded with a 300 px radius as the avatar background.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");

            //保存文件
            touxiangfile = "touxiang_" + Tools.getFileCurrDateStr() + ".png";
            saveBitmap(photo, Tools.getImageFileByName(touxiangfile));

            //圆角头像
            photo = ImageUtils.getRoundedCornerBitmap(photo, 300.0f);

            BitmapDrawable bdContent = new BitmapDrawable(photo);

            touxiang_img.setBackgroundDrawable(bdContent);
            // This list is local to the method, so the file added here is never placed in
            // files_sqtx and is not uploaded by submit.
            ArrayList<File> files = new ArrayList<File>();
            File file = Tools.getImageFileByName(touxiangfile);
            if (file != null) {
                files.add(file);
                Tools.ShowToast("头像添加成功");
            }
        }
    }

    /**
     * Writes the bitmap as a PNG; the quality argument of 100 has no effect for PNG, and an
     * IOException is only logged, leaving a partial or missing file.
     */
    public void saveBitmap(Bitmap bitmap, File fitmap) {
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(fitmap);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}

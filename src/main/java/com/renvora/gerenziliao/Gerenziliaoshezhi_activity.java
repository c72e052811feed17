/*
 * Runs the profile editing screen: it loads the signed-in user's profile from the UC service, lets
 * the user change nickname, email, sex, tag, region and avatar, and saves the changes back. Saving
 * checks the nickname, the sex field and the email, asks for confirmation, then gets a UC token
 * and sends the update. An avatar moves through a gallery or camera result, a system crop and an
 * upload, with the crop file and URIs kept in fields between these calls. Region choices come back
 * as a broadcast, not as an activity result. The global Const.gz_userinfo and the stored
 * "userinfo_gz" entry are updated after successful saves.
 */
package com.renvora.gerenziliao;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.activity.MyDialog_xingbie;
import com.renvora.jngs.activity.single_gz_userinfo_data;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.diquxuanze.ActivityCollector;
import com.renvora.jngs.diquxuanze.Diquxuanze_main_activity;
import com.renvora.jngs.diquxuanze.singlediquItem;
import com.renvora.jngs.util.FileUtil;
import com.renvora.jngs.util.UserUtils;
import com.renvora.jngs.yonghubiaoqian.Yonghubiaoqian_main_Activity;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.dialog.DialogTwoListener;
import com.renvora.plat.dialog.TitleMsgDialog;
import com.renvora.plat.util.HttpHelper;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.citiao.utils.ButtonUtils;
import com.renvora.sdny.homett.uc.controller.GetUcUserInfo;
import com.renvora.sdny.homett.uc.controller.UpLoadFile;
import com.renvora.sdny.homett.uc.controller.UpdateUcUserInfo;
import com.renvora.sdny.homett.uc.controller.uploadAvatar;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.homett.uc.domain.UcUserInfo;
import com.renvora.sdny.homett.uc.listener.UcTokenListener;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;
import com.xiaweizi.cornerslibrary.CornersProperty;
import com.xiaweizi.cornerslibrary.RoundCornersTransformation;

import java.io.File;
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
 * Implements the EasyPermissions callbacks so that permission results forwarded from
 * onRequestPermissionsResult come back to onPermissionsGranted or onPermissionsDenied, keyed by
 * request code 0 for the camera and 1 for storage.
 */
public class Gerenziliaoshezhi_activity extends BaseAppCompatActivity implements
        EasyPermissions.PermissionCallbacks {

    private ImageView touxiang_img;
    private LinearLayout genghuantouxiang, diqu_l, biaoqian_l, xingbie_l;
    private TextView xingbie_text, diqu_text, biaoqian_text, tvPhone;
    private EditText nicheng_edit, jianjie_edit, youxiang_edit, qq_edit;

    /**
     * diquReceiver is registered for this action string and matches on it, so a region broadcast
     * must use this exact value to reach this screen.
     */
    private final String DIQUDATA = "DAQUDATA";

    // 性别选择：1 女 0男
    private String sex = "";
    /**
     * Filled from the tag picker result (request code 4); oldUpdate only checks whether it is
     * non-empty.
     */
    private String biaoqianid = "";
    /**
     * Both region fields are written only by diquReceiver; oldUpdate copies diquname into
     * yonghudata.usr_diqu.
     */
    private String diquid = "";
    private String diquname = "";

    /**
     * Crop state is set by startCrop and read in onActivityResult case 3, which revokes the URI
     * grants and uploads the file. These fields must survive between the two calls.
     */
    private File mCropHeadFile;
    private Uri mCropOutputUri;
    private Uri mCropInputUri;

    /**
     * Collects the edited values in oldUpdate before setuserinfoData hands it to the async task.
     */
    private final single_gz_userinfo_data yonghudata = new single_gz_userinfo_data();

    /**
     * The order matters here. Views must be looked up before the async profile load writes into
     * them, and initData must set up right_btn before setListener attaches the save handler. Both
     * receivers registered here are unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gerenziliaoshezhi_activity);
        initView();
        initData();
        initReceiver();
        getUcUserData();
        registerBoradcastReceiver();
        setListener();
    }

    /**
     * Listens for the logout broadcast so this page closes when the user logs out elsewhere.
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_LOGOUT_SUCCESS");
        ReceiverUtils.registerReceiverCompat(this, boradcastReceiver, intentFilter);
    }

    private final BroadcastReceiver boradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only admits this one action, so any broadcast delivered here has a
            // non-null action that passes this check.
            if (intent.getAction().equals("BROADCAST_LOGOUT_SUCCESS")) {
                Gerenziliaoshezhi_activity.this.finish();
            }
        }
    };
    /**
     * Loads the profile asynchronously and fills the fields in the success callback. A null parsed
     * response shows the API message as a toast, and a request failure shows it in a dialog.
     */
    private void getUcUserData() {
        new GetUcUserInfo().ucTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                UcUserInfo ucUserInfo = ((GetUcUserInfo) apiUtil).mResponse;
                if (ucUserInfo != null) {
                    nicheng_edit.setText(ucUserInfo.getNickName());
                    youxiang_edit.setText(ucUserInfo.getEmail());
                    tvPhone.setText("手机号：" + ucUserInfo.getPhonenumber());
                    // The raw UC value is kept in sex, so the save check passes without a new
                    // choice. Any non-empty value other than "0" or "1" shows 未知 but still counts
                    // as chosen.
                    sex = ucUserInfo.getSex();
                    if("0".equals(sex)){
                        xingbie_text.setText("男");
                    }else if("1".equals(sex)){
                        xingbie_text.setText("女");
                    }else {
                        xingbie_text.setText("未知");
                    }
                    // 头像：优先UC头像，其次本地缩略图，否则默认图
                    if (StringUtils.isNotEmpty(ucUserInfo.getAvatar())) {
                        showHeadImg("https://uc.example/" + ucUserInfo.getAvatar());
                    } else if (StringUtils.isNotEmpty(Const.gz_userinfo.usrheaderslt)) {
                        showHeadImg("https://app.example/" + Const.gz_userinfo.usrheaderslt);
                    } else {
                        touxiang_img.setImageResource(R.drawable.touxiang_gerenziliao_xiao);
                    }
                } else {
                    Tools.ShowToast(apiUtil.getMsg());
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                showInfoFialog(apiUtil.getMsg());
            }
        });
    }

    // 加载控件
    private void initView() {
        // Every view looked up here is used by listeners and callbacks, so this must run before
        // setListener and before getUcUserData returns.
        touxiang_img = findViewById(R.id.touxiang_img);

        genghuantouxiang = findViewById(R.id.genghuantouxiang);
        diqu_l = findViewById(R.id.diqu_l);
        biaoqian_l = findViewById(R.id.biaoqian_l);
        tvPhone = findViewById(R.id.usr_phone);

        diqu_text = findViewById(R.id.diqu_text);
        biaoqian_text = findViewById(R.id.biaoqian_text);
        xingbie_l = findViewById(R.id.xingbie_l);
        xingbie_text = findViewById(R.id.xingbie_text);

        nicheng_edit = findViewById(R.id.nicheng_edit);
        jianjie_edit = findViewById(R.id.jianjie_edit);
        youxiang_edit = findViewById(R.id.youxiang_edit);
        qq_edit = findViewById(R.id.qq_edit);
    }

    /**
     * 加载数据 initData
     */
    private void initData() {
        // right_btn is used on the next lines, so PrepareComponents must run first to set up the
        // title bar.
        PrepareComponents();
        SetAppTitle("个人资料");
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("保存");

    }

    /**
     * Sends the uploaded file's relative path to UC as the new avatar. Success does nothing
     * because setUcPicToView has already shown the preview. Failure shows a dialog.
     */
    private void uploadAvatar(String url) {//往uc更新
        new uploadAvatar(url).ucpost(new ApiListener() {

            @Override
            public void success(ApiUtil apiUtil) {
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                showInfoFialog("上传图片失败");
            }
        });
    }

    private void showHeadImg(String url) {
        CornersProperty leftProperty = new CornersProperty(); // 初始化
        // A 500dp radius is far larger than the avatar view, so every corner is fully rounded and
        // the image shows as a circle or pill shape.
        leftProperty.setCornersRadius(Tools.dip2px(this, 500)); // 圆角弧度
        leftProperty.setCornersType(CornersProperty.CornerType.ALL); // 设置需要设置圆角的位置

        RoundCornersTransformation leftTransformation = new RoundCornersTransformation(this, leftProperty);

        Glide.with(this)
                .load(url)
                .transform(leftTransformation)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(touxiang_img);
    }

    /**
     * 设置监听
     * setListener
     */
    private void setListener() {
        // Checks run in order: nickname, then sex, then email, and the first empty one shows a
        // dialog and stops. The nickname and email are captured here, before the confirmation, so
        // edits made while the dialog is open are not saved.
        right_btn.setOnClickListener(view -> {
            String nicheng = nicheng_edit.getText().toString();
            String email = youxiang_edit.getText().toString();
            if (StringUtils.isEmpty(nicheng)) {
                showInfoFialog("请填写姓名");
                return;
            }
            if (StringUtils.isEmpty(sex)) {
                showInfoFialog("请选择性别");
                return;
            }
            if (StringUtils.isEmpty(email)) {
                showInfoFialog("请填写邮箱号");
                return;
            }
            MyDialog mDialog = new MyDialog(Gerenziliaoshezhi_activity.this,
                    R.style.MyDialog, "是否确认保存资料信息？", "保存", "取消",
                    new MyDialog.DialogClickListener() {

                        @Override
                        public void onRightBtnClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onLeftBtnClick(Dialog dialog) {
                            dialog.dismiss();
                            showProgressDialog("修改中，请稍后");
                            updateUserInfo(nicheng, email);
                        }

                        @Override
                        public void onguanbiBtnClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
            // The dialog cannot be closed by touching outside or pressing back, so the user must
            // pick a button.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            mDialog.show();

        });
        nicheng_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Calling setText below fires this watcher again, but the second pass sees exactly
                // 8 characters and stops. For example, typing "abcdefghi" becomes "abcdefgh" with
                // the cursor at the end. The length counts UTF-16 units.
                String content = nicheng_edit.getText().toString();
                if (content.length() > 8) {
                    Tools.ShowToast("姓名不可超过8字！");
                    content = content.subSequence(0, 8) + "";
                    nicheng_edit.setText(content);
                    nicheng_edit.setSelection(nicheng_edit.getText().toString()
                            .length());
                }
            }
        });
        jianjie_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Works like the nickname watcher with a 30-character limit. A 31-character paste
                // is cut to its first 30 characters and the cursor moves to the end.
                String content = jianjie_edit.getText().toString();
                if (content.length() > 30) {
                    Tools.ShowToast("个人简介不可超过30字！");
                    content = content.subSequence(0, 30) + "";
                    jianjie_edit.setText(content);
                    jianjie_edit.setSelection(jianjie_edit.getText().toString()
                            .length());
                }
            }
        });
        // The left button of the source dialog opens the camera and the right button opens the
        // gallery.
        genghuantouxiang.setOnClickListener(view -> Mydialog_touxiang("选择头像来源", "拍照", "相册"));
        xingbie_l.setOnClickListener(view -> myDialogXingbie());
        biaoqian_l.setOnClickListener(view -> {
            Intent intent = new Intent(Gerenziliaoshezhi_activity.this,
                    Yonghubiaoqian_main_Activity.class);
            // Request code 4 is read in onActivityResult, which takes the tag name and id from the
            // result extras.
            startActivityForResult(intent, 4);
        });
        diqu_l.setOnClickListener(view -> {
            Intent intent = new Intent(
                    Gerenziliaoshezhi_activity.this,
                    Diquxuanze_main_activity.class);
            // Started without a request code because the region choice comes back through the
            // DIQUDATA broadcast that diquReceiver handles.
            startActivity(intent);
        });

        // Opens an account cancellation web page instead of cancelling in the app.
        findViewById(R.id.tv_del_account).setOnClickListener(v -> {//注销账号

            delAccountDialog( );

        });
        findViewById(R.id.tv_upload_grxx).setOnClickListener(v -> {//个人信息上传入口
            uploadDialog();

        });


    }

    /**
     * The token check's outcome arrives through the listener given to UcTokenUtils. On success, UC
     * receives the nickname, the email and the sex field as it is when the token comes back. A
     * successful update sets the global real name, broadcasts BROADCAST_LOGIN_SUCCESS so other
     * screens reload, shows a dialog and closes the page.
     */
    private void updateUserInfo(String nicheng, String email) {
        UcTokenUtils ucTokenUtils = new UcTokenUtils(this, new UcTokenListener() {


            @Override
            public void success(AuthToken authToken) {//UC中校验，成功后，往UC修改
                new UpdateUcUserInfo(nicheng, email, sex).put(new ApiListener() {

                    @Override
                    public void success(ApiUtil apiUtil) {
                        Const.gz_userinfo.usr_realname = nicheng;
                        // 发送广播
                        Tools.SendBroadCast(Gerenziliaoshezhi_activity.this.getApplicationContext(),
                                "BROADCAST_LOGIN_SUCCESS");
                        showInfoFialog("用户信息更新成功!");
                        Gerenziliaoshezhi_activity.this.finish();
                    }

                    @Override
                    public void failure(ApiUtil apiUtil) {
                        showInfoFialog(apiUtil.getMsg());
                    }
                });
            }

            @Override
            public void failure() {//UC中校验，失败

                showInfoFialog("获取用户信息失败请重新登录");


            }
        });


    }

    /**
     * isFastDoubleClick drops a second quick tap, so two web pages are not stacked. The phone
     * parameter carries the account, and email is added only when the stored email is non-empty.
     */
    private void uploadDialog() {

        String url1;
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        url1 = "https://app.example/wechatdata/#/pages/help/upload_private?phone=" + Const.gz_userinfo.usr_account;
        if (!TextUtils.isEmpty(Const.gz_userinfo.usr_email)) {
            url1 += ("&email=" + Const.gz_userinfo.usr_email);
        }


        Intent intent = new Intent(this, WorkFlowWebActivity.class);
        intent.putExtra("url", url1);
        startActivity(intent);

    }

    /**
     * Uses the same double-tap guard and URL building as uploadDialog, but opens the cancellation
     * page with the account parameter.
     */
    private void delAccountDialog() {
        String url1;
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        url1 = "https://app.example/wechatdata/#/pages/help/account_cancellation?account=" + Const.gz_userinfo.usr_account;
        if (!TextUtils.isEmpty(Const.gz_userinfo.usr_email)) {
            url1 += ("&email=" + Const.gz_userinfo.usr_email);
        }

        Intent intent = new Intent(this, WorkFlowWebActivity.class);
        intent.putExtra("url", url1);
        startActivity(intent);

    }

    // 弹出默认对话框
    private void Mydialog_touxiang(String title, String left, String right) {
        // If a permission is missing, the dialog stays open and the permission is requested.
        // Because onPermissionsGranted does nothing, the user must tap the choice again after
        // granting it.
        new TitleMsgDialog(Gerenziliaoshezhi_activity.this, title,
                "程序需要使用您的相机和相册，用于选择头像", left, right,
                new DialogTwoListener() {

                    @Override
                    public void onRightClick(Dialog dialog) {
                        if (!EasyPermissions.hasPermissions(Gerenziliaoshezhi_activity.this, PermissionsUtils.getStoragePermissions())) {
                            setPerExternal();
                        } else {
                            dialog.dismiss();
                            // The pick result arrives as request code 1.
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, 1);
                        }

                    }

                    @Override
                    public void onLeftClick(Dialog dialog) {
                        if (!EasyPermissions.hasPermissions(Gerenziliaoshezhi_activity.this, PermissionsUtils.PER_CAMERA)) {
                            setPerCamera();
                        } else {
                            dialog.dismiss();
                            // The capture result arrives as request code 2.
                            openCapture();
                        }

                    }
                }).show();
    }

    /**
     * Shows a top banner explaining the camera use, which onRequestPermissionsResult closes, and
     * asks with request code 0, the code onPermissionsDenied checks.
     */
    private void setPerCamera() {
        showDialogTopCamera();
        EasyPermissions.requestPermissions(this, "程序拍照需要获取相机权限，请授权给我们", 0, PermissionsUtils.PER_CAMERA);
    }

    /**
     * Does the same as setPerCamera for storage, using request code 1.
     */
    private void setPerExternal() {

        showDialogTopFile();
        EasyPermissions.requestPermissions(this, "程序选择图片照片需要获取文件读写权限，请授权给我们", 1, PermissionsUtils.getStoragePermissions());
    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes the explanation banner before EasyPermissions routes the result to
        // onPermissionsGranted or onPermissionsDenied.
        closeDialogTop();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Granting starts nothing; the user retries from the avatar dialog.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Each code has two branches. A permanent denial offers the system settings page. A plain
        // denial offers 授权, which asks again with the same code and can repeat until the user
        // grants or picks 关闭.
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
                        .setNegativeButton("关闭", (dialogInterface, i) -> dialogInterface.cancel())
                        .setPositiveButton("授权", (dialog, which) -> {
                            dialog.cancel();
                            setPerCamera();
                        })
                        .show();
            }
        } else if (requestCode == 1) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("提示")
                        .setRationale("您拒绝了文件读写权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好")
                        .setNegativeButton("不行")
                        .build()
                        .show();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("您拒绝了文件读写权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", (dialogInterface, i) -> dialogInterface.cancel())
                        .setPositiveButton("授权", (dialog, which) -> {
                            dialog.cancel();
                            setPerExternal();
                        })
                        .show();
            }
        }
    }

    /**
     * 调用系统相机拍照，照片保存到工作目录下的 touxiang.png
     */
    private void openCapture() {
        // createFile deletes any earlier photo first. A cancelled capture then leaves no file, so
        // case 2 skips cropping even though resultCode is not checked.
        File file = createFile("touxiang.png");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 申请临时访问权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The file is passed through FileUtil.getUriForFile, and the intent carries a read grant
        // for the camera app.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(this, file));
        startActivityForResult(intent, 2);
    }

    /**
     * Deletes any file of that name in the work directory and returns a File for the same path.
     * Nothing is created on disk, and the result of delete is ignored.
     */
    private File createFile(String fileName) {
        File file = getFile(fileName);
        // 如果文件存在，则删除他
        if (file.exists()) {
            file.delete();
        }
        return getFile(fileName);
    }

    private File getFile(String fileName) {
        return new File(Tools.getApplicationWorkDirectory(), fileName);
    }

    // 性别
    private void myDialogXingbie() {
        MyDialog_xingbie mDialog = new MyDialog_xingbie(
                Gerenziliaoshezhi_activity.this, R.style.MyDialog_xingbie,
                new MyDialog_xingbie.DialogClickListener() {

                    @Override
                    public void onQuxiaoBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNvBtnClick(Dialog dialog) {
                        xingbie_text.setText("女");
                        sex = "1";
                        dialog.dismiss();
                    }

                    @Override
                    public void onNanBtnClick(Dialog dialog) {
                        xingbie_text.setText("男");
                        sex = "0";
                        dialog.dismiss();

                    }
                });

        mDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No case checks resultCode. Each one relies on data being present or on a file existing
        // instead.
        switch (requestCode) {
            case 1://选择图片
                try {
                    if (data != null) {
                        // Only the first picked item is used. It is copied over touxiang.png in
                        // the work directory so the crop reads a file served through
                        // FileUtil.getUriForFile. Any exception, such as a failed copy, is
                        // swallowed and nothing happens.
                        ClipData clipData = getClipData(data);
                        if (clipData != null && clipData.getItemCount() > 0) {
                            Uri fileUri = FileUtil.getUriForFile(this, ImageUtils.copyFile(this, clipData.getItemAt(0).getUri(), createFile("touxiang.png")));
                            startCrop(fileUri);
                        }
                    }
                } catch (Exception e) {
                }

                break;
            case 2://相机拍照
                // Reads the same path that openCapture wrote to. The file exists only if the
                // camera saved a photo.
                File file = new File(Tools.getApplicationWorkDirectory(), "touxiang.png");
                if (file.exists()) {
                    Uri fileUri = FileUtil.getUriForFile(this, file);
                    startCrop(fileUri);
                }
                break;
            case 3:
                if (mCropOutputUri != null) {
                    // Revokes the grants that startCrop gave, whether or not the crop succeeded.
                    this.revokeUriPermission(mCropOutputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                if (mCropInputUri != null) {
                    this.revokeUriPermission(mCropInputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                // startCrop deleted the old output first, so a cancelled crop leaves no file or an
                // empty one, and nothing is uploaded.
                if (mCropHeadFile != null && mCropHeadFile.exists() && mCropHeadFile.length() > 0) {
                    setUcPicToView(mCropHeadFile);
                }
                break;
            case 4: {
                if (data != null) {
                    // Uses the extras "usr_typename" for the shown text and "id" for biaoqianid.
                    String name = data.getStringExtra("usr_typename");
                    biaoqian_text.setText(name);
                    biaoqianid = data.getStringExtra("id");
                }
            }
            break;
            case 1145: {//外部存储权限打开设置的返回
                // 1145 is the request code this switch treats as the return from the external
                // storage settings screen.
                PermissionsUtils.getExternalStorageManager(this);
                break;
            }
        }
    }

    /**
     * 获取 ClipData
     *
     * @param intent
     * @return
     */
    private ClipData getClipData(Intent intent) {
        // Single picks usually return only getData, while multi-picks return ClipData. Wrapping
        // the data URI gives case 1 one shape to read from.
        if (intent == null) return null;
        ClipData clipData = intent.getClipData();
        if (clipData == null && !(intent.getData() == null)) {
            clipData = ClipData.newRawUri("label", intent.getData());
        }
        return clipData;
    }

    /**
     * 开启系统裁剪图片
     */
    private void startCrop(Uri outputUri) {
        // The URI passed in is the crop input, not its output.
        if (outputUri == null) {
            Tools.ShowToast(this, "裁剪图片不能为空");
            return;
        }

        mCropInputUri = outputUri;

        // mCropHeadFile 路径必须和 FileProvider 暴露的路径一致
        mCropHeadFile = new File(Tools.getApplicationWorkDirectory(), "touxiang_caijian.png");

        // Deleting the last crop result means case 3 cannot upload a stale image. If the delete
        // fails, the crop is not started.
        if (mCropHeadFile.exists()) {
            if (!mCropHeadFile.delete()) {
                Tools.ShowToast(this, "删除原有裁剪文件失败");
                return;
            }
        }

        // The authority is the package name plus ".provider", which must match the provider
        // declared for this app.
        mCropOutputUri = FileProvider.getUriForFile(
                this,
                getPackageName() + ".provider",
                mCropHeadFile);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(mCropInputUri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁，
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例，1 1 1:1 为正方形 2 1 2:1（适用于风景图的比例）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // return-data为true时，会直接返回bitmap数据，部分手机这里有大小限制
        intent.putExtra("return-data", false);
        // 如果return-data为false，封装一个空白Uri让裁剪的图片写入这个Uri中
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropOutputUri);

        // Intent flags cover only the data URI, but the output URI is only in an extra. For that
        // reason each package that can handle the crop intent also gets explicit read and write
        // grants, which case 3 later revokes.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        grantUriPermission("*", mCropOutputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        grantUriPermission("*", mCropInputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, mCropOutputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            grantUriPermission(packageName, mCropInputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // If no app handles the crop action, a toast is shown instead of throwing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 3);
        } else {
            Tools.ShowToast(this, "未找到系统裁剪应用，请安装后重试");
        }
    }

    /**
     * Uploads to the app server on a new thread with parent_id set to the user id and img_type
     * "3". It posts arg1 0 with the response body, or arg1 1 when the body is empty or an
     * IOException occurred. touxiangHandler handles the message on the main thread.
     */
    private void setPicToView(final File ff) {
        final ArrayList<File> list = new ArrayList<File>();
        if (ff != null) {
            list.add(ff);
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("parent_id", Const.gz_userinfo.id);
            map.put("img_type", "3");

            new Thread(() -> {
                String retStr = null;
                try {
                    retStr = HttpHelper
                            .HttpUploadRes(
                                    "https://app.example/interface/fileupload.aspx", map, list);
                } catch (IOException e) {
                    PrintUtils.printStackTrace(e);
                }
                Message msg = new Message();
                if (!TextUtils.isEmpty(retStr)) {
                    msg.arg1 = 0;
                    msg.obj = retStr;
                } else {
                    msg.arg1 = 1;
                }

                touxiangHandler.sendMessage(msg);
            }).start();
        }
    }

    /**
     * Gets a UC token and then uploads the crop file as form field "file". The avatar path is read
     * from the first element of the response's data array at "localpath". A missing array or
     * object throws and is caught, which shows the same failure dialog as an empty path.
     */
    private void setUcPicToView(final File ff) {
        final ArrayList<File> list = new ArrayList<File>();
        list.add(ff);
        // 查询UC Token，
        UcTokenUtils ucTokenUtils = new UcTokenUtils(this, new UcTokenListener() {


            @Override
            public void success(AuthToken authToken) {
                // 调用上传图片方法
                new UpLoadFile().postFiles("file", list, new ApiListener() {


                    @Override
                    public void success(ApiUtil apiUtil) {
                        UpLoadFile upLoadFile = (UpLoadFile) apiUtil;
                        // 上传完成后，获取文件路径
                        try {
                            JSONObject mResponse = upLoadFile.mResponse;
                            JSONArray dataArray = mResponse.optJSONArray("data");
                            JSONObject jsonObject = dataArray.optJSONObject(0);
                            String avatarUrl = jsonObject.optString("localpath");
                            if (StringUtils.isNotEmpty(avatarUrl)) {
                                // Shows the new image straight away and then records the path with
                                // UC through uploadAvatar.
                                showHeadImg("https://uc.example" + avatarUrl);
                                uploadAvatar(avatarUrl);
                            } else {
                                showInfoFialog("上传图片失败");
                            }
                        } catch (Exception e) {
                            showInfoFialog("上传图片失败");
                        }

                    }

                    @Override
                    public void failure(ApiUtil apiUtil) {
                        showInfoFialog("上传图片失败");
                    }
                });
            }

            @Override
            public void failure() {
                showInfoFialog("获取用户信息失败请重新登录");

            }
        });


    }

    /**
     * Any message shows the result dialog labelled 退出, whose buttons log the user out.
     */
    private Handler delAccountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            delAccountResultDialog("账号注销申请提交成功。", "退出");
        }
    };

    /**
     * The left label also acts as a switch: only when it is "退出" do the left and close buttons
     * call blackAccount. The right button always just dismisses.
     */
    private void delAccountResultDialog(String message, String left) {
        MyDialog mDialog = new MyDialog(Gerenziliaoshezhi_activity.this,
                R.style.MyDialog, message, left, "",
                new MyDialog.DialogClickListener() {

                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        if ("退出".equals(left)) {
                            blackAccount();
                        }
                    }

                    @Override
                    public void onguanbiBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        if ("退出".equals(left)) {
                            blackAccount();
                        }
                    }
                });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Clears the login through UserUtils and then closes this page.
     */
    private void blackAccount() {
        UserUtils.logOut();
        finish();//客户注销后 销毁本页面
    }

    /**
     * Reads result[0] from the upload response and derives the thumbnail path by prefixing the
     * file name with "thumb_". For example, "img/2/a.png" gives name "a.png" and thumb
     * "img/2/thumb_a.png". It then reloads the stored user JSON, sets both header fields, replaces
     * the global, saves it again and broadcasts login success. A parse error, such as a missing
     * "result" key, shows 文件上传失败.
     */
    private Handler touxiangHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                String retStr = (String) msg.obj;

                try {
                    JSONObject obj = new JSONObject(retStr);
                    JSONArray jsonArr = obj.getJSONArray("result");
                    String url = (String) jsonArr.get(0);
                    if (!TextUtils.isEmpty(url)) {
                        String name = url.substring(url.lastIndexOf("/") + 1);
                        String thumb = url.replace(name, "thumb_" + name);
                        if (!TextUtils.isEmpty(thumb)) {
                            showHeadImg("https://app.example/" + thumb);

                            single_gz_userinfo_data userdata = new single_gz_userinfo_data();
                            userdata.fromJsonStr(MMKVUtils.getString("userinfo_gz"));
                            userdata.usrheader = url;
                            userdata.usrheaderslt = thumb;
                            Const.gz_userinfo = userdata;

                            MMKVUtils.putString("userinfo_gz", userdata.toJsonObject().toString());
                            // 发送广播
                            Tools.SendBroadCast(Gerenziliaoshezhi_activity.this.getApplicationContext(),
                                    "BROADCAST_LOGIN_SUCCESS");
                        }
                    }
                } catch (JSONException e) {
                    PrintUtils.printStackTrace(e);
                    Tools.ShowToast("文件上传失败");
                }
            } else {
                Tools.ShowToast("文件上传失败");
            }
        }
    };

    // 广播 - 动态注册广播处理地址选择
    private final BroadcastReceiver diquReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only city-level choices, where city_name is non-null, update the region. The shown
            // name is built from ActivityCollector's province and city, not from the received
            // item.
            if (intent.getAction().equals(DIQUDATA)) {
                Bundle extras = intent.getExtras();
                singlediquItem obj = (singlediquItem) extras.get("datas");
                if (obj.city_name != null) {// 市级换
                    diquid = obj.areaid;
                    diquname = ActivityCollector.cityname.sheng
                            + ActivityCollector.cityname.shi;
                    diqu_text.setText(diquname);
                }
            }

        }
    };

    /**
     * Called from onCreate, which makes the unregister in onDestroy valid.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(DIQUDATA);
        // 注册广播
        ReceiverUtils.registerReceiverCompat(this, diquReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        // Both receivers are always registered in onCreate, so unregistering them here does not
        // throw for a missing registration.
        unregisterReceiver(diquReceiver);
        unregisterReceiver(boradcastReceiver);
        super.onDestroy();

    }

    /**
     * 获取原有数据
     */
    private void initOldData() {

        if ("0".equals(Const.gz_userinfo.usr_xingbie)) {
            xingbie_text.setText("男");
        } else if ("1".equals(Const.gz_userinfo.usr_xingbie)) {
            xingbie_text.setText("女");
        } else {
            xingbie_text.setText("");
        }
        nicheng_edit.setText(Const.gz_userinfo.usr_nicheng);
        diqu_text.setText(Const.gz_userinfo.usr_diqu);
        jianjie_edit.setText(Const.gz_userinfo.beizhu_shuoming);
        youxiang_edit.setText(Const.gz_userinfo.usr_email);
        qq_edit.setText(Const.gz_userinfo.usr_qq);
    }

    /**
     * Copies only non-empty values into yonghudata, so a cleared field keeps whatever value
     * yonghudata already held. It then starts the async save.
     */
    private void oldUpdate() {
        if (StringUtils.isNotEmpty(nicheng_edit.getText().toString())) {
            yonghudata.usr_nicheng = nicheng_edit.getText().toString();
        }

        if (StringUtils.isNotEmpty(sex)) {
            yonghudata.usr_xingbie = sex;
        }
        if (StringUtils.isNotEmpty(diquname)) {
            yonghudata.usr_diqu = diquname;
        }

        if (StringUtils.isNotEmpty(jianjie_edit.getText().toString())) {
            yonghudata.beizhu_shuoming = jianjie_edit.getText().toString();
        }

        if (StringUtils.isNotEmpty(youxiang_edit.getText().toString())) {
            yonghudata.usr_email = youxiang_edit.getText().toString();
        }
        if (StringUtils.isNotEmpty(biaoqianid)) {
        }
        if (StringUtils.isNotEmpty(qq_edit.getText().toString())) {
            yonghudata.usr_qq = qq_edit.getText().toString();
        }
        setuserinfoData();
    }

    /**
     * On arg1 0, msg.obj must be the saved single_gz_userinfo_data. It becomes the global, is
     * saved to "userinfo_gz", and a login-success broadcast is sent before the page closes. Any
     * other arg1 shows a retry toast, and any exception, such as a wrong obj type, shows a failure
     * toast.
     */
    private Handler setdataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.arg1 == 0) {
                    Const.gz_userinfo = (single_gz_userinfo_data) msg.obj;
                    MMKVUtils.putString("userinfo_gz", Const.gz_userinfo.toJsonObject().toString());

                    //发送广播
                    Tools.SendBroadCast(getApplicationContext(),
                            "BROADCAST_LOGIN_SUCCESS");

                    Tools.ShowToast("用户信息更新成功!");
                    Gerenziliaoshezhi_activity.this.finish();
                } else {
                    Tools.ShowToast("用户信息更新失败,请返回重试！");
                }
            } catch (Exception ex) {
                Tools.ShowToast("用户信息更新失败!");
            }
        }
    };

    /**
     * Gives the task yonghudata and setdataHandler, then runs it asynchronously. The outcome comes
     * back to setdataHandler as a message whose arg1 tells success from failure.
     */
    protected void setuserinfoData() {
        setuserinfoData task = new setuserinfoData();
        task.userdata = yonghudata;
        task.dataHandler = setdataHandler;
        task.RunDataAsync();
    }
}

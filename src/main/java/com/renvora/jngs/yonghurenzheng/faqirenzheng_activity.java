/*
 * Shows the signed-in user's stored profile and lets them request authentication, then messages
 * the target owner over IM once the server accepts. If any of six profile fields is empty,
 * onCreate ends the activity with result code 111; otherwise it fills the fields and locks them.
 * Tapping idcard_qian_img runs a permission chain (all-files access on Android 11 and above, then
 * the camera) before offering the camera or the gallery. The chosen image goes through a 120:77
 * crop, and the cropped bitmap becomes the view's background. A receiver registered in onCreate
 * and removed in onDestroy copies a city_name from DIQUDATA broadcasts into diqu_text.
 */
package com.renvora.jngs.yonghurenzheng;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.jngs.activity.single_gz_userinfo_data;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.diquxuanze.singlediquItem;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdnysqclient.R;
import com.pririvex.ronglianchatapp.IMChattingHelper;
import com.pririvex.ronglianchatapp.singlerongliandata;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Requests authentication for the pririvex passed in "shangquandata". Profile fields are shown
 * read-only from Const.gz_userinfo, and the button submits setrenzhengdatas with that pririvex's
 * id.
 */
public class faqirenzheng_activity extends AbstractCwdtActivity_toolbar implements EasyPermissions.PermissionCallbacks{


    private ImageView idcard_qian_img;
    private ImageView idcard_hou_img;


    private TextView renzheng_btn;
    private TextView diqu_text;
    private TextView biaoqian_text;
    private TextView xingbie_text;
    private EditText nicheng_edit;
    private EditText jianjie_edit;
    private EditText youxiang_edit;
    private EditText qq_edit;

    private TextView suozaidi_text;
    /**
     * Holds the name of the last cropped image, set by setPicToView; it stays empty until a crop
     * returns.
     */
    private String touxiangfile = "";

    /**
     * Senders of the city selection must broadcast with exactly this action value, "DAQUDATA".
     */
    private String DIQUDATA = "DAQUDATA";

    /**
     * Replaced in onCreate by the "shangquandata" extra; its id, usr_account, usr_id and
     * usr_nicheng feed both the request and the IM message.
     */
    private singleshangquandata shangquandata = new singleshangquandata();



    /**
     * arg1 0 means the request completed and obj is the server reply; an id above 0 means it was
     * accepted. On acceptance, an IM text message is sent to the pririvex owner's account. Its
     * body is recdata as JSON with command 102.
     */
    private Handler faqiHandler = new Handler() {

        // The Handler is created along with the activity on the main thread and bound to that
        // Looper, so the toasts here run on the UI thread.
        @Override
        public void handleMessage(Message msg) {

            if (msg.arg1 == 0) {
                singlefanhuidata finalresult = new singlefanhuidata();
                // The cast assumes that setrenzhengdatas places a singlefanhuidata in obj whenever
                // arg1 is 0.
                finalresult = (singlefanhuidata) msg.obj;
                if (finalresult.id > 0) {

                    singlerongliandata recdata = new singlerongliandata();
                    recdata.command = 102;
                    recdata.message = "";

                    // The recipient fields come from the owner carried by shangquandata, and the
                    // sender fields from the signed-in profile in Const.gz_userinfo.
                    recdata.to_userphone   = shangquandata.usr_account;
                    recdata.to_userid      = shangquandata.usr_id;
                    recdata.to_username    = shangquandata.usr_nicheng;
                    recdata.from_userid    = Const.gz_userinfo.id;
                    recdata.from_username  = Const.gz_userinfo.usr_nicheng;
                    recdata.from_userphone = Const.gz_userinfo.usr_account;


                    // Sent as text, e.g. pririvex id 57 becomes "57".
                    recdata.msg_id = shangquandata.id + "";
                    // The whole record, serialized by toJsonObject, becomes a plain text body, so
                    // the receiving side has to parse JSON out of a text message.
                    String s = recdata.toJsonObject().toString();


                    ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
                    // The message is addressed by the owner's account string (usr_account), not by
                    // usr_id.
                    message.setTo(recdata.to_userphone);

                    ECTextMessageBody msgBody = new ECTextMessageBody(s);


                    message.setBody(msgBody);

                    //发送消息
                    IMChattingHelper.sendECMessage(message);

                    Tools.ShowToast("发起认证成功，请耐心等待审核...");

                } else {

                    // An id of 0 or below means the server refused, and its msg is shown
                    // unchanged.
                    Tools.ShowToast(finalresult.msg);
                }



            } else {
                Tools.ShowToast("发起认证失败，请返回重试！");
            }


        }
    };

    private BroadcastReceiver diquReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            //动作检测

            if (intent.getAction().equals(DIQUDATA)) {

                Bundle datas = intent.getExtras();
                // The cast assumes the sender put a singlediquItem under "datas"; a null city_name
                // leaves the current text as it is.
                singlediquItem singlediquItem = (com.renvora.jngs.diquxuanze.singlediquItem) datas.get("datas");

                if (singlediquItem.city_name != null) {

                    diqu_text.setText(singlediquItem.city_name);
                }
            }
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.yonghurenzheng_activity);
        PrepareComponents();

        SetAppTitle("用户认证");


        Bundle bData = getIntent().getExtras();
        // Callers must pass the extras; if there is no bundle, getExtras returns null and this
        // line throws.
        shangquandata = (singleshangquandata) bData.getSerializable("shangquandata");

        //录入信息控件绑定
        renzheng_btn = (TextView) this.findViewById(R.id.renzheng_btn);

        diqu_text = (TextView) this.findViewById(R.id.diqu_text);
        biaoqian_text = (TextView) this.findViewById(R.id.biaoqian_text);
        xingbie_text = (TextView) this.findViewById(R.id.xingbie_text);
        nicheng_edit = (EditText) this.findViewById(R.id.nicheng_edit);
        jianjie_edit = (EditText) this.findViewById(R.id.jianjie_edit);
        youxiang_edit = (EditText) this.findViewById(R.id.youxiang_edit);
        qq_edit = (EditText) this.findViewById(R.id.qq_edit);

        single_gz_userinfo_data gz_userinfo = new single_gz_userinfo_data();
        gz_userinfo = Const.gz_userinfo;
        // The equals("") checks assume none of the six fields is null; any single empty one makes
        // the activity return 111 and finish.
        if(gz_userinfo.usr_nicheng.equals("")||gz_userinfo.usr_xingbie.equals("")||gz_userinfo.usr_diqu.equals("")||gz_userinfo.beizhu_shuoming.equals("")||gz_userinfo.usr_email.equals("")||gz_userinfo.usr_qq.equals(""))
        {

            setResult(111);
            finish();
        } else {
            jianjie_edit.setEnabled(false);
            nicheng_edit.setEnabled(false);
            youxiang_edit.setEnabled(false);
            qq_edit.setEnabled(false);
            Tools.setjiaodian(renzheng_btn);
            nicheng_edit.setText(Const.gz_userinfo.usr_nicheng);
            // usr_xingbie "0" shows 男, "1" shows 女, and any other value leaves the text blank.
            if (Const.gz_userinfo.usr_xingbie.equals("0")) {
                xingbie_text.setText("男");
            } else if (Const.gz_userinfo.usr_xingbie.equals("1")) {

                xingbie_text.setText("女");
            } else {

                xingbie_text.setText("");
            }


            diqu_text.setText(Const.gz_userinfo.usr_diqu);


            jianjie_edit.setText(Const.gz_userinfo.beizhu_shuoming);
            youxiang_edit.setText(Const.gz_userinfo.usr_email);
            qq_edit.setText(Const.gz_userinfo.usr_qq);

        }

        renzheng_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            faqirenzheng();

            }
        });


        // This runs even after finish() above, which keeps the unregisterReceiver call in
        // onDestroy matched with a registration.
        registerBoradcastReceiver();
        idcard_qian_img = (ImageView) this.findViewById(R.id.idcard_qian_img);

        idcard_qian_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Mydialog_touxiang("选择头像来源", "拍照", "相册");
            }
        });


    }
    private void SetPermissions() {
        // The top banner explains the camera request while the system prompt is showing, and
        // onRequestPermissionsResult closes it. Request code 0 is the one onPermissionsDenied
        // checks.
        showDialogTopCamera();
        EasyPermissions.requestPermissions(this, "程序的拍照需要获取相机权限，请授权给我们", 0, PermissionsUtils.PER_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        closeDialogTop();
        // Forwarding the result lets EasyPermissions call back onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing follows a grant; the user has to tap the image again to reach the chooser.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 0) {
            // A permanent denial can only be undone in system settings, so the settings dialog is
            // offered. Otherwise "授权" re-enters SetPermissions, and this can repeat until the user
            // grants or closes.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                //永久拒绝了相机权限
                new AppSettingsDialog.Builder(this)
                        .setTitle("提示")
                        .setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好")
                        .setNegativeButton("不行")
                        .build().show();
            } else {
                //拒绝了相机权限 没有勾选不再提醒 再次弹出
                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", (dialog, which) -> {
                            dialog.cancel();
                        })
                        .setPositiveButton("授权", (dialog, which) -> {
                            dialog.cancel();
                            SetPermissions();
                        }).show();
            }
        }
    }

    /**
     * Decides the next step. On Android 11 and above without all-files access, it hands off to
     * PermissionsUtils.getExternalStorageManager. Otherwise, without camera permission, it
     * requests it. Only when neither is missing does it show MyDialog, whose left button opens the
     * camera and right button opens the gallery.
     */
    private void Mydialog_touxiang(String mydialog_title, String left_btn, String right_btn) {
        //判断是否已经赋予权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            //Android 11 及以上需要所有文件访问权限
            PermissionsUtils.getExternalStorageManager(this);
        } else {
            //缺少权限时, 进入权限配置页面
            if (!EasyPermissions.hasPermissions(this, PermissionsUtils.PER_CAMERA)) {
                SetPermissions();
            } else {
                // 有权限 打开相机或者相册
                MyDialog dialog = new MyDialog(faqirenzheng_activity.this, R.style.MyDialog, mydialog_title,
                        left_btn, right_btn, new MyDialog.DialogClickListener() {

                    @Override
                    public void onLeftBtnClick(Dialog mydialog) {
                        mydialog.dismiss();
                        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes the full image to shenfenzheng.png; request code 2 in
                        // onActivityResult looks that name up again through
                        // Tools.getImageFileByName.
                        File file = new File(Tools.getApplicationWorkDirectory(), "shenfenzheng" + ".png");
                        intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri mUri = FileUtil.getUriForFile(faqirenzheng_activity.this, file);


                        intent1.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                        startActivityForResult(intent1, 2);
                    }

                    @Override
                    public void onRightBtnClick(Dialog mydialog) {
                        mydialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Gallery results come back under request code 1 as a content URI in
                        // data.getData().
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void onguanbiBtnClick(Dialog mydialog) {

                        mydialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }


    private void faqirenzheng() {

        setrenzhengdatas renzhengtjdata = new setrenzhengdatas();
        // RunDataAsync returns at once; the outcome arrives later through faqiHandler.
        renzhengtjdata.sqid = this.shangquandata.id;

        renzhengtjdata.dataHandler = faqiHandler;
        renzhengtjdata.RunDataAsync();

    }
    /**
     * Request codes: 1 gallery pick, 2 camera capture, 3 crop result, 4 region name, 1145 return
     * from the all-files access page. Code 2 crops shenfenzheng.png only when the capture
     * succeeded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (requestCode == 1) {


            try{
                // A cancelled pick gives null data and is ignored.
                if (data != null) {
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                }
            } catch (Exception e) {
                Tools.ShowToast(e.toString());
            }
        } else if (requestCode == 2) {
            try {
                File temp = Tools.getImageFileByName("shenfenzheng.png");
                // Both checks matter: a cancelled capture can leave an older shenfenzheng.png in
                // place, and a successful result without the file leaves nothing to crop.
                if (resultCode == RESULT_OK && temp.exists()) {
                    Uri imageUri = FileUtil.getUriForFile(this, temp);
                    startPhotoZoom(imageUri);
                }
            } catch (Exception e) {
                Tools.ShowToast(e.toString());
            }
        } else if (requestCode == 3) {
            try {
                if (data != null) {
                    // The crop returns its bitmap inside the result intent, and setPicToView reads
                    // it from there.
                    setPicToView(data);
                }
            } catch (Exception e) {
                Tools.ShowToast(e.toString());
            }

        } else if(requestCode == 4) {


            try {
                if (data != null) {

                    // Request code 4 only shows the city name as a toast; diqu_text is updated by
                    // diquReceiver.
                    String city_name = data.getStringExtra("city_name");
                    Tools.ShowToast(city_name);


                }
            } catch (Exception e) {
                Tools.ShowToast(e.toString());
            }


        } else if(requestCode == 1145)
        {

            try {
                    // Back from the access page, control goes to
                    // PermissionsUtils.getExternalStorageManager again rather than straight to the
                    // chooser; the user taps the image to continue.
                    PermissionsUtils.getExternalStorageManager(this);

            } catch (Exception e) {
                Tools.ShowToast(e.toString());
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }




    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The crop frame is fixed at 120:77, about 1.56 wide per unit of height. The output size
        // is the same pair converted from dp, so the bitmap is larger on denser screens.
        intent.putExtra("aspectX", 120);// 裁剪框宽高比 宽
        intent.putExtra("aspectY", 77);// 裁剪框宽高比 高
        intent.putExtra("outputX", Tools.dip2px(faqirenzheng_activity.this, 120));
        intent.putExtra("outputY", Tools.dip2px(faqirenzheng_activity.this, 77));
        intent.putExtra("scale", true);// 黑边
        intent.putExtra("scaleUpIfNeeded", true);// 黑边
        // return-data puts the cropped Bitmap in the result's "data" extra, which is the key
        // setPicToView reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    private void setPicToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap mp = extras.getParcelable("data");
            // The name is date-based, touxiang_ plus Tools.getFileCurrDateStr() plus .png.
            touxiangfile = "touxiang_" + Tools.getFileCurrDateStr() + ".png";
            BitmapDrawable drawable = new BitmapDrawable(mp);
            idcard_qian_img.setBackgroundDrawable(drawable);
            ArrayList<File> fileList = new ArrayList<File>();
            File file = Tools.getImageFileByName(touxiangfile);
            // The success toast depends only on Tools.getImageFileByName returning a File for that
            // name.
            if (file != null) {
                fileList.add(file);
                Tools.ShowToast("头像添加成功");

            }
        }
    }

    public void saveBitmap(Bitmap bm, File f) {
        try {
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so the quality argument of 100 has no effect on the output; an
            // IOException is logged and not passed on.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(DIQUDATA);
        //注册广播
        ReceiverUtils.registerReceiverCompat(this, diquReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(diquReceiver);
        super.onDestroy();

    }
}

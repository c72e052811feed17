/*
 * Lets the user attach receipt photos from the camera or the gallery and enter an amount, then
 * returns the latest photo to the caller. Each picked image is shrunk to a thumbnail, shown in
 * `zhaopianview` after the add tile, and recorded in `files`. `mfile` and `bitmap` always track
 * the newest photo and are what the confirm button sends back with result code 1003. `files` and
 * the pending camera file name are saved in the instance state and rebuilt in `onCreate`. Camera
 * use waits for the permission flow driven by EasyPermissions.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.renvora.jngs.shangquanrenzheng.uploadfilesData;
import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.dialog.DialogTwoListener;
import com.renvora.plat.dialog.TitleMsgDialog;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.wodebaoxiao.single_invoiceresult_info;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class shichang_shoujuyanzheng_activity extends AbstractCwdtActivity implements EasyPermissions.PermissionCallbacks {

    private TextView right_btn;
    private LinearLayout zhaopianview;
    /**
     * Most recently added photo, the one returned on confirm; `removeview` moves it to the
     * previous photo when it is deleted.
     */
    private File mfile;
    /**
     * Thumbnail belonging to `mfile`; it is sent back with the result.
     */
    private Bitmap bitmap;

    /**
     * Every attached photo in display order; used to reject duplicates and to cap the count at
     * four.
     */
    private ArrayList<File> files = new ArrayList<File>();
    private String ccid;

    private EditText jine_et;
    private String jine;

    /**
     * Name of the camera's output file; it is kept in a field and in the saved state so the result
     * can still find the file if the activity is recreated while the camera is open.
     */
    private String paizhao_filename = "";

    private single_invoiceresult_info invoiceResult = new single_invoiceresult_info();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shichang_shoujuyanzheng);
        PrepareComponents();
        SetAppTitle("添加收据");
        initView();
        // The add tile must be added before any photos are restored so it stays child 0;
        // `removeview` relies on the last child being a photo view.
        addimg();
        if (savedInstanceState != null) {
            paizhao_filename = savedInstanceState.getString("paizhao_filename", "");
            // A missing entry yields null, which `restorePhotos` ignores.
            restorePhotos((ArrayList<File>) savedInstanceState.getSerializable("files"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("paizhao_filename", paizhao_filename);
        // `File` is `Serializable`, so the whole `ArrayList<File>` can go into the bundle.
        outState.putSerializable("files", files);
    }

    private void restorePhotos(ArrayList<File> saved) {
        if (saved == null) {
            return;
        }
        // Thumbnails are 100dp square, converted to pixels for this screen.
        int width = Tools.dip2px(getApplicationContext(), 100);
        int height = Tools.dip2px(getApplicationContext(), 100);
        for (File f : saved) {
            Bitmap map = null;
            try {
                map = ImageUtils.compressBmpbyFile(f, height, width);
            } catch (Exception e) {
            }
            // After the loop `bitmap` holds the last file's thumbnail, matching the `mfile` set by
            // `addview`.
            bitmap = map;
            addview(map, f);
        }
    }

    private void initView() {
        zhaopianview = findViewById(R.id.shouju_zhaopianview);
        right_btn = (TextView) findViewById(R.id.right_btn);
        jine_et = (EditText) findViewById(R.id.shouju_jine_ET);
        Intent intent = getIntent();
        ccid = intent.getStringExtra("ccid");
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("确定添加");
        right_btn.setTextSize(14);
        // Confirm requires a non-empty amount and returns only the newest photo (`mfile`), the
        // amount and its thumbnail.
        right_btn.setOnClickListener((View view) -> {
                if(invoiceResult != null){
                    if (jine_et.getText().toString().length() == 0) {
                        Tools.ShowToast("请输入金额");
                    } else {
                        Intent intent1 = new Intent();
                        intent1.putExtra("file", mfile);
                        // The assignment also stores the amount in `jine`.
                        intent1.putExtra("jine",jine = jine_et.getText().toString());
                        intent1.putExtra("bitmap",bitmap);
                        intent1.setClass(shichang_shoujuyanzheng_activity.this, jingjia_shouhuo_Activity.class);
                        setResult(1003, intent1);
                        finish();
                    }
                }else{
                    ToastUtils.showShort("当前没有发票信息");
                }
        });
        btn_TopLeftButton.setOnClickListener((View view)-> finish());
    }

    /**
     * Sends every file in `files` in one asynchronous upload, tagged with the given parent id and
     * image type "15".
     */
    private void uploadfiles(String parent_id) {
        uploadfilesData uploadfilesData = new uploadfilesData();
        uploadfilesData.Params.put("parent_id", parent_id);
        uploadfilesData.Params.put("img_type", "15");
        uploadfilesData.files = files;
        uploadfilesData.RunDataAsync();
    }

    // 动态添加图片视图
    private void addview(Bitmap tempmap, File tempfile) {
        View convertView = LayoutInflater.from(this).inflate(R.layout.fabubaojia_img_view, null);
        ImageView img = (ImageView) convertView.findViewById(R.id.img_suolue);
        ImageView shanchuimg = (ImageView) convertView.findViewById(R.id.shanchu);
        // The file is stored as the view's tag so the delete button can tell which file to drop.
        convertView.setTag(tempfile);
        if (tempmap != null) {
            img.setImageBitmap(tempmap);
        }

        // 删除按钮监听
        shanchuimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeview(convertView);
            }
        });
        // `File.equals` compares paths, so picking the same path twice only shows a toast and adds
        // no view.
        if (!files.contains(tempfile)) {
            files.add(tempfile);
            LogUtil.i("ssstqq",String.valueOf(tempfile));
            // The newest photo becomes the one returned on confirm.
            mfile = tempfile;
            LogUtil.i("ssstqq",String.valueOf(tempfile));
            zhaopianview.addView(convertView);
        } else {
            Tools.ShowToast("图片已添加无需重复添加");
        }

    }

    // 动态添加图片按钮视图
    private void addimg() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.fabubaojia_addimg_view, null);
        // Tapping the add tile offers camera (left button) or gallery (right button).
        convertView.setOnClickListener((View view) -> Mydialog_touxiang("选择图片来源", "拍照","相册"));
        zhaopianview.addView(convertView);
    }

    // 删除视图
    private void removeview(View v) {
        // Any exception here is swallowed and the view stays as it was.
        try {
            File file = (File) v.getTag();
            if (files.contains(file)) {
                files.remove(file);
                zhaopianview.removeView(v);
                if (file.equals(mfile)) {
                    // Example: with files [a, b, c], deleting c makes b current, and its thumbnail
                    // is read from the last child view. This works because photo views are
                    // appended in the same order as `files`. Deleting b instead leaves `mfile` as
                    // c.
                    mfile = files.isEmpty() ? null : files.get(files.size() - 1);
                    bitmap = null;
                    if (mfile != null) {
                        ImageView img = (ImageView) zhaopianview.getChildAt(zhaopianview.getChildCount() - 1).findViewById(R.id.img_suolue);
                        // If that view never got an image, `bitmap` stays null.
                        if (img.getDrawable() instanceof BitmapDrawable) {
                            bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    private void Mydialog_touxiang(String titlemsg, String yes, String no) {
        TitleMsgDialog titleMsgDialog = new TitleMsgDialog(this, titlemsg, "程序需要使用您的相机和相册功能，用于添加图像", yes, no, new DialogTwoListener() {
            @Override
            public void onLeftClick(Dialog dialog) {
                // Without camera permission it only asks for it and keeps the dialog open; the
                // user has to tap again after granting, since `onPermissionsGranted` does nothing.
                if (!EasyPermissions.hasPermissions(shichang_shoujuyanzheng_activity.this, PermissionsUtils.PER_CAMERA)){
                    SetPermissions();
                    return;
                }

                dialog.dismiss();
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A time-stamped name is stored in the field so that `onActivityResult` can look
                // up the captured file.
                paizhao_filename = Tools.getFileCurrDateStr() + "_paizhao.png";
                File paizhaofile = new File(Tools.getApplicationWorkDirectory(), paizhao_filename);
                openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileUtil.getUriForFile(shichang_shoujuyanzheng_activity.this, paizhaofile);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The image is written to `uri`; the result comes back under request code 1000.
                startActivityForResult(openCameraIntent, 1000);
            }

            @Override
            public void onRightClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The gallery result comes back under request code 1001 with the content URI in
                // the intent.
                startActivityForResult(intent, 1001);
            }
        });
        titleMsgDialog.show();
    }

    private void SetPermissions(){
        // Request code 0 is the one `onPermissionsDenied` checks.
        EasyPermissions.requestPermissions(this, "程序拍照需要获取相机权限，请授权给我们", 0, PermissionsUtils.PER_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back `onPermissionsGranted` or
        // `onPermissionsDenied`.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if(requestCode == 0){
            // After "never ask again" it offers the system settings; otherwise it explains the
            // refusal and lets the user retry the request.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)){
                //用户选择了 拒绝并且不再询问 的情况
                new AppSettingsDialog.Builder(this)
                        .setTitle("提示")
                        .setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好").setNegativeButton("不行")
                        .build()
                        .show();
            }else{
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭",(dialog, which) -> dialog.cancel())
                        .setPositiveButton("授权",(dialog, which) -> {
                            dialog.cancel();
                            SetPermissions();
                        })
                        .show();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // `resultCode` is not checked. For the camera, a cancelled capture simply leaves no file;
        // for the gallery, it leaves `data` null.
        switch (requestCode) {
            case 1000:
                try {
                    File idcard_file = Tools.getImageFileByName(paizhao_filename);
                    if (idcard_file.exists()) {
                        int width = Tools.dip2px(getApplicationContext(), 100);
                        int height = Tools.dip2px(getApplicationContext(), 100);
                        // The thumbnail is decoded first, then the stored file is recompressed in
                        // place with setting 40.
                        Bitmap map = ImageUtils.compressBmpbyFile(Tools.getImageFileByName(paizhao_filename),
                                height, width);
                        ImageUtils.compressBmpFile(Tools.getImageFileByName(paizhao_filename),
                                Tools.getImageFileByName(paizhao_filename), 40);
                        if (map != null) {
                            // With four photos already attached a fifth is refused. By this point
                            // the file has already been recompressed.
                            if(files.size()==4){
                                Tools.ShowToast("最多添加4张图片");
                                return;
                            }
                            bitmap = map;
                            addview(map, Tools.getImageFileByName(paizhao_filename));
                        } else {
                            Tools.ShowToast("图片选择失败,请重试");
                        }
                    }
                } catch (Exception e) {
                    Tools.ShowToast("图片选择失败,请重试");
                }
                break;
            case 1001:
                if(data!=null){
                    try {
                        // Resolves the picked content URI to a local file; a failure ends in the
                        // catch, which shows the exception text.
                        File file = ImageUtils.getfileFromURI(shichang_shoujuyanzheng_activity.this, data.getData());
                        int width = Tools.dip2px(getApplicationContext(), 100);
                        int height = Tools.dip2px(getApplicationContext(), 100);
                        Bitmap map = ImageUtils.compressBmpbyFile(file.getAbsoluteFile(), height,
                                width);
                        if (map != null) {
                            if(files.size()==4){
                                Tools.ShowToast("最多添加4张图片");
                                return;
                            }
                            bitmap=map;
                            addview(map, file);
                        } else {
                            Tools.ShowToast("图片选择失败,请重试");
                        }
                    } catch (Exception e) {
                        Tools.ShowToast(e.toString());
                    }
                }
                break;
        }
    }
}

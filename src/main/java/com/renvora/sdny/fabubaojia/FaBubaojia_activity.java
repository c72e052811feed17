/*
 * Screen for posting a quote. It holds a text body, up to four photos, an urgent flag and a chosen
 * business area. The publish button first uploads the photos through uploadfilesData, if there are
 * any; WJSCHandler turns the returned names into a list and passes it to PostQuestion. Without
 * photos, PostQuestion is called directly with an empty list. neirongtijiao sends the post and
 * replies to neironghuoquhandle. The files list is shared by the thumbnail strip, which tags each
 * view with its File, and by the upload. Taking a photo needs the camera permission, which is
 * requested through EasyPermissions.
 */
package com.renvora.sdny.fabubaojia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanlist.PririVexList_activity;
import com.renvora.sdnysqclient.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class FaBubaojia_activity extends AbstractCwdtActivity_toolbar  implements EasyPermissions.PermissionCallbacks{

    //私有变量
    private EditText content;
    private TextView xuanshangquan;
    private LinearLayout xuanzeshangquan;
    private LinearLayout zhaopianview;
    private Button fabu;
    private CheckBox jiaji;
    /**
     * Content Uri handed to the camera as its output target. It is read back in onActivityResult
     * case 1000.
     */
    private Uri wjlj;
    /**
     * The File behind wjlj. This is what gets added to files after a capture.
     */
    private File wjlj_flie;
    private Dialog progressDialog = null;
    /**
     * Mirrors the jiaji checkbox and is only read when publish is tapped.
     */
    private boolean checkbox = false;
    /**
     * Images picked so far, in the order they were added. contains and remove match by
     * File.equals, so the same path cannot be listed twice.
     */
    private ArrayList<File> files = new ArrayList<>();
    private String jiajibiaozhi = "0";//是否加急数据

    /**
     * Replaced by the result of request code 3; its id is sent as sqid.
     */
    private singleshangquandata myshangquandata = new singleshangquandata();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdny_fabubaojia_activity);
        PrepareComponents();
        SetAppTitle("发布报价");
        // getcontent must run first, because it binds zhaopianview, and addimg adds the add tile
        // into that view.
        getcontent();
        addimg();
    }


    public void getcontent(){
        xuanzeshangquan = findViewById(R.id.xuanzeshangquan);
        xuanshangquan = findViewById(R.id.xuanshangquan);
        content = findViewById(R.id.edt_content);
        fabu = findViewById(R.id.fabu);
        zhaopianview = findViewById(R.id.zhaopianview);
        jiaji = findViewById(R.id.jiaji);
        Drawable drawable = getResources().getDrawable(R.drawable.checkbox_jiaji);
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is fixed at 20dp
        // by 20dp here.
        drawable.setBounds(0, 0, Tools.dip2px(this, 20), Tools.dip2px(this, 20));
        jiaji.setCompoundDrawables(drawable, null, null, null);
        jiaji.setEnabled(true);
        jiaji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkbox = isChecked;

            }
        });

        fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is sent as the string "1" for urgent or "0" otherwise.
                if (checkbox) {
                    jiajibiaozhi="1";
                } else {
                    jiajibiaozhi="0";
                }
                // Only non-empty text goes ahead; text made only of spaces still counts as
                // non-empty.
                if (!content.getText().toString().equals("") && !content.getText().toString().equals(null)) {
                    // With photos, the post waits for the upload to finish. Without photos, it is
                    // sent at once with no attachments.
                    if (files.size() != 0) {
                        showProgressDialog("文件上传中,请稍后...");
                        uploadfiles();
                    } else {
                        ArrayList<String> fujian = new ArrayList<>();
                        showProgressDialog("问题提交中,请稍后...");
                        PostQuestion(fujian);
                    }
                } else {
                    Tools.ShowToast("内容不能为空！");
                }
            }
        });

        xuanzeshangquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FaBubaojia_activity.this, PririVexList_activity.class);
                // Status 1 is passed to the list screen. Request code 3 is matched by case 3 in
                // onActivityResult, which reads back the chosen area.
                intent.putExtra(PririVexList_activity.OPT_DATA_STATUS, 1);
                startActivityForResult(intent, 3);
            }
        });
    }


    //文件上传
    private void uploadfiles() {
        uploadfilesData uploadfiles = new uploadfilesData();
        // The upload runs asynchronously and reports to WJSCHandler, which chains to PostQuestion.
        uploadfiles.dataHandler = WJSCHandler;
        uploadfiles.files = files;
        uploadfiles.RunDataAsync();
    }

    private Handler WJSCHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // On arg1 0, obj must be a JSON string with a "result" array of names. For example,
            // {"result":["a.png","b.png"]} gives fujian [a.png, b.png].
            if (msg.arg1 == 0) {
                try {
                    ArrayList<String> fujian = new ArrayList<>();
                    JSONObject ss = new JSONObject((String) msg.obj);
                    JSONArray Jdata = ss.getJSONArray("result");
                    for (int i = 0; i < Jdata.length(); i++) {
                        fujian.add((String) Jdata.get(i));
                    }

                    // An empty array is treated as a failed upload, so nothing is posted and the
                    // dialog closes.
                    if (fujian.size() != 0) {
                        // The same progress dialog stays open; only its text changes from
                        // uploading to submitting.
                        setProgressMessage("问题提交中,请稍后...");
                        PostQuestion(fujian);
                    } else {
                        closeProgressDialog();
                        Tools.ShowToast("文件上传失败,请返回重试");
                    }
                } catch (JSONException e) {
                    PrintUtils.printStackTrace(e);
                    closeProgressDialog();
                    Tools.ShowToast("文件上传失败,请返回重试");
                }
            } else {
                closeProgressDialog();
                Tools.ShowToast("文件上传失败,请返回重试");
            }
        }
    };

    //问题提交
    private Handler neironghuoquhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog closes first, whatever the result. After a success fabu stays disabled.
            closeProgressDialog();
            if (msg.arg1 == 0) {
                String id = (String) msg.obj;
                // Only an id above 0 shows success; 0 or less closes the dialog silently and
                // enables the button again. A non-numeric id throws NumberFormatException.
                if (Integer.valueOf(id) > 0) {
                    Tools.ShowToast("问题提交成功");
                } else {
                    fabu.setEnabled(true);
                }
            } else {
                fabu.setEnabled(true);
                Tools.ShowToast("问题提交失败");
            }
        }
    };

    private void PostQuestion(ArrayList<String> fujian) {
        // The button is disabled before the async request so repeated taps do not send the post
        // again. Only neironghuoquhandle enables it again, on failure or when the id is not above
        // 0.
        fabu.setEnabled(false);
        neirongtijiao NeiRongTiJiao = new neirongtijiao();
        NeiRongTiJiao.qcontent = content.getText().toString();
        // The title is always empty; only the body text is sent.
        NeiRongTiJiao.title = "";
        NeiRongTiJiao.fujian = fujian;
        // Without a business area chosen through request code 3, this is the id of the initial
        // empty singleshangquandata.
        NeiRongTiJiao.sqid = myshangquandata.id;
        NeiRongTiJiao.is_jiaji = jiajibiaozhi;
        NeiRongTiJiao.dataHandler = neironghuoquhandle;
        NeiRongTiJiao.RunDataAsync();

    }

    /**
     * Inflates one thumbnail and tags it with its File, so removeview can find the matching list
     * entry from the view alone.
     */
    private void addview(Bitmap img, File file) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.fabubaojia_img_view, null);
        ImageView imageView = inflate.findViewById(R.id.img_suolue);
        ImageView imageView1 = inflate.findViewById(R.id.shanchu);
        inflate.setTag(file);
        if (img != null) {
            imageView.setImageBitmap(img);
        }
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeview(inflate);
            }
        });
        // Both the list and the strip change only for a new file, which keeps them in step. A
        // repeat just shows a toast.
        if (!files.contains(file)) {
            files.add(file);
            zhaopianview.addView(inflate);
        } else {
            Tools.ShowToast("图片已添加无需重复添加");
        }
    }

    /**
     * The add tile is added to zhaopianview once, before any thumbnail, so thumbnails follow it.
     * Tapping it opens the camera-or-gallery dialog.
     */
    private void addimg() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.fabubaojia_addimg_view, null);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Mydialog_touxiang("选择图片来源", "拍照", "相册");
            }
        });
        zhaopianview.addView(inflate);
    }

    //移除图片
    private void removeview(View v) {
        // Removes the list entry and the view together, and only when the file is still listed.
        // Any exception is ignored.
        try {
            File file = (File) v.getTag();
            if (files.contains(file)) {
                files.remove(file);
                zhaopianview.removeView(v);
            }
        } catch (Exception e) {

        }

    }

    private void SetPermissions() {
        // An explanation dialog is shown at the top while the system prompt is open;
        // onRequestPermissionsResult closes it again.
        showDialogTopCamera();
        // Request code 0 is what onPermissionsDenied checks before showing its dialogs.
        EasyPermissions.requestPermissions(FaBubaojia_activity.this, "程序的拍照需要获取相机权限，请授权给我们",
                0, PermissionsUtils.PER_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        closeDialogTop();
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied on this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, FaBubaojia_activity.this);

    }
    /**
     * Nothing runs on grant; the user taps the camera button again to take the photo.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 0) {
            // If the user chose not to be asked again, only the app settings can grant the
            // permission, so a settings dialog is shown instead of asking again.
            if (EasyPermissions.somePermissionPermanentlyDenied(FaBubaojia_activity.this, perms)) {
                new AppSettingsDialog.Builder(FaBubaojia_activity.this)
                        .setTitle("提示")
                        .setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好")
                        .setNegativeButton("不行")
                        .build()
                        .show();
                return;
            }
            new AlertDialog.Builder(FaBubaojia_activity.this)
                    .setTitle("提示")
                    .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                    .setNegativeButton("关闭", (dialog, which) -> dialog.cancel())
                    .setPositiveButton("授权", (dialog, which) -> {
                        dialog.cancel();
                        // Asking again starts the same request with code 0, so a second denial
                        // comes back here.
                        SetPermissions();
                    })
                    .show();
        }
    }

    /**
     * The left button opens the camera, or asks for the camera permission if it is missing. The
     * right button opens the gallery, and the close button only dismisses the dialog.
     */
    private void Mydialog_touxiang(String itemHead, String itemBtnLeft, String itemBtnRight) {
        MyDialog dialog = new MyDialog(this, R.style.MyDialog, itemHead, itemBtnLeft, itemBtnRight, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                if (EasyPermissions.hasPermissions(FaBubaojia_activity.this, PermissionsUtils.PER_CAMERA)) {
                    dialog.dismiss();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The file name is "cwzx_" plus the current time string plus ".png". A Uri
                    // made from it through FileUtil is given to the camera with a read grant.
                    wjlj_flie = Tools.getImageFileByName("cwzx_" + Tools.getFileCurrDateStr() + ".png");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uriForFile = FileUtil.getUriForFile(getApplicationContext(), wjlj_flie);
                    wjlj = uriForFile;
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, wjlj);
                    // Request code 1000 is handled by case 1000 below, which reads the image back
                    // through wjlj.
                    startActivityForResult(intent, 1000);
                } else {
                    SetPermissions();
                }
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1001);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {//关闭dialog
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Looks up the file path in the DATA column for the picked Uri. It returns null when the query
     * has no row.
     */
    public File getfileFromURI(Uri uri) {//根据uri找到文件
        File result = null;
        String[] pro = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, pro, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                String str = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                result = new File(str);
            }
        } finally {
            // The cursor is closed in finally, so it is released even if the column lookup throws.
            cursor.close();
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//activity回调
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000://拍照
                try {
                    // The image is read back from the Uri that was given to the camera. Any
                    // exception in this case is ignored.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), wjlj);

                    if (bitmap != null) {
                        // Thumbnails are scaled to 100dp by 130dp before display; the full-size
                        // file is what gets uploaded.
                        Bitmap bmpThumb = ImageUtils.getBmpThumb(bitmap, Tools.dip2px(this, 100), Tools.dip2px(this, 130));

                        // Because addview adds one file at a time and this check runs first, files
                        // never holds more than four.
                        if (files.size() == 4) {
                            Tools.ShowToast("最多添加四张图片");
                        } else {
                            File resultfile = wjlj_flie;
                            addview(bmpThumb, resultfile);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case 1001://读取本地
                if (data != null) {
                    try {
                        // Here the Uri comes from the gallery result, not from wjlj. Errors are
                        // shown as a toast with the exception text.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                        if (bitmap != null) {
                            Bitmap bmpThumb = ImageUtils.getBmpThumb(bitmap, Tools.dip2px(this, 100), Tools.dip2px(this, 130));
                            // A null result from getfileFromURI is reported and not added.
                            File resultfile = getfileFromURI(data.getData());
                            if (resultfile == null) {
                                Tools.ShowToast("无法读取所选图片");
                            } else if (files.size() == 4) {
                                Tools.ShowToast("最多添加四张图片");
                            } else {
                                addview(bmpThumb, resultfile);
                            }
                        }
                    } catch (Exception e) {
                        Tools.ShowToast(e.toString());
                    }
                }
                break;
            case 3:
                if(data!=null){
                   Bundle ext = data.getExtras();
                   singleshangquandata key = new singleshangquandata();
                   // The chosen business area comes back as a Serializable extra under
                   // EXT_DATA_SELECTED and replaces myshangquandata. Its sq_name is then shown.
                   myshangquandata = (singleshangquandata) ext.getSerializable(PririVexList_activity.EXT_DATA_SELECTED);
                   xuanshangquan.setText("已选商圈："+myshangquandata.sq_name);
                }
                break;
        }
    }

    //加载进度条begin
    public void showProgressDialog(String title) {
        // Each call builds a new dialog and overwrites the reference. closeProgressDialog
        // dismisses only the latest one.
        progressDialog = createLoadingDialog(this, title);
        progressDialog.show();
    }

    @Override
    public void setProgressMessage(String string) {
        // Does nothing unless the dialog is showing. The text view is found by its resource name,
        // "tipTextView".
        if (progressDialog != null && progressDialog.isShowing()) {
            TextView tipTextView = (TextView) progressDialog.findViewById(ResourceUtils.getId(this, "tipTextView"));// 提示文字
            tipTextView.setText(string);
        }
    }

    @Override
    public void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 得到自定义的progressDialog
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        // 首先得到整个View
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        // 获取整个布局
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
        // 页面中的LoadingView
        ImageView spaceshipImage = (ImageView) view.findViewById(R.id.img);
        // 页面中显示文本
        TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息
        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        // A touch outside does not close the dialog.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        // The inner dialog_view layout, not the inflated root, becomes the dialog content and
        // fills the window.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;
    }
    //加载进度条end




}

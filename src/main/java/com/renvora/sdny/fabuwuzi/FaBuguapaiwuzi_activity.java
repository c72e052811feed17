/*
 * Screen for publishing a listed goods item with up to four photos. onCreate binds the form, reads
 * the sqid extra and adds the add-photo tile. The category field opens a chooser with request 3,
 * and the tile offers camera (request 1000, once camera permission is held) or gallery (request
 * 1001). Each photo result adds a 100dp thumbnail tile and its File to files. Publishing checks
 * the required fields, shows the loading dialog and submits the form through neirongtijiao; after
 * neironghuoquhandle gets a positive id, the photos go to uploadfilesData with that id and
 * WJSCHandler closes the screen.
 */
package com.renvora.sdny.fabuwuzi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

/**
 * Implements the EasyPermissions callbacks so that camera permission results come back to
 * onPermissionsGranted and onPermissionsDenied.
 */
public class FaBuguapaiwuzi_activity extends AbstractCwdtActivity_toolbar implements EasyPermissions.PermissionCallbacks {

    private Dialog progressDialog = null;
    private TextView sp_leibie;
    private EditText sp_name;
    private EditText sp_xinghao;
    private EditText sp_price;
    private EditText sp_danwei;
    private EditText shangpin_spec;
    private EditText sp_shuoming;
    private Button fabu;
    private LinearLayout zhaopianview;
    private CheckBox jiaji;
    private boolean checkbox = false;
    private RadioGroup radiogroup;
    private RadioButton radio1;
    private RadioButton radio2;
    private RadioButton radio3;
    /**
     * Photos chosen for upload, one per thumbnail tile; uploadfiles hands this same list to
     * uploadfilesData, which replaces its entries with compressed copies in place.
     */
    private ArrayList<File> files = new ArrayList<>();
    public String leixing = "";
    /**
     * Taken from the sqid intent extra and sent with the form; it is null when the extra is
     * absent.
     */
    public String sq_id = "";
    private Uri wjlj;
    private File wjlj_flie;
    /**
     * Name of the file the camera is asked to write, kept so that onActivityResult can find the
     * photo by name.
     */
    private String paizhao_filename = "";

    private singleshangquandata myshangquandata = new singleshangquandata();
    /**
     * Empty instance until the category chooser returns; its id, not the shown text, is what
     * PostQuestion sends as the category.
     */
    private singleleibiedata leixingdata = new singleleibiedata();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdny_fabuwuzi_activity);
        PrepareComponents();
        SetAppTitle("发布挂牌物资");

        Intent i = getIntent();
        sq_id = i.getStringExtra("sqid");

        getcontent();
        // Called after getcontent has bound zhaopianview, so the add tile is the first child and
        // photo tiles follow it.
        addimg();
    }


    public void getcontent() {
        sp_leibie = (TextView) findViewById(R.id.sp_leibie);
        sp_name = (EditText) findViewById(R.id.sp_name);
        sp_xinghao = (EditText) findViewById(R.id.sp_xinghao);
        sp_price = (EditText) findViewById(R.id.sp_price);
        sp_danwei = (EditText) findViewById(R.id.sp_danwei);
        shangpin_spec = (EditText) findViewById(R.id.shangpin_spec);
        sp_shuoming = (EditText) findViewById(R.id.sp_shuoming);
        fabu = (Button) findViewById(R.id.fabu);
        zhaopianview = (LinearLayout) findViewById(R.id.zhaopianview);
        fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order and only the first empty one is reported; sp_xinghao
                // and sp_shuoming may stay empty. In this class sp_leibie gets text only from the
                // chooser result, so this check also requires a chosen category.
                if (TextUtils.isEmpty(sp_leibie.getText())) {
                    Tools.ShowToast("商品类别不能为空！");
                } else if (TextUtils.isEmpty(sp_name.getText())) {
                    Tools.ShowToast("商品名称不能为空！");
                } else if (TextUtils.isEmpty(sp_price.getText())) {
                    Tools.ShowToast("商品价格不能为空！");
                } else if (TextUtils.isEmpty(sp_danwei.getText())) {
                    Tools.ShowToast("商品单位不能为空！");
                } else if (TextUtils.isEmpty(shangpin_spec.getText())) {
                    Tools.ShowToast("商品型号1不能为空！");
                } else {
                    showProgressDialog("发布中,请稍后...");
                    // The dialog opened here stays up until one of the two handlers closes it.
                    PostQuestion();
                }

            }
        });

        sp_leibie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startChooser = new Intent(FaBuguapaiwuzi_activity.this, ShangPing_leixing_Activity.class);

                // The chooser's reply arrives in onActivityResult with request code 3.
                startChooser.putExtra(PririVexList_activity.OPT_DATA_STATUS, 1);
                startActivityForResult(startChooser, 3);
            }
        });
    }

    /**
     * Runs after the item is already posted, so every failure message still reports the item as
     * published. Only a non-empty "result" array counts as a successful upload. Every outcome
     * closes the activity.
     */
    private Handler WJSCHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {//上传接口返回了结果
                try {
                    ArrayList<String> filelist = new ArrayList<>();
                    // A body that is not JSON, or that has no result array, throws JSONException
                    // and is reported the same way as an empty list.
                    JSONObject data = new JSONObject((String) msg.obj);
                    JSONArray imglist = data.getJSONArray("result");//获取jsonarray数据
                    for (int i = 0; i < imglist.length(); i++) {//循环遍历数据
                        filelist.add((String) imglist.get(i));
                    }
                    if (filelist.size() != 0) {
                        Tools.ShowToast("物资发布成功！");
                        finish();
                    } else {
                        Tools.ShowToast("物资发布成功，文件上传失败,请返回重试");
                        finish();
                    }

                } catch (JSONException e) {
                    PrintUtils.printStackTrace(e);
                    Tools.ShowToast("物资发布成功，文件上传失败,请返回重试");
                    finish();
                }
            } else {
                Tools.ShowToast("物资发布成功，文件上传失败,请返回重试");
                finish();
            }


        }

    };

    /**
     * Uses the new record's id as parent_id and img_type 1 and reports to WJSCHandler; the files
     * list is passed by reference.
     */
    private void uploadfiles(int id)

    {
        uploadfilesData datasource = new uploadfilesData();
        datasource.dataHandler = WJSCHandler;
        datasource.hasmap.put("parent_id", "" + id);
        datasource.hasmap.put("img_type", "1");
        datasource.files = files;
        datasource.RunDataAsync();
    }

    /**
     * Copies the form into neirongtijiao: sp_xinghao goes to shangpin_spec1 and shangpin_spec goes
     * to shangpin_spec, and the category comes from leixingdata.id.
     */
    private void PostQuestion() {
        neirongtijiao datasourcer = new neirongtijiao();
        datasourcer.sq_id = sq_id;
        datasourcer.shangpin_leibie = leixingdata.id;
        datasourcer.shangpin_spec1 = sp_xinghao.getText().toString();
        datasourcer.shangpin_name = sp_name.getText().toString();
        datasourcer.shangpin_price = sp_price.getText().toString();
        datasourcer.shangpin_unit = sp_danwei.getText().toString();
        datasourcer.shangpin_desc = sp_shuoming.getText().toString();
        datasourcer.shangpin_spec = shangpin_spec.getText().toString();

        datasourcer.dataHandler = neironghuoquhandle;
        datasourcer.RunDataAsync();
    }

    /**
     * On arg1 0 obj holds a singlefanhuidata, and only an id above 0 counts as created. With no
     * photos the screen closes at once; otherwise the dialog stays open with a new label while
     * uploadfiles runs. On failure the screen stays open so the user can retry.
     */
    private Handler neironghuoquhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            singlefanhuidata jsonmessage = new singlefanhuidata();
            if (msg.arg1 == 0) {
                jsonmessage = (singlefanhuidata) msg.obj;
                if (jsonmessage.id > 0) {
                    if (files.size() > 0) {
                        setProgressMessage("图片上传中...");
                        uploadfiles(jsonmessage.id);
                    } else {
                        closeProgressDialog();
                        Tools.ShowToast("信息发布成功！");
                        FaBuguapaiwuzi_activity.this.finish();
                    }
                } else {
                    closeProgressDialog();
                    Tools.ShowToast("信息发布失败" + jsonmessage.msg);
                }
            } else {
                closeProgressDialog();
                Tools.ShowToast("信息发布失败");
            }

        }
    };

    /**
     * Builds a thumbnail tile tagged with its File so that removeview can find the list entry to
     * drop. The duplicate check uses File.equals, which compares paths, so the same photo picked
     * twice is refused. Callers check the four-photo limit before calling this.
     */
    private void addview(Bitmap bmp, final File paizhoafile) {
        final View convertView = LayoutInflater.from(this).inflate(R.layout.fabubaojia_img_view, null);
        ImageView img_suolue = (ImageView) convertView.findViewById(R.id.img_suolue);
        ImageView shanchu = (ImageView) convertView.findViewById(R.id.shanchu);
        convertView.setTag(paizhoafile);
        if (bmp != null) {
            img_suolue.setImageBitmap(bmp);
        }

        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeview(convertView);
            }
        });


        if (!files.contains(paizhoafile)) {
            files.add(paizhoafile);
            zhaopianview.addView(convertView);
        } else {
            Tools.ShowToast("图片已添加无需重复添加");
        }

    }

    /**
     * Tile that opens the photo source chooser; it is never removed, so photo tiles are always
     * added after it.
     */
    private void addimg() {
        final View convertView = LayoutInflater.from(this).inflate(R.layout.fabubaojia_addimg_view, null);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mydialog_touxiang("选择图片来源", "拍照", "相册");
            }
        });
        zhaopianview.addView(convertView);

    }

    //移除控件
    private void removeview(View view) {
        // The tag set in addview identifies the entry; a view whose file is no longer in files
        // stays in place, and any exception is ignored.
        try {
            File file = (File) view.getTag();
            if (files.contains(file)) {
                files.remove(file);
                zhaopianview.removeView(view);
            }
        } catch (Exception e) {
        }

    }

    private void Mydialog_touxiang(String title, String left, String right) {
        final MyDialog dialog = new MyDialog(this, R.style.MyDialog, title, left, right, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                // Without camera permission the chooser dialog stays open and a request is made;
                // onPermissionsGranted does nothing, so the user must tap camera again after
                // granting.
                if (!EasyPermissions.hasPermissions(FaBuguapaiwuzi_activity.this, PermissionsUtils.PER_CAMERA)) {
                    SetPermissions();
                } else {
                    dialog.dismiss();
                    Intent open = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Timestamped name in the app work directory; onActivityResult reads the photo
                    // back by this name instead of from the returned Intent.
                    paizhao_filename = Tools.getFileCurrDateStr() + "_paizhao.png";
                    File file = new File(Tools.getApplicationWorkDirectory(), paizhao_filename);
                    open.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    open.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(FaBuguapaiwuzi_activity.this, file));
                    startActivityForResult(open, 1000);
                }
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                // The chosen image's Uri comes back in onActivityResult under request 1001.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1001);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Request code 0 is the one onPermissionsDenied checks; showDialogTopCamera is paired with the
     * closeDialogTop call in onRequestPermissionsResult.
     */
    private void SetPermissions() {
        showDialogTopCamera();
        EasyPermissions.requestPermissions(this, "程序的拍照需要获取相机权限，请授权给我们", 0, PermissionsUtils.PER_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        closeDialogTop();
        // Forwarding lets EasyPermissions dispatch to onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, FaBuguapaiwuzi_activity.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 0) {
            // After "don't ask again" only system settings can grant the permission, so
            // AppSettingsDialog offers to open them; otherwise the retry button calls
            // SetPermissions again.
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
                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //关闭
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //授权
                                dialog.cancel();
                                SetPermissions();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column and returns null
     * when the query yields no row.
     */
    public File getfileFromURI(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        File file = null;
        if (cursor.moveToFirst()) {
            String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            file = new File(imagePath);
        }
        cursor.close();
        return file;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null Intent means nothing was picked, and the previous category is kept.
        if (requestCode == 3) {
            if (data != null) {
                Bundle extras = data.getExtras();
                singleleibiedata tag = new singleleibiedata();
                tag = (singleleibiedata) extras.getSerializable(PririVexList_activity.EXT_DATA_SELECTED);
                leixingdata = tag;
                sp_leibie.setText(tag.leixing_name);
                leixing = leixingdata.leixing_name;
            }
        } else if (requestCode == 1000) {//拍照
            // resultCode is not checked: whether the camera wrote the named file decides if a
            // photo is added, and any exception is silently ignored.
            try {
                File paizhaofile = Tools.getImageFileByName(paizhao_filename);
                if (paizhaofile.exists()) {
                    int dp = Tools.dip2px(getApplicationContext(), 100);//dp转换像素PX
                    int hieghtPx = Tools.dip2px(getApplicationContext(), 100);//高
                    Bitmap bitmap1 = ImageUtils.compressBmpbyFile(Tools.getImageFileByName(paizhao_filename), hieghtPx, dp);
                    if (bitmap1 != null) {
                        // The size is checked before adding, so photos one to four are accepted:
                        // with 3 photos the next one is added, and with 4 it is refused.
                        if (files.size() == 4) {
                            Tools.ShowToast("最多添加4张图片");
                        } else {
                            addview(bitmap1, Tools.getImageFileByName(paizhao_filename));
                        }


                    } else Tools.ShowToast("图片选择失败,请重试");
                }

            } catch (Exception e) {
            }
        } else if (requestCode == 1001)//相册
        {
            // A null Intent means the gallery pick was cancelled.
            if (data == null) {
                return;
            }
            try {
                Uri uri = data.getData();
                // Calls ImageUtils.getfileFromURI, not this class's method of the same name; any
                // exception in this block is shown as its text in a toast.
                File oldfile = ImageUtils.getfileFromURI(this, uri);
                int dp = Tools.dip2px(getApplicationContext(), 100);//dp转换像素PX
                int hieghtPx = Tools.dip2px(getApplicationContext(), 100);//高
                Bitmap bitmap1 = ImageUtils.compressBmpbyFile(oldfile.getAbsoluteFile(), hieghtPx, dp);
                if (bitmap1 != null) {


                    if (files.size() == 4) {
                        Tools.ShowToast("最多添加4张图片");
                    } else {
                        addview(bitmap1, oldfile);
                    }


                } else Tools.ShowToast("图片选择失败,请重试");
            } catch (Exception e) {
                Tools.ShowToast(e.toString());
            }
        }

    }


    /**
     * Creates a new dialog on every call and replaces the reference to any earlier one.
     */
    public void showProgressDialog(String msg) {
        progressDialog = createLoadingDialog(this, msg);
        progressDialog.show();
    }

    @Override
    public void setProgressMessage(String msg) {
        // Changes nothing unless the current dialog is showing; the TextView is looked up by the
        // resource name tipTextView.
        if ((progressDialog == null) || (!progressDialog.isShowing())) return;
        TextView txt_dia = (TextView) (progressDialog.findViewById(ResourceUtils.getId(this, "tipTextView")));
        txt_dia.setText(msg);
    }


    @Override
    public void closeProgressDialog() {
        // A null dialog is skipped, and dismissing a dialog that is already dismissed has no
        // effect.
        if (progressDialog != null) progressDialog.dismiss();
    }


    /**
     * Static, so it needs only a Context; the returned dialog is not yet shown.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        // Only the dialog_view layout from the inflated tree becomes the dialog content, stretched
        // to fill the window.
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCanceledOnTouchOutside(false);// 点击外部不可取消
        // Back dismisses the dialog but does not stop the request, so its handler still runs and
        // may finish the screen.
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;

    }
}

/*
 * Shows a form for creating a business circle (商圈) and submits it in two stages: first the text
 * fields and chosen ids through setchuangjianshangquanData, then, if an avatar was picked, the
 * avatar file through uploadfilesData, using the response of the first call as the parent id. The
 * location comes back from the location picker as a DAQUDATA broadcast handled by diquReceiver,
 * while the industry type comes back through onActivityResult with request code 10. The avatar
 * goes camera (code 2) or gallery (code 1), then system crop (code 3), then Tiny compression into
 * files_sqtx. One-time guide overlays are tracked as comma-joined tags in the MMKV string
 * "isfirstdisplay".
 */
package com.renvora.jngs.chuangjianshangquan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renvora.jngs.activity.Web_public_Activity;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.diquxuanze.ActivityCollector;
import com.renvora.jngs.diquxuanze.Diquxuanze_main_activity;
import com.renvora.jngs.diquxuanze.singlediquItem;
import com.renvora.jngs.fugaiyindao.ShowTipsBuilder;
import com.renvora.jngs.fugaiyindao.ShowTipsView;
import com.renvora.jngs.fugaiyindao.ShowTipsViewInterface;
import com.renvora.jngs.fugaiyindao.iconroundinfo;
import com.renvora.jngs.hangyeleixing.Hangyeleixing_list_Activity;
import com.renvora.jngs.hangyeleixing.singlehangyeleixingdata;
import com.renvora.jngs.shangquanrenzheng.uploadfilesData;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.dialog.DialogTwoListener;
import com.renvora.plat.dialog.TitleMsgDialog;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;
import com.xiaweizi.cornerslibrary.CornersProperty;
import com.xiaweizi.cornerslibrary.RoundCornersTransformation;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that denied camera requests (code 0) and denied
 * storage requests (code 1) reach onPermissionsDenied.
 */
public class chuangjianshangquan_activity extends AbstractCwdtActivity_toolbar implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    private ImageView touxiang_img;
    private ImageView tianjia_img;
    private EditText qiyejiancheng_edit;
    private EditText shangquanmingcheng_edit;
    private EditText shangquanjianjie_edit;
    private TextView tijiao_text;
    private TextView yonghuxieyi_text;
    private CheckBox yonghuxieyi_checkbox;
    private LinearLayout hangyeleixing_l;
    private LinearLayout suozaidi_l;
    private TextView suozaidi_text;
    private TextView hangyeleixing_text;
    private RelativeLayout imagerelative_r;
    private LinearLayout shangquantext_l;

    private String touxiangfile="";
    /**
     * Broadcast action the location receiver listens for; both the IntentFilter and onReceive
     * compare against this same field.
     */
    private String DIQUDATA="DAQUDATA";
    /**
     * Set only from the industry picker result (request code 10); the submit check does not
     * require it, so it can still be empty at submission.
     */
    private String hangyeleixingid="";
    /**
     * Area id from the location broadcast; the submit button refuses to proceed while this is
     * still empty.
     */
    private String suozaidiid="";
    private String suozaidiname="";
    /**
     * Timestamped name of the camera output file, set when the camera is launched and read again
     * in onActivityResult code 2 to find the photo.
     */
    private String sqtx_filename="";

    /**
     * Holds at most one compressed avatar, because the compress callback clears it before adding.
     * When it is empty, chuangjianHandler skips the upload stage.
     */
    private  ArrayList<File> files_sqtx = new ArrayList<>();

    /**
     * Crop output target, assigned in startPhotoZoom before the crop launches. It is checked in
     * result code 3 and deleted after compression.
     */
    private  File sqtx_caijian_file;

    /**
     * Tags appended to the MMKV "isfirstdisplay" string so that each guide or broadcast happens
     * once per install.
     */
    private  String FGTAG_AFTERCREATEMYSQUAN="SQMAIN_AFTERCREATESQUAN";
    private  String FGTAG_NEWCREATEMYSQUAN="SQMAIN_NEWCREATESQUAN";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chuangjianshangquan_activity);
        PrepareComponents();
        // Registered before the location picker can be opened, so its broadcast is not missed;
        // onDestroy unregisters it.
        registerBoradcastReceiver();
        SetAppTitle("创建商圈");

        qiyejiancheng_edit = (EditText)findViewById(R.id.qiyejiancheng_edit);
        shangquanmingcheng_edit = (EditText)findViewById(R.id.shangquanmingcheng_edit);
        shangquanjianjie_edit = (EditText)findViewById(R.id.shangquanjianjie_edit);
        hangyeleixing_l = (LinearLayout)findViewById(R.id.hangyeleixing_l);
        hangyeleixing_text = (TextView)findViewById(R.id.hangyeleixing_text);
        yonghuxieyi_text = (TextView)findViewById(R.id.yonghuxieyi_text);
        suozaidi_text = (TextView)findViewById(R.id.suozaidi_text);
        touxiang_img = (ImageView)findViewById(R.id.touxiang_img);
        tianjia_img = (ImageView)findViewById(R.id.tianjia_img);
        yonghuxieyi_checkbox = (CheckBox)findViewById(R.id.yonghuxieyi_checkbox);
        tijiao_text = (TextView)findViewById(R.id.tijiao_text);

        Drawable dw = getResources().getDrawable(R.drawable.login_checkbox);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set explicitly to
        // an 18dp square before attaching.
        dw.setBounds(0, 0, Tools.dip2px(getApplicationContext(), 18), Tools.dip2px(getApplicationContext(), 18));
        yonghuxieyi_checkbox.setCompoundDrawables(dw, null, null, null);
        // Starts unchecked, so the user has to tick the agreement before the submit check passes.
        yonghuxieyi_checkbox.setChecked(false);

        //商圈协议
        yonghuxieyi_text.setOnClickListener(v -> {
            // Opens the agreement page in the shared web activity, with the title and URL passed
            // as extras.
            Intent intent = new Intent(chuangjianshangquan_activity.this, Web_public_Activity.class);
            intent.putExtra("TITLE", "商圈协议");
            final String url = "https://help.example/help/shangquanxieyi.html";
            intent.putExtra("URL", url);
            startActivity(intent);
        });

        //企业简称不能超过4个字
        qiyejiancheng_edit.addTextChangedListener(new TextWatcher() {
            // Captured in onTextChanged so afterTextChanged can measure the new length.
            private CharSequence temp;//变化后的文本
            private int selectionStart;
            private int selectionEnd;
            private boolean isEdit = true;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = qiyejiancheng_edit.getSelectionStart();
                selectionEnd = qiyejiancheng_edit.getSelectionEnd();
                // Trims when the text exceeds 4 characters by deleting from one before the cursor
                // through the selection end. For example, typing a fifth character at the end of
                // "abcd" gives selectionStart 5, so delete(4,5) removes the character just typed.
                if (temp.length() > 4) {
                    Toast.makeText(chuangjianshangquan_activity.this, "超过字数限制", Toast.LENGTH_SHORT).show();
                    s.delete(selectionStart - 1, selectionEnd);

                    //修改转入标记，确保set后光标在正确的位置
                    int tempSelection = selectionStart;

                    qiyejiancheng_edit.setText(s);
                    qiyejiancheng_edit.setSelection(tempSelection);
                }

            }
        });

        // Checks run in a fixed order (circle name, short company name, location, agreement) and
        // stop at the first failure with a toast. Industry type and introduction are optional.
        tijiao_text.setOnClickListener(v -> {
            if(TextUtils.isEmpty(shangquanmingcheng_edit.getText()))
            {
                Tools.ShowToast("请填写您的商圈名称！");
            }
            else if(TextUtils.isEmpty(qiyejiancheng_edit.getText()))
            {
                Tools.ShowToast("请填写您企业简称！");
            }
            else if("".equals(suozaidiid))
            {
                Tools.ShowToast("请选择您的所在地！");
            }
            else if(!yonghuxieyi_checkbox.isChecked())
            {
                Tools.ShowToast("请同意用户协议！");
            }
            else
            {
                chuangjianshangquandata();
            }
        });

        //选择商圈头像
        touxiang_img.setOnClickListener(view -> Mydialog_touxiang("选择头像来源","拍照","相册"));

        suozaidi_l = (LinearLayout)findViewById(R.id.suozaidi_l);
        // Started without a result code; the picked location arrives instead as a DAQUDATA
        // broadcast to diquReceiver.
        suozaidi_l.setOnClickListener(view -> startActivity(new Intent(chuangjianshangquan_activity.this, Diquxuanze_main_activity.class)));

        // Request code 10 is handled in onActivityResult, which reads the picked industry item.
        hangyeleixing_l.setOnClickListener(view -> startActivityForResult(new Intent(chuangjianshangquan_activity.this,Hangyeleixing_list_Activity.class),10));

        //首次进入时显示引导图层
        String isfirstdis= MMKVUtils.getString("isfirstdisplay");
        // Shows the guide once. For example, a stored value of "" lacks the tag, so the overlay is
        // shown and the value becomes ",SQMAIN_NEWCREATESQUAN". DingWeiIconArr must run before
        // creatfugaiceng because it assigns imagerelative_r, which the overlay builder uses.
        if(!isfirstdis.contains(FGTAG_NEWCREATEMYSQUAN))
        {
            iconroundinfo[] icfather=DingWeiIconArr(2);
            creatfugaiceng(icfather);
            MMKVUtils.putString("isfirstdisplay",isfirstdis + "," + FGTAG_NEWCREATEMYSQUAN);
        }
    }

    /**
     * Second stage of creation. It attaches files_sqtx with parent_id set to the create response
     * and img_type "5". The progress dialog opened for creation stays up with a new message and is
     * closed in shangquantouxiangHandler.
     */
    private void uploadfiles_sqtx(String pririvexID)
    {
        setProgressMessage("头像上传中...");
        HashMap<String, String> params_qizhao = new HashMap<>();
        params_qizhao.put("parent_id", pririvexID);
        params_qizhao.put("img_type", "5");
        uploadfilesData requestData_sc = new uploadfilesData();
        requestData_sc.dataHandler = shangquantouxiangHandler;
        requestData_sc.files = files_sqtx;
        requestData_sc.Params = params_qizhao;
        requestData_sc.RunDataAsync();
    }
    /**
     * Handles the avatar upload. arg1 0 means the request succeeded. Every path ends by finishing
     * the activity, because the circle already exists; failures only tell the user to re-upload
     * the avatar from the edit screen.
     */
    private Handler shangquantouxiangHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            closeProgressDialog();
            if(msg.arg1 == 0)
            {
                try {
                    // Works as a format check: a missing or empty "result" array throws
                    // JSONException and falls into the catch branch below.
                    String firstResult = (String) new JSONObject((String) msg.obj).getJSONArray("result").get(0);
                    Tools.ShowToast("商圈创建成功，请前往我的商圈查看！");
                    String isfirstdis=MMKVUtils.getString("isfirstdisplay");
                    // Unlike the no-avatar path in chuangjianHandler, this also requires a
                    // non-empty user id before marking the tag and sending the first-creation
                    // broadcast.
                    if(!isfirstdis.contains(FGTAG_AFTERCREATEMYSQUAN) && !"".equals(Const.gz_userinfo.id))
                    {
                        MMKVUtils.putString("isfirstdisplay",isfirstdis + "," + FGTAG_AFTERCREATEMYSQUAN);
                        Tools.SendBroadCast(getApplicationContext(),"BROADCAST_FIRSTCREATESHANGQUAN");
                    }
                    chuangjianshangquan_activity.this.finish();
                } catch (JSONException e)
                {
                    PrintUtils.printStackTrace(e);
                    Tools.ShowToast("商圈创建成功，头像上传出错，可在编辑商圈重新上传头像！");
                    finish();
                }
            }
            else
            {
                Tools.ShowToast("商圈创建成功，头像上传出错，可在编辑商圈重新上传头像！");
                finish();
            }
        }
    };

    /**
     * Builds the create request from the form. sq_address is the province-plus-city display text
     * and sq_addressid is the area id, both taken from diquReceiver. The reply goes to
     * chuangjianHandler.
     */
    private void chuangjianshangquandata()
    {
        this.showProgressDialog("", "商圈创建中，请稍后...");
        setchuangjianshangquanData requestData = new setchuangjianshangquanData();
        requestData.sq_name = shangquanmingcheng_edit.getText().toString();
        requestData.sq_leibie = hangyeleixingid;
        requestData.sq_address = suozaidiname;
        requestData.sq_addressid = suozaidiid;
        requestData.sq_jiancheng = qiyejiancheng_edit.getText().toString();
        requestData.sq_jianjie = shangquanjianjie_edit.getText().toString();
        requestData.dataHandler = chuangjianHandler;
        requestData.RunDataAsync();
    }
    private Handler chuangjianHandler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.arg1 == 0)
            {
                // The raw response string is used as is for the upload's parent_id.
                String tmpstr = (String)msg.obj;
                // With no avatar chosen, creation finishes here: the progress dialog closes, the
                // first-creation tag and broadcast are handled once, and the activity ends.
                if(files_sqtx.size()==0)
                {
                    closeProgressDialog();
                    Tools.ShowToast("创建商圈成功，请前往我的商圈查看！");
                    String isfirstdis=MMKVUtils.getString("isfirstdisplay");
                    if(!isfirstdis.contains(FGTAG_AFTERCREATEMYSQUAN))
                    {
                        MMKVUtils.putString("isfirstdisplay",isfirstdis + "," + FGTAG_AFTERCREATEMYSQUAN);
                        Tools.SendBroadCast(getApplicationContext(),"BROADCAST_FIRSTCREATESHANGQUAN");
                    }
                    finish();
                }else{
                    uploadfiles_sqtx(tmpstr);
                }
            }
            else
            {

                // On failure the activity stays open with the form intact, so the user can submit
                // again.
                closeProgressDialog();
                Tools.ShowToast("创建商圈失败，返回重试！");
            }
        }
    };


    /**
     * Registers diquReceiver for the DIQUDATA action; this must stay balanced with the
     * unregisterReceiver call in onDestroy.
     */
    public void registerBoradcastReceiver() {

        IntentFilter SetOrgUnitNoteIntent = new IntentFilter();
        SetOrgUnitNoteIntent.addAction(DIQUDATA);
        ReceiverUtils.registerReceiverCompat(chuangjianshangquan_activity.this,diquReceiver,SetOrgUnitNoteIntent);

    }

    /**
     * Takes the singlediquItem from the "datas" extra and acts only when its city_name is
     * non-null. The id comes from the item, but the displayed text comes from the shared
     * ActivityCollector.cityname. For example, sheng "A省" and shi "B市" produce "A省B市".
     */
    private final BroadcastReceiver diquReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DIQUDATA)) {
                Bundle extras = intent.getExtras();
                singlediquItem requestdata = (singlediquItem) extras.get("datas");
                if(requestdata.city_name != null)
                {
                    suozaidiid = requestdata.areaid;
                    suozaidiname = ActivityCollector.cityname.sheng+ActivityCollector.cityname.shi;
                    suozaidi_text.setText(ActivityCollector.cityname.sheng+ActivityCollector.cityname.shi);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {

        // Unregistered before super.onDestroy, pairing the registration made in onCreate.
        unregisterReceiver(diquReceiver);
        super.onDestroy();

    }

    /**
     * On API 30 and above without all-files access, this calls the access helper and returns
     * without showing the dialog, so the user must tap the avatar again after granting.
     */
    private void Mydialog_touxiang(String title, String yes, String no)
    {
        //Android 11 及以上需要 MANAGE_EXTERNAL_STORAGE 权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ) {
            if(!Environment.isExternalStorageManager())
            {
                PermissionsUtils.getExternalStorageManager(this);
                return ;
            }
        }
        TitleMsgDialog mydialog = new TitleMsgDialog(chuangjianshangquan_activity.this, title, "程序需要使用您的相机和相册，用于选择商圈头像", yes, no,new DialogTwoListener()
        {
            @Override
            public void onLeftClick(Dialog dialog)
            {
                dialog.dismiss();

                // Without camera permission it only starts the request. onPermissionsGranted is
                // empty, so the capture is not resumed and the user taps again.
                if(!EasyPermissions.hasPermissions(chuangjianshangquan_activity.this, PermissionsUtils.PER_CAMERA))
                {
                    setPerCamera();
                }
                else
                {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The name is kept in sqtx_filename because result code 2 has to find the file
                    // again by name.
                    sqtx_filename = Tools.getFileCurrDateStr()+"_sqtx.png";
                    File out = new File(Tools.getApplicationWorkDirectory(), sqtx_filename);
                    Uri uri = null;
                    //相机拍照结果写入该文件
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileUtil.getUriForFile(chuangjianshangquan_activity.this, out);
                    // With EXTRA_OUTPUT the camera writes the image to this Uri instead of
                    // returning it in the result intent, which is why code 2 checks for the file.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent,2);
                }
            }

            @Override
            public void onRightClick(Dialog dialog)
            {
                dialog.dismiss();
                // Without storage permission it explains why in an AlertDialog, and "授权" starts
                // the request with code 1.
                if(!EasyPermissions.hasPermissions(chuangjianshangquan_activity.this, PermissionsUtils.getStoragePermissions()))
                {
                    AlertDialog alertDialog = new AlertDialog.Builder(chuangjianshangquan_activity.this).setTitle("提示").setMessage("此功能需要获取文件读写权限应用于相册功能，关闭则无法使用此功能").setNegativeButton("关闭", (dialog1, which) -> dialog1.cancel()).setPositiveButton("授权", (dialog12, which) -> {
                        dialog12.cancel();
                        setPerExternal();
                    }).create();
                    alertDialog.show();
                }
                else
                {
                    // The gallery returns the picked image's Uri in the result intent, handled as
                    // request code 1.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent,1);
                }
            }
        });
        mydialog.show();
    }

    /**
     * Request code 0 must match the camera branch in onPermissionsDenied.
     */
    private void setPerCamera() {
        showDialogTopCamera();
        EasyPermissions.requestPermissions(this,
                "程序的拍照功能需要获取相机权限，请授权给我们",
                0,
                PermissionsUtils.PER_CAMERA);
    }

    /**
     * Request code 1 must match the storage branch in onPermissionsDenied.
     */
    private void setPerExternal() {
        showDialogTopFile();
        EasyPermissions.requestPermissions(this,
                "程序选择图片照片需要获取文件读写权限，请授权给我们",
                1,
                PermissionsUtils.getStoragePermissions());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes the top dialog opened by setPerCamera or setPerExternal, then forwards the result
        // so the EasyPermissions callbacks fire.
        closeDialogTop();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Code 0 is camera and code 1 is storage. If a permission was denied with "don't ask again",
     * it offers the app settings screen; otherwise it shows a dialog whose "授权" button repeats the
     * same request.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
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
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", (dialog, which) -> dialog.cancel())
                        .setPositiveButton("授权", (dialog, which) -> {
                            dialog.cancel();
                            setPerCamera();
                        }).create();

                alertDialog.show();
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
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("您拒绝了文件读写权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", (dialog, which) -> dialog.cancel())
                        .setPositiveButton("授权", (dialog, which) -> {
                            dialog.cancel();
                            setPerExternal();
                        }).create();

                alertDialog.show();
            }
        }
    }

    /**
     * Resolves a Uri to a file path. A null or file scheme gives uri.getPath(), and a content
     * scheme queries the DATA column of the first row. Any other scheme, a missing row or a
     * missing column gives null, and a null uri returns null at once.
     */
    public static String getRealFilePath(final Context context, final Uri uri ) {
        if ( null == uri ) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if ( scheme == null )
            data = uri.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
            Cursor cursor = context.getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                // Closed whether or not a row was found, so the cursor is released on every
                // content path.
                cursor.close();
            }
        }
        return data;
    }
    //获得照片的地址
    public static Uri getImageContentUri(Context context, File imageFile)
    {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if (cursor != null && cursor.moveToFirst())
        {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        }
        else
        {
            if (cursor != null)
            {
                cursor.close();
            }
            if (imageFile.exists())
            {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            else
            {
                return null;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            // Code 1145 calls the all-files-access helper again.
            if(requestCode == 1145) {
                PermissionsUtils.getExternalStorageManager(this);
            }
            else if(requestCode == 2) {
                File photofile = Tools.getImageFileByName(sqtx_filename);
                // A cancelled capture leaves no file, so this branch does nothing in that case.
                if ( photofile.exists() ) {
                    Uri uri = FileUtil.getUriForFile(chuangjianshangquan_activity.this,photofile);
                    startPhotoZoom(uri);
                }
            } else if(requestCode==1) {
                // data is null when the gallery pick is cancelled.
                if (data != null) {
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                }
            } else if(requestCode == 3)
            {
                // The file exists only if the crop tool wrote its output. Compression at quality
                // 95 runs asynchronously, and the callback replaces the single entry in files_sqtx
                // and shows it in touxiang_img.
                if(sqtx_caijian_file.exists())
                {
                    Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                    options.quality = 95;
                    Tiny.getInstance().source(sqtx_caijian_file).asFile().withOptions(options).compress((isSuccess, outfile, t) -> {
                        if(isSuccess)
                        {
                            files_sqtx.clear();
                            File file = new File(outfile);
                            files_sqtx.add(file);
                            //为头像切圆角
                            CornersProperty property = new CornersProperty();//设置圆角角度
                            // The 500dp radius is larger than half the side of the 200×200 crop,
                            // so all four corners are rounded to the limit.
                            property.setCornersRadius(Tools.dip2px(chuangjianshangquan_activity.this, 500));//圆角度
                            property.setCornersType(CornersProperty.CornerType.ALL);//圆角位置
                            RoundCornersTransformation roundCornersTransformation = new RoundCornersTransformation(chuangjianshangquan_activity.this, property);
                            Glide.with(chuangjianshangquan_activity.this).load(file).transform(roundCornersTransformation).into(touxiang_img);
                            // Hides the add icon once an avatar is shown; the "未选择图像" branch shows
                            // it again.
                            tianjia_img.setVisibility(View.GONE);
                        }
                        else
                        {
                            Tools.ShowToast("图片添加失败，请重新选择。");
                        }

                        try {
                            // The cropped file is deleted after compression whether or not it
                            // succeeded; files_sqtx refers to the compressed outfile instead.
                            // Delete errors are ignored.
                            sqtx_caijian_file.delete();
                        }catch (Exception exception){

                        }
                    });
                }else{
                    Tools.ShowToast("未选择图像");
                    tianjia_img.setVisibility(View.VISIBLE);
                }
            }
            else if (requestCode == 10)
            {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // The industry picker returns a singlehangyeleixingdata in the "datas" extra.
                    // Its name is shown and its id is kept for submission.
                    singlehangyeleixingdata requestdata = (singlehangyeleixingdata) extras.get("datas");
                    hangyeleixing_text.setText(requestdata.leixing_name);
                    hangyeleixingid = requestdata.id;
                }
            }
        } catch (Exception exp)
        {
            String excepInfo = exp.getMessage();
            LogUtil.e(excepInfo);
            Tools.ShowToast(exp.toString());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Launches the system crop intent for a 1:1 crop scaled to 200×200. The result is written
     * through a file Uri to sqtx_caijian_file, and because return-data is false the image is not
     * placed in the result extras. The reply returns as request code 3.
     */
    public void startPhotoZoom(Uri uri)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        String tmp_filename = Tools.getFileCurrDateStr()+"_sqtxcaijian.png";

        //Android 10 以上使用 createCaiJianImageFile 创建裁剪文件
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.Q) {
            sqtx_caijian_file = Tools.createCaiJianImageFile(tmp_filename);
        }else{
            sqtx_caijian_file = Tools.getImageFileByName(tmp_filename);
        }

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sqtx_caijian_file));
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 3);
    }

    /**
     * Writes the bitmap as PNG; PNG is lossless, so the quality value 100 has no effect. File and
     * I/O errors are printed rather than thrown.
     */
    public void saveBitmap(Bitmap bitmap,File path)
    {
        try
        {
            FileOutputStream stream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            stream.flush();
            stream.close();
        }
        catch (FileNotFoundException exp)
        {
            PrintUtils.printStackTrace(exp);
        }
        catch (IOException exp)
        {
            PrintUtils.printStackTrace(exp);
        }
    }

    //引导图层
    private void creatfugaiceng(iconroundinfo[] targetViews)
    {
        Drawable drawable =getResources().getDrawable(R.drawable.wozhidaole);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Tools.dip2px(this,125), Tools.dip2px(this,55));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//父容器底部
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//父容器右边
        layoutParams.rightMargin = 50;//右边间距
        layoutParams.bottomMargin = Tools.dip2px(this,60);//底部间距 距离父容器


        ShowTipsBuilder showTipsBuilder = new ShowTipsBuilder(this);
        showTipsBuilder.setTarget(targetViews);
        showTipsBuilder.setTarget(imagerelative_r);
        showTipsBuilder.setCircleColor(Color.parseColor("#2ab2e2"));
        showTipsBuilder.setDescription("请上传张商圈“头像”吧，让大家更好的辨识你的商圈");
        showTipsBuilder.setDescriptionTextSize(20);
        showTipsBuilder.setButtonBackground(drawable);
        showTipsBuilder.setButtonParams(layoutParams);

        final ShowTipsView showTipsView = showTipsBuilder.build();
        showTipsView.show(chuangjianshangquan_activity.this);

        // Both callbacks are empty, so dismissing the overlay triggers no further action here.
        showTipsView.setCallback(new ShowTipsViewInterface() {
            @Override
            public void gotItClicked() {}
            @Override
            public void gotItClicked_yuan(){}
        });
    }
    /**
     * Assigns imagerelative_r and shangquantext_l as a side effect, then fills slots 0 and 1, so
     * num must be at least 2. The only caller passes 2. The first target is the avatar area and
     * the second is the circle-name text area, with its own radius and offsets.
     */
    public iconroundinfo[] DingWeiIconArr(int num)
    {
        iconroundinfo[] iconroundinfo = new iconroundinfo[num] ;
        imagerelative_r = (RelativeLayout) findViewById(R.id.touxiang);
        shangquantext_l = (LinearLayout) findViewById(R.id.shangquantextid);

        iconroundinfo icroundfather=new iconroundinfo();
        icroundfather.targetView=imagerelative_r;
        icroundfather.nHeight=100;
        icroundfather.strTitle=null;
        icroundfather.strContent="请上传张商圈“头像”吧，让大家更好的辨识你的商圈";
        iconroundinfo[0]= icroundfather;

        iconroundinfo icround=new iconroundinfo();
        icround.targetView=shangquantext_l;
        icround.radius=70;
        icround.nHeight=80;
        icround.nRight=40;
        icround.nTop=20;
        icround.strTitle=null;
        icround.strContent="请以创建目的或企业名称（可认证）来命名自己的商圈";
        iconroundinfo[1]= icround;

        return iconroundinfo;
    }
}

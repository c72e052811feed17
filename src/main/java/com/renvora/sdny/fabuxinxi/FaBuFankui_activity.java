/*
 * Runs a screen where the user files feedback: they pick a feedback type in another activity,
 * write the text, can add a contact string, and attach up to 4 images from the camera or gallery.
 * Submitting checks the input, shows a progress dialog and posts the text through getxinxitijiao,
 * whose reply reaches neironghuoquhandle. If the server returns a non-negative id and images are
 * attached, that id becomes parent_id and uploadfilesData sends the files, with the reply reaching
 * WJSCHandler, which may offer a retry. The files list, parent_id, paizhao_filename and
 * tousuleixing are shared between these steps and the activity-result callbacks.
 */
package com.renvora.sdny.fabuxinxi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.adapter.CustomViewPagersAdapter;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.tousutie.Tousuleixing_ListActivity;
import com.renvora.sdny.tousutie.singletousuleixingItem;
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
 * Implements EasyPermissions.PermissionCallbacks so camera permission results come back through
 * onPermissionsGranted and onPermissionsDenied after onRequestPermissionsResult forwards them.
 */
public class FaBuFankui_activity extends AbstractCwdtActivity_toolbar implements EasyPermissions.PermissionCallbacks {
    private EditText content;
    private TextView xuanshangquan;
    private LinearLayout pririvexLine;
    private LinearLayout tousuleixing_l;
    private TextView tousuleixing_text;
    private LinearLayout lianxifangshi_l;
    private CheckBox lianxifangshi_check;
    private EditText lianxifangshi_edit;

    private Button fabu_btn;
    private LinearLayout zhaopianview;
    private LinearLayout xuanzeshangquan;
    private ScrollView scrollView_xinxi;

    private ViewPagers_scrollview viewpager_leibei;
    private CustomViewPagersAdapter fenleiview_adapter;
    private View lefttypeview;
    private View centertypeview;
    private View righttypeview;
    /**
     * Images to upload; each also has a thumbnail in zhaopianview tagged with the same File, and
     * addview and removeview change both together. onActivityResult refuses new images once the
     * list holds 4.
     */
    private ArrayList<File> files = new ArrayList<File>();
    private RadioGroup zonghe_radioGroup;
    private RadioButton zidingyi_radio;





    private String jiajibiaozhi = "0";
    private Uri wjlj;
    private Dialog progressDialog = null;
    /**
     * Filled from the id the post returns; kept in a field so the retry dialog uploads to the same
     * record.
     */
    public String parent_id = "";
    private ArrayList<View> fenlei_viewlist = new ArrayList<>();
    private String xinxitype = "4";
    private String xunjiatype = "1";
    private String zonghebiaoqian = "";
    private String baojiajine = "";
    private String shangxianjine = "";
    private String xunjiabiaoqian = "带价来";
    private String msg_tag = "";
    private String use_maxprice = "1";
    private String max_price = "";
    private String wz_price = "";
    private String contact_way = "";

    /**
     * Set just before the camera starts and read again in onActivityResult case 1000, because the
     * camera result does not carry the file path.
     */
    private String paizhao_filename = "";
    private String FGTAG_XINXITIEFABU = "SQMAIN_XINXITIEFABU";
    private singleshangquandata myshangquandata = new singleshangquandata();
    /**
     * Starts with an empty id; only a result on request 1234 fills it, and the submit check relies
     * on that to block posting without a type.
     */
    private singletousuleixingItem tousuleixing=new singletousuleixingItem();


    //问题举报类型文件上传后的handle
    private Handler WJSCHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            //上传返回
            if (msg.arg1 == 0) {
                try {
                    ArrayList<String> list = new ArrayList<String>();
                    JSONObject obj = new JSONObject((String) msg.obj);
                    JSONArray jsonArray = null;
                    jsonArray = obj.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add((String) jsonArray.get(i));
                    }
                    // Any entry in "result" is taken as success; the entries themselves are not
                    // inspected.
                    if (list.size() != 0) {
                        closeProgressDialog();
                        Tools.ShowToast("信息发布成功！");
                        Tools.SendBroadCast(getApplicationContext(), "BROADCAST_SHOUYEDONGTAI");
                        finish();
                    } else {
                        closeProgressDialog();
                        Mydialog_tixing("图片上传失败,是否重试?", "确定", "取消");
                    }
                } catch (JSONException e) {
                    PrintUtils.printStackTrace(e);
                    closeProgressDialog();
                    Mydialog_tixing("图片上传失败,是否重试?", "确定", "取消");
                }
            } else {
                // The text record was already posted, so the screen closes and only the images are
                // lost.
                closeProgressDialog();
                Tools.ShowToast("信息发布成功，图片上传失败！");
                finish();
            }
        }
    };
    //信息提交获取的handle
    private Handler neironghuoquhandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            singlefanhuidata sifhelper = new singlefanhuidata();
            if (msg.arg1 == 0) {
                sifhelper = (singlefanhuidata) msg.obj;
                if (sifhelper.id < 0) {
                    closeProgressDialog();
                    if (!sifhelper.msg.equals("")) {
                        Tools.ShowToast(sifhelper.msg);
                    } else {
                        Tools.ShowToast("信息发布失败");
                    }
                } else {
                    // With images attached the progress dialog stays open with new text and the
                    // upload starts; WJSCHandler closes it later.
                    if (files.size() != 0) {
                        setProgressMessage("图片上传中,请稍后...");
                        parent_id = sifhelper.id + "";
                        uploadfiles(parent_id);
                    } else {
                        closeProgressDialog();
                        Tools.ShowToast("信息发布成功！");
                        Tools.SendBroadCast(getApplicationContext(), "BROADCAST_SHOUYEDONGTAI");
                        finish();

                    }
                }
            } else {
                closeProgressDialog();
                Tools.ShowToast("信息发布失败");
            }
        }
    };

    /**
     * Extras are read before getcontent because getcontent reads myshangquandata.sq_name; addimg
     * runs after getcontent because it needs zhaopianview, which getcontent finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdny_fabutousu_activity);
        PrepareComponents();
        this.SetAppTitle("问题反馈");
        if (getIntent().getExtras() != null) {
            myshangquandata = (singleshangquandata) getIntent().getExtras().getSerializable("shangquandata");
        }
        getcontent();
        addimg();

        // Replaces any circle name getcontent wrote, so this fixed label is what shows when the
        // screen opens.
        xuanshangquan.setText("投诉专用商圈");

        lianxifangshi_l=findViewById(R.id.lianxifangshi_l);
        tousuleixing_l=findViewById(R.id.tousuleixing);
        tousuleixing_text=findViewById(R.id.tousuleixing_text);
        tousuleixing_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //投诉类型
                Intent intent=new Intent(FaBuFankui_activity.this,Tousuleixing_ListActivity.class);
                // Request code 1234 is matched in onActivityResult, which reads the chosen type
                // from the "leixingdata" extra.
                FaBuFankui_activity.this.startActivityForResult(intent,1234);

            }
        });


        lianxifangshi_check=findViewById(R.id.lianxifangshi_check);

        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set here to
        // a 20dp square.
        Drawable drawable1=getResources().getDrawable(R.drawable.yonghuxieyi_checkbox);
        drawable1.setBounds(0, 0, Tools.dip2px(FaBuFankui_activity.this, 20), Tools.dip2px(FaBuFankui_activity.this, 20));
        lianxifangshi_check.setCompoundDrawables(drawable1, null,null,null);
        // The contact row starts hidden and the listener below shows it only while the box is
        // checked.
        lianxifangshi_check.setChecked(false);
        lianxifangshi_l.setVisibility(View.GONE);

        lianxifangshi_check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                lianxifangshi_l.setVisibility(View.VISIBLE);

            }else{
                lianxifangshi_l.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Binds the form views, keeps the scroll area sized to the visible window and sets up the
     * submit button.
     */
    public void getcontent() {
        scrollView_xinxi = findViewById(R.id.scrollView_xinxi);

        View rootView = this.getWindow().getDecorView();
        // Runs on every layout pass. The scroll height is the visible frame bottom minus status
        // bar, 60dp toolbar and 45dp bottom bar, e.g. 1920 - (72 + 180 + 135) = 1533 px at density
        // 3; when the keyboard opens rect.bottom shrinks and so does the scroll area.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            int toolBarHeight = Tools.dip2px(getApplicationContext(), 60);
            int buttomBarHeight = Tools.dip2px(getApplicationContext(), 45);
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            int windowVisibleDisplayFrameHeight = rect.bottom;
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    windowVisibleDisplayFrameHeight - (statusBarHeight + toolBarHeight + buttomBarHeight));
            // Setting layout params requests another layout, so they are only set when the height
            // changes; otherwise each pass would trigger the next.
            if (scrollView_xinxi.getLayoutParams().height != linearParams.height) {
                scrollView_xinxi.setLayoutParams(linearParams);
            }
        });

        viewpager_leibei = findViewById(R.id.viewpager_leibei);

        LayoutInflater.from(this).inflate(R.layout.fenlei_tousuview, null);

        fenleiview_adapter = new CustomViewPagersAdapter(fenlei_viewlist);
        viewpager_leibei.setAdapter(fenleiview_adapter);
        xuanzeshangquan = (LinearLayout) findViewById(R.id.xuanzeshangquan);
        xuanshangquan = (TextView) findViewById(R.id.xuanshangquan);
        content = (EditText) findViewById(R.id.edt_content);

        lianxifangshi_edit=(EditText)findViewById(R.id.lianxifangshi_edit);


        fabu_btn = (Button) findViewById(R.id.fabu_btn);
        zhaopianview = (LinearLayout) findViewById(R.id.zhaopianview);


        // Needs myshangquandata and its sq_name to be non-null here.
        if (!myshangquandata.sq_name.equals("")) {
            xuanshangquan.setText("当前已选商圈：" + myshangquandata.sq_name);
        }


        //发布信息
        fabu_btn.setOnClickListener((view -> {


            // Clears values from any earlier attempt first, so an unchecked contact box sends an
            // empty contact even if a previous click had set one.
            cleartypedata();
            if (TextUtils.isEmpty(tousuleixing.id)) {
                Tools.ShowToast("选择您的反馈类型");
                return;
            }
            if (TextUtils.isEmpty(content.getText())) {
                Tools.ShowToast("反馈内容不能为空！");
                return;
            }
            // The contact text is only required and copied while the box is checked.
            if (lianxifangshi_check.isChecked()){
                if (TextUtils.isEmpty(lianxifangshi_edit.getText())){
                    Tools.ShowToast("输入您的联系方式");
                    return;
                }else{
                    contact_way=lianxifangshi_edit.getText().toString();
                }
            }


            // The progress dialog opened here is closed by neironghuoquhandle or WJSCHandler.
            showProgressDialog("", "信息提交中,请稍后...");
            PostQuestion();
        }));
    }


    //清空类型数据
    private void cleartypedata() {
        msg_tag = "";
        use_maxprice = "";
        max_price = "";
        wz_price = "";
        contact_way = "";
    }


    //上传图片
    private void uploadfiles(String parent_id) {
        uploadfilesData uploadfilesDatas = new uploadfilesData();
        uploadfilesDatas.dataHandler = WJSCHandler;

        uploadfilesDatas.hasmap.put("parent_id", parent_id);
        uploadfilesDatas.hasmap.put("img_type", "0");
        uploadfilesDatas.files = files;
        uploadfilesDatas.RunDataAsync();
    }

    /**
     * The entered text goes to msg_title while msg_content is empty; the type id and name come
     * from tousuleixing, and sqid is the fixed "163".
     */
    private void PostQuestion() {
        getxinxitijiao getxinxijiao = new getxinxitijiao();
        getxinxijiao.fankui_type = tousuleixing.id;
        getxinxijiao.fankui_typename = tousuleixing.name;
        getxinxijiao.msg_content = "";
        getxinxijiao.msg_title = content.getText().toString();
        getxinxijiao.msg_type = xinxitype;
        getxinxijiao.sqid = "163";
        getxinxijiao.parent_id = "";
        getxinxijiao.msg_tag = msg_tag;

        getxinxijiao.use_maxprice = use_maxprice;
        getxinxijiao.max_price = max_price;
        getxinxijiao.wz_price = wz_price;
        getxinxijiao.contact_way = contact_way;
        getxinxijiao.dataHandler = neironghuoquhandle;
        getxinxijiao.RunDataAsync();
    }

    //动态添加View ，并加入集合
    private void addview(Bitmap bitmap, final File file) {
        final View convertView = LayoutInflater.from(this).inflate(R.layout.fabubaojia_img_view, null);
        ImageView img_suolue = convertView.findViewById(R.id.img_suolue);
        ImageView shanchu = convertView.findViewById(R.id.shanchu);
        convertView.setTag(file);
        if (bitmap != null) {
            img_suolue.setImageBitmap(bitmap);
        }
        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeview(convertView);
            }
        });
        // File.equals compares paths, so picking the same file twice shows a toast and discards
        // the new view.
        if (!files.contains(file)) {
            files.add(file);
            zhaopianview.addView(convertView);
        } else {
            Tools.ShowToast("图片已添加无需重复添加");

        }
    }

    /**
     * The add button is placed in zhaopianview first, so image thumbnails are appended after it.
     */
    private void addimg() {
        // 添加文件选择View,
        final View convertView = LayoutInflater.from(this).inflate(R.layout.fabubaojia_addimg_view, null);
        // 添加图片按钮事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mydialog_touxiang("选择图片来源", "拍照", "相册");
            }
        });
        zhaopianview.addView(convertView);
    }

    //动态删除View,并移除集合中对应的item
    private void removeview(View view) {
        try {
            File tagwjlj = (File) view.getTag();
            if (files.contains(tagwjlj)) {
                files.remove(tagwjlj);
                zhaopianview.removeView(view);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Nothing happens on grant; the user taps the camera option again to take the picture.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    //mydialog_头像
    private void Mydialog_touxiang(String title, String zuo, String you) {
        new MyDialog(this, R.style.MyDialog, title, zuo, you, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                if (!EasyPermissions.hasPermissions(FaBuFankui_activity.this, PermissionsUtils.PER_CAMERA)) {
                    SetPermissions();
                } else {
                    dialog.dismiss();
                    Intent PicIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // A timestamped name keeps each shot a separate file, so duplicate checks in
                    // addview do not reject new photos.
                    paizhao_filename = Tools.getFileCurrDateStr() + "_paizhao.png";
                    File file = new File(Tools.getApplicationWorkDirectory(), paizhao_filename);
                    PicIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The camera writes into the file behind this content Uri, with read access
                    // granted by the flag; request 1000 then loads it back by name.
                    PicIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(FaBuFankui_activity.this, file));

                    startActivityForResult(PicIntent, 1000);

                }
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // 启动系统相册
                startActivityForResult(i, 1001);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    //请求相机权限
    private void SetPermissions() {
        showDialogTopCamera();
        EasyPermissions.requestPermissions(this, "程序的拍照需要获取相机权限，请授权给我们", 0, PermissionsUtils.PER_CAMERA);
    }

    /**
     * Forwards the result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        closeDialogTop();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Permanent denial leads to the app settings dialog; otherwise an alert lets the user ask
     * again through SetPermissions.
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
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();

                            }
                        })
                        .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                SetPermissions();

                            }
                        }).show();
            }
        }
    }


    /**
     * Branches on requestCode only; resultCode is not checked, so cancelled picks are caught by
     * the null data or missing file checks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 3 returns a circle in the "shangquandata" extra.
            case 3:
                if (data != null) {
                    myshangquandata = (singleshangquandata) data.getExtras().getSerializable("shangquandata");
                    xuanshangquan.setText("当前已选商圈：" + myshangquandata.sq_name);
                }
                break;
            case 1234:
                //接受tousuleixing
                if (data!=null){
                    if (data.getSerializableExtra("leixingdata")!=null){
                        tousuleixing=(singletousuleixingItem)data.getSerializableExtra("leixingdata");
                        tousuleixing_text.setText(tousuleixing.name);
                    }
                }
                break;
            case 1000:
                try {
                    // If the camera was cancelled no file exists and nothing is added; any
                    // exception is ignored.
                    if (Tools.getImageFileByName(paizhao_filename).exists()) {
                        // The bitmap is only a 100dp-square thumbnail; the full file is what gets
                        // uploaded.
                        int width = Tools.dip2px(getApplicationContext(), 100f);
                        int height = Tools.dip2px(getApplicationContext(), 100f);
                        Bitmap bitmap = ImageUtils.compressBmpbyFile(Tools.getImageFileByName(paizhao_filename), width, height);
                        if (bitmap != null) {
                            // Checked before addview grows the list, and removal only shrinks it,
                            // so the list never goes past 4.
                            if (files.size() == 4) {
                                Tools.ShowToast("最多添加4张图片");
                            } else {
                                addview(bitmap, Tools.getImageFileByName(paizhao_filename));
                            }
                        } else {
                            Tools.ShowToast("图片选择失败,请重试");
                        }
                    }
                } catch (Exception e) {

                }
                break;
            case 1001:
                if (data != null) {
                    try {
                        // Resolves the picked gallery Uri to a File; any failure is shown as the
                        // exception text.
                        File file = ImageUtils.getfileFromURI(this, data.getData());
                        int width = Tools.dip2px(getApplicationContext(), 100f);
                        int height = Tools.dip2px(getApplicationContext(), 100f);
                        Bitmap bitmap = ImageUtils.compressBmpbyFile(file.getAbsoluteFile(), width, height);
                        if (bitmap != null) {
                            if (files.size() == 4) {
                                Tools.ShowToast("最多添加4张图片");
                            } else {
                                addview(bitmap, file);
                            }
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

    //Mydialog_信息提示
    private void Mydialog_tixing(String title, String zuo, String you) {
        new MyDialog(this, R.style.MyDialog, title, zuo, you, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                showProgressDialog("", "图片上传中,请稍后...");
                uploadfiles(parent_id);
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

}

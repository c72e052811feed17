/*
 * Screen for creating a new business card or editing an existing one, chosen by the "type" extra.
 * Field text is copied into a GenerateCard, which UpdataCard sends asynchronously; the reply comes
 * back to handler, which shows a toast, sends refresh broadcasts and closes the screen. Tapping
 * the avatar row offers the camera (after a camera permission check through EasyPermissions) or
 * the gallery; the picked image is previewed, compressed, and its path stored on updataCard for
 * the next save. Card groups load in the background into groups and feed the group picker dialog.
 */
package com.renvora.jngs.mingpianjia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.RegexUtils;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.dialog.DialogTwoListener;
import com.renvora.plat.dialog.TitleMsgDialog;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.myfensi.CircleImageView;
import com.renvora.sdnysqclient.R;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

// 编辑名片
public class MyCardEditActivity extends AbstractCwdtActivity_toolbar implements EasyPermissions.PermissionCallbacks {


    /**
     * Log tag taken from the runtime class name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * 0 when creating a card, otherwise editing; set from the intent in onCreate and read again by
     * the group picker.
     */
    private int type;
    /**
     * Card being edited; assigned only in edit mode, so it stays null when type is 0.
     */
    private CardBase myCard;
    private EditText edName;
    private EditText edCompany;
    private EditText edIcq;
    private EditText edWebsite;
    private EditText edWorkTel;
    private EditText edTel;
    private EditText edDepartment;
    private EditText edPosition;
    private EditText edEamil;
    private EditText edAddress;
    private EditText edGroup;
    private LinearLayout myLinHead;
    private LinearLayout linGroup;
    private CircleImageView myHead;
    /**
     * Holds the form values and the mode flags; getGenerateData hands this object to updataCard as
     * mCard.
     */
    private GenerateCard generateCard;
    private UpdataCard updataCard;
    /**
     * Name of the file the camera was told to write to; set just before launching the camera and
     * used to find that file again in onActivityResult.
     */
    private String paizhao_filename;
    private UpdataCardGroup updataCardGroup;
    /**
     * Starts as an empty list and is replaced by the GetCardGroup result when it arrives.
     */
    private List<CardGroup> groups;
    private GetCardGroup getCardGroup;

    private boolean judge = false;


    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private final int CAMERA = 1001;// 相机请求码
    private final int PHOTO_CHOOSE = 1000;// 照片选择请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card_edit);
        PrepareComponents();
        initView();
        Intent intent = getIntent();
        // Creates generateCard and starts the group download; it must run before the branch below,
        // which writes to generateCard (updataCard was already created in initView).
        init();
        type = intent.getIntExtra("type", 1);
        // 0 selects creation; any other value, including the default 1 for a missing extra,
        // selects editing and needs a CardBase under "data".
        if (type == 0) {
            SetAppTitle("生成名片");
            generateCard.do_edit = "";
            generateCard.binding_type = "";
            generateCard.types = "0";
            updataCard.isEdit = 0;
            linGroup.setVisibility(View.GONE);
        } else {

            SetAppTitle("编辑名片");
            // Edit mode: load the card, fill the form and avatar, and mark both request objects as
            // editing this card's id.
            myCard = (CardBase) intent.getSerializableExtra("data");
            initData();
            initHeadImg();
            updataCard.isEdit = 1;
            generateCard.do_edit = "1";
            generateCard.binding_type = myCard.binding_type;
            updataCard.card_id = myCard.id;
            // The group row stays visible only when the card's user_id differs from the signed-in
            // user's id; the user's own card hides it.
            if (myCard.user_id.equals(Const.gz_userinfo.id)) {
                linGroup.setVisibility(View.GONE);
            }
        }
        setListener();
    }


    /**
     * Receives the GetCardGroup reply; only what == 1 replaces groups, so after any other result
     * the picker keeps the empty list.
     */
    private Handler groupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                groups = (List<CardGroup>) msg.obj;
            }
        }
    };

    private void init() {
        generateCard = new GenerateCard();
        groups = new ArrayList<CardGroup>();
        updataCardGroup = new UpdataCardGroup();
        getCardGroup = new GetCardGroup();
        // The reply goes to groupHandler; until it arrives the group picker shows no entries.
        getCardGroup.dataHandler = groupHandler;
        getCardGroup.RunDataAsync();
    }

    private void initView() {

        // The toolbar's right button becomes the save button, labelled below.
        right_btn.setVisibility(View.VISIBLE);
        edName = findViewById(R.id.mycedit_ed_name);
        linGroup = findViewById(R.id.mycedit_lin_group);

        edAddress = findViewById(R.id.mycedit_ed_address);
        edEamil = findViewById(R.id.mycedit_ed_email);
        edCompany = findViewById(R.id.mycedit_ed_company);
        edDepartment = findViewById(R.id.mycedit_ed_depratment);
        edPosition = findViewById(R.id.mycedit_ed_position);
        edTel = findViewById(R.id.mycedit_ed_tel);
        edWorkTel = findViewById(R.id.mycedit_ed_worktel);
        edIcq = findViewById(R.id.mycedit_ed_icq);
        edWebsite = findViewById(R.id.mycedit_ed_website);
        myLinHead = findViewById(R.id.mycedit_lin_head);
        myHead = findViewById(R.id.mycedit_img_head);
        edGroup = findViewById(R.id.mycedit_ed_cardgroup);
        right_btn.setText("保存");
        updataCard = new UpdataCard();
        updataCardGroup = new UpdataCardGroup();
    }

    private void initData() {
        edName.setText(myCard.name);
        edWorkTel.setText(myCard.unit_phone);
        edTel.setText(myCard.linkphone);
        edAddress.setText(myCard.unit_address);
        edCompany.setText(myCard.unitname);
        edDepartment.setText(myCard.unit_bumen);
        edIcq.setText(myCard.qq_acount);
        edPosition.setText(myCard.unit_zhiwu);
        edWebsite.setText(myCard.website);
        edEamil.setText(myCard.email);
        // A null or empty group name is shown as the default group label.
        if (myCard.groupname != null && myCard.groupname.length() > 0) {
            edGroup.setText(myCard.groupname);
        } else {
            edGroup.setText("默认");
        }

    }

    /**
     * 初始化头像
     */
    private void initHeadImg() {
        // No avatar is loaded when the card has no image path; otherwise the path is appended to
        // the image host and DownLoadPic_Card fills myHead.
        if (myCard.suolv_img != null && myCard.suolv_img.length() > 0) {
            String url = "https://images.example/" + myCard.suolv_img;
            LogUtil.i(TAG, "initHeadImg: " + url);
            new DownLoadPic_Card(this, url, myHead).execute();
        }
    }


    /**
     * 获取生成名片的数据
     */
    private void getGenerateData() {
        // Every field is copied, changed or not, so generateCard holds the whole form.
        generateCard.name = edName.getText().toString();
        generateCard.unitname = edCompany.getText().toString();
        generateCard.qq_acount = edIcq.getText().toString();
        generateCard.website = edWebsite.getText().toString();
        generateCard.unit_phone = edWorkTel.getText().toString();
        generateCard.linkphone = edTel.getText().toString();
        generateCard.unit_bumen = edDepartment.getText().toString();
        generateCard.unit_zhiwu = edPosition.getText().toString();
        generateCard.email = edEamil.getText().toString();
        generateCard.unit_address = edAddress.getText().toString();
        // A blank or whitespace-only name is rejected first; then the phone must pass
        // RegexUtils.isMobileExact. EditText text is not null, so an empty phone field fails the
        // regex and shows the phone toast.
        if (generateCard.name == null || generateCard.name.trim().isEmpty()) {
            Tools.ShowToast("请输入姓名");
        } else if (generateCard.linkphone == null || RegexUtils.isMobileExact(generateCard.linkphone)) {
            showProgressDialog("", "修改中");
            // One updataCard serves both modes; its isEdit and card_id were set in onCreate, and
            // filPath may hold a compressed avatar from onActivityResult.
            updataCard.mCard = generateCard;
            updataCard.dataHandler = handler;
            updataCard.RunDataAsync();
        } else {
            Tools.ShowToast("请输入正确的手机号！");
        }
    }

    private void setListener() {
        // Save runs validation and, if it passes, submits the form.
        right_btn.setOnClickListener((view -> {
            getGenerateData();
        }));
        myLinHead.setOnClickListener((r) -> {
            Mydialog_touxiang("请选择头像来源", "拍照", "相册");
        });
        btn_TopLeftButton.setOnClickListener((a) -> {
            finish();
        });
        edGroup.setOnClickListener((r) -> {
            updateGroupDialog();
        });
    }

    /**
     * Result of UpdataCard. what 1 is a saved card: arg1 0 means created (opens CardHolderActivity
     * and refreshes the own-card view), any other arg1 means modified (refreshes details, holder
     * list and own-card view). what 3 carries the new avatar path; 0, -1 (server text in obj) and
     * -3 report failures; anything else counts as a network error.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.i(TAG, "handleMessage: ");
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.what == 1) {
                if (msg.arg1 == 0) {
                    Tools.ShowToast("生成成功");
                    Intent intent = new Intent(MyCardEditActivity.this, CardHolderActivity.class);
                    startActivity(intent);
                    Intent intent2 = new Intent();
                    intent2.setAction("ACTION.REFRESH_CARD_MY_INFO");
                    sendBroadcast(intent2);
                    finish();
                } else {
                    Tools.ShowToast("修改成功");
                    Intent intent2 = new Intent();
                    intent2.setAction("ACTION.REFRESH_CARD_DETAILS");
                    sendBroadcast(intent2);

                    Intent intent3 = new Intent();
                    intent3.setAction("ACTION.REFRESH_CARD_HOLDER_CHANGGE");
                    sendBroadcast(intent3);
                    Intent intent4 = new Intent();
                    intent4.setAction("ACTION.REFRESH_CARD_MY_INFO");
                    sendBroadcast(intent4);
                    finish();
                }
            } else if (msg.what == 3) {
                try {
                    // The new image path is stored on myCard and loaded into myHead before the
                    // refresh broadcasts and finish; exceptions here are only logged.
                    myCard.suolv_img = (String) msg.obj;
                    initHeadImg();
                    LogUtil.i(TAG, "handleMessage: 这里是头像修改成功后");
                    Intent intent2 = new Intent();
                    intent2.setAction("ACTION.REFRESH_CARD_DETAILS");
                    sendBroadcast(intent2);
                    Intent intent4 = new Intent();
                    intent4.setAction("ACTION.REFRESH_CARD_MY_INFO");
                    sendBroadcast(intent4);
                    finish();
                } catch (Exception e) {
                    PrintUtils.printStackTrace(e);
                }


            } else if (msg.what == 0) {
                Tools.ShowToast("修改失败");
            } else if (msg.what == -1) {
                String data = (String) msg.obj;
                Tools.ShowToast(data);

            } else if (msg.what == -3) {
                Tools.ShowToast("头像上传失败");
            } else {
                Tools.ShowToast("网络出错！");
                // After a network error the saved avatar is downloaded again, replacing any local
                // preview.
                initHeadImg();
            }
            closeProgressDialog();
        }
    };

    /**
     * 更新分组的提示框
     */
    private void updateGroupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The labels array matches groups index for index, so which in the click callback indexes
        // groups directly.
        String[] strings = new String[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            strings[i] = groups.get(i).groupname;
        }
        builder.setItems(strings, (dialog, which) -> {
            // Only type 1 moves the card to the chosen group on the server at once; in any other
            // mode the id is kept on generateCard, which the save hands to UpdataCard.
            if (type == 1) {
                updataCardGroup.groupid = groups.get(which).id;
                updataCardGroup.mpid = myCard.id;
                updataCardGroup.RunDataAsync();
            } else {
                generateCard.groupid = groups.get(which).id;
            }
            // The field shows the chosen name on both paths without waiting for a server reply.
            edGroup.setText(groups.get(which).groupname);
        });
        builder.show();
    }

    /**
     * 设置授权
     */
    private void SetPermissions() {
        // The explanatory top dialog stays up until onRequestPermissionsResult closes it.
        showDialogTopCamera();
        EasyPermissions.requestPermissions(this, "程序的拍照需要获取相机权限，请授权给我们", 0, PermissionsUtils.PER_CAMERA);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        closeDialogTop();
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing happens on grant; the user taps the avatar row again to open the camera.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //授权失败的回调
        if (requestCode == 0) {
            // Request code 0 is the one SetPermissions uses. If the user chose never to ask again,
            // only system settings can grant it, so AppSettingsDialog is shown; otherwise a dialog
            // offers to ask again, and that retry can repeat any number of times.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("提示")
                        .setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好")
                        .setNegativeButton("不行")
                        .build()
                        .show();
            } else {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", (dialog1, which) -> dialog1.cancel())
                        .setPositiveButton("授权", (dialog12, which) -> {
                            dialog12.cancel();
                            SetPermissions();
                        }).create();
                dialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays null for an unknown request code, a gallery result with no data, or a lookup that
        // throws (the exception is swallowed); then nothing below runs.
        File imageFile = null;
        try {
            switch (requestCode) {
                case PHOTO_CHOOSE:
                    if (data != null) {

                        imageFile = ImageUtils.getfileFromURI(this, data.getData());
                    }
                    break;
                case CAMERA:
                    // A camera result carries no data; the file is looked up by the name chosen
                    // before launch, and the isFile test below drops captures that wrote no file.
                    imageFile = Tools.getImageFileByName(paizhao_filename);
                    break;
            }
        } catch (Exception e) {
        }
        if (imageFile != null && imageFile.isFile()) {
            String path = imageFile.getAbsolutePath();
            // The original is previewed right away; compression runs afterwards.
            myHead.setImageURI(Uri.fromFile(imageFile));
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            // Compression is asynchronous and filPath is set only on success, so only a save
            // started after this callback includes the new image, and a failed compression leaves
            // any earlier filPath.
            Tiny.getInstance().source(path).asFile().withOptions(options).compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outfile, Throwable t) {
                    if (isSuccess) {
                        updataCard.filPath = outfile;
                    }
                }
            });
        }
    }

    /**
     * 选择拍照得dialog
     */
    private void Mydialog_touxiang(String title, String btnleft, String btnright) {
        // The left button opens the camera and the right one the gallery, with labels from the
        // caller.
        new TitleMsgDialog(this, title, "程序需要使用您的相机和相册，用于添加图片", btnleft, btnright, new DialogTwoListener() {
            @Override
            public void onLeftClick(Dialog dialog) {
                dialog.dismiss();
                // Without camera permission an explanation dialog appears first; its authorize
                // button starts SetPermissions.
                if (!EasyPermissions.hasPermissions(MyCardEditActivity.this, PermissionsUtils.PER_CAMERA)) {
                    AlertDialog tip_dialog = new AlertDialog.Builder(MyCardEditActivity.this)
                            .setTitle("提示")
                            .setMessage("此功能需要获取相机权限应用于拍照功能，关闭则无法使用此功能")
                            .setNegativeButton("关闭", (dialog1, which) -> dialog1.cancel())
                            .setPositiveButton("授权", (dialog12, which) -> {
                                dialog12.cancel();
                                SetPermissions();
                            }).create();
                    tip_dialog.show();
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Name built from the current date string plus a _paizhao.png suffix, kept in
                    // the field for onActivityResult.
                    paizhao_filename = Tools.getFileCurrDateStr() + "_paizhao.png";
                    File fileDir = new File(Tools.getApplicationWorkDirectory(), paizhao_filename);
                    /*
                     * 授予目标应用临时读取权限
                     */
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uri = FileUtil.getUriForFile(MyCardEditActivity.this, fileDir);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);// 指定图片输出地址
                    startActivityForResult(intent, CAMERA);// 照相获取图片
                }
            }

            @Override
            public void onRightClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The gallery path has no permission check here; the returned content URI is
                // turned into a file in onActivityResult.
                startActivityForResult(intent, PHOTO_CHOOSE);// 选择图片
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtil.i(TAG, "onBackPressed: " + judge);
    }
}

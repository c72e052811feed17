/*
 * Lets the user review and edit the fields of a recognised business card, then saves or creates
 * the card on the server. onCreate reads the OcrCardBase, the image path and the type from the
 * Intent, binds the views, fills each CardEditControl with filtered OCR values, and wires the save
 * button and the avatar row. Saving runs judgeData, which checks the fields, copies them into a
 * GenerateCard and starts UpdataCard asynchronously; the outcome comes back through handler. The
 * avatar row opens a camera-or-gallery dialog, asking for camera permission through
 * EasyPermissions first, and onActivityResult shows and compresses the chosen picture.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.RegexUtils;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.dialog.DialogTwoListener;
import com.renvora.plat.dialog.TitleMsgDialog;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.myfensi.CircleImageView;
import com.renvora.sdnysqclient.R;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class OcrDataEditActivity extends AbstractCwdtActivity_toolbar implements EasyPermissions.PermissionCallbacks {


    private final String TAG = this.getClass().getSimpleName();
    /**
     * These are request codes for startActivityForResult; onActivityResult switches on them to
     * tell a camera shot from a gallery pick.
     */
    private final int CREAMRA = 1001;
    private final int PHOTO_CHOOSE = 1000;
    private CardEditControl mCardName,//名字
            mCardTelMain,//主号码
            mCardTelMobile,//手机号
            mCardAddress,//地址
            mCardCompany,//公司
            mCardDepartment,//部门
            mCardJobtitle,//职位
            mCardWeb,//网址
            mCardEmail,//邮箱
            mCardIcq;//qq
    /**
     * The whole screen shares this upload task. initData sets imgs, onActivityResult sets filPath
     * after compression, and judgeData sets mCard and the handler before RunDataAsync.
     */
    private UpdataCard updataCard;
    private OcrCardBase ocrData;
    private LinearLayout mLinHead;
    private CircleImageView mHead;
    private GenerateCard mCard;
    private ImageView mImgCard;
    private String filPath;
    /**
     * 0 means a new card is being generated and any other value means an edit. It defaults to 1
     * when the Intent has no "type" extra.
     */
    private int type = 1;
    /**
     * Holds the name of the file the camera was told to write into, so onActivityResult can find
     * the shot once the camera returns.
     */
    private String paizhao_filename;

    private StringArrayUtil saUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_data_edit);
        PrepareComponents();
        Intent intent = getIntent();
        // The "data" extra must hold an OcrCardBase, because it is dereferenced on the next line
        // and its arrays are read in initData.
        ocrData = (OcrCardBase) intent.getSerializableExtra("data");
        LogUtil.i(TAG, "onCreate:这是进入了ocreditActivity " + ocrData.name);
        type = intent.getIntExtra("type", 1);
        // This is the path of the recognised card image. initData builds a File from it, so the
        // extra must be present.
        filPath = intent.getStringExtra("imgData");
        // updataCard is created before initData because initData stores the card image path in it.
        updataCard = new UpdataCard();

        // initView must run first: initData and setListener use the views it binds, and initView
        // also shows the toolbar save button.
        initView();
        initData();
        // Besides the title, this choice sets updataCard.isEdit; judgeData makes the matching
        // choice for mCard.types.
        if (type == 0) {
            SetAppTitle("生成名片");
            updataCard.isEdit = 0;
        } else {
            SetAppTitle("编辑名片");
            updataCard.isEdit = 1;
        }
        setListener();
    }

    private void initView() {
        mImgCard = findViewById(R.id.cardcon_img_card);
        mCardName = findViewById(R.id.cardcon_edview_name);
        mCardTelMain = findViewById(R.id.cardcon_edview_tel_main);
        mCardTelMobile = findViewById(R.id.cardcon_edview_tel_mobile);
        mCardAddress = findViewById(R.id.cardcon_edview_address);
        mCardCompany = findViewById(R.id.cardcon_edview_company);
        mCardDepartment = findViewById(R.id.cardcon_edview_department);
        mCardJobtitle = findViewById(R.id.cardcon_edview_jobtitle);
        mCardWeb = findViewById(R.id.cardcon_edview_web);
        mCardEmail = findViewById(R.id.cardcon_edview_email);
        mCardIcq = findViewById(R.id.cardcon_edview_icq);
        mLinHead = findViewById(R.id.cardcon_lin_head);
        mHead = findViewById(R.id.cardcon_img_head);

        // right_btn comes from the toolbar base class. Here it becomes the save button that
        // setListener hooks to judgeData.
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("保存");
    }

    private void initData() {
        saUtil = new StringArrayUtil();
        mCard = new GenerateCard();

        // Names, mobiles and companies go through removeReport, which also drops duplicates. The
        // other fields only go through removeZuoBiao, so any repeated values stay there for the
        // user to remove.
        mCardName.setTitle("姓名");
        mCardName.setData(removeReport(ocrData.name));

        mCardTelMain.setTitle("单位电话");
        mCardTelMain.setData(removeZuoBiao(ocrData.tel));

        mCardTelMobile.setTitle("手机号");
        mCardTelMobile.setData(removeReport(ocrData.mobile));

        mCardAddress.setTitle("地址");
        mCardAddress.setData(removeZuoBiao(ocrData.addr));


        mCardCompany.setTitle("公司");
        mCardCompany.setData(removeReport(ocrData.comp));

        mCardEmail.setTitle("邮箱");
        mCardEmail.setData(removeZuoBiao(ocrData.email));

        mCardWeb.setTitle("网址");
        mCardWeb.setData(removeZuoBiao(ocrData.web));

        mCardJobtitle.setTitle("职位");
        mCardJobtitle.setData(removeZuoBiao(ocrData.title));

        mCardDepartment.setTitle("部门");
        mCardDepartment.setData(removeZuoBiao(ocrData.dept));

        mCardIcq.setTitle("IM");
        mCardIcq.setData(removeZuoBiao(ocrData.im));

        // The recognised card image goes onto the upload task as well as onto the preview.
        updataCard.imgs = filPath;//设置名片
        File mFile = new File(filPath);
        mImgCard.setImageURI(Uri.fromFile(mFile));
    }

    /**
     * 判断数据是否正确
     */
    private void judgeData() {

        // Each field may keep at most one value. The first field found with more shows its toast
        // and stops the save, so the user fixes them one at a time.
        if (mCardName.getData().length > 1) {
            Tools.ShowToast("只能保留一个名字");
            return;
        }
        if (mCardAddress.getData().length > 1) {
            Tools.ShowToast("只能保留一个地址");
            return;
        }

        if (mCardCompany.getData().length > 1) {
            Tools.ShowToast("只能保留一个公司");
            return;
        }

        if (mCardIcq.getData().length > 1) {
            Tools.ShowToast("只能保留一个QQ");
            return;
        }
        if (mCardEmail.getData().length > 1) {
            Tools.ShowToast("只能保留一个邮箱");
            return;
        }
        if (mCardTelMobile.getData().length > 1) {
            Tools.ShowToast("只能保留一个手机号");
            return;
        }
        if (mCardTelMain.getData().length > 1) {
            Tools.ShowToast("只能保留一个单位电话");
            return;
        }
        if (mCardDepartment.getData().length > 1) {
            Tools.ShowToast("只能保留一个部门");
            return;
        }
        if (mCardJobtitle.getData().length > 1) {
            Tools.ShowToast("只能保留一个职位");
            return;
        }

        if (mCardWeb.getData().length > 1) {
            Tools.ShowToast("只能保留一个公司网址");
            return;
        }

        // The mobile number is required and must pass RegexUtils.isMobileExact. The email is
        // optional but, if given, must pass RegexUtils.isEmail. The name is required. Nothing is
        // written to mCard until every check passes.
        String tels = saUtil.toStringForArrayOne(mCardTelMobile.getData()).trim();
        if (TextUtils.isEmpty(tels)) {
            Tools.ShowToast("必须填写手机号！");
            return;
        } else if (!tels.isEmpty() && !RegexUtils.isMobileExact(tels)) {
            Tools.ShowToast("请检查手机号是否正确！");
            return;
        }

        String email = saUtil.toStringForArrayOne(mCardEmail.getData()).trim();
        if (!email.isEmpty() && !RegexUtils.isEmail(email)) {
            Tools.ShowToast("请检查邮箱是否正确");
            return;
        }

        String str = saUtil.toStringForArrayOne(mCardName.getData()).trim();
        if (str.length() == 0) {
            Tools.ShowToast("必须填写姓名");
            return;
        }

        // 名片上传处理
        try {
            // Each GenerateCard field is built by saUtil from the at most one value left in its
            // control; the checks above guarantee that no control still holds more than one.
            mCard.do_edit = "";
            mCard.email = saUtil.toStringForArrayOne(mCardEmail.getData());
            mCard.name = saUtil.toStringForArrayOne(mCardName.getData());
            mCard.unit_address = saUtil.toStringForArrayOne(mCardAddress.getData());
            mCard.unit_zhiwu = saUtil.toStringForArrayOne(mCardJobtitle.getData());
            mCard.unit_bumen = saUtil.toStringForArrayOne(mCardDepartment.getData());
            mCard.linkphone = saUtil.toStringForArrayOne(mCardTelMobile.getData());
            mCard.unit_phone = saUtil.toStringForArrayOne(mCardTelMain.getData());
            mCard.website = saUtil.toStringForArrayOne(mCardWeb.getData());
            mCard.qq_acount = saUtil.toStringForArrayOne(mCardIcq.getData());
            mCard.unitname = saUtil.toStringForArrayOne(mCardCompany.getData());
            // binding_type is "3" either way; only types follows the screen mode, with "1" for
            // edit and "0" for generate.
            if (type == 1) {
                mCard.binding_type = "3";
                mCard.types = "1";
            } else {
                mCard.binding_type = "3";
                mCard.types = "0";
            }

            // The progress dialog stays up until handler receives a message; closeProgressDialog
            // runs for every message it gets.
            showProgressDialog("正在上传", " 请等待 ");
            // The handler must be set before RunDataAsync so that the task can report back to this
            // screen.
            updataCard.dataHandler = handler;
            updataCard.mCard = mCard;
            updataCard.RunDataAsync();
        } catch (Exception e) {
            LogUtil.i(TAG, "judgeData: " + e.toString());
            LogUtil.i(TAG, "judgeData: " + e.getMessage());
        }
    }

    private void setListener() {
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeData();
            }
        });
        // Tapping the avatar row offers the camera on the left button and the gallery on the
        // right.
        mLinHead.setOnClickListener(v -> {
                    Mydialog_touxiang("请选择您的头像来源", "拍照", "相册");
                }
        );

    }

    //权限处理,申请相机权限
    private void SetPermissions() {
        // The top dialog explains the request while the system prompt is showing, and
        // onRequestPermissionsResult closes it. Request code 0 used here is the one
        // onPermissionsDenied checks.
        showDialogTop("相机权限", "程序拍照需要获取相机权限");
        EasyPermissions.requestPermissions(this,
                "程序的拍照需要获取相机权限，请授权给我们",
                0, PermissionsUtils.PER_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        closeDialogTop();
        // Passing the result on lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Granting does nothing further, so the user has to tap the camera button again to take the
     * photo.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 0) {
            // If the user chose not to be asked again, only the app settings screen can grant the
            // permission, so that dialog is shown. Otherwise the user may retry, which runs
            // SetPermissions again.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("提示")
                        .setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好")
                        .setNegativeButton("不行")
                        .build().show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示").setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", (dialog, which) -> dialog.cancel())
                        .setPositiveButton("授权", (dialog, which) -> {
                            dialog.cancel();//重新授权
                            SetPermissions();
                        })
                        .show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This stays null when the request code is unknown, no data came back or loading fails. In
        // those cases the avatar is left unchanged.
        File compressedImgFile_thumbnail = null;
        switch (requestCode) {
            case PHOTO_CHOOSE:
                try {
                    if (data != null) {
                        compressedImgFile_thumbnail = ImageUtils.getfileFromURI(this, data.getData());
                    }
                } catch (Exception e) {
                    // 获取失败时不更新头像
                }
                break;
            case CREAMRA: //拍照的返回处理
                // paizhao_filename is set just before the camera is launched, so it is empty only
                // if no camera shot was started.
                if (paizhao_filename != null && !paizhao_filename.isEmpty()) {
                    try {
                        compressedImgFile_thumbnail = Tools.getImageFileByName(paizhao_filename);
                    } catch (Exception e) {
                        // 获取失败时不更新头像
                    }
                }
        }
        // The uncompressed image is shown at once. The compressed copy's path reaches
        // updataCard.filPath only when Tiny reports success, some time later.
        if (compressedImgFile_thumbnail != null && compressedImgFile_thumbnail.isFile()) {
            String path = compressedImgFile_thumbnail.getAbsolutePath();
            mHead.setImageURI(Uri.fromFile(compressedImgFile_thumbnail));
            // 大小压缩
            Tiny.FileCompressOptions fileCompressOptions = new Tiny.FileCompressOptions();
            Tiny.getInstance().source(path).asFile().withOptions(fileCompressOptions).compress(new FileCallback() {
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
     * 弹出提示框，选择头像
     *
     * @param title         标题
     * @param left_btnName  左侧按钮（拍照）
     * @param right_btnName 右侧按钮（相册）
     */
    private void Mydialog_touxiang(String title, String left_btnName, String right_btnName) {

        TitleMsgDialog myself_dialog = new TitleMsgDialog(this, title, "程序需要使用您的相机和相册，用于添加图片", left_btnName, right_btnName, new DialogTwoListener() {
            @Override
            public void onLeftClick(Dialog dialog) {
                dialog.dismiss();
                //测试摄像头权限
                if (!EasyPermissions.hasPermissions(OcrDataEditActivity.this, PermissionsUtils.PER_CAMERA)) {//没有相机权限
                    SetPermissions(); //相机权限处理
                } else {
                    Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The name is stored in the field before the camera starts, because the camera
                    // only writes the file and onActivityResult needs the name to find it.
                    paizhao_filename = Tools.getFileCurrDateStr() + "_paizhao.png";
                    //下面这句指定调用相机拍照后的照片存储的路径
                    File file = new File(Tools.getApplicationWorkDirectory(), paizhao_filename);
                    intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(OcrDataEditActivity.this, file));
                    startActivityForResult(intentCamera, CREAMRA);
                }
            }


            @Override
            public void onRightClick(Dialog dialog) {
                dialog.dismiss();
                // This opens the system image picker; the chosen content Uri is read in
                // onActivityResult under PHOTO_CHOOSE.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PHOTO_CHOOSE);

            }
        });
        myself_dialog.show();

    }

    /**
     * Receives reports from UpdataCard. For what 1, arg1 0 opens the card holder list and sends a
     * my-info refresh broadcast, while any other arg1 sends a holder refresh broadcast; both close
     * this screen. what -2 and -3 report failed card image and avatar uploads, and 3 does nothing
     * beyond closing the progress dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            switch (msg.what) {
                case 1:
                    if (msg.arg1 == 0) {
                        Tools.ShowToast("生成成功!");
                        Intent intent = new Intent(OcrDataEditActivity.this, CardHolderActivity.class);
                        startActivity(intent);
                        Intent broadCastIntent = new Intent();
                        broadCastIntent.setAction("ACTION.REFRESH_CARD_MY_INFO");
                        sendBroadcast(broadCastIntent);
                        finish();
                    } else {
                        Tools.ShowToast("保存成功!");
                        Intent intent2 = new Intent();
                        intent2.setAction("ACTION.REFRESH_CARD_HOLDER_CHANGGE");
                        sendBroadcast(intent2);
                        finish();
                    }
                    break;

                case 3:
                    break;
                case -2:
                    Tools.ShowToast("名片图片上传失败");
                    break;
                case -3:
                    Tools.ShowToast("头像上传失败");
                    break;

            }
        }

    };

    /***
     * 弹出提示回到上一层
     */
    @Override
    public void onBackPressed() {
        // Back is confirmed by a dialog, so a single press does not throw away an unsaved edit.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("退出");
        dialog.setMessage("您确定要退出编辑?");
        dialog.setPositiveButton("退出", (dialog1, which) -> finish());
        dialog.setNegativeButton("取消", (dialog12, which) -> dialog12.dismiss());
        dialog.show();
    }

    /**
     * 用于处理数据中,去掉图片当中的一些标号信息（4位及以下的纯数字）
     */
    private String[] removeZuoBiao(String[] str) {
        // Pure-digit entries of four characters or fewer are dropped, while longer digit runs and
        // entries with any other character are kept in order. The pattern also matches zero
        // digits, so an empty entry is dropped too. Example: {"12", "", "13800001111", "Room 5"}
        // gives {"13800001111", "Room 5"}.
        List<String> noNumStr = new ArrayList<>();
        //匹配是否全为数字
        Pattern pattern = Pattern.compile("^[0-9]*");
        for (int i = 0; i < str.length; i++) {
            if (pattern.matcher(str[i]).matches()) {
                if (str[i].length() > 4) {
                    //不能太短
                    noNumStr.add(str[i]);
                }
            } else {
                noNumStr.add(str[i]);
            }
        }
        return noNumStr.toArray(new String[noNumStr.size()]);
    }

    /**
     * 用于处理数据中,去掉图片当中的一些标号信息,并去掉重复项
     */
    private String[] removeReport(String[] str) {
        String[] str2 = removeZuoBiao(str);
        // After that filtering, only the first copy of each value is kept, comparing whole strings
        // with equals. For example, {"A", "7", "A", "B"} gives {"A", "B"}.
        List<String> noNumStr = new ArrayList<>();

        for (int i = 0; i < str2.length; i++) {
            //不能出现重复
            if (!noNumStr.contains(str2[i])){
                noNumStr.add(str2[i]);
            }

        }
        return noNumStr.toArray(new String[noNumStr.size()]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

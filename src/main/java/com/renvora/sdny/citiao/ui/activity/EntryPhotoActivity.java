/*
 * Shows the photo album for one entry: a three-column grid of section headers and photos, under a
 * header view with a cover image, the entry name, a photo count and an add-photo button. When the
 * "data" extra carries an ID, GetEntryPhoto loads the sections asynchronously and posts them to
 * dataHandler, which refills mDatas, the list shared with the adapter; an
 * "ENTRY_REFRESH_PHOTO_DATA" broadcast runs the same load again. Photos taken with the camera or
 * picked from the gallery are not uploaded here. Their paths are appended to a comma-separated
 * preference and counted on the add button. Scrolling tints the toolbar and swaps its buttons, and
 * tapping a photo or a manage button opens the detail or management screen with the photo items.
 */
package com.renvora.sdny.citiao.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.dialog.DialogTwoListener;
import com.renvora.plat.dialog.TitleMsgDialog;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.adapter.EntryPhotoAdapter;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.citiao.dataopt.GetEntryPhoto;
import com.renvora.sdny.citiao.model.EntryPhotoBase;
import com.renvora.sdny.citiao.model.EntryPhotoSection;
import com.renvora.sdny.citiao.ui.widget.EntryScrollView;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.util.QMUIDirection;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EntryPhotoActivity extends BaseAppCompatActivity {

    private final String TAG = getClass().getSimpleName();

    private RecyclerView mRecyView;
    private EntryPhotoAdapter mAdapter;
    /**
     * Backing list handed to EntryPhotoAdapter in initData; it is cleared and refilled in place,
     * never replaced, so the adapter keeps reading the same list object.
     */
    private List<EntryPhotoSection> mDatas;
    /**
     * Rebuilt from the ENTRY_LOCAL_PHOTO_PATH preference whenever judgeUploadPhotoNumber runs and
     * extended by addPhotoPath, so its size is the number of local photos waiting to upload.
     */
    private List<String> mPhotoPathList;//添加图片列表

    private LinearLayout linClose;
    private TextView tvManagement;
    private TextView tvEntryName;
    private TextView tvPhotoNumber;
    private RelativeLayout rltAddPhoto;
    private TextView tvAddPhotoLable;
    private ImageView imgHead;
    /**
     * Inflated on its own and added as the adapter's header, so the cover, name, count and add
     * button scroll together with the grid.
     */
    private View headView;
    /**
     * Name of the pending camera file, set before the camera starts and kept across recreation by
     * onSaveInstanceState, so onActivityResult can still find the file.
     */
    private String imgFilePath;

    private TextView tvTitle;
    private TextView imgAddPhoto;
    private TextView imgManagement;
    private EntryScrollView mScrollView;
    private RelativeLayout rltToolBar;

    private GetEntryPhoto getEntryPhoto;
    /**
     * Entry ID from the "data" extra; when it is empty no network load is made and a placeholder
     * cover is shown.
     */
    private String mDetailID="";

    /**
     * Receives GetEntryPhoto's result: arg1 of 0 means success with obj holding the section list
     * (null is treated as empty); any other value shows a toast and closes the screen.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                mDatas.clear();

                List<EntryPhotoSection> data = (List<EntryPhotoSection>) msg.obj;
                if (data==null){
                    data = new ArrayList<>();
                }
                mDatas.addAll(data);

                if (mDatas.size() > 0) {
                    // The first photo item with a non-empty path becomes the cover image; header
                    // rows and photos without a path are skipped.
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (!mDatas.get(i).isHeader && !TextUtils.isEmpty(mDatas.get(i).t.path)){
                            Glide.with(EntryPhotoActivity.this).load("https://files.example/" + mDatas.get(i).t.path)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(imgHead);
                            break;
                        }
                    }

                    // Only photo items are counted, e.g. two headers holding 3 and 2 photos give a
                    // count of 5.
                    int photoNumber = 0;
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (!mDatas.get(i).isHeader){
                            photoNumber +=1;
                        }
                    }

                    tvPhotoNumber.setText("共有" + String.valueOf(photoNumber) + "张照片");

                }else {
                    // With no sections at all a fixed placeholder picture becomes the cover, and
                    // the photo count text is left unchanged.
                    Glide.with(EntryPhotoActivity.this).load("http://pic2.ooopic.com/12/42/25/02bOOOPIC95_1024.jpg").into(imgHead);
                }

                mAdapter.notifyDataSetChanged();
            } else {
                Tools.ShowToast("获取数据失败，请重试!");
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is made translucent before the content is set; the scroll listener later
        // gives it the same tint as the toolbar.
        QMUIStatusBarHelper.translucent(this);// 沉浸式状态栏
        super.onCreate(savedInstanceState);
        // Restores the camera file name if the activity was recreated while the camera was open.
        if (savedInstanceState != null) {
            imgFilePath = savedInstanceState.getString("imgFilePath");
        }
        setContentView(R.layout.activity_entry_photo);

        mDetailID=getIntent().getStringExtra("data");

        // Order matters: initData uses the views found by initView, and setListener needs mAdapter
        // and the lists that initData creates.
        initView();
        initData();
        initReceiver();
        setListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so an entry name or pending photos stored while
        // another screen was in front are shown.
        judgeEntryName();
        judgeUploadPhotoNumber();
    }

    /*
     *
     * 初始化控件
     *
     */
    private void initView() {
        mRecyView = findViewById(R.id.entry_photo_recy);
        headView = LayoutInflater.from(this).inflate(R.layout.head_entry_photo, null, false);
        imgHead = headView.findViewById(R.id.entry_photo_head_img);
        rltAddPhoto = headView.findViewById(R.id.entry_photo_lin_add);
        linClose = findViewById(R.id.entry_photo_lin_close);
        tvManagement = findViewById(R.id.entry_photo_tv_management);
        tvEntryName = headView.findViewById(R.id.entry_photo_tv_entryname);
        tvPhotoNumber = headView.findViewById(R.id.entry_photo_tv_photonumber);
        tvAddPhotoLable = headView.findViewById(R.id.entry_photo_tv_add_lable);
        mScrollView = findViewById(R.id.entry_photo_scrollview);
        rltToolBar = findViewById(R.id.entry_photo_rlt_toolbar);
        tvTitle = findViewById(R.id.entry_photo_tv_title);
        imgAddPhoto = findViewById(R.id.entry_photo_img_add);
        imgManagement = findViewById(R.id.entry_photo_img_management);
    }

    /*
     *   初始化数据
     *
     */
    private void initData() {

        mPhotoPathList = new ArrayList<>();
        mDatas = new ArrayList<>();

        getEntryPhoto=new GetEntryPhoto();
        mAdapter = new EntryPhotoAdapter(R.layout.item__entry_photo, R.layout.item_head_entry_photo, mDatas);
        // Three columns with vertical scrolling turned off; the surrounding EntryScrollView
        // scrolls the whole page, and its scroll events drive the toolbar changes below.
        mRecyView.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        mRecyView.setAdapter(mAdapter);
        mAdapter.addHeaderView(headView);

        // judgeUploadPhotoNumber fills mPhotoPathList here, before the size check that decides
        // whether the manage button shows when no ID was given.
        judgeEntryName();
        judgeUploadPhotoNumber();

        if (!TextUtils.isEmpty(mDetailID)){
            getData();
        }else {
            Glide.with(EntryPhotoActivity.this).load("http://pic2.ooopic.com/12/42/25/02bOOOPIC95_1024.jpg").into(imgHead);

            if (mPhotoPathList.size()>0){
                tvManagement.setVisibility(View.VISIBLE);
            }else {
                tvManagement.setVisibility(View.GONE);
            }
        }

    }

    /*
     * 设置监听事件
     */
    private void setListener() {
        // The header button and the toolbar icon open the same camera-or-gallery chooser.
        rltAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhoto("选择照片", "拍照", "相册");
            }
        });

        linClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both manage controls open the management screen with the entry ID and only the photo
        // items, since header rows are filtered out.
        tvManagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EntryPhotoActivity.this,EntryPhotoManagementActivity.class);
                intent.putExtra("id",mDetailID);
                ArrayList<EntryPhotoBase> data=new ArrayList<>();
                for (int i=0;i<mDatas.size();i++){
                    if (!mDatas.get(i).isHeader){
                        data.add(mDatas.get(i).t);
                    }
                }
                intent.putExtra("data",data);
                startActivity(intent);
            }
        });

        imgManagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EntryPhotoActivity.this,EntryPhotoManagementActivity.class);
                intent.putExtra("id",mDetailID);
                ArrayList<EntryPhotoBase> data=new ArrayList<>();
                for (int i=0;i<mDatas.size();i++){
                    if (!mDatas.get(i).isHeader){
                        data.add(mDatas.get(i).t);
                    }
                }
                intent.putExtra("data",data);
                startActivity(intent);
            }
        });

        imgAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhoto("选择照片", "拍照", "相册");
            }
        });

        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Below y = 400 the toolbar colour's alpha is y / 400 (y = 200 gives 0.5); from 400 on it
        // is fully opaque. The title is shown from y = 350.
        mScrollView.setOnScollChangedListener(new EntryScrollView.OnScollChangedListener() {
            @Override
            public void onScrollChanged(EntryScrollView scrollView, int x, int y, int oldx, int oldy) {
                int color;
                if (y < 400) {
                    LogUtil.i(TAG, "onScrollChanged: " + y);
                    color = QMUIColorHelper.setColorAlpha(Color.parseColor("#2ab2e2"), (float) y / 400);

                    if (y < 350) {
                        if (tvTitle.getVisibility() == View.VISIBLE) {
                            tvTitle.setVisibility(View.GONE);
                        }
                    } else {
                        if (tvTitle.getVisibility() == View.GONE) {
                            tvTitle.setVisibility(View.VISIBLE);
                        }
                    }

                    // Between 150 and 350, while tvManagement is hidden, the add and manage icons
                    // slide out and tvManagement fades in after they finish.
                    if (y < 350 && y > 150 && tvManagement.getVisibility() == View.GONE) {
                        imgAddPhoto.setVisibility(View.GONE);
                        imgManagement.setVisibility(View.GONE);

                        QMUIViewHelper.slideOut(imgAddPhoto, 300, null, true, QMUIDirection.BOTTOM_TO_TOP);
                        QMUIViewHelper.slideOut(imgManagement, 300, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                QMUIViewHelper.fadeIn(tvManagement, 300, null, true);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        }, true, QMUIDirection.BOTTOM_TO_TOP);
                    }

                } else {
                    if (tvTitle.getVisibility() == View.GONE) {
                        tvTitle.setVisibility(View.VISIBLE);
                    }

                    // Past 400 the swap is reversed: tvManagement fades out, then both icons slide
                    // back in.
                    if (tvManagement.getVisibility() == View.VISIBLE) {
                        tvManagement.setVisibility(View.GONE);

                        QMUIViewHelper.fadeOut(tvManagement, 300, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                QMUIViewHelper.slideIn(imgAddPhoto, 300, null, true, QMUIDirection.BOTTOM_TO_TOP);
                                QMUIViewHelper.slideIn(imgManagement, 300, null, true, QMUIDirection.BOTTOM_TO_TOP);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        }, true);
                    }

                    color = QMUIColorHelper.setColorAlpha(Color.parseColor("#2ab2e2"), 1f);
                }

                // The same colour goes to the status bar and the toolbar, so the two read as one
                // bar.
                QMUIStatusBarHelper.translucent(EntryPhotoActivity.this, color);
                rltToolBar.setBackgroundColor(color);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The detail screen receives the photo items only, with the clicked photo's number
                // among them (1 for the first) as "select".
                if (mDatas.get(position).isHeader) {
                    return;
                }
                Intent intent=new Intent(EntryPhotoActivity.this,EntryPhotoDetailActivity.class);
                ArrayList<EntryPhotoBase> arrayList=new ArrayList<>();
                int select=0;
                // select counts photo items at or before position, e.g. items [header, photo,
                // photo, header, photo] with position 4 give select = 3.
                for (int i=0;i<mDatas.size();i++){
                    if (!mDatas.get(i).isHeader){
                        if (i<=position){
                            select++;
                        }
                        arrayList.add(mDatas.get(i).t);
                    }
                }

                intent.putExtra("data",arrayList);
                intent.putExtra("select",select);
                startActivity(intent);
            }
        });

    }

    /*
     *
     * 判断词条名称
     */
    private void judgeEntryName() {
        // An empty name shows a prompt that opens SuppliesParameterActivity; otherwise the name
        // fills both header and title, and the click listener is cleared.
        String entryName = spUtils.getString("SUPPLIES_PARAMETER_ENTRY_NAME");
        if (TextUtils.isEmpty(entryName)) {
            tvEntryName.setText("点击添加词条名");
            tvTitle.setText("词条相册");
            tvEntryName.setOnClickListener(v -> {
                Intent intent = new Intent(EntryPhotoActivity.this, SuppliesParameterActivity.class);
                startActivity(intent);
            });
        } else {
            tvTitle.setText(entryName);
            tvEntryName.setText(entryName);
            tvEntryName.setOnClickListener(null);
        }
    }

    /*
     *
     * 判断以本地存储要上传的照片数量
     */
    private void judgeUploadPhotoNumber() {
        // Cleared first because this runs from initData and again on every onStart; without the
        // clear the same paths would pile up.
        mPhotoPathList.clear();

        String paths = spUtils.getString("ENTRY_LOCAL_PHOTO_PATH");
        if (!TextUtils.isEmpty(paths)) {
            // addPhotoPath leaves a trailing comma, but split drops trailing empty strings, so
            // "a.png,b.png," gives two paths.
            String[] imgPaths = paths.split(",");
            for (int i = 0; i < imgPaths.length; i++) {
                mPhotoPathList.add(imgPaths[i]);
            }

            tvAddPhotoLable.setText("上传照片(" + mPhotoPathList.size() + "张)");
        }else {
            tvAddPhotoLable.setText("上传照片");
        }
    }

    /*
    *   获取网络数据
    * */
    private void getData(){
        // GetEntryPhoto reads paretnid and dataHandler, so both are set before RunDataAsync; the
        // result arrives in dataHandler.
        LogUtil.i(TAG, "getData2: "+mDetailID);
        getEntryPhoto.paretnid=mDetailID;
        getEntryPhoto.dataHandler=dataHandler;
        getEntryPhoto.RunDataAsync();
    }

    /*
     *
     * 选择拍照或相册
     */
    private void choosePhoto(String title, String leftText, String rightText) {
        // Left button takes a picture with the camera (request 1000); right button picks from the
        // gallery (request 1001).
        Dialog choosePhotoDialog = new TitleMsgDialog(this, title, "程序需要使用您的相机和相册，用于添加图片", leftText, rightText, new DialogTwoListener() {
            @Override
            public void onLeftClick(Dialog dialog1) {
                Intent photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动系统相机

                // The file name comes from the current date string plus a suffix, in the app work
                // directory; the camera writes into it through the URI from FileUtil with read
                // permission granted.
                imgFilePath = Tools.getFileCurrDateStr() + "_paizhao.png";
                File photoFile = new File(Tools.getApplicationWorkDirectory(), imgFilePath);

                photo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                photo.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(EntryPhotoActivity.this, photoFile));
                startActivityForResult(photo, 1000); // 启动系统相机

                dialog1.dismiss();
            }

            @Override
            public void onRightClick(Dialog dialog1) {
                dialog1.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // 启动系统相册
                startActivityForResult(intent, 1001);
            }
        });
        choosePhotoDialog.show();
    }

    /*
     *
     * 保存添加照片地址
     */
    private void addPhotoPath(String path) {
        // The path and then a comma are appended to the stored string, e.g. "a.png," plus "b.png"
        // becomes "a.png,b.png,".
        mPhotoPathList.add(path);
        String paths = spUtils.getString("ENTRY_LOCAL_PHOTO_PATH");
        paths = paths + path;
        if (!TextUtils.isEmpty(paths)) {
            paths = paths + ",";
        }

        spUtils.put("ENTRY_LOCAL_PHOTO_PATH", paths);
        tvAddPhotoLable.setText("上传照片(未上传" + mPhotoPathList.size() + "）");
        // Once any local photo exists the manage button is shown.
        tvManagement.setVisibility(View.VISIBLE);
    }

    /*
     *
     *初始化广播接收者
     */
    private void initReceiver() {
        // Only "ENTRY_REFRESH_PHOTO_DATA" is registered; receiving it reloads the photos for the
        // current mDetailID.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ENTRY_REFRESH_PHOTO_DATA");
        ReceiverUtils.registerReceiverCompat(this, mReceiver, filter);
    }

    /*
     *
     * 广播接收者
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("ENTRY_UPLOAD_PHOTO_NUMBER_CHANGE")) {
            } else if (action.equals("ENTRY_REFRESH_PHOTO_DATA")) {

                getData();
            }
        }
    };


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera file name if the activity is destroyed while the camera is
        // open.
        outState.putString("imgFilePath", imgFilePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initReceiver during onCreate.
        this.unregisterReceiver(mReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // resultCode is not checked; a photo counts as taken only if the file named by
            // imgFilePath exists, and any exception is shown as a toast.
            case 1000:
                try {
                    // 拍照成功
                    if (Tools.getImageFileByName(imgFilePath).exists()) {
                        addPhotoPath(Tools.getImageFileByName(imgFilePath).getAbsolutePath());
                    }
                } catch (Exception ee) {
                    Tools.ShowToast(ee.toString());
                }
                break;

            // The gallery returns a content URI, which ImageUtils turns into a file path; null
            // data adds nothing, and errors are shown as a toast.
            case 1001:
                if (data != null) {
                    Uri uri = data.getData();// 得到图片的Uri
                    try {
                        String realPath = ImageUtils.getfileFromURI(this, uri).getAbsolutePath();
                        addPhotoPath(realPath);
                    } catch (Exception ee) {
                        Tools.ShowToast(ee.toString());
                    }
                }

                break;
        }
    }
}

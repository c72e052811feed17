/*
 * Shows a batch-management list of an entry's photos, passed in through the "data" intent extra,
 * and lets the user select photos one by one or all at once and then delete the selected ones.
 * Each EntryPhotoBase.isSelect flag is shared with ManagementPhotoAdapter: the select-all button
 * writes it directly, and the adapter's onChange callback recounts it. Deletion runs
 * asynchronously through DelEntryPhoto, and the result arrives on delHandler. A separate row shows
 * how many local photo paths are stored in preferences, and it refreshes whenever the
 * "ENTRY_UPLOAD_PHOTO_NUMBER_CHANGE" broadcast arrives. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.renvora.sdny.citiao.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.adapter.ManagementPhotoAdapter;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.citiao.dataopt.DelEntryPhoto;
import com.renvora.sdny.citiao.model.EntryPhotoBase;
import com.renvora.sdny.citiao.model.UploadAdapterChangListener;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class EntryPhotoManagementActivity extends BaseAppCompatActivity implements UploadAdapterChangListener {

    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();


    /**
     * Holds the local paths parsed from the comma-separated preference value; only its size is
     * used, for the row label.
     */
    private List<String> mPhotoPathList;
    private TextView tvUploadManagementLable;
    private RelativeLayout rltUploadManagement;
    private RecyclerView mRecyView;
    private ManagementPhotoAdapter mAdapter;
    private List<EntryPhotoBase> mDatas;
    private TextView tvDel;
    private TextView tvChoose;
    private LinearLayout linManagement;
    private int maxDeleteNumber = 20;
    /**
     * Tells what the choose button offers next, not the current state: true means tapping it
     * selects everything, and false means it clears the selection.
     */
    private boolean isSelectAll = true;
    /**
     * The number of flagged items; the select-all handler and onChange both recompute it from the
     * whole list.
     */
    private int selectNumber = 0;
    private DelEntryPhoto delEntryPhoto;
    /**
     * Sent as the parent id of the delete request; it stays empty if the intent has no "id" extra.
     */
    private String detailID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_photo_management);

        // initView must run first, because initData calls judgeUploadPhotoIsExist, which changes
        // the visibility and text of views found here.
        initView();
        initData();
        initReceiver();
        setListener();

    }

    private void initView() {
        tvUploadManagementLable = findViewById(R.id.entry_photo_management_tv_lable);
        rltUploadManagement = findViewById(R.id.entry_photo_management_rlt_upload);
        mRecyView = findViewById(R.id.activity_entry_photo_management_recy);
        tvDel = findViewById(R.id.entry_management_upload_photo_tv_del);
        tvChoose = findViewById(R.id.entry_management_upload_photo_tv_choose);
        linManagement = findViewById(R.id.entry_management_upload_photo_lin_management);

    }

    private void initData() {
        PrepareComponents();
        SetAppTitle("批量管理");
        mPhotoPathList = new ArrayList<>();
        delEntryPhoto = new DelEntryPhoto();
        // This must come after mPhotoPathList is created two lines above, because the method
        // clears and refills that list.
        judgeUploadPhotoIsExist();
        if (getIntent() != null) {
            detailID = getIntent().getStringExtra("id");
        }
        // The adapter receives this same list, so isSelect flags changed in this class are what
        // the rows display after a notify.
        mDatas = (List<EntryPhotoBase>) getIntent().getSerializableExtra("data");
        LogUtil.i(TAG, "onCreate: " + mDatas.size());

        mAdapter = new ManagementPhotoAdapter(R.layout.item_entry_managerment_upload_photo, mDatas);
        // Lets a tap on a row report back through onChange, so the counters and button labels stay
        // in step with the per-item flags.
        mAdapter.setUploadAdapterChangListener(this);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);

        // The bottom select/delete bar is shown only when there is at least one photo.
        if (mDatas.size() > 0) {
            linManagement.setVisibility(View.VISIBLE);
        } else {
            linManagement.setVisibility(View.GONE);
        }
    }

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // This action string must match the one checked in mReceiver.
        intentFilter.addAction("ENTRY_UPLOAD_PHOTO_NUMBER_CHANGE");
        ReceiverUtils.registerReceiverCompat(this, mReceiver, intentFilter);
    }

    private void setListener() {
        rltUploadManagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EntryPhotoManagementActivity.this, EntryManagementUploadPhotoActivity.class);
                startActivity(intent);
            }
        });

        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The select-all branch flags every item, so the count equals the list size; with
                // 5 photos, the delete label becomes "删除(5)" and the button flips to the cancel
                // text.
                if (isSelectAll) {
                    isSelectAll = false;
                    //全选
                    selectNumber = 0;
                    for (EntryPhotoBase bean : mDatas) {
                        bean.isSelect = true;
                        selectNumber++;
                    }
                    tvDel.setTextColor(Color.parseColor("#FF3E33"));
                    tvDel.setText("删除(" + mDatas.size() + ")");

                    // A full refresh is needed because the flags were changed on the model
                    // objects, not through the adapter.
                    mAdapter.notifyDataSetChanged();

                    tvChoose.setText("取消全选");
                } else {
                    isSelectAll = true;
                    //取消全选
                    tvDel.setText("删除");
                    tvDel.setTextColor(Color.parseColor("#ebebeb"));
                    tvChoose.setText("全选");
                    selectNumber = 0;
                    for (EntryPhotoBase bean : mDatas) {
                        bean.isSelect = false;
                    }

                    mAdapter.notifyDataSetChanged();

                }

            }
        });

        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String detailUrl = "";
                // Joins the paths of the selected items, each followed by a comma; selecting paths
                // a and b gives "a,b,", and selecting none gives an empty string, which is still
                // sent.
                for (EntryPhotoBase bean : mDatas) {
                    if (bean.isSelect) {
                        detailUrl += bean.path + ",";
                    }
                }

                delEntryPhoto.parentid = detailID;
                delEntryPhoto.url = detailUrl;
                // The response is handled by delHandler, which closes the screen on success.
                delEntryPhoto.dataHandler = delHandler;
                delEntryPhoto.RunDataAsync();
            }
        });
    }

    /**
     * 判断有没有未上传图片
     */
    private void judgeUploadPhotoIsExist() {
        // The preference holds comma-separated local paths; a missing or empty value hides the
        // upload row.
        String getPath = spUtils.getString("ENTRY_LOCAL_PHOTO_PATH");
        mPhotoPathList.clear();
        if (!TextUtils.isEmpty(getPath)) {
            LogUtil.i(TAG, "initData: " + getPath);
            // String.split drops trailing empty strings, so "p1,p2," yields two paths and the
            // label reads "(2张)".
            String[] arr = getPath.split(",");

            for (String s : arr) {
                mPhotoPathList.add(s);
            }

            rltUploadManagement.setVisibility(View.VISIBLE);
            tvUploadManagementLable.setText("管理上传照片(" + String.valueOf(mPhotoPathList.size()) + "张)");

        } else {
            rltUploadManagement.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration in initReceiver; without it, the receiver would outlive
        // the activity.
        unregisterReceiver(mReceiver);

    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The preference is re-read so the pending-photo count stays current while this screen
            // is open.
            if (intent.getAction().equals("ENTRY_UPLOAD_PHOTO_NUMBER_CHANGE")) {
                judgeUploadPhotoIsExist();
            }
        }
    };

    @Override
    public void onChange(EntryPhotoBase bean) {
        selectNumber = 0;
        for (EntryPhotoBase bean1 : mDatas) {
            if (bean1.isSelect) {
                selectNumber++;
            }
        }

        if (selectNumber == 0) {
            isSelectAll = true;
            tvDel.setText("删除");
            tvDel.setTextColor(Color.parseColor("#ebebeb"));
            tvChoose.setText("全选");

        } else {

            if (selectNumber == mDatas.size()) {
                tvChoose.setText("取消全选");
                isSelectAll = false;
            } else {
                isSelectAll = true;
                tvChoose.setText("全选");
            }

            tvDel.setTextColor(Color.parseColor("#FF3E33"));
            tvDel.setText("删除(" + selectNumber + ")");
        }

    }


    private Handler delHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 of 0 means the request completed, and obj then carries the number of deleted
            // rows as a string.
            if (msg.arg1 == 0) {
                //删除成功返回的数据是有几个删除了
                int mDelSuccessNumber = Integer.valueOf((String) msg.obj);
                if (mDelSuccessNumber > 0) {
                    Tools.ShowToast("删除成功!");
                    // Other screens are told to reload their photo data before this one closes.
                    Tools.SendBroadCast(EntryPhotoManagementActivity.this, "ENTRY_REFRESH_PHOTO_DATA");
                    finish();
                } else {
                    Tools.ShowToast("删除失败,请重试!");
                }
            } else {
                Tools.ShowToast("删除失败,请重试!");
            }
        }
    };
}

/*
 * Manages photos chosen locally for upload to one entry and lets the user select and discard them.
 * Paths come from the comma-separated "ENTRY_LOCAL_PHOTO_PATH" preference; each path becomes an
 * EntryPhotoBase labelled with the entry name. Each item's isSelect flag holds the selection.
 * selectNumber and isSelectAll mirror it, and onChange recomputes them; the adapter reaches
 * onChange through UploadAdapterChangListener. Deleting drops the selected items, sends a
 * broadcast and writes the remaining paths back to the preference, so the stored string and this
 * list stay in step.
 */
package com.renvora.sdny.citiao.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.adapter.ManagementUploadPhotoAdapter;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.citiao.model.EntryPhotoBase;
import com.renvora.sdny.citiao.model.UploadAdapterChangListener;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 词条管理对单个词条上传照片的一个管理
 */
public class EntryManagementUploadPhotoActivity extends BaseAppCompatActivity implements UploadAdapterChangListener {
    private final String TAG = this.getClass().getSimpleName();
    private RecyclerView mRecyView;
    private ManagementUploadPhotoAdapter mAdapter;
    //上传图片数据类
    private List<EntryPhotoBase> mDatas;

    /**
     * tvDel shows the selection count and turns red when something is selected and grey when
     * nothing is.
     */
    private TextView tvDel, tvChoose;
    //是否全选或取消全选
    private boolean isSelectAll = true;
    //选中图片数量
    private int selectNumber = 0;

    //对应的词条标题
    private String mEntryTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_management_upload_photo);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        mRecyView = findViewById(R.id.entry_management_upload_photo_recy);
        tvDel = findViewById(R.id.entry_management_upload_photo_tv_del);
        tvChoose = findViewById(R.id.entry_management_upload_photo_tv_choose);
    }

    private void initData() {
        PrepareComponents();
        SetAppTitle("上传管理");
        mDatas = new ArrayList<>();
        mAdapter = new ManagementUploadPhotoAdapter(R.layout.item_entry_managerment_upload_photo, mDatas);
        mAdapter.setUploadAdapterChangListener(this);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
        // The entry name saved in preferences labels every photo; if it is empty, the label falls
        // back to "干将词条".
        String entryName = spUtils.getString("SUPPLIES_PARAMETER_ENTRY_NAME");
        if (TextUtils.isEmpty(entryName)) {
            mEntryTitle = "干将词条";
        } else {
            mEntryTitle = entryName;
        }
        String allPath = spUtils.getString("ENTRY_LOCAL_PHOTO_PATH");
        if (!TextUtils.isEmpty(allPath)) {
            // E.g. "a.jpg,b.jpg," yields two items at positions 0 and 1. String.split drops
            // trailing empty strings, so the trailing comma written by deletePhotoData adds no
            // empty item.
            String[] singlePath = allPath.split(",");
            int position = 0;
            for (String path : singlePath) {
                LogUtil.i(TAG, "initData:图片路径 " + path);
                EntryPhotoBase entryPhotoBase = new EntryPhotoBase(mEntryTitle,
                        path, false, position);
                mDatas.add(entryPhotoBase);
                position ++;
            }
            mAdapter.setNewData(mDatas);
        }
    }

    private void setListener() {

        //全选取消全选按钮
        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //执行全选
                if (isSelectAll) {
                    // When isSelectAll is true this tap selects everything, then the flag flips so
                    // the next tap clears. It starts true, so the first tap selects all.
                    isSelectAll = false;
                    // Resetting before counting leaves selectNumber equal to mDatas.size() after
                    // the loop.
                    selectNumber = 0;
                    for (EntryPhotoBase photoBase : mDatas) {
                        photoBase.isSelect = true;
                        selectNumber++;
                    }
                    tvDel.setTextColor(Color.parseColor("#FF3E33"));
                    // E.g. with three photos the button reads "删除(3)".
                    tvDel.setText("删除(" + mDatas.size() + ")");
                    mAdapter.notifyDataSetChanged();
                    tvChoose.setText("取消全选");
                } else {
                    isSelectAll = true;
                    tvDel.setText("删除");
                    tvDel.setTextColor(Color.parseColor("#ebebeb"));
                    tvChoose.setText("全选");
                    // Every flag is cleared, so the count can be reset to zero without recounting.
                    selectNumber = 0;
                    for (EntryPhotoBase photoBase : mDatas) {
                        photoBase.isSelect = false;
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, the delete tap does nothing and shows no dialog.
                if (selectNumber == 0) {
                    return;
                }
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(EntryManagementUploadPhotoActivity.this);
                builder.setTitle("删除图片");
                builder.setMessage("您确定要取消上传这些图片吗");
                builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
                builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        deletePhotoData();
                    }
                });
                builder.show();
            }
        });
    }

    //删除上传图片时的操作
    private void deletePhotoData() {
        //倒序删除，避免删除后跳过相邻的选中项
        for (int i = mDatas.size() - 1; i >= 0; i--) {
            if (mDatas.get(i).isSelect) {
                mDatas.remove(i);
            }
        }
        // Sent after the list shrinks, so receivers of this action see the reduced set.
        Tools.SendBroadCast(this, "ENTRY_UPLOAD_PHOTO_NUMBER_CHANGE");
        mAdapter.notifyDataSetChanged();
        // No selected items remain, so this recount resets the buttons to grey "删除" and "全选".
        onChange(null);
        String path = "";
        // E.g. remaining a.jpg and c.jpg are stored as "a.jpg,c.jpg,". If all photos are removed,
        // the stored string is empty, which initData treats as having no photos.
        for (EntryPhotoBase base : mDatas){
            String mPath = base.path;
            path += mPath + ",";
        }
        spUtils.put("ENTRY_LOCAL_PHOTO_PATH", path);
    }

    @Override
    public void onChange(EntryPhotoBase entryPhotoBase) {
        // The count is rebuilt from the isSelect flags, and the argument is not read, which is why
        // deletePhotoData can pass null.
        selectNumber = 0;
        for (EntryPhotoBase photoBase : mDatas) {
            if (photoBase.isSelect) {
                selectNumber++;
            }
        }
        if (selectNumber == 0) {
            isSelectAll = true;
            tvDel.setText("删除");
            tvDel.setTextColor(Color.parseColor("#ebebeb"));
            tvChoose.setText("全选");
        } else {
            // When every item is selected, the next tap on tvChoose clears them all; after a
            // partial selection, the next tap selects all.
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
}

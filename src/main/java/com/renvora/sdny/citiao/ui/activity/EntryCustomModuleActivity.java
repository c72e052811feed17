/*
 * Lets the user edit one custom module: its introduction and a list of title/content attribute
 * rows. onCreate reads the module id from the "data" extra and loads the module record, then
 * initData builds one row per stored attribute. Each row writes its edits to the database as the
 * user types, so rows need no separate save step. Adding inserts an empty record and appends a
 * row. Deleting removes the record, the row and the list entry. The introduction is saved only
 * when the user leaves by the top-left button or the back key.
 */
package com.renvora.sdny.citiao.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.citiao.database.EntryModuleAttrDao;
import com.renvora.sdny.citiao.database.EntryModuleDao;
import com.renvora.sdny.citiao.model.EntryModuleAttrBase;
import com.renvora.sdny.citiao.model.EntryModuleBase;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义模块界面
 */
public class EntryCustomModuleActivity extends BaseAppCompatActivity {

    private final String TAG = this.getClass().getSimpleName();

    private LinearLayout linRoot;
    private RelativeLayout rltAdd;
    private EditText edIntroduction;

    private EntryModuleBase mBase;
    /**
     * Also written into each new attribute's moduleID, which ties every attribute row to this
     * module.
     */
    private String mSoleID;//数据唯一id
    //模块属性集合
    private List<EntryModuleAttrBase> mDatas;
    //属性View
    private List<View> attrViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_custom_module);
        // The id must be read before the select on the next line, and mBase must be loaded before
        // initData, which reads its title and introduction without a null check.
        mSoleID = getIntent().getStringExtra("data");
        mBase = EntryModuleDao.select(mSoleID);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        PrepareComponents();
        linRoot = findViewById(R.id.entry_custom_module_lin_root);
        rltAdd = findViewById(R.id.entry_custom_module_rlt_add);
        edIntroduction = findViewById(R.id.entry_custom_module_ed_introduction);
    }

    private void initData() {
        SetAppTitle(mBase.title);
        mDatas = new ArrayList<>();
        attrViews = new ArrayList<>();
        // Only a non-empty introduction is copied in, so a null value leaves the field blank
        // rather than calling setText with it.
        if (!TextUtils.isEmpty(mBase.introduction)) {
            edIntroduction.setText(mBase.introduction);
        }
        // The count is checked first, so the full select runs only when the module has at least
        // one attribute.
        int count = EntryModuleAttrDao.getCountForModuleID(mSoleID);
        if (count > 0) {
            List<EntryModuleAttrBase> list = EntryModuleAttrDao.selectAllForModule(mSoleID);
            // Rows are appended to linRoot in the order the list returns them.
            for (EntryModuleAttrBase base : list) {
                mDatas.add(base);
                addAttrView(base);
            }
        }
    }


    private void setListener() {

        rltAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EntryModuleAttrBase base = new EntryModuleAttrBase();
                // The record is inserted before its row is built, so the row's text watchers
                // always update a record that already exists.
                base.moduleID = mSoleID;
                //使用当前毫秒时间作为序号
                base.orderNumer = TimeUtils.getNowMills();
                EntryModuleAttrDao.insert(base);
                mDatas.add(base);
                addAttrView(base);
            }
        });

        btn_TopLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This saves the introduction in the same way as onBackPressed, so both ways of
                // leaving keep the edited text.
                EntryModuleDao.updateIntroductionForSoleID(mSoleID, edIntroduction.getText().toString());
                EntryCustomModuleActivity.this.finish();
            }
        });
    }

    /**
     * 添加一个自定义模块属性视图
     */
    private void addAttrView(EntryModuleAttrBase base) {
        // Inflated with no parent; the view is attached only by the addView at the end of this
        // method.
        View view = LayoutInflater.from(this).inflate(R.layout.item_entry_custom_module, null, false);
        ImageView imgDel = view.findViewById(R.id.item_entry_custom_module_img_del);
        final EditText edContent = view.findViewById(R.id.item_entry_custom_module_ed_content);
        final EditText edTitle = view.findViewById(R.id.item_entry_custom_module_ed_title);
        edContent.setText(base.content);
        edTitle.setText(base.title);
        imgDel.setTag(base.soleID);
        view.setTag(base.soleID);
        imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation is asked only when the row holds text; a row whose title and
                // content are both empty is deleted at once.
                if (!TextUtils.isEmpty(edTitle.getText().toString())
                        || !TextUtils.isEmpty(edContent.getText().toString())) {
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(EntryCustomModuleActivity.this);
                    String title = edTitle.getText().toString();
                    if (!TextUtils.isEmpty(title)) {
                        // Long titles are cut to seven characters for the dialog, e.g.
                        // "ABCDEFGHIJ" becomes "ABCDEFG...".
                        if (title.length() > 7) {
                            title = title.substring(0, 7) + "...";
                        }
                        builder.setTitle(title);
                    } else {
                        title = "删除";
                        builder.setTitle(title);
                    }
                    builder.setMessage("您确定要删除该内容吗？");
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
                            // The database record, the row view and both list entries are removed
                            // together, so screen, memory and storage stay in step.
                            EntryModuleAttrDao.delete(base.soleID);
                            linRoot.removeView(view);
                            attrViews.remove(view);
                            mDatas.remove(base);
                        }
                    });
                    builder.show();
                } else {
                    EntryModuleAttrDao.delete(base.soleID);
                    linRoot.removeView(view);
                    attrViews.remove(view);
                    mDatas.remove(base);
                }
            }
        });
        edTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change writes the whole current title under the attribute's soleID.
                EntryModuleAttrDao.updateTitleForSoleID(base.soleID, edTitle.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same pattern as the title: the full content text is stored on every change.
                EntryModuleAttrDao.updateContentForSoleID(base.soleID, edContent.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        linRoot.addView(view);
    }

    @Override
    public void onBackPressed() {
        // The introduction is saved before super, which closes the activity.
        EntryModuleDao.updateIntroductionForSoleID(mSoleID, edIntroduction.getText().toString());
        super.onBackPressed();
    }
}

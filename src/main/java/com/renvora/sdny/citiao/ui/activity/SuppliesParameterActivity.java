/*
 * Edits supplies parameters: an entry name, a Chinese name, an English name, a type picked in
 * ChooseEntryTypeMainActivity, and any number of custom title/content attributes. The three names
 * live in SPUtils and are written only on leaving through saveData. The type code is written as
 * soon as the chooser returns. Custom attributes are rows in EntryCustomAttrDao: each row gets an
 * inflated view whose watchers write every keystroke straight to the database by soleID. mDatas
 * and customViews are kept in step as rows are added or removed, and restoreData rebuilds both
 * from selectAll on the next open.
 */
package com.renvora.sdny.citiao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.citiao.database.EntryCustomAttrDao;
import com.renvora.sdny.citiao.database.EntryTypeDao;
import com.renvora.sdny.citiao.model.EntryCustomAttrBase;
import com.renvora.sdny.citiao.model.EntryTypeBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 物资参数
 */

public class SuppliesParameterActivity extends BaseAppCompatActivity {
    private TextInputEditText edEntryName;
    private TextInputEditText edChineseName;
    private TextInputEditText edEnglishName;
    private TextView tvTypeName;
    private LinearLayout linChooseType;
    private LinearLayout linCustomAttr;
    private TextView tvAddAttr;

    private EntryTypeBase entryTypeBase;
    /**
     * Request code for the type chooser; saveData also passes it as the result code back to this
     * screen's caller.
     */
    private final int GETENTRYTYPE = 1001;//传递物资类型
    /**
     * Of these SPUtils keys, the three name keys are written by saveData and the type code key is
     * written in onActivityResult.
     */
    private final String CHINESENAME = "SUPPLIES_PARAMETER_CHINESE_NAME";//中文名称
    private final String ENGLISHNAME = "SUPPLIES_PARAMETER_ENGLISH_NAME";//英文名称
    private final String ENTRYNAME = "SUPPLIES_PARAMETER_ENTRY_NAME";//词条名称
    private final String ENTRYTYPECODE = "SUPPLIES_PARAMETER_ENTRYTYPE_CODE";//类型编码
    private SPUtils spUtils;
    /**
     * Holds the row objects in display order; the watchers update only the database, never these
     * objects' title or content fields.
     */
    private List<EntryCustomAttrBase> mDatas;//自定义属性数据
    /**
     * One inflated row per attribute, tagged with its soleID so removeCustomView can find it.
     */
    private List<View> customViews;//自定义布局的View

    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplies_parameter);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        // Binds the base-class title button and title view by resource name and makes the button
        // visible.
        btn_TopLeftButton = findViewById(ResourceUtils.getId(this, "quxiaobutton"));
        btn_TopLeftButton.setVisibility(View.VISIBLE);
        tv_apptitle = findViewById(ResourceUtils.getId(this, "apptitle"));
        edEntryName = findViewById(R.id.supplies_parameter_ed_entry_name);
        edChineseName = findViewById(R.id.supplies_parameter_ed_chinese_name);
        edEnglishName = findViewById(R.id.supplies_parameter_ed_english_name);
        tvTypeName = findViewById(R.id.supplies_parameter_tv_type_name);
        linChooseType = findViewById(R.id.supplies_parameter_lin_choose_type);
        linCustomAttr = findViewById(R.id.supplies_parameter_lin_custom_root);
        tvAddAttr = findViewById(R.id.supplies_parameter_tv_custom_attr);
    }

    /**
     * Both lists must exist before restoreData, which fills them.
     */
    private void initData() {
        tv_apptitle.setText("物资参数");
        spUtils = SPUtils.getInstance();
        mDatas = new ArrayList<>();
        customViews = new ArrayList<>();
        //恢复上次保存的数据
        restoreData();
    }

    private void setListener() {
        //选择类别
        linChooseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SuppliesParameterActivity.this, ChooseEntryTypeMainActivity.class);
                // The result arrives in onActivityResult under the same request code.
                startActivityForResult(intent, GETENTRYTYPE);
            }
        });
        //返回按钮
        btn_TopLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called before finish so the names and the result are set before the screen
                // closes.
                saveData();
                finish();
            }
        });

        //添加自定义属性
        tvAddAttr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.i(TAG, "onClick: 点击时的数量：" + mDatas.size());
                //先判断前面的标题跟内容是否有填写完整
                if (mDatas.size() > 0) {
                    //验证最后一项
                    EntryCustomAttrBase lastItem = EntryCustomAttrDao.select(mDatas.get(mDatas.size() - 1).soleID);
                    // The last row is read back from the database because typed text reaches only
                    // the database. For example, a filled title with empty content shows the
                    // content toast and adds no new row.
                    if (TextUtils.isEmpty(lastItem.title)) {
                        Tools.ShowToast("请先填写完上一项的标题");
                        return;
                    }
                    if (TextUtils.isEmpty(lastItem.content)) {
                        Tools.ShowToast("请先填写完上一项的内容");
                        return;
                    }
                }
                //新增
                EntryCustomAttrBase newItem = new EntryCustomAttrBase();
                // Inserted before its view is built, so the title and content watchers have a
                // stored row to update by soleID.
                EntryCustomAttrDao.insert(newItem);
                mDatas.add(newItem);
                addCustomAttrView(newItem);
            }
        });
    }

    private void restoreData() {
        //类别
        String code = spUtils.getString(ENTRYTYPECODE);
        if (!TextUtils.isEmpty(code)) {
            // The type is looked up again from the stored code and its name is shown; with no
            // stored code, entryTypeBase stays null until the chooser returns.
            entryTypeBase = EntryTypeDao.selectOneForCode(code);
            tvTypeName.setText(entryTypeBase.name);
        }
        //词条名称
        String entryName = spUtils.getString(ENTRYNAME);
        if (!TextUtils.isEmpty(entryName)) {
            edEntryName.setText(entryName);
        }
        //中文名称
        String chinaName = spUtils.getString(CHINESENAME);
        if (!TextUtils.isEmpty(chinaName)) {
            edChineseName.setText(chinaName);
        }
        //英文名称
        String englishName = spUtils.getString(ENGLISHNAME);
        if (!TextUtils.isEmpty(englishName)) {
            edEnglishName.setText(englishName);
        }
        //查询自定义属性
        List<EntryCustomAttrBase> attrBases = EntryCustomAttrDao.selectAll();
        // selectAll returns every stored attribute row, so rows kept from earlier visits reappear
        // in database order; a null or empty result adds nothing.
        if (attrBases != null && attrBases.size() > 0) {
            mDatas.addAll(attrBases);
            for (EntryCustomAttrBase item : mDatas) {
                addCustomAttrView(item);
            }
        }
    }

    private void saveData() {
        // Only the result code and an empty intent are returned; the chosen type was already saved
        // when it was picked.
        setResult(GETENTRYTYPE, new Intent());//返回选择结果
        spUtils.put(CHINESENAME, edChineseName.getText().toString().trim());
        spUtils.put(ENGLISHNAME, edEnglishName.getText().toString().trim());
        spUtils.put(ENTRYNAME, edEntryName.getText().toString().trim());
    }

    /**
     * 动态填加自定义属性
     *
     * @param attrBase 自定义属性Base
     */
    private void addCustomAttrView(final EntryCustomAttrBase attrBase) {
        // Inflated without a parent and appended to linCustomAttr at the end of this method, so
        // new rows appear below existing ones.
        View customView = LayoutInflater.from(this).inflate(R.layout.item_supplies_parameter_custom_attribute, null, false);
        // The root and the delete icon carry the same soleID, which is what removeCustomView
        // matches on.
        customView.setTag(attrBase.soleID);
        EditText edName = customView.findViewById(R.id.item_supplies_parameter_custom_attr_title_name);
        ImageView imgDel = customView.findViewById(R.id.item_supplies_parameter_custom_attr_del);
        imgDel.setTag(attrBase.soleID);
        EditText edContent = customView.findViewById(R.id.item_supplies_parameter_custom_attr_content);
        // The text is set before the watchers are attached, so restoring saved values does not
        // write them back to the database.
        edContent.setText(attrBase.content);
        edName.setText(attrBase.title);
        edName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Writes the full current title on each change, keyed by the row's soleID.
                EntryCustomAttrDao.updateTitleForSoleID(attrBase.soleID, s.toString());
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
                EntryCustomAttrDao.updateContentForSoleID(attrBase.soleID, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The icon's tag, not the attrBase in scope, gives the id passed to removal.
        imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = view.getTag().toString();
                removeCustomView(id);
            }
        });
        customViews.add(customView);
        linCustomAttr.addView(customView);
    }

    //移除自定义属性View
    private void removeCustomView(String id) {
        // The method returns right after the matching item leaves mDatas, which also ends the loop
        // over customViews. The database row is deleted too, so selectAll will not bring it back.
        for (View customView : customViews) {
            if (customView.getTag().toString().equals(id)) {
                customViews.remove(customView);
                linCustomAttr.removeView(customView);
                EntryCustomAttrDao.delete(id);
                //列表里也要删除
                for (EntryCustomAttrBase attrBase : mDatas) {
                    if (attrBase.soleID.equals(id)) {
                        mDatas.remove(attrBase);
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //物资类型选择返回结果
        if (requestCode == GETENTRYTYPE && data != null) {
            // resultCode is not checked: any return with non-null data is read as an EntryTypeBase
            // under "data", and its code is stored at once, unlike the names.
            entryTypeBase = (EntryTypeBase) data.getSerializableExtra("data");
            tvTypeName.setText(entryTypeBase.name);
            spUtils.put(ENTRYTYPECODE, entryTypeBase.code);
        }
    }

    @Override
    public void onBackPressed() {
        // saveData runs before super finishes the activity, so the names are also stored on back
        // and the caller receives the result set there.
        saveData();
        super.onBackPressed();
    }
}

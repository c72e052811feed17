/*
 * Shows the modules of an entry as rows of view type 1 and routes each row to a rename, delete or
 * open action. A row with no title is shown in red as a prompt, and tapping it asks for a name. A
 * titled row opens a screen chosen by its type. Only type 6 rows can also be renamed by long press
 * and deleted. Name changes and deletions go to ModuleChangeListener, which must be set before any
 * dialog is confirmed. The adapter never changes its own list.
 */
package com.renvora.sdny.citiao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.model.EntryModuleBase;
import com.renvora.sdny.citiao.model.ModuleChangeListener;
import com.renvora.sdny.citiao.ui.activity.EntryCustomModuleActivity;
import com.renvora.sdny.citiao.ui.activity.EntryPhotoActivity;
import com.renvora.sdny.citiao.ui.activity.SuppliesIntroductionActivity;
import com.renvora.sdny.citiao.ui.activity.SuppliesParameterActivity;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

public class EntryModuleAdapter extends BaseMultiItemQuickAdapter<EntryModuleBase, BaseViewHolder> {

    private ModuleChangeListener listener;
    /**
     * Entry detail id, passed to the photo screen as its "data" extra.
     */
    private String mDetailID;

    public void setListener(ModuleChangeListener listener){
        this.listener = listener;
    }

    /**
     * Starts the parameter and introduction screens for a result, so their results come back to
     * this activity's onActivityResult with codes 1001 and 1002.
     */
    private Activity activity;

    public EntryModuleAdapter(List<EntryModuleBase> dataList, Activity activity, String mDetailID) {
        super(dataList);
        this.activity = activity;
        this.mDetailID = mDetailID;
        // Only view type 1 is registered here, and convert binds only that type.
        addItemType(1, R.layout.item_entry_module);
    }



    @Override
    protected void convert(BaseViewHolder helper, EntryModuleBase item) {
        //根据返回这个item的状态来设置不同的Layout，即不同的ItemType
        switch (helper.getItemViewType()) {
            case 1:

                // Each bind sets visibility and listeners in both branches, because row views are
                // recycled and would otherwise keep the previous item's state.
                RelativeLayout delete = helper.getView(R.id.item_entry_module_del);

                TextView item_entry_module_name = helper.getView(R.id.item_entry_module_name);

                TextView item_entry_module_hint = helper.getView(R.id.item_entry_module_hint);

                RelativeLayout layout_root = helper.getView(R.id.item_entry_module_root);
                item_entry_module_hint.setText(item.hint);

                //设置无限极
                if(item.type == 6){
                    //显示删除按钮
                    delete.setVisibility(View.VISIBLE);
                    //设置删除功能
                    delete.setOnClickListener(v -> {
                        // On confirm, the soleID goes to the listener and the dialog closes; the
                        // row itself is not removed here.
                        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext);
                        // The dialog title falls back to a generic heading when the module has no
                        // name.
                        builder.setTitle(TextUtils.isEmpty(item.title)?"删除模块":item.title);
                        builder.setMessage("确定要删除该模块吗?");

                        builder.addAction("取消", (dialog, index) -> {
                            dialog.dismiss();
                        });
                        builder.addAction("确定", (dialog, index) -> {
                            listener.delEntryMoule(item.soleID);
                            dialog.dismiss();
                        });
                        builder.show();
                    });
                }else{
                    //隐藏删除按钮
                    delete.setVisibility(View.GONE);
                }

                // For an untitled module, a tap asks for a name instead of opening the module,
                // whatever its type.
                if(TextUtils.isEmpty(item.title)){
                    item_entry_module_name.setText("点击修改模块名称");

                    // Clears any rename handler left by a recycled row.
                    layout_root.setOnLongClickListener(null);

                    // The red prompt colour; the titled branch sets black again, so a recycled row
                    // does not stay red.
                    item_entry_module_name.setTextColor(Color.parseColor("#f55064"));

                    //弹出输入模块名称的对话框
                    layout_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This dialog has only a confirm action.
                            QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
                            builder.setTitle("请输入模块名称");
                            builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();

                                    // As in the rename dialog below, an empty name only shows a
                                    // toast and nothing is sent.
                                    if(!TextUtils.isEmpty(builder.getEditText().getText().toString())){
                                        // The text is sent untrimmed, so a name made only of
                                        // spaces passes the empty check.
                                        listener.setModuleName(item.soleID,builder.getEditText().getText().toString());
                                    }else{
                                        Tools.ShowToast("不能填写空字段");
                                    }
                                }
                            });
                            builder.show();
                        }
                    });

                }else{
                    item_entry_module_name.setText(item.title);

                    item_entry_module_name.setTextColor(Color.parseColor("#000000"));

                    // 是无限极，显示长按事件
                    layout_root.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Only type 6 can be renamed. For type 6 the long press is consumed,
                            // so releasing does not also fire the click listener below.
                            if(item.type == 6){
                                QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
                                builder.setTitle("修改模块名称");
                                // Pre-fills the current name so the user edits it rather than
                                // retyping it.
                                builder.getEditText().setText(item.title);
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

                                        if(!TextUtils.isEmpty(builder.getEditText().getText().toString())){
                                            listener.setModuleName(item.soleID,builder.getEditText().getText().toString());
                                        }else{
                                            Tools.ShowToast("不能填写空字段");
                                        }
                                    }
                                });
                                builder.show();
                            }

                            return item.type == 6;
                        }
                    });

                    //跳转进入相应的修改模块
                    layout_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Types 1 and 2 start their screens for a result with no extras. Type
                            // 4 passes the entry detail id, and types 3 and 6 pass the module's
                            // soleID, both under the "data" key. Type 5 and any other value do
                            // nothing.
                            if(item.type == 1){
                                //跳转到提交参数模块页面
                                Intent supplies_parameter = new Intent(mContext,SuppliesParameterActivity.class);
                                // Request code 1001 lets the activity tell the parameter result
                                // apart from the introduction result (1002).
                                activity.startActivityForResult(supplies_parameter, 1001);
                            }else if(item.type == 2){
                                //跳转到使用说明模块页面
                                Intent supplies_introduction = new Intent(mContext,SuppliesIntroductionActivity.class);
                                activity.startActivityForResult(supplies_introduction, 1002);
                            }else if(item.type == 4){
                                //跳转进入图片模块页面，相册页面
                                Intent entry_photo = new Intent(mContext,EntryPhotoActivity.class);
                                entry_photo.putExtra("data",mDetailID);
                                mContext.startActivity(entry_photo);
                            }else if(item.type == 3 || item.type == 6){
                                // 跳转进入无限级页面
                                Intent infinite_model = new Intent(mContext,EntryCustomModuleActivity.class);
                                infinite_model.putExtra("data",item.soleID);
                                mContext.startActivity(infinite_model);
                            }
                        }
                    });
                }

                break;

            // Any other view type gets no binding.
            default:
                break;
        }
    }
}

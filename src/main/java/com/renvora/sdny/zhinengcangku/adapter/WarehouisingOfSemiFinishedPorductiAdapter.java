/*
 * Binds semi-finished product rows built from the chang, kuan, gao, zl and mc fields of
 * item.basicBase. Quantity is changed by the plus and minus buttons or by a typed value, and each
 * change is written straight into item.sl in the adapter's list. Deletion is confirmed in a dialog
 * and then handed to the listener from setListener, which must be set before a delete is
 * confirmed. Views are reused, so convert sets every text and click listener again on each bind.
 */
package com.renvora.sdny.zhinengcangku.adapter;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.zhinengcangku.listener.ChooseMaterialsStorageLocationListener;
import com.renvora.sdny.zhinengcangku.model.MaterialsStorageBase;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

/**
 * Binds semi-finished product rows from chang, kuan, gao, zl and mc, with quantity controls and
 * delete. It has no location or furnace-number picker.
 */
public class WarehouisingOfSemiFinishedPorductiAdapter extends BaseQuickAdapter<MaterialsStorageBase, BaseViewHolder> {
    /**
     * Only the delete confirmation uses it; it stays null until setListener runs.
     */
    private ChooseMaterialsStorageLocationListener listener;

    public void setListener(ChooseMaterialsStorageLocationListener listener) {
        this.listener = listener;
    }

    public WarehouisingOfSemiFinishedPorductiAdapter(int layoutResId, List<MaterialsStorageBase> data) {
        super(layoutResId, data);
    }

    /**
     * Called on every bind and on every rebind after notifyDataSetChanged, so the handlers always
     * point at the item now shown in this view.
     */
    @Override
    protected void convert(BaseViewHolder helper, final MaterialsStorageBase item) {
        // Only non-empty fields add a part; with chang empty and kuan "4" the summary starts "
        // 宽:4", and with all four empty it is "".
        String content = "";
        if (!TextUtils.isEmpty(item.basicBase.chang)) {
            content = "长:" + item.basicBase.chang;
        }
        if (!TextUtils.isEmpty(item.basicBase.kuan)) {
            content += " 宽:" + item.basicBase.kuan;
        }
        if (!TextUtils.isEmpty(item.basicBase.gao)) {
            content += " 高:" + item.basicBase.gao;
        }
        if (!TextUtils.isEmpty(item.basicBase.zl)) {
            content += " 重量:" + item.basicBase.zl;
        }

        helper.setText(R.id.item_raw_materials_storage_tv_mc, item.basicBase.mc);
        helper.setText(R.id.item_raw_materials_storage_tv_content, content);

        ImageView img_subtract = helper.getView(R.id.item_raw_materials_storage_img_subtract);
        ImageView img_aad = helper.getView(R.id.item_raw_materials_storage_img_add);
        ImageView img_del = helper.getView(R.id.item_raw_materials_storage_img_del);
        TextView tv_number = (TextView) helper.getView(R.id.item_raw_materials_storage_tv_number);
        // Shows the model's current sl, which holds any value set by earlier taps or the dialog.
        tv_number.setText(String.valueOf(item.sl));

        img_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stops at one, so sl never goes below 1 through it. Only this row's
                // number text changes.
                if (item.sl > 1) {
                    item.sl--;
                    tv_number.setText(String.valueOf(item.sl));
                } else {
                    Tools.ShowToast("数量不能低于1个");
                }
            }
        });
        img_aad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper limit is applied; each tap adds one and updates only this row's text.
                item.sl++;
                tv_number.setText(String.valueOf(item.sl));
            }
        });

        tv_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Number input type limits the keyboard, but the parsed value is still applied
                // unchecked in the confirm handler.
                QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
                builder.setInputType(InputType.TYPE_CLASS_NUMBER);
                builder.setTitle("请选择该型号的数量");
                builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });

                builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        try {
                            // A parsed value replaces sl as typed, without the minus button's floor
                            // of one.
                            item.sl = Integer.valueOf(builder.getEditText().getText().toString());
                        } catch (NumberFormatException e) {
                            // empty or out-of-range input keeps the previous quantity
                        }
                        dialog.dismiss();
                        // Rebinding every row is how the changed sl reaches the screen after the
                        // dialog closes.
                        notifyDataSetChanged();
                    }
                });

                builder.show();
            }
        });
        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext);
                builder.setTitle("删除物资");
                builder.setMessage("您确定要删除" + item.basicBase.mc + "吗?");
                builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
                builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Sends the item and its position at the moment of confirming; removing it
                        // from the list is left to the listener.
                        listener.delStorageMaterials(item, helper.getPosition());
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }
}

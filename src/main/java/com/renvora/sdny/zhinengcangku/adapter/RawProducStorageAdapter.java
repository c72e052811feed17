/*
 * Binds each finished-product storage row the same way as the raw-material rows, but reads the cp_
 * fields of item.basicBase and has no price field or furnace-number picker. The location choice
 * and deletion go to the listener from setListener, and quantity changes are written straight into
 * item.sl in the adapter's list. Views are reused, so convert replaces every click listener and
 * resets every text on each bind.
 */
package com.renvora.sdny.zhinengcangku.adapter;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class RawProducStorageAdapter extends BaseQuickAdapter<MaterialsStorageBase, BaseViewHolder> {
    /**
     * Receives location and delete requests; it is null until setListener runs, and the location
     * and delete handlers call it without a check.
     */
    private ChooseMaterialsStorageLocationListener listener;

    public void setListener(ChooseMaterialsStorageLocationListener listener) {
        this.listener = listener;
    }

    public RawProducStorageAdapter(int layoutResId, List<MaterialsStorageBase> data) {
        super(layoutResId, data);

    }

    /**
     * Runs for each bind, including rebinds after notifyDataSetChanged from the quantity dialog.
     */
    @Override
    protected void convert(BaseViewHolder helper, final MaterialsStorageBase item) {
        // Only non-empty cp_ fields add a part; if all four are empty the summary is "", and if
        // only length is missing the text starts with a space.
        String content = "";
        if (!TextUtils.isEmpty(item.basicBase.cp_length)) {
            content = "长:" + item.basicBase.cp_length;
        }
        if (!TextUtils.isEmpty(item.basicBase.cp_width)) {
            content += " 宽:" + item.basicBase.cp_width;
        }
        if (!TextUtils.isEmpty(item.basicBase.cp_height)) {
            content += " 高:" + item.basicBase.cp_height;
        }
        if (!TextUtils.isEmpty(item.basicBase.cp_weight)) {
            content += " 重量:" + item.basicBase.cp_weight;
        }

        helper.setText(R.id.item_raw_materials_storage_tv_mc, item.basicBase.cp_name);
        helper.setText(R.id.item_raw_materials_storage_tv_content, content);

        ImageView img_subtract = helper.getView(R.id.item_raw_materials_storage_img_subtract);
        ImageView img_aad = helper.getView(R.id.item_raw_materials_storage_img_add);
        ImageView img_del = helper.getView(R.id.item_raw_materials_storage_img_del);
        TextView tv_number = (TextView) helper.getView(R.id.item_raw_materials_storage_tv_number);
        tv_number.setText(String.valueOf(item.sl));

        LinearLayout lin_kw = (LinearLayout) helper.getView(R.id.item_raw_materials_storage_lin_kw);
        TextView tv_kwmc = (TextView) helper.getView(R.id.item_raw_materials_storage_tv_kwmc);
        // Setting "" in the else branch stops a reused view from showing the previous row's
        // location.
        if (item.kw != null) {
            tv_kwmc.setText(item.kw.dict_key);
        } else {
            tv_kwmc.setText("");
            tv_kwmc.setHint("请选择库位");
        }
        lin_kw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.chooseStorageLocation(item);
            }
        });

        img_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sl can reach 0 through this button; the toast shows only when sl is already 0 or
                // less.
                if (item.sl > 0) {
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
                item.sl++;
                // No upper bound is checked, so repeated taps keep incrementing the int.
                tv_number.setText(String.valueOf(item.sl));
            }
        });

        tv_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                            // Empty or overflowing input throws NumberFormatException and keeps
                            // the previous quantity; any value that parses replaces sl as typed.
                            item.sl = Integer.valueOf(builder.getEditText().getText().toString());
                        } catch (NumberFormatException e) {
                            // empty or out-of-range input keeps the previous quantity
                        }
                        dialog.dismiss();
                        // Redraws all rows so the new quantity appears through convert.
                        notifyDataSetChanged();
                    }
                });

                builder.show();
            }
        });
        // Uses lambdas where the other rows use anonymous classes; the confirm flow is the same,
        // and only the listener acts on the deletion.
        img_del.setOnClickListener(v -> {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext);
            builder.setTitle("删除物资");
            builder.setMessage("您确定要删除" + item.basicBase.cp_name + "吗?");
            builder.addAction("取消", (dialog, index) -> dialog.dismiss());
            builder.addAction("确定", (dialog, index) -> {
                // helper.getPosition() is read when the confirm button is pressed, not when the
                // row was bound.
                listener.delStorageMaterials(item, helper.getPosition());
                dialog.dismiss();
            });
            builder.show();
        });

    }
}

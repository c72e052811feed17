/*
 * Binds each raw-material storage row: a name, a size and weight summary built from
 * item.basicBase, an editable price, furnace-number and location pickers, plus and minus quantity
 * buttons, a typed-quantity dialog and a delete confirmation. Every edit is written straight into
 * the MaterialsStorageBase object held in the adapter's list, so that list is the state the rows
 * share with whoever owns the data. Furnace-number and location choices and deletions are not done
 * here; they go to the listener given through setListener, which must be set before any row is
 * tapped.
 */
package com.renvora.sdny.zhinengcangku.adapter;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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

public class RawMaterialsStorageAdapter extends BaseQuickAdapter<MaterialsStorageBase, BaseViewHolder> {


    /**
     * Receives furnace-number, location and delete requests; it stays null until setListener runs,
     * and each of those click handlers calls it without a check.
     */
    private ChooseMaterialsStorageLocationListener listener;

    public void setListener(ChooseMaterialsStorageLocationListener listener) {
        this.listener = listener;
    }

    public RawMaterialsStorageAdapter(int layoutResId, List<MaterialsStorageBase> data) {
        super(layoutResId, data);
    }

    /**
     * BaseQuickAdapter calls this for each row as it is bound or rebound; because item views are
     * reused, every click listener is replaced here and each text is set in both branches so
     * nothing from an earlier item stays visible.
     */
    @Override
    protected void convert(BaseViewHolder helper, final MaterialsStorageBase item) {
        // Each non-empty field adds its labelled part, and every part except length starts with a
        // space: width "5" and weight "3" with empty length and height give " 宽:5 重量:3".
        String content = "";
        if (!TextUtils.isEmpty(item.basicBase.ycl_length)) {
            content = "长:" + item.basicBase.ycl_length;
        }
        if (!TextUtils.isEmpty(item.basicBase.ycl_width)) {
            content += " 宽:" + item.basicBase.ycl_width;
        }
        if (!TextUtils.isEmpty(item.basicBase.ycl_height)) {
            content += " 高:" + item.basicBase.ycl_height;
        }
        if (!TextUtils.isEmpty(item.basicBase.ycl_weight)) {
            content += " 重量:" + item.basicBase.ycl_weight;
        }

        helper.setText(R.id.item_raw_materials_storage_tv_mc, item.basicBase.ycl_name);
        helper.setText(R.id.item_raw_materials_storage_tv_content, content);

        ImageView img_subtract = helper.getView(R.id.item_raw_materials_storage_img_subtract);
        ImageView img_aad = helper.getView(R.id.item_raw_materials_storage_img_add);
        ImageView img_del = helper.getView(R.id.item_raw_materials_storage_img_del);

        EditText jiaGeEt = (EditText) helper.getView(R.id.jiage_eit);
        // The watcher from the previous binding is kept as a tag keyed by this view id; removing
        // it first stops the setText below and later typing from writing into the earlier item's
        // jg.
        Object oldWatcher = jiaGeEt.getTag(R.id.jiage_eit);
        if (oldWatcher instanceof TextWatcher) {
            jiaGeEt.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The text is set before the new watcher is attached, so filling the field does not fire
        // afterTextChanged for this item.
        jiaGeEt.setText(item.jg);
        TextWatcher jiaGeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the raw text on every edit with no parsing or checks, so jg can be empty
                // or any string the keyboard allows.
                item.jg = s.toString();
            }
        };
        jiaGeEt.addTextChangedListener(jiaGeWatcher);
        // Keeps this watcher so the next bind of the same view can remove it.
        jiaGeEt.setTag(R.id.jiage_eit, jiaGeWatcher);
        LinearLayout lu_hao_l = (LinearLayout) helper.getView(R.id.luhao_l);
        TextView lu_hao = (TextView) helper.getView(R.id.luhao_id);
        // The else branch clears the text as well as setting the hint, because a reused view may
        // still hold the previous item's furnace number.
        if (item.lh != null) {
            lu_hao.setText(item.lh.dict_key);
        } else {
            lu_hao.setText("");
            lu_hao.setHint("请选择加工该原料的炉号");
        }
        lu_hao_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hands over the item; this row changes only when item.lh is set elsewhere
                // and the list is refreshed.
                listener.chooseStorageLuhao(item);
            }
        });

        TextView tv_number = (TextView) helper.getView(R.id.item_raw_materials_storage_tv_number);
        tv_number.setText(String.valueOf(item.sl));

        LinearLayout lin_kw = (LinearLayout) helper.getView(R.id.item_raw_materials_storage_lin_kw);
        TextView tv_kwmc = (TextView) helper.getView(R.id.item_raw_materials_storage_tv_kwmc);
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
                // Decrements while sl is above 0, so sl can reach 0; at 0 the press only shows a
                // toast. For example, 2 goes to 1, then to 0, and the next press toasts.
                if (item.sl > 0) {
                    item.sl--;
                    // Only this row's captured number view is updated, so the rest of the list is
                    // not redrawn.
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
                            // Digits that overflow int, or empty input, throw
                            // NumberFormatException and leave sl unchanged.
                            item.sl = Integer.valueOf(builder.getEditText().getText().toString());
                        } catch (NumberFormatException e) {
                            // empty or out-of-range input keeps the previous quantity
                        }
                        dialog.dismiss();
                        // Rebinds every row, which shows the new sl through the setText in
                        // convert.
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
                builder.setMessage("您确定要删除" + item.basicBase.ycl_name + "吗?");
                builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
                builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The position is read when the confirm button is pressed; this adapter
                        // does not remove the item itself.
                        listener.delStorageMaterials(item, helper.getPosition());
                        dialog.dismiss();

                    }
                });
                builder.show();
            }
        });

    }
}

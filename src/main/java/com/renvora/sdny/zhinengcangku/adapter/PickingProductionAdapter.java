/*
 * Binds PickingProductionBase rows in the picking list for production. Each row has material info
 * from item.base, a storage location and an editable count in item.sl. The minus, plus and
 * typed-in input change item.sl directly on the shared item. Location choice and row deletion go
 * to OnPickingProductionListener, which must be set through setListener before those taps. The
 * plus button caps the count by ycl_quantity, but the typed input caps it by base.sl.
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
import com.renvora.sdny.zhinengcangku.listener.OnPickingProductionListener;
import com.renvora.sdny.zhinengcangku.model.PickingProductionBase;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

public class PickingProductionAdapter extends BaseQuickAdapter<PickingProductionBase, BaseViewHolder> {

    /**
     * Called when the location view is tapped and when a delete is confirmed. Neither handler
     * checks it for null.
     */
    private OnPickingProductionListener listener;

    public PickingProductionAdapter(int layoutResId, List<PickingProductionBase> data) {
        super(layoutResId, data);
    }

    public void setListener(OnPickingProductionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PickingProductionBase item) {

        // item.base must be non-null for every row, since all text and limits are read from it.
        helper.setText(R.id.item_picking_production_tv_mc, item.base.ycl_name);

        // Empty parts are skipped. For example, length 2, height 4 and weight 6 give "长:2 高:4
        // 重量:6". Unlike the picker adapters, no unit is appended to the weight.
        String str = "";

        if (!TextUtils.isEmpty(item.base.ycl_length)) {
            str = "长:" + item.base.ycl_length + "";
        }
        if (!TextUtils.isEmpty(item.base.ycl_width)) {
            str += " 宽:" + item.base.ycl_width;
        }
        if (!TextUtils.isEmpty(item.base.ycl_height)) {
            str += " 高:" + item.base.ycl_height;
        }
        if (!TextUtils.isEmpty(item.base.ycl_weight)) {
            str += " 重量:" + item.base.ycl_weight;
        }

        helper.setText(R.id.item_picking_production_tv_content, str);

        TextView tvKw = helper.getView(R.id.item_picking_production_tv_kwmc);

        // Only a null kw shows the hint. A non-null kw shows its dict_key even if that is empty.
        if (item.kw != null) {
            tvKw.setText(item.kw.dict_key);
        } else {
            tvKw.setText("");
            tvKw.setHint("请选择库位");
        }

        // The listener is expected to pick a location and store it on item.kw. The row then shows
        // it on the next bind.
        tvKw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.chooseStorageLocation(item);
            }
        });

        // ycl_quantity is shown as the available amount, and it is also the cap used by the plus
        // button.
        helper.setText(R.id.item_picking_production_tv_xysl, item.base.ycl_quantity);

        //减
        ImageView imgSubtract = helper.getView(R.id.item_picking_production_img_subtract);
        //加
        ImageView imgAdd = helper.getView(R.id.item_picking_production_img_add);
        //删除
        ImageView imgDel = helper.getView(R.id.item_picking_production_img_del);


        //数量
        final TextView tvNumber = helper.getView(R.id.item_picking_production_tv_number);
        // item.sl is the per-row count that every button below changes. The row view is the only
        // display that follows those changes immediately.
        tvNumber.setText(String.valueOf(item.sl));

        // Decrements only while sl is above 1, so the lowest value reachable here is 1. The toast
        // appears only when sl is already 1. The count view is updated directly without rebinding
        // the list.
        imgSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.sl > 1) {
                    item.sl--;
                    tvNumber.setText(String.valueOf(item.sl));
                } else {
                    Tools.ShowToast("数量不能低于1个");
                }
            }
        });


        // Increments only while sl is below the available amount truncated to an int.
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    //判断不能超过 现有数量
                    Double xySl = Double.parseDouble(item.base.ycl_quantity);

                    // intValue drops the fraction. For example, ycl_quantity "12.7" gives 12, so
                    // the count stops at 12, and "0.5" gives 0, so the count cannot be raised at
                    // all.
                    Integer integer = new Double(xySl).intValue();

                    if (item.sl < Integer.valueOf(integer)) {
                        item.sl++;
                        tvNumber.setText(String.valueOf(item.sl));
                    } else {
                        Tools.ShowToast("库存中该型号的现有数量为" + item.base.ycl_quantity + "，不能超出");
                    }
                } catch (Exception ex) {
                    Tools.ShowToast("库存中该型号的现有数量为" + item.base.ycl_quantity + "，不能超出");
                }


            }


        });

        // Tapping the count opens a numeric input dialog for entering the value directly instead
        // of stepping it.
        tvNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
                // TYPE_CLASS_NUMBER gives a digits-only keyboard, but a value too large for int
                // can still be typed. That case is caught below.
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
                        String input = builder.getEditText().getText().toString();
                        // 未输入数量时不做处理
                        if (TextUtils.isEmpty(input)) {
                            return;
                        }
                        int num;
                        try {
                            // An out-of-range value such as "99999999999" throws
                            // NumberFormatException. It is reported with the over-limit message,
                            // and the dialog stays open.
                            num = Integer.valueOf(input);
                        } catch (NumberFormatException ex) {
                            Tools.ShowToast("您填写的数量大于该类型现有数量");
                            return;
                        }
                        // The cap here is base.sl parsed as an int, not the ycl_quantity used by
                        // the plus button. When rejected, the dialog stays open for another try.
                        if (num > Integer.valueOf(item.base.sl)) {
                            Tools.ShowToast("您填写的数量大于该类型现有数量");
                        } else {
                            // No lower bound is checked here, so 0 is accepted, unlike the minus
                            // button, which stops at 1.
                            item.sl = num;
                            dialog.dismiss();
                            // Rebinds the whole list so that the row's count view picks up the new
                            // item.sl.
                            notifyDataSetChanged();
                        }
                    }
                });
                builder.show();
            }
        });


        // Asks for confirmation and then hands removal to the listener. The adapter itself does
        // not remove the item from its data.
        imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext);
                builder.setTitle("删除物资");
                builder.setMessage("您确定要删除" + item.base.ycl_name + "吗?");
                builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
                builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // getPosition is read when the dialog is confirmed, giving the holder's
                        // position at that moment.
                        listener.delete(item, helper.getPosition());
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }
}

/*
 * Binds each DeliveryNoteBase to a recycled list row showing receiving unit, delivery and order
 * numbers, supplier, arrival date, delay and freeze markers and remaining days, and wires the
 * row's unfreeze button. Tapping unfreeze opens a confirmation dialog, and confirming hands the
 * note's id to one shared UnFreeze instance together with dataHandler, then starts it
 * asynchronously. dataHandler reads the reply: arg1 0 with a positive what shows a success toast
 * and broadcasts DONGJIE_REFRESH_LIST_DATA so a listening screen can reload, what -1 shows the
 * message text, and any non-zero arg1 shows a retry toast.
 */
package com.renvora.jngs.dongjie;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.nengyuan_sap.DeliveryNoteBase;
import com.renvora.sdnysqclient.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DongJIeAdapter extends ArrayAdapter<DeliveryNoteBase> {
    private final String TAG = this.getClass().getSimpleName();
    private int mResource;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the adapter, and messages sent to it are handled on that thread.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                // With arg1 0, a what of 0 or below -1 matches neither branch and shows nothing.
                if (msg.what > 0) {
                    Tools.ShowToast("解除冻结成功");
                    Intent intent = new Intent();
                    intent.setAction("DONGJIE_REFRESH_LIST_DATA");
                    getContext().sendBroadcast(intent);
                } else if (msg.what == -1) {
                    Tools.ShowToast(msg.obj.toString());
                }

            } else {
                Tools.ShowToast("解除冻结失败 ，请重试");
            }
        }
    };
    /**
     * A single UnFreeze serves every row, so each confirmation overwrites its orderid and handler
     * before running it again.
     */
    private UnFreeze unFreeze;

    public DongJIeAdapter(Context context, int resource, List<DeliveryNoteBase> objects) {
        super(context, resource, objects);
        unFreeze = new UnFreeze();
        mResource = resource;
    }

    /**
     * Caches a row's subviews in the row's tag so findViewById runs only when a row is first
     * inflated, not on every rebind.
     */
    class ViewHolder {
        TextView tvCaiGouUnit;
        TextView tvDate;
        TextView tvDays;
        TextView tvDelay;
        TextView tvEbeln;
        TextView tvLifnr;
        TextView tvFreeze;
        TextView tvVbeln;
        TextView tvUnFreeze;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
            holder = new ViewHolder();
            holder.tvCaiGouUnit = convertView.findViewById(R.id.item_deliverynote_unit);
            holder.tvDate = convertView.findViewById(R.id.item_deliverynote_date);
            holder.tvDays = convertView.findViewById(R.id.item_deliverynote_day);
            holder.tvDelay = convertView.findViewById(R.id.item_deliverynote_delay);
            holder.tvEbeln = convertView.findViewById(R.id.item_deliverynote_ebeln);
            holder.tvLifnr = convertView.findViewById(R.id.item_deliverynote_lifnr);
            holder.tvFreeze = convertView.findViewById(R.id.item_deliverynote_freeze);
            holder.tvVbeln = convertView.findViewById(R.id.item_deliverynote_vbeln);
            holder.tvUnFreeze = convertView.findViewById(R.id.item_deliverynote_unfreeze);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder from the inflate branch, so the tag cast
            // is valid only for views this adapter created.
            holder = (ViewHolder) convertView.getTag();
        }
        DeliveryNoteBase mBase = getItem(position);
        holder.tvCaiGouUnit.setText("收货单位: " + mBase.fbukrs);
        holder.tvVbeln.setText("送货单号: " + mBase.vbeln);
        holder.tvEbeln.setText("订单号: " + mBase.ebeln);
        holder.tvLifnr.setText("供应商: " + mBase.flifnr);
        holder.tvDate.setText("到货时间:" + formatDate(mBase.auto_daohuotime));
        // The delay marker only toggles visibility; its text comes from the layout, and any
        // non-empty delaytime shows it.
        if (mBase.delaytime == null || mBase.delaytime.equals("")) {
            holder.tvDelay.setVisibility(View.GONE);
        } else {
            holder.tvDelay.setVisibility(View.VISIBLE);
        }
        // The freeze marker shows only when isdongjie is exactly "1"; null or any other value
        // hides it.
        if (mBase.isdongjie == null) {
            holder.tvFreeze.setVisibility(View.GONE);
        } else {
            if (mBase.isdongjie.equals("1")) {
                holder.tvFreeze.setVisibility(View.VISIBLE);
            } else {
                holder.tvFreeze.setVisibility(View.GONE);
            }
        }
        // Zero still counts as remaining days. "3" shows "剩余天数:3天" in black, while null, a
        // negative or a non-numeric value shows red "已过期".
        if (mBase.auto_leaveday != null && leaveDays(mBase.auto_leaveday) >= 0) {
            holder.tvDays.setText("剩余天数:" + mBase.auto_leaveday + "天");
            holder.tvDays.setTextColor(Color.parseColor("#000000"));
        } else {
            holder.tvDays.setText("已过期");
            holder.tvDays.setTextColor(Color.parseColor("#ff0000"));
        }
        // The listener is replaced on every bind so a recycled row always unfreezes the note now
        // at this position, not the one it showed before.
        holder.tvUnFreeze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unFreezeDialog(mBase);
            }
        });
        return convertView;
    }

    /**
     * Keeps only the date part: a value in "yyyy/MM/dd HH:mm:ss" form is parsed and reformatted as
     * "yyyy/MM/dd", while a value that throws ParseException is logged and returned unchanged.
     */
    private String formatDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date d = null;
        try {
            d = format.parse(date);
        } catch (ParseException e) {
            PrintUtils.printStackTrace(e);
        }
        // unparseable dates are shown as they came
        if (d == null) {
            return date;
        }
        format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(d);
    }

    /**
     * Reads the remaining days; a non-numeric value counts as expired.
     */
    private int leaveDays(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Rebuilt on each unFreezeDialog call, so the field only holds the most recent dialog's
     * builder.
     */
    private AlertDialog.Builder builder;

    private void unFreezeDialog(DeliveryNoteBase note) {
        LogUtil.i(TAG, "UnFreezeDialog: " + note.vbeln);
        builder = new AlertDialog.Builder(getContext());
        builder.setTitle("冻结管理");
        builder.setMessage("确定解除该订单的冻结状态吗?");
        builder.setPositiveButton("确定", (dialog, which) -> {
            setUnFreeze(note.id);
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * The fields must be set before RunDataAsync so the run uses this note's id and reports to
     * this adapter's handler.
     */
    private void setUnFreeze(String orderid) {
        unFreeze.orderid = orderid;
        unFreeze.dataHandler = dataHandler;
        unFreeze.RunDataAsync();
    }
}

/*
 * Fills the rows of a list of view-goods (看货) records, one kanhuojilu_item per record, reusing a
 * row view per record id through the base adapter's cache. mType picks the point of view: 1 shows
 * the seller's unit, nickname and phone plus the viewing address and contacts, and any other value
 * shows the buyer's nickname, time, unit and phone. The khzt status, and whether the signed-in
 * user owns the record, decide the status text and which buttons appear. The main button either
 * dials a contact or, for the owner, opens a confirmation that sends status "3" through
 * SetKanhuoType. The result of that request comes back to KanhuoHandler.
 */
package com.renvora.sdny.shichang.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.base.ui.widget.ScanSeeDialog;
import com.renvora.jngs.data.Const;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.shichang.dataopt.SetKanhuoType;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.utils.ShowToastUtils;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 看货记录适配器
 */

public class KanhuojiluAdapter extends CustomListViewAdatpter {
    private final String TAG = this.getClass().getSimpleName();
    private ArrayList<WuZiBase> wuzidatas;
    private int mResource;
    /**
     * In getView, 1 selects the seller-details layout; every other value, including the default 0,
     * gives the buyer-details layout.
     */
    private int mType = 0x00;

    public KanhuojiluAdapter(Context context, ArrayList<WuZiBase> wuzidatas, int type) {
        super(context);

        this.context = context;
        this.wuzidatas = wuzidatas;
        mType = type;
    }

    public int getCount() {
        return wuzidatas.size();
    }

    public Object getItem(int position) {
        return wuzidatas.get(position);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final WuZiBase wuzibase = wuzidatas.get(position);

        // Rows are stored and looked up under Integer.parseInt(wuzibase.id) rather than through
        // the recycled convertView, so each record keeps its own view. An id that is not a plain
        // integer throws NumberFormatException here.
        convertView = getCacheView(Integer.parseInt(wuzibase.id));
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.kanhuojilu_item, null);

            addToCache(Integer.parseInt(wuzibase.id), convertView);
        }

        TextView maijianicheng_dest = (TextView) convertView.findViewById(R.id.maijianicheng_text);
        TextView jiaoyishijian_dest = (TextView) convertView.findViewById(R.id.jiaoyishijian_text);
        TextView changcibianhao_dest = (TextView) convertView.findViewById(R.id.changcibianhao_text);
        TextView starttime_dest = (TextView) convertView.findViewById(R.id.tv_jiaoyiunit_starttime);
        TextView endtime_dest = (TextView) convertView.findViewById(R.id.tv_jiaoyiunit_endtime);
        TextView address_dest = (TextView) convertView.findViewById(R.id.kanhuo_address_text);
        TextView linkname_dest = (TextView) convertView.findViewById(R.id.linkname_text);
        TextView linkphone_dest = (TextView) convertView.findViewById(R.id.linkphone_text);

        LinearLayout LL_kanhuo_address = (LinearLayout) convertView.findViewById(R.id.kanhuo_address_LL);
        LinearLayout LL_linkname = (LinearLayout) convertView.findViewById(R.id.linkname_LL);
        LinearLayout LL_linkphone = (LinearLayout) convertView.findViewById(R.id.linkphone_LL);
        //增加联系人
        LinearLayout ll_linkphone_other = (LinearLayout) convertView.findViewById(R.id.ll_linkphone_other);
        TextView linkphone_other = (TextView) convertView.findViewById(R.id.linkphone_ohther);
        final TextView linkphone_other_value = (TextView) convertView.findViewById(R.id.tv_linkphone_ohther);

        TextView zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai_text);
        TextView linkphonelable = (TextView) convertView.findViewById(R.id.linkphone);
        final TextView kanhuobtn = (TextView) convertView.findViewById(R.id.kanhuo_btn);
        TextView scan_btn = (TextView) convertView.findViewById(R.id.btn_scan_see);

        TextView jiaoyiunit_text = (TextView) convertView.findViewById(R.id.jiaoyiunit_text);
        TextView jiaoyiunit_lable = (TextView) convertView.findViewById(R.id.unit_lable);
        TextView name_lable = (TextView) convertView.findViewById(R.id.name_lable);
        TextView date_lable = (TextView) convertView.findViewById(R.id.date_lable);


        // Seller point of view: the unit, name and date rows are relabelled to show the seller's
        // unit, nickname and phone, and the address, contact-name and contact-phone rows are made
        // visible.
        if (mType == 1) {
            jiaoyiunit_text.setText(wuzibase.fabu_unit);
            jiaoyiunit_lable.setText("卖家单位");
            name_lable.setText("卖家昵称");
            maijianicheng_dest.setText(wuzibase.fabu_name);
            date_lable.setText("卖家电话");
            jiaoyishijian_dest.setText(wuzibase.fabu_phone);
            LL_kanhuo_address.setVisibility(View.VISIBLE);
            LL_linkname.setVisibility(View.VISIBLE);
            LL_linkphone.setVisibility(View.VISIBLE);
            address_dest.setText(wuzibase.kanhuo_address);
            linkname_dest.setText(wuzibase.linkname);
            linkphone_dest.setText(wuzibase.linkphone);
            // The extra contact row is switched on only when linkphone_other is non-empty.
            if (!TextUtils.isEmpty(wuzibase.linkphone_other)) {
                ll_linkphone_other.setVisibility(View.VISIBLE);
                linkphone_other_value.setText(wuzibase.linkphone_other);
            }
        } else {
            // Buyer point of view: the name and date rows keep their layout labels and show the
            // buyer's nickname and kh_ct, and the phone row is relabelled to show the buyer's
            // phone.
            maijianicheng_dest.setText(wuzibase.usr_nicheng);
            jiaoyishijian_dest.setText(wuzibase.kh_ct);
            jiaoyiunit_text.setText(wuzibase.kh_unit);
            LL_linkphone.setVisibility(View.VISIBLE);
            linkphonelable.setText("买家联系电话");
            linkphone_dest.setText(wuzibase.buyer_phone);
        }


        changcibianhao_dest.setText("场次编号:" + (wuzibase.sp_ccbt));
        starttime_dest.setText(wuzibase.kanhuo_starttime);
        endtime_dest.setText(wuzibase.kanhuo_endtime);

        // khzt "3" means the seller has already marked the viewing. Any other value, including
        // null, is treated as a pending buyer request.
        if ("3".equals(wuzibase.khzt)
        ) {
            zhuangtai.setText("卖家已标记看货");
            zhuangtai.setTextColor(Color.parseColor("#666666"));

            // Ownership is decided by comparing the signed-in user's id with the record's usr_id,
            // so Const.gz_userinfo must be set before rows are bound. For the owner, a marked
            // record needs no buttons; other users get a call button and the QR-code button.
            if (Const.gz_userinfo.id.equals(wuzibase.usr_id)) {
                kanhuobtn.setVisibility(View.GONE);
                scan_btn.setVisibility(View.GONE);
            } else {
                kanhuobtn.setVisibility(View.VISIBLE);
                scan_btn.setVisibility(View.VISIBLE);
                kanhuobtn.setText("联系卖家");
            }

        } else {
            zhuangtai.setText("买家已申请看货");
            zhuangtai.setTextColor(Color.parseColor("#666666"));

            // Only the owner gets the mark-as-viewed action. The label set here is the exact text
            // the click listener checks later.
            if (Const.gz_userinfo.id.equals(wuzibase.usr_id)) {
                kanhuobtn.setText("标记为已看货");
                scan_btn.setVisibility(View.GONE);
            } else {
                kanhuobtn.setVisibility(View.VISIBLE);
                kanhuobtn.setText("联系卖家");
                scan_btn.setVisibility(View.VISIBLE);
            }
        }
        kanhuobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在这里设置看货状态完成
                if ("标记为已看货".equals(kanhuobtn.getText().toString().trim())
                ) {
                    setkanhuoType(wuzibase.id, "3");
                } else {
                    // Dials linkphone, or fabu_phone when linkphone is empty.
                    ShowToastUtils.showDialPhone(context, TextUtils.isEmpty(wuzibase.linkphone) ? wuzibase.fabu_phone : wuzibase.linkphone);
                }
            }
        });

        scan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the record's qrcode in a dialog. The hint switches to a no-data message
                // when qrcode is empty, and the callback only dismisses the dialog.
                Dialog dialog = new ScanSeeDialog(context, R.style.MyDialog,
                        "查看看货单位", wuzibase.qrcode,
                        StringUtils.isEmpty(wuzibase.qrcode) ? "暂未获取数据" : "打开干将APP或微信扫一扫上面的二维码",
                        Dialog::dismiss
                );
                dialog.show();
            }
        });

        // The bound record is stored as the row's tag, so code that holds only the view can get
        // back to it.
        convertView.setTag(wuzibase);

        return convertView;
    }

    /**
     * 看货的类型 3已看货
     */
    private void setkanhuoType(String id, final String khzt) {
        String title = "";
        String message = "";
        if ("3".equals(khzt)) {
            title = "确认买家看货";
            message = "确定要标记此买家为已看货吗？";
        } else {
            title = "标记买家状态";
            message = "确定要标记此买家吗？";
        }
        final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        final String finalId = id;
        builder.addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                // A new SetKanhuoType is built for each confirmation. Its handler, id and status
                // are filled in before RunDataAsync starts the request, and the result goes to
                // KanhuoHandler.
                final SetKanhuoType setKanhuoType = new SetKanhuoType();
                setKanhuoType.dataHandler = KanhuoHandler;
                setKanhuoType.khid = finalId;
                setKanhuoType.khzt = khzt;
                setKanhuoType.RunDataAsync();
            }
        });
        builder.show();
    }

    /**
     * 长日期转为短日期格式
     **/
    private String formatDate(String datestring) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat sdff = new SimpleDateFormat("yyyy/MM/dd");
        String datetime = null;
        try {
            Date parse = sdf.parse(datestring);
            datetime = sdff.format(parse);
        } catch (ParseException e) {
            PrintUtils.printStackTrace(e);
        }
        return datetime;

    }

    @SuppressLint("HandlerLeak")
    private Handler KanhuoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                singlefanhuidata mdata = (singlefanhuidata) msg.obj;
                if (mdata.id > 0) {
                    Tools.ShowToast("已标记看货状态");
                    Tools.SendBroadCast(context, "BROADCAST_KANHUO_SUCCESS");
                } else {
                    Tools.ShowToast(mdata.msg);
                }
            } else {
                Tools.ShowToast("数据错误,检查网络后重试!");
            }
            return false;
        }
    });
}

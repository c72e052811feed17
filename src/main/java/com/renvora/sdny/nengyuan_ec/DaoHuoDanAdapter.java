/*
 * Binds each delivery note to a list row showing its numbers, supplier, formatted dates, a
 * frozen/delayed label and a delivery button whose state follows isdaohuo_auto and isarrival. Rows
 * reuse their child views through a ViewHolder kept in the view's tag. Tapping the QR text opens a
 * full-screen popup with a QR code of the note's vbeln, built by createQRImage. Tapping the
 * delivery button on a note not yet arrived starts the warehouse list for result in the hosting
 * DaoHuoDanActivity, which handles the rest.
 */
package com.renvora.sdny.nengyuan_ec;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.renvora.jngs.util.Common;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.nengyuan_sap.sap_zidongshouhuo_cangku_listactivity;
import com.renvora.sdnysqclient.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class DaoHuoDanAdapter extends ArrayAdapter<DaoHuoDanBase> {

    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    /**
     * Layout id inflated for every new row in getView.
     */
    private int mResourece; // 每一个item的资源
    private DaoHuoDanBase mTemp;

    public DaoHuoDanAdapter(Context context, int textViewResourceId, List<DaoHuoDanBase> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.mResourece = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate and look up child views only when no recycled row is given; a recycled row gets
        // its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mResourece, parent, false);
            holder = new ViewHolder();
            holder.isSongHuo = (TextView) convertView.findViewById(R.id.item_daohuodan_is_songhuo);
            holder.tvCreateDate = (TextView) convertView.findViewById(R.id.item_daohuodan_create_date);
            holder.tvDaoHuoDate = (TextView) convertView.findViewById(R.id.item_daohuodan_date);
            holder.tvID = (TextView) convertView.findViewById(R.id.item_daohuodan_id);
            holder.tvLifnrID = (TextView) convertView.findViewById(R.id.item_daohuodan_lifnr_id);
            holder.tvLinfrName = (TextView) convertView.findViewById(R.id.item_daohuodan_lifnr_name);
            holder.tvQCR = (TextView) convertView.findViewById(R.id.item_daohuodan_erweima);
            holder.tvSongHuo = (TextView) convertView.findViewById(R.id.item_daohuodan_btn_songhuo);
            holder.type_text = (TextView) convertView.findViewById(R.id.type_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A final copy is needed so the click listener below can capture the holder.
        ViewHolder finalHolder = holder;
        DaoHuoDanBase mData = getItem(position);
        holder.tvID.setText("送货单: " + mData.vbeln);
        holder.tvLifnrID.setText("订单号: " + mData.ebeln);
        holder.tvLinfrName.setText("供应商: " + mData.flifnr);
        holder.tvDaoHuoDate.setText("交货时间: " + convertDate(mData.lfdat));
        holder.tvCreateDate.setText("创建时间: " + convertDate(mData.erdat));

        /**
         * isdongjie ,是否 冻结，如果该字段有值，则判断改字段
         * delaytime 延期时间，如果该字段有值，则判断改字段
         * 都没值，则隐藏
         * */


        if (!TextUtils.isEmpty(mData.isdongjie)) {
            // A non-empty isdongjie decides the label on its own: only "1" shows 已冻结, and any
            // other value hides it even when delaytime is set, so isdongjie "0" with a delaytime
            // gives no label.
            if ("1".equals(mData.isdongjie)) {
                holder.type_text.setVisibility(View.VISIBLE);
                holder.type_text.setText("已冻结");
            } else {
                // Hiding explicitly matters because a recycled row may still show the label from
                // an earlier item.
                holder.type_text.setVisibility(View.GONE);
            }
        } else  {
            // Reached only when isdongjie is empty; then any non-empty delaytime shows 已延期.
            if(TextUtils.isEmpty(mData.delaytime)){
                holder.type_text.setVisibility(View.GONE);
            } else {
                holder.type_text.setVisibility(View.VISIBLE);
                holder.type_text.setText("已延期");
            }
        }

        // Only the exact string "0" hides the status and button; null or any other value shows
        // them.
        if ("0".equals(mData.isdaohuo_auto)) {  // "0"代表不显示
            holder.isSongHuo.setVisibility(View.GONE);
            holder.tvSongHuo.setVisibility(View.GONE);
        } else {       // "1"代表显示
            holder.tvSongHuo.setVisibility(View.VISIBLE);
            holder.isSongHuo.setVisibility(View.VISIBLE);
            // Only "1" counts as arrived and greys the button; any other value, null included,
            // leaves it active.
            if ("1".equals(mData.isarrival)) {  //送货单是否到货 0--未到货  1--已到货
                holder.isSongHuo.setText("已送货");
                holder.tvSongHuo.setTextColor(Color.parseColor("#929292"));
                holder.tvSongHuo.setText("已送货");
                holder.tvSongHuo.setBackgroundResource(R.drawable.shape_shoudaohuifu);
            } else {
                holder.isSongHuo.setText("未送货");
                holder.tvSongHuo.setTextColor(Color.parseColor("#2ab2e2"));
                holder.tvSongHuo.setText("点击送货");
                holder.tvSongHuo.setBackgroundResource(R.drawable.shape_shoudaohuifu_xuanzhong);
            }
        }

        holder.tvQCR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQCR(mData, finalHolder);
            }
        });

        /**
         * 送货逻辑，前端要选择到货仓库，然后请求接口上传
         */
        holder.tvSongHuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//              已经送货过了
                if ("1".equals(mData.isarrival)) {
                    // Arrived notes ignore taps even though the button stays visible.
                    return;
                }
                mTemp = mData;
                // The picker is started through the hosting activity with code 1024 so that
                // activity's onActivityResult gets the result; the cast needs this adapter to be
                // built with a DaoHuoDanActivity context.
                Intent intent = new Intent(context, sap_zidongshouhuo_cangku_listactivity.class);
                intent.putExtra("data", mTemp);
                ((DaoHuoDanActivity) context).startActivityForResult(intent, 1024);
            }
        });

        return convertView;
    }

    private String convertDate(String date) {
        String resultDate = date;
        try {
            // Parses yyyyMMdd text and reformats it as yyyy/MM/dd; if parsing or formatting
            // throws, the raw input is returned unchanged.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            resultDate = TimeUtils.date2String(TimeUtils.string2Date(resultDate, sdf), new SimpleDateFormat("yyyy/MM/dd"));
        } catch (Exception e) {
        }

        return resultDate;
    }

    private void showQCR(DaoHuoDanBase bean, ViewHolder holder) {
        PopupWindow mWindow = new PopupWindow(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popupview_daohuodan, null, false);
        ImageView mQCR = (ImageView) view.findViewById(R.id.pop_daohuodan_img_qcr);
        RelativeLayout rlRoot = (RelativeLayout) view.findViewById(R.id.pop_daohuodan_rlt_root);
        // Tapping anywhere on the popup's root layout closes it.
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindow.dismiss();
            }
        });
        LogUtil.i(TAG, "showQCR: 二维码的vbeln" + bean.vbeln);
        // createQRImage may return null, leaving the image empty.
        mQCR.setImageBitmap(createQRImage(bean.vbeln));
        mWindow.setContentView(view);
        mWindow.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        mWindow.setAnimationStyle(R.style.popwin_daohuodan_anim_style);
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mWindow.dismiss();
            }
        });
        // holder.tvLifnrID only supplies the window to attach to; the popup is centred with no
        // offset and fills the screen.
        mWindow.showAtLocation(holder.tvLifnrID, Gravity.CENTER, 0, 0);
        mWindow.setFocusable(true);


    }

    public Bitmap createQRImage(String strContent) {
        try {

            // Null or empty content shows a toast and yields null instead of a bitmap.
            if (strContent == null || "".equals(strContent) || strContent.length() < 1) {
                Tools.ShowToast("访问出错，无法生成二维码。");
                return null;
            }
            // Renders a 500 by 500 bitmap; a null result gets the same toast.
            Bitmap bitmap = Common.MakeQRcodeBitmap(strContent, 500, 500);
            if (bitmap != null) {
                return bitmap;
            }
            Tools.ShowToast("访问出错，无法生成二维码。");
            return null;
        } catch (Exception e) {
            // An exception only logs the stack trace and returns null, with no toast.
            PrintUtils.printStackTrace(e);
        }
        return null;
    }


    /**
     * Holds a row's child views so getView looks them up once per inflated row.
     */
    class ViewHolder {
        TextView tvID;  //送货单号
        TextView tvLifnrID; // 订单号
        TextView tvLinfrName; // 供应商名称
        TextView tvDaoHuoDate; // 交货日期
        TextView isSongHuo; // 是否送货
        TextView tvSongHuo; // 送货点击/已送货
        TextView tvCreateDate;
        TextView tvQCR;
        TextView type_text; //是否延期或者冻结
    }
}

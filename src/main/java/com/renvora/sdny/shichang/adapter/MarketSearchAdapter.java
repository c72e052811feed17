/*
 * Renders market search results (WuZiBase) as rows with a shortened name, session, publisher,
 * maker, view count, price, storage place and a trade-type label derived from sp_czxs. For sale
 * items (3) with a positive dingxiang_uid, the row switches to a directed-sale layout that hides
 * the price and shows the subscription status, a deadline and the subscription price. A thumbnail
 * is loaded with Glide from the first comma-separated entry of imgurls, with a bundled fallback
 * drawable. Optional views are reset on each bind so recycled rows start from the plain layout.
 */
package com.renvora.sdny.shichang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;
import com.renvora.uitl.TextUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MarketSearchAdapter extends ArrayAdapter<WuZiBase> {

    private final String TAG = getClass().getSimpleName();

    private int mResource;

    public MarketSearchAdapter(Context context, int resource, List<WuZiBase> objects) {
        super(context, resource, objects);
		this.mResource = resource;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WuZiBase wuZiBase;
        ViewHolder holder;
        if (convertView == null) {
            // 通过LayoutInflater载入视图，创建ViewHolder，利用findViewById()获取所有控件
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            convertView = layoutInflater.inflate(mResource, parent, false);
            holder = new ViewHolder();
            holder.imgHead = convertView.findViewById(R.id.item_market_search_detail_headimg);
            holder.tvGouZhiDate  = convertView.findViewById(R.id.item_market_search_detail_gouzhishijian);
            holder.tvJiaGe  = convertView.findViewById(R.id.item_market_search_detail_jiage);
            holder.tvLiuLanLiang  = convertView.findViewById(R.id.item_market_search_detail_liulanliang);
            holder.tvName  = convertView.findViewById(R.id.item_market_search_detail_name);

            // 生产单位
            holder.tvShengChanDanWei = convertView.findViewById(R.id.item_market_search_detail_shengchandanwei);
            // 场次编号
            holder.tvWanHaoChengDu = convertView.findViewById(R.id.item_market_search_detail_wanhaochengdu);
            // 存放地点
            holder.tvCunFangDiDian = convertView.findViewById(R.id.item_market_search_detail_cunfangdidian);
            // 截止日期
            holder.tvJiezhiDate = convertView.findViewById(R.id.item_market_search_detail_jiezhidate);

            holder.tvLable = convertView.findViewById(R.id.item_market_search_detail_lable);
            holder.rltChangCi = convertView.findViewById(R.id.item_market_search_detail_rlt_kaichang);
            holder.tvChangCi = convertView.findViewById(R.id.item_market_search_detail_tv_kaichang);

            holder.tvPaiMaiC = convertView.findViewById(R.id.item_market_bidd_paimai_company);

            holder.tvRengouJiage = convertView.findViewById(R.id.item_market_search_detail_rengoujiage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        wuZiBase = getItem(position);
            // Names over 10 characters are cut to their first 10 plus "...", e.g. a 12-character
            // name shows 10 characters and the ellipsis. A name of exactly 10 shows whole. sp_mc
            // must be non-null.
            if (wuZiBase.sp_mc.length() > 10){
                holder.tvName.setText(wuZiBase.sp_mc.substring(0,10)+"...");
            }else {
                holder.tvName.setText(wuZiBase.sp_mc);
            }
            holder.tvWanHaoChengDu.setText("场次编号: "+wuZiBase.sp_ccbt);
            holder.tvGouZhiDate.setText("发布单位: "+wuZiBase.fabu_unit);
            holder.tvShengChanDanWei.setText("生产厂家: "+wuZiBase.sp_sccj);
            holder.tvLiuLanLiang.setText("浏览量: "+wuZiBase.clickcount);
            holder.tvJiaGe.setText("¥"+wuZiBase.jmzdj);
            holder.tvCunFangDiDian.setText("存放地点: "+wuZiBase.sp_cfdd);
            // Resets the directed-sale views to the plain layout (price shown, status, deadline
            // and subscription price hidden), because a recycled row may still carry a
            // directed-sale layout.
            holder.tvPaiMaiC.setVisibility(View.GONE);
            holder.tvJiaGe.setVisibility(View.VISIBLE);
            holder.tvJiezhiDate.setVisibility(View.GONE);
            holder.tvRengouJiage.setVisibility(View.GONE);
            // sp_czxs must be a numeric string, since it is parsed before every comparison. A
            // value outside 1 to 4 leaves tvLable with whatever text it had before.
            if (Integer.parseInt(wuZiBase.sp_czxs) == 4){
                holder.tvLable.setText("竞价");
            }else if (Integer.parseInt(wuZiBase.sp_czxs) == 3){
                // 判断是否是定向售卖 判断 定向 的uid 是否有
                try {
                    // A directed sale needs dingxiang_uid to be non-empty and above zero. A
                    // non-numeric uid throws into the catch below, which re-shows the price and
                    // labels the item as a plain sale.
                    if (!TextUtil.isEmpty(wuZiBase.dingxiang_uid) && Integer.parseInt(wuZiBase.dingxiang_uid) > 0){
                        // The directed-sale layout replaces the price with the orange subscription
                        // status line.
                        holder.tvJiaGe.setVisibility(View.GONE);
                        holder.tvLable.setText("定向售卖");
                        holder.tvPaiMaiC.setVisibility(View.VISIBLE);
                        holder.tvPaiMaiC.setTextColor(Color.parseColor("#FB7E00"));

                        // 判断 定向售卖 里面的参数
                        // 是否有定向的状态
                        if (!TextUtil.isEmpty(wuZiBase.dingxiang_statusname)){
                            // An empty status name falls back to 待定向认购.
                            holder.tvPaiMaiC.setText("认购状态："+wuZiBase.dingxiang_statusname);
                        }else {
                            holder.tvPaiMaiC.setText("认购状态："+"待定向认购");
                        }
                        // 判断是否 有合同签订日期 或者认购截止日期
                        if (!TextUtils.isEmpty(wuZiBase.contract_end)){
                            // The contract deadline takes precedence over the subscription
                            // deadline. If both are empty, the deadline view stays hidden from the
                            // reset above.
                            holder.tvJiezhiDate.setVisibility(View.VISIBLE);
                            holder.tvJiezhiDate.setText("合同签订截止日期："+wuZiBase.contract_end);
                        }else if (!TextUtils.isEmpty(wuZiBase.dingxiang_end)){
                            holder.tvJiezhiDate.setVisibility(View.VISIBLE);
                            holder.tvJiezhiDate.setText("认购截止日期："+wuZiBase.dingxiang_end);
                        }
                        // 判断是否有认购价格
                        if (!TextUtils.isEmpty(wuZiBase.rengou_price)){
                            // Shown only when a subscription price exists; otherwise it stays
                            // hidden from the reset.
                            holder.tvRengouJiage.setVisibility(View.VISIBLE);

                            holder.tvRengouJiage.setText("认购价格："+wuZiBase.rengou_price);
                        }
                    }else {
                        holder.tvPaiMaiC.setVisibility(View.GONE);
                        holder.tvJiaGe.setVisibility(View.VISIBLE);
                        holder.tvLable.setText("售卖");
                    }
                }catch (Exception e){
                    // Restores the plain sale look when the directed-sale check throws.
                    holder.tvJiaGe.setVisibility(View.VISIBLE);
                    holder.tvLable.setText("售卖");
                }
            }else if (Integer.parseInt(wuZiBase.sp_czxs) == 2){
                holder.tvLable.setText("租赁");
            }else if (Integer.parseInt(wuZiBase.sp_czxs) == 1){
                holder.tvLable.setText("调剂");
            }
         // The length check catches strings made only of commas: "," splits into an empty array
         // and gets the fallback image. "a.jpg,b.jpg" loads only a.jpg.
         if (wuZiBase.imgurls == null || wuZiBase.imgurls.isEmpty() || wuZiBase.imgurls.split(",").length == 0){
             Glide.with(getContext())
                     .load(R.drawable.noimg_datu)
                     .into(holder.imgHead);
         }else {
             // Only the first path is appended to the server base. The disk cache is off, so the
             // image is fetched again on each bind, and the fallback drawable serves as both
             // placeholder and error image.
             Glide.with(getContext())
                     .load("https://app.example/"+wuZiBase.imgurls.split(",")[0])
                     .error(R.drawable.noimg_datu)
                     .diskCacheStrategy(DiskCacheStrategy.NONE)
                     .placeholder(R.drawable.noimg_datu)
                     .into(holder.imgHead);
         }


        return convertView;
    }

    /**
     * 内部类 方便加载
     */
    public static class ViewHolder{
        // 头像
        ImageView imgHead;
        // 名称
        TextView tvName;
        // 价格
        TextView tvJiaGe;
        // 发布单位
        TextView tvGouZhiDate;
        // 浏览量
        TextView tvLiuLanLiang;
        // 生产单位
        TextView tvShengChanDanWei;
        // 存放地点
        TextView tvCunFangDiDian;
        // 场次编号
        TextView tvWanHaoChengDu;
        // 开场
        TextView tvChangCi;
        // 状态
        TextView tvLable;
        // 是否开场
        RelativeLayout rltChangCi;
        // 截止日期
        TextView tvJiezhiDate;
        // 认购价格
        TextView tvRengouJiage;
        // 认购状态
        TextView tvPaiMaiC;
    }

    /**
     * Reformats a "yyyy/MM/dd HH:mm:ss" string to "yyyy/MM/dd", dropping the time part. If parsing
     * fails, it logs the stack trace and returns null.
     */
    private String formatDate(String date){
        String dateString = date;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date date1 = inputFormat.parse(dateString);
            return outputFormat.format(date1);
        }catch (ParseException e){
            PrintUtils.printStackTrace(e);
        }
        return null;
    }

}

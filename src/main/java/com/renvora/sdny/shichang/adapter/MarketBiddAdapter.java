/*
 * Binds one bidding-session item to each row of a BaseQuickAdapter list. convert fills in the
 * name, session numbers, storage place, opening time, seller and optional auction company, and
 * loads the first listed image. It labels the session as upcoming, open or ended by comparing the
 * item's start and delay times with the nowtime value carried on the item. Rows are recycled, so
 * every optional view is set on both branches, and the status label's original colours are cached
 * on the view itself so each bind starts from them.
 */
package com.renvora.sdny.shichang.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.utils.TimeHelper;
import com.renvora.sdnysqclient.R;
import com.xiaweizi.cornerslibrary.CornersProperty;
import com.xiaweizi.cornerslibrary.RoundCornersTransformation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MarketBiddAdapter extends BaseQuickAdapter<WuZiBase, BaseViewHolder> {
    public MarketBiddAdapter(int layoutResId, List<WuZiBase> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, WuZiBase datas) {
        holder.setText(R.id.item_market_bidd_tv_name,datas.sp_mc);
        holder.setText(R.id.tv_yard_number,datas.sp_ccbt);
        // Only an exactly empty related session number hides the second number row.
        if(!"".equals(datas.relate_ccbt)){
            holder.getView(R.id.ll_changci).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_yard_number1,datas.relate_ccbt);
        }else{
            holder.getView(R.id.ll_changci).setVisibility(View.GONE);
        }
        holder.setText(R.id.item_market_bidd_tv_address,datas.sp_cfdd);
        holder.setText(R.id.item_market_bidd_tv_date,"开场时间: "+formatDate(datas.sp_cckssj));
        TextView typelable = holder.getView(R.id.item_market_bidd_tv_lable);
        // On a view's first bind its layout text colours are saved under this id as a tag, and
        // every later bind restores them. The ended branch below paints the label yellow, and
        // without this a recycled view would keep that colour on an open session.
        if (typelable.getTag(R.id.item_market_bidd_tv_lable) == null) {
            typelable.setTag(R.id.item_market_bidd_tv_lable, typelable.getTextColors());
        }
        typelable.setTextColor((ColorStateList) typelable.getTag(R.id.item_market_bidd_tv_lable));
        holder.setText(R.id.item_market_bidd_tv_ccnumber,"卖方单位: "+datas.fabu_unit);
        ImageView imageview = holder.getView(R.id.item_market_bidd_img_photo);
        // The length test catches strings made only of commas: ",," splits to an empty array, so
        // that case falls to the else branch instead of indexing element 0.
        if(!TextUtils.isEmpty(datas.imgurls) && datas.imgurls.split(",").length>0){
            //设置图片圆角角度
            CornersProperty cornersProperty=new CornersProperty();
            cornersProperty.setCornersRadius(Tools.dip2px(mContext,500));
            cornersProperty.setCornersType(CornersProperty.CornerType.ALL);
            RoundCornersTransformation transformation=new RoundCornersTransformation(mContext, cornersProperty);
            Glide.with(mContext).load("https://app.example/" + datas.imgurls.split(",")[0]).transform(transformation).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageview);

        } else {
            // Loading a null model into the view replaces any request still attached from the item
            // this recycled row showed before, so an item without images does not show another
            // item's picture.
            Glide.with(mContext).load((String) null).into(imageview);
        }
        holder.getView(R.id.lay_paimai_shuoming).setVisibility("1".equals(datas.isminus)?View.VISIBLE:View.GONE);//添加千分点说明
        if ("1".equals(datas.isdaiban)) {
            holder.setText(R.id.item_market_bidd_paimai_company,""+datas.paimai_company);
            holder.getView(R.id.lay_paimai_company).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.lay_paimai_company).setVisibility(View.GONE);
        }
        // The start time is tested first, so an item whose start is still ahead reads as upcoming
        // even if its delay time is also ahead. Only after the start has passed does the delay
        // time decide between open and ended.
        if (TimeHelper.getSecondsTimeSpanByNow(TimeHelper.getDate(datas.sp_cckssj), TimeHelper.getDate(datas.nowtime)) > 0) {
            typelable.setText("即将开场");
        } else if (TimeHelper.getSecondsTimeSpanByNow(TimeHelper.getDate(datas.sp_delaytime), TimeHelper.getDate(datas.nowtime)) > 0){
            typelable.setText("正在开场");
        } else {
            typelable.setTextColor(Color.parseColor("#FFFF00"));
            typelable.setText("场次结束");
        }
    }
    /*
     * 截取时间
     * **/
    private String formatDate(String date){
        // Rewrites the parsed start time at minute precision in the default locale and time zone,
        // so any seconds in the source value are dropped.
        Date dates = TimeHelper.getDate(date);
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(dates);
    }
}

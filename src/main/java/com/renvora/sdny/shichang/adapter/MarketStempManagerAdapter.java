/*
 * Binds each WuZiBase item to a BaseQuickAdapter row: a checkbox showing is_select, a thumbnail
 * from the first entry of imgurls, and labelled text fields. Clicks on the update, delete and
 * checkbox views are only registered here, so the hosting screen handles them through the
 * adapter's child-click callback.
 */
package com.renvora.sdny.shichang.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class MarketStempManagerAdapter extends BaseQuickAdapter<WuZiBase, BaseViewHolder> {


    public MarketStempManagerAdapter(int layoutResId, List<WuZiBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WuZiBase item) {
        CheckBox cb = (CheckBox) helper.getView(R.id.item_check_market_select_select);
        Drawable top = mContext.getResources().getDrawable(R.drawable.radio_daichu);
        ImageView img_market_select_photo = (ImageView) helper.getView(R.id.img_market_select_photo);
        // setCompoundDrawables draws at the drawable's existing bounds, so the bounds must be set
        // first, here Tools.dip2px(mContext, 25) on both sides.
        top.setBounds(0, 0, Tools.dip2px(mContext, 25), Tools.dip2px(mContext, 25));
        cb.setCompoundDrawables(top, null, null, null);
        // Only the string "1" checks the box; null or any other value leaves it unchecked.
        cb.setChecked("1".equals(item.is_select));

        // For "a.jpg,b.jpg" the host URL gets "a.jpg"; a string made only of commas splits to an
        // empty array and falls through to the placeholder.
        if (!TextUtils.isEmpty(item.imgurls) && item.imgurls.split(",").length > 0){
            Glide.with(mContext).load("https://img.host.example/" + item.imgurls.split(",")[0]).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.noimg_datu).placeholder(R.drawable.noimg_datu).into(img_market_select_photo);
        }else {
            Glide.with(mContext).load(R.drawable.noimg_datu).diskCacheStrategy(DiskCacheStrategy.NONE).into(img_market_select_photo);
        }
        helper.setText(R.id.item_tv_market_select_centext1,"物资编号: "+ item.sp_ccbt);
        helper.setText(R.id.item_tv_market_select_centext2,"完好程度: "+item.sp_whcd);
        helper.setText(R.id.item_tv_market_select_title,""+item.sp_mc);
        helper.setText(R.id.item_tv_market_select_centext3,"生产厂家: "+item.sp_sccj);
        helper.setText(R.id.item_tv_market_select_centext4,"存放地点: "+item.sp_cfdd);
        helper.addOnClickListener(R.id.item_tv_market_select_update);
        helper.addOnClickListener(R.id.item_tv_market_select_delete);helper.addOnClickListener(R.id.item_check_market_select_select);


    }
}

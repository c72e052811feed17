/*
 * Binds the user's published items: it fills the item fields and the first image, then sets a
 * status label and a company/review row chosen by sp_czxs, and finally shows the action buttons
 * that fit woUDStatus. With sp_czxs 4 the label reads upcoming, open or ended from the start, end
 * and nowtime values, plus the review state. With "3" it shows directed-sale state, and any other
 * value shows the auction company when isdaiban is "1". Buttons that are shown are also registered
 * with addOnClickListener, so their taps reach the adapter's item-child click listener.
 */
package com.renvora.sdny.shichang.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.plat.util.StringUtils;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.utils.TimeHelper;
import com.renvora.sdnysqclient.R;
import com.renvora.uitl.TextUtil;

import java.util.List;

public class MarketManagerAdapter extends BaseQuickAdapter<WuZiBase, BaseViewHolder> {
    //我的发布：引用的列表状态
    /***
     *0/没用到
     * 1,上架(草稿/待提交)
     * 2,上架(待审核)
     * 3,上架(待拍卖/拍卖中)
     * 4,上架(已成交)
     * 5,上架(流拍)
     * 6,下架
     * */
    private int woUDStatus = 0;
    private List<WuZiBase> mDatas;

    public MarketManagerAdapter(int layoutResId, List<WuZiBase> data) {
        super(layoutResId, data);
    }
    public MarketManagerAdapter(int layoutResId, List<WuZiBase> data,int wouStatus) {
        super(layoutResId, data);
        this.woUDStatus = wouStatus;
    }
    @Override
    protected void convert(BaseViewHolder holder, WuZiBase datas) {
        TextView tvclick = holder.getView(R.id.item_market_search_detail_liulanliang);//浏览量
        TextView tvOrigin = holder.getView(R.id.item_market_search_detail_shengchandanwei);//生产厂家
        TextView tvPrice = holder.getView(R.id.item_market_search_detail_jiage);//价格
        TextView tvBuytime = holder.getView(R.id.item_market_search_detail_gouzhishijian);//购置时间
        TextView tvDesc = holder.getView(R.id.item_market_search_detail_wanhaochengdu);//完好程度
        TextView none = holder.getView(R.id.item_market_search_detail_name);//名称
        TextView address = holder.getView(R.id.item_market_search_detail_cunfangdidian);//存放地点
        TextView typelable = holder.getView(R.id.item_market_search_detail_lable);//场次状态
        ImageView imageview = holder.getView(R.id.item_market_search_detail_headimg);
        tvclick.setText("浏览量: "+datas.clickcount);
        tvOrigin.setText("生产厂家: "+datas.sp_sccj);
        tvPrice.setText("¥"+datas.jmzdj);
        tvBuytime.setText("购置时间: "+datas.sp_gzsj);
        tvDesc.setText("完好程度: "+datas.sp_whcd);
        address.setText("存放地点: "+datas.sp_cfdd);
        none.setText(datas.sp_mc);
        // 没有图片地址时显示默认图
        try {
            // A null imgurls makes split throw inside the try, and the catch then loads the
            // bundled placeholder drawable. Otherwise the first comma-separated entry is appended
            // to the base address, with disk caching off.
            Glide.with(mContext).load("https://app.example/" + datas.imgurls.split(",")[0]).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageview);
        } catch (Exception e) {
            Glide.with(mContext).load(Integer.valueOf(R.drawable.noimg_datu)).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageview);
        }
        /**
         * 正常成交,须由拍卖公司代办成交
         */
        if(Integer.parseInt(datas.sp_czxs) == 4){
            // sp_czxs must parse as an integer here, since this test is numeric while the next
            // branch compares the text "3". The end time used for the open/ended choice is
            // sp_delaytime when it is non-empty and sp_ccjssj otherwise, and it is checked only
            // after the start time has passed.
            typelable.setVisibility(View.VISIBLE);
            if (TimeHelper.getSecondsTimeSpanByNow(TimeHelper.getDate(datas.sp_cckssj), TimeHelper
                    .getDate(datas.nowtime)) > 0) {
                typelable.setText("即将开场");
            } else if (TimeHelper.getSecondsTimeSpanByNow(TimeHelper.getDate
                            (!TextUtils.isEmpty(datas.sp_delaytime) ? datas.sp_delaytime :datas.sp_ccjssj),
                            TimeHelper.getDate(datas.nowtime)) > 0) {
                typelable.setText("正在开场");
            } else {
                typelable.setText("场次结束");
            }
            // In BaseViewHolder, setGone(id, true) makes the view visible and false removes it
            // with GONE, whereas setVisible in the other branches toggles INVISIBLE and keeps the
            // view's space.
            if (!TextUtils.isEmpty(datas.check_name)) {
                holder.setGone(R.id.item_market_bidd_paimai_company,true);
                // The text turns red and shows the reason only when the review was rejected and a
                // memo exists. A rejection without a memo shows the grey status line like any
                // other review state.
                if ("驳回审核".equals(datas.check_name) && StringUtils.isNotEmpty(datas.checkmemo)) {
                    holder.setTextColor(R.id.item_market_bidd_paimai_company, Color.parseColor("#F80000"));
                    holder.setText(R.id.item_market_bidd_paimai_company, "驳回原因:" + datas.checkmemo);
                }else {
                    holder.setTextColor(R.id.item_market_bidd_paimai_company, Color.parseColor("#777777"));
                    holder.setText(R.id.item_market_bidd_paimai_company, "审核状态:" + datas.check_name);
                }
            }else {
                holder.setGone(R.id.item_market_bidd_paimai_company,false);
            }
        }
        /**
         * 定向出售/进入场次挂牌也归属此状态
         */
        else if("3".equals(datas.sp_czxs)) {
            // 1 待成交
            if("".equals(datas.dingxiang_uid) || Integer.parseInt(datas.dingxiang_uid) <= 0){
                // The empty-string test runs first because parseInt of "" would throw. A
                // dingxiang_uid of "0" or any negative number also counts as no directed buyer.
                typelable.setVisibility(View.GONE);
                holder.setVisible(R.id.item_market_bidd_paimai_company,false);
            }else {
                typelable.setVisibility(View.VISIBLE);
                typelable.setText("定向售卖");
                holder.setVisible(R.id.item_market_bidd_paimai_company,true);
                holder.setTextColor(R.id.item_market_bidd_paimai_company, Color.parseColor("#777777"));
                // With no status name, the row falls back to the pending directed-subscription
                // text.
                if (!TextUtil.isEmpty(datas.dingxiang_statusname)) {
                    holder.setText(R.id.item_market_bidd_paimai_company,"认购状态:"+datas.dingxiang_statusname);
                }else {
                    holder.setText(R.id.item_market_bidd_paimai_company,"认购状态：待定向认购");
                }
            }
        }else {
            typelable.setVisibility(View.GONE);
            if ("1".equals(datas.isdaiban)) {
                holder.setVisible(R.id.item_market_bidd_paimai_company,true);
                holder.setText(R.id.item_market_bidd_paimai_company,"拍卖公司:"+datas.paimai_company);
            }else {
                holder.setVisible(R.id.item_market_bidd_paimai_company,false);
            }
        }

        //我的发布
        if(woUDStatus > 0 && woUDStatus < 4){
            // Statuses 1 to 3 always offer delete. Blacklisting is offered only at status 1, and
            // only for items with is_check "1".
            holder.addOnClickListener(R.id.item_market_search_detail_delete);
            holder.setGone(R.id.item_market_search_detail_delete,true);//删除
            if(woUDStatus == 1 && "1".equals(datas.is_check)){//拉黑
                holder.addOnClickListener(R.id.item_market_search_detail_black);
                holder.setGone(R.id.item_market_search_detail_black,true);//拉黑
            }else {
                holder.setGone(R.id.item_market_search_detail_black,false);
            }
            // At statuses 1 and 2, an item with isabolish "1" gets reissue and edit is hidden.
            // Status 3, or any other isabolish value, gets the edit button instead.
            if(woUDStatus < 3 && "1".equals(datas.isabolish)){//下架后重新发布
                holder.addOnClickListener(R.id.item_market_search_detail_reissue);
                holder.setGone(R.id.item_market_search_detail_reissue,true);//下架后重新发布
                holder.setGone(R.id.item_market_search_detail_updata,false);
            }else {
                holder.setGone(R.id.item_market_search_detail_reissue,false);//草稿,待提交，待审核的，这其实显示的是编辑
                holder.addOnClickListener(R.id.item_market_search_detail_updata);
                holder.setGone(R.id.item_market_search_detail_updata,true);//草稿,待提交，待审核的，这其实显示的是编辑
            }
        }else if(woUDStatus == 4){//已成
            // Status 4 hides delete, reissue and edit, leaving only blacklisting for items with
            // is_check "1".
            holder.setGone(R.id.item_market_search_detail_delete,false);
            holder.setGone(R.id.item_market_search_detail_reissue,false);
            holder.setGone(R.id.item_market_search_detail_updata,false);
            if("1".equals(datas.is_check)){//拉黑
                holder.addOnClickListener(R.id.item_market_search_detail_black);
                holder.setGone(R.id.item_market_search_detail_black,true);//拉黑
            }else {
                holder.setGone(R.id.item_market_search_detail_black,false);
            }
        }
    }
}

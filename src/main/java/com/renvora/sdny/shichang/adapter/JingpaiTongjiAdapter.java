/*
 * Shows a list of WuZiBase records in a RecyclerView, one item_zonghewuzi card per record, with
 * its name, a yuan-prefixed price, the first image and an optional type label. onCreateViewHolder
 * inflates the card and ViewHolder looks up its child views once. onBindViewHolder then fills them
 * for each position from the shared mDatas list. Tapping a card opens MarketDetailActivity with
 * the record's id in the "data" extra.
 */
package com.renvora.sdny.shichang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.ui.activity.MarketDetailActivity;
import com.renvora.sdnysqclient.R;

import java.util.Date;
import java.util.List;

/**
 * 场次商品适配器
 */
public class JingpaiTongjiAdapter extends RecyclerView.Adapter<JingpaiTongjiAdapter.ViewHolder> {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * The caller's list is stored by reference, not copied, and getItemCount and every bind index
     * straight into it. It must therefore be non-null, and changes to it show only after the
     * caller notifies the adapter.
     */
    private List<WuZiBase> mDatas;
    private Context mContext;
    private Date date;

    public JingpaiTongjiAdapter(List<WuZiBase> mData, Context mContext) {
        this.mDatas = mData;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView attaches the card itself, but the parent is
        // still used to build the card's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zonghewuzi, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvContent.setText(mDatas.get(position).sp_mc);
        holder.tvJiaGe.setText("¥"+mDatas.get(position).jmzdj);
        holder.tvLiuLanLiang.setVisibility(View.GONE);
        // Only the first comma-separated entry of imgurls is loaded, added after the fixed host,
        // so for "a.jpg,b.jpg" the URL ends in "a.jpg". A value of just "," splits to an empty
        // array, so the length check sends it to the placeholder branch instead of reading element
        // 0.
        if(mDatas.get(position).imgurls !=null && !mDatas.get(position).imgurls.isEmpty() && mDatas.get(position).imgurls.split(",").length!=0){
            Glide.with(mContext)
                    .load("https://app.example/" + mDatas.get(position).imgurls.split(",")[0])
                    .error(R.drawable.noimg_datu)
                    .placeholder(R.drawable.noimg_datu)
                    .into(holder.imgHead);
        }else {
            Glide.with(mContext)
                    .load(R.drawable.noimg_datu)
                    .into(holder.imgHead);
        }

        // Both branches set visibility because holders are recycled. Without the GONE case, a card
        // could keep the label of an earlier record.
        if (!TextUtils.isEmpty(mDatas.get(position).type)) {
            holder.tvDetailLable.setVisibility(View.VISIBLE);
            holder.tvDetailLable.setText(mDatas.get(position).type);
        } else {
            holder.tvDetailLable.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, and it opens the detail screen for the id of the
        // record at this position.
        holder.rootView.setOnClickListener(v -> {
            Intent i = new Intent(mContext, MarketDetailActivity.class);
            i.putExtra("data", mDatas.get(position).id);
            mContext.startActivity(i);
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvJiaGe;
        TextView tvLiuLanLiang;
        ImageView imgHead;
        RelativeLayout rltKaiChang;
        TextView tvKaiChang;
        TextView tvDetailLable;
        View rootView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.item_zonghewuzi_tv_content);
            tvJiaGe = itemView.findViewById(R.id.item_zonghewuzi_tv_jiage);
            tvLiuLanLiang = itemView.findViewById(R.id.item_zonghewuzi_tv_liulanliang);
            imgHead = itemView.findViewById(R.id.item_zonghewuzi_img_head);
            rltKaiChang = itemView.findViewById(R.id.item_zonghewuzi_rlt_kaichang);
            tvKaiChang = itemView.findViewById(R.id.item_zonghewuzi_tv_kaichang);
            tvDetailLable = itemView.findViewById(R.id.item_tv_detail_lable);
            rootView = itemView;
        }
    }
}

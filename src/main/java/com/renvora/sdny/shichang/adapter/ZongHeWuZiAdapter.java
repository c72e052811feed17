/*
 * Binds WuZiBase records to RecyclerView cards showing the name, the price after a currency sign,
 * a label chosen by the sp_czxs code, the first image from a comma-separated imgurls string and,
 * for code "4" items, a countdown to the start time. Tapping a card opens MarketDetailActivity
 * with the record's id under the "data" extra. Each bind sets the views again and hides the
 * countdown row first, so a recycled holder does not show a countdown left by an earlier item.
 */
package com.renvora.sdny.shichang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.ui.activity.MarketDetailActivity;
import com.renvora.sdny.shichang.utils.TimeHelper;
import com.renvora.sdnysqclient.R;

import java.util.Date;
import java.util.List;

public class ZongHeWuZiAdapter extends RecyclerView.Adapter<ZongHeWuZiAdapter.ViewHolder> {

    private final String TAG = getClass().getSimpleName();

    private List<WuZiBase> mDatas;
    private Context mContext;
    /**
     * Scratch field holding the parsed start time of the item currently being bound.
     */
    private Date date;

    public ZongHeWuZiAdapter(List<WuZiBase> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zonghewuzi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvContent.setText(mDatas.get(position).sp_mc);
        holder.tvJiaGe.setText("¥" + mDatas.get(position).jmzdj);

        // Codes "1" through "4" each map to a fixed label; any other code leaves the text from
        // this holder's previous bind.
        if (mDatas.get(position).sp_czxs.equals("1")) {
            holder.tvLiuLanLiang.setText("调剂");
        } else if (mDatas.get(position).sp_czxs.equals("2")) {
            holder.tvLiuLanLiang.setText("租赁");
        } else if (mDatas.get(position).sp_czxs.equals("3")) {
            holder.tvLiuLanLiang.setText("售卖");
        } else if (mDatas.get(position).sp_czxs.equals("4")) {
            holder.tvLiuLanLiang.setText("竞价");
        }
        // Only the first comma-separated path is loaded, appended to a fixed base address; the
        // fallback drawable shows while loading and on error, and is loaded directly when imgurls
        // is null or empty.
        if (mDatas.get(position).imgurls != null && !mDatas.get(position).imgurls.isEmpty() && mDatas.get(position).imgurls.split(",").length != 0) {
            Glide.with(mContext)
                    .load("https://app.example/" + mDatas.get(position).imgurls.split(",")[0])
                    .error(R.drawable.noimg_datu)
                    .placeholder(R.drawable.noimg_datu)
                    .into(holder.imgHead);
        } else {
            Glide.with(mContext)
                    .load(R.drawable.noimg_datu)
                    .into(holder.imgHead);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MarketDetailActivity.class);
                // position was captured at bind time, so the click opens the record at that index
                // of mDatas.
                intent.putExtra("data", mDatas.get(position).id);
                mContext.startActivity(intent);
            }
        });

        // Hidden by default so the early return below leaves the row hidden.
        holder.rltKaiChang.setVisibility(View.GONE);
        if (mDatas.get(position).sp_czxs.equals("4")) {
            if (mDatas.get(position).sp_ccjssj == null) {
                return;
            }
            long seconds = 0;
            date = TimeHelper.getDate(mDatas.get(position).sp_cckssj);
            // seconds is the span TimeHelper reports between the start time and now; the countdown
            // shows only when it is strictly between 0 and 86400, i.e. within 24 hours, and a null
            // text keeps the row hidden.
            seconds = TimeHelper.getSecondsTimeSpanByNow(date);
            if (seconds > 0 && seconds < 86400) {
                //距离开场
                String timeText = TimeHelper.getHourMinSubtractionInNow(date);
                if (timeText == null) {
                    holder.rltKaiChang.setVisibility(View.GONE);
                } else {
                    holder.rltKaiChang.setVisibility(View.VISIBLE);
                    holder.tvKaiChang.setText("距离开场还有" + timeText);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up each view once when the holder is created, so binds only set content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvContent;
        TextView tvJiaGe;
        TextView tvLiuLanLiang;
        ImageView imgHead;
        RelativeLayout rltKaiChang;
        TextView tvKaiChang;
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.item_zonghewuzi_tv_content);
            tvJiaGe = (TextView) itemView.findViewById(R.id.item_zonghewuzi_tv_jiage);
            tvLiuLanLiang = (TextView) itemView.findViewById(R.id.item_zonghewuzi_tv_liulanliang);
            imgHead = (ImageView) itemView.findViewById(R.id.item_zonghewuzi_img_head);
            rltKaiChang = (RelativeLayout) itemView.findViewById(R.id.item_zonghewuzi_rlt_kaichang);
            tvKaiChang = (TextView) itemView.findViewById(R.id.item_zonghewuzi_tv_kaichang);
            rootView = itemView;
        }
    }
}

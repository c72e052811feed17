/*
 * Shows browsing footprints as a sectioned RecyclerView. Header items display their header text.
 * Body items show the first image from imgurls, a name cut to eight characters, and a click target
 * that opens MarketDetailActivity with the item's mingxiid. When the RecyclerView uses a
 * GridLayoutManager, the span lookup set in onAttachedToRecyclerView makes headers fill a whole
 * row while each body item takes one column.
 */
package com.renvora.sdny.shichang.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.shichang.model.FootPrintSection;
import com.renvora.sdny.shichang.ui.activity.MarketDetailActivity;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class FootPrintAdapter extends BaseSectionQuickAdapter<FootPrintSection,BaseViewHolder> {
    public FootPrintAdapter(int layoutResId, int sectionHeadResId, List<FootPrintSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, FootPrintSection item) {
        // Header sections carry only their title text; item.t is not read here.
        helper.setText(R.id.item_market_footpaint_head_name,item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, FootPrintSection item) {
        ImageView imgHead = (ImageView) helper.getView(R.id.item_market_footpaint_body_img);
        // TextUtils.isEmpty covers both null and "". Only the first comma-separated entry is
        // shown, for example "x.png" from "x.png,y.png".
        if (!TextUtils.isEmpty(item.t.imgurls) && item.t.imgurls.split(",").length>0) {
            Glide.with(mContext).load("https://server.example/" + item.t.imgurls.split(",")[0]).error(R.drawable.noimg_datu).placeholder(R.drawable.noimg_datu).into(imgHead);
        }else{
            // Explicitly loading the placeholder replaces any image left in a recycled cell.
            Glide.with(mContext).load(Integer.valueOf(R.drawable.noimg_datu)).into(imgHead);
        }

        // sp_mc must be non-null. For example, a 10-character name shows its first 8 characters
        // followed by "...", while 8 characters or fewer show in full.
        if (item.t.sp_mc.length()>8) {
            helper.setText(R.id.item_market_footpaint_body_name,item.t.sp_mc.substring(0,8)+"...");
        }else{
            helper.setText(R.id.item_market_footpaint_body_name,item.t.sp_mc);
        }

        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.item_market_footpaint_body_root);
        // A new listener is attached on every bind, capturing the current item, so recycled rows
        // open the right detail.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,MarketDetailActivity.class);
                intent.putExtra("data",item.t.mingxiid);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Other layout managers are left with their default spans.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // 分组标题占满整行
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // With a span count of 3, a header takes 3 columns and each footprint item
                    // takes 1.
                    return getItemViewType(position) == SECTION_HEADER_VIEW ? gridManager.getSpanCount() :
                            1;
                }
            });
        }
    }
}

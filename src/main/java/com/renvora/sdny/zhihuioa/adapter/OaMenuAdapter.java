/*
 * Drives a sectioned menu grid. Section headers show a title, and each item shows a Glide-loaded
 * icon and a title and, when tapped, opens its NavigateUrl through OAIntentUtils. When attached to
 * a RecyclerView with a GridLayoutManager, it makes headers span the full row so the items fill
 * the columns beneath each one.
 */
package com.renvora.sdny.zhihuioa.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhihuioa.model.OaMenuItemSection;
import com.renvora.sdny.zhihuioa.utils.OAIntentUtils;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class OaMenuAdapter extends BaseSectionQuickAdapter<OaMenuItemSection, BaseViewHolder> {
    public OaMenuAdapter(int layoutResId, int sectionHeadResId, List<OaMenuItemSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, OaMenuItemSection item) {
        helper.setText(R.id.head_oa_main_title,item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, OaMenuItemSection item) {
        ImageView image = helper.getView(R.id.item_oa_main_img_icon);
        RelativeLayout layout = helper.getView(R.id.item_oa_main_rlt_root);

        // The item's PhoneUrl is appended as-is to the fixed server base, so it must supply its
        // own leading slash. If the image fails to load, noimg_datu is shown instead.
        String PhoneUrl = "https://oa-server.example"+item.t.PhoneUrl;
        helper.setText(R.id.item_oa_main_tv_title, item.t.MenuTitle);
        LogUtil.i(TAG, "convert: "+PhoneUrl);
        Glide.with(mContext).load(PhoneUrl).error(R.drawable.noimg_datu).into(image);
        // The listener captures the item bound in this call. Because every bind replaces it, a
        // recycled row opens its current item. Any exception from opening the URL is logged and
        // swallowed, so a bad URL leaves the user on the menu.
        layout.setOnClickListener(v -> {
            try
            {
                String url = item.t.NavigateUrl;
                OAIntentUtils.start(mContext, url, item.t.MenuTitle);
            }
            catch (Exception e)
            {
                PrintUtils.printStackTrace(e);
            }

        });
    }

    /**
     * 如果你的布局不是GridLayoutManager，而是别的如StaggeredGridLayoutManager，需要你自己去处理spanSize
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // The adapter's header view and each section header take every column, while all other
            // view types take one. For example, with 4 columns a header fills its own row and the
            // items sit four to a row below it.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (viewType == HEADER_VIEW) {
                        return gridManager.getSpanCount();
                    } else if (viewType == SECTION_HEADER_VIEW) {
                        return gridManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }
}

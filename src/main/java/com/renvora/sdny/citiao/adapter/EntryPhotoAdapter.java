/*
 * Shows entry photos in a sectioned grid. Header items show a section title, and photo items load
 * their image with Glide from a server-relative path. When the list uses a GridLayoutManager,
 * header-type rows span the full width.
 */
package com.renvora.sdny.citiao.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.citiao.model.EntryPhotoSection;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class EntryPhotoAdapter extends BaseSectionQuickAdapter<EntryPhotoSection, BaseViewHolder> {


    public EntryPhotoAdapter(int layoutResId, int sectionHeadResId, List<EntryPhotoSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, EntryPhotoSection item) {
        ImageView imageView = helper.getView(R.id.item_entry_photo_img);
        //加载图片
        if(!TextUtils.isEmpty(item.t.path)){

            Glide.with(mContext)
                    .load("https://app.example/"+item.t.path)
                    .error(R.drawable.noimg_datu)
                    .placeholder(R.drawable.noimg_datu)
                    .into(imageView);
        }else{
            Glide.with(mContext)
                    .load(R.drawable.noimg_datu)
                    .into(imageView);
        }

    }

    @Override
    protected void convertHead(BaseViewHolder helper, EntryPhotoSection item) {
        // Header items only set the section title text.
        helper.setText(R.id.item_entry_photo_head_tv_title, item.header);
    }

    /**
     * 重写 让标题类的项占满整行
     * @param recyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a grid layout manager is adjusted; other managers keep their default spans.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // View types 273 and 1092 take the whole row, and every other type takes one
                    // column. With a span count of 3, a header fills all 3 columns and photos sit
                    // three per row.
                    int type = getItemViewType(position);
                    if (type == 273) {
                        return gridManager.getSpanCount();
                    } else if (type == 1092) {
                        return gridManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }
}

/*
 * Binds a sectioned list of user modules whose icons come from a remote image host. Headers show a
 * title with the "more" control hidden. Items load a rounded icon, apply an optional tint and show
 * the module title. Dispatch between header and item comes from how each UserModelBean was
 * constructed.
 */
package com.renvora.sdny.homett.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.homett.model.UserModelBean;
import com.renvora.sdny.homett.uc.domain.ScrapUserModel;
import com.renvora.sdny.homett.utils.GlideRoundTransform;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class HomeApplyReAdapter extends BaseSectionQuickAdapter<UserModelBean, BaseViewHolder> {
    public HomeApplyReAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, UserModelBean item) {
        helper.setText(R.id.header, item.header);
        // The header's isMore flag is not read here, so "more" is hidden on every header while its
        // click listener is still registered.
        helper.setVisible(R.id.more, false);
        helper.addOnClickListener(R.id.more);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserModelBean item) {
        ScrapUserModel product = item.t;
        ImageView imageView = helper.getView(R.id.zhongxin_img);
        // The icon URL is the fixed host, then "/", then getModIcon(). The image is fitted, then
        // corner-rounded with radius 10, and Glide.with on the item's context ties the request to
        // that context.
        Glide.with(helper.itemView.getContext())
                .load("https://images.example/" + product.getModIcon())
                .fitCenter()
                .transform(new GlideRoundTransform(helper.itemView.getContext(), 10))
                .into(imageView);
        // Clearing the filter when there is no colour keeps a recycled row from keeping the
        // previous row's tint.
        if (!TextUtils.isEmpty(product.getImgcolor())) {
            imageView.setColorFilter(Color.parseColor(product.getImgcolor()));
        } else {
            imageView.clearColorFilter();
        }
        helper.setText(R.id.Tools_Item_Text, product.getModTitle());
    }
}

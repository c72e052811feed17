/*
 * Binds a sectioned list of home-feature entries to rows. Header rows get a title and an optional
 * "more" control, and item rows get a local drawable icon, an optional tint and a label. The
 * section base class calls convertHead or convert depending on whether the ModelBean was built as
 * a header or around a data item.
 */
package com.renvora.sdny.homett.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.jngs.activity.singleshouyegongnengdata;
import com.renvora.sdny.homett.model.ModelBean;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class CcPadReAdapter extends BaseSectionQuickAdapter<ModelBean, BaseViewHolder> {
    public CcPadReAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ModelBean item) {
        helper.setText(R.id.header, item.header);
        // The click listener on "more" is registered whether or not the view is visible, so
        // visibility alone decides whether users can reach it.
        helper.setVisible(R.id.more, item.isMore());
        helper.addOnClickListener(R.id.more);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelBean item) {
        singleshouyegongnengdata product = item.t;
        ImageView imageView = helper.getView(R.id.zhongxin_img);
        imageView.setImageResource(product.imgid);
        // Rows are recycled, so an empty colour must clear the filter left by a previous row. A
        // non-empty value must be a string Color.parseColor accepts, such as "#FF8800", or it
        // throws.
        if (!TextUtils.isEmpty(product.imgcolor)) {
            imageView.setColorFilter(Color.parseColor(product.imgcolor));
        } else {
            imageView.clearColorFilter();
        }
        helper.setText(R.id.Tools_Item_Text, product.mod_name);
    }
}

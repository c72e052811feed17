/*
 * Binds the top row of home-screen function entries, placing the named mod_icon drawable as the
 * ImageView background and using the foreground image only for the fallback icon.
 */
package com.renvora.sdny.shichang.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.jngs.activity.singleshouyegongnengdata;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.sdnysqclient.R;

import java.util.List;

/**
 * 首页适配器
 */
public class RecycleHomeNavigationTopAdapter extends BaseQuickAdapter<singleshouyegongnengdata, BaseViewHolder> {


    public RecycleHomeNavigationTopAdapter(int layoutResId, List<singleshouyegongnengdata> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, singleshouyegongnengdata item) {

        ImageView zhongxin_img = (ImageView) helper.getView(R.id.zhongxin_img);
        if (!TextUtils.isEmpty(item.mod_icon)) {
            // Each branch resets the slot the other one fills, because a recycled holder would
            // otherwise show an old background under the fallback image, or an old image over the
            // new background.
            zhongxin_img.setImageDrawable(null);
            zhongxin_img.setBackgroundResource(ResourceUtils.getDrawableId(mContext, item.mod_icon));
        } else {
            // Passing 0 removes the background.
            zhongxin_img.setBackgroundResource(0);
            zhongxin_img.setImageResource(R.drawable.mingpianjia_top);
        }

        TextView title_textview = (TextView) helper.getView(R.id.Tools_Item_Text);
        title_textview.setText(item.mod_name);

    }
}

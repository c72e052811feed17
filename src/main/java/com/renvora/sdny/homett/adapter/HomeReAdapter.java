/*
 * Flat list adapter that shows, for each ScrapUserModel, an icon loaded from the remote host and
 * the module title.
 */
package com.renvora.sdny.homett.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.homett.uc.domain.ScrapUserModel;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class HomeReAdapter extends BaseQuickAdapter<ScrapUserModel, BaseViewHolder> {
    public HomeReAdapter(int layoutResId, List<ScrapUserModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScrapUserModel item) {
        ImageView imageView = helper.getView(R.id.zhongxin_img);
        // Unlike the section adapters, this one inserts no "/" between host and getModIcon(), so
        // the icon path has to carry its own leading slash. No fit or rounding is applied.
        Glide.with(helper.itemView.getContext())
                .load("https://images.example"+item.getModIcon())
                .into(imageView);
        TextView textTitle = helper.getView(R.id.Tools_Item_Text);
        textTitle.setText(item.getModTitle());
    }
}

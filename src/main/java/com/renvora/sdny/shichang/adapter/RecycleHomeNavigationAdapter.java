/*
 * Binds home-screen function entries to RecyclerView cells, each an icon found from the mod_icon
 * name with an optional tint from imgcolor, plus the mod_name label.
 */
package com.renvora.sdny.shichang.adapter;

import android.graphics.Color;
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
public class RecycleHomeNavigationAdapter extends BaseQuickAdapter<singleshouyegongnengdata, BaseViewHolder> {


    public RecycleHomeNavigationAdapter(int layoutResId, List<singleshouyegongnengdata> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, singleshouyegongnengdata item) {
        ImageView zhongxin_img = (ImageView) helper.getView(R.id.zhongxin_img);
        if(!TextUtils.isEmpty(item.mod_icon)){
            // A non-empty name is turned into an id by ResourceUtils.getDrawableId; an empty one
            // falls back to mingpianjia_top.
            zhongxin_img.setImageResource(ResourceUtils.getDrawableId(mContext,item.mod_icon));
        }else{
            zhongxin_img.setImageResource( R.drawable.mingpianjia_top);
        }
        if(!TextUtils.isEmpty(item.imgcolor)){
            zhongxin_img.setColorFilter(Color.parseColor(item.imgcolor));
        }else{
            // Holders are recycled, so without this a tint left by an earlier item that had
            // imgcolor would stay on an item that has none.
            zhongxin_img.clearColorFilter();
        }

        TextView title_textview = (TextView)  helper.getView(R.id.Tools_Item_Text);
        title_textview.setText(item.mod_name);

    }
}

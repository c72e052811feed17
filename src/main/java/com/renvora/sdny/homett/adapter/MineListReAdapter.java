/*
 * Binds profile menu entries to rows, each showing a drawable icon and a title.
 */
package com.renvora.sdny.homett.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.jngs.activity.single_userinfo_Info;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class MineListReAdapter extends BaseQuickAdapter<single_userinfo_Info, BaseViewHolder> {
    public MineListReAdapter(int layoutResId, List<single_userinfo_Info> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, single_userinfo_Info item) {
        ImageView imgTop = helper.getView(R.id.img_top);
        // The title id comes from the com.baidu.ocr.ui R class, not the app's own R, so the row
        // layout must contain a view with that id.
        TextView title = helper.getView(com.baidu.ocr.ui.R.id.title);

        // imgname is used directly as a drawable resource id.
        imgTop.setImageResource(item.imgname);
        title.setText(item.title);
    }
}

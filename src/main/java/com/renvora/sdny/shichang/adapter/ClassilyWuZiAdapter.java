/*
 * Binds WuZiBase items into a grid or list of goods cells, each showing the item name and the
 * first of its comma-separated images, loaded by Glide with a placeholder fallback.
 */
package com.renvora.sdny.shichang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class ClassilyWuZiAdapter extends BaseQuickAdapter<WuZiBase,BaseViewHolder> {

    public ClassilyWuZiAdapter(int layoutResId, List<WuZiBase> data) {
        super(layoutResId, data);
        // Logs the item count, so the list passed in must not be null.
        LogUtil.i(TAG, "ClassilyWuZiAdapter:数据项: "+data.size());
    }

    @Override
    protected void convert(BaseViewHolder helper, WuZiBase item) {
        TextView tvName = (TextView) helper.getView(R.id.item_market_classily_wuzi_name);
        ImageView imgHead = (ImageView) helper.getView(R.id.item_market_classily_wuzi_headimg);

        // A null item leaves the recycled cell showing whatever it held before.
        if (item !=null) {
            tvName.setText(item.sp_mc);
            // split(",") on a string made only of commas yields an empty array, so the length
            // check sends that case to the fallback. For "a.jpg,b.jpg", only "a.jpg" is loaded.
            if (item.imgurls != null && !item.imgurls.isEmpty() && item.imgurls.split(",").length != 0) {
                Glide.with(mContext).load("https://server.example/" + item.imgurls.split(",")[0]).error(R.drawable.noimg_datu).placeholder(R.drawable.noimg_datu).into(imgHead);
            } else {
                // Loads the placeholder drawable explicitly, so a recycled cell does not keep
                // another item's image.
                Glide.with(mContext).load(Integer.valueOf(R.drawable.noimg_datu)).into(imgHead);
            }
        }
    }
}

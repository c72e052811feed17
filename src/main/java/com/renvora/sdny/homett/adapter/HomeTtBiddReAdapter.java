/*
 * Renders bidding-session cards from RecSession records. Each card takes the first non-empty entry
 * of imgurls as a rounded thumbnail from the image host and fills text views with seller unit,
 * name, start time, address and session number.
 */
package com.renvora.sdny.homett.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.plat.util.StringUtils;
import com.renvora.sdny.homett.model.RecSession;
import com.renvora.sdny.homett.utils.GlideRoundTransform;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class HomeTtBiddReAdapter extends BaseQuickAdapter<RecSession, BaseViewHolder> {
    public HomeTtBiddReAdapter(int layoutResId, List<RecSession> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecSession item) {
        ImageView imageView = helper.getView(R.id.fhm_iv_bidding_img);
        // imgurls must not be null. For example, ",a.jpg,b.jpg" splits into "", "a.jpg" and
        // "b.jpg", and the loop below picks "a.jpg".
        String[] split = item.imgurls.split(",");
        // first non-empty entry of the comma-separated image list
        String imgUrl = "";
        for (String url : split) {
            if (!StringUtils.isEmpty(url)) {
                imgUrl = url;
                break;
            }
        }
        // If every entry is empty, imgUrl stays "" and the request goes to the host root with only
        // the trailing slash.
        Glide.with(helper.itemView.getContext())
                .load("https://images.example/" + imgUrl)
                .fitCenter()
                .transform(new GlideRoundTransform(helper.itemView.getContext(), 10))
                .into(imageView);
        TextView nameText = helper.getView(R.id.fhm_tv_bidding_name);
        TextView unitText = helper.getView(R.id.fhm_tv_bidding_unit);
        TextView statusText = helper.getView(R.id.fhm_tv_bidding_status);
        TextView kaichangTimeText = helper.getView(R.id.fhm_tv_bidding_start_time);
        TextView addressText = helper.getView(R.id.fhm_tv_bidding_address);
        TextView chanciText = helper.getView(R.id.fhm_tv_bidding_event_id);

        // The fixed prefixes read "seller unit:", "opening time:" and "session number:". String
        // concatenation turns a null field into the text "null".
        unitText.setText("卖方单位：" + item.fabu_unit);
        nameText.setText(" " + item.sp_mc);
        kaichangTimeText.setText(" 开场时间：" + item.sp_cckssj);
        addressText.setText(" " + item.sp_address);
        chanciText.setText(" 场次编号：" + item.sp_ccbt);
    }
}

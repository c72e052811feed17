/*
 * Renders help-manual rows where each HelpModel's helpType picks one of three blocks in the same
 * item layout: a list entry, a title or an item. All three blocks are hidden first, then exactly
 * one is shown with its text.
 */
package com.renvora.sdny.homett.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.plat.util.StringUtils;
import com.renvora.sdny.homett.model.HelpModel;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class QuickHelpManualAdapter extends BaseQuickAdapter<HelpModel, BaseViewHolder> {
    private Context mContext;

    public QuickHelpManualAdapter(int layoutResId, List<HelpModel> data, final Context pContext) {
        super(layoutResId, data);
        mContext = pContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpModel item) {
        LinearLayout ll_sihl_title = helper.getView(R.id.ll_sihl_title);
        LinearLayout ll_sihl_list = helper.getView(R.id.ll_sihl_list);
        LinearLayout ll_sihl_item = helper.getView(R.id.ll_sihl_item);
        // Hiding all three first matters because rows are recycled; otherwise a reused row could
        // show the block left over from its previous type.
        ll_sihl_title.setVisibility(View.GONE);
        ll_sihl_list.setVisibility(View.GONE);
        ll_sihl_item.setVisibility(View.GONE);
        // Type "0" shows the list block, "1" shows the title indented by three spaces, and "2"
        // shows the title with no indent. Any other value goes to the item block, including null,
        // since equals is called on the literal.
        if ("0".equals(item.getHelpType())) {
            ll_sihl_list.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_sihl_list, item.getName());
        } else if ("1".equals(item.getHelpType())) {
            ll_sihl_title.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_sihl_title, "   " + item.getName());
        } else if ("2".equals(item.getHelpType())) {
            ll_sihl_title.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_sihl_title, item.getName());
        } else {
            ll_sihl_item.setVisibility(View.VISIBLE);
            // Item rows prefer the title and fall back to the name when the title is empty.
            if (StringUtils.isNotEmpty(item.getTitle())) {
                helper.setText(R.id.tv_sihl_item, item.getTitle());
            } else {
                helper.setText(R.id.tv_sihl_item, item.getName());
            }
        }
    }
}

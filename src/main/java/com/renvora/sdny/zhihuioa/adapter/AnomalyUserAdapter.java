/*
 * Fills each user row with three fields of an AnomalyUserBase: UserName, RoleName and
 * OrganizationName, shown as the name, position and unit text.
 */
package com.renvora.sdny.zhihuioa.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.zhihuioa.model.AnomalyUserBase;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class AnomalyUserAdapter extends BaseQuickAdapter<AnomalyUserBase, BaseViewHolder> {
    public AnomalyUserAdapter(int layoutResId, List<AnomalyUserBase> data) {
        super(layoutResId, data);
    }

    /**
     * Only sets text, with no click or visibility logic, so each row depends only on its own item.
     */
    @Override
    protected void convert(BaseViewHolder helper, AnomalyUserBase item) {
        helper.setText(R.id.item_anomaly_user_tv_name, item.UserName);
        helper.setText(R.id.item_anomaly_user_tv_position, item.RoleName);
        helper.setText(R.id.item_anomaly_user_tv_unit,item.OrganizationName);
    }

}

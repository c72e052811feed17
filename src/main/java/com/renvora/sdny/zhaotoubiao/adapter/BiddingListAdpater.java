/*
 * Fills each tender-list row from a BiddingListBase: its title, its time, a Chinese label for its
 * two-digit tender type code and, for some rows, an assisting-reviewer line. When that line is in
 * play, tapping its detail text opens BiddingWorkflowActivity with the row's ids and fixed assist
 * flags, or only shows a login toast. Rows are recycled, so the other branch blanks both assist
 * texts and removes the click listener, which keeps a reused view from holding a previous row's
 * link.
 */
package com.renvora.sdny.zhaotoubiao.adapter;

import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.zhaotoubiao.model.BiddingListBase;
import com.renvora.sdny.zhaotoubiao.ui.activity.BiddingWorkflowActivity;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class BiddingListAdpater extends BaseQuickAdapter<BiddingListBase, BaseViewHolder> {

    public BiddingListAdpater(int layoutResId, List<BiddingListBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BiddingListBase item) {
        holder.setText(R.id.bid_name, item.Tendering_title);
        holder.setText(R.id.bid_time, item.Tendering_time);
        // Codes "01" through "12" each select one fixed label; for example "04" shows 招标公告 and
        // "09" shows 中标通知书.
        switch (item.Tendering_type) {
            case "01":
                holder.setText(R.id.bid_type, "招标组织方案");
                break;
            case "02":
                holder.setText(R.id.bid_type, "招标文件会审");
                break;
            case "03":
                holder.setText(R.id.bid_type, "招标报告(授权建议)");
                break;
            case "04":
                holder.setText(R.id.bid_type, "招标公告");
                break;
            case "05":
                holder.setText(R.id.bid_type, "变更公告");
                break;
            case "06":
                holder.setText(R.id.bid_type, "二次公告");
                break;
            case "07":
                holder.setText(R.id.bid_type, "中标候选人公示");
                break;
            case "08":
                holder.setText(R.id.bid_type, "中标结果公示");
                break;
            case "09":
                holder.setText(R.id.bid_type, "中标通知书");
                break;
            case "10":
                holder.setText(R.id.bid_type, "非招建项审批");
                break;
            case "11":
                holder.setText(R.id.bid_type, "非招成交结果审批");
                break;
            case "12":
                holder.setText(R.id.bid_type, "价格库上传审批");
                break;
        }
        // The assist block applies when there is no work status, when the status is "2", or when
        // the row's applicationId differs from applicationIdxz; for example, status "1" with equal
        // ids takes the else branch.
        if (item.app_workstatus == null || item.app_workstatus.equals("2") || !item.applicationId.equals(item.applicationIdxz)) {
            // An assisting reviewer is shown only when nappctionId is non-null, non-empty and not
            // "0"; otherwise both assist texts are set to empty strings.
            if (item.nappctionId != null && !item.nappctionId.equals("") && !item.nappctionId.equals("0")) {
                holder.setText(R.id.xz_name, "协助审核人：" + item.UserName);
                holder.setText(R.id.xz_xiangqing, "查看协助审核人详情");
            }else {
                holder.setText(R.id.xz_name, "");
                holder.setText(R.id.xz_xiangqing, "");
            }

            TextView xzXq = holder.getView(R.id.xz_xiangqing);
            xzXq.setOnClickListener(v -> {
                // An empty id in the shared Const.gz_userinfo is treated as not logged in, so the
                // tap only shows a toast.
                if (Const.gz_userinfo.id.equals(""))
                {
                    Tools.ShowToast("请登录后使用！");
                }
                else
                {
                    Intent intent = new Intent(v.getContext(), BiddingWorkflowActivity.class);
                    intent.putExtra("id", item.id);
                    intent.putExtra("Type", item.Tendering_type);
                    intent.putExtra("UserId", item.UserId);
                    // l_type, app_workstatus and app_xiezhu are constants here and are not taken
                    // from the item; only the ids, the type and the user come from the row.
                    intent.putExtra("l_type", "2");
                    intent.putExtra("tcapsId", item.tcapsId);
                    intent.putExtra("app_workstatus", "1");
                    intent.putExtra("napplicationId", item.nappctionId);
                    intent.putExtra("applicationId", item.applicationId);
                    intent.putExtra("applicationIdxz", item.applicationIdxz);
                    intent.putExtra("app_xiezhu", "1");
                    ActivityUtils.startActivity(intent);
                }
            });
        } else {
            holder.setText(R.id.xz_name, "");
            holder.setText(R.id.xz_xiangqing, "");
            // Removing the listener matters because this holder may have been bound earlier to a
            // row that took the branch above.
            holder.getView(R.id.xz_xiangqing).setOnClickListener(null);
        }

    }
}

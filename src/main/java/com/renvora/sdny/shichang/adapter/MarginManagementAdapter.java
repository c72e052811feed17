/*
 * Binds each deposit (保证金) record into one BaseQuickAdapter row: session title, unit, start and
 * delay times, name and start state, then a colour-coded payment status. For buyers, the status
 * flags decide which of three refund views is shown. The apply-for-refund view opens a
 * confirmation dialog that sends a get_files_list request, and dataHandler only shows a toast with
 * its result.
 */
package com.renvora.sdny.shichang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.jngs.activity.get_files_list;
import com.renvora.jngs.chanpinleibie.singlechanpinleibiedata1;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.model.MarginManagementBase;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class MarginManagementAdapter extends BaseQuickAdapter<MarginManagementBase, BaseViewHolder> {
    private Context context;
    private List<singlechanpinleibiedata1> mDatas;
    /**
     * Copied into every refund request as currentPage. It is public, so callers can change it
     * between requests.
     */
    public String strCurrentPage = "1";

    public MarginManagementAdapter(int layoutResId, @Nullable List<MarginManagementBase> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MarginManagementBase item) {
        helper.setText(R.id.item_margin_management_tv_bt, item.sp_ccbt);
        helper.setText(R.id.item_margin_management_tv_unit, item.sq_unit);
        helper.setText(R.id.item_margin_management_tv_kssj, item.sp_cckssj);
        helper.setText(R.id.item_margin_management_tv_jssj, item.sp_delaytime);
        helper.setText(R.id.item_margin_management_tv_mc, item.sp_mc);
        helper.setText(R.id.item_margin_management_tv_cczt, item.iskaishi);

        ImageView imgSFZT = helper.getView(R.id.item_margin_management_tv_shenfen_status);
        final TextView tvRefundApply = helper.getView(R.id.tv_apply_for_refund);
        TextView tvRefundApplied = helper.getView(R.id.tv_apply_for_refund2);
        TextView tvRefundExtra = (TextView) helper.getView(R.id.tv_apply_for_refund3);
        TextView tvJiaonaStatus = helper.getView(R.id.item_margin_management_tv_jiaona_status);


        // Each status check calls equals on the item's field, so jiaona_status, isbuyer,
        // isbackshenqing and money_state must be non-null. "1" shows orange 已缴纳, "2" shows blue
        // 已退款, and anything else shows red 未缴纳.
        if (item.jiaona_status.equals("1")) {
            tvJiaonaStatus.setTextColor(Color.parseColor("#FD7013"));
            tvJiaonaStatus.setText("已缴纳");
        } else if (item.jiaona_status.equals("2")) {
            tvJiaonaStatus.setTextColor(Color.parseColor("#39BAE8"));
            tvJiaonaStatus.setText("已退款");
        } else {
            tvJiaonaStatus.setTextColor(Color.parseColor("#E8222D"));
            tvJiaonaStatus.setText("未缴纳");
        }

        //买家卖家以及申请退款按钮显示的限制条件 0代表否；1代表是
        if (item.isbuyer.equals("1")) {
            // The paid state is read back from the label set just above, so the two texts must
            // stay identical.
            if (tvJiaonaStatus.getText().equals("已缴纳")) {
                if (item.isbackshenqing.equals("1")) {   //保证金是否申请退款  0代表否；1代表是
                    tvRefundApply.setVisibility(View.GONE);
                    tvRefundApplied.setVisibility(View.VISIBLE);
                    tvRefundExtra.setVisibility(View.GONE);

                } else if (item.isbackshenqing.equals("0")) {
                    tvRefundApply.setVisibility(View.VISIBLE);
                    tvRefundApplied.setVisibility(View.GONE);
                    tvRefundExtra.setVisibility(View.GONE);

                    // setOnClickListener replaces the listener left by a recycled row, so the
                    // dialog always acts on this row's item.
                    tvRefundApply.setOnClickListener(v -> {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("确认要申请退款吗?");
                        builder.setPositiveButton("确认", (dialog, which) -> {

                            // On confirm, a new request is filled with the deposit id, the session
                            // id, the page and the handler before RunDataAsync starts it. The
                            // AlertDialog button closes the dialog by itself.
                            get_files_list mDataChoce1 = new get_files_list();
                            mDataChoce1.baozhengid = item.id;
                            mDataChoce1.ccid = item.ccid;
                            mDataChoce1.dataHandler = dataHandler;
                            mDataChoce1.currentPage = strCurrentPage;

                            mDataChoce1.RunDataAsync();

                        });

                        builder.setNegativeButton("取消", (dialog, which) -> {
                            dialog.dismiss();
                        });

                        AlertDialog alertDialog = builder.create();

                        alertDialog.show();

                    });
                    // money_state "1" overrides the choice above and leaves only
                    // tv_apply_for_refund3 visible. For example, jiaona_status "1", isbuyer "1",
                    // isbackshenqing "0" and money_state "1" show neither the apply view nor the
                    // applied view.
                    if (item.money_state.equals("1")) {
                        tvRefundExtra.setVisibility(View.VISIBLE);
                        tvRefundApply.setVisibility(View.GONE);
                        tvRefundApplied.setVisibility(View.GONE);
                    } else {
                        tvRefundExtra.setVisibility(View.GONE);
                    }
                } else {
                    // Any isbackshenqing other than "0" or "1" is shown like an existing refund
                    // request.
                    tvRefundApply.setVisibility(View.GONE);
                    tvRefundApplied.setVisibility(View.VISIBLE);
                    tvRefundExtra.setVisibility(View.GONE);
                }
            } else {
                tvRefundExtra.setVisibility(View.GONE);
                tvRefundApply.setVisibility(View.GONE);
                tvRefundApplied.setVisibility(View.GONE);
            }
            imgSFZT.setImageResource(R.drawable.baozhengjin_maijia);
        } else {
            // Non-buyers never see refund controls and get a different role icon.
            tvRefundApply.setVisibility(View.GONE);
            tvRefundApplied.setVisibility(View.GONE);
            tvRefundExtra.setVisibility(View.GONE);
            imgSFZT.setImageResource(R.drawable.baozhengjin_meimai);
        }


    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * adapter. arg1 0 shows msg.obj as text; any other value shows the refund-failed toast.
     */
    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                Tools.ShowToast(msg.obj.toString());
            } else {
                Tools.ShowToast("退款失败");
            }
        }
    };
}

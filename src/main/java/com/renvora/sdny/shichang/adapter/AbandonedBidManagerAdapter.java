/*
 * A ListView adapter that draws one trade-order row per WuZiBase. Each row shows the order number,
 * amount, quantity, time, item name and session title. It maps the sp_czxs code to a trade-mode
 * label and says whether the logged-in user is the seller or the buyer. It also shows a badge when
 * either side has abandoned the deal. Rows are reused through a ViewHolder kept in the view's tag.
 * An adapter built with type 3 also shows a complaint link on every row, which opens
 * WorkFlowWebActivity for that row's ccid.
 */
package com.renvora.sdny.shichang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.shichang.dataopt.DoQueRenDaoHuo;
import com.renvora.sdny.shichang.dataopt.DoQueRenDaoKuan;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;

import java.util.List;

public class AbandonedBidManagerAdapter extends ArrayAdapter<WuZiBase> {
    private final String                 TAG                 = this.getClass().getSimpleName();
    private       DoQueRenDaoHuo         doQueRenDaoHuo;
    private       DoQueRenDaoKuan        doQueRenDaoKuan;
    private       Context                context;
    private       int                    mResource;
    private int    parentid;
    /**
     * Stays 0 for the three-argument constructor; only the value 3 changes what getView draws.
     */
    private int  type   = 0;

    public AbandonedBidManagerAdapter(Context context, int resource, List<WuZiBase> objects) {
        super(context, resource, objects);
        this.context = context;
        mResource = resource;
        doQueRenDaoHuo = new DoQueRenDaoHuo();
        doQueRenDaoKuan = new DoQueRenDaoKuan();
    }

    /**
     * Same as the first constructor but also fixes type, which holds for every row this adapter
     * renders.
     */
    public AbandonedBidManagerAdapter(Context context, int resource, List<WuZiBase> objects, int typ) {
        super(context, resource, objects);
        this.context = context;
        mResource = resource;
        doQueRenDaoHuo = new DoQueRenDaoHuo();
        doQueRenDaoKuan = new DoQueRenDaoKuan();
        this.type = typ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a freshly inflated row looks up its views; a recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(mResource, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvOrder = (TextView) convertView.findViewById(R.id.dingdanbianhao_text);
            viewHolder.tvType = (TextView) convertView.findViewById(R.id.zhuangtai_text);
            viewHolder.tvNumber = (TextView) convertView.findViewById(R.id.jiaoyishuliang_text);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.jiaoyishijian_text);
            viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.jiaoyijiage_text);
            viewHolder.tvSuppliesName = (TextView) convertView.findViewById(R.id.wuzimingcheng_text);
            viewHolder.tvMarketID = (TextView) convertView.findViewById(R.id.changcibianhao_text);

            viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.zhuangtai_text);
            viewHolder.tvBtn = (TextView) convertView.findViewById(R.id.jiaoyi_btn);
            viewHolder.tvIsQibiao = (TextView) convertView.findViewById(R.id.isqibiao_btn);
            viewHolder.tvTousu = (TextView) convertView.findViewById(R.id.tv_tousu);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getItem returns the element at this position in the list passed to the constructor.
        final WuZiBase info = getItem(position);

        //type 为 3 时显示投诉入口
        if (type == 3){
            viewHolder.tvTousu.setText("我要投诉 >>");
            viewHolder.tvTousu.setVisibility(View.VISIBLE);
            viewHolder.tvTousu.setOnClickListener(v -> {
                Intent intent = new Intent(context, WorkFlowWebActivity.class);
                // The complaint page address carries this row's ccid plus a fixed parentid of 3.
                intent.putExtra("url","https://server.example/wechatdata/#/pages/changci/TouSu?ccid="+info.ccid+"&parentid=3");
                context.startActivity(intent);
            });
        }

        LogUtil.i(TAG, "getView: " + info.sp_djbh);
        // Sets the plain amount first; the leasing branch below overwrites it with a per-day form.
        viewHolder.tvMoney.setText("¥" + info.sp_jyje);
        viewHolder.tvOrder.setText("订单编号 " + info.sp_djbh);
        // Codes 1 to 4 map to adjustment, leasing, sale and bidding labels. Any other code leaves
        // tvType as it was.
        if ("1".equals(info.sp_czxs)){
            viewHolder.tvType.setText("调剂");
        }else if("2".equals(info.sp_czxs)){
            viewHolder.tvType.setText("租赁");
            // For example, sp_jyje "50" shows "¥50元/天".
            viewHolder.tvMoney.setText("¥"+info.sp_jyje+"元/天");
        }else if("3".equals(info.sp_czxs)){
            viewHolder.tvType.setText("售卖");
        }else if("4".equals(info.sp_czxs)){
            viewHolder.tvType.setText("竞价");
        }

        viewHolder.tvNumber.setText(info.sp_jysl );

        viewHolder.tvDate.setText(info.sp_jysj);

        viewHolder.tvSuppliesName.setText(info.sp_mc);

        viewHolder.tvMarketID.setText(info.sp_ccbt);

        // The trade button is hidden on every row of this list.
        viewHolder.tvBtn.setVisibility(View.GONE);

        // Compares the logged-in user id with the row's usr_id. Const.gz_userinfo.id must be
        // non-null, or this throws.
        if (Const.gz_userinfo.id.equals(info.usr_id)){
            viewHolder.tvStatus.setText("我是卖家");
        }else{
            viewHolder.tvStatus.setText("我是买家");
        }

        // A seller abandonment takes precedence: if both flags are "1", only the seller label
        // shows. Hiding the badge in the else branch clears it from recycled rows.
        if ("1".equals(info.saler_isqibiao)) {
            viewHolder.tvIsQibiao.setText("卖家废标");
            viewHolder.tvIsQibiao.setVisibility(View.VISIBLE);
        } else if ("1".equals(info.isqibiao)) {
            viewHolder.tvIsQibiao.setText("买家弃标");
            viewHolder.tvIsQibiao.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvIsQibiao.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter; one instance is created per inflated
     * row.
     */
    private static class ViewHolder{
        TextView  tvOrder;
        TextView  tvType;
        TextView  tvNumber;
        TextView  tvStatus;
        TextView tvDate;
        TextView  tvMoney;
        TextView tvSuppliesName;
        TextView tvMarketID;
        TextView tvBtn;
        TextView tvIsQibiao;
        TextView tvTousu;

    }
}

/*
 * Binds order records (WuZiBase) into list rows showing order number, trade type, amount,
 * quantity, time, item name and session, and switches the row between seller and buyer actions by
 * comparing the logged-in user's id with the record's usr_id. getView fills the row, then calls
 * showDaohuo to decide whether the order-detail prompt shows. A final switch on the tab type then
 * hides or shows controls. Action taps go through setWebActivity, which opens WorkFlowWebActivity
 * on a work-order page. The two handlers receive results from the async confirmation operations
 * that setDaoHuo and setDanKuan start, and on success broadcast a refresh request to the order
 * manager screen.
 */
package com.renvora.sdny.shichang.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.dataopt.DoQueRenDaoHuo;
import com.renvora.sdny.shichang.dataopt.DoQueRenDaoKuan;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;

import java.util.List;

public class MarketOrderAdapter extends ArrayAdapter<WuZiBase> {
    private int parentid;
    private final String TAG = getClass().getSimpleName();
    /**
     * Kept so the click listeners can start WorkFlowWebActivity from this adapter's context.
     */
    private Context context;
    private int mResource;


    // 确认到货
    private DoQueRenDaoHuo doQueRenDaoHuo;
    // 确认到款
    private DoQueRenDaoKuan doQueRenDaoKuan;
    // 到货确认handler
    private Handler daoHuoHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // An arg1 of 0 marks a completed request, and obj must then be a String holding an
            // integer because it is cast and parsed: "1" gives the success toast plus the refresh
            // broadcast, "0" the failure toast. Any non-zero arg1 gives the failure toast ending
            // in "!", which keeps the two failure paths distinguishable.
            if (msg.arg1 == 0){
                if (Integer.parseInt((String) msg.obj) > 0){
                    Tools.ShowToast("到货确认成功");
                    Tools.SendBroadCast(getContext(), "MARKET_ORDER_MANAGER_ACTIVITY_REFRESH_DATA");
                }else {
                    Tools.ShowToast("到货确认失败");
                }
            }else {
                Tools.ShowToast("到货确认失败!");
            }
        };
    };
    // 确认到账handler
    private Handler daoKuanHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Same contract as the goods handler: arg1 0 with a positive numeric obj is success
            // and triggers the refresh broadcast; everything else shows a payment failure toast.
            if (msg.arg1 == 0){
                if (Integer.parseInt((String) msg.obj) > 0){
                    Tools.ShowToast("到款确认成功");
                    Tools.SendBroadCast(getContext(), "MARKET_ORDER_MANAGER_ACTIVITY_REFRESH_DATA");
                }else {
                    Tools.ShowToast("到款确认失败");
                }
            }else {
                Tools.ShowToast("到款确认失败!");
            }
        };
    };

    // 标签类型
    private int type;
    /**
     * type picks which controls the final switch in getView hides. The three-argument constructor
     * below leaves it at 0, which falls into the default branch and shows the complaint link.
     */
    public MarketOrderAdapter(Context context, int resource, List<WuZiBase> objects,int type) {
        super(context, resource, objects);
        this.context = context;
        this.mResource = resource;

        doQueRenDaoHuo = new DoQueRenDaoHuo();
        doQueRenDaoKuan = new DoQueRenDaoKuan();
        this.type = type;
    }
    public MarketOrderAdapter(Context context, int resource, List<WuZiBase> objects) {
        super(context, resource, objects);
        this.context = context;
        this.mResource = resource;

        doQueRenDaoHuo = new DoQueRenDaoHuo();
        doQueRenDaoKuan = new DoQueRenDaoKuan();

    }

    /**
     * Rows are recycled, so each optional control (abandon, reopen, complaint, detail prompt,
     * abandoned tag) gets its visibility set on every bind; otherwise a previous row's state would
     * leak into this one.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WuZiBase wuziBase;
        ViewHolder holder;
        if (convertView == null) {
            // 通过LayoutInflater载入视图，创建ViewHolder，利用findViewById()获取所有控件
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            convertView = layoutInflater.inflate(mResource, parent, false);
            holder = new ViewHolder();
            holder.tvOrder = convertView.findViewById(R.id.dingdanbianhao_text);
            holder.tvType = convertView.findViewById(R.id.zhuangtai_text);

            holder.tvNumber = convertView.findViewById(R.id.jiaoyishuliang_text);
            holder.tvDate = convertView.findViewById(R.id.jiaoyishijian_text);
            holder.tvMoney = convertView.findViewById(R.id.jiaoyijiage_text);
            holder.tvSuppliesName = convertView.findViewById(R.id.wuzimingcheng_text);
            holder.tvMarketID = convertView.findViewById(R.id.changcibianhao_text);
            holder.tvStatus = convertView.findViewById(R.id.zhuangtai_text);
            holder.tvBtn = convertView.findViewById(R.id.jiaoyi_btn);
            holder.tvIsQibiao = convertView.findViewById(R.id.isqibiao_btn);
            holder.tvTousu = convertView.findViewById(R.id.tv_tousu);
            holder.tvChongkai = convertView.findViewById(R.id.tv_chongkai);
            holder.tvQfBiao = (TextView) convertView.findViewById(R.id.tv_qf_biao);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        wuziBase = getItem(position);
        LogUtil.i(TAG, "getView: "+wuziBase.sp_djbh);
        holder.tvMoney.setText("¥"+wuziBase.sp_jyje);
        holder.tvOrder.setText("订单编号" + " "+wuziBase.sp_djbh);
        // sp_czxs codes map 1 to 调剂, 2 to 租赁, 3 to 售卖 and 4 to 竞价. For a lease the amount set
        // above is rewritten with a per-day suffix, e.g. sp_jyje "50" shows as ¥50元/天.
        if ("1".equals(wuziBase.sp_czxs)){
            holder.tvType.setText("调剂");
        }else if ("2".equals(wuziBase.sp_czxs)){
            holder.tvType.setText("租赁");
            holder.tvMoney.setText("¥"+wuziBase.sp_jyje+"元/天");
        }else if ("3".equals(wuziBase.sp_czxs)){
            holder.tvType.setText("售卖");
        }else if ("4".equals(wuziBase.sp_czxs)){
            holder.tvType.setText("竞价");
        }
        holder.tvNumber.setText(wuziBase.sp_jysl);
        holder.tvDate.setText(wuziBase.sp_jysj);
        holder.tvSuppliesName.setText(wuziBase.sp_mc);
        holder.tvMarketID.setText(wuziBase.sp_ccbt);
        // 判断是否是本人
        if (Const.gz_userinfo.id.equals(wuziBase.usr_id)){
            // The user is the seller when their id equals usr_id. setWebActivity uses the same
            // comparison to set isbuyer, so the row's role and the web page's role agree.
            holder.tvStatus.setText("我是卖家");
            holder.tvBtn.setText("点击进入订单详情进行确认到款");
            holder.tvChongkai.setVisibility(View.GONE);
            // 是否发布 废标
            if (!"1".equals(wuziBase.saler_isqibiao)){
                // The seller's abandon state comes from saler_isqibiao. tvQfBiao is shared with
                // the buyer's 申请弃标, so its text and listener are set again on every bind.
                holder.tvQfBiao.setVisibility(View.VISIBLE);
                holder.tvQfBiao.setText("申请废标");

                holder.tvQfBiao.setOnClickListener(v ->{

                    setWebActivity(wuziBase,"申请废标");
                });
            }else {
                holder.tvQfBiao.setVisibility(View.GONE);
            }
            // 是否是买家 执行操作
        }else {
            holder.tvStatus.setText("我是买家");
            holder.tvBtn.setText("点击进入订单详情进行确认到货");
            // 判断是否是重开标 买家消息
            if (wuziBase.is_chongkai.equals("1")){
                // is_chongkai is dereferenced directly, so buyer rows need it non-null. A value of
                // "1" offers the reopen service-fee request.
                holder.tvChongkai.setVisibility(View.VISIBLE);
                holder.tvChongkai.setOnClickListener(v->{
                    setWebActivity(wuziBase,"申请重开服务费");
                });
            }else {
                holder.tvChongkai.setVisibility(View.GONE);
            }
            // 未弃标时可申请弃标
            if (!"1".equals(wuziBase.isqibiao)){

                // The buyer's own abandon flag is isqibiao. Once it is "1" the button hides, and
                // the tag below shows 买家弃标 instead.
                holder.tvQfBiao.setVisibility(View.VISIBLE);
                holder.tvQfBiao.setText("申请弃标");
                holder.tvQfBiao.setOnClickListener(v ->{
                    setWebActivity(wuziBase,"申请弃标");
                });
            }else {
                holder.tvQfBiao.setVisibility(View.GONE);
            }
        }
        // 操作是否到货与到款
       showDaohuo(holder,wuziBase);
        // The seller flag is tested first, so when both saler_isqibiao and isqibiao are "1" the
        // tag reads 卖家废标.
        if ("1".equals(wuziBase.saler_isqibiao)){
            holder.tvIsQibiao.setText("卖家废标");
            holder.tvIsQibiao.setVisibility(View.VISIBLE);
        }else if ("1".equals(wuziBase.isqibiao)){
            holder.tvIsQibiao.setText("买家弃标");
            holder.tvIsQibiao.setVisibility(View.VISIBLE);
        }else {
            holder.tvIsQibiao.setVisibility(View.GONE);
        }
        // Runs last, so its GONE calls override what the role branches and showDaohuo set. For
        // example, on tab 3 a buyer who could 申请弃标 still sees no abandon button.
        switch (type){
            case 2:
                holder.tvTousu.setVisibility(View.GONE);
                holder.tvChongkai.setVisibility(View.GONE);
                holder.tvBtn.setVisibility(View.GONE);
                break;
            case 3:
                holder.tvTousu.setVisibility(View.GONE);
                holder.tvQfBiao.setVisibility(View.GONE);
                holder.tvBtn.setVisibility(View.GONE);
                break;
            case 4:
                holder.tvChongkai.setVisibility(View.GONE);
                holder.tvQfBiao.setVisibility(View.GONE);
                holder.tvBtn.setVisibility(View.GONE);
                holder.tvTousu.setText("我要投诉 >>");
                holder.tvTousu.setVisibility(View.VISIBLE);
                // Opens the complaint page for this row's session id (ccid) with parentid fixed at
                // 3.
                holder.tvTousu.setOnClickListener(view -> {
                    Intent intent = new Intent(context, WorkFlowWebActivity.class);
                    intent.putExtra("url","https://app.example/wechatdata/#/pages/changci/TouSu?ccid="+wuziBase.ccid+"&parentid="+3);
                    context.startActivity(intent);

                });
                break;
                // Covers type 0 from the three-argument constructor and any other unlisted type.
                // It shows the same complaint link as tab 4 but leaves the other controls as set
                // above.
                default:
                    holder.tvTousu.setText("我要投诉 >>");
                    holder.tvTousu.setVisibility(View.VISIBLE);
                    holder.tvTousu.setOnClickListener(view -> {
                        Intent intent = new Intent(context, WorkFlowWebActivity.class);
                        intent.putExtra("url","https://app.example/wechatdata/#/pages/changci/TouSu?ccid="+wuziBase.ccid+"&parentid="+3);
                        context.startActivity(intent);
                    });
                    break;

        }

        return convertView;
    }

    /**
     * 内部类 方便加载
     */
    private static class ViewHolder{
        TextView tvOrder;
        TextView tvType;
        TextView tvNumber;
        TextView tvDate;
        TextView tvMoney;
        TextView tvSuppliesName;
        TextView tvMarketID;
        TextView tvStatus;
        TextView tvBtn;
        TextView tvIsQibiao;
        TextView tvTousu;
        TextView tvChongkai;
        TextView tvQfBiao;
    }


    /**
     * isbuyer is "0" when the current user is the seller (id equals usr_id) and "1" otherwise. The
     * action name, ccid and isbuyer go into the work-order page URL passed to WorkFlowWebActivity.
     */
    private void setWebActivity(WuZiBase entity,String name ){
        String isbuyer = "1";
        if(Const.gz_userinfo.id.equals(entity.usr_id)){
            isbuyer = "0";
        }
        String url = "https://app.example/wechatdata/#/pages/changci/create_gongdan?tcap_name="+name+"&ccid="+entity.ccid+"&isbuyer="+isbuyer;
        Intent intent = new Intent(context, WorkFlowWebActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    /**
     * Once either party has abandoned, the detail prompt is hidden; otherwise each side hides it
     * only after confirming its own step. A buyer row with isdaohuo "1" hides it, while a buyer
     * row with isdaohuo "0" and isdaozhang "1" keeps it visible, because payment is checked only
     * for the seller.
     */
    private void showDaohuo(ViewHolder holder,WuZiBase wuZiBase){

        if (!"1".equals(wuZiBase.saler_isqibiao) && !"1".equals(wuZiBase.isqibiao)) {
            // 卖家已确认到款或买家已确认到货时隐藏按钮
            if (Const.gz_userinfo.id.equals(wuZiBase.usr_id) && "1".equals(wuZiBase.isdaozhang)) {
                holder.tvBtn.setVisibility(View.GONE);
            }else if ("1".equals(wuZiBase.isdaohuo) && !Const.gz_userinfo.id.equals(wuZiBase.usr_id)){
                holder.tvBtn.setVisibility(View.GONE);
            }else {
                holder.tvBtn.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvBtn.setVisibility(View.GONE);
        }
    }

    // 确认到货
    private void setDaoHuo(String jiaoyiid){
        // The single DoQueRenDaoHuo instance is reused, so its fields are overwritten before each
        // run. The handler is assigned before RunDataAsync so the result arrives in daoHuoHandler.
        doQueRenDaoHuo.isdaohuo = "1";
        doQueRenDaoHuo.jiaoyiid = jiaoyiid;
        doQueRenDaoHuo.dataHandler = daoHuoHandler;
        doQueRenDaoHuo.RunDataAsync();
    }

    // 确认到款
    private void setDanKuan(String jiaoyiid){
        // Same pattern for payment: the shared DoQueRenDaoKuan gets isdaozhang "1", the trade id
        // and daoKuanHandler before the async run starts.
        doQueRenDaoKuan.isdaozhang="1";
        doQueRenDaoKuan.jiaoyiid = jiaoyiid;
        doQueRenDaoKuan.dataHandler = daoKuanHandler;
        doQueRenDaoKuan.RunDataAsync();
    }
}

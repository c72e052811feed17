/*
 * Shows a deposit row for each session in a list, reusing inflated views through a tag-held
 * ViewHolder. Only the session number and deposit amount stay visible, and the deposit label
 * depends on whether a related session number was passed to the constructor. Each row's hidden
 * button carries a listener that closes any open MarketDetailActivity, opens a fresh one for the
 * row's item, then finishes the host. That host must be a MarketAssociatedActivity for the cast to
 * succeed.
 */
package com.renvora.sdny.shichang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.renvora.sdny.shichang.dataopt.DoQueRenDaoHuo;
import com.renvora.sdny.shichang.dataopt.DoQueRenDaoKuan;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.ui.activity.MarketAssociatedActivity;
import com.renvora.sdny.shichang.ui.activity.MarketDetailActivity;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class MarketMarginAdapter extends ArrayAdapter<WuZiBase> {
    private final String TAG = getClass().getSimpleName();
    private int mResource;//定义变量
    private Context mContext;
    /**
     * Related session number from the constructor. Null or empty selects the plain deposit label
     * and any other value selects the due-for-this-session label; it is also passed on to the
     * detail screen.
     */
    private String relate_ccbts;
    private DoQueRenDaoHuo doQueRenDaoHuo;
    private DoQueRenDaoKuan doQueRenDaoKuan;
    public MarketMarginAdapter(Context context, int resource, List<WuZiBase> objects,String relate_ccbt) {
        super(context, resource, objects);
        mResource = resource;//ListView子项布局的id
        mContext = context;
        relate_ccbts = relate_ccbt;
        doQueRenDaoHuo = new DoQueRenDaoHuo();
        doQueRenDaoKuan = new DoQueRenDaoKuan();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;//因为getView()返回的对象，adapter会自动赋值给ListView
        if (convertView == null) {
            //inflate() 第二个参数是ndroid.view.ViewGroup的对象，用于为此种方式加载的布局添加根元素。这里就是ListView
            //第三个参数是false说明前两个参数就只有它起作用了
            convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
            holder = new ViewHolder();
            holder.tvsmc = (TextView) convertView.findViewById(R.id.market_Associated_tv_changcimc);//场次名称
            holder.tvccbt = (TextView) convertView.findViewById(R.id.market_Associated_tv_changcibh);//场次编号
            holder.tvmaxmoney = (TextView) convertView.findViewById(R.id.market_Associated_tv_changcizgjj);//场次最高交纳保证金
            holder.tvselfmoney = (TextView) convertView.findViewById(R.id.market_Associated_tv_changciwdjj);//我的交纳保证金
            holder.tvButton = (TextView) convertView.findViewById(R.id.market_Associated_btn);//按钮
            convertView.setTag(holder);//将控件的ID对象起个名字为holder，存放到缓存里
        } else {
            holder = (ViewHolder) convertView.getTag();//取出holder，转换成ViewHolder类型
        }
        final WuZiBase wuZiBase = getItem(position);
        // The name and highest-price rows are filled but hidden on every bind, so no row shows
        // them.
        holder.tvsmc.setVisibility(View.GONE);
        holder.tvsmc.setText("场次名称:"+wuZiBase.sp_mc);
        holder.tvccbt.setText("场次编号:"+wuZiBase.sp_ccbt);
        holder.tvmaxmoney.setText("当前场次最高价:"+wuZiBase.changci_maxmoney);
        holder.tvmaxmoney.setVisibility(View.GONE);
        if (TextUtils.isEmpty(relate_ccbts)) {
            holder.tvselfmoney.setText("保证金金额:"+wuZiBase.jiaona_money + "元");
        } else {
            holder.tvselfmoney.setText("当前场次应交保证金:"+wuZiBase.jiaona_money + "元");
        }

        // The button is hidden on every bind, yet its listener is still reattached each time so
        // that it captures the item now shown.
        holder.tvButton.setVisibility(View.GONE);

        holder.tvButton.setOnClickListener(v -> {
            // Walks every tracked activity and finishes each one whose simple class name is
            // MarketDetailActivity, so the new detail screen does not stack on an older one.
            List<Activity> activityList = ActivityUtils.getActivityList();
            for (Activity activity1:activityList){
                String name = activity1.getClass().getSimpleName();
                if ("MarketDetailActivity".equals(name)) {
                    activity1.finish();
                }else if ("MarketDetailActivity".equals(name)){
                    activity1.finish();
                }
            }
            // The detail screen receives the item id under "data" and the related session number
            // under "relate_ccbt".
            Intent intent = new Intent(mContext,MarketDetailActivity.class);
            intent.putExtra("data",wuZiBase.id);
            intent.putExtra("relate_ccbt",relate_ccbts);
            mContext.startActivity(intent);
            ((MarketAssociatedActivity)mContext).finish();
        });



        return convertView;
    }

    //子项对象缓存类
    private class ViewHolder {
        TextView tvsmc;//场次名称
        TextView tvccbt;//场次编号
        TextView tvmaxmoney;//场次最高交纳保证金
        TextView tvselfmoney;//我的交纳保证金
        TextView tvButton;
    }
}

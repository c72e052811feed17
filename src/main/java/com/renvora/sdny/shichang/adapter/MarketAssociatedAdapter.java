/*
 * Lists the sessions associated with a market (关联场次) in an ArrayAdapter, each row showing the
 * session name, its number, its highest bid and the user's own highest bid. Pressing a row's
 * button closes open MarketDetailActivity screens and opens a new one for that session, carrying
 * relate_ccbt. It then finishes the hosting MarketAssociatedActivity.
 */
package com.renvora.sdny.shichang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

/**
 * 市场关联场次适配器
 */
public class MarketAssociatedAdapter extends ArrayAdapter<WuZiBase> {
    private final String TAG = this.getClass().getSimpleName();
    private int mResource;
    private Context mContext;
    /**
     * Passed unchanged, as the "relate_ccbt" extra, to every MarketDetailActivity opened from this
     * list.
     */
    private String relate_ccbts;

    public MarketAssociatedAdapter(Context context, int resource, List<WuZiBase> dataBases, String relate_ccbt) {
        super(context, resource, dataBases);
        mResource = resource;
        mContext = context;
        this.relate_ccbts = relate_ccbt;
        doQueRenDaoHuo = new DoQueRenDaoHuo();
        doQueRenDaoKuan = new DoQueRenDaoKuan();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        // The child views are looked up only when a row is inflated; recycled rows read them back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvsmc = convertView.findViewById(R.id.market_Associated_tv_changcimc);
            viewHolder.tvccbt = convertView.findViewById(R.id.market_Associated_tv_changcibh);
            viewHolder.tvmaxmoney = convertView.findViewById(R.id.market_Associated_tv_changcizgjj);
            viewHolder.tvselfmoney = convertView.findViewById(R.id.market_Associated_tv_changciwdjj);
            viewHolder.tvButton = convertView.findViewById(R.id.market_Associated_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final WuZiBase dataBase = getItem(position);
        // Labels are built by string concatenation, so a null field prints as "null".
        viewHolder.tvsmc.setText("场次名称" + ":" + dataBase.sp_mc);
        viewHolder.tvccbt.setText("场次编号" + ":" + dataBase.sp_ccbt);
        viewHolder.tvmaxmoney.setText("当前场次最高价" + ":" + (dataBase.changci_maxmoney));
        viewHolder.tvselfmoney.setText("我的最高价" + ":" + (dataBase.changci_selfmoney));
        viewHolder.tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every open activity whose simple class name is MarketDetailActivity is finished
                // before the new one starts, so the back stack holds no earlier detail screen.
                List<Activity> activities = ActivityUtils.getActivityList();
                for (Activity activity : activities) {
                    String className = activity.getClass().getSimpleName();
                    if (className.equals("com.renvora.sdny.shichang.ui.activity.MarketDetailActivity")) {
                        activity.finish();
                    }
                    if (className.equals("MarketDetailActivity")) {
                        activity.finish();
                    }
                }
                // The intent is started from mContext, which must be a MarketAssociatedActivity,
                // because the cast that follows throws ClassCastException for any other context.
                // Finishing that activity also removes the association list from the back stack.
                Intent intent = new Intent(mContext, MarketDetailActivity.class);
                intent.putExtra("data", dataBase.id);
                intent.putExtra("relate_ccbt", relate_ccbts);
                mContext.startActivity(intent);
                ((MarketAssociatedActivity) mContext).finish();
            }
        });
        return convertView;
    }

    /**
     * Holds one row's child views, so getView avoids repeated findViewById calls on recycled rows.
     */
    private class ViewHolder {
        TextView tvsmc;
        TextView tvccbt;
        TextView tvmaxmoney;
        TextView tvselfmoney;
        TextView tvButton;
    }

    private DoQueRenDaoHuo doQueRenDaoHuo;
    private DoQueRenDaoKuan doQueRenDaoKuan;
}

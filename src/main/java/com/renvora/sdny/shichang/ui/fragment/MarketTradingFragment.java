/*
 * Shows the market-trading menu and opens a different screen for each row, passing along the
 * merchant type stored under "shop_type" in the "dingyue" preferences. onCreateView only inflates
 * the layout. The rows are looked up and wired in onActivityCreated, because they are found
 * through the activity's view tree. Each time the page becomes visible, setUserVisibleHint reads
 * the stored type. If it differs from the cached shop_type, it toggles the margin-management row,
 * the liupai row and the shared button on IdleMarketActivity. Every click listener first needs a
 * non-empty logged-in user id and otherwise only shows a login toast.
 */
package com.renvora.sdny.shichang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SPUtils;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.ui.activity.AbandonedBidManagerActivity;
import com.renvora.sdny.shichang.ui.activity.BidManagementActivity;
import com.renvora.sdny.shichang.ui.activity.IdleMarketActivity;
import com.renvora.sdny.shichang.ui.activity.JiaoYiXiaoxi_Activity;
import com.renvora.sdny.shichang.ui.activity.JingJiaJiaoYiQuActivity;
import com.renvora.sdny.shichang.ui.activity.KanHuoShenQing_Activity;
import com.renvora.sdny.shichang.ui.activity.MarginManagementActivity;
import com.renvora.sdny.shichang.ui.activity.MarketOrderManagerActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.TextUtil;

/**
 * 市场交易
 */
public class MarketTradingFragment extends Fragment {
    /**
     * Menu rows filled by initView. All of them stay null until onActivityCreated runs, and
     * setUserVisibleHint detects that through baozhengjinguanli_r.
     */
    private LinearLayout orderManager,jingjiajiaoyi_r,jiaoyixiaoxi_r,kanhuoshenqing_r,baozhengjinguanli_r;
    private LinearLayout rlFeibiao; //废标
    private LinearLayout rlQibiao; //弃标
    private LinearLayout rlLiupai; //流派

    /**
     * Merchant type last applied to row visibility. It is compared with the stored value so rows
     * are toggled only when the type changes. It also decides the "data" extra sent by most rows.
     */
    private String shop_type="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container. The rows inside are later found through
        // getActivity(), not through this returned view.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_market_trading, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come before setListener, which dereferences every row it found.
        initView();
        setListener();
        // Clearing the cache makes the next visibility check see a difference, so a freshly
        // created view gets the stored type applied. If the stored type is itself empty, the check
        // sees no change and the layout's default visibility stays.
        shop_type=""; //视图为新建，需重新应用商户类型
        // A pager may deliver the visible hint before the rows exist, and the null check then
        // skips the update. The hint is replayed here once the rows are found.
        if (getUserVisibleHint()){
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // On becoming visible, the shared button's "编辑订阅" caption is put back to "发布" at text
            // size 16.
            if ("编辑订阅".equals(IdleMarketActivity.tvAdd.getText().toString())){
                IdleMarketActivity.tvAdd.setText("发布");
                IdleMarketActivity.tvAdd.setTextSize(16);
            }
            String shop_type2 = SPUtils.getInstance("dingyue").getString("shop_type","");
            // The cache is only written inside this check. A call made before the rows exist
            // therefore leaves it unchanged, and the update still happens on the replay.
            if (baozhengjinguanli_r != null && !shop_type2.equals(shop_type)){ //商户类型已变化
                shop_type=shop_type2;
                // Type "2" hides margin management and shows the liupai row and the shared button.
                // Any other value, including empty, does the reverse. Example: stored "2" with
                // cache "" makes liupai visible and hides margin management.
                if ("2".equals(shop_type2)){
                    baozhengjinguanli_r.setVisibility(View.GONE);
                    rlLiupai.setVisibility(View.VISIBLE);
                    IdleMarketActivity.tvAdd.setVisibility(View.VISIBLE);
                }else{
                    baozhengjinguanli_r.setVisibility(View.VISIBLE);
                    rlLiupai.setVisibility(View.GONE);
                    IdleMarketActivity.tvAdd.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initView() {
        orderManager = getActivity().findViewById(R.id.dingdanguanli_r);
        jingjiajiaoyi_r=getActivity().findViewById(R.id.jingjiajiaoyi_r);
        jiaoyixiaoxi_r=getActivity().findViewById(R.id.jiaoyixiaoxi_r);
        kanhuoshenqing_r=getActivity().findViewById(R.id.kanhuoshenqing_r);
        baozhengjinguanli_r=getActivity().findViewById(R.id.baozhengjinguanli_r);
        rlFeibiao=getActivity().findViewById(R.id.rl_feibiao);
        rlQibiao=getActivity().findViewById(R.id.rl_qibiao);
        rlLiupai=getActivity().findViewById(R.id.rl_liupai);
    }
    private void setListener(){
        // The four listeners that follow send "data" as "2" only when shop_type is "2", and as "1"
        // otherwise, including when it is still empty.
        jingjiajiaoyi_r.setOnClickListener(v-> {
            // An empty user id stops the click at a toast, so no screen opens without a logged-in
            // user.
            if ("".equals(Const.gz_userinfo.id)) {
                Tools.ShowToast("请登录后使用!");
                return;
            }
            Intent intent = new Intent(getActivity(), JingJiaJiaoYiQuActivity.class);
                if ("2".equals(shop_type)) {
                    intent.putExtra("data", "2");
                } else {
                    intent.putExtra("data", "1");
                }
            startActivity(intent);
        });
        jiaoyixiaoxi_r.setOnClickListener(v-> {
            if ("".equals(Const.gz_userinfo.id)) {
                Tools.ShowToast("请登录后使用!");
                return;
            }
            Intent intent = new Intent(getActivity(), JiaoYiXiaoxi_Activity.class);
            if ("2".equals(shop_type)) {
                intent.putExtra("data", "2");
            } else {
                intent.putExtra("data", "1");
            }
            startActivity(intent);
        });
        kanhuoshenqing_r.setOnClickListener(v-> {
            if ("".equals(Const.gz_userinfo.id)) {
                Tools.ShowToast("请登录后使用!");
                return;
            }
            Intent intent = new Intent(getActivity(), KanHuoShenQing_Activity.class);
            if ("2".equals(shop_type)) {
                intent.putExtra("data", "2");
            } else {
                intent.putExtra("data", "1");
            }
            startActivity(intent);
        });
        orderManager.setOnClickListener(v-> {
            if ("".equals(Const.gz_userinfo.id)) {
                Tools.ShowToast("请登录后使用!");
                return;
            }
            Intent intent = new Intent(getActivity(), MarketOrderManagerActivity.class);
            if ("2".equals(shop_type)) {
                intent.putExtra("data", "2");
            } else {
                intent.putExtra("data", "1");
            }
            startActivity(intent);
        });

        // Margin management gets no merchant-type extra. It can only be tapped while its row is
        // visible, which is when the type is not "2".
        baozhengjinguanli_r.setOnClickListener(v->{
            if (TextUtil.isEmpty(Const.gz_userinfo.id)) {
                Tools.ShowToast("请登录后使用!");
                return;
            }
            startActivity(new Intent(getActivity(), MarginManagementActivity.class));
        });

        //废标
        rlFeibiao.setOnClickListener(v->{
            if (TextUtil.isEmpty(Const.gz_userinfo.id)) {
                Tools.ShowToast("请登录后使用!");
                return;
            }
            Intent intent = new Intent(getActivity(), AbandonedBidManagerActivity.class);
            if ("2".equals(shop_type)) {
                intent.putExtra("data", "2");
            } else {
                intent.putExtra("data", "1");
            }
            // The feibiao and qibiao rows open the same screen. Only status_bid tells them apart:
            // false here, true in the qibiao listener.
            intent.putExtra("status_bid",false); //不是弃标
            startActivity(intent);
        });

        //弃标
        rlQibiao.setOnClickListener(v->{
            if (TextUtil.isEmpty(Const.gz_userinfo.id)) {
                Tools.ShowToast("请登录后使用!");
                return;
            }
            Intent intent = new Intent(getActivity(), AbandonedBidManagerActivity.class);
            if ("2".equals(shop_type)) {
                intent.putExtra("data", "2");
            } else {
                intent.putExtra("data", "1");
            }
            intent.putExtra("status_bid",true); //是弃标
            startActivity(intent);
        });

        //流派
        rlLiupai.setOnClickListener(v->{
            if (TextUtil.isEmpty(Const.gz_userinfo.id)) {
                Tools.ShowToast("请登录后使用!");
                return;
            }
            Intent intent = new Intent(getActivity(), BidManagementActivity.class);
            // The liupai row sends only liupai "3" and no merchant-type extra.
            intent.putExtra("liupai","3");  //只查询流派
            startActivity(intent);
        });
    }
}

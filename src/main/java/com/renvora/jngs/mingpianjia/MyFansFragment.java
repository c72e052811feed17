/*
 * Lists the signed-in user's fans in a pull-to-refresh list and lets the user share a card with
 * one of them. getCooperationData sends a getmyfensiData request for strCurrentPage;
 * PolicyTypeDataHandler adds the rows to arrPolicy, clearing it first when isRefresh is set, then
 * notifies the adapter. Pull-to-refresh restarts at page 1, and scrolling on loads the page the
 * list asks for. Tapping a fan sends ShareCard with the card id stored under SHARE_CARD_ID, and
 * shareHander reports the outcome.
 */
package com.renvora.jngs.mingpianjia;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.myfensi.My_fensi_Adapter;
import com.renvora.sdny.myfensi.getmyfensiData;
import com.renvora.sdny.myfensi.singleyonghudata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class MyFansFragment extends Fragment {

    /**
     * Sent as-is as policy_type on every list request.
     */
    private String policy_type = "";

    private PullToRefreshListView Policylist; // 粉丝列表显示区域
    private ArrayList<singleyonghudata> arrPolicy;
    private My_fensi_Adapter PolicyAdapter;
    /**
     * true means the next reply replaces the list instead of adding to it.
     */
    private boolean isRefresh; // 当前是否是刷新状态

    public String strCurrentPage = "1";    // 当前页面
    /**
     * Read from the login info once, when the fragment is constructed; also used to ignore taps on
     * the user's own row.
     */
    public String uid = Const.gz_userinfo.id;

    /**
     * 粉丝列表数据
     */
    private Handler PolicyTypeDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            ArrayList<singleyonghudata> ls = new ArrayList<singleyonghudata>();

            // On failure ls stays the empty list, so the list view is told 0 rows arrived and the
            // adapter keeps its old rows.
            if (msg.arg1 == 0) // 数据获取成功
            {
                // The list is cleared only when the reply arrives, so old rows stay visible while
                // a refresh loads.
                if (isRefresh)
                    arrPolicy.clear();
                ls = (ArrayList<singleyonghudata>) msg.obj;
                arrPolicy.addAll(ls);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }

            // 数据获取完成后，通知UI
            Policylist.dataComplate(ls.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };
    private Handler shareHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 is success; any other reply carries its error text in obj.
            if (msg.what == 1) {
                Tools.ShowToast("分享成功！");
                Intent intent = new Intent();
                intent.setAction("ACTION.REFRESH_CARD_DETAILS");
                Intent intent2 = new Intent();
                intent2.setAction("ACTION.REFRESH_CARD_HOLDER_CHANGGE");
                // The reply can arrive after the fragment is detached; then nothing is broadcast
                // and no screen is closed.
                if (getActivity() == null)
                    return;
                getActivity().sendBroadcast(intent);
                getActivity().sendBroadcast(intent2);
                getActivity().finish();
            } else {
                Tools.ShowToast((String) msg.obj);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_myfans, container, false);

        Policylist = (PullToRefreshListView) v.findViewById(R.id.myfans_data);
        if (Const.gz_userinfo.id.equals("")) {
            Tools.ShowToast("请登录后使用！");
            getActivity().finish();
        }
        PreparePullListView();

        // The first load is treated as a refresh of page 1, the starting value of strCurrentPage.
        isRefresh = true;
        getCooperationData();
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void PreparePullListView() {
        arrPolicy = new ArrayList<singleyonghudata>();
        PolicyAdapter = new My_fensi_Adapter(getActivity(), arrPolicy);
        Policylist.setAdapter(PolicyAdapter);

        // 设置监听
        Policylist.setOnGetNextPage(new OnGetNextPage() {

            @Override
            public boolean OnGetNextPage(int first, int page, int totalPage,
                                         int itemNumber) {
                isRefresh = false;
                // The page number comes from the list view; isRefresh false makes the reply
                // append.
                strCurrentPage = String.valueOf(page);
                getCooperationData();

                return false;
            }
        });

        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            public void onRefresh() {
                isRefresh = true;
                // Refresh restarts at page 1 and its reply replaces the list.
                strCurrentPage = "1";
                getCooperationData();
            }
        });
        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                singleyonghudata Info = new singleyonghudata();

                // 获取该项的用户数据
                Info = (singleyonghudata) view.getTag();

                // The row's tag holds its singleyonghudata. Header and footer rows and the user's
                // own row are ignored; any exception in this block is swallowed.
                try {
                    // 判断是否是header或者footer
                    if (Policylist.isHeaderOrFooter(view))
                        return;

                    if (Info.usr_id.equals(uid))
                        return;
                    ShareCard shareCard = new ShareCard();
                    shareCard.dataHandler = shareHander;
                    shareCard.to_userid = Info.usr_id;
                    // The card to share is read from MMKV under SHARE_CARD_ID; this fragment never
                    // writes that key.
                    shareCard.card_id = MMKVUtils.getString("SHARE_CARD_ID");
                    shareCard.RunDataAsync();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 获取粉丝列表数据
     */
    public void getCooperationData() {
        // Each call builds a fresh request from the current uid, policy_type and strCurrentPage;
        // whether its rows replace or extend the list depends on isRefresh when the reply is
        // handled.
        getmyfensiData getPolicy = new getmyfensiData();
        getPolicy.uid = uid;
        getPolicy.policy_type = policy_type;
        getPolicy.dataHandler = PolicyTypeDataHandler;
        getPolicy.currentPage = strCurrentPage;
        getPolicy.RunDataAsync();
    }


}

/*
 * Fragment listing the users the current user follows, loaded page by page through
 * getwodeguanzhuData into arrPolicy via PolicyTypeDataHandler. isRefresh and strCurrentPage are
 * shared state, set before each fetch to choose the page and whether the reply replaces or extends
 * the list. Long-pressing a row asks whether to unfollow; confirming sends GetQuXiaoGuanZhuUser,
 * and a successful reply reloads page one. Tapping a row shares the card id stored in MMKV under
 * "SHARE_CARD_ID" with that user; on success it sends two refresh broadcasts and closes the host
 * activity.
 */
package com.renvora.jngs.mingpianjia;

import android.app.Dialog;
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
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.myfensi.singleyonghudata;
import com.renvora.sdny.myguanzhuuser.getwodeguanzhuData;
import com.renvora.sdny.myguanzhuuser.wodeguanzhu_Adapter;
import com.renvora.sdny.shangquansousuo.GetQuXiaoGuanZhuUser;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class MyAttentionFragment extends Fragment {
    private PullToRefreshListView Policylist;
    private ArrayList<singleyonghudata> arrPolicy;
    private wodeguanzhu_Adapter PolicyAdapter;
    private String policy_type = "";
    public String strCurrentPage = "1";// 记录当前的页数
    /**
     * Read once from Const.gz_userinfo.id when the fragment object is created, then sent with
     * every list request.
     */
    public String uid = Const.gz_userinfo.id;

    /**
     * Id of the user picked by the last long press. getquxiaoguanzhuuser sends it, and the
     * unfollow handler removes it from Const.wodeguanzhu_yh.
     */
    private String gzuserid = "";
    private boolean isRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View vParent = inflater.inflate(R.layout.fragment_myattention, container, false);
        Policylist = vParent.findViewById(R.id.myattention_data);
        // An empty id means no one is logged in. The host activity is asked to finish, but the
        // list is still built and the first fetch still starts.
        if (Const.gz_userinfo.id.equals("")) {
            Tools.ShowToast("请登录后使用！");
            this.getActivity().finish();
        }
        PreparePullListView();
        isRefresh = true;
        getCooperationData();
        return vParent;
    }

    private void PreparePullListView() {
        arrPolicy = new ArrayList<singleyonghudata>();



        PolicyAdapter = new wodeguanzhu_Adapter(this.getActivity(),
                arrPolicy);
        Policylist.setAdapter(PolicyAdapter);
        Policylist.setOnGetNextPage(new OnGetNextPage() {
            public boolean OnGetNextPage(int nCurrentFirstItemIdx,
                                         int nVisibleItemCount, int nTotalItemCount, int pageSize) {
                isRefresh = false;// 表示不刷新
                // The page number is taken from the listener's second argument.
                strCurrentPage = String.valueOf(nVisibleItemCount);
                getCooperationData();
                return false;
            }

        });
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData();
            }
        });

        Policylist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                singleyonghudata data = new singleyonghudata();
                // The row's data is read from the row view's tag. The header/footer check runs
                // after the cast, so only real rows reach the dialog.
                data = (singleyonghudata) view.getTag();
                if (Policylist.isHeaderOrFooter(view)) return false;
                gzuserid = data.guanzhu_usrid;
                Mydialog_guanzhu("是否取消对" + data.usr_nicheng + "关注？", "是", "否");
                return true;
            }
        });

        //名片分享
        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                singleyonghudata data = new singleyonghudata();
                data = (singleyonghudata) view.getTag();
                try {

                    if (Policylist.isHeaderOrFooter(view)) return;
                    // Tapping your own entry does nothing.
                    if (data.guanzhu_usrid.equals(uid)) return;

                    ShareCard shareCard = new ShareCard();
                    shareCard.dataHandler = shareHander;
                    shareCard.to_userid = data.guanzhu_usrid;
                    // The card being shared is whichever id was last saved under "SHARE_CARD_ID".
                    shareCard.card_id = MMKVUtils.getString("SHARE_CARD_ID");
                    shareCard.RunDataAsync();
                } catch (Exception e) {
                }

            }
        });

    }

    private Handler guanzhuuserDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            singlefanhuidata result = new singlefanhuidata();
            // arg1 == 0 means the request finished. A negative result.id means the server refused,
            // and its msg is shown.
            if (msg.arg1 == 0) {
                result = (singlefanhuidata) msg.obj;
                if (result.id < 0)
                    Tools.ShowToast(result.msg);
                else {
                    Tools.ShowToast("成功取消！");
                    // On success the id is removed from Const.wodeguanzhu_yh and the list reloads
                    // from page one, so the unfollowed user disappears.
                    Const.wodeguanzhu_yh.remove(gzuserid);
                    isRefresh = true;
                    strCurrentPage = "1";
                    getCooperationData();
                }
            } else {
                Tools.ShowToast("取消失败!" + result.msg);
            }
        }
    };

    private Handler PolicyTypeDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleyonghudata> arr = new ArrayList<singleyonghudata>();
            // arg1 == 0 means success. In refresh mode the old rows are cleared before the new
            // page is added.
            if (msg.arg1 == 0) {
                if (isRefresh)
                    arrPolicy.clear();
                arr = (ArrayList<singleyonghudata>) msg.obj;
                arrPolicy.addAll(arr);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // The list view gets this page's row count, not the total. Example: a page of 10 gives
            // 10, and a failed fetch gives 0 because arr stays empty.
            Policylist.dataComplate(arr.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };

    public void getCooperationData() {
        // Each call builds a new request that carries the current strCurrentPage and the mode
        // already set in isRefresh.
        getwodeguanzhuData gcd = new getwodeguanzhuData();
        gcd.uid = uid;
        gcd.policy_type = policy_type;
        gcd.dataHandler = PolicyTypeDataHandler;
        gcd.currentPage = strCurrentPage;
        gcd.RunDataAsync();
    }

    public void getquxiaoguanzhuuser() {
        GetQuXiaoGuanZhuUser gquuser = new GetQuXiaoGuanZhuUser();
        gquuser.gzuserid = gzuserid;
        gquuser.dataHandler = guanzhuuserDataHandler;
        // The unfollow request always sends page "1".
        gquuser.currentPage = "1";
        gquuser.RunDataAsync();
    }

    /**
     * The left button ("是") confirms and sends the unfollow. The right button and the close button
     * only dismiss the dialog.
     */
    private void Mydialog_guanzhu(String message, String leftbtn, String rightbtn) {
        MyDialog dialog = new MyDialog(getActivity(), R.style.MyDialog, message, leftbtn,
                rightbtn, new MyDialog.DialogClickListener() {

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                getquxiaoguanzhuuser();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        }
        );
        dialog.show();
    }

    private Handler shareHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what == 1 means the share succeeded; otherwise obj holds the error message as a
            // String.
            if (msg.what == 1) {
                Tools.ShowToast("分享成功！");
                Intent intent = new Intent();
//                刷新名片夹中的名片
                intent.setAction("ACTION.REFRESH_CARD_HOLDER_CHANGGE");
//                刷新名片详情界面数据
                Intent intent2 = new Intent();
                intent2.setAction("ACTION.REFRESH_CARD_DETAILS");
                // The reply can arrive after the fragment has been detached. In that case
                // getActivity() is null, and no broadcast is sent and nothing is closed.
                if (getActivity() == null)
                    return;
                // The card-details refresh is sent first, then the card-holder refresh, and only
                // then is the host activity finished.
                getActivity().sendBroadcast(intent2);
                getActivity().sendBroadcast(intent);
                getActivity().finish();
            } else {
                Tools.ShowToast((String) msg.obj);
            }
        }
    };

}

/*
 * Lists a community's users page by page and lets a tag be assigned to one of them. Every load
 * goes through getCooperationData, which sends sq_id and strCurrentPage to a getshangquanfensiData
 * request. PolicyTypeDataHandler clears arrPolicy first only when isRefresh is set, so refreshes
 * restart at page 1 while paging appends. A result for request 111 stores tag_name and asks for
 * confirmation. Confirming sends setshenhejieguodatas with the rzid given through setrzid, and its
 * handler broadcasts the refresh action that this activity's own receiver answers by reloading
 * page 1.
 */
package com.renvora.jngs.yonghuguanli;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvora.jngs.renzhengbiaoqian.singlekefutagsdata;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.yonghurenzheng.setshenhejieguodatas;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.myfensi.singleyonghudata;
import com.renvora.sdny.shangquanxiangqing.getshangquanfensiData;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Yonghuguanli_list_Activity extends AbstractCwdtActivity_toolbar {

    private ArrayList<singleyonghudata> arrPolicy;
    private PullToRefreshListView Policylist;
    private yonghuguanli_Adapter PolicyAdapter ;
    private boolean isRefresh;

    private String policy_type = "";
    public String strCurrentPage = "1";
    public String sq_id = "";
    public String tag_name = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.yonghuguanli_activity);

        PrepareComponents();

        SetAppTitle("用户管理");

        // Registered here and unregistered in onDestroy; the pair must stay balanced, as
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        registerBoradcastReceiver();
        String sqid = getIntent().getStringExtra("sq_id");
        // sq_id keeps its "" default when the starting intent carries no "sq_id" extra.
        if (sqid!=null)this.sq_id = sqid;
        PreparePullListView();
        getCooperationData();
    }

    public void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_SHUAXINYONGHUGUANLI");
        ReceiverUtils.registerReceiverCompat(this,BoradcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(BoradcastReceiver);
        super.onDestroy();
    }

    private final BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (action.equals("BROADCAST_SHUAXINYONGHUGUANLI")) {

                // Same effect as pull-to-refresh: page 1 with isRefresh set, so the handler
                // replaces the list instead of appending.
                isRefresh =true;
                strCurrentPage = "1";
                getCooperationData();

            }

        }
    };

    private void PreparePullListView() {
        arrPolicy = new ArrayList<singleyonghudata>();
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);

        Policylist.setAdapter(PolicyAdapter = new yonghuguanli_Adapter(this, arrPolicy,this));
        Policylist.setOnGetNextPage((total_page, current_page, next_page, total_count) -> {

            // isRefresh is cleared so the returned rows are appended, and strCurrentPage takes the
            // callback's current_page as given.
            isRefresh =false;
            strCurrentPage = String.valueOf(current_page);
            getCooperationData();
            return false;
        });

        Policylist.setOnRefreshListener(() -> {

            isRefresh =true;
            strCurrentPage = "1";
            getCooperationData();

        });

        Policylist.setOnItemClickListener((parent, view, position, id) -> {
            singleyonghudata tempdata = new singleyonghudata();
            tempdata = (singleyonghudata) view.getTag();
            try {
                Policylist.isHeaderOrFooter(view);
            } catch (Exception e) {

            }
        });
    }

    public void getCooperationData()
    {
        getshangquanfensiData getdata = new getshangquanfensiData();
        getdata.sqid = sq_id;
        getdata.dataHandler = PolicyTypeDataHandler;
        getdata.currentPage = strCurrentPage;
        getdata.RunDataAsync();
    }

    private Handler PolicyTypeDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleyonghudata> arrPolicyB = new ArrayList<singleyonghudata>();
            if (msg.arg1 == 0) {
                // With isRefresh false the new rows are appended; on an error reply arrPolicy is
                // left unchanged.
                if ( isRefresh )
                    arrPolicy.clear();
                arrPolicyB=(ArrayList<singleyonghudata>) msg.obj;
                arrPolicy.addAll(arrPolicyB);
            }
            else
            {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // The first argument is only this response's row count, 0 when the request failed,
            // since arrPolicyB then stays empty.
            Policylist.dataComplate(arrPolicyB.size(),0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only this request code is handled; its result must carry a Serializable
            // singlekefutagsdata under "renzhengdatas".
            case 111:

                if (data == null)
                    return;

               Bundle extra = data.getExtras();

                if (extra != null) {
                    singlekefutagsdata kefutagsdata = (singlekefutagsdata) extra.getSerializable("renzhengdatas");
                   // Held in a field because the confirm click runs later and setshenhejieguo
                   // reads the tag from here.
                   tag_name = kefutagsdata.tag_name;
                   Mydialog_guanzhu("确定变更为'"+kefutagsdata.tag_name+"'标签？","确定","取消");
                }

                break;

            default:

                break;
        }
    }

    String rzid = "";
    /**
     * rzid is set only through this setter and read when the dialog's left button is pressed;
     * until then it is "".
     */
    public void setrzid(String rzid) {
        this.rzid = rzid;
    }

    /**
     * The parameter shadows the field; the dialog passes the field value. The tag sent is tag_name
     * from the last picked result, with rz_status fixed at "1".
     */
    public void setshenhejieguo(String rzid)
    {
        setshenhejieguodatas pdata = new setshenhejieguodatas();
        pdata.dataHandler =  shenheHandler;
        pdata.rzid =  rzid;
        pdata.usr_tag =  tag_name;
        pdata.rz_status =  "1";
        pdata.RunDataAsync();
    }

    private Handler shenheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                Tools.ShowToast("变更成功");
            }
            else
            {
                Tools.ShowToast("变更失败");
            }
            // Sent on success and failure alike, so the list always reloads page 1 after a change
            // attempt.
            Tools.SendBroadCast(Yonghuguanli_list_Activity.this,"BROADCAST_SHUAXINYONGHUGUANLI");

        }
    };

    /**
     * The left button (labelled "确定" by onActivityResult) performs the change, while the right and
     * close buttons only dismiss.
     */
    private void Mydialog_guanzhu(String info,String lbtn,String rbtn)
    {
        MyDialog.DialogClickListener click_guanzhu = new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                setshenhejieguo(rzid);
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        };
        MyDialog dialog = new MyDialog(Yonghuguanli_list_Activity.this, R.style.MyDialog,info,lbtn,rbtn, click_guanzhu);
        dialog.show();
    }
}

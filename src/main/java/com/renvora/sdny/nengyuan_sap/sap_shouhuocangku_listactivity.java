/*
 * Lets the user pick a receiving warehouse from a paged pull-to-refresh list and hands the choice
 * back to the calling screen. Loading page 1, pulling to refresh and paging on all end in
 * getcangkulistData. Each of them first sets strCurrentPage and isRefresh, which
 * PolicyTypeDataHandler reads when the asynchronous result arrives. The adapter holds the same
 * cangkudatas list the handler changes, so new rows show once notifyDataSetChanged is called.
 * Tapping a row returns it as RESULT_OK under "cangkudata" and closes the screen.
 */
package com.renvora.sdny.nengyuan_sap;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.activity.MyDialog_sapshouhuo;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class sap_shouhuocangku_listactivity extends AbstractCwdtActivity_toolbar {

    private PullToRefreshListView cangkulist;
    private ArrayList<singleshouhuocangkudata> cangkudatas = new ArrayList<>();
    /**
     * Sent as text with every request. It is reset to "1" on pull-to-refresh and set from the list
     * view when paging on.
     */
    private String strCurrentPage = "1";

    private sap_shouhuocangkulist_Adapter cangkulistadapter;
// 刷新标志位
    private boolean isRefresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_shouhuocangku);
        PrepareComponents();


        SetAppTitle("选择收货仓库");
        PreparePullListView();
        getcangkulistData();
    }

    private void PreparePullListView() {
        cangkulist = (PullToRefreshListView) this.findViewById(R.id.cangkulist);

        cangkulistadapter= new sap_shouhuocangkulist_Adapter(this, cangkudatas);
        cangkulist.setAdapter(cangkulistadapter);
        cangkulist.setOnGetNextPage(new OnGetNextPage() {

            @Override
            public boolean OnGetNextPage(int intPageSize, int intCurrentPage, int totalpages, int pagenum) {
                // 获取数据
                isRefresh = false;
                // The page number comes from the list view's own paging count.
                strCurrentPage = String.valueOf(intCurrentPage);
                getcangkulistData();
                return false;
            }

        });

        cangkulist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 下拉刷新列表
                isRefresh = true;
                strCurrentPage = "1";
                getcangkulistData();

            }
        });

        cangkulist.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                singleshouhuocangkudata cangku_info=new singleshouhuocangkudata();
                // The row data is the tag that sap_shouhuocangkulist_Adapter.getView sets on each
                // row view.
                cangku_info=(singleshouhuocangkudata)view.getTag();
                try{
                    // Header and footer views are not rows of the adapter, so a tap on them
                    // returns nothing and leaves the screen open.
                    if (cangkulist.isHeaderOrFooter(view)) {
                        return;
                    }
                    Intent intent = new Intent();
                    Bundle myBundle=new Bundle();
                    myBundle.putSerializable("cangkudata",cangku_info);
                    intent.putExtras(myBundle);
                    //如果某个原因需要在某个activity销毁时再传递下值，就用startActivityForresult(intent,int),同时在
                    //需要设置值的activity里面设置setResult（RESULT_OK,intent）.接着本页面加上protected void
                    // onActivityResult(int requestCode, int resultCode, Intent data)来接收数据.
                    setResult(RESULT_OK,intent);
                    finish();

                }catch (Exception ex){
                }


            }
        });



    }


    /**
     * Both buttons only dismiss the dialog. The comment text passed to the left button is not
     * used.
     */
    private void Mydialog_shouhuo(String title, String content, String btn_right, String btn_left){

        new MyDialog_sapshouhuo(this, title, content, btn_right, btn_left,  new MyDialog_sapshouhuo.DialogClickListener(){
            @Override
            public void onLeftBtnClick(Dialog dialog, String comment) {

                dialog.dismiss();
            }
            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

//下载仓库列表
    private Handler PolicyTypeDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            ArrayList<Object> recarray = new ArrayList<Object>();// 接收参数
            if (msg.arg1 == 0) {//成功
                // A refresh clears the list before adding page 1, so rows are replaced rather than
                // duplicated. A page-on request appends to what is already shown.
                if (isRefresh == true) {
                    // 如果是下拉刷新清除现有数据
                    cangkudatas.clear();
                }
                recarray = (ArrayList<Object>) msg.obj;
                cangkudatas.addAll((ArrayList<singleshouhuocangkudata>) msg.obj);
            } else if (msg.arg1 == 2) {
                cangkudatas.clear();
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // recarray stays empty unless arg1 was 0, so the list view is told 0 rows arrived on
            // failure or arg1 2. A success with 20 rows reports 20.
            cangkulist.dataComplate(recarray.size(), 0);
            cangkulistadapter.notifyDataSetChanged();



        }
    };

    public void getcangkulistData() {
        getsapshouhuocangkuData getpolicytypeData = new getsapshouhuocangkuData();
        // Always sends is_sapstore as "1" with the page number.
        getpolicytypeData.is_sapstore="1";
        getpolicytypeData.dataHandler = PolicyTypeDataHandler;
        getpolicytypeData.currentPage = strCurrentPage;

        getpolicytypeData.RunDataAsync();
    }


}

/*
 * Pick-a-warehouse screen for automatic goods receipt. It is started with a DaoHuoDanBase under
 * "data", loads warehouses page by page for that document's vbeln, and shows them in a
 * pull-to-refresh list. Loading runs off the UI thread through GetZidongshouhuo_cangkuData and
 * comes back through PolicyTypeDataHandler, which appends or replaces rows in the list shared with
 * the adapter. Tapping a row ends the screen with RESULT_OK and returns both the chosen warehouse
 * and the original document to the caller.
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
import com.renvora.sdny.nengyuan_ec.DaoHuoDanBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class sap_zidongshouhuo_cangku_listactivity  extends AbstractCwdtActivity_toolbar {
    private PullToRefreshListView cangkulist; //数据列表
    private sap_zidongshouhuo_cangkulist_Adapter cangkulistadapter; //适配器
    /**
     * Backing list shared by reference with the adapter; the handler mutates it in place and then
     * notifies the adapter.
     */
    private ArrayList<singlezidongshouhuo_cangkudata> cangkudatas = new ArrayList<singlezidongshouhuo_cangkudata>();

    /**
     * Page number sent with the next request; reset to "1" on pull-to-refresh and set from the
     * list view when it asks for more.
     */
    private String strCurrentPage = "1"; //当前页数
    /**
     * Tells the handler whether the next reply replaces the rows (true) or is appended (false).
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_zidongshouhuo_cangku);
        PrepareComponents();
        SetAppTitle("选择收货仓库");
        PreparePullListView();
        // Without the "data" extra nothing is loaded, and vbelndata keeps its empty default.
        if(getIntent().getSerializableExtra("data")!=null){
            vbelndata=(DaoHuoDanBase) getIntent().getSerializableExtra("data");
            getcangkulistData();
        }
    }
    /**
     * Document being received; its vbeln filters the warehouse query and the whole object is
     * passed back on selection.
     */
    private DaoHuoDanBase vbelndata=new DaoHuoDanBase();
    private void PreparePullListView(){
        cangkulist= (PullToRefreshListView) findViewById(R.id.cangkulist);
        cangkulistadapter = new sap_zidongshouhuo_cangkulist_Adapter(this,cangkudatas);
        cangkulist.setAdapter(cangkulistadapter);
        cangkulist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int firstIndex, int currentPage, int displayNum, int dataCount) {
                // Next page must append, so the refresh flag is cleared before the request.
                isRefresh=false;
                strCurrentPage = String.valueOf(currentPage);
                getcangkulistData();
                // Returning false leaves the load to the asynchronous request; completion is
                // reported later through dataComplate in the handler.
                return false;
            }
        });
        cangkulist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh=true;
                strCurrentPage = "1";
                getcangkulistData();
            }
        });
        cangkulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    // The adapter stores each row's data object as the view tag, so the tapped
                    // warehouse is read back from the view rather than from the position.
                    singlezidongshouhuo_cangkudata cangkudata =(singlezidongshouhuo_cangkudata) view.getTag();
                    // Header and footer rows of the pull-to-refresh list carry no row data, so
                    // taps on them do nothing.
                    if (cangkulist.isHeaderOrFooter(view))
                        return;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cangkudata",cangkudata);
                    bundle.putSerializable("vbelndata",vbelndata);
                    intent.putExtras(bundle);
                    // 设置返回数据
                    setResult(RESULT_OK, intent);
                    // 关闭掉这个Activity
                    finish();
                }catch (Exception e){}
            }
        });
    }
    /**
     * Shows a two-button dialog in which both buttons only dismiss it; the left button's input
     * string is not used.
     */
    private void Mydialog_shouhuo(String title, String conent, String leftbtntext, String rightbtntext){
        MyDialog_sapshouhuo dialog_shouhuo=new MyDialog_sapshouhuo(sap_zidongshouhuo_cangku_listactivity.this,title,  conent,leftbtntext,rightbtntext, new MyDialog_sapshouhuo.DialogClickListener()  {
            @Override
            public void onLeftBtnClick(Dialog dialog, String inputStr) {
                dialog.dismiss();
            }
            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog_shouhuo.show();
    }

    private Handler PolicyTypeDataHandler= new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            ArrayList<singlezidongshouhuo_cangkudata> data= new ArrayList<singlezidongshouhuo_cangkudata>();
            // arg1 is the result code: 0 carries a page of rows in obj, 2 empties the list,
            // anything else is treated as a failed fetch.
            if(msg.arg1==0) {
                if(isRefresh){
                    cangkudatas.clear();
                }
                // Only in the success case is data replaced by the reply, so in every other case
                // data.size() below is 0.
                data= (ArrayList<singlezidongshouhuo_cangkudata>) msg.obj;
                cangkudatas.addAll(data);

            }else if(msg.arg1==2){
                cangkudatas.clear();
            }else
            {
                Tools.ShowToast( "数据获取不成功，请确认网络是否已经连接");
            }
            // Reports how many rows this reply added so the list view can update its paging state;
            // for example a failed fetch reports 0.
            cangkulist.dataComplate(data.size(), 0);
            cangkulistadapter.notifyDataSetChanged();
        }

    };

    /**
     * Starts one asynchronous fetch using the current page and vbeln; the reply arrives on
     * PolicyTypeDataHandler, which must be attached before RunDataAsync is called.
     */
    public void getcangkulistData(){
        GetZidongshouhuo_cangkuData getZidongshouhuo_cangkuData= new GetZidongshouhuo_cangkuData();
        getZidongshouhuo_cangkuData.dataHandler=PolicyTypeDataHandler;
        getZidongshouhuo_cangkuData.currentPage = strCurrentPage;
        getZidongshouhuo_cangkuData.vbeln=vbelndata.vbeln;
        getZidongshouhuo_cangkuData.RunDataAsync();
    }
}

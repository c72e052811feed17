/*
 * Shows a paged, searchable list of delivery statistics records in a pull-to-refresh list. Typing
 * in the search box, pulling to refresh and the list asking for its next page each set the page
 * number and the refresh flag, then call gettongjiliebiao. That method sends an async request
 * carrying the page, the keyword and the statistics object from the launching intent. Each reply
 * is routed to ShouhuolishiHandler, which clears the shared tongjidatas list on a refresh or
 * appends to it otherwise, then reports the row count to the list and redraws the adapter.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class sap_daohuotongjilist_activity extends AbstractCwdtActivity_toolbar {

    private sap_daohuotongjilist_Adapter daohuotongjiAdapter;
    private PullToRefreshListView daohuotongjilist;
    /**
     * The adapter is built on this exact list instance, so replies clear and refill it in place
     * rather than assigning a new list.
     */
    private ArrayList<singledaohuotongjidata> tongjidatas = new ArrayList<>();
    /**
     * Page number kept as a string; "1" always goes together with isRefresh set to true.
     */
    public String strCurrentPage = "1";
    private EditText guanjianzi;
    /**
     * Search keyword sent with every request; it stays empty until the user types.
     */
    private String content = "";
    /**
     * True makes the matching reply replace the list; false makes it append.
     */
    private boolean isRefresh;
    /**
     * Default used when the intent carries no statistics object; in that case nothing is requested
     * at creation, and loading starts only on search, refresh or paging.
     */
    private singlejs_tongjidata tongjidata = new singlejs_tongjidata();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_daohuotongjilist);
        PrepareComponents();
        SetAppTitle("统计列表");
        // Must run before the intent check below, because the reply to gettongjiliebiao uses the
        // list view and adapter created here.
        PreparePullListView();
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("tongjidata") != null){
            //获取详细数据
            tongjidata = (singlejs_tongjidata)getIntent().getExtras().getSerializable("tongjidata");
            isRefresh = true;
            strCurrentPage="1";
            gettongjiliebiao();
            SetAppTitle(tongjidata.stepname+"订单列表");
        }
    }

    private void PreparePullListView() {
        //搜索框
        guanjianzi = (EditText_Del)findViewById(R.id.guanjianzi);
        guanjianzi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //内容改变开始搜索
                content = guanjianzi.getText().toString();
                isRefresh = true;
                strCurrentPage="1";
                gettongjiliebiao();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        daohuotongjilist = (PullToRefreshListView) findViewById(R.id.shouhuolishilist);
        daohuotongjiAdapter = new sap_daohuotongjilist_Adapter(this, tongjidatas);
        daohuotongjilist.setAdapter(daohuotongjiAdapter);
        daohuotongjilist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int pageCount, int pageIndex, int dataSize, int maxValue) {
                isRefresh = false;
                // The page index supplied by the list view becomes the requested page, and
                // isRefresh is false, so its rows are appended.
                strCurrentPage= String.valueOf(pageIndex);
                gettongjiliebiao();
                return false;
            }
        });
        daohuotongjilist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage="1";
                gettongjiliebiao();
            }
        });
        daohuotongjilist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int pos, long id) {

                singledaohuotongjidata thisData = new singledaohuotongjidata();
                thisData=(singledaohuotongjidata)view.getTag();
                // Header and footer views are not data rows, so the handler returns for them, and
                // it treats an exception from the check the same way.
                try {
                    //如果是header或者footer 这直接退出
                    if (daohuotongjilist.isHeaderOrFooter(view)) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            }
        });
    }
    /**
     * Each call sends a new async request whose reply goes to ShouhuolishiHandler. isRefresh is
     * captured when the request is sent, so callers must set it before calling.
     */
    public void gettongjiliebiao(){
        getsapdaohuotingjiData getdaohuotongjiData = new getsapdaohuotingjiData();
        // Captures the mode at send time. Example: a search sets true and a page request then sets
        // false before the search reply lands; the restored true still makes the search reply
        // clear the list.
        final boolean refresh = isRefresh;
        getdaohuotongjiData.dataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // ShouhuolishiHandler reads the field, so it is set back to this request's mode
                // before delegating.
                isRefresh = refresh;
                ShouhuolishiHandler.handleMessage(msg);
            }
        };
        getdaohuotongjiData.currentPage = strCurrentPage;
        getdaohuotongjiData.tongjidata= tongjidata;
        getdaohuotongjiData.content = content;
        getdaohuotongjiData.RunDataAsync();
    }

    private Handler ShouhuolishiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singledaohuotongjidata> returnedData = new ArrayList<singledaohuotongjidata>();
            // arg1 0 means success, with msg.obj holding the rows; any other value shows a toast
            // and leaves the list unchanged.
            if(msg.arg1 ==0){
                if (isRefresh){
                    tongjidatas.clear();
                }
                returnedData = (ArrayList<singledaohuotongjidata>) msg.obj;
                tongjidatas.addAll(returnedData);
            }else{
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // On failure returnedData is still the empty list, so the list view is given 0 rows.
            daohuotongjilist.dataComplate(returnedData.size(), 0);
            daohuotongjiAdapter.notifyDataSetChanged();
        }
    };

}

/*
 * Lists arrival notices that match a keyword sent as ebeln, with pull-to-refresh, next-page
 * loading and a search box whose every text change restarts the search at page 1. An optional
 * intent extra "xunjiadata" fills in the keyword before the first load. Each request gets its own
 * handler that carries a sequence number and the refresh mode in effect when the request was made.
 * Replies to requests older than the latest refresh are dropped, and the rest are passed to
 * ShouhuolishiHandler, which clears or appends rows in the list the adapter shares. Tapping a row
 * opens the detail screen with that row's item.
 */
package com.renvora.sdny.sapshouhuo_shouhuolishi;

import android.content.Intent;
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
import com.renvora.sdny.nengyuan_ec.sap_daohuotongzhixiangqing_activity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class sap_daohuolishi_danhao_activity extends AbstractCwdtActivity_toolbar {

    private PullToRefreshListView shouhuolishilist;
    private EditText guanjianzi;
    private ArrayList<singlesapdaohuolishi_danhaodata> lishidatas = new ArrayList<singlesapdaohuolishi_danhaodata>();
    public String strCurrentPage="1";
    /**
     * content is the search keyword sent as ebeln. isdeail is sent unchanged as "0".
     */
    private String  content="",isdeail="0";

    private sap_duohuolishi_danhao_Adapter shouhuolishiAdapter;
    private boolean isRefresh;
    // 请求序号，以及最近一次刷新请求的序号
    private int requestSeq;
    private int refreshSeq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_daohuolishi_danhao_activity);
        this.PrepareComponents();
        this.SetAppTitle("到货通知");
        this.PreparePullListView();
        // All three branches load data, but only the "xunjiadata" branch sets a keyword first.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getSerializable("xunjiadata") != null) {
                singlesapdaohuolishi_danhaodata danhaodata = new singlesapdaohuolishi_danhaodata();
                danhaodata = (singlesapdaohuolishi_danhaodata) getIntent().getExtras().getSerializable("xunjiadata");
                content = danhaodata.ebeln;
                isRefresh = true;
                strCurrentPage = "1";
                // setText fires the text watcher, which already issues a page-1 refresh; the call
                // below then issues a second refresh. That raises refreshSeq, so the guard drops
                // the first reply.
                guanjianzi.setText(content);
                this.getShouhuolishi_danhaoData(); //获取数据
            } else {
                this.getShouhuolishi_danhaoData(); //获取数据
            }
        }else{
            this.getShouhuolishi_danhaoData(); //获取数据
        }

    }


    private void PreparePullListView(){
        // The view is an EditText_Del but is only used through the EditText type.
        this.guanjianzi=(EditText_Del)findViewById(R.id.guanjianzi);
        guanjianzi.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Each edit starts a new refresh. Example: typing two characters issues requests 1
                // and 2 and sets refreshSeq to 2, so a late reply to request 1 is ignored.
                content = guanjianzi.getText().toString();
                isRefresh = true;
                strCurrentPage = "1";
                getShouhuolishi_danhaoData();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        this.shouhuolishilist = (PullToRefreshListView)this.findViewById(R.id.shouhuolishilist);

        this.shouhuolishiAdapter = new sap_duohuolishi_danhao_Adapter(this,lishidatas);
        this.shouhuolishilist.setAdapter(this.shouhuolishiAdapter);
        this.shouhuolishilist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int firstVisibleItem, int nextPage, int pageSize, int totalItemCount) {
                // nextPage becomes the requested page. The keyword in content is kept, so later pages
                // follow the current search.
                isRefresh = false;
                strCurrentPage = String.valueOf(nextPage);
                getShouhuolishi_danhaoData();  //加载下一页数据
                return false;
            }
        });
        this.shouhuolishilist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getShouhuolishi_danhaoData();
            }
        });

        this.shouhuolishilist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int arg2,
                                    long arg3) {
                singlesapdaohuolishi_danhaodata data = new singlesapdaohuolishi_danhaodata();
                data  = (singlesapdaohuolishi_danhaodata) v.getTag();
                try{
                    if (shouhuolishilist.isHeaderOrFooter(v)) {
                        return;
                    }
                // The item comes from the row tag set by the adapter and is passed as
                // "dingdandata"; header and footer views return before this point.
                Intent intent = new Intent(sap_daohuolishi_danhao_activity.this, sap_daohuotongzhixiangqing_activity.class);
                intent.putExtra("dingdandata", data);
                startActivity(intent);
                }catch (Exception e){;}

            }
        });
    }


    /**
     * Builds a request whose reply goes through a per-request handler; the sequence check and the
     * restoring of isRefresh both happen there before the rows are applied.
     */
    public void getShouhuolishi_danhaoData(){
        getsapdaohuolishi_danhaoData getsapshouhuolishiData = new getsapdaohuolishi_danhaoData();
        // Increments once per call; refresh calls also record their number in refreshSeq.
        final int seq = ++requestSeq;
        // Captured now because the isRefresh field may change before the reply arrives.
        final boolean refresh = isRefresh;
        if (refresh) {
            refreshSeq = seq;
        }
        getsapshouhuolishiData.dataHandler = new Handler() {
            public void handleMessage(Message msg) {
                // 早于最近一次刷新请求的回复不再处理
                if (seq < refreshSeq) {
                    return;
                }
                // The shared handler reads the isRefresh field, so it is set back to this
                // request's own mode before delegating.
                isRefresh = refresh;
                ShouhuolishiHandler.handleMessage(msg);
            }
        };
        getsapshouhuolishiData.currentPage = strCurrentPage;
        getsapshouhuolishiData.ebeln = content;
        getsapshouhuolishiData.isdeail=isdeail;
        getsapshouhuolishiData.RunDataAsync();
    }


    private Handler ShouhuolishiHandler = new Handler(){
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            ArrayList<singlesapdaohuolishi_danhaodata> templist = new ArrayList<singlesapdaohuolishi_danhaodata>();
            // arg1 of 0 means success with msg.obj holding the page's rows; on failure templist
            // stays empty, so dataComplate receives 0.
            if(msg.arg1 == 0){
                if(isRefresh){
                    lishidatas.clear();
                }
                templist = (ArrayList<singlesapdaohuolishi_danhaodata>)msg.obj;
                lishidatas.addAll(templist);
            }else{
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            shouhuolishilist.dataComplate(templist.size(),0);
            shouhuolishiAdapter.notifyDataSetChanged();
        }
    };
}

/*
 * Shows paged receiving history in a pull-to-refresh list, filtered by a keyword box and an
 * optional date range. Every request goes through getShouhuolishi_danhaoData. It snapshots the
 * page, filters and isRefresh, gives the request a number, and wraps the reply so
 * ShouhuolishiHandler either replaces or extends lishidatas, the list the adapter shows.
 * Keystrokes, pull-down, clearing the date filter and the date picker's result all start
 * refreshes. Reaching the list end asks for the next page in append mode. Callers set isRefresh,
 * and usually strCurrentPage, before calling the request method.
 */
package com.renvora.sdny.sapshouhuo_shouhuolishi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.dingdanhaoruku.sap_dingdanhaolishi_time_activity;
import com.renvora.sdny.selecttime.SelectDataActivity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class sap_shouhuolishi_danhao_activity extends AbstractCwdtActivity_toolbar {

    private ArrayList<singlesapshouhuolishi_danhaodata> lishidatas = new ArrayList<>();
    /**
     * Copied into each request as currentPage; refreshes reset it to "1" and the next-page
     * listener sets it from the list's page number.
     */
    public String strCurrentPage = "1";// 当前页,请求第一页数据
    /**
     * Decides whether a reply replaces (true) or appends to (false) lishidatas. It is taken when
     * the request is sent, so it must be set before each request.
     */
    private boolean isRefresh;// 初始为false
    // 请求序号，以及最近一次刷新请求的序号
    private int requestSeq;
    /**
     * Example: refresh #3 is sent while page request #2 is in flight; the reply to #2 is dropped
     * because 2 < 3, while a later page request #4 is handled.
     */
    private int refreshSeq;
    private PullToRefreshListView shouhuolishilist;
    private sap_shouhuolishi_danhao_Adapter shouhuolishiAdapter;

    /*数据信息*/
    private EditText guanjianzi;
    /**
     * The keyword typed in the box, sent to the server in the vbeln field.
     */
    private String content="";
    /**
     * An empty datetype means no date filter, and it also decides the filter button's label.
     */
    private String datetype="";
    private String startdate="";
    private String enddate="";
    private String selectdate="";
    //消息载体对象
    private Handler ShouhuolishiHandler = new Handler() {
        // Runs on the main thread for every reply that passes the sequence check; on failure
        // result stays empty, so the list keeps its rows and is told that zero rows arrived.
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            ArrayList<singlesapshouhuolishi_danhaodata> result = new ArrayList<>();
            // 0代表数据请求成功
            if (msg.arg1 == 0) {
                // 如果是刷新请求，那么封装数据的list要先清空
                if (isRefresh) {
                    lishidatas.clear();
                }
                // The reply object is cast unchecked to the record list type.
                result = (ArrayList<singlesapshouhuolishi_danhaodata>) msg.obj;
                lishidatas.addAll(result);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // Reports the number of rows received to the list view, on success and failure alike.
            shouhuolishilist.dataComplate(result.size(), 0);
            shouhuolishiAdapter.notifyDataSetChanged();
            // The label shows whether a date filter is active: "筛选" with none, "全部" once one is
            // set, so the next click clears it.
            if(TextUtils.isEmpty(datetype)){
                right_btn.setText("筛选");
            }else{
                right_btn.setText("全部");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_shouhuolishi_danhao_activity);
        // PrepareComponents runs before the list setup and before right_btn is used below.
        PrepareComponents();
        SetAppTitle("到货历史");
        PreparePullListView();

        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("筛选");
        right_btn.setVisibility(View.GONE);
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //"全部"时清除日期筛选，否则打开日期选择界面
                if("全部".equals(right_btn.getText().toString())){
                    // Only datetype is cleared; startdate, enddate and selectdate keep their old
                    // values but are sent alongside the empty datetype.
                    datetype="";
                    isRefresh = true;
                    strCurrentPage = "1";// 当前页,请求第一页数据
                    shouhuolishilist.clickRefresh();
                    getShouhuolishi_danhaoData();
                }else{
                    Intent intent=new Intent(sap_shouhuolishi_danhao_activity.this, SelectDataActivity.class);
                    // Request code 1024 is the one onActivityResult checks for.
                    startActivityForResult(intent,1024);
                }
            }
        });

        // Filling the keyword box fires its TextWatcher, which itself sends a page-1 refresh with
        // this text.
        if(getIntent().getStringExtra("vbeln")!=null){
            guanjianzi.setText(getIntent().getStringExtra("vbeln"));
            isRefresh = true;
            strCurrentPage = "1";// 当前页,请求第一页数据
            getShouhuolishi_danhaoData();
        }

        // A request is sent on every start with the filters as they stand; unless the block above
        // set isRefresh, it is still false, so page 1 is appended to the empty list.
        getShouhuolishi_danhaoData();
    }

    //组件准备
    private void PreparePullListView() {
        //关键字编辑框预处理
        guanjianzi=(EditText_Del) findViewById(R.id.guanjianzi);
        guanjianzi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke sends a new page-1 request with the whole box text. Replies to
                // requests sent before the latest refresh are dropped.
                content = guanjianzi.getText().toString();
                isRefresh = true;
                strCurrentPage = "1";// 当前页,请求第一页数据
                getShouhuolishi_danhaoData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        shouhuolishilist = (PullToRefreshListView) findViewById(R.id.shouhuolishilist);
        // The adapter holds lishidatas itself, so the handler's clear and addAll followed by
        // notifyDataSetChanged is enough to redraw.
        shouhuolishiAdapter = new sap_shouhuolishi_danhao_Adapter(this, lishidatas);
        shouhuolishilist.setAdapter(shouhuolishiAdapter);
        // 下一页监听器
        shouhuolishilist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int toppos, int nextPageNum,
                                         int itemCount, int pageCount) {
                // Append mode: this page's rows are added after the existing ones, and since it is
                // not a refresh it leaves refreshSeq unchanged.
                isRefresh = false;
                strCurrentPage = nextPageNum + "";
                getShouhuolishi_danhaoData();
                return false;
            }
        });
        // 下拉刷新监听器
        shouhuolishilist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            // 下拉刷新
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";// 当前页,请求第一页数据
                getShouhuolishi_danhaoData();
            }
        });

        //点击条目监听事件
        shouhuolishilist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获得该listview的每项的tag对象
                singlesapshouhuolishi_danhaodata one = (singlesapshouhuolishi_danhaodata) view.getTag();
                // The row tag is the record set by the adapter; header and footer views are
                // skipped. is_ebeln "1" opens the ebeln time history, any other value opens the
                // detail screen, and both receive the whole record as a Serializable under
                // "daohaodata".
                try {
                    //表头或表尾不处理
                    if(shouhuolishilist.isHeaderOrFooter(view)){
                        return;
                    }
                    if("1".equals(one.is_ebeln)){
                        Intent intent=new Intent(sap_shouhuolishi_danhao_activity.this, sap_dingdanhaolishi_time_activity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("daohaodata",one);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    }else{
                        Intent intent=new Intent(sap_shouhuolishi_danhao_activity.this, sap_shouhuolishi_activity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("daohaodata",one);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    }

                }catch (Exception e){}
            }
        });
    }

    public void getShouhuolishi_danhaoData() {
        // 设置参数,请求接口数据
        getsapshouhuolishi_danhaoData action = new getsapshouhuolishi_danhaoData();

        // The sequence number and refresh flag are captured at send time, because isRefresh can be
        // changed by later events before this reply arrives.
        final int seq = ++requestSeq;
        final boolean refresh = isRefresh;
        if (refresh) {
            refreshSeq = seq;
        }
        action.dataHandler = new Handler() {
            public void handleMessage(Message msg) {
                // 早于最近一次刷新请求的回复不再处理
                if (seq < refreshSeq) {
                    return;
                }
                // Restores the flag this request was sent with, so the shared handler clears or
                // appends for this request and not for whichever request set isRefresh last.
                isRefresh = refresh;
                ShouhuolishiHandler.handleMessage(msg);
            }
        }; // 消息接收对象承载
        action.currentPage = strCurrentPage; // 当前请求第n页
        //赋值查询参数
        action.vbeln = content;
        action.datetype = datetype;
        action.startdate = startdate;
        action.enddate = enddate;
        action.selectdate = selectdate;
        action.RunDataAsync(); // 执行请求
    }

    //    获取选择日期的请求参数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 1024 that carries data changes the filters; otherwise they
        // stay as they were.
        if(requestCode==1024&&data!=null){
            // datetype holds the int extra as text and defaults to "0" when it is missing, so
            // after any result it is non-empty and the button reads "全部".
            datetype=data.getIntExtra("datetype",0)+"";
            startdate=data.getStringExtra("startdate");
            enddate=data.getStringExtra("enddate");
            selectdate=data.getStringExtra("selectdate");
            isRefresh = true;

            shouhuolishilist.clickRefresh();
            getShouhuolishi_danhaoData();
        }
    }

}

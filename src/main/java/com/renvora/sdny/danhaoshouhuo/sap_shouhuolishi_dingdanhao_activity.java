/*
 * Shows order-number receiving history in a pull-to-refresh list that can be filtered by a typed
 * keyword and by a date range chosen on a separate screen. Typing, pulling down, paging, a
 * returned filter or an incoming "ebeln" extra each set the shared page and refresh fields, then
 * call getShouhuolishi_danhaoData. That method copies the filters into an asynchronous
 * getsapshouhuolishi_dingdanhaoData request. Each reply goes through a handler for that request,
 * which drops replies that are out of date and passes the rest to ShouhuolishiHandler.
 * ShouhuolishiHandler updates lishidatas, the list the adapter shows, and the filter button label.
 */
package com.renvora.sdny.danhaoshouhuo;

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
import com.renvora.sdny.sapshouhuo_shouhuolishi.singlesapshouhuolishi_danhaodata;
import com.renvora.sdny.selecttime.SelectDataActivity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class sap_shouhuolishi_dingdanhao_activity extends AbstractCwdtActivity_toolbar {

    private ArrayList<singlesapshouhuolishi_danhaodata> lishidatas = new ArrayList<singlesapshouhuolishi_danhaodata>();
    private PullToRefreshListView shouhuolishilist;
    private sap_shouhuolishi_dingdanhao_Adapter shouhuolishiAdapter;
    /**
     * Page to request, kept as a string: set to "1" for every refresh and to the list's pageCount
     * when loading the next page.
     */
    public  String strCurrentPage = "1";

    private  EditText guanjianzi;
    private String content = "";
    /**
     * True when the next reply should clear the list before adding rows; each reply handler sets
     * it back to the value its own request was built with.
     */
    private boolean isRefresh;
    // 请求序号，以及最近一次刷新请求的序号
    private int requestSeq;
    /**
     * Sequence number of the latest refresh request; replies from requests with a lower number are
     * ignored.
     */
    private int refreshSeq;
    /**
     * An empty value means no date filter, and the button then reads "筛选"; any other value makes
     * it read "全部".
     */
    private  String datetype ="";
    private  String startdate = "";
    private String enddate = "";

    private String selectdate ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_shouhuolishi_danhao_activity);
        PrepareComponents();
        SetAppTitle("订单历史单号");
        PreparePullListView();
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("筛选");
        right_btn.setVisibility(View.GONE);
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label toggles the button: "全部" means a date filter is active, so a click
                // clears it and reloads from page 1; otherwise the date picker opens with request
                // code 1024.
                String txt = right_btn.getText().toString();
                if ("全部".equals( txt))
                {
                    datetype = "";
                    isRefresh = true;
                    strCurrentPage = "1";
                    shouhuolishilist.clickRefresh();
                    getShouhuolishi_danhaoData();

                }else
                {
                    Intent selectData = new Intent(sap_shouhuolishi_dingdanhao_activity.this, SelectDataActivity.class);
                    startActivityForResult(selectData,1024);

                }

            }
        });
        //获取传递过来的参数
        String ebeln = getIntent().getStringExtra("ebeln");
        // setText fires the watcher added in PreparePullListView, which copies the text into
        // content before the load.
        if (ebeln != null)
        {
            guanjianzi.setText(ebeln);
            isRefresh = true;
            strCurrentPage = "1";
            getShouhuolishi_danhaoData();
        }
        getShouhuolishi_danhaoData();



    }

    /**
     * Wires the keyword field and the list. onCreate calls it before anything that uses guanjianzi
     * or shouhuolishilist.
     */
    private void PreparePullListView()
    {
        guanjianzi = (EditText_Del) findViewById(R.id.guanjianzi);
        guanjianzi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each keystroke starts a page-1 refresh. Replies to earlier keystrokes are then
                // dropped by the sequence check, so only the latest keyword's results stay.
                content = guanjianzi.getText().toString();
                isRefresh = true;
                strCurrentPage = "1";
                getShouhuolishi_danhaoData();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        shouhuolishilist = (PullToRefreshListView) findViewById(R.id.shouhuolishilist);
        shouhuolishiAdapter = new sap_shouhuolishi_dingdanhao_Adapter(this,lishidatas);
        shouhuolishilist.setAdapter(shouhuolishiAdapter);

        //为下拉列表设置更多的响应
        shouhuolishilist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int start, int pageCount, int currentPage, int totalPage) {
                isRefresh = false;
                // The page to fetch is the pageCount value the list passes in; isRefresh is false,
                // so the results are appended.
                strCurrentPage = "" + pageCount;
                getShouhuolishi_danhaoData();
                return false;
            }
        });
        shouhuolishilist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getShouhuolishi_danhaoData();
            }
        });
        shouhuolishilist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singlesapshouhuolishi_danhaodata singledata = new singlesapshouhuolishi_danhaodata();
                // The row's data comes from the view tag. Header and footer rows are skipped
                // before the detail screen is opened with that data under "daohaodata".
                singledata = (singlesapshouhuolishi_danhaodata) view.getTag();
                try
                {
                    if (shouhuolishilist.isHeaderOrFooter(view) == true) return;
                    Intent danhaoIntent = new Intent(sap_shouhuolishi_dingdanhao_activity.this, sap_dingdanhaolishi_time_activity.class);
                    Bundle myBundle = new Bundle();
                    myBundle.putSerializable("daohaodata", singledata);
                    danhaoIntent.putExtras(myBundle);
                    startActivity(danhaoIntent);

                }catch (Exception e)
                {

                }

            }
        });
    }


    /**
     * arg1 0 carries the rows in obj. A refresh replaces the list and a next page appends to it.
     * For example, a 20-row refresh followed by a 5-row page leaves 25 rows and calls
     * dataComplate(5,0). On failure the list is kept, a toast is shown, and dataComplate receives
     * 0.
     */
    private Handler ShouhuolishiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singlesapshouhuolishi_danhaodata> tempdatas = new ArrayList<singlesapshouhuolishi_danhaodata>();

            if (msg.arg1==0){

                if (isRefresh)lishidatas.clear();
                tempdatas= (ArrayList<singlesapshouhuolishi_danhaodata>) msg.obj;
                lishidatas.addAll(tempdatas);
            }else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            shouhuolishilist.dataComplate(tempdatas.size(),0);
            shouhuolishiAdapter.notifyDataSetChanged();

            if (TextUtils.isEmpty(datetype))
            {
                right_btn.setText("筛选");

            }else
            {
                right_btn.setText("全部");
            }

        }
    };

    public void getShouhuolishi_danhaoData()
    {
        getsapshouhuolishi_dingdanhaoData getData = new getsapshouhuolishi_dingdanhaoData();
        // The refresh flag is copied here because the shared field can change before the reply
        // arrives. Example: a page request with seq 5, then a pull refresh with seq 6; a late
        // reply to 5 is dropped because 5 < 6.
        final int seq = ++requestSeq;
        final boolean refresh = isRefresh;
        if (refresh) {
            refreshSeq = seq;
        }
        getData.dataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 早于最近一次刷新请求的回复不再处理
                if (seq < refreshSeq) {
                    return;
                }
                // Restores this request's refresh flag, since a later request may have changed the
                // shared field.
                isRefresh = refresh;
                ShouhuolishiHandler.handleMessage(msg);
            }
        };
        // The request gets the filter values as they are now; later edits do not affect it.
        getData.currentPage = strCurrentPage;
        getData.ebeln = content;
        getData.datetype = datetype;
        getData.startdate = startdate;
        getData.enddate = enddate;
        getData.selectdate = selectdate;

        getData.RunDataAsync();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the date picker that carry data are handled. datetype is stored as
        // text, and a missing extra becomes "0", so the button switches to "全部".
        if (requestCode == 1024 && data != null)
        {
            datetype = data.getIntExtra("datetype",0)+"";
            startdate = data.getStringExtra("startdate");
            enddate = data.getStringExtra("enddate");
            selectdate = data.getStringExtra("selectdate");
            isRefresh = true;
            strCurrentPage = "1";
            shouhuolishilist.clickRefresh();
            getShouhuolishi_danhaoData();

        }


    }
}

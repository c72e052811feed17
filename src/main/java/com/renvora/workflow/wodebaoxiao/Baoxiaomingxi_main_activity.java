/*
 * Lists the expense detail entries of one application. onCreate reads the application id and
 * context strings from the launching Intent, then requests page strCurrentPage of details through
 * get_baoxiaomx_list; the reply arrives asynchronously in baoxiaomxDataHandler. The handler
 * appends entries to baoxiaoinfo and rebuilds the LinearLayout by inflating one item view per
 * entry in BaoxiaoView. Pull-to-refresh resets to page 1 and sets isRefresh so later replies
 * replace the list, and the cksx_tv text opens Do_WorkFlow_activity with the same context extras.
 */
package com.renvora.workflow.wodebaoxiao;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.single_base_info;
import com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity;
import com.renvora.workflowformactivity.WorkFlowFormActivity;
import com.renvora.workflowformactivity.singleTaskItemInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Baoxiaomingxi_main_activity extends AbstractCwdtActivity {
    /**
     * 报销明细主页面
     */

    public LayoutInflater inflater;
    public String app_id;
    public singleTaskItemInfo baoxiaoInfo;
    public Map<String, String> BaoxiaoMapinfo = new HashMap<>();
    private LinearLayout addbaoxiaoview_l;
    private TextView add_baoxiaomingxi;
    /**
     * Starts at 0.00 but is overwritten by the hjbxje extra in onCreate; BaoxiaoView shows it in
     * hejije_tv.
     */
    public String hjbxje = "0.00";
    //合计金额
    public String hejijine = "0.00";
    private TextView hejije_tv;
    public ArrayList<single_baoxiao_info> baoxiaoinfo = new ArrayList<>();
    //分页加载
    public int strCurrentPage = 1;  //初始化页数
    /**
     * Set to the number of entries currently held after each successful reply that has entries.
     */
    public int j = 0;
    //刷新
    private RefreshLayout mRefreshLayout;
    /**
     * Set by pull-to-refresh and never reset, so once true every later reply also clears the
     * existing list before appending.
     */
    private boolean isRefresh;
    private TextView cksx_tv;
    private String EXT_CURRENT_APPLICATION, juese, UserName, tcap_name, app_date, ID, bzsm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baoxiaomingxi_main_acitivty);
        PrepareComponents();
        SetAppTitle("报销明细");
        Intent intent = this.getIntent();
        app_id = intent.getStringExtra("app_id");
        hjbxje = intent.getStringExtra("hjbxje");
        EXT_CURRENT_APPLICATION = intent.getStringExtra("EXT_CURRENT_APPLICATION");
        juese = intent.getStringExtra("juese");
        UserName = intent.getStringExtra("UserName");
        tcap_name = intent.getStringExtra("tcap_name");
        app_date = intent.getStringExtra("app_date");
        ID = intent.getStringExtra("ID");
        bzsm = intent.getStringExtra("bzsm");
        // Views are bound before the first request is sent; its reply fills addbaoxiaoview_l.
        initView();
        get_baoxiaomx_list(app_id);

    }

    private void initView() {
        inflater = this.getLayoutInflater();
        addbaoxiaoview_l = findViewById(R.id.addbaoxiaoview_l);
        hejije_tv = findViewById(R.id.hejije_tv);
        mRefreshLayout = findViewById(R.id.changjingrefresh);

        cksx_tv = findViewById(R.id.cksx_tv);


        //查看事项
        cksx_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the same application context, but with a fixed item name and an empty
                // date in place of the received tcap_name and app_date.
                Intent intent = new Intent(Baoxiaomingxi_main_activity.this, Do_WorkFlow_activity.class);
                intent.putExtra(WorkFlowFormActivity.EXT_APPID, app_id);
                intent.putExtra(APP_TITLE, bzsm);
                intent.putExtra("EXT_CURRENT_APPLICATION", EXT_CURRENT_APPLICATION);
                intent.putExtra("juese", juese);
                intent.putExtra("UserName", UserName);
                intent.putExtra("tcap_name", "报销事项");
                intent.putExtra("app_date", "");
                intent.putExtra("ID", ID);
                intent.putExtra("bzsm", bzsm);
                startActivity(intent);

            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page is reset to 1 and isRefresh set before the request so the reply clears
                // old entries instead of appending; finishRefresh runs right away, without waiting
                // for the reply.
                isRefresh = true;
                strCurrentPage = 1;
                get_baoxiaomx_list(app_id);
                refreshLayout.finishRefresh();

            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more only ends the loading indicator; no further page is requested, so
                // strCurrentPage never advances past 1.
                refreshLayout.finishLoadmore();
            }
        });

    }

    private void get_baoxiaomx_list(String app_id) {
        // A new request object is built per call, carrying the page number and this activity's
        // handler; RunDataAsync returns before data arrives.
        get_baoxiaomx_list taskInfoInterface = new get_baoxiaomx_list();
        taskInfoInterface.app_id = app_id;
        taskInfoInterface.currentpage = strCurrentPage;
        taskInfoInterface.dataHandler = baoxiaomxDataHandler;
        taskInfoInterface.RunDataAsync();
    }

    //处理报销明细列表的返回数据
    private Handler baoxiaomxDataHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // arg1 0 marks a successful reply; any other value shows a toast and leaves the
            // current list unchanged.
            if (msg.arg1 == 0) {
                {
                    //刷新时候

                    if (isRefresh) {
                        baoxiaoinfo.clear();
                        addbaoxiaoview_l.removeAllViews();

                    }
                    ArrayList<single_baoxiao_info> tempList = new ArrayList<>();
                    single_base_info<ArrayList<single_baoxiao_info>> basebaoxiaoinfo = new single_base_info<>();
                    // msg.obj is cast unchecked to a single_base_info holding a list, and
                    // getResult supplies the entries appended to baoxiaoinfo.
                    basebaoxiaoinfo = (single_base_info<ArrayList<single_baoxiao_info>>) msg.obj;
                    tempList = basebaoxiaoinfo.getResult();
                    baoxiaoinfo.addAll(tempList);

                    //加载报销数组的报销明细
                    if (baoxiaoinfo.size() > 0) {
                        j = baoxiaoinfo.size();
                        // The container is cleared and every held entry is re-inflated, numbered
                        // from 1, so a reply redraws old and new entries together; with 3 held
                        // entries, items (1) to (3) are added.
                        addbaoxiaoview_l.removeAllViews();
                        for (int i = 0; i < baoxiaoinfo.size(); i++) {
                            BaoxiaoView(baoxiaoinfo.get(i), i + 1);

                        }
                    }


                }
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }

        }
    };

    //报销明细
    @SuppressLint("SetTextI18n")
    private void BaoxiaoView(single_baoxiao_info baoxiao_info, int len) {
        View baoxiaoviwe = inflater.inflate(ResourceUtils.getLayoutId(Baoxiaomingxi_main_activity.this, "baoxiaomingxidan__item_view"), null);

        TextView baoxiao_name = baoxiaoviwe.findViewById(R.id.baoxiao_name);
        TextView bxlb = baoxiaoviwe.findViewById(R.id.bxlb);
        TextView fpdm = baoxiaoviwe.findViewById(R.id.fpdm);
        TextView fphm = baoxiaoviwe.findViewById(R.id.fphm);
        TextView fpjym = baoxiaoviwe.findViewById(R.id.fpjym);
        TextView fpje = baoxiaoviwe.findViewById(R.id.fpje);
        TextView fprq = baoxiaoviwe.findViewById(R.id.fprq);
        TextView fylb_tv = baoxiaoviwe.findViewById(R.id.fylb_tv);
        TextView fpgfmc = baoxiaoviwe.findViewById(R.id.fpgfmc);
        TextView fpkpdw = baoxiaoviwe.findViewById(R.id.fpkpdw);

        // len is the 1-based position passed by the handler and shown in the item title.
        baoxiao_name.setText("报销明细(" + len + ")");
        bxlb.setText(baoxiao_info.getFplx());
        fpdm.setText(baoxiao_info.getFpdm());
        fphm.setText(baoxiao_info.getFphm());
        fpjym.setText(baoxiao_info.getFpjym());
        fpje.setText(baoxiao_info.getFpje() + "￥");
        fprq.setText(baoxiao_info.getFprq());
        fpgfmc.setText(baoxiao_info.getFpgfmc());
        fpkpdw.setText(baoxiao_info.getFpkpdw());
        fylb_tv.setText(baoxiao_info.getBxlb());


        addbaoxiaoview_l.addView(baoxiaoviwe);
        addbaoxiaoview_l.setTag(baoxiao_info);
        // Null or empty amounts are skipped; any other amount is parsed by BigDecimal, which
        // throws NumberFormatException on non-numeric text.
        if (null != baoxiao_info.getFpje() && !"".equals(baoxiao_info.getFpje())) {
            hejijine = dd(hejijine, baoxiao_info.getFpje()) + "";
        }
        // The label shows the hjbxje extra, not the running hejijine sum.
        hejije_tv.setText(hjbxje + "￥");
    }


    /**
     * Adds two decimal strings exactly with BigDecimal, avoiding binary rounding; for example
     * "0.00" plus "12.5" gives 12.50, since the sum takes the larger scale of the two.
     */
    public static BigDecimal dd(String val1, String val2) {
        //创建BigDecimal对象，指定要运算的精确值
        BigDecimal bd1 = new BigDecimal(val1);
        BigDecimal bd2 = new BigDecimal(val2);
        //用add方法进行计算
        return bd1.add(bd2);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when the finishing activity sent no Intent data.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();


    }
}

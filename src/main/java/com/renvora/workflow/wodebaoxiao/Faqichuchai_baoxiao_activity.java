/*
 * Shows one row per trip segment of a workflow application and lets the user start a reimbursement
 * for a segment. onCreate reads the application id from the "app_id" extra and requests the
 * workflow form. WorkFlowDataHandler picks the trip-detail item, parses its JSON into xcmx_info
 * and calls ShowMxView for each segment. Each ShowMxView call stores the row's amount TextView and
 * button in Views under position-prefixed keys and sends a status request, whose reply in
 * chuchaimxHandler fills those views and wires the button. onResume rebuilds every row from
 * xcmx_info, so returning to this screen re-requests each segment's status.
 */
package com.renvora.workflow.wodebaoxiao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.TypeReference;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.single_base_info;
import com.renvora.workflow.uitl.DateUtils;
import com.renvora.workflow.wodeqianpi.get_workflow_chuchaimx;
import com.renvora.workflow.wodeqianpi.single_ccmxzt_info;
import com.renvora.workflowformactivity.get_workflow_info;
import com.renvora.workflowformactivity.singleTaskItemDataInfo;
import com.renvora.workflowformactivity.singleTaskItemInfo;
import com.renvora.workflowformactivity.single_xingcheng_info;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发起出差报销
 */
public class Faqichuchai_baoxiao_activity extends AbstractCwdtActivity {
    private LinearLayout chuchaiview_l;
    /**
     * Row widgets keyed by row position followed by a suffix; for example, row 0's amount view is
     * stored under "0bxje_tv". ShowMxView writes the entries and chuchaimxHandler reads them back.
     */
    protected HashMap<String, View> Views = new HashMap<String, View>();
    //往返信息
    public ArrayList<single_xingcheng_info> xcmx_info;
    /**
     * Both suffixes are set to the same literals on every ShowMxView call, so they stay empty
     * until the first row is built. chuchaimxHandler joins them with msg.arg2 to find a row's
     * views.
     */
    public String faqibaoxiao = "";//发起报销按钮的键后缀
    public String bxje = "";//报销金额控件的键后缀

    /**
     * Application id from the "app_id" extra. It is used for the form request, as app_parent of
     * each status request, and is forwarded to the reimbursement screen.
     */
    public String RenWuId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faqichuchai_baoxiao_activity);
        PrepareComponents();
        SetAppTitle("行程报销明细");
        RenWuId = getIntent().getStringExtra("app_id");
        // initView must run before any row is built, because ShowMxView adds rows to
        // chuchaiview_l.
        initView();
        getWorkFlowData();
    }

    /**
     * 加载数据
     */
    protected void getWorkFlowData() {
        {
            // Loads the form asynchronously; the result arrives in WorkFlowDataHandler, which
            // treats arg1 0 as success.
            get_workflow_info tmpAsynPost = new get_workflow_info();
            tmpAsynPost.dataHandler = WorkFlowDataHandler;
            tmpAsynPost.tcap_application_id = RenWuId;
            tmpAsynPost.RunDataAsync();
        }
    }

    /**
     * 异步请求工作流信息表单数据
     */
    public Handler WorkFlowDataHandler = new Handler() {
        @SuppressWarnings({"unchecked"})
        public void handleMessage(Message msg) {

            try {

                if (msg.arg1 == 0) {
                    //显示从服务器上拉回来的数据
                    Bundle resultData = (Bundle) msg.obj;

                    ArrayList<singleTaskItemInfo> tmp_tcap_items;
                    HashMap<String, ArrayList<singleTaskItemDataInfo>> tmp_tcap_datas;
                    tmp_tcap_items = (ArrayList<singleTaskItemInfo>) resultData.get(get_workflow_info.EXT_TCAP_ITEMS);
                    tmp_tcap_datas = (HashMap<String, ArrayList<singleTaskItemDataInfo>>) resultData.get(get_workflow_info.EXT_TCAPDATAS);
                    // 行程明细信息
                    ArrayList<singleTaskItemDataInfo> singleChuchaidata = new ArrayList<>();
                    // Scans every form item and keeps the data list of the item whose item_type is
                    // "15". If several match, the last one wins; a missing ID in tmp_tcap_datas
                    // yields null, which the check below handles.
                    if (tmp_tcap_items != null) {
                        for (int i = 0; i < tmp_tcap_items.size(); i++) {
                            if ("15".equals(tmp_tcap_items.get(i).item_type)) {
                                singleChuchaidata = tmp_tcap_datas.get(tmp_tcap_items.get(i).ID);
                            }

                        }
                    }
                    // 将行程明细信息进行 json解析
                    if (singleChuchaidata != null && singleChuchaidata.size() > 0) {
                        try {
                            // Only the first data entry's app_content is parsed, as a JSON array
                            // of trip segments.
                            String chuchaidata = singleChuchaidata.get(0).app_content.toString();
                            ArrayList<single_xingcheng_info> xingcheng_infos = JSON.parseObject(chuchaidata,
                                    new TypeReference<ArrayList<single_xingcheng_info>>() {
                                    });
                            if (xingcheng_infos != null && xingcheng_infos.size() > 0) {
                                // Kept so onResume can rebuild the rows without another form
                                // request. An empty or unparseable array leaves the previous value
                                // in place.
                                xcmx_info = xingcheng_infos;
                                for (int i = 0; i < xingcheng_infos.size(); i++) {
                                    ShowMxView(xingcheng_infos.get(i), i);
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure is only logged, and the container stays without
                            // rows.
                            PrintUtils.printStackTrace(e);
                        }
                    }
                } else {
                    Tools.ShowToast("获取错误，请检查网络连接是否正常!");
                }
            } catch (Exception e) {
                PrintUtils.printStackTrace(e);
            }
        }
    };


    /**
     * 初始化控件
     */
    private void initView() {
        chuchaiview_l = (LinearLayout) findViewById(R.id.chuchaiview_l);
    }

    /**
     * 为行程添加报销状态
     */
    private void ShowMxView(single_xingcheng_info mx, final int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.chuchaibaoxiaomx_view, null);
        TextView biandan_name = (TextView) view.findViewById(R.id.biandan_name);
        // Row titles are 1-based: position 0 shows 行程明细(1).
        biandan_name.setText("行程明细(" + (position + 1) + ")");
        Button faqibaoxiao_btn = (Button) view.findViewById(R.id.faqibaoxiao_btn);
        TextView ccdd_et = (TextView) view.findViewById(R.id.ccdd_et);
        TextView qzrq_tv = (TextView) view.findViewById(R.id.qzrq_tv);
        TextView bxje_tv = (TextView) view.findViewById(R.id.bxje_tv);
        bxje = "bxje_tv";
        Views.put(position + bxje, bxje_tv);
        ccdd_et.setText(mx.getCcdd());
        // The date range is shown as start~end, with each date formatted by DateUtils.Time as
        // yyyy-MM-dd.
        qzrq_tv.setText(DateUtils.Time(mx.getKssj(), "yyyy-MM-dd") + "~" + DateUtils.Time(mx.getJssj(), "yyyy-MM-dd"));
        faqibaoxiao = "faqibaoxiao_btn";
        Views.put(position + faqibaoxiao, faqibaoxiao_btn);
        // The status request is sent before the row is attached. Its reply finds the row's views
        // through the Views keys registered above, so those put calls must come first.
        get_workflow_chuchaimx(mx.getCcddid(), position);
        // The container's tag is overwritten for each row, so after a full build it holds the last
        // segment.
        chuchaiview_l.setTag(mx);
        chuchaiview_l.addView(view);
    }

    /**
     * 获取出差明细状态
     */
    private void get_workflow_chuchaimx(String id, int position) {
        // The row position is sent as pageIndex, and chuchaimxHandler reads msg.arg2 as that
        // position when building the Views keys.
        get_workflow_chuchaimx get_workflow_bxlist = new get_workflow_chuchaimx();
        get_workflow_bxlist.app_parent = RenWuId;
        get_workflow_bxlist.ccddid = id;
        get_workflow_bxlist.pageIndex = position;
        get_workflow_bxlist.dataHandler = chuchaimxHandler;
        get_workflow_bxlist.RunDataAsync();
    }

    private Handler chuchaimxHandler = new Handler() {
        public void handleMessage(final Message msg) {
            if (msg.arg1 == 0) {
                single_base_info pross_obj = (single_base_info) msg.obj;
                if (pross_obj != null) {
                    final ArrayList<single_ccmxzt_info> ccmxzt_info = (ArrayList<single_ccmxzt_info>) pross_obj.getResult();
                    try {
                        // Only the first status entry is used. A null or empty result, or a
                        // position with no registered views, throws inside the try; the exception
                        // is swallowed and the row stays unchanged.
                        Button faqibaoxiao_btn = (Button) Views.get(msg.arg2 + faqibaoxiao);
                        TextView tv = (TextView) Views.get(msg.arg2 + bxje);
                        // A bxid of "0" makes the start button visible. In both branches the
                        // amount text comes from bxje.
                        if ("0".equals(ccmxzt_info.get(0).getBxid())) {
                            faqibaoxiao_btn.setVisibility(View.VISIBLE);
                            tv.setText(ccmxzt_info.get(0).getBxje());
                        } else {
                            tv.setText(ccmxzt_info.get(0).getBxje());
                        }
                        // A click opens FaqiBaoXiao_main_activity with the application id, plus
                        // the first status entry's id as childrenid.
                        faqibaoxiao_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Faqichuchai_baoxiao_activity.this, FaqiBaoXiao_main_activity.class);
                                intent.putExtra("app_id", RenWuId);
                                intent.putExtra("childrenid", ccmxzt_info.get(0).getId());
                                startActivity(intent);
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {
        // Clearing first keeps rows from doubling, since ShowMxView appends; each rebuilt row also
        // sends a fresh status request. Until the form reply has arrived, xcmx_info is null and no
        // rows are built.
        chuchaiview_l.removeAllViews();
        if (xcmx_info != null) {
            for (int i = 0; i < xcmx_info.size(); i++) {
                ShowMxView(xcmx_info.get(i), i);
            }
        }
        super.onResume();
    }
}

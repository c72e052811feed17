/*
 * An Android screen that starts, approves or shows the status of a reimbursement request, in one
 * of three modes picked by the intent extra "ltype": "0" starts a new request, "1" lets the user
 * agree or refuse, and "2" only shows progress. On creation it loads the workflow's base data with
 * baoxiao_get_workflow, and WorkFlowDataHandler then builds either one approver-picker row per
 * node (mode "0") or the expense list and the approval timeline (other modes). In mode "0",
 * approvers are chosen per row through a person-picker activity and kept in two places:
 * wnDatas[row].tcap_ll holds the ids sent to the server, and spMap holds the beans that onDestroy
 * saves to SharedPreferences and getLishiData restores for the same node next time. Submitting in
 * mode "0" first creates a new work item with GetBiddingNewWork; its handler stores the returned
 * id and then sends the update, while the other modes send the update straight away.
 */
package com.renvora.workflow.wodebaoxiao;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.newworkflowform.Now_WorkFlowActivity;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingNewWork;
import com.renvora.sdny.zhaotoubiao.model.BiddingWorkHistory;
import com.renvora.sdny.zhaotoubiao.model.BiddingWorkNodesBase;
import com.renvora.sdnysqclient.R;
import com.renvora.tongxunluxuanze.gw_zuzhijigou_xuanze;
import com.renvora.workflow.uitl.SharedPreferencesUtil;
import com.renvora.workflow.uitl.single_userbean_info;
import com.renvora.workflowformactivity.Single_Application_Change;
import com.renvora.workflowformactivity.WorkAgreeActivity;
import com.renvora.workflowformactivity.WorkFlowFormActivity;
import com.renvora.workflowformactivity.baoxiaoItemData;
import com.renvora.workflowformactivity.get_workflow_info;
import com.renvora.workflowformactivity.singleTaskItemDataInfo;
import com.renvora.workflowformactivity.singleTaskItemInfo;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * application_nodes, application_changes, currentWorkLog, LogTag, prepareAndCheckData,
 * updateWorkFlowTask, PrepareComponents and closeProgressDialog are not declared here and come
 * from Now_WorkFlowActivity.
 */
public class Baoxiao_shenpi_faqi_activity extends Now_WorkFlowActivity {

    public LayoutInflater inflater;
    public ArrayList<String> shenpirenList = new ArrayList<>();
    /**
     * Replaced with the Bundle delivered to WorkFlowDataHandler; setztb_ll_shenpi reads the items,
     * nodes, item data and work history from it under get_workflow_info keys.
     */
    public Bundle workFlowDataBundle = new Bundle();
    public Map<String, String> BaoxiaoMapinfo = new HashMap<>();
    private LinearLayout baoxiao_ll_shenpi;
    private LinearLayout baoxiao_ll_spyijian;
    private TextView baoxiao_tv_ok;
    private TextView baoxiao_tv_no;
    private baoxiao_list_Adapter PolicyAdapter;
    private ListViewForScrollView Policylist;
    private List<single_baoxiao_info> baoxiaoList;
    /**
     * Item definitions from the base data; only element 0 is used, to fill the single item that is
     * submitted.
     */
    private ArrayList<singleTaskItemInfo> baoxiao_item_list;
    /**
     * One entry per approver row in mode "0"; an index here is the same row index used in
     * mapLinerLayout and, as a string, in spMap.
     */
    private ArrayList<BiddingWorkNodesBase> wnDatas;
    /**
     * Result of the person picker, person id mapped to display name.
     */
    private HashMap<String, String> yixuanren_xuanze = new HashMap<>();
    /**
     * Filled by startAgreeActivity with each node's id and its comma-joined approver ids, then
     * sent as tcap_nodes; it stays empty outside mode "0".
     */
    private List<baoxiaoItemData> nodes_list = new ArrayList<>();
    /**
     * Item data of an existing request; the app_content of element 0 is the JSON array of expense
     * rows.
     */
    private ArrayList<singleTaskItemDataInfo> items = new ArrayList<>();

    private Integer iproecessstatus;
    private Integer iselectednodeid;
    private String targetusers;
    /**
     * Outcome sent for modes other than "0": set to "1" for agree or "3" for refuse by the confirm
     * dialog.
     */
    private String processstatus;
    private String app_date;
    private String jsonStr;
    private String bzsm;
    private String uid;
    private String selectedUsers;
    private String SP_beizhu = "";
    /**
     * Row index mapped to that row's person container (shenpiren_l); removeview searches it by
     * identity to find which row a container belongs to.
     */
    private Map<Integer, View> mapLinerLayout = new HashMap<>();
    /**
     * Row currently being edited; set before the picker opens and read when its result arrives, in
     * ShowRenView and in onActivityResult.
     */
    private int L_sp_i;
    /**
     * The add-icon view created most recently by ADD_View; getLishiData removes it before each
     * restored chip, since ShowRenView appends a new icon.
     */
    private View sp_View;
    private ArrayList<single_userbean_info> spbean_Arry = new ArrayList<>();
    /**
     * Row index as a string, mapped to the people currently chosen for that row.
     */
    private Map<String, ArrayList<single_userbean_info>> spMap = new HashMap<>();
    private Map<String, ArrayList<single_userbean_info>> getSpMap = new HashMap<>();


    private String ltype;
    private TextView baoxiao_title;
    /**
     * Stays empty in mode "0" until NewWorkHandler stores the id of the newly created request;
     * other modes take it from the intent.
     */
    private String tcap_application_id;
    private String TAG = "Baoxiao_shenpi_faqi_activity";
    /**
     * Sent as the workflow id in both requests, and used as the prefix of the SharedPreferences
     * key for saved approvers.
     */
    private String tcaps_id = "13";
    private TextView baoxiao_tv_revoke;
    private ArrayList<BiddingWorkHistory> whData;
    /**
     * The same list object is handed to the adapter in initView, so rows added here appear once
     * the adapter is set on the list.
     */
    private ArrayList<single_baoxiao_list_info> baoxiao_list_infos;

    /**
     * Receives the result of getNewWorkData: arg1 0 means success, and obj is then the new request
     * id as an Integer, which must be stored before getUpdateWorkData reads it; any other arg1
     * shows a toast and closes the screen.
     */
    private Handler NewWorkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                int pid = (int) msg.obj;
                tcap_application_id = String.valueOf(pid);
                getUpdateWorkData();
            } else {
                Tools.ShowToast("添加数据失败，请确认网络是否连接!");
                finish();
            }
        }
    };

    //流程基础数据返回
    public Handler WorkFlowDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // On success the Bundle becomes the base data and the rows are built; any
                // exception, including one from setztb_ll_shenpi, is only logged.
                if (msg.arg1 == 0) {
                    workFlowDataBundle = (Bundle) msg.obj;
                    setztb_ll_shenpi();
                } else {
                    Tools.ShowToast("任务基础信息获取错误，请检查网络连接是否正常!");
                }
            } catch (Exception e) {
                LogUtil.e(LogTag, e.getMessage());
            }
        }
    };

    //任务更新返回
    protected Handler UpdateTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                closeProgressDialog();
                if (msg.arg1 == 0) {
                    // The server reports success with obj "1". ltype is checked before
                    // processstatus, because mode "0" submits with status "1" and would otherwise
                    // show the agree message.
                    if (msg.obj.toString().equals("1")) {
                        if ("0".equals(ltype)) {
                            Tools.ShowToast("发起报销成功");
                            finish();
                        } else if ("1".equals(processstatus)) {
                            Tools.ShowToast("同意报销成功");
                            finish();
                        } else if ("3".equals(processstatus)) {
                            Tools.ShowToast("拒绝报销成功");
                            finish();
                        }
                    } else {
                        Tools.ShowToast("任务信息更新错误，请检查网络连接是否正常!");
                    }
                } else {
                    Tools.ShowToast("任务信息更新错误，请检查网络连接是否正常!");
                }
            } catch (Exception e) {
                LogUtil.e(LogTag, e.getMessage());
            }
        }
    };

    /**
     * The order matters: initData creates baoxiao_list_infos before initView wraps it in the
     * adapter, and initIntent needs both the views and the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baoxiao_shenpi_faqi);
        inflater = getLayoutInflater();
        initData();
        initView();
        initIntent();
        initListener();
    }

    private void initData() {
        baoxiaoList = new ArrayList<>();
        whData = new ArrayList<>();
        wnDatas = new ArrayList<>();
        baoxiao_list_infos = new ArrayList<>();
        baoxiao_item_list = new ArrayList<>();
    }

    private void initView() {
        // The returned instance is not kept; the call comes before this class's static getListData
        // and putListData calls.
        SharedPreferencesUtil.getInstance(this, "spuser");
        baoxiao_tv_ok = (TextView) findViewById(R.id.baoxiao_tv_ok);
        baoxiao_tv_no = (TextView) findViewById(R.id.baoxiao_tv_no);
        baoxiao_tv_revoke = (TextView) findViewById(R.id.baoxiao_tv_revoke);
        Policylist = (ListViewForScrollView) findViewById(R.id.list_baoxiao_data);
        baoxiao_ll_shenpi = (LinearLayout) findViewById(R.id.baoxiao_ll_shenpi);
        baoxiao_ll_spyijian = (LinearLayout) findViewById(R.id.baoxiao_ll_shenpiyijian);
        PolicyAdapter = new baoxiao_list_Adapter(this, baoxiao_list_infos);
        baoxiao_title = (TextView) findViewById(R.id.baoxiao_tv_title);
    }

    /**
     * ltype must be present, because a switch on a null String throws NullPointerException; any
     * value other than "0", "1" or "2" loads nothing.
     */
    private void initIntent() {
        Intent intent = getIntent();
        ltype = intent.getStringExtra("ltype");
        app_date = intent.getStringExtra("app_date");
        bzsm = intent.getStringExtra("bzsm");
        switch (ltype) {
            case "0":
                baoxiao_title.setText("报销发起");
                // Mode "0" depends on the static list filled by WodeBaoxiao_listdata_activity; an
                // empty list shows an error and closes the screen instead of loading the workflow.
                if (WodeBaoxiao_listdata_activity.baoxiao_list.size() > 0) {
                    Const.isShenpi = "0";
                    baoxiao_list_infos.addAll(WodeBaoxiao_listdata_activity.baoxiao_list);
                    Policylist.setAdapter(PolicyAdapter);
                    // Empty id, so base data is requested without a request; the real id arrives
                    // later through NewWorkHandler.
                    tcap_application_id = "";
                    baoxiao_ll_shenpi.setVisibility(View.VISIBLE);
                    baoxiao_ll_spyijian.setVisibility(View.GONE);
                    baoxiao_tv_ok.setText("发起报销审批");
                    baoxiao_tv_ok.setVisibility(View.VISIBLE);
                    baoxiao_tv_no.setVisibility(View.GONE);
                    baoxiao_tv_revoke.setVisibility(View.GONE);
                    getdata();
                } else {
                    Tools.ShowToast("数据获取失败");
                    finish();
                }
                break;
            case "1":
                baoxiao_title.setText("报销审批");
                tcap_application_id = intent.getStringExtra("tcap_application_id");
                baoxiao_ll_shenpi.setVisibility(View.GONE);
                baoxiao_ll_spyijian.setVisibility(View.VISIBLE);
                baoxiao_tv_ok.setText("同意");
                baoxiao_tv_no.setText("拒绝");
                baoxiao_tv_ok.setVisibility(View.VISIBLE);
                baoxiao_tv_no.setVisibility(View.VISIBLE);
                baoxiao_tv_revoke.setVisibility(View.GONE);
                getdata();
                break;
            case "2":
                baoxiao_title.setText("报销审批状态");
                tcap_application_id = intent.getStringExtra("tcap_application_id");
                ((LinearLayout) findViewById(R.id.baoxiao_ll_bond)).setVisibility(View.GONE);
                getdata();
                break;
        }
    }

    private void initListener() {
        PrepareComponents();
        // Depends on each row view carrying its single_baoxiao_list_info as its tag; the row's id
        // is passed under several keys (EXT_APPID, "ID", "app_id") and its title under three.
        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                single_baoxiao_list_info single_wb_info = new single_baoxiao_list_info();
                single_wb_info = (single_baoxiao_list_info) view.getTag();
                try {
                    Intent intent = new Intent(Baoxiao_shenpi_faqi_activity.this, Baoxiaomingxi_main_activity.class);
                    intent.putExtra(WorkFlowFormActivity.EXT_APPID, single_wb_info.getId());
                    intent.putExtra(AbstractCwdtActivity.APP_TITLE, single_wb_info.getApp_title());
                    intent.putExtra("EXT_CURRENT_APPLICATION", single_wb_info);
                    intent.putExtra("juese", "1");
                    intent.putExtra("UserName", single_wb_info.getUserName());
                    intent.putExtra("tcap_name", "报销事项");
                    intent.putExtra("app_title", single_wb_info.getApp_title());
                    if (app_date != null) {
                        intent.putExtra("app_date", app_date);
                    }
                    intent.putExtra("ID", single_wb_info.getId());//id
                    intent.putExtra("bzsm", single_wb_info.getApp_title());
                    intent.putExtra("app_id", single_wb_info.getId());
                    intent.putExtra("hjbxje", single_wb_info.getBxje());
                    startActivity(intent);
                } catch (Exception ex) {

                }
            }
        });
        //同意按钮
        baoxiao_tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ltype.equals("0")) {
                    qmuiMessageDialog("是否确认发起", "发起", 11);
                } else {
                    qmuiMessageDialog("是否同意", "同意", 21);
                }
            }
        });

        //拒绝按钮
        baoxiao_tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qmuiMessageDialog("是否拒绝", "拒绝", 22);
            }
        });
    }

    //确定提示框
    private void qmuiMessageDialog(String title, final String okButton, final int shenpi) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(title)
                .setMessage("您确认么？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, okButton, QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        switch (shenpi) {
                            case 11:
                                //发起
                                startAgreeActivity();
                                break;
                            case 21:
                                //同意
                                processstatus = "1";
                                getUpdateWorkData();
                                break;
                            case 22:
                                //拒绝
                                processstatus = "3";
                                getUpdateWorkData();
                                break;
                            default:
                                LogUtil.i(TAG, String.valueOf(shenpi));
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    //状态的审批意见添加控件
    private void setShenpiView(ArrayList<BiddingWorkHistory> listWorkhistroy) {

        for (int i = 0; i < listWorkhistroy.size(); i++) {
            BiddingWorkHistory whData = listWorkhistroy.get(i);
            addYijianview(whData, i);
        }
    }

    //查看的审批意见添加控件
    private void addYijianview(BiddingWorkHistory whData, int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.ztb_shenpiyijian_list_view, null);

        TextView tv_xiafa_time = (TextView) view.findViewById(R.id.xiafa_time);//下发时间
        TextView tv_chuliren = (TextView) view.findViewById(R.id.chuliren_tv);//处理人
        TextView tv_cunban = (TextView) view.findViewById(R.id.cunban_tv);//存办
        TextView tv_shenpiyijian = (TextView) view.findViewById(R.id.shenpiyijian_tv);//审批意见内容
        TextView tv_shenpijieguo = (TextView) view.findViewById(R.id.shenpijieguo_tv);//审批结果
        TextView tv_shenpishijian = (TextView) view.findViewById(R.id.shenpishijian_tv);//审批时间
        TextView tv_shenpijiedian = (TextView) view.findViewById(R.id.shenpijiedian_tv);//审批节点
        View shang_v = view.findViewById(R.id.shang_v);//上虚线
        View xia_v = view.findViewById(R.id.xia_v);//下虚线
        ImageView yuan_im = (ImageView) view.findViewById(R.id.yuan_im);//圆图片
        TextView shenpistatus_tv = (TextView) view.findViewById(R.id.shenpistatus_tv);//状态

        tv_shenpijiedian.setText(whData.getNodename());
        tv_shenpishijian.setText(whData.getApp_change_date());
        tv_xiafa_time.setText(whData.getApp_change_date());
        tv_shenpiyijian.setText(whData.getapp_changeremark());
        tv_chuliren.setText(whData.getCurrentuser());

        if ("0".equals(whData.getApp_workstatus())) {
            tv_shenpijieguo.setText("通过");
            xia_v.setBackgroundResource(R.drawable.time_cycle_lan);
            shang_v.setBackgroundResource(R.drawable.time_cycle_lan);
            yuan_im.setBackgroundResource(R.drawable.time_cycle_hong);
            shenpistatus_tv.setVisibility(View.VISIBLE);
            shenpistatus_tv.setText("通过");
            shenpistatus_tv.setTextColor(Color.parseColor("#0ea8e3"));
        } else if (whData.getApp_workstatus().equals("1")) {
            tv_shenpijieguo.setText("驳回");
            xia_v.setBackgroundResource(R.drawable.time_cycle_lan);
            shang_v.setBackgroundResource(R.drawable.time_cycle_lan);
            yuan_im.setBackgroundResource(R.drawable.time_cycle_hui);
            shenpistatus_tv.setVisibility(View.VISIBLE);
            shenpistatus_tv.setText("驳回");
            shenpistatus_tv.setTextColor(Color.parseColor("#f26378"));
        } else if (whData.getApp_workstatus().equals("2")) {
            tv_shenpijieguo.setText("待处理");
            xia_v.setBackgroundResource(R.drawable.time_juxing_hui);
            shang_v.setBackgroundResource(R.drawable.time_juxing_hui);
            yuan_im.setBackgroundResource(R.drawable.time_cycle_hui);
            shenpistatus_tv.setVisibility(View.VISIBLE);
            shenpistatus_tv.setText("待处理");
            shenpistatus_tv.setTextColor(Color.parseColor("#ff7d48"));
        }

        // The tag is overwritten on each call, so after the loop it holds the last history entry.
        baoxiao_ll_spyijian.setTag(whData);
        baoxiao_ll_spyijian.addView(view);
    }

    /**
     * Runs once the base data has arrived. Mode "0" builds one picker row per approver node, and
     * the other modes parse the expense rows of the existing request and draw its history.
     */
    private void setztb_ll_shenpi() {

        baoxiao_item_list = (ArrayList<singleTaskItemInfo>) workFlowDataBundle.get(get_workflow_info.EXT_TCAP_ITEMS);
        if (baoxiao_item_list == null) baoxiao_item_list = new ArrayList<singleTaskItemInfo>();

        if (ltype.equals("0")) {
            //获取审批路径
            try {
                application_nodes = (ArrayList) workFlowDataBundle.get(get_workflow_info.EXT_TCAP_NODES);
            } catch (Exception e) {
                application_nodes = new ArrayList<>();
            }
            if (application_nodes == null)
                application_nodes = new ArrayList<>();

            // The loop starts at 1, so node 0 is never a picker row, and any node named 党委书记 is
            // dropped as well. For nodes [A, B, C, 党委书记, D], wnDatas becomes [B, C, D], giving
            // rows 0 to 2.
            for (int i = 1; i < application_nodes.size(); i++) {

                if (!"党委书记".equals(application_nodes.get(i).getNodename())) {
                    BiddingWorkNodesBase wnData = new BiddingWorkNodesBase();
                    wnData.nodename = application_nodes.get(i).getNodename();
                    wnData.ct = application_nodes.get(i).getCt();
                    wnData.id = String.valueOf(application_nodes.get(i).getId());
                    wnDatas.add(wnData);
                }

            }

            // Each row's spMap entry and empty tcap_ll must exist before AddRenView, because
            // getLishiData appends to both while it restores saved approvers.
            for (int i = 0; i < wnDatas.size(); i++) {
                spMap.put(String.valueOf(i), new ArrayList<single_userbean_info>());

                wnDatas.get(i).tcap_ll = new ArrayList<>();
                AddRenView(wnDatas.get(i), i);
            }

        } else {//获取历史审批
            try {
                items = (ArrayList<singleTaskItemDataInfo>) workFlowDataBundle.get(get_workflow_info.EXT_TCAP_ITEM_L);
                application_changes = (ArrayList) workFlowDataBundle.get(get_workflow_info.EXT_APP_WORKHISTORY);
            } catch (Exception e) {
                items = new ArrayList<>();
                application_changes = new ArrayList<>();
            }

            // Expects at least one item; an empty list throws here, and the handler's catch only
            // logs it, leaving the list and the timeline unbuilt.
            baoxiao_list_infos.addAll(jsonToList(items.get(0).app_content));
            if (baoxiao_list_infos.size() > 0) {
                Policylist.setAdapter(PolicyAdapter);
            } else {
                Tools.ShowToast("数据为空");
            }

            //审批意见
            for (int j = 0; j < application_changes.size(); j++) {
                BiddingWorkHistory whData = new BiddingWorkHistory();
                whData.nodename = application_changes.get(j).getNodename();
                whData.app_workstatus = String.valueOf(application_changes.get(j).getApp_workstatus());
                whData.app_change_date = application_changes.get(j).getApp_change_date();
                whData.app_changeremark = application_changes.get(j).getApp_changeremark();
                whData.currentuser = application_changes.get(j).getCurrentuser();
                this.whData.add(whData);
            }

            setShenpiView(whData);
        }
    }

    //审批人添加控件
    private void AddRenView(final BiddingWorkNodesBase wnDatas, final int i) { //i 控件等同于审批人1、审批人 2 、审批人3控件标签
        //生成动态控件
        View view = inflater.inflate(ResourceUtils.getLayoutId(this, "item_bidding_new_work"), null);
        LinearLayout shenpiren_l = (LinearLayout) view.findViewById(R.id.shenpiren_l);

        TextView ztb_tv_shenpi_name = (TextView) view.findViewById(R.id.ztb_tv_sp_name);
        ztb_tv_shenpi_name.setText(wnDatas.nodename);
        mapLinerLayout.put(i, shenpiren_l);

        //添加到父容器
        baoxiao_ll_shenpi.addView(view);
        getLishiData(i);
    }

    //移除人员图标
    private void removeview(View v, LinearLayout ll) {

        try {
            if (wnDatas.size() > 0) {
                ll.removeView(v);
                String str = (String) v.getTag();
                int row = L_sp_i;
                for (Map.Entry<Integer, View> entry : mapLinerLayout.entrySet()) {
                    if (entry.getValue() == ll) row = entry.getKey();
                }
                ArrayList<single_userbean_info> rowBeans = spMap.get(String.valueOf(row));
                for (int k = 0; k < rowBeans.size(); k++) {
                    if (rowBeans.get(k).id != null && rowBeans.get(k).id.equals(str)) {
                        rowBeans.remove(k);
                        break;
                    }
                }
                int size = wnDatas.get(row).tcap_ll.size();
                for (int i = 0; i < size; i++) {
                    if (wnDatas.get(row).tcap_ll.get(i).equals(str)) {
                        wnDatas.get(row).tcap_ll.remove(i);
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    //添加人员图标View
    private void ADD_View(final LinearLayout shenpiren_l_06, final int i) {
        final View view = inflater.inflate(ResourceUtils.getLayoutId(this, "add_yuan_view"), null);
        ImageView add_im = (ImageView) view.findViewById(R.id.add_im);

        add_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //人员选择界面
                Intent intent = new Intent(Baoxiao_shenpi_faqi_activity.this, gw_zuzhijigou_xuanze.class);
                intent.putExtra("worktype", "dz");
                startActivityForResult(intent, 302);
                // The icon removes itself while the picker is open; it returns through
                // ShowRenView, or through onActivityResult when the picker comes back empty or
                // cancelled.
                removeview(view, shenpiren_l_06);
                L_sp_i = i;
            }
        });
        sp_View = view;
        // 将自定义的动态布局添加到父容器中
        shenpiren_l_06.addView(view);
    }

    /**
     * 添加人员View
     */
    private void ShowRenView(String gr_name, String id) {
        final LinearLayout shenpiren_l = (LinearLayout) mapLinerLayout.get(L_sp_i);//线性布局
        final View view = inflater.inflate(ResourceUtils.getLayoutId(this, "renyuan_view"), null);
        ImageView touxiang_im = (ImageView) view.findViewById(R.id.touxiang_im);//动态添加图片
        ImageView yichu_im = (ImageView) view.findViewById(R.id.yichu_im);//移除
        TextView tv_name = (TextView) view.findViewById(R.id.name);//名字
        tv_name.setText(gr_name);

        yichu_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeview(view, shenpiren_l);
            }
        });
        view.setTag(id);
        wnDatas.get(L_sp_i).tcap_ll.add(id);
        shenpiren_l.setTag(id);
        shenpiren_l.addView(view);
        ADD_View(shenpiren_l, L_sp_i);
    }

    /**
     * Runs only in mode "0". It rebuilds nodes_list from every row, joining its tcap_ll ids with
     * commas, so ["12","34"] becomes "12,34" and a row with no one becomes "". It then creates the
     * request if prepareAndCheckData passes.
     */
    private void startAgreeActivity() {

        if (ltype.equals("0")) {
            nodes_list.clear();
            for (int i = 0; i < wnDatas.size(); i++) {
                selectedUsers = "";
                try {
                    for (int j = 0; j < wnDatas.get(i).tcap_ll.size(); j++) {
                        if (j == wnDatas.get(i).tcap_ll.size() - 1) {
                            selectedUsers += wnDatas.get(i).tcap_ll.get(j);
                        } else {
                            selectedUsers += wnDatas.get(i).tcap_ll.get(j) + ",";
                        }
                    }
                    baoxiaoItemData items = new baoxiaoItemData();
                    items.id = wnDatas.get(i).id;
                    items.targetusers = selectedUsers;
                    nodes_list.add(items);
                } catch (Exception ex) {
                }
            }

            // On success the new request is created first; NewWorkHandler then sends the item and
            // nodes with status "1".
            if (prepareAndCheckData()) {
                //同意
                processstatus = "1";
                getNewWorkData();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker (302 with no data) gets its add icon back, because tapping the icon
        // removed it; the method then returns at the null check.
        if (requestCode == 302 && data == null) {//返回数据为空的时候执行
            ADD_View((LinearLayout) mapLinerLayout.get(L_sp_i), this.L_sp_i);
        }
        if (data == null) return;
        Bundle bundle = data.getExtras();

        // Any request code other than 301 is handled as a picker result. An empty selection
        // restores the add icon, and each chosen person becomes a chip in row L_sp_i and a bean
        // appended to that row's spMap list.
        if (requestCode != 301) {
            selectedUsers = "";
            yixuanren_xuanze = (HashMap<String, String>) bundle.get("yixuanren");
            if (yixuanren_xuanze.size() == 0)
                ADD_View((LinearLayout) mapLinerLayout.get(L_sp_i), this.L_sp_i);

            for (Map.Entry<String, String> entry : yixuanren_xuanze.entrySet()) {
                ShowRenView(entry.getValue(), entry.getKey());
                single_userbean_info single_userbean_info = new single_userbean_info();
                single_userbean_info.id = entry.getKey();
                single_userbean_info.name = entry.getValue();
                spbean_Arry = spMap.get(String.valueOf(L_sp_i));
                spbean_Arry.add(single_userbean_info);
                spMap.put(String.valueOf(L_sp_i), spbean_Arry);

            }
        } else {
            //同意审批返回
            iproecessstatus = bundle.getInt(WorkAgreeActivity.EXT_RESULT_PROCESSSTATUS);
            iselectednodeid = (int) bundle.get(WorkAgreeActivity.EXT_RESULT_GONODEID);
            targetusers = (String) bundle.get(WorkAgreeActivity.EXT_RESULT_TARGETUSERS);
            currentWorkLog = (Single_Application_Change) bundle.get(WorkAgreeActivity.EXT_RESULT_WORKCHANGE);
            if (prepareAndCheckData()) {
                updateWorkFlowTask();
            } else {
                Tools.ShowToast("数据验证错误，请检查您填写的内容");
            }
        }
    }

    /**
     * Parses a JSON array of expense rows using ten fixed keys; an absent key gives null. If a
     * JSONException occurs, the rows parsed before it are still returned.
     */
    private ArrayList<single_baoxiao_list_info> jsonToList(String jsonStr) {
        ArrayList<single_baoxiao_list_info> beanReimburrequstList = new ArrayList<single_baoxiao_list_info>();
        try {
            JSONArray array = new JSONArray(jsonStr);
            JSONObject object = new JSONObject();
            for (int i = 0; i < array.length(); i++) {
                single_baoxiao_list_info beanReimburrequst = new single_baoxiao_list_info();
                object = array.getJSONObject(i);
                beanReimburrequst.setUid((String) object.opt("uid"));
                beanReimburrequst.setUserName((String) object.opt("UserName"));
                beanReimburrequst.setFpje((String) object.opt("fpje"));
                beanReimburrequst.setRow((String) object.opt("Row"));
                beanReimburrequst.setId((String) object.opt("id"));
                beanReimburrequst.setApp_parent((String) object.opt("app_parent"));
                beanReimburrequst.setUserAccount((String) object.opt("UserAccount"));
                beanReimburrequst.setApp_title((String) object.opt("app_title"));
                beanReimburrequst.setBxje((String) object.opt("bxje"));
                beanReimburrequst.setDepartname((String) object.opt("departname"));
                beanReimburrequstList.add(beanReimburrequst);
            }

        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return beanReimburrequstList;
    }


    /**
     * Writes the same ten keys that jsonToList reads. org.json's put drops a key whose value is
     * null, so null fields are left out rather than written as null.
     */
    private String listToJSONStr(ArrayList<single_baoxiao_list_info> baoxiaoList) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < baoxiaoList.size(); i++) {
            JSONObject object = new JSONObject();
            try {
                object.put("id", baoxiaoList.get(i).getId());
                object.put("departname", baoxiaoList.get(i).getDepartname());
                object.put("uid", baoxiaoList.get(i).getUid());
                object.put("fpje", baoxiaoList.get(i).getFpje());
                object.put("UserName", baoxiaoList.get(i).getUserName());
                object.put("bxje", baoxiaoList.get(i).getBxje());
                object.put("app_title", baoxiaoList.get(i).getApp_title());
                object.put("Row", baoxiaoList.get(i).getRow());
                object.put("UserAccount", baoxiaoList.get(i).getUserAccount());
                object.put("app_parent", baoxiaoList.get(i).getApp_parent());
            } catch (JSONException e) {
                PrintUtils.printStackTrace(e);
            }
            array.put(object);
        }
        return array.toString();
    }

    /**
     * Creates a new request under tcaps_id for the current user; the outcome goes to
     * NewWorkHandler, which continues with getUpdateWorkData.
     */
    private void getNewWorkData() {
        GetBiddingNewWork getBiddingNewWork = new GetBiddingNewWork();

        getBiddingNewWork.uid = Const.gz_userinfo.id;
        getBiddingNewWork.app_tcapid = tcaps_id;
        getBiddingNewWork.app_title = "报销审批";
        getBiddingNewWork.dataHandler = NewWorkHandler;
        getBiddingNewWork.RunDataAsync();
    }

    //填写内容
    private ArrayList<singleTaskItemDataInfo> singleTaskItemDataInfo() {
        ArrayList<singleTaskItemDataInfo> singleTaskItemDataInfos = new ArrayList<>();
        singleTaskItemDataInfo singleTaskItemData = new singleTaskItemDataInfo();
        if ("0".equals(ltype)) {
            singleTaskItemData.app_content = listToJSONStr(baoxiao_list_infos);
        } else {
            singleTaskItemData.app_content = jsonStr;
        }
        singleTaskItemData.app_itemid = baoxiao_item_list.get(0).ID;
        singleTaskItemData.app_parent = tcap_application_id;
        singleTaskItemData.item_id = baoxiao_item_list.get(0).ID;
        singleTaskItemData.item_type = baoxiao_item_list.get(0).item_type;
        singleTaskItemData.app_showcontent = baoxiao_item_list.get(0).item_name;
        singleTaskItemDataInfos.add(singleTaskItemData);
        return singleTaskItemDataInfos;
    }

    //审批人更新接口
    private void getUpdateWorkData() {
        baoxiao_updata_workflow updateWorkFlowTask = new baoxiao_updata_workflow();
        if ("0".equals(ltype)) {
            updateWorkFlowTask.processstatus = "1";
            updateWorkFlowTask.items = singleTaskItemDataInfo();
        } else {
            updateWorkFlowTask.processstatus = processstatus;
        }
        updateWorkFlowTask.uid = Const.gz_userinfo.id;
        updateWorkFlowTask.app_id = tcap_application_id;
        updateWorkFlowTask.currentPage = "1";
        updateWorkFlowTask.app_chaosong = "";

        updateWorkFlowTask.tcap_nodes = nodes_list;
        updateWorkFlowTask.dataHandler = UpdateTaskHandler;
        updateWorkFlowTask.RunDataAsync();
    }

    //获取
    private void getdata() {
        baoxiao_get_workflow getWorkFlowBase = new baoxiao_get_workflow();
        getWorkFlowBase.tcaps_id = tcaps_id;
        getWorkFlowBase.tcap_application_id = tcap_application_id;
        getWorkFlowBase.dataHandler = WorkFlowDataHandler;
        getWorkFlowBase.RunDataAsync();
    }

    /**
     * 本地化人员信息
     *
     * @param i
     */
    private void getLishiData(int i) {
        ArrayList<single_userbean_info> sp_Lish = new ArrayList<>();
        try {
            for (int j = 0; j < wnDatas.size(); j++) {
                if (wnDatas.get(j).id != null && wnDatas.get(j).id.equals(wnDatas.get(i).id)) {
                    sp_Lish.addAll(SharedPreferencesUtil.getListData(tcaps_id + "bx" + wnDatas.get(i).id + "sp" + com.renvora.plat.data.Const.curUserInfo.UserId
                            , single_userbean_info.class));
                    LinearLayout shenpiren_l_01 = (LinearLayout) mapLinerLayout.get(i);
                    int size_sp_Lish = sp_Lish.size();
                    if (size_sp_Lish > 0) {
                        for (int k = 0; k < size_sp_Lish; k++) {
                            single_userbean_info single_userbean_info = sp_Lish.get(k);
                            LogUtil.e("报销审批人" + wnDatas.get(i).nodename + "===", single_userbean_info.name);
                            // Removes the last add icon before each restored chip, because
                            // ShowRenView appends a new one, so only the icon after the final chip
                            // remains.
                            shenpiren_l_01.removeView(sp_View);
                            L_sp_i = i;
                            ShowRenView(single_userbean_info.name, single_userbean_info.id);
                            spMap.get(String.valueOf(i)).add(single_userbean_info);
                        }
                    } else {
                        ADD_View(shenpiren_l_01, i);
                    }
                }
            }
        } catch (Exception ex) {
        }

    }


    /**
     * Saves each row's spMap list under the same key getLishiData reads, so the approvers picked
     * for a node reappear the next time this user starts a request.
     */
    @Override
    protected void onDestroy() {
        for (int i = 0; i < wnDatas.size(); i++) {
            if (spMap.containsKey(String.valueOf(i))) {
                ArrayList<single_userbean_info> oldspBean = new ArrayList<>();
                oldspBean = spMap.get(String.valueOf(i));
                if (oldspBean != null) {
                    boolean time = SharedPreferencesUtil.putListData(tcaps_id + "bx" + wnDatas.get(i).id + "sp" + com.renvora.plat.data.Const.curUserInfo.UserId, oldspBean);
                    if (time)
                        LogUtil.e("报销审批人" + wnDatas.get(i).nodename + "保存成功======", oldspBean.toString());
                }
            }

        }
        super.onDestroy();
    }

}

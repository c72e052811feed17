/*
 * Shows one bidding project and drives its approval workflow in one of three modes chosen by the
 * l_type extra. Mode "0" lets the user pick approvers for each workflow node and start a new
 * approval. Mode "2" lets a handler approve, reject or invite assistants. Mode "1" lets the user
 * reject the whole bidding. onCreate reads the intent and fetches the detail, and the detail
 * handler then loads either the node list (mode "0") or the approval history. Each of the three
 * action buttons opens an opinion dialog whose confirm action starts a chain of async tasks, each
 * handler starting the next, such as new work, then file upload, then work update, then a bidding
 * update or an assistance invite. Fields such as applicationId, processstatus, SP_beizhu and
 * newappid are shared state that these steps write and read in that order, and the chain ends by
 * broadcasting a list-refresh action and finishing.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.newworkflowform.Now_WorkFlowActivity;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingDelWork;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingDelZhaobiao;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingDetail;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingNewWork;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingUpdateWork;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingUpdateZTB;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingWorkHistory;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingWorkNodes;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingXiezhu;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingZTBRelation;
import com.renvora.sdny.zhaotoubiao.dataopt.SendWorkflowToZtbxt;
import com.renvora.sdny.zhaotoubiao.dataopt.ZtbWorkFlowFileUploadNew;
import com.renvora.sdny.zhaotoubiao.model.BiddingDetailBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingItemsBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingWorkHistory;
import com.renvora.sdny.zhaotoubiao.model.BiddingWorkNodesBase;
import com.renvora.sdnysqclient.R;
import com.renvora.tongxunluxuanze.gw_zuzhijigou_xuanze;
import com.renvora.workflow.uitl.single_userbean_info;
import com.renvora.workflowformactivity.Single_Application_Change;
import com.renvora.workflowformactivity.WorkAgreeActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BiddingWorkflowActivity extends Now_WorkFlowActivity {
    private TextView ztb_tv_title,ztb_entry_tv_title,ztb_entry_tv_title2,ztb_entry_tv_name,ztb_entry_tv_from,ztb_entry_tv_id,
            ztb_entry_tv_price,ztb_entry_tv_content;
    /**
     * Workflow template id read from the intent. In mode "2" with app_workstatus "2" it is
     * replaced by the tcaps_xiezhu extra. onCreate copies it into the inherited tcaps_id only
     * after initIntent has run.
     */
    public String tcapsId;
    public TextView right_btn;
    /**
     * Detail rows filled by dataHandler; setData shows only the first entry.
     */
    private List<BiddingDetailBase> bDatas;
    private ArrayList<BiddingWorkHistory> whDatas;
    /**
     * Workflow nodes used in mode "0". Each node's tcap_ll holds the user ids picked for it. A
     * node's position in this list is also its key in mapLinerLayout.
     */
    private ArrayList<BiddingWorkNodesBase> wnDatas;
    private LinearLayout ztb_entry_ll_shenpiyijian_1,ztb_ll_shenpi;
    private Button ztb_entry_bt_details;
    /**
     * Next node id from a WorkAgreeActivity result (request 301), stored together with
     * iproecessstatus and targetusers.
     */
    private Integer iselectednodeid;
    private String targetusers;//目标节点用户
    /**
     * Assistance application id passed in by the caller. Null, empty and "0" all mean that no
     * assistance application exists yet.
     */
    public String napplicationId = "";
    private Integer iproecessstatus;//审批结果
    /**
     * Bidding type. initIntent normalises it through Integer.valueOf, so "05" is stored as "5";
     * oType relies on that form.
     */
    private String Type;
    private String id;
    private String applicationIdxz = "";
    /**
     * Raw Type split on commas before normalising; getbiddingZTBRelationData reads its first
     * element.
     */
    private String[] words;
    private TextView ztb_entry_tv_ok,ztb_entry_tv_no,ztb_entry_tv_revoke;
    private List<BiddingItemsBase> nodes_list = new ArrayList<>();
    private List<BiddingItemsBase> items_list = new ArrayList<>();
    /**
     * Screen mode from the intent: "0" launch with approver selection, "1" reject the bidding, "2"
     * approve as a handler. Almost every listener and handler branches on it.
     */
    private String l_type = "";
    private String shenpistatus;
    private LinearLayout ztb_llxiezhu;
    public LayoutInflater inflater;
    /**
     * Application id sent with the history, node, bidding-update, work-update and send requests.
     * setData and updateworktask reassign it before use, depending on the mode and the assistance
     * state.
     */
    private String applicationId = "";//审批请求ID
    /**
     * Users returned by the node picker and by the assistant picker, kept with both id and name.
     */
    private ArrayList<single_userbean_info> spbean_Arry = new ArrayList<>(),xzbean_Arry = new ArrayList<>();//关联部门审批人员列表
    private View sp_View,xz_View;
    /**
     * L_sp_i is the index of the node whose add button was tapped last. ShowRenView, removeview
     * and onActivityResult use it to find that node's row and id list after the picker returns.
     */
    private int sp_i = 0, L_sp_i;
    /**
     * Maps each node index to the LinearLayout that holds its approver chips. removeview uses it
     * in reverse to find a row's node.
     */
    private Map<Integer, View> mapLinerLayout = new HashMap<>();
    public String app_workstep;
    private HashMap<String, String> yixuanren_xuanze = new HashMap<>();//已选人员
    /**
     * Ids of the assistants picked in mode "2". startXieactivity joins them into XiezhuRen.
     */
    public ArrayList<String> shenpirenList=new ArrayList<>();
    private String selectedUsers = "";//已选人员
    private String app_xiezhu;
    /**
     * Main application id, set once from the applicationId extra and not reassigned afterwards. It
     * keeps the original id while applicationId changes.
     */
    private String wappctionId = "";
    /**
     * Id of the assistance application that NewWorkHandler creates in mode "2". When it is
     * non-null, updateworktask updates that application.
     */
    private String Newwork_xiezhu;
    /**
     * Comma-joined assistant ids. A non-empty value makes UpdateWorkHandler invite assistants
     * instead of sending the workflow on.
     */
    private String XiezhuRen;
    private LinearLayout xiezhu_1;
    private String shenpirenId = "";
    /**
     * Opinion text from the last confirmed dialog. It is sent as the new work title and as the
     * update remark.
     */
    private String SP_beizhu = "";//审批意见
    /**
     * Status sent with the work update: "1" approve or launch, "3" reject, "5" launch without
     * approval. The button or dialog sets it before the request starts.
     */
    private String processstatus = "";//审批状态
    /**
     * Id of the main application created in mode "0". NewWorkHandler sets it and updateworktask
     * uses it.
     */
    private String newappid = "";

    /**
     * The order of these calls matters. Views must be bound before initIntent toggles them. The
     * lists must exist before getData's handler adds to them. tcaps_id and tcap_application_id can
     * be copied into the inherited fields only after initIntent has read them from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_workflow);
        inflater = getLayoutInflater();
        prepareBaseInfo();
        initView();
        initData();
        initIntent();
        getData();
        initListener();
        tcaps_id=tcapsId;
        tcap_application_id=wappctionId;
        getWorkFlowData();
    }

    /**
     * Reads the caller's extras and sets the button labels and visibility for the mode. Nothing is
     * read unless an "id" extra is present.
     */
    private void initIntent() {
        Intent intent=getIntent();
        if (intent.getStringExtra("id")!=null){
            id= intent.getStringExtra("id");
            Type=intent.getStringExtra("Type");
            // A failed split is ignored and leaves words null, which getbiddingZTBRelationData
            // treats as push type "0".
            try {
                words= Type.split(",");
            } catch (Exception e) {
            }
            Type= Integer.valueOf(Type).toString();
            tcapsId=intent.getStringExtra("tcapsId");
            l_type=intent.getStringExtra("l_type");
            wappctionId = applicationId = intent.getStringExtra("applicationId");
            switch (l_type) {
                // Approver mode. app_workstatus "2" marks a task waiting on this user. The buttons
                // offered then depend on whether this is the main application (applicationIdxz
                // equals applicationId) and whether an assistance application already exists.
                case "2":
                    shenpistatus=intent.getStringExtra("app_workstatus");
                    if (shenpistatus.equals("2")){
                        tcapsId=intent.getStringExtra("tcaps_xiezhu");
                        napplicationId=intent.getStringExtra("napplicationId");
                        applicationIdxz=intent.getStringExtra("applicationIdxz");
                        if (applicationIdxz.equals(applicationId)){
                            // With an assistance application already present, only approve and
                            // reject are offered. Otherwise the user may also start an assistance
                            // round, so the assistant row and its first add button are shown.
                            if(napplicationId != null && !napplicationId.equals("") && !napplicationId.equals("0")){
                                ztb_entry_tv_ok.setText("审核通过");
                                ztb_entry_tv_no.setText("审核拒绝");
                                ztb_entry_tv_ok.setVisibility(View.VISIBLE);
                                ztb_entry_tv_no.setVisibility(View.VISIBLE);
                                ztb_entry_tv_revoke.setVisibility(View.GONE);
                            }else{
                                ztb_entry_tv_ok.setText("审核通过");
                                ztb_entry_tv_no.setText("审核拒绝");
                                ztb_entry_tv_revoke.setText("发起协助");
                                ztb_entry_tv_ok.setVisibility(View.VISIBLE);
                                ztb_entry_tv_no.setVisibility(View.VISIBLE);
                                ztb_entry_tv_revoke.setVisibility(View.VISIBLE);

                                ztb_llxiezhu.setVisibility(View.VISIBLE);//协助办理人
                                initXiezhuView();
                            }
                        }else{
                            ztb_entry_tv_ok.setText("审核通过");
                            ztb_entry_tv_no.setText("审核拒绝");
                            ztb_entry_tv_ok.setVisibility(View.VISIBLE);
                            ztb_entry_tv_no.setVisibility(View.VISIBLE);
                            ztb_entry_tv_revoke.setVisibility(View.GONE);
                        }
                    }else{
                        // For other statuses, the assistance extras are copied only when both ids
                        // are present. app_xiezhu then decides which application id the history
                        // and update requests use.
                        if(intent.getStringExtra("napplicationId") != null && intent.getStringExtra("applicationIdxz") != null){
                            app_xiezhu=intent.getStringExtra("app_xiezhu");
                            applicationIdxz=intent.getStringExtra("applicationIdxz");
                            napplicationId=intent.getStringExtra("napplicationId");
                        }
                        LinearLayout ztb_ll_bond = findViewById(R.id.ztb_ll_bond);//保证金缴纳
                        ztb_ll_bond.setVisibility(View.GONE);
                    }
                    break;
                // Launcher mode: shows the per-node approver picker. The "no" button here launches
                // with status "5" instead of rejecting.
                case "0":
                    ztb_ll_shenpi.setVisibility(View.VISIBLE);//登记办理人
                    ztb_entry_tv_ok.setText("发起招标审批");
                    ztb_entry_tv_ok.setVisibility(View.VISIBLE);
                    ztb_entry_tv_no.setVisibility(View.VISIBLE);
                    ztb_entry_tv_revoke.setVisibility(View.GONE);
                    ztb_entry_tv_no.setText("不审批");
                    break;
                // Reject mode: only the reject button remains visible, and it leads to dialog code
                // 32.
                case "1":
                    ztb_entry_tv_revoke.setText("审核驳回");
                    ztb_entry_tv_revoke.setVisibility(View.VISIBLE);
                    ztb_entry_tv_ok.setVisibility(View.GONE);
                    ztb_entry_tv_no.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void initData() {
        bDatas = new ArrayList<>();
        whDatas = new ArrayList<>();
        wnDatas = new ArrayList<>();
    }

    /**
     * Binds the header fields and the three action buttons. Their roles depend on l_type, as the
     * inline labels show.
     */
    private void initView() {
        ztb_tv_title=findViewById(R.id.ztb_tv_title);
        ztb_entry_tv_title=findViewById(R.id.ztb_entry_tv_title);
        ztb_entry_tv_title2=findViewById(R.id.ztb_entry_tv_title2);
        ztb_entry_tv_name=findViewById(R.id.ztb_entry_tv_name);
        ztb_entry_tv_from=findViewById(R.id.ztb_entry_tv_from);
        ztb_entry_tv_id=findViewById(R.id.ztb_entry_tv_id);
        ztb_entry_tv_price=findViewById(R.id.ztb_entry_tv_price);
        ztb_entry_tv_content=findViewById(R.id.ztb_entry_tv_content);
        right_btn=findViewById(R.id.right_btn);
        ztb_entry_ll_shenpiyijian_1=findViewById(R.id.ztb_entry_ll_shenpiyijian_1);//审批详情
        ztb_entry_bt_details=findViewById(R.id.ztb_entry_bt_details);//查看详细
        ztb_ll_shenpi=findViewById(R.id.ztb_ll_shenpi);//登记办理人模块
        xiezhu_1=findViewById(R.id.xiezhu_1);//协助人
        ztb_llxiezhu=findViewById(R.id.ztb_ll_xiezhu);//协助办理人
        ztb_entry_tv_ok=findViewById(R.id.ztb_entry_tv_ok);//通过,发起审批
        ztb_entry_tv_no=findViewById(R.id.ztb_entry_tv_no);//拒绝,不审批
        ztb_entry_tv_revoke=findViewById(R.id.ztb_entry_tv_revoke);//审核驳回,发起协助
    }

    /**
     * Wires the detail button and the three action buttons. Each action button checks the
     * preconditions for the current mode and then opens the opinion dialog with a code that
     * qmuiEditTextDialog dispatches on.
     */
    private void initListener() {
        PrepareComponents();
        new EditText(this);
        ztb_entry_bt_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the web detail page for this project. The type is passed as the two-digit
                // code from oType, both in the page address and as the "type" extra.
                Intent intent = new Intent(BiddingWorkflowActivity.this, BiddingWebActivity.class);
                intent.putExtra("TITLE", "查看详情");
                intent.putExtra("URL", "https://portal.example/dzinfo/#/pages/dianzhao/zhaotoubiaodetail/zhaotoubiaodetail?projectid="+id+"&tenderingtype="+oType(Type));
                intent.putExtra("type", oType(Type));
                intent.putExtra("UserId", com.renvora.jngs.data.Const.gz_userinfo.id);
                intent.putExtra("filesid",id);
                startActivity(intent);
            }
        });//查看详细
        //通过 / 发起审批
        ztb_entry_tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every node must have at least one picked approver before the launch. If no nodes
                // were loaded, the loop passes.
                if (l_type.equals("0")){
                    for (int i = 0; i < wnDatas.size(); i++) {
                        if (wnDatas.get(i).tcap_ll.size() <= 0) {
                            Tools.ShowToast("请选择相关部门审批人员");
                            return;
                        }
                    }
                    // Status is set here, before the dialog, because dialog code 11 does not set
                    // it and the no button shares that code with status "5".
                    processstatus="1";
                    qmuiEditTextDialog("请输入您的发起意见",
                            "开始发起", 11);
                }else if (l_type.equals("2")){
                    qmuiEditTextDialog("请输入您的审批意见",
                            "开始审批", 12);
                }

            }
        });
        //拒绝 / 不审批
        ztb_entry_tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In mode "0" the no button still launches the workflow, only with status "5". In
                // the other modes it rejects through code 22.
                if (l_type.equals("0")){
                    processstatus = "5";//提交状态 5为不审批
                    qmuiEditTextDialog("请输入您的发起意见",
                            "开始发起", 11);
                }else{
                    qmuiEditTextDialog("请填写您的拒绝意见",
                            "拒绝", 22);
                }

            }
        });
        //请求协助 / 审核驳回
        ztb_entry_tv_revoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requesting assistance needs at least one picked assistant. Code 31 then joins
                // the assistants and submits them.
                if (l_type.equals("2")) {
                    if (shenpirenList.size() <= 0) {
                        Tools.ShowToast("请选择相关部门协助人员");
                        return;
                    }
                    qmuiEditTextDialog("请填写您的请求协助原因",
                            "请求协助", 31);
                } else if (l_type.equals("1")) {
                    qmuiEditTextDialog("请填写您的驳回原因",
                            "开始驳回", 32);
                }
            }
        });
    }

    /**
     * Appends one timeline row per history entry, in list order, below any rows already present.
     */
    private void setShenpiView(ArrayList<BiddingWorkHistory> shenpiList) {
        for (int i = 0; i < shenpiList.size(); i++) {
            addYijianview(shenpiList.get(i), i);
        }
    }

    // 动态添加审批意见
    private void addYijianview(BiddingWorkHistory work, int i) {
        // Inflates one timeline row and fills it from the entry. The change date fills both the
        // issue time and the approval time.
        View item_View = LayoutInflater.from(this).inflate(
                R.layout.ztb_shenpiyijian_list_view, null);
        TextView xiafa_shijian = (TextView) item_View
                .findViewById(R.id.xiafa_time);//下发时间
        TextView chuli_ren = (TextView) item_View
                .findViewById(R.id.chuliren_tv);//处理人
        TextView cunban_ren = (TextView) item_View
                .findViewById(R.id.cunban_tv);//存办人
        TextView shenpi_yijian = (TextView) item_View
                .findViewById(R.id.shenpiyijian_tv);//审批意见
        TextView shenpi_jieguo = (TextView) item_View
                .findViewById(R.id.shenpijieguo_tv);//审批结果
        TextView shenpi_shijian = (TextView) item_View
                .findViewById(R.id.shenpishijian_tv);//审批时间
        TextView shenpi_jiedian = (TextView) item_View
                .findViewById(R.id.shenpijiedian_tv);//审批节点
        View shangshu = item_View.findViewById(R.id.shang_v);
        View xiashu = item_View.findViewById(R.id.xia_v);
        ImageView yuandian = item_View
                .findViewById(R.id.yuan_im);
        TextView shenpistatus = (TextView) item_View
                .findViewById(R.id.shenpistatus_tv);//审批状态 带颜色的

        shenpi_jiedian.setText(work.getNodename());
        shenpi_shijian.setText(work.getApp_change_date());
        xiafa_shijian.setText(work.getApp_change_date());
        shenpi_yijian.setText(work.getapp_changeremark());
        chuli_ren.setText(work.getCurrentuser());
        // Status "0" is shown as approved, "1" as rejected and "2" as pending, each with its own
        // dot, line drawable and text colour. Any other value leaves the result labels at their
        // layout defaults.
        if("0".equals(work.getApp_workstatus())){
            shenpi_jieguo.setText("通过");
            xiashu.setBackgroundResource(R.drawable.time_cycle_lan);
            shangshu.setBackgroundResource(R.drawable.time_cycle_lan);
            yuandian.setBackgroundResource(R.drawable.time_cycle_hong);
            shenpistatus.setVisibility(View.VISIBLE);
            shenpistatus.setText("通过");
            shenpistatus.setTextColor(Color.parseColor("#0ea8e3"));
        }else if(work.getApp_workstatus().equals("1")){
            shenpi_jieguo.setText("驳回");
            xiashu.setBackgroundResource(R.drawable.time_cycle_lan);
            shangshu.setBackgroundResource(R.drawable.time_cycle_lan);
            yuandian.setBackgroundResource(R.drawable.time_cycle_hui);
            shenpistatus.setVisibility(View.VISIBLE);
            shenpistatus.setText("驳回");
            shenpistatus.setTextColor(Color.parseColor("#f26378"));
        }else if(work.getApp_workstatus().equals("2")){
            shenpi_jieguo.setText("待处理");
            xiashu.setBackgroundResource(R.drawable.time_juxing_hui);
            shangshu.setBackgroundResource(R.drawable.time_juxing_hui);
            yuandian.setBackgroundResource(R.drawable.time_cycle_hui);
            shenpistatus.setVisibility(View.VISIBLE);
            shenpistatus.setText("待处理");
            shenpistatus.setTextColor(Color.parseColor("#ff7d48"));
        }
        // The container tag is overwritten on each call, so after setShenpiView it holds the last
        // entry.
        ztb_entry_ll_shenpiyijian_1.setTag(work);
        ztb_entry_ll_shenpiyijian_1.addView(item_View);
    }

    //为各审批节点布局审批人员选择
    private void setztb_ll_shenpi() {


        // Gives each node a fresh, empty id list before building its row, so ids from an earlier
        // build are dropped.
        for (int i = 0; i < wnDatas.size(); i++) {
            wnDatas.get(i).tcap_ll=new ArrayList<String>();
            AddRenView(wnDatas.get(i),i);
        }
    }

    /**
     * Builds one node's row, with the node name, an empty approver area and an add button.
     */
    private void AddRenView(BiddingWorkNodesBase workNodes, int i) {
        View Tcap_View= inflater.inflate(ResourceUtils.getLayoutId(this, "item_bidding_new_work"), null);
        LinearLayout shenpiren_l=Tcap_View.findViewById(R.id.shenpiren_l);
        TextView shenpiName=Tcap_View.findViewById(R.id.ztb_tv_sp_name);
        shenpiName.setText(workNodes.nodename);
        // The node index becomes the key that removeview and ShowRenView use to map a row back to
        // wnDatas.
        mapLinerLayout.put(i,shenpiren_l);
        ztb_ll_shenpi.addView(Tcap_View);
        ADD_View(shenpiren_l,i);
    }
    // 移除view
    private void removeview(View view, LinearLayout ll) {
        // Removes a chip or add button from a node row and drops its id from that node's list. The
        // node is found by comparing ll by reference against mapLinerLayout, and L_sp_i is the
        // fallback. An add button carries no tag, so no id matches and the list is left alone. Any
        // exception inside is swallowed.
        try {
            if (wnDatas.size() > 0) {
                ll.removeView(view);
                String token = (String) view.getTag();
                int node = L_sp_i;
                for (Map.Entry<Integer, View> row : mapLinerLayout.entrySet()) {
                    if (row.getValue() == ll) {
                        node = row.getKey();
                    }
                }
                int mm = wnDatas.get(node).tcap_ll.size();
                for (int i = 0; i < mm; i++) {
                    if (wnDatas.get(node).tcap_ll.get(i).equals(token)) {
                        wnDatas.get(node).tcap_ll.remove(i);
                    }
                }

            }
        } catch (Exception e) {

        }
    }
    /**
     * Appends the add button for one node. Tapping it opens the user picker with request 302.
     */
    private  void ADD_View(LinearLayout ll, int sp_i){
        final View addview = inflater.inflate(ResourceUtils.getLayoutId(this, "add_yuan_view"), null);
        ImageView add= (ImageView) addview.findViewById(R.id.add_im);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BiddingWorkflowActivity.this,gw_zuzhijigou_xuanze.class);
                intent.putExtra("worktype", "dz");
                startActivityForResult(intent, 302);
                // The button removes itself, so the result handler can append chips and then a new
                // button at the end. If the picker returns no data, onActivityResult adds it back.
                removeview(addview, ll);
                // Remembers which node was tapped. onActivityResult and ShowRenView read it after
                // the picker returns.
                L_sp_i = sp_i;
            }
        });
        sp_View = addview;
        ll.addView(addview);
    }

    // 动态增加审批人员
    private void ShowRenView(String name, String token) {
        // Adds a chip for one picked user to the row of node L_sp_i, records the id in that node's
        // tcap_ll and appends a fresh add button after it. L_sp_i must still point at the node
        // whose picker was opened.
        final LinearLayout ll = (LinearLayout) mapLinerLayout.get(L_sp_i);
        final View shourenview = inflater.inflate(ResourceUtils.getLayoutId(this, "renyuan_view"), null);
        ImageView touxiang = (ImageView) shourenview.findViewById(R.id.touxiang_im);
        ImageView yichu = (ImageView) shourenview.findViewById(R.id.yichu_im);
        TextView renyuan = (TextView) shourenview.findViewById(R.id.name);
        renyuan.setText(name);
        yichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeview(shourenview, ll);

            }
        });
        // The id tag lets removeview find which id to drop when the chip's remove icon is tapped.
        shourenview.setTag(token);
        wnDatas.get(L_sp_i).tcap_ll.add(token);
        ll.setTag(token);
        ll.addView(shourenview);
        ADD_View(ll, L_sp_i);
    }

    /**
     * Launch path for mode "0". It turns each node's picked ids into a BiddingItemsBase and, if
     * the inherited checks pass, starts a new work item. In other modes it does nothing.
     */
    private void startAgreeActivity() {
        if (l_type.equals("0")) {
            nodes_list.clear();
            //审批人员列表
            for (int i = 0; i < wnDatas.size(); i++) {
                // Ids are joined with a trailing comma and blanks are skipped. For example, ids
                // "u1", "" and "u2" give "u1,u2,".
                selectedUsers = "";
                try {
                    for (int j = 0; j < wnDatas.get(i).tcap_ll.size(); j++) {
                        if (!StringUtils.isBlank(wnDatas.get(i).tcap_ll.get(j))) {
                            selectedUsers += wnDatas.get(i).tcap_ll.get(j) + ",";
                        }
                    }
                    BiddingItemsBase nodes = new BiddingItemsBase();
                    nodes.id = wnDatas.get(i).id;
                    nodes.targetusers = selectedUsers;
                    nodes_list.add(nodes);
                } catch (Exception e) {

                }
            }
            if (prepareAndCheckData()){
                getBiddingNewWorkData();
            }
        }
    }

    private void initXiezhuView() {
        AddXieView();
    }

    /**
     * Adds the assistant add button to xiezhu_1. Tapping it opens the picker with request 304 and
     * removes the button; the button is added again after the result.
     */
    private  void AddXieView(){
        final View addview = inflater.inflate(ResourceUtils.getLayoutId(this, "add_yuan_view"), null);
        ImageView add= (ImageView) addview.findViewById(R.id.add_im);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BiddingWorkflowActivity.this,gw_zuzhijigou_xuanze.class);
                intent.putExtra("worktype", "dz");
                startActivityForResult(intent, 304);
                remove_xzview(addview);
            }
        });
        xz_View = addview;
        xiezhu_1.addView(addview);
    }
    /**
     * Maps a normalised type to its two-digit code. "7" gives "07" and "10" stays "10". Anything
     * outside 1 to 12, including an unnormalised "07", gives an empty string.
     */
    private String oType(String type) {
        switch (type) {
            case "1":
                return "01";
            case "2":
                return "02";
            case "3":
                return "03";
            case "4":
                return "04";
            case "5":
                return "05";
            case "6":
                return "06";
            case "7":
                return "07";
            case "8":
                return "08";
            case "9":
                return "09";
            case "10":
                return "10";
            case "11":
                return "11";
            case "12":
                return "12";
            default:
                return "";
        }
    }

    // 删除协助人员布局
    private void remove_xzview(View view) {
        // Removes an assistant chip or add button from xiezhu_1 and drops the matching id from
        // shenpirenList. Add buttons have no tag, so they match nothing. Exceptions are swallowed.
        try {
                xiezhu_1.removeView(view);
                String token = (String) view.getTag();
                for (int i = 0; i < shenpirenList.size(); i++) {
                    if (shenpirenList.get(i).equals(token)) {
                        shenpirenList.remove(i);
                    }
                }
        } catch (Exception e) {

        }
    }
    // 动态增加协助人员
    private void ShowXieView(String name, String token) {
        // Adds a chip for one picked assistant, records the id in shenpirenList and appends a
        // fresh add button after it.
        final View shourenview = inflater.inflate(ResourceUtils.getLayoutId(this, "renyuan_view"), null);
        ImageView touxiang = (ImageView) shourenview.findViewById(R.id.touxiang_im);
        ImageView yichu = (ImageView) shourenview.findViewById(R.id.yichu_im);
        TextView renyuan = (TextView) shourenview.findViewById(R.id.name);
        renyuan.setText(name);
        yichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remove_xzview(shourenview);

            }
        });
        shourenview.setTag(token);
        shenpirenList.add(token);
        xiezhu_1.setTag(token);
        xiezhu_1.addView(shourenview);
        AddXieView();
    }

    /**
     * Joins the picked assistant ids without a trailing comma, so ["a","b"] gives "a,b". It stores
     * them in XiezhuRen and shenpirenId and then creates the assistance work item with status "1".
     * An empty list leaves XiezhuRen unchanged and sets shenpirenId to empty.
     */
    private void startXieactivity() {
        selectedUsers = "";
        try {
            if (shenpirenList.size() > 0) {
                for (int i = 0; i < shenpirenList.size(); i++) {
                    if (shenpirenList.size() - 1 == i) {
                        selectedUsers += shenpirenList.get(i);
                    } else {
                        selectedUsers += shenpirenList.get(i) + ",";
                    }
                }
                XiezhuRen = selectedUsers;
            }

        } catch (Exception e) {

        }
        shenpirenId =selectedUsers;
        if (prepareAndCheckData()){
            //推荐协助人员提交
            processstatus="1";
            getBiddingNewWorkData();
        }
    }
    /**
     * Picker results carry a "yixuanren" map from user id to name. Request 301 carries the
     * approval result fields of WorkAgreeActivity. Null data restores the removed add button and
     * returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns null data. The add button that the tap removed is restored,
        // but only for the request that matches the mode.
        if (data == null) {
            //如果没有数据直接返回
            if (requestCode == 302 && l_type.equals("0")) {
                ADD_View((LinearLayout) mapLinerLayout.get(L_sp_i), L_sp_i);
            } else if (requestCode == 304 && !l_type.equals("0")) {
                AddXieView();
            }
            return;
        }

        //从intent中获取选中的值，并进行处理
        Bundle b = data.getExtras();
        if(l_type.equals("0")) {
            if (requestCode == 302 && data == null) {
                ADD_View((LinearLayout) mapLinerLayout.get(L_sp_i), L_sp_i);
            }
            if (requestCode == 301) {
                //从这面获取工作流节点登记信息，用于提交审批
                iproecessstatus = b.getInt(WorkAgreeActivity.EXT_RESULT_PROCESSSTATUS);
                iselectednodeid = ((Integer) b.get(WorkAgreeActivity.EXT_RESULT_GONODEID)).intValue();
                //审核人员ids，以逗号分隔
                targetusers = (String) b.get(WorkAgreeActivity.EXT_RESULT_TARGETUSERS);

                currentWorkLog = (Single_Application_Change) b.get(WorkAgreeActivity.EXT_RESULT_WORKCHANGE);
                if (prepareAndCheckData()) {
                    updateWorkFlowTask();
                } else {
                    Tools.ShowToast("数据验证错误，请检查您填写的内容");
                }
            } else {
                // Any other request in mode "0" is treated as a node picker result. Without the
                // yixuanren map the result is ignored.
                if (!b.containsKey("yixuanren")) {
                    return;
                }
                selectedUsers = "";
                yixuanren_xuanze = (HashMap<String, String>) b.get("yixuanren");
                if (yixuanren_xuanze.size() == 0) {
                    //未选择审批人员，重新布局
                    ADD_View((LinearLayout) mapLinerLayout.get(L_sp_i), L_sp_i);
                    return;
                }
                // i starts at 1 and becomes 0 once a picked id is already in any node's list.
                // While it is 0, an entry adds only a new add button instead of a chip.
                int i = 1;
                for (HashMap.Entry<String, String> entry : yixuanren_xuanze.entrySet()) {
                    for (int j = 0; j < wnDatas.size(); j++) {
                        if (wnDatas.get(j).tcap_ll.contains(entry.getKey())) {
                            i = 0;
                        }
                    }
                    if (i != 0) {
                        ShowRenView(entry.getValue(), entry.getKey());
                        single_userbean_info bean_info = new single_userbean_info();
                        bean_info.id = entry.getKey();
                        bean_info.name = entry.getValue();
                        spbean_Arry.add(bean_info);
                    } else {
                        ADD_View((LinearLayout) mapLinerLayout.get(L_sp_i), L_sp_i);
                    }
                }
            }

        }else {
            //协助人添加
            if (requestCode == 304 && data == null) {
                AddXieView();
            }
            if (requestCode == 301) {
                //从这面获取工作流节点登记信息，用于提交审批
                iproecessstatus = b.getInt(WorkAgreeActivity.EXT_RESULT_PROCESSSTATUS);
                iselectednodeid = ((Integer) b.get(WorkAgreeActivity.EXT_RESULT_GONODEID)).intValue();
                //审核人员ids，以逗号分隔
                targetusers = (String) b.get(WorkAgreeActivity.EXT_RESULT_TARGETUSERS);

                currentWorkLog = (Single_Application_Change) b.get(WorkAgreeActivity.EXT_RESULT_WORKCHANGE);
                if (prepareAndCheckData()) {
                    updateWorkFlowTask();
                } else {
                    Tools.ShowToast("数据验证错误，请检查您填写的内容");
                }
            } else {
                // Assistant picker result. It follows the same flow as the node picker, but
                // duplicates are checked against shenpirenList instead of the node lists.
                if (requestCode == 304) {
                    selectedUsers = "";
                    yixuanren_xuanze = (HashMap<String, String>) b.get("yixuanren");
                    if (yixuanren_xuanze.size() == 0) {
                        //未选择协助人员，重新布局
                        AddXieView();
                        return;
                    }
                    // i starts at 1 and becomes 0 once a picked id is already among the
                    // assistants. While it is 0, an entry adds only a new add button.
                    int i = 1;
                    for (HashMap.Entry<String, String> entry : yixuanren_xuanze.entrySet()) {
                        if (shenpirenList.contains(entry.getKey())) {
                            i = 0;
                        }
                        if (i != 0) {
                            ShowXieView(entry.getValue(), entry.getKey());
                            single_userbean_info bean_info = new single_userbean_info();
                            bean_info.id = entry.getKey();
                            bean_info.name = entry.getValue();
                            xzbean_Arry.add(bean_info);
                        } else {
                            AddXieView();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Shows the opinion dialog. The confirm action stores the text as SP_beizhu and dispatches on
     * i_ord: 11 launch, 12 approve with status "1", 22 reject with status "3", 31 request
     * assistance, 32 reject the whole bidding. Empty text keeps the dialog open and shows a toast.
     */
    private void qmuiEditTextDialog(String title, String name, final int i_ord){
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle(title)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(name, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The builder is kept final so the action can read its EditText when
                        // confirm is pressed.
                        CharSequence text = builder.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            switch (i_ord){
                                case 11:// 开始发起
                                    SP_beizhu = String.valueOf(text);//审批意见;
                                    startAgreeActivity();
                                    break;
                                case 12:// 开始审批
                                    SP_beizhu = String.valueOf(text);//审批意见;
                                    processstatus="1";
                                    getBiddingUpdateWorkData();
                                    break;
                                case 22://拒绝
                                    SP_beizhu = String.valueOf(text);//审批意见;
                                    processstatus="3";
                                    getBiddingUpdateWorkData();
                                    break;
                                case 31://请求协助
                                    SP_beizhu = String.valueOf(text);//审批意见;
                                    startXieactivity();
                                    break;
                                case 32://驳回
                                    // Rejecting the bidding does not store the text. It deletes
                                    // the workflow instance, and the handler then deletes the
                                    // bidding record.
                                    getBiddingDelData();
                                    break;
                                default:
                                    break;
                            }

                            dialog.dismiss();
                        } else {
                            Tools.ShowToast("请填入您的意见");
                        }
                    }
                })
                .show();
    }

    /**
     * Fills the header from the first detail row; dataHandler calls it only with a non-empty list.
     * Mode "0" then loads the workflow nodes, and the other modes load the approval history.
     */
    private void setData(List<BiddingDetailBase> list) {
        ztb_entry_tv_title.setText(list.get(0).projectName);
        ztb_entry_tv_title2.setText(list.get(0).projectName);
        ztb_entry_tv_name.setText(list.get(0).buyersName);
        ztb_entry_tv_from.setText(list.get(0).organizer);
        ztb_entry_tv_id.setText(list.get(0).projectNo);
        ztb_entry_tv_price.setText(list.get(0).projectBudget);
        ztb_entry_tv_content.setText(list.get(0).bidContent);
        if(l_type.equals("0")) {
            ztb_entry_ll_shenpiyijian_1.setVisibility(View.GONE);//审批详情
            getBiddingWorkNodesData();
        }else{
            ztb_entry_ll_shenpiyijian_1.setVisibility(View.VISIBLE);//审批详情
            // Without app_xiezhu the main application's history is shown; otherwise the assistance
            // application's history is shown.
            if(app_xiezhu == null){
                applicationId = wappctionId;
            }else{
                applicationId=napplicationId;
            }
            getWorkHistoryData();
        }
    }
    /**
     * Invites the assistants. It sends the current user, the joined assistant ids, the main
     * application id and the assistance application id created by NewWorkHandler.
     */
    private void getBiddingXiezhuData() {
        GetBiddingXiezhu xiezhu = new GetBiddingXiezhu();
        xiezhu.wUserId = com.renvora.jngs.data.Const.gz_userinfo.id;
        xiezhu.nUserId = shenpirenId;
        xiezhu.wappctionId = wappctionId;
        xiezhu.nappctionId = Newwork_xiezhu;
        xiezhu.dataHandler = XiezhuHander;
        xiezhu.RunDataAsync();
    }
    /**
     * Last step after a successful work update outside mode "2". It marks the bidding record with
     * applicationId, and UpdateZTBHander then finishes the screen.
     */
    private void getBiddingUpdateZTBData() {
        GetBiddingUpdateZTB ztb = new GetBiddingUpdateZTB();
        ztb.uid = com.renvora.jngs.data.Const.gz_userinfo.id;
        ztb.id = id;
        ztb.type = Type;
        ztb.applicationId = applicationId;
        ztb.dataHandler = UpdateZTBHander;
        ztb.RunDataAsync();
    }

    /**
     * Entry to the submit chain: uploadfiles, then WJSCHandler, then updateworktask, then
     * UpdateWorkHandler.
     */
    private void getBiddingUpdateWorkData() {
        if (prepareAndCheckData()){
            uploadfiles();
        }else{
            return;
        }
    }

    /**
     * Chooses which application to update, then sends the opinion, status, task items and node
     * approvers. UpdateWorkHandler handles the result.
     */
    private void updateworktask() {
        GetBiddingUpdateWork work = new GetBiddingUpdateWork();
        // Mode "0" updates the application that NewWorkHandler just created and sends no
        // assistants.
        if (l_type.equals("0")){
            XiezhuRen="";
            applicationId = newappid;
        }else {
            // An assistance application created in this session takes precedence. Otherwise
            // napplicationId is used when it is non-empty and not "0", but a null app_xiezhu then
            // replaces it with wappctionId. For example, napplicationId "12" with no app_xiezhu
            // still updates wappctionId.
            if (!(Newwork_xiezhu ==null)) {
                applicationId=Newwork_xiezhu;
            }else {
                if(napplicationId != null && !napplicationId.equals("") && !napplicationId.equals("0")){
                    applicationId=napplicationId;
                }if (app_xiezhu == null){
                    applicationId = wappctionId;
                }
            }
        }
        // Called before arrayWillSubmiTaskItemDataInfos is read below.
        prepareTaskItemData();
        work.uid = com.renvora.jngs.data.Const.gz_userinfo.id;
        work.currentpage = "1";
        work.app_retremark = SP_beizhu;
        work.app_receiverids = XiezhuRen;
        work.app_id = applicationId;
        work.gonodeid = "";
        work.app_chaosong="";
        work.items=arrayWillSubmiTaskItemDataInfos;
        work.processstatus=processstatus;
        // Only startAgreeActivity fills nodes_list, so outside mode "0" it is sent empty.
        work.tcap_nodes = nodes_list;
        work.dataHandler = UpdateWorkHandler;
        work.RunDataAsync();
    }

    /**
     * Creates a new work item titled with the opinion text under template tcapsId. The progress
     * dialog opened here is closed by the later handlers in the chain.
     */
    private void getBiddingNewWorkData() {
        showProgressDialog("数据上传","请不要退出本窗口");
        GetBiddingNewWork newwork = new GetBiddingNewWork();
        newwork.uid = com.renvora.jngs.data.Const.gz_userinfo.id;
        newwork.currentpage = "1";
        newwork.app_title = SP_beizhu;
        newwork.app_tcapid = tcapsId;//从已传入的数据中获取
        newwork.dataHandler = NewWorkHandler;
        newwork.RunDataAsync();
    }

    /**
     * Requests the history for the main application, or for napplicationId when app_xiezhu is set.
     * WorkHistoryHandler renders the result.
     */
    private void getWorkHistoryData(){
        GetBiddingWorkHistory bidding = new GetBiddingWorkHistory();
        bidding.tcaps_id = tcapsId;
        bidding.uid=com.renvora.jngs.data.Const.gz_userinfo.id;
        if(app_xiezhu == null){
            bidding.tcap_application_id =applicationId;//主
        }else{
            bidding.tcap_application_id =napplicationId;
        }//协助
        bidding.dataHandler = WorkHistoryHandler;
        bidding.RunDataAsync();
    }
    /**
     * Requests the project detail by id and normalised Type. dataHandler receives the result.
     */
    private void getData() {
        GetBiddingDetail bidding = new GetBiddingDetail();
        bidding.uid = com.renvora.jngs.data.Const.gz_userinfo.id;
        bidding.id = id;
        bidding.Type = Type;
        bidding.dataHandler = dataHandler;
        bidding.RunDataAsync();
    }

    /**
     * Deletes the workflow instance of the main application. On success, DelWorkHander goes on to
     * remove the bidding record.
     */
    private void getBiddingDelData() {
        GetBiddingDelWork work = new GetBiddingDelWork();
        work.uid = com.renvora.jngs.data.Const.gz_userinfo.id;
        work.tcap_application_id = wappctionId;
        work.dataHandler = DelWorkHander;
        work.RunDataAsync();
    }

    /**
     * Second reject step: deletes the bidding record by id and Type.
     */
    private void getBiddingDelZBData() {
        GetBiddingDelZhaobiao zb = new GetBiddingDelZhaobiao();
        zb.uid = com.renvora.jngs.data.Const.gz_userinfo.id;
        zb.key = id;
        zb.type = Type;
        zb.dataHandler = DelZBHander;
        zb.RunDataAsync();
    }
    /**
     * Requests the workflow nodes for the template and the current application. WorkNodesHander
     * builds the approver rows from them.
     */
    private void getBiddingWorkNodesData() {
        GetBiddingWorkNodes nodes = new GetBiddingWorkNodes();
        nodes.uid = com.renvora.jngs.data.Const.gz_userinfo.id;
        nodes.tcaps_id = tcapsId;
        nodes.tcap_application_id = applicationId;
        nodes.dataHandler = WorkNodesHander;
        nodes.RunDataAsync();
    }

    /**
     * The push type is "1" when the first type value is "10" or "11" and "0" otherwise, so "10"
     * gives "1" and "3" gives "0". A null words array gives "0".
     */
    private void getbiddingZTBRelationData() {
        String pushType = "0";
        if (words != null && words.length >= 1) {
            switch (words[0]) {
                case "10":
                case "11":
                    pushType = "1";
                    break;
                default:
                    pushType = "0";
                    break;
            }
        }
        GetBiddingZTBRelation ralation = new GetBiddingZTBRelation();
        ralation.applicationId = applicationId;
        ralation.pushtype = pushType;
        ralation.dataHandler = ZTBRelationHander;
        ralation.RunDataAsync();
    }

    /**
     * Uploads only the first attached file and then continues through WJSCHandler. With no
     * attachment, or when that file does not exist, arg1 0 is posted directly, so the work update
     * still runs without an upload.
     */
    private void uploadfiles() {

        if (!prepareAndCheckData()){
            return;
        }
        if (fujianList.size()>0){
        ArrayList<File> files = new ArrayList<>();
           File file = Tools.getImageFileByName(fujianList.get(0));
            if (!file.exists()){
                Message msg = new Message();
                msg.arg1 = 0;
                WJSCHandler.sendMessage(msg);
                return;
            }
            files.add(file);
            ZtbWorkFlowFileUploadNew task = new ZtbWorkFlowFileUploadNew();
            task.dataHandler = WJSCHandler;
            // appid is the inherited tcap_application_id, which NewWorkHandler sets to the new id
            // in mode "0" before this runs.
            task.hasmap.put("appid", tcap_application_id);
            task.hasmap.put("uid", com.renvora.plat.data.Const.curUserInfo.UserId);
            task.hasmap.put("filename", file.getName());
            task.hasmap.put("app_itemid",fileInfo.ID);
            task.files = files;
            task.RunDataAsync();
        }else{
            Message msg = new Message();
            msg.arg1 = 0;
            WJSCHandler.sendMessage(msg);
        }
    }

    //region    数据获取
    private Handler dataHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Detail result. arg1 0 means success. A null list counts as empty, and an empty or
            // failed result closes the screen.
            if (msg.arg1 == 0) {
                ArrayList<BiddingDetailBase> datas = (ArrayList<BiddingDetailBase>) msg.obj;
                if (datas == null) {
                    datas = new ArrayList<>();
                }
                bDatas.addAll(datas);
                if (bDatas.isEmpty()) {
                    Tools.ShowToast("获取数据失败，请确认网络是否连接!");
                    finish();
                    return;
                }
                setData(bDatas);
            } else {
                Tools.ShowToast("获取数据失败，请确认网络是否连接!");
                finish();
            }
        }
    };
    //历史审批记录获取
    private Handler WorkHistoryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Entries that fail to parse are still added, with whatever fields were read before
            // the error.
            ArrayList<BiddingWorkHistory> datas = new ArrayList<BiddingWorkHistory>();
            if (msg.arg1 == 0) {
                JSONObject obj = (JSONObject) msg.obj;
                JSONArray s = obj.optJSONArray(
                        "tcap_workhistory");
                if (s != null) {
                    for (int i = 0; i < s.length(); i++) {
                        BiddingWorkHistory hi = new BiddingWorkHistory();
                        try {
                            hi.fromJson(s.getJSONObject(i));
                        } catch (JSONException e) {
                            PrintUtils.printStackTrace(e);
                        }
                        datas.add(hi);
                    }
                }//审批历史记录
                whDatas.addAll(datas);
                setShenpiView(whDatas);
                // appbaseinfo carries the current workflow step. Any entry whose step is not "5"
                // hides all three action buttons, and a later "5" does not show them again.
                JSONArray a = obj.optJSONArray(
                        "appbaseinfo");
                if (a != null) {
                    for (int i = 0; i < a.length(); i++) {
                        BiddingWorkHistory hi = new BiddingWorkHistory();
                        try {
                            hi.fromJson(a.getJSONObject(i));
                            app_workstep=hi.app_workstep;
                            if (app_workstep.equals("5")){
                                LogUtil.d("sssqrr",app_workstep);
                            }else{
                                ztb_entry_tv_ok.setVisibility(View.GONE);
                                ztb_entry_tv_no.setVisibility(View.GONE);
                                ztb_entry_tv_revoke.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            PrintUtils.printStackTrace(e);
                        }
                    }
                }
            } else {
                Tools.ShowToast("获取审批人记录失败，请确认网络是否连接!");
                finish();
            }
        }
    };
    //关联部门信息获取审批人
    private Handler WorkNodesHander = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Adds the loaded nodes and builds one approver row per node. A failure closes the
            // screen.
            if (msg.arg1 == 0) {
                ArrayList<BiddingWorkNodesBase> datas = (ArrayList<BiddingWorkNodesBase>) msg.obj;
                if (datas == null) {
                    datas = new ArrayList<>();
                }
                wnDatas.addAll(datas);
                setztb_ll_shenpi();
            } else {
                Tools.ShowToast("获取创建审批人节点失败，请确认网络是否连接!");
                finish();
            }
        }
    };



    /**
     * msg.obj holds the new application id as an int. In mode "2" it is the assistance
     * application. In mode "0" it is the new main application and also becomes tcap_application_id
     * for the upload. Both modes continue into the upload and update chain. On failure the bidding
     * list refresh is broadcast and the screen closes.
     */
    private Handler NewWorkHandler = new Handler(){

        //发起新的审核
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                int datas = (int) msg.obj;
                if (l_type.equals("2")) {
                    Newwork_xiezhu = String.valueOf(datas);                        //更改协助审批application_id
                    getBiddingUpdateWorkData();
                }else if (l_type.equals("0")){
                    //新的审核流程发起成功后
                    newappid = String.valueOf(datas);
                    tcap_application_id = newappid;                        //新的项目流程发起
                    getBiddingUpdateWorkData();
                }

            } else {
                Tools.ShowToast("添加数据失败，请确认网络是否连接!");
                Intent intent = new Intent();
                intent.setAction("RECIVER_CMD_BIDDINGLIST_REFRESH");
                sendBroadcast(intent);
                finish();
            }
        }
    };

    /**
     * A positive count means the update succeeded. Outside mode "2", the bidding record is updated
     * next. In mode "2", picked assistants are invited, or, when there are none,
     * SendWorkflowToZtbxt runs for applicationId.
     */
    private Handler UpdateWorkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                int datas = (int) msg.obj;
                if (datas > 0) {
                    if (!l_type.equals("2")){
                        getBiddingUpdateZTBData();
                    }else{
                        if (XiezhuRen!=null && !XiezhuRen.equals("")) {
                            getBiddingXiezhuData();
                        }else{
                            SendWorkflowToZtbxt work = new SendWorkflowToZtbxt();
                            work.applicationid = applicationId;
                            work.dataHandler = SendWorkflowHander;
                            work.RunDataAsync();
                        }
                    }
                } else {
                    Tools.ShowToast("审批失败!");
                    finish();
                }
            } else {
                Tools.ShowToast("更新数据失败，请确认网络是否连接!");
                finish();
            }
        }
    };


    private Handler UpdateZTBHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            // A positive count broadcasts the list refresh and closes the screen. A count of zero
            // or less shows nothing and leaves the screen open.
            if (msg.arg1 == 0) {
                int n = (int) msg.obj;
                if (n > 0) {
                    Tools.ShowToast("添加成功");
                    Intent intent = new Intent();
                    intent.setAction("RECIVER_CMD_BIDDINGLIST_REFRESH");
                    sendBroadcast(intent);
                    finish();
                }
            } else {
                Tools.ShowToast("发起失败，请确认网络是否连接!");
                Intent intent = new Intent();
                intent.setAction("RECIVER_CMD_BIDDINGLIST_REFRESH");
                sendBroadcast(intent);
                finish();
            }
        }
    };

    //审批人员邀请协助人员
    private Handler XiezhuHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            // Ends the assistance path. Success and network failure both broadcast the
            // waiting-list refresh and close the screen. A count of zero or less does neither.
            if (msg.arg1 == 0) {
                int n=(int) msg.obj;
                if (n >0) {
                    Tools.ShowToast("协助审批人邀请成功");
                    Intent intent = new Intent();
                    intent.setAction("RECIVER_CMD_BIDDINGMYWAIT_REFRESH");
                    sendBroadcast(intent);
                    finish();
                }
            } else {
                Tools.ShowToast("邀请失败，请确认网络是否连接!");
                Intent intent = new Intent();
                intent.setAction("RECIVER_CMD_BIDDINGMYWAIT_REFRESH");
                sendBroadcast(intent);
                finish();
            }
        }
    };

    //驳回审批流程
    private Handler DelWorkHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // First reject step. A positive count starts the bidding delete. The progress dialog
            // is closed only in DelZBHander.
            if (msg.arg1 == 0) {
                int n=(int) msg.obj;
                if (n >0) {
                    getBiddingDelZBData();

                }else {
                    Tools.ShowToast("驳回失败");
                }
            } else {
                Tools.ShowToast("驳回招投标失败，请确认网络是否连接!");
                Intent intent = new Intent();
                intent.setAction("RECIVER_CMD_BIDDINGMYLAUNCH_REFERSH");
                sendBroadcast(intent);
                finish();
            }
        }
    };

    //驳回招投标
    private Handler DelZBHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            // Ends the reject path. Success and network failure broadcast the launched-list
            // refresh and close the screen, while a count of zero or less only shows a toast.
            if (msg.arg1 == 0) {
                int n=(int) msg.obj;
                if (n >0) {
                    Tools.ShowToast("审批驳回成功");
                    Intent intent = new Intent();
                    intent.setAction("RECIVER_CMD_BIDDINGMYLAUNCH_REFERSH");
                    sendBroadcast(intent);
                    finish();
                }else {
                    Tools.ShowToast("驳回失败");
                }
            } else {
                Tools.ShowToast("驳回招投标失败，请确认网络是否连接!");
                Intent intent = new Intent();
                intent.setAction("RECIVER_CMD_BIDDINGMYLAUNCH_REFERSH");
                sendBroadcast(intent);
                finish();
            }
        }
    };

    //审批完成后招投标关联
    private Handler ZTBRelationHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            // Both outcomes close the dialog, broadcast the waiting-list refresh and finish; only
            // the toast differs.
            if (msg.arg1 == 0) {
                Tools.ShowToast("您已成功审批，本次审批流程到此结束");
                Intent intent = new Intent();
                intent.setAction("RECIVER_CMD_BIDDINGMYWAIT_REFRESH");
                sendBroadcast(intent);
                finish();
            } else {
                Tools.ShowToast("审批失败,本次流程到此结束");
                Intent intent = new Intent();
                intent.setAction("RECIVER_CMD_BIDDINGMYWAIT_REFRESH");
                sendBroadcast(intent);
                finish();
            }
        }
    };

    private Handler SendWorkflowHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ends the approval when no assistants were picked. Both outcomes broadcast the
            // waiting-list refresh and finish.
            closeProgressDialog();
            if (msg.arg1 == 0) {
                Tools.ShowToast("您已成功完成审批！");
                Intent intent = new Intent();
                intent.setAction("RECIVER_CMD_BIDDINGMYWAIT_REFRESH");
                sendBroadcast(intent);
                finish();
            } else {
                Tools.ShowToast("审批失败,本次流程到此结束");
                Intent intent = new Intent();
                intent.setAction("RECIVER_CMD_BIDDINGMYWAIT_REFRESH");
                sendBroadcast(intent);
                finish();
            }
        }
    };

    //文件上传
    private Handler WJSCHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // arg1 0 means the upload finished or was skipped. updateworktask runs next, and an
            // exception there closes the dialog with a retry toast instead of crashing.
            if (msg.arg1 == 0) {
                try {
                    updateworktask();
                } catch (Exception e) {
                    PrintUtils.printStackTrace(e);
                    closeProgressDialog();
                    Tools.ShowToast("提交失败，请重试!");
                }
            } else {
                closeProgressDialog();
                Tools.ShowToast("附件上传失败，请确认网络是否连接!");
            }
        }
    };
    //endregion
}

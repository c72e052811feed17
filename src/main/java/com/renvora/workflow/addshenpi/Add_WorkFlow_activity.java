/*
 * Builds the screen for starting a new approval request. It shows the applicant, lets the user
 * pick approvers and copy recipients, and builds trip and expense rows on the fly. When the start
 * button is tapped, trip rows are checked and packed into JSON and approver ids are joined. After
 * a confirm dialog a task is created, and the id it returns is used to upload the form data; a
 * reply of "1" then leads to SubmitWorkFlowData. Row values live in flat maps keyed by row index
 * plus field name, and picked people are saved per form and user when the screen is destroyed,
 * then restored on the next open.
 */
package com.renvora.workflow.addshenpi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.renvora.jngs.data.Const;
import com.renvora.newworkflowform.Now_WorkFlowActivity;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.workflowbase.new_workflow_task;
import com.renvora.sdnysqclient.R;
import com.renvora.tongxunluxuanze.gw_zuzhijigou_duoxuanze;
import com.renvora.tongxunluxuanze.gw_zuzhijigou_xuanze;
import com.renvora.uitl.City_xuanze_web_activity;
import com.renvora.workflow.uitl.SharedPreferencesUtil;
import com.renvora.workflow.uitl.single_userbean_info;
import com.renvora.workflowformactivity.SingleNodeinfo;
import com.renvora.workflowformactivity.Single_Application_Change;
import com.renvora.workflowformactivity.WorkAgreeActivity;
import com.renvora.workflowformactivity.singleTaskItemInfo;
import com.renvora.workflowformactivity.single_baoxiao_info;
import com.renvora.workflowformactivity.spiner_tcapnodes_adapter;
import com.renvora.workflowformactivity.update_workflow_task;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads fields such as tcaps_id, inflater, taskItemInfos, application_nodes and currentNodeInfo
 * without declaring them here, and overrides the hooks initWorkFlowForm and updateWorkFlowTask.
 */
public class Add_WorkFlow_activity extends Now_WorkFlowActivity {
    EditText app_content_et;
    private TextView user_name, riqi_tv, bumen_tv;
    public LinearLayout addbaoxiaoview_l;
    public LinearLayout addxingchengview_l;
    /**
     * The form item of type 14 that owns the expense rows; BaoxiaoData writes its packed JSON into
     * this item.
     */
    public singleTaskItemInfo baoxiaoInfo;
    /**
     * Expense values keyed by row index followed by field key, e.g. "0bxje_et" for the amount of
     * the first row; NewTextWatcher fills it on every edit.
     */
    public Map<String, String> BaoxiaoMapinfo = new HashMap<>();
    /**
     * Expense row count. BaoxiaoView sets it to the new row's index plus one, reView lowers it by
     * one, and BaoxiaoData packs rows 0 to j-1.
     */
    public int j = 0;
    /**
     * The form item of type 15. While it is non-null, startAgreeActivity validates the trip rows
     * before anything is sent.
     */
    public singleTaskItemInfo xingchengInfo;
    /**
     * Trip values keyed the same way, e.g. "2kssj_tv" for the start date of row 2; per row the
     * keys are kssj_tv, jssj_tv, ccdd_tv, ccdd_tvid, ccsy_et, ptry_tv and ptryname.
     */
    public Map<String, String> XingchengMapinfo = new HashMap<>();
    /**
     * Next trip row index; indexes of deleted rows are kept in removedXingcheng. It starts at 0,
     * so no trip row exists until the block's add button is pressed.
     */
    public int k = 0;
    /**
     * Result of the last XingchengData run; startAgreeActivity stops when it is false.
     */
    private boolean xingchengValid = false;
    /**
     * Deleted trip row indexes: XingchengData skips them when packing and subtracts their count
     * from k in its size check.
     */
    private Set<Integer> removedXingcheng = new HashSet<>();
    private TextView defautusernames;//默认审批人列表
    private TextView defautusernames_next;//默认下一步审批人列表
    private LinearLayout laybottomLayout;
    private LinearLayout shenpirenliebiaoLayout;
    private Button queding_btn;
    private Button quxiao_btn;
    private Button faqi_btn;
    private LinearLayout liucheng_l;
    private LinearLayout chongsongren_l;
    private String moren_user = "";//用户的默认人
    private spiner_tcapnodes_adapter tcapnodes_adapter;

    /**
     * Map keys that the pending companion or city picker result goes to. They are set when a row
     * opens a picker, because onActivityResult only gets the request code back.
     */
    private String ptryname;
    private String ptry = "";
    private String ccdd = "";
    private String ccddid = "";

    /**
     * Row TextViews stored under the same keys as ptry and ccdd, so a picker result is shown in
     * the row that opened the picker.
     */
    protected HashMap<String, View> Views = new HashMap<>();
    /**
     * Id-to-name map returned by the approver picker; the next field holds the same for copy
     * recipients.
     */
    private HashMap<String, String> yixuanren_xuanze = new HashMap<>();
    private HashMap<String, String> cs_yixuanren_xuanze = new HashMap<>();
    private String nowtime;
    public String app_parent = "";//新的申请的app_parent就是自己的id
    public int biaoshi = 2;

    /**
     * The plus tiles currently at the end of the approver and copy rows; getLishiData removes them
     * before it adds each restored person.
     */
    private View sp_View, cs_View;//审批人视图
    final int sWrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
    final int sFileParent = ViewGroup.LayoutParams.MATCH_PARENT;
    private String app_tcapName = "";
    private String app_title = "", app_content = "";
    private LinearLayout shengpiren_l;
    private String app_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_work);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // Sets up the "spuser" preference store before initOptBtns runs, since getLishiData reads
        // saved people from it.
        SharedPreferencesUtil.getInstance(this, "spuser");
        PrepareComponents();
        Intent intent = getIntent();
        // MenuName is the form name, used as the title and as app_title in updateWorkFlowTask;
        // ParentId is the form id that also keys the saved people lists.
        app_tcapName = intent.getStringExtra("MenuName");
        tcaps_id = intent.getStringExtra("ParentId");
        prepareBaseInfo();
        SetAppTitle(app_tcapName);
        // Hands this activity's handler to the base class, so update replies are handled by the
        // logic in UpdateTaskHandler.
        super.UpdateTaskHandler = UpdateTaskHandler;
        // Loads the form definition; the progress dialog opened below is closed again when
        // initWorkFlowForm runs.
        getWorkFlowData();
        // Runs after tcaps_id is read, because getLishiData inside it builds preference keys from
        // tcaps_id.
        initOptBtns();
        showProgressDialog("获取数据中......", "");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        nowtime = format.format(curDate);
    }

    /**
     * 初始化本人信息、发起按钮、审批人和抄送人
     */
    protected void initOptBtns() {
        // 填充好本人信息
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间

        user_name = (TextView) findViewById(R.id.user_name);
        user_name.setText(Const.gz_userinfo.usr_nicheng);
        bumen_tv = (TextView) findViewById(R.id.bumen_tv);
        riqi_tv = (TextView) findViewById(R.id.riqi_tv);
        riqi_tv.setText(format.format(curDate));

        faqi_btn = (Button) findViewById(R.id.faqi_btn);
        app_content_et = (EditText) findViewById(R.id.app_content_et);
        this.laybottomLayout = (LinearLayout) findViewById(R.id.lay_buttom);
        shengpiren_l = (LinearLayout) findViewById(R.id.shengpiren_l);//审批人显示布局
        chongsongren_l = (LinearLayout) findViewById(R.id.chongsongren_l);//抄送人显示布局

        // Both people rows need their plus tiles in place before getLishiData, which removes those
        // tiles and appends restored people.
        initshengpirenView();//初始化审批人
        initchaosongView();
        getLishiData();
    }

    /**
     * Starts the approver row with a single plus tile.
     */
    private void initshengpirenView() {
        AddRenView();
    }

        /**
         * Appends a plus tile to the approver row. Tapping it opens the organisation picker with
         * request code 302 and removes the tile; onActivityResult adds it back on cancel or an
         * empty pick, and ShowRenView adds it back after a real pick.
         */
        private void AddRenView(){
        final View addview = inflater.inflate(ResourceUtils.getLayoutId(this, "add_yuan_view"), null);//添加ID的View
        ImageView add_im = (ImageView) addview.findViewById(R.id.add_im);
        add_im.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Add_WorkFlow_activity.this, gw_zuzhijigou_xuanze.class);//选择组织架构工人人员
                intent.putExtra("worktype", "oa");
                startActivityForResult(intent, 302);
                removeview(addview);
            }
        });
        // Only the newest plus tile is remembered, and getLishiData removes that one.
        sp_View = addview;//记录审批人视图
        shengpiren_l.addView(addview);
    }

    /**
     * Removes a tile and uses its tag as the person id to drop that id from shenpirenList and
     * spbean_Arry. A plus tile carries no tag, so only its view is removed; any exception is
     * swallowed.
     */
    private void removeview(View addview) {//移除选择人的View
        try {
            shengpiren_l.removeView(addview);
            String tag = (String) addview.getTag();
            for (int i = 0; i < shenpirenList.size(); i++) {
                if (shenpirenList.get(i).equals(tag)) {//是选择的人就从list中到移除
                    shenpirenList.remove(i);
                }
            }
            // Walks backwards so a removal does not shift entries that are still to be checked.
            for (int i = spbean_Arry.size() - 1; i >= 0; i--) {
                if (tag != null && tag.equals(spbean_Arry.get(i).id)) {
                    spbean_Arry.remove(i);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds a person tile whose remove icon calls removeview, records the id in shenpirenList, then
     * appends a fresh plus tile so the add button stays after the people.
     */
    private void ShowRenView(String s, String id) {
        final View shourenview = inflater.inflate(ResourceUtils.getLayoutId(this, "renyuan_view"), null);
        ImageView touxiang_im = (ImageView) shourenview.findViewById(R.id.touxiang_im);
        ImageView yichu_im = (ImageView) shourenview.findViewById(R.id.yichu_im);
        TextView name = (TextView) shourenview.findViewById(R.id.name);
        name.setText(s);
        yichu_im.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                removeview(shourenview);
            }
        });
        // removeview later reads this tag to know which id to drop.
        shourenview.setTag(id);//将id作为标志添加移除的标签
        shenpirenList.add(id);//添加到list
        shengpiren_l.setTag(id);//将id作为标志添加移除的标签
        shengpiren_l.addView(shourenview);//加入子View
        AddRenView();
    }

    /**
     * Approver ids in the order they were picked or restored; startAgreeActivity joins them into
     * selectedUsers.
     */
    public ArrayList<String> shenpirenList = new ArrayList<>();
    /**
     * Copy recipient ids, joined into chaosong_selectedUsers in startAgreeActivity.
     */
    public ArrayList<String> chaosongrenList = new ArrayList<>();

    private void initchaosongView() {
        AddChao_RenView();//抄送按钮
    }

    /**
     * Same as AddRenView for the copy row, using request code 303.
     */
    private void AddChao_RenView() {
        final View addview = inflater.inflate(ResourceUtils.getLayoutId(this, "add_yuan_view"), null);//添加ID的View
        ImageView add_im = (ImageView) addview.findViewById(R.id.add_im);
        add_im.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Add_WorkFlow_activity.this, gw_zuzhijigou_xuanze.class);//选择组织架构工人人员
                intent.putExtra("worktype", "oa");
                startActivityForResult(intent, 303);//选择组织架构工人人员
                remove_csview(addview);
            }
        });
        cs_View = addview;
        chongsongren_l.addView(addview);
    }

    /**
     * Mirror of removeview for the copy row: it clears the tag's id from chaosongrenList and
     * csbean_Arry.
     */
    private void remove_csview(View addview) {
        try {
            chongsongren_l.removeView(addview);
            String tag = (String) addview.getTag();
            for (int i = 0; i < chaosongrenList.size(); i++) {
                if (chaosongrenList.get(i).equals(tag)) {
                    chaosongrenList.remove(i);
                }
            }
            for (int i = csbean_Arry.size() - 1; i >= 0; i--) {
                if (tag != null && tag.equals(csbean_Arry.get(i).id)) {
                    csbean_Arry.remove(i);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Mirror of ShowRenView for copy recipients: it records the id in chaosongrenList and appends
     * a new plus tile.
     */
    private void Show_Cs_RenView(String s, String id) {
        final View shourenview = inflater.inflate(ResourceUtils.getLayoutId(this, "renyuan_view"), null);
        ImageView touxiang_im = (ImageView) shourenview.findViewById(R.id.touxiang_im);
        ImageView yichu_im = (ImageView) shourenview.findViewById(R.id.yichu_im);
        TextView name = (TextView) shourenview.findViewById(R.id.name);
        name.setText(s);
        yichu_im.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                remove_csview(shourenview);
            }
        });
        shourenview.setTag(id);//将id作为标志添加移除的标签
        chaosongrenList.add(id);
        chongsongren_l.setTag(id);//将id作为标志添加移除的标签
        chongsongren_l.addView(shourenview);
        AddChao_RenView();
    }

    /*
        汇总审批人和抄送人后提交
    */
    private void startAgreeActivity(int btn) {
        selectedUsers = "";//在方法里面重新赋值 避免循环
        chaosong_selectedUsers = "";
        // Trip rows are checked only when the form has a type 15 item. XingchengData sets
        // xingchengValid and also writes the JSON into that item.
        if (xingchengInfo != null) {
            XingchengData();
            if (!xingchengValid) {
                return;
            }
        }
        // btn 0 comes from the start button wired in initView_Chuli and sets the process status to
        // 1.
        if (btn == 0) {
            iprocessstatus = 1;
        }

        // At least one approver is required; copy recipients may be empty.
        if(shenpirenList.size() <=0){
            Tools.ShowToast("请选择审批人员");
            return;
        }
        try {
            if (shenpirenList.size() > 0) {
                for (int i = 0; i < shenpirenList.size(); i++) {
                    // Each id gets a trailing comma, so ids 7 and 9 give "7,9,".
                    selectedUsers = selectedUsers + shenpirenList.get(i) + ",";
                }
            }
            if (chaosongrenList.size() > 0) {
                for (int i = 0; i < chaosongrenList.size(); i++) {
                    chaosong_selectedUsers = chaosong_selectedUsers + chaosongrenList.get(i) + ",";
                }
            }
        } catch (Exception e) {
        }
        // Sends the copy ids as the third argument and the approver ids as the target users, along
        // with the next node chosen in prepareApplicationData.
        zhixing(iprocessstatus, selectedNodeInfo.getId(), chaosong_selectedUsers, selectedUsers, currentWorkLog);
    }

    /**
     * 初始化表单
     */
    @Override
    protected void initWorkFlowForm() {
        // Closes the loading dialog opened in onCreate.
        closeProgressDialog();
        SetAppTitle(app_tcapName);//设置表单名字
        // The base builds the general form first. The loop below then appends only type 15 trip
        // blocks, because AddinitSingleXingchen returns null for any other type.
        super.initWorkFlowForm();
        // Wires the start button and picks the next node before the user can submit.
        this.prepareApplicationData();
        for (singleTaskItemInfo item : taskItemInfos) {
            try {
                View addItemView = null;
                if ("15".equals(item.item_type)) {
                    addItemView = this.AddinitSingleXingchen(item);//行程
                }
                if (addItemView == null)
                    continue;
                lay_data_continer.addView(addItemView);
            } catch (Exception e) {
            }
        }


    }

    /**
     * Values that zhixing keeps between the confirm dialog and the upload; updateWorkFlowTask
     * reads them, and result code 301 sets them too.
     */
    private Integer iproecessstatus, iselectednodeid;
    private String cs_iselectednodeid;
    private String targetusers;

    /**
     * Stores the status, node, copy ids and target users, then asks for confirmation only if
     * prepareAndCheckData passes.
     */
    private void zhixing(Integer iproecessstatus, Integer iselectednodeid, String cs_iselectednodeid, String targetusers, Single_Application_Change currentWorkLog) {
        this.iproecessstatus = iproecessstatus;
        this.iselectednodeid = iselectednodeid;
        this.cs_iselectednodeid = cs_iselectednodeid;
        this.targetusers = targetusers;
        this.currentWorkLog = currentWorkLog;
        if(prepareAndCheckData()){//验证数据
            Mydialog_tijiao("确定【创建】吗？","确定", "取消");
        }
    }

    /**
     * The left button callback starts postnewtask; the right and close callbacks only dismiss the
     * dialog.
     */
    private void Mydialog_tijiao(String title, String rightbtn, String leftbtn) {
        Dialog mydialog = new MyDialog(Add_WorkFlow_activity.this, R.style.MyDialog, title, rightbtn, leftbtn, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                postnewtask();
                dialog.dismiss();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        mydialog.show();
    }

    /*
     * 更新表单数据
     *
     * */
    @Override
    protected void updateWorkFlowTask() {
        // Runs from postTaskHandler after app_id has been set, so the form data goes to the task
        // just created.
        showProgressDialog("数据上传", "请不要退出本窗口");
        update_workflow_task update_task = new update_workflow_task();
        update_task.dataHandler = this.UpdateTaskHandler;
        update_task.app_content = app_content_et.getText().toString();
        update_task.app_title = app_tcapName;
        update_task.app_id = app_id;
        update_task.app_tcapid = tcaps_id;
        update_task.app_receiverids = this.targetusers;
        // iproecessstatus and iselectednodeid are boxed values and must be set by zhixing or
        // result code 301 before this point, or toString throws.
        update_task.processstatus = this.iproecessstatus.toString();
        update_task.app_remark = this.currentWorkLog.getApp_changeremark();
        update_task.gonodeid = this.iselectednodeid.toString();
        update_task.items = this.arrayWillSubmiTaskItemDataInfos;
        update_task.app_chaosong = cs_iselectednodeid;
        update_task.RunDataAsync();
    }

    /*
        提交创建申请
    */
    private void postnewtask() {
        showProgressDialog("提交数据中......", "");
        new_workflow_task newtask = new new_workflow_task();//新建工作流任务
        newtask.app_tcapid = tcaps_id;
        newtask.app_title = app_content_et.getText().toString();
        newtask.app_content = app_content;
        newtask.dataHandler = postTaskHandler;
        newtask.RunDataAsync();

    }

    /*
        初始化发起申请
    */
    private void initView_Chuli() {
        // startAgreeActivity resets selectedUsers and rebuilds it from shenpirenList, so the value
        // built here is replaced there.
        faqi_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (renyuanList.size() > 0) {
                    for (int i = 0; i < renyuanList.size(); i++) {
                        selectedUsers = renyuanList.get(i) + ",";
                    }
                }
                startAgreeActivity(0);
            }
        });
    }

    /*
        初始化发起按钮并选出下一节点
    */
    private void prepareApplicationData() {
        // Takes as selectedNodeInfo the first node whose id matches the current node's next id. If
        // none matches, the empty SingleNodeinfo set at field init stays.
        this.initView_Chuli();
        for (SingleNodeinfo nodeEntity : this.application_nodes) {
            if (this.currentNodeInfo.getNodenext() == nodeEntity.getId()) {
                this.selectedNodeInfo = nodeEntity;
                break;
            }
        }
        for (SingleNodeinfo nodeEntity : this.application_nodes) {
            currentNodeInfo.getNodenext();
            nodeEntity.getId();
        }

    }

    /**
     * 报销表单
     */
    private View AddinitSingleBaoxiao(singleTaskItemInfo baoxiaoInfo) {
        // Returns null unless the item type is 14. Otherwise it keeps the item, builds the block
        // with its own add link hidden, and adds one row using the current j.
        int type = Integer.valueOf(baoxiaoInfo.item_type);
        if (type != 14)
            return null;
        this.baoxiaoInfo = baoxiaoInfo;
        View itemView = inflater.inflate(ResourceUtils.getLayoutId(this, "workflow_item_14"), null);
        TextView add_baoxiaomingxi = (TextView) itemView.findViewById(R.id.add_baoxiaomingxi);
        addbaoxiaoview_l = (LinearLayout) itemView.findViewById(R.id.addbaoxiaoview_l);
        add_baoxiaomingxi.setVisibility(View.GONE);
        this.BaoxiaoView(this.j);

        return itemView;
    }


    //动态生成的填写报销表单
    private void BaoxiaoView(final int i) {
        // Adds expense row i. Its watchers copy amount, category and description into
        // BaoxiaoMapinfo under keys such as "1bxje_et". Row 0 gets no delete button, so the block
        // keeps its first row.
        single_baoxiao_info bean = new single_baoxiao_info();
        final View baoxiaoView = inflater.inflate(ResourceUtils.getLayoutId(this, "workflow_item_baoxiao"), null);
        singleTaskItemInfo bxInfo = (singleTaskItemInfo) baoxiaoView.getTag();
        TextView dele_baoxiaomingxi = (TextView) baoxiaoView.findViewById(R.id.dele_baoxiaomingxi);
        EditText bxje_et = (EditText) baoxiaoView.findViewById(R.id.bxje_et);
        EditText bxlb_et = (EditText) baoxiaoView.findViewById(R.id.bxlb_et);
        EditText fyms_et = (EditText) baoxiaoView.findViewById(R.id.fyms_et);
        bxje_et.addTextChangedListener(new NewTextWatcher(bxje_et, i, "bxje_et"));
        bxlb_et.addTextChangedListener(new NewTextWatcher(bxlb_et, i, "bxlb_et"));
        fyms_et.addTextChangedListener(new NewTextWatcher(fyms_et, i, "fyms_et"));
        if (i == 0) {
            dele_baoxiaomingxi.setVisibility(View.GONE);
        }
        TextView add_baoxiaomingxi = (TextView) baoxiaoView.findViewById(R.id.add_baoxiaomingxi);
        dele_baoxiaomingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reView(baoxiaoView, i);
            }
        });
        add_baoxiaomingxi.setOnClickListener(new View.OnClickListener() {//添加一行报销明细
            @Override
            public void onClick(View v) {
                // A new row always takes the current j as its index, and BaoxiaoView then raises j
                // past it.
                BaoxiaoView(j);
            }
        });
        addbaoxiaoview_l.addView(baoxiaoView);
        addbaoxiaoview_l.setTag(i);
        // For example, adding row 2 sets j to 3.
        j = i + 1;
    }

    /*
        删除一行报销明细
    */
    private void reView(View baoxiaoView, int i) {
        // Removes the row view. If j is above 0, the row's map entries are dropped; otherwise the
        // whole block is rebuilt and appended to the form. Either way j then drops by one.
        addbaoxiaoview_l.removeView(baoxiaoView);
        if (j > 0) {
            baoxiaodelete(i);
        } else {
            View view = AddinitSingleBaoxiao(this.baoxiaoInfo);
            lay_data_continer.addView(view);
        }
        j--;
    }

    /*
        报销明细内容结构
    */
    private void BaoxiaoData() {
        // Every one of the j rows is expected to have three entries, so 2 rows need 6. A smaller
        // map only shows a toast, and packing goes on.
        if (BaoxiaoMapinfo.size() > 0) {
            if (BaoxiaoMapinfo.size() < j * 3) {
                Tools.ShowToast("请填写完整的报销表单！");
            }
            JSONArray bxdata = new JSONArray();
            try {
                String keyitem;
                JSONObject obj = null;
                for (int i = 0; i < j; i++) {//j报销行数
                    obj = new JSONObject();
                    for (String keylist : BaoxiaoMapinfo.keySet()) {
                        // The row index is the first key character read as a digit ('0' is 48), so
                        // "2bxlb_et" gives row 2 and field "bxlb_et".
                        int index = keylist.charAt(0) - 48;

                        keyitem = keylist.substring(1);//key值
                        if (i == index) {//key是分行存储的 判断是不是每个循环单独的行
                            switch (keyitem) {
                                case "bxje_et":
                                    // An empty amount or category shows a toast and returns before
                                    // the item is written; the description may be empty.
                                    if ("".equals(BaoxiaoMapinfo.get(keylist)) || BaoxiaoMapinfo.get(keylist) == null) {
                                        Tools.ShowToast("报销表单金额不能为空");
                                        return;
                                    }
                                    obj.put("bxje", BaoxiaoMapinfo.get(keylist));
                                    break;
                                case "bxlb_et":
                                    if (BaoxiaoMapinfo.get(keylist) == null || "".equals(BaoxiaoMapinfo.get(keylist))) {
                                        Tools.ShowToast("报销表单类别不能为空");
                                        return;
                                    }
                                    obj.put("bxlb", BaoxiaoMapinfo.get(keylist));
                                    break;
                                case "fyms_et":
                                    obj.put("fyms", BaoxiaoMapinfo.get(keylist));
                                    break;
                            }
                        }
                    }
                    // Rows are added in index order 0 to j-1, and the JSON text is stored into the
                    // type 14 item.
                    bxdata.put(obj);
                }
                LogUtil.e("***********数据*********", bxdata.toString());
                this.updateTextNumItemData(bxdata.toString(), "", this.baoxiaoInfo);

            } catch (Exception e) {

            }
        } else {
            Tools.ShowToast("请填写完整的报销表单！");
        }
    }

    /*
        报销删除
    */
    private void baoxiaodelete(int i1) {
        // Deletes through the iterator, which is how entries can be removed from a HashMap key set
        // while walking it. It uses the same one-digit row index as BaoxiaoData.
        if (BaoxiaoMapinfo.size() > 0) {
            try {
                Iterator<String> keys = BaoxiaoMapinfo.keySet().iterator();
                while (keys.hasNext()) {
                    int i = keys.next().charAt(0) - 48;
                    if (i1 == i) {
                        keys.remove();
                    }
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * 选择日期
     */
    private View AddDateTiemView(singleTaskItemInfo item) {
        // Builds a date field. An item_requires of "0" shows the required marker, and a picked
        // date is shown as yyyy-MM-dd and stored into the item kept in the view's tag.
        View itemView = inflater.inflate(ResourceUtils.getLayoutId(this, "workflow_item_5"), null);
        final TextView item_value = (TextView) itemView.findViewById(R.id.item_value);
        if (item.item_requires.equals("0")) {
            TextView lbl_required = (TextView) itemView.findViewById(R.id.lbl_required);
            lbl_required.setVisibility(View.VISIBLE);
        }
        item_value.setTag(item);
        item_value.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              singleTaskItemInfo tag = (singleTaskItemInfo) v.getTag();
                                              new TimePickerBuilder(Add_WorkFlow_activity.this, new OnTimeSelectListener() {
                                                  @Override
                                                  public void onTimeSelect(Date date, View v) {
                                                      String dateString = "";
                                                      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                                      dateString = format.format(date);
                                                      item_value.setText(dateString);
                                                      updateTextNumItemData(dateString, "", tag);
                                                  }
                                              }).build().show();
                                          }
                                      }
        );
        return itemView;
    }

    /*
        外出行程填写内容
    */
    private View AddinitSingleXingchen(singleTaskItemInfo xingchengInfo1) {
        // Returns null unless the type is 15. Otherwise it remembers the item and builds an empty
        // trip block whose add link creates a row at index k.
        final int type = Integer.valueOf(xingchengInfo1.item_type);
        if (type != 15)
            return null;
        this.xingchengInfo = xingchengInfo1;
        final View itemView = inflater.inflate(ResourceUtils.getLayoutId(this, "workflow_item_15"), null);
        TextView add_xingcheng = (TextView) itemView.findViewById(R.id.add_xingchengmingxi);
        addxingchengview_l = (LinearLayout) itemView.findViewById(R.id.xingchengview_l);
        add_xingcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XingChengView(k);
            }
        });
        return itemView;
    }

    /**
     * Adds trip row i. XingchengWatcher stores the typed reason, and pickers store dates, city and
     * companions into XingchengMapinfo under keys that start with i. The row's own add link is
     * hidden, so new rows come only from the block's link.
     */
    private void XingChengView(final int i) {

        final View xiangchengView = inflater.inflate(ResourceUtils.getLayoutId(this, "workflow_item_xingcheng"), null);
        singleTaskItemInfo bxInfo = (singleTaskItemInfo) xiangchengView.getTag();
        TextView add_xingchengmingxi = (TextView) xiangchengView.findViewById(R.id.add_xingchengmingxi);//添加行程视图
        TextView dele_xingchengmingxi = (TextView) xiangchengView.findViewById(R.id.dele_xingchengmingxi);//删除行程视图
        TextView biandan_name = (TextView) xiangchengView.findViewById(R.id.biandan_name);
        final TextView ccdd_et = (TextView) xiangchengView.findViewById(R.id.ccdd_et);
        EditText cssc_et = (EditText) xiangchengView.findViewById(R.id.cssc_et);
        EditText ccsy_et = (EditText) xiangchengView.findViewById(R.id.ccsy_et);
        ccsy_et.addTextChangedListener(new XingchengWatcher(ccsy_et, i, "ccsy_et"));
        final TextView ptry_tv = (TextView) xiangchengView.findViewById(R.id.ptry_tv);
        final TextView kssj_tv = (TextView) xiangchengView.findViewById(R.id.kssj_tv);
        final TextView jssj_tv = (TextView) xiangchengView.findViewById(R.id.jssj_tv);
        ccdd_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers this row's view and keys, then clears the city entries. A cancelled
                // pick therefore leaves them empty, and XingchengData rejects the row.
                Views.put(i + "ccdd_tv", ccdd_et);
                ccdd = i + "ccdd_tv";
                ccddid = i + "ccdd_tvid";
                XingchengMapinfo.put(i + "ccdd_tvid", "");
                XingchengMapinfo.put(i + "ccdd_tv", "");
                Intent intent = new Intent(Add_WorkFlow_activity.this, City_xuanze_web_activity.class);
                startActivityForResult(intent, 1012);
            }
        });
        // Row titles count from 1, so row 0 shows (1); since k never goes down, numbers of deleted
        // rows are not reused.
        biandan_name.setText("行程明细(" + (i + 1) + ")");
        kssj_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerBuilder(Add_WorkFlow_activity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String dateString = "";
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        dateString = format.format(date);
                        kssj_tv.setText(dateString);
                        // Start and end dates are stored as yyyy-MM-dd text and are not compared
                        // with each other.
                        XingchengMapinfo.put(i + "kssj_tv", dateString);
                    }
                }).build().show();
            }
        });
        jssj_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerBuilder(Add_WorkFlow_activity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String dateString = "";
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        dateString = format.format(date);
                        jssj_tv.setText(dateString);
                        XingchengMapinfo.put(i + "jssj_tv", dateString);
                    }
                }).build().show();
            }
        });
        ptry_tv.setTag(i);
        ptry_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker result arrives later on the main thread, so ptry and ptryname are
                // already set when onActivityResult uses them.
                Views.put(i + "ptry_tv", ptry_tv);
                Intent intent = new Intent(Add_WorkFlow_activity.this, gw_zuzhijigou_duoxuanze.class);
                startActivityForResult(intent, 304);
                ptry = i + "ptry_tv";
                ptryname = i + "ptryname";
                XingchengMapinfo.put(ptryname, "");
                XingchengMapinfo.put(i + "ptry_tv", "");
            }
        });
        dele_xingchengmingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReXingchengView(xiangchengView, i);
            }
        });
        add_xingchengmingxi.setVisibility(View.GONE);
        add_xingchengmingxi.setOnClickListener(new View.OnClickListener() {//整个行程添加事件
            @Override
            public void onClick(View v) {
                XingChengView(k);
            }
        });
        // k becomes i plus one, e.g. adding row 3 makes k 4; deleted rows are tracked in
        // removedXingcheng instead of lowering k.
        addxingchengview_l.addView(xiangchengView);
        addxingchengview_l.setTag(i);
        k = i + 1;
    }

    //行程删除
    private void ReXingchengView(View xiangchengView, int i) {
        // While k is above 0, the row's map entries are dropped; the row index is then recorded
        // as removed.
        addxingchengview_l.removeView(xiangchengView);
        if (k > 0) {
            xingchengdelete(i);
        } else {
            View view = AddinitSingleBaoxiao(this.xingchengInfo);
            lay_data_continer.addView(view);
        }
        removedXingcheng.add(i);
    }

    private void xingchengdelete(int i1) {
        // Drops every entry whose key starts with row i1; all leading digits are the row index.
        if (XingchengMapinfo.size() > 0) {
            try {
                Iterator<String> keys = XingchengMapinfo.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // For "12ccdd_tv" the row index is 12, so rows 1 and 12 stay apart.
                    int i = Integer.parseInt(key.substring(0, keyIndexLength(key)));
                    if (i1 == i) {
                        keys.remove();
                    }
                }

            } catch (Exception e) {

            }
        }
    }

    //行程数据
    private void XingchengData() {
        // Starts false, so every early return below leaves submission blocked.
        xingchengValid = false;
        if (XingchengMapinfo.size() > 0) {
            // Each live row needs at least two entries. With k at 3 and row 1 removed, fewer than
            // 4 entries stops here.
            if (XingchengMapinfo.size() < (k - removedXingcheng.size()) * 2) {
                Tools.ShowToast("请填写完整的行程表单！");
                return;
            }
            JSONArray bxdata = new JSONArray();
            try {
                String keyitem;
                JSONObject obj = null;
                // Visits indexes 0 to k-1, skips removed ones, and gathers each row's fields by
                // scanning every map key for that index.
                for (int i = 0; i < k; i++) {//k行程行数
                    if (removedXingcheng.contains(i)) {
                        continue;
                    }
                    obj = new JSONObject();
                    for (String keylist : XingchengMapinfo.keySet()) {
                        int n = keyIndexLength(keylist);
                        int index = Integer.parseInt(keylist.substring(0, n));
                        keyitem = keylist.substring(n);//key值
                        if (i == index) {//key是分行存储的 判断是不是每个循环单独的行
                            switch (keyitem) {
                                case "kssj_tv":
                                    if (XingchengMapinfo.get(keylist) == null || "".equals(XingchengMapinfo.get(keylist))) {
                                        Tools.ShowToast("开始时间不能为空");
                                        return;
                                    }
                                    obj.put("kssj", XingchengMapinfo.get(keylist));
                                    break;
                                case "ccdd_tvid":
                                    // The city id and the city name are both required, and both
                                    // are set together by the 1012 result.
                                    if ("".equals(XingchengMapinfo.get(keylist)) || XingchengMapinfo.get(keylist) == null) {
                                        Tools.ShowToast("出差地点不能为空");
                                        return;
                                    }
                                    obj.put("ccddid", XingchengMapinfo.get(keylist));
                                    break;
                                case "ccsy_et":
                                    obj.put("ccsy", XingchengMapinfo.get(keylist));
                                    break;
                                case "ccdd_tv":
                                    if (XingchengMapinfo.get(keylist) == null || "".equals(XingchengMapinfo.get(keylist))) {
                                        Tools.ShowToast("出差地点不能为空");
                                        return;
                                    }
                                    obj.put("ccdd", XingchengMapinfo.get(keylist));
                                    break;
                                case "jssj_tv":
                                    if (XingchengMapinfo.get(keylist) == null || "".equals(XingchengMapinfo.get(keylist))) {
                                        Tools.ShowToast("结束时间不能为空");
                                        return;
                                    }
                                    obj.put("jssj", XingchengMapinfo.get(keylist));
                                    break;
                                case "ptry_tv":
                                    obj.put("ptry", XingchengMapinfo.get(keylist));
                                    break;
                                case "ptryname":
                                    if (XingchengMapinfo.get(keylist) == null || "".equals(XingchengMapinfo.get(keylist))) {
                                        Tools.ShowToast("出差陪同人员不能为空");
                                        return;
                                    }
                                    obj.put("ptryname", XingchengMapinfo.get(keylist));
                                    break;
                            }
                        }
                    }
                    // A field that never got an entry is missed by the checks above, so this
                    // catches, for example, a row where no end date was ever picked; the reason
                    // and companion ids are optional.
                    if (!obj.has("kssj") || !obj.has("jssj") || !obj.has("ccdd") || !obj.has("ccddid") || !obj.has("ptryname")) {
                        Tools.ShowToast("请填写完整的行程表单！");
                        return;
                    }
                    bxdata.put(obj);
                }
                LogUtil.e("***********数据*********", bxdata.toString());
                // Stores the JSON array of trip rows into the type 15 item before marking the
                // check as passed.
                this.updateTextNumItemData(bxdata.toString(), "", this.xingchengInfo);
                xingchengValid = true;

            } catch (Exception e) {

            }
        } else {
            // With no trip row left there is nothing to check, so the submission goes on.
            xingchengValid = k == removedXingcheng.size();
            Tools.ShowToast("请填写完整的行程表单！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker cancelled for request 302 or 303: the plus tile removed on tap is put back.
        if (requestCode == 302 && data == null){
            AddRenView();
        }
        if (requestCode == 303 && data == null){
            AddChao_RenView();
        }
        if (data == null)
            return;
        Bundle bundle = data.getExtras();
        switch (requestCode) {
            case 301://发起申请
                // Code 301 reads status, node, target users and change log from the result and
                // uploads right after a data check, with no confirm dialog.
                iproecessstatus = bundle.getInt(WorkAgreeActivity.EXT_RESULT_PROCESSSTATUS);
                iselectednodeid = (Integer) bundle.get(WorkAgreeActivity.EXT_RESULT_GONODEID);
                targetusers = (String) bundle.get(WorkAgreeActivity.EXT_RESULT_TARGETUSERS);
                currentWorkLog = (Single_Application_Change) bundle.get(WorkAgreeActivity.EXT_RESULT_WORKCHANGE);
                if(prepareAndCheckData()){//验证数据
                    this.updateWorkFlowTask();
                }else{
                    Tools.ShowToast("数据验证错误，请检查您填写的内容");
                }
                break;
            case 302:
                selectedUsers = "";//在方法里面重新赋值 避免循环
                yixuanren_xuanze = (HashMap<String, String>) bundle.get("yixuanren");
                // An empty pick restores the plus tile and adds nothing.
                if (yixuanren_xuanze.size() == 0) {
                    AddRenView();//选择Id未空的话就在次添加
                    return;
                }
                // Each picked person becomes a tile and a saved entry, in HashMap order.
                for (Map.Entry<String, String> entry : yixuanren_xuanze.entrySet()) {
                    ShowRenView(entry.getValue(),entry.getKey());//ID和用户名
                    single_userbean_info spbean = new single_userbean_info();
                    spbean.id = entry.getKey();
                    spbean.name = entry.getValue();
                    spbean_Arry.add(spbean);//添加审批人
                }
                break;
            case 303:
                chaosong_selectedUsers = "";
                cs_yixuanren_xuanze = (HashMap<String, String>) bundle.get("yixuanren");
                if (cs_yixuanren_xuanze.size() == 0){
                    AddChao_RenView();//选择Id未空的话就在次添加
                    return;
                }
                for (Map.Entry<String, String> entry : cs_yixuanren_xuanze.entrySet()) {
                    Show_Cs_RenView(entry.getValue(), entry.getKey());
                    single_userbean_info single_userbean_info = new single_userbean_info();
                    single_userbean_info.id = entry.getKey();
                    single_userbean_info.name = entry.getValue();
                    csbean_Arry.add(single_userbean_info);//添加抄送人
                }
                break;
            case 1012:
                String id = (String) bundle.get("id");
                String city = (String) bundle.get("city");
                // ccdd and ccddid name the row that opened the city picker, e.g. "1ccdd_tv" and
                // "1ccdd_tvid".
                XingchengMapinfo.put(ccddid, id);
                XingchengMapinfo.put(ccdd, city);
                ((TextView) Views.get(ccdd)).setText(city);
                break;
            case 304:
                String value = "";
                String key1 = "";
                HashMap<String, String> ptry_xuanze = (HashMap<String, String>) bundle.get("yixuanren");
                // Ids and names are joined with trailing commas: picks u1/N1 and u2/N2 give
                // "u1,u2," and "N1,N2,", in HashMap order.
                for (Map.Entry<String, String> spList : ptry_xuanze.entrySet()) {
                    key1 = key1 + spList.getKey() + ",";
                    value = value + spList.getValue() + ",";
                }
                XingchengMapinfo.put(ptryname, value);
                XingchengMapinfo.put(ptry, key1);
                ((TextView) Views.get(ptry)).setText(value);
                break;
        }
    }
    private Map<String, ArrayList<single_userbean_info>> spuser_map = new HashMap<>();
    private Map<String, ArrayList<single_userbean_info>> csuser_map = new HashMap<>();
    private ArrayList<single_userbean_info> spbean_Arry = new ArrayList<>();//审批人数组
    private ArrayList<single_userbean_info> csbean_Arry = new ArrayList<>();//抄送人数组
    private ArrayList<single_userbean_info> getspbean_Arry = new ArrayList<>();//得到历史数据保存中的数据
    private ArrayList<single_userbean_info> getcsbean_Arry = new ArrayList<>();//得到历史数据保存中的数据
    /**
     * Restores the approvers and copy recipients that onDestroy saved under form id + "sp" or "cs"
     * + user id. Before each restored person the current plus tile is removed, because ShowRenView
     * appends a new one, so one plus tile stays at the end. A failed read leaves that row as it
     * was.
     */
    private void getLishiData() {
        //审批人
        try {
            getspbean_Arry.addAll(SharedPreferencesUtil.getListData(tcaps_id + "sp"+ com.renvora.plat.data.Const.curUserInfo.UserId, single_userbean_info.class));
            for(int i = 0;i <getspbean_Arry.size();i++){
                single_userbean_info userbean_info = getspbean_Arry.get(i);
                LogUtil.e("审批人===",userbean_info.name);
                shengpiren_l.removeView(sp_View);
                ShowRenView(userbean_info.name,userbean_info.id);
            }
        } catch (Exception e) {

        }
        //抄送人
        try {
            getcsbean_Arry.addAll(SharedPreferencesUtil.getListData(tcaps_id + "cs"+ com.renvora.plat.data.Const.curUserInfo.UserId, single_userbean_info.class));
            for(int i = 0;i <getcsbean_Arry.size();i++){
                single_userbean_info userbean_info = getcsbean_Arry.get(i);
                LogUtil.e("抄送人===",userbean_info.name);
                chongsongren_l.removeView(cs_View);
                Show_Cs_RenView(userbean_info.name,userbean_info.id);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        // A list is written only when it is non-empty, so an empty selection leaves the list saved
        // earlier in place.
        if (spbean_Arry.size()>0){//存储审批人信息
            boolean bSuceess = SharedPreferencesUtil.putListData(tcaps_id + "sp"+ com.renvora.plat.data.Const.curUserInfo.UserId, spbean_Arry);
            if (bSuceess == true){
                LogUtil.e("审批人保存成功======",spbean_Arry.toString());
            }
        }
        if (csbean_Arry.size()>0){//存储抄送人信息
            boolean bSuceess = SharedPreferencesUtil.putListData(tcaps_id + "cs"+ com.renvora.plat.data.Const.curUserInfo.UserId, csbean_Arry);
            if (bSuceess == true){
                LogUtil.e("抄送人保存成功======",csbean_Arry.toString());
            }
        }


        super.onDestroy();
    }

    private String selectedUsers = "";
    private String chaosong_selectedUsers = "";
    private SingleNodeinfo selectedNodeInfo = new SingleNodeinfo();
    private int iprocessstatus = 0;
    /**
     * After each edit, copies the field text into BaoxiaoMapinfo under row index plus key. The map
     * thus holds the latest text, and an emptied field maps to an empty string.
     */
    class NewTextWatcher implements TextWatcher {

        private EditText editText;
        private String key;
        private int i;

        public NewTextWatcher(EditText editText, int i, String key) {
            this.editText = editText;
            this.key = key;
            this.i = i;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = editText.getText().toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            BaoxiaoMapinfo.put(i + key, editText.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    }

    /**
     * Same as NewTextWatcher, but writes into XingchengMapinfo; it is used for the trip reason
     * field.
     */
    class XingchengWatcher implements TextWatcher {

        private EditText editText;
        private String key;
        private int i;

        public XingchengWatcher(EditText editText, int i, String key) {
            this.editText = editText;
            this.key = key;
            this.i = i;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = editText.getText().toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            XingchengMapinfo.put(i + key, editText.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    }




    /**
     * On arg1 0 with a result text of "1", goes on to SubmitWorkFlowData without closing the
     * dialog here. Any other reply closes the dialog and shows a network error. Exceptions such as
     * a null obj are only logged.
     */
    public Handler UpdateTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.arg1 == 0) {
                    if (msg.obj.toString().equals("1")) {
                        // 最后提交表单数据
                        SubmitWorkFlowData();
                    } else {
                        Add_WorkFlow_activity.this.closeProgressDialog();
                        Tools.ShowToast("任务信息更新失败，请检查网络连接是否正常!");
                    }
                } else {
                    Add_WorkFlow_activity.this.closeProgressDialog();
                    Tools.ShowToast("任务信息更新失败，请检查网络连接是否正常!");
                }
            } catch (Exception e) {
                LogUtil.e(LogTag, e.getMessage());
            }
        }
    };

    /**
     * Closes the dialog. On arg1 0 it takes obj as the new application id, uses it as the id and
     * parent for the upload, and calls updateWorkFlowTask; otherwise it shows an error.
     */
    Handler postTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Add_WorkFlow_activity.this.closeProgressDialog();
            try {
                if (msg.arg1 == 0) {
                    Add_WorkFlow_activity.this.app_id = msg.obj + "";
                    tcap_application_id = Add_WorkFlow_activity.this.app_id;
                    app_parent = Add_WorkFlow_activity.this.app_id;//如果是新的申请，则自己的sp_id就是app_parent
                    // 把出差信息，报销表单写入表单
                    Add_WorkFlow_activity.this.updateWorkFlowTask();

                } else {
                    Tools.ShowToast("提交任务项信息错误，请检查网络连接是否正常!");
                }
            } catch (Exception e) {

            }
        }
    };
}

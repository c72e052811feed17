/*
 * Lets a user file an expense claim through the workflow form: they pick approvers and copy
 * recipients, enter expense rows on a separate screen, and submit everything as a new workflow
 * task. onCreate sends the user to the type-selection screen when no form id arrives. Otherwise it
 * loads the form, and initWorkFlowForm adds a trip block for each item of type 15. Submission runs
 * as a chain of async callbacks: postnewtask creates the task, postTaskHandler keeps its id and
 * calls updateWorkFlowTask, UpdateTaskHandler saves the expense rows under that id, and
 * baoxiaoHandler closes the screen on success. Row values typed into the form live in
 * BaoxiaoMapinfo and XingchengMapinfo, keyed by a row index followed by a field id.
 */
package com.renvora.workflow.zhijiebaoxiao;

import android.annotation.SuppressLint;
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
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.renvora.workflow.wodebaoxiao.getsave_baoxiaomx;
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
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen built on Now_WorkFlowActivity. It uses inherited members such as tcaps_id, taskItemInfos,
 * lay_data_continer, inflater and currentWorkLog, and overrides the parent's form and update
 * hooks.
 */
public class lingdao_baoxiao_activity extends Now_WorkFlowActivity {
    private LinearLayout laybottomLayout;
    private LinearLayout shenpirenliebiaoLayout;

    private TextView user_name;
    private TextView bumen_tv;
    private TextView riqi_tv;
    private Button faqi_btn;

    /**
     * Container holding one view per expense row. AddinitSingleBaoxiao sets it, and it must be set
     * before BaoxiaoView adds to it.
     */
    public LinearLayout addbaoxiaoview_l;
    /**
     * Form item of type 14. BaoxiaoData writes the collected rows into it as a JSON array string.
     */
    public singleTaskItemInfo baoxiaoInfo;
    /**
     * Expense row text keyed by row index plus field id, for example "0bxje_et" for the amount in
     * row 0. NewTextWatcher fills it after each edit.
     */
    public Map<String, String> BaoxiaoMapinfo = new HashMap<String, String>();
    /**
     * Next expense row index. BaoxiaoView sets it to one past the row it added, and reView lowers
     * it by one.
     */
    public int j = 0;
    /**
     * Container for trip rows. AddinitSingleXingchen sets it, and XingchengData uses its child
     * count as the number of rows on screen.
     */
    public LinearLayout addxingchengview_l;
    /**
     * The type-15 form item that receives the trip rows as a JSON array string. When it is
     * non-null, startAgreeActivity checks the trip rows before submitting.
     */
    public singleTaskItemInfo xingchengInfo;
    /**
     * Trip row values keyed like the expense map, for example "2kssj_tv", "2ccdd_tvid" or
     * "2ptryname". Watchers, date pickers and picker results all write into it.
     */
    public Map<String, String> XingchengMapinfo = new HashMap<String, String>();
    /**
     * Next trip row index handed to XingChengView. XingchengData walks every index below it.
     */
    public int k = 0;
    /**
     * Outcome of the last XingchengData run. startAgreeActivity stops submitting when it is false.
     */
    private boolean xingchengOk = true;
    /**
     * These four hold the map keys of the trip row whose place or companion picker is open.
     * onActivityResult writes the returned values under them, so they refer to the row that opened
     * the most recent picker.
     */
    private String ptry = "";
    private String ccdd = "";
    private String ccddid = "";
    private String ptryname;
    /**
     * Trip row text views stored under the same keys as ptry and ccdd, so a picker result can be
     * shown on the row that asked for it.
     */
    protected HashMap<String, View> Views = new HashMap<String, View>();
    /**
     * Latest picker results, id to name, for approvers (302) and copy recipients (303).
     */
    private HashMap<String, String> yixuanren_xuanze = new HashMap<String, String>();
    private HashMap<String, String> cs_yixuanren_xuanze = new HashMap<String, String>();

    private String nowtime;
    /**
     * Values staged by zhixing or by the 301 result and read later by updateWorkFlowTask: status,
     * target node id, comma-joined copy ids and comma-joined receiver ids.
     */
    private Integer iselectednodeid;
    private String cs_iselectednodeid;
    private String targetusers;
    private Integer iproecessstatus;
    EditText app_content_et;
    private TextView xiayibu_tv;
    private LinearLayout shengpiren_l;
    private LinearLayout chongsongren_l;
    private spiner_tcapnodes_adapter tcapnodes_adapter;

    public String app_parent = "";
    private TextView defautusernames;
    private TextView defautusernames_next;
    public int biaoshi = 2;
    final int sWrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;// -2
    final int sFileParent = ViewGroup.LayoutParams.FILL_PARENT; // -1
    private LinearLayout liucheng_l;
    private Button queding_btn;
    private Button quxiao_btn;
    /**
     * Expense rows returned by baoxiao_activity under request 521. They are saved only after the
     * task update reports success.
     */
    private JSONArray bx_jsonArray;
    /**
     * Comma-terminated id lists sent as the task's receivers and copy recipients.
     */
    private String selectedUsers;
    private String chaosong_selectedUsers;
    private String app_tcapName = "";
    private String app_title = "";
    private String app_content = "";
    private String app_id = "";
    private String moren_user = "";
    /**
     * The node that follows the current node, chosen in prepareApplicationData. Its id is the
     * target node id passed by startAgreeActivity.
     */
    private SingleNodeinfo selectedNodeInfo = new SingleNodeinfo();
    /**
     * Status handed to zhixing. startAgreeActivity(0) sets it to 1.
     */
    private int iprocessstatus = 0;
    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.lingdao_baoxiao_activity);
        // Installs a VM policy built from a new builder in place of the current one.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // 1.初始化组件
        PrepareComponents();
        Intent intent = getIntent();
        app_tcapName = intent.getStringExtra("MenuName");// 传递的菜单名称
        tcaps_id = intent.getStringExtra("ParentId");// 表单ID
        // A null or empty form id gives the same result: the type-choice screen opens with bx_type
        // "1" and this screen closes before any form loading.
        if (tcaps_id == null){
            Intent baoxiao_type_intent =new Intent(this, baoxiao_type_xuanze_activity.class);
            baoxiao_type_intent.putExtra("bx_type","1");
            startActivity(baoxiao_type_intent);
            finish();
            return;
        }
        if("".equals(tcaps_id)){
            Intent baoxiao_type_intent =new Intent(this, baoxiao_type_xuanze_activity.class);
            baoxiao_type_intent.putExtra("bx_type","1");
            startActivity(baoxiao_type_intent);
            finish();
            return;
        }
        prepareBaseInfo();
        SetAppTitle(app_tcapName + "报销");

        // 2.执行数据获取....
        super.UpdateTaskHandler = UpdateTaskHandler;
        // Starts loading the form. The progress dialog opened just after this call is closed in
        // initWorkFlowForm.
        getWorkFlowData();
        // Must run before the click listener below is set, because it is what looks up xiayibu_tv.
        initOptBtns();
        showProgressDialog("获取数据中......", "");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        nowtime = format.format(date);
        //跳转到报销界面
        xiayibu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the expense entry screen. Its result under 521 starts the submission in
                // onActivityResult.
                Intent intent =new Intent(lingdao_baoxiao_activity.this, baoxiao_activity.class);
                startActivityForResult(intent,521);
            }
        });


    }

    /**
     * 领导报销界面初始化
     */
    protected void initOptBtns() {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        //设置人的信息
        user_name = (TextView) findViewById(R.id.user_name);
        // The shown user name comes from the jngs Const, and the receiver fallback in
        // startAgreeActivity comes from the plat Const.
        user_name.setText(Const.gz_userinfo.usr_nicheng);
        bumen_tv = findViewById(R.id.bumen_tv);
        riqi_tv = findViewById(R.id.riqi_tv);
        // The date field shows today's date as yyyy-MM-dd.
        riqi_tv.setText(format.format(date));

        //申请信息
        faqi_btn = (Button) findViewById(R.id.faqi_btn);
        app_content_et = (EditText) findViewById(R.id.app_content_et);

        laybottomLayout = (LinearLayout) findViewById(R.id.lay_buttom);
        shengpiren_l=(LinearLayout)findViewById(R.id.shengpiren_l);
        chongsongren_l=(LinearLayout)findViewById(R.id.chongsongren_l);
        xiayibu_tv=(TextView)findViewById(R.id.xiayibu_tv);
        // Each of these rows starts with one add tile that opens the org picker.
        initshengpirenView();
        initchaosongView();
    }

    /**
     * 审批人
     * **/
    private void initshengpirenView() {
        AddRenView();
    }
    /**
     * 添加人员view
     */
    private void AddRenView() {
        // Adds an add tile at the end of the approver row. Tapping it opens the org picker with
        // request 302 and detaches the tile. onActivityResult adds a tile back when the picker
        // returns nothing or an empty pick.
        final View addyuanview = inflater.inflate(ResourceUtils.getLayoutId(this, "add_yuan_view"), null);
        ImageView add_im = (ImageView) addyuanview.findViewById(R.id.add_im);
        add_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(lingdao_baoxiao_activity.this, gw_zuzhijigou_xuanze.class);
                intent.putExtra("worktype", "dz");
                startActivityForResult(intent, 302);
                // The add tile carries no tag, so removeview only detaches it and no id in
                // shenpirenList matches.
                removeview(addyuanview);
            }
        });
        shengpiren_l.addView(addyuanview);
    }

    /**
     * Detaches a tile and removes ids equal to its tag from shenpirenList. Any exception here is
     * ignored.
     */
    private void removeview(View addyuanview) {
        try {
            shengpiren_l.removeView(addyuanview);
            String usid = (String) addyuanview.getTag();
            for (int i = 0; i < shenpirenList.size(); i++) {
                if (shenpirenList.get(i).equals(usid)) {
                    shenpirenList.remove(i);
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Picked approver and copy-recipient ids in pick order. startAgreeActivity joins them into
     * selectedUsers and chaosong_selectedUsers.
     */
    public ArrayList<String>shenpirenList=new ArrayList<>();
    public ArrayList<String>chaosongrenList=new ArrayList<>();
    /**
     * Adds one approver tile showing the name and tagged with the user id, records the id, then
     * appends an add tile after it. Its remove icon detaches the tile and drops the id again
     * through removeview.
     */
    private void ShowRenView(String name, final String usid) {
        final View shourenview=inflater.inflate(ResourceUtils.getLayoutId(this,"renyuan_view"),null);
        ImageView touxiang_im=(ImageView)shourenview.findViewById(R.id.touxiang_im);
        ImageView yichu_im=(ImageView)shourenview.findViewById(R.id.yichu_im);
        TextView name_tv=(TextView)shourenview.findViewById(R.id.name);
        name_tv.setText(name);
        yichu_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeview(shourenview);

            }
        });
        shenpirenList.add(usid);
        shourenview.setTag(usid);
        shengpiren_l.addView(shourenview);
        AddRenView();
    }

    /**
     * 抄送人
     * **/
    private void initchaosongView() {
        AddChao_RenView();
    }
    /**
     * 添加抄送人
     * **/
    private void AddChao_RenView() {
        // Same as AddRenView for the copy-recipient row, using request 303 and remove_csview.
        View addyuanyiew=inflater.inflate(ResourceUtils.getLayoutId(this,"add_yuan_view"),null);
        ImageView add_im=(ImageView)addyuanyiew.findViewById(R.id.add_im);
        add_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(lingdao_baoxiao_activity.this, gw_zuzhijigou_xuanze.class);
                intent.putExtra("worktype", "dz");
                startActivityForResult(intent, 303);
                remove_csview(addyuanyiew);
            }
        });
        chongsongren_l.addView(addyuanyiew);
    }

    /**
     * Copy-recipient version of removeview, working on chongsongren_l and chaosongrenList.
     */
    private void remove_csview(View addyuanyiew) {
        try {
            chongsongren_l.removeView(addyuanyiew);
            String usid = (String) addyuanyiew.getTag();
            for (int i = 0; i < chaosongrenList.size(); i++) {
                if (chaosongrenList.get(i).equals(usid)) {
                    chaosongrenList.remove(i);
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Copy-recipient version of ShowRenView: records the id in chaosongrenList, tags the tile with
     * it, then appends an add tile.
     */
    private void Show_Cs_RenView(String name, final String usid) {
        final View shourenview=inflater.inflate(ResourceUtils.getLayoutId(this,"renyuan_view"),null);
        ImageView touxiang_im=(ImageView)shourenview.findViewById(R.id.touxiang_im);
        ImageView yichu_im=(ImageView)shourenview.findViewById(R.id.yichu_im);
        TextView name_tv=(TextView)shourenview.findViewById(R.id.name);
        name_tv.setText(name);
        yichu_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove_csview(shourenview);

            }
        });
        chaosongrenList.add(usid);
        shourenview.setTag(usid);
        chongsongren_l.addView(shourenview);
        AddChao_RenView();
    }

    /**
     * 收集行程数据并提交任务
     */
    private void startAgreeActivity(int flag) {
        // Trip rows are checked only when the form has a trip item. A failed check has already
        // shown its toast, so this method just stops.
        if (xingchengInfo != null){
            XingchengData();
            if (!xingchengOk) {
                return;
            }
        }
        // A flag of 0 marks the task with status 1. Other flags keep whatever iprocessstatus
        // already holds.
        if (flag == 0) {
            iprocessstatus = 1;
        }
        // The task goes to the picked approvers, joined with a trailing comma ("101,103,"). With
        // none picked it goes to the signed-in user's id. This user id comes from
        // com.renvora.plat.data.Const, while the name shown on screen and the list cleared in
        // onDestroy come from com.renvora.jngs.data.Const.
        selectedUsers = shenpirenList.isEmpty() ? com.renvora.plat.data.Const.curUserInfo.UserId : "";
        for (String spid : shenpirenList) {
            selectedUsers = selectedUsers + spid + ",";
        }
        // Copy ids are joined the same way, for example "205,", and stay empty when no one was
        // picked.
        chaosong_selectedUsers = "";
        for (String csid : chaosongrenList) {
            chaosong_selectedUsers = chaosong_selectedUsers + csid + ",";
        }
        // zhixing stages these values and posts the new task only if the form checks pass.
        zhixing(iprocessstatus, selectedNodeInfo.getId(), chaosong_selectedUsers, selectedUsers, currentWorkLog);
    }

    /**
     * Runs once the form data is loaded. It closes the loading dialog, lets the parent build the
     * form, picks the next node, then adds a trip block for each item of type 15.
     */
    @Override
    protected void initWorkFlowForm() {
        closeProgressDialog();
        SetAppTitle(app_tcapName);
        super.initWorkFlowForm();
        // 3.0 获取节点相关信息，需要初始化节点显示和按钮
        prepareApplicationData();
        // 3.1 根据表单填充从上级获取的数据
        for (singleTaskItemInfo baseinfo : taskItemInfos) {
            try {
                View itemview = null;
                if ("15".equals(baseinfo.item_type)) {
                    itemview = AddinitSingleXingchen(baseinfo);
                }
                // Items of any other type add nothing here. An exception for one item is swallowed
                // and the loop continues with the next item.
                if (itemview == null)
                    continue;
                lay_data_continer.addView(itemview);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * 执行申请工作流的回调
     *
     * @async
     */
    Handler postTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            try {
                // An arg1 of 0 means the task was created and obj holds its id. The id is kept in
                // app_id, tcap_application_id and app_parent before updateWorkFlowTask fills in
                // the task.
                if (msg.arg1 == 0) {
                    app_id = msg.obj + "";
                    tcap_application_id = app_id;
                    app_parent = app_id;
                    updateWorkFlowTask();
                } else {
                    Tools.ShowToast("提交任务项信息错误，请检查网络连接是否正常!");
                }

            } catch (Exception ex) {

            }
        }
    };

    /**
     * Receives the result of updateWorkFlowTask. onCreate also hands it to the parent as the
     * parent's UpdateTaskHandler.
     */
    public Handler UpdateTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                closeProgressDialog();
                // A non-zero arg1 and an obj other than "1" show the same failure toast.
                if (msg.arg1 == 0) {
                    // The expense rows are saved only when obj is "1". They are keyed by the
                    // app_id returned from postTaskHandler. baoxiaoHandler then finishes the
                    // activity on success.
                    if (msg.obj.toString().equals("1")) {
                        add_baoxiao_data(bx_jsonArray, app_id);
                        SubmitWorkFlowData();
                    } else {
                        Tools.ShowToast("任务信息更新失败，请检查网络连接是否正常!");
                    }
                } else {
                    Tools.ShowToast("任务信息更新失败，请检查网络连接是否正常!");
                }

            } catch (Exception E) {
                // Any exception here, such as a null obj, is only logged.
                LogUtil.e(LogTag, E.getMessage());
            }
        }
    };

    /**
     * 执行任务的的执行
     *
     * @param ipro
     * @param gonodeid
     * @param ccreceiver
     * @param ctarget_Users
     * @param currentworklog
     */
    private void zhixing(Integer ipro, Integer gonodeid, String ccreceiver, String ctarget_Users,
                         Single_Application_Change currentworklog) {
        // Stores the arguments in fields because updateWorkFlowTask reads them later, from
        // postTaskHandler, after the new task id arrives.
        iproecessstatus = ipro;
        iselectednodeid = gonodeid;
        cs_iselectednodeid = ccreceiver;
        targetusers = ctarget_Users;
        currentWorkLog = currentworklog;
        // When prepareAndCheckData returns false, no task is posted.
        if (prepareAndCheckData()) {
            postnewtask();
        }
    }

    /**
     * Confirmation dialog whose left button posts the task. The right and close buttons only
     * dismiss it.
     */
    private void Mydialog_tijiao(String title, String content, String queding) {
        final MyDialog dialog = new MyDialog(this, R.style.MyDialog, title,
                content, queding, new MyDialog.DialogClickListener() {

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onLeftBtnClick(Dialog dialog) {
                postnewtask();
                dialog.dismiss();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });

        dialog.show();


    }


    /**
     * 更新任务项数据
     */
    @Override
    protected void updateWorkFlowTask() {
        // Sends the fields staged by zhixing or by the 301 result. iproecessstatus,
        // iselectednodeid and currentWorkLog must be set before this runs, because they are
        // dereferenced here.
        showProgressDialog("数据上传", "请不要退出本窗口");
        update_workflow_task updateflows = new update_workflow_task();
        updateflows.dataHandler = UpdateTaskHandler;
        // The typed text goes in as the content, while the title is the menu name.
        updateflows.app_content = app_content_et.getText().toString();
        updateflows.app_title = app_tcapName;
        updateflows.app_id = app_id;
        updateflows.app_tcapid = tcaps_id;
        updateflows.app_receiverids = targetusers;
        updateflows.processstatus = iproecessstatus.toString();
        updateflows.app_remark = currentWorkLog.getApp_changeremark();
        updateflows.gonodeid = iselectednodeid.toString();
        // The form items collected by the parent go out with the update.
        updateflows.items = arrayWillSubmiTaskItemDataInfos;
        updateflows.app_chaosong = cs_iselectednodeid;
        updateflows.RunDataAsync();
    }

    /**
     * 转交到下一级（创建一级流程）
     */
    private void postnewtask() {

        // Creates the task with only the form id, the typed text as its title and app_content,
        // which stays empty in this class. Receivers, node and items follow in updateWorkFlowTask
        // once postTaskHandler has the new id.
        showProgressDialog("提交数据中......", "");
        new_workflow_task newflow = new new_workflow_task();
        newflow.app_tcapid = tcaps_id;
        newflow.app_title = app_content_et.getText().toString();
        newflow.app_content = app_content;
        newflow.dataHandler =postTaskHandler;
        newflow.RunDataAsync();

    }

    // 初始化创建带出流程按钮的view
    private void initView_Chuli() {
        // The send button starts the same path as a returned expense list: startAgreeActivity(0).
        faqi_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * 初始化流程相关信息
     */
    private void prepareApplicationData() {
        initView_Chuli();
        // Chooses the node whose id matches the current node's next id. The first match wins, and
        // with no match selectedNodeInfo keeps its previous value.
        for (SingleNodeinfo itemNode : application_nodes) {
            if (currentNodeInfo.getNodenext() == itemNode.getId()) {
                selectedNodeInfo = itemNode;
                break;
            }
        }

        for (SingleNodeinfo nodeInfo : application_nodes) {
            currentNodeInfo.getNodenext();// 取下一节点的ID
            nodeInfo.getId();// 取不同节点的ID
        }
    }

    /**
     * 添加控件生成显示报销界面
     * **/
    private View AddinitSingleBaoxiao(singleTaskItemInfo baseinfo) {
        // Returns null for anything but type 14. Integer.valueOf throws on a non-numeric
        // item_type.
        if (Integer.valueOf(baseinfo.item_type) != 14) {
            return null;
        }
        // Remembered so reView can rebuild the block and BaoxiaoData can write the rows back into
        // this item.
        baoxiaoInfo = baseinfo;
        View entrance_layout = inflater.inflate(ResourceUtils.getLayoutId(this, "workflow_item_14"), null);
        TextView tianjia_tv = (TextView) entrance_layout.findViewById(R.id.add_baoxiaomingxi);
        addbaoxiaoview_l = (LinearLayout) entrance_layout.findViewById(R.id.addbaoxiaoview_l);

        //设置报销添加按钮不可见
        tianjia_tv.setVisibility(View.GONE);

        // Adds the first row at the current j, which is 0 on a fresh screen.
        BaoxiaoView(j);
        return entrance_layout;
    }
    /**
     * 报销信息展示
     * **/
    private void BaoxiaoView (final int index) {
        // Adds one expense row whose three fields write into BaoxiaoMapinfo under this row's
        // index. For example, typing 120 in row 1's amount stores "1bxje_et" with the value "120".
        final single_baoxiao_info bxinfo=new single_baoxiao_info();
        final View single_baoxiaoview=inflater.inflate(ResourceUtils.getLayoutId(this,"workflow_item_baoxiao"),null);
        singleTaskItemInfo bxinfo1=(singleTaskItemInfo)single_baoxiaoview.getTag();
        final TextView delete_tv=(TextView)single_baoxiaoview.findViewById(R.id.dele_baoxiaomingxi);
        final EditText bxje_et=(EditText)single_baoxiaoview.findViewById(R.id.bxje_et);
        final EditText bxlb_et=(EditText)single_baoxiaoview.findViewById(R.id.bxlb_et);
        final EditText fyms_et=(EditText)single_baoxiaoview.findViewById(R.id.fyms_et);
        bxje_et.addTextChangedListener(new NewTextWatcher(bxje_et,index,"bxje_et"));
        bxlb_et.addTextChangedListener(new NewTextWatcher(bxlb_et,index,"bxlb_et"));
        fyms_et.addTextChangedListener(new NewTextWatcher(fyms_et,index,"fyms_et"));
        // Row 0 gets no delete link, so the first row cannot be removed through its own view.
        if(index==0){
            delete_tv.setVisibility(View.GONE);
        }
        TextView tianjia_tv=(TextView)single_baoxiaoview.findViewById(R.id.add_baoxiaomingxi);
        //删除报销明细
        delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reView(single_baoxiaoview,index);
            }
        });
        //添加报销明细
        tianjia_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new row takes index j, which is one past the most recently added row.
                BaoxiaoView(j);

            }
        });
        addbaoxiaoview_l.addView(single_baoxiaoview);
        addbaoxiaoview_l.setTag(index);

        // With rows 0 and 1 added, j becomes 2.
        j=index+1;
    }

    private void reView(View single_baoxiaoview, int index) {
        addbaoxiaoview_l.removeView(single_baoxiaoview);
        // While j is above 0, the row's map entries are dropped. At 0, a new expense block is
        // added to the form instead.
        if(j>0){
            baoxiaodelete(index);
        }else {
            View httpview=AddinitSingleBaoxiao(baoxiaoInfo);
            lay_data_continer.addView(httpview);

        }
        j--;

    }
    /**
     * 判断map容器中有值
     * **/
    private void BaoxiaoData(){

        // At least one value is required. Three per row are expected, so fewer than j*3 entries
        // shows a toast, but building still continues.
        if(BaoxiaoMapinfo.size()>0){
            if(BaoxiaoMapinfo.size()<(j*3)){
                Tools.ShowToast("请填写完整的报销表单！");
            }
            JSONArray baoxiaoarry=new JSONArray();

            try {
                for (int i=0;i<j;i++){
                    JSONObject json=new JSONObject();
                    for(String key:BaoxiaoMapinfo.keySet()){
                        // The row index is read from the key's first character and the field id
                        // from the rest, so "1bxlb_et" gives row 1 and bxlb_et.
                        int  tag=key.charAt(0)-'0';
                        String itemname=key.substring(1);
                        if(i==tag){
                            switch (itemname){
                                case "bxje_et":
                                    // An empty amount or category stops the whole build with a
                                    // toast. The description may be empty.
                                    if("".equals(BaoxiaoMapinfo.get(key))||BaoxiaoMapinfo.get(key) == null){
                                        Tools.ShowToast("报销表单金额不能为空");
                                        return;
                                    }else {
                                        json.put("bxje",BaoxiaoMapinfo.get(key));
                                    }
                                    break;
                                case "bxlb_et":
                                    if (BaoxiaoMapinfo.get(key) == null||"".equals(BaoxiaoMapinfo.get(key))){
                                        Tools.ShowToast("报销表单类别不能为空");
                                        return;
                                    }else {
                                        json.put("bxlb",BaoxiaoMapinfo.get(key));
                                    }
                                    break;
                                case "fyms_et":
                                    json.put("fyms",BaoxiaoMapinfo.get(key));
                                    break;
                            }
                        }
                    }
                    baoxiaoarry.put(json);
                }
                LogUtil.e("***********数据*********",baoxiaoarry.toString());

                // Writes the rows into the type-14 form item as a JSON array string, for example
                // [{"bxje":"120","bxlb":"...","fyms":""}].
                this.updateTextNumItemData(baoxiaoarry.toString(),"", baoxiaoInfo);

            }catch (Exception e){

            }
        }else {
            Tools.ShowToast("请填写完整的报销表单！");
        }
    }
    /**
     * 减去移除map指定I的值
     * **/
    private void baoxiaodelete(int index){
        // Removes each entry whose first key character gives the deleted row's index. Any
        // exception during the walk is swallowed.
        if(BaoxiaoMapinfo.size()>0){
            try {
                for(String datakey:BaoxiaoMapinfo.keySet()){
                    int tag=datakey.charAt(0)-'0';
                    if (index==tag){
                        BaoxiaoMapinfo.remove(datakey);
                    }
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * Builds a date item. Tapping it opens a date picker, and the chosen day is shown and stored
     * as the item's value in yyyy-MM-dd form.
     */
    private View AddDateTiemView(final singleTaskItemInfo info) {
        View itemview = inflater.inflate(ResourceUtils.getLayoutId(this, "workflow_item_5"), null);
        final TextView tv = (TextView) itemview.findViewById(R.id.item_value);
        // The required marker is shown when item_requires is "0".
        if (info.item_requires.equals("0")) {
            TextView lblrequire = (TextView) itemview.findViewById(R.id.lbl_required);
            lblrequire.setVisibility(View.VISIBLE);
        }


        // The item is put on the view so the click handler can read it back from the clicked view.
        tv.setTag(info);
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final singleTaskItemInfo currentInfo = (singleTaskItemInfo) v.getTag();
                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(lingdao_baoxiao_activity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String timedata = format.format(date);
                        tv.setText(timedata);
                        updateTextNumItemData(timedata, "", currentInfo);
                    }
                }).build();
                pvTime.show();
            }
        });
        return itemview;
    }

    /*
     * 添加行程
     */
    private View AddinitSingleXingchen(singleTaskItemInfo baseinfo) {
        // Returns null for anything but type 15.
        if (Integer.valueOf(baseinfo.item_type) != 15) {
            return null;
        }
        xingchengInfo = baseinfo;
        View entrance_layout = inflater.inflate(ResourceUtils.getLayoutId(this, "workflow_item_15"), null);
        TextView tianjia_tv = (TextView) entrance_layout.findViewById(R.id.add_xingchengmingxi);
        addxingchengview_l = (LinearLayout) entrance_layout.findViewById(R.id.xingchengview_l);

        // The block starts without rows. Its add link appends a row at index k.
        tianjia_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XingChengView(k);
            }
        });

        return entrance_layout;
    }

    /*
     * 添加行程
     */
    private void XingChengView(final int index) {
        // Builds one trip row. The row's inputs write into XingchengMapinfo under keys that start
        // with this row's index.
        final View xiangchenview = inflater.inflate(ResourceUtils.getLayoutId(this, "workflow_item_xingcheng"), null);
        singleTaskItemInfo xcinfo = (singleTaskItemInfo) xiangchenview.getTag();// 控件
        TextView tianjia_tv = (TextView) xiangchenview.findViewById(R.id.add_xingchengmingxi);
        TextView delete_tv = (TextView) xiangchenview.findViewById(R.id.dele_xingchengmingxi);
        TextView name_tv = (TextView) xiangchenview.findViewById(R.id.biandan_name);
        final TextView ccdd_tv = (TextView) xiangchenview.findViewById(R.id.ccdd_et);
        EditText cssc_et = (EditText) xiangchenview.findViewById(R.id.cssc_et);
        final EditText ccsy_et = (EditText) xiangchenview.findViewById(R.id.ccsy_et);
        // Only the purpose text uses a watcher. Place, dates and companions are written by
        // pickers.
        ccsy_et.addTextChangedListener(new XingchengWatcher(ccsy_et, index, "ccsy_et"));
        final TextView ptry_tv = (TextView) xiangchenview.findViewById(R.id.ptry_tv);
        final TextView kssj_tv = (TextView) xiangchenview.findViewById(R.id.kssj_tv);
        final TextView jssj_tv = (TextView) xiangchenview.findViewById(R.id.jssj_tv);

        ccdd_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which row's place is being picked and clears both the city name and the
                // city id. A cancelled pick therefore leaves them empty, and XingchengData rejects
                // the row.
                Views.put(index + "ccdd_tv", ccdd_tv);
                ccdd = index + "ccdd_tv";
                ccddid = index + "ccdd_tvid";
                XingchengMapinfo.put(index + "ccdd_tvid", "");
                XingchengMapinfo.put(index + "ccdd_tv", "");
                Intent intent = new Intent(lingdao_baoxiao_activity.this, City_xuanze_web_activity.class);
                startActivityForResult(intent, 1012);
            }
        });

        // Rows are numbered from 1 on screen, so index 0 shows "(1)".
        name_tv.setText("行程明细(" + (index + 1) + ")");


        kssj_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(lingdao_baoxiao_activity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String timedata = format.format(date);
                        kssj_tv.setText(timedata);
                        // Stores the start date under the row key, for example "0kssj_tv" with the
                        // value "2.." in yyyy-MM-dd form.
                        XingchengMapinfo.put(index + "kssj_tv", timedata);
                    }
                }).build();
                pvTime.show();
            }

        });
        jssj_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(lingdao_baoxiao_activity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String timedata = format.format(date);
                        jssj_tv.setText(timedata);
                        XingchengMapinfo.put(index + "jssj_tv", timedata);
                    }
                }).build();
                pvTime.show();
            }
        });
        ptry_tv.setTag(index);
        ptry_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The companion picker is the multi-select org picker. The pending keys can be set
                // after starting it, because its result is delivered later on the same thread.
                Views.put(index + "ptry_tv", ptry_tv);
                Intent intent = new Intent(lingdao_baoxiao_activity.this, gw_zuzhijigou_duoxuanze.class);
                startActivityForResult(intent, 304);
                ptry = index + "ptry_tv";
                ptryname = index + "ptryname";
                XingchengMapinfo.put(ptryname, "");
                XingchengMapinfo.put(index + "ptry_tv", "");
            }
        });
        delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deleting removes the view and the row's map entries. k does not change.
                ReXingchengView(xiangchenview, index);
            }
        });
        // The row's own add link is hidden, so new rows come only from the block's add link.
        tianjia_tv.setVisibility(View.GONE);
        tianjia_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XingChengView(k);
            }
        });

        addxingchengview_l.addView(xiangchenview);
        addxingchengview_l.setTag(index);
        // k is the next trip row index. It is not lowered when a row is deleted, so indexes are
        // never reused.
        k = index + 1;
    }

    private void ReXingchengView(View xiangchenview, int index) {
        addxingchengview_l.removeView(xiangchenview);
        // Drops the row's entries while k is above 0. Later rows keep their indexes, and
        // XingchengData skips the gap.
        if (k > 0) {
            xingchengdelete(index);
        } else {
            View httpview = AddinitSingleBaoxiao(xingchengInfo);
            lay_data_continer.addView(httpview);
        }

    }

    /**
     * Uses the key iterator's remove so entries can be dropped during the walk. The key's leading
     * part, whose length comes from keyIndexLength, is parsed as the row index, so "3kssj_tv" is
     * removed for row 3.
     */
    private void xingchengdelete(int index) {
        if (XingchengMapinfo.size() > 0) {
            try {
                Iterator<String> keys = XingchengMapinfo.keySet().iterator();
                while (keys.hasNext()) {
                    String dateket = keys.next();
                    int tag = Integer.parseInt(dateket.substring(0, keyIndexLength(dateket)));
                    if (index == tag) {
                        keys.remove();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    private void XingchengData() {
        // Starts false, so any early return below leaves the check failed.
        xingchengOk = false;
        if (XingchengMapinfo.size() > 0) {
            // Two entries per shown row are expected. Fewer shows a toast, but building continues
            // and the field checks below decide.
            if (XingchengMapinfo.size() < (addxingchengview_l.getChildCount() * 2)) {
                Tools.ShowToast("请填写完整的行程表单！");

            }
            JSONArray xingchengarry = new JSONArray();

            try {
                // Walks every index below k. A deleted row has no entries, so it yields an empty
                // object, which is skipped further down.
                for (int i = 0; i < k; i++) {
                    JSONObject json = new JSONObject();
                    for (String key : XingchengMapinfo.keySet()) {
                        // Splits a key into its index and field id: "12ccdd_tvid" gives row 12 and
                        // ccdd_tvid when keyIndexLength returns 2.
                        int n = keyIndexLength(key);
                        int tag = Integer.parseInt(key.substring(0, n));
                        String itemname = key.substring(n);
                        if (i == tag) {
                            switch (itemname) {
                                case "ccsy_et":
                                    json.put("ccsy", XingchengMapinfo.get(key));
                                    break;
                                case "kssj_tv":
                                    if (XingchengMapinfo.get(key) == null || "".equals(XingchengMapinfo.get(key))) {
                                        Tools.ShowToast("开始时间不能为空");
                                        return;
                                    } else {
                                        json.put("kssj", XingchengMapinfo.get(key));
                                    }
                                    break;
                                case "jssj_tv":
                                    if (XingchengMapinfo.get(key) == null || "".equals(XingchengMapinfo.get(key))) {
                                        Tools.ShowToast("结束时间不能为空");
                                        return;
                                    } else {
                                        json.put("jssj", XingchengMapinfo.get(key));
                                    }
                                    break;
                                // Companion names are required, while the companion ids under
                                // ptry_tv are copied as they are.
                                case "ptryname":
                                    if (XingchengMapinfo.get(key) == null || "".equals(XingchengMapinfo.get(key))) {
                                        Tools.ShowToast("出差陪同人员不能为空");
                                        return;
                                    } else {
                                        json.put("ptryname", XingchengMapinfo.get(key));
                                    }
                                    break;
                                case "ptry_tv":
                                    json.put("ptry", XingchengMapinfo.get(key));
                                    break;
                                case "ccdd_tv":
                                    if (XingchengMapinfo.get(key) == null || "".equals(XingchengMapinfo.get(key))) {
                                        Tools.ShowToast("出差地点不能为空");
                                        return;
                                    } else {
                                        json.put("ccdd", XingchengMapinfo.get(key));
                                    }
                                    break;
                                case "ccdd_tvid":
                                    if ("".equals(XingchengMapinfo.get(key)) || XingchengMapinfo.get(key) == null) {
                                        Tools.ShowToast("出差地点不能为空");
                                        return;
                                    } else {
                                        json.put("ccddid", XingchengMapinfo.get(key));
                                    }
                                    break;
                            }
                        }
                    }
                    // A row with any entry must also have a start date, an end date, a place name,
                    // a place id and companion names. A row holding only "1ccsy_et" fails here.
                    if (json.length() > 0) {
                        if (!json.has("kssj") || !json.has("jssj") || !json.has("ccdd") || !json.has("ccddid") || !json.has("ptryname")) {
                            Tools.ShowToast("请填写完整的行程表单！");
                            return;
                        }
                        xingchengarry.put(json);
                    }
                }
                LogUtil.e("***********数据*********", xingchengarry.toString());
                this.updateTextNumItemData(xingchengarry.toString(), "", xingchengInfo);
                // Set only after the JSON has been written into the trip item. An exception during
                // the build leaves the check failed.
                xingchengOk = true;

            } catch (Exception e) {

            }
        } else {
            Tools.ShowToast("请填写完整的行程表单！");
            // With no values at all, the check passes only when no trip row is on screen.
            xingchengOk = addxingchengview_l.getChildCount() == 0;
        }
    }

    /**
     * Copies a trip text field into XingchengMapinfo after every edit, so the map holds the latest
     * text under the row index plus field id.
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
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String str = editText.getText().toString();

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Here i is the row index field. In the other two callbacks the parameter named i
            // shadows it.
            XingchengMapinfo.put(i + key, editText.getText().toString());

        }
    }

    /**
     * Expense-row counterpart of XingchengWatcher, writing into BaoxiaoMapinfo.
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
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String str = editText.getText().toString();

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }


        @Override
        public void afterTextChanged(Editable editable) {

            // For example, row 2's category typed as "travel" is stored as "2bxlb_et" with the
            // value "travel".
            BaoxiaoMapinfo.put(i + key, editText.getText().toString());
        }
    }

    /**
     * 接收回调的参数
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add tile was detached when the picker opened, so a picker closed without data gets
        // the tile back here before the null check returns.
        if (requestCode == 302 && data == null) {
            AddRenView();
        }
        if (requestCode == 303 && data == null) {
            AddChao_RenView();
        }
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        HashMap<String, String> yiiuanren_list = new HashMap<>();
        switch (requestCode) {
            case 301:
                // Result from WorkAgreeActivity. It stages status, node, receivers and change log,
                // then updates the task directly if the form checks pass.
                Integer status = bundle.getInt(WorkAgreeActivity.EXT_RESULT_PROCESSSTATUS);
                int nodeId = (Integer) bundle.get(WorkAgreeActivity.EXT_RESULT_GONODEID);
                String usersId = (String) bundle.get(WorkAgreeActivity.EXT_RESULT_TARGETUSERS);
                Single_Application_Change workchange = (Single_Application_Change) bundle.get(WorkAgreeActivity.EXT_RESULT_WORKCHANGE);
                iproecessstatus = status;
                iselectednodeid = nodeId;
                targetusers = usersId;
                currentWorkLog = workchange;
                if (prepareAndCheckData()) {
                    updateWorkFlowTask();
                } else {
                    Tools.ShowToast("数据验证错误，请检查您填写的内容");
                }
                break;
            case 304:
                String chuchai_id="";
                String chuchai_name="";
                 // Joins the picked ids and names with trailing commas in the map's iteration
                 // order. Two picks give strings like "7,9," and "A,B,".
                 yiiuanren_list = (HashMap<String, String>) bundle.get("yixuanren");
                for (Map.Entry<String, String> entry : yiiuanren_list.entrySet()) {
                    chuchai_id=chuchai_id+entry.getKey()+",";
                    chuchai_name=chuchai_name+entry.getValue()+",";

                }
                // Stored under the keys saved when this row's companion picker was opened.
                XingchengMapinfo.put(ptryname, chuchai_name);
                XingchengMapinfo.put(ptry, chuchai_id);
                ((TextView) Views.get(ptry)).setText(chuchai_name);
                break;
            case 1012:
                String cityid=(String)bundle.get("id");
                String city_name=(String)bundle.get("city");
                // The city id and name go under the keys of the row whose place field was tapped.
                XingchengMapinfo.put(ccddid,cityid);
                XingchengMapinfo.put(ccdd, city_name);
                ((TextView) Views.get(ccdd)).setText(city_name);
                break;
            case 302:
                selectedUsers="";
                 // An empty pick only restores the add tile. Otherwise ShowRenView adds a person
                 // tile and an add tile for each returned person.
                 yiiuanren_list = (HashMap<String, String>) bundle.get("yixuanren");
                yixuanren_xuanze = yiiuanren_list;
                if (yixuanren_xuanze.size() == 0) {
                    AddRenView();
                    return;
                }
                for (Map.Entry<String, String> entry : yixuanren_xuanze.entrySet()) {
                    ShowRenView(entry.getValue(), entry.getKey());
                }
                break;
            case 303:
                chaosong_selectedUsers="";
                // Same handling as 302 for copy recipients.
                yiiuanren_list = (HashMap<String, String>) bundle.get("yixuanren");
                cs_yixuanren_xuanze = yiiuanren_list;
                if (cs_yixuanren_xuanze.size() == 0) {
                    AddChao_RenView();
                    return;
                }
                for (Map.Entry<String, String> entry : cs_yixuanren_xuanze.entrySet()) {
                    Show_Cs_RenView(entry.getValue(), entry.getKey());
                }
                break;
            case 521:
                if(data!=null){
                    // The expense screen returns its rows as a JSON array string under "data".
                    String jsonData= (String) bundle.get("data");
                    try {
                        // The empty check comes before parsing. Missing text or text that is not a
                        // JSON array shows the same toast, and nothing is submitted.
                        if (!"".equals(jsonData)){
                            bx_jsonArray=new JSONArray(jsonData.toString());
                            startAgreeActivity(0);
                        }else {
                            Tools.ShowToast("报销单不能为空！");
                        }
                    }catch (Exception e){
                        Tools.ShowToast("报销单不能为空！");
                    }
                }
                break;
        }
    }

    /**
     * 添加报销
     */
    private void add_baoxiao_data(JSONArray data, String app_id) {
        // Saves the expense rows under the new application id. baoxiaoHandler receives the
        // outcome.
        showProgressDialog("提交数据中......", "");
        getsave_baoxiaomx getsaveData = new getsave_baoxiaomx();
        getsaveData.data = data;
        getsaveData.app_id = app_id;
        getsaveData.dataHandler = baoxiaoHandler;
        getsaveData.RunDataAsync();
    }

    private Handler baoxiaoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            // An arg1 of 0 closes the screen. Otherwise a toast is shown and the screen stays
            // open.
            if (msg.arg1 == 0) {
                finish();
            } else {
                Tools.ShowToast("申请报销失败");
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Clears Const.baoxiandanInfo, a static collection, when this screen is destroyed.
        Const.baoxiandanInfo.clear();
        super.onDestroy();
    }



}

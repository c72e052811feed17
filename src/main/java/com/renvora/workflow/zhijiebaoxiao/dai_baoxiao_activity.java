/*
 * Runs a workflow form that files an expense claim with a chosen person as bxr, while the
 * signed-in user's own id is sent as uid. The user picks that person and optional CC recipients,
 * fills trip rows, and receives the claim rows from baoxiao_activity. Submission is a chain of
 * asynchronous steps joined by Handlers: create the task, update it with form items and recipients
 * using the returned id, send the claim rows, send the total, and only then finish. During that
 * chain, Const.curUserInfo.UserId and the gz_userinfo id both hold the chosen person's id. They
 * are put back from UserId on success and in onDestroy. Row input is kept in two maps whose keys
 * are a row index prefix followed by a field name.
 */
package com.renvora.workflow.zhijiebaoxiao;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.renvora.newworkflowform.Now_WorkFlowActivity;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.data.Const;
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields and methods used here but not declared here come from Now_WorkFlowActivity. These include
 * inflater, lay_data_continer, taskItemInfos, application_nodes, currentNodeInfo, currentWorkLog,
 * prepareAndCheckData, updateTextNumItemData and SubmitWorkFlowData.
 */
public class dai_baoxiao_activity extends Now_WorkFlowActivity {
    private spiner_tcapnodes_adapter tcapnodes_adapter;
    /**
     * Comma-joined ids of the chosen people, rebuilt by startAgreeActivity and then copied into
     * both shared current-user ids.
     */
    private String selectedUsers;
    private Button queding_btn;
    private Button quxiao_btn;
    private Button faqi_btn;
    private TextView user_name;
    private TextView bumen_tv;
    private TextView riqi_tv;
    /**
     * Each of these areas holds one chip per picked person, followed by one add button.
     */
    private LinearLayout shengpiren_l;
    private LinearLayout chongsongren_l;
    /**
     * Holds the CC ids, each followed by a comma, for example "c,d,". It is sent as app_chaosong.
     */
    private String chaosong_selectedUsers;
    public LinearLayout addbaoxiaoview_l;
    EditText app_content_et;

    /*********行程*******/
    public LinearLayout addxingchengview_l;
    public singleTaskItemInfo baoxiaoInfo;
    /**
     * Keys are the row index followed by the field name, for example "0bxje_et" for row 0's
     * amount. NewTextWatcher fills this map.
     */
    public Map<String, String> BaoxiaoMapinfo = new HashMap<String, String>();
    /**
     * One past the index of the most recently added claim row. BaoxiaoData walks the indices 0 to
     * j-1.
     */
    public int j = 0;
    private String targetusers;
    /**
     * Set in zhixing. cs_iselectednodeid receives the CC id string passed in as goNodeId.
     */
    private Integer iselectednodeid;
    private String cs_iselectednodeid;

    private TextView xiayibu_tv;
    /**
     * Keys are the row index followed by the field name, for example "1kssj_tv". The date pickers,
     * XingchengWatcher and onActivityResult write to it.
     */
    public Map<String, String> XingchengMapinfo = new HashMap<String, String>();
    /**
     * Index given to the next trip row. XingchengData walks the indices 0 to k-1.
     */
    public int k = 0;
    /**
     * ptry, ccdd, ccddid and ptryname hold the map keys of the row whose picker was opened last,
     * so onActivityResult knows where to store the picked values.
     */
    private String ptry = "";
    private String ccdd = "";
    private String ccddid = "";
    /**
     * Maps those same keys to the TextView that shows the picked value once the result comes back.
     */
    protected HashMap<String, View> Views = new HashMap<String, View>();
    /**
     * Copies of the picker's "yixuanren" extra, which maps each id to its display name.
     */
    private HashMap<String, String> yixuanren_xuanze = new HashMap<String, String>();
    private HashMap<String, String> cs_yixuanren_xuanze = new HashMap<String, String>();
    public String app_parent = "";
    public int biaoshi = 2;
    final int sWrapContent = LayoutParams.WRAP_CONTENT;
    final int sFileParent = LayoutParams.MATCH_PARENT;
    private String app_tcapName = "";
    private String app_title = "";
    private String app_content = "";
    private String app_id = "";
    private String moren_user = "";
    private SingleNodeinfo selectedNodeInfo = new SingleNodeinfo();
    private LinearLayout laybottomLayout;
    private LinearLayout shenpirenliebiaoLayout;
    private TextView defautusernames;
    private TextView defautusernames_next;
    /**
     * startAgreeActivity(0) sets this to 1 and passes it to zhixing. zhixing copies it into
     * iproecessstatus, which is the value updateWorkFlowTask sends.
     */
    private int iprocessstatus = 0;

    /**
     * Ids of the chosen people in the order they were added. Its add button refuses further picks
     * while this list is non-empty.
     */
    public ArrayList<String> shenpirenList = new ArrayList<>();
    public ArrayList<String> chaosongrenList = new ArrayList<>();
    private LinearLayout liucheng_l;
    private Integer iproecessstatus;
    /**
     * Captured when the activity object is built, before startAgreeActivity overwrites the shared
     * id. It is used to restore that id and is sent as uid.
     */
    private String UserId = Const.curUserInfo.UserId;
    private String ptryname;

    /**
     * Claim rows returned by the request-521 screen. They are sent and summed after the task
     * update succeeds.
     */
    private JSONArray bx_jsonArray;
    private String bx_json = "";
    private String nowtime;

    /**
     * The "MenuName" extra supplies the title, and "ParentId" supplies the tcaps_id used by both
     * task requests. initWorkFlowForm closes the progress dialog shown here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dai_baixiao_activity);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        PrepareComponents();
        Intent intent = getIntent();
        app_tcapName = intent.getStringExtra("MenuName");
        tcaps_id = intent.getStringExtra("ParentId");
        prepareBaseInfo();
        SetAppTitle(app_tcapName);
        // Points the base class's UpdateTaskHandler field at this class's handler of the same
        // name, so base code that reads that field gets this handler's logic.
        super.UpdateTaskHandler = UpdateTaskHandler;
        getWorkFlowData();

        // Binds the views that the listeners use, including xiayibu_tv, whose click listener is
        // attached just below, so this call must come first.
        initOptBtns();
        showProgressDialog("获取数据中......", "");

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        nowtime = formatter.format(curDate);

        // The next button opens baoxiao_activity. Its request-521 result carries the claim rows
        // and starts submission.
        xiayibu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(dai_baoxiao_activity.this, baoxiao_activity.class);
                startActivityForResult(intent, 521);
            }
        });
    }


    /**
     * Shows today's date as yyyy-MM-dd and the user's display name, binds the form views, and
     * seeds the person and CC areas with one add button each.
     */
    protected void initOptBtns() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str2 = formatter.format(curDate);
        user_name = (TextView) findViewById(R.id.user_name);
        user_name.setText(com.renvora.jngs.data.Const.gz_userinfo.usr_nicheng);
        bumen_tv = (TextView) findViewById(R.id.bumen_tv);
        riqi_tv = (TextView) findViewById(R.id.riqi_tv);
        riqi_tv.setText(str2);
        faqi_btn = (Button) findViewById(R.id.faqi_btn);

        app_content_et = (EditText) findViewById(R.id.app_content_et);
        laybottomLayout = (LinearLayout) findViewById(R.id.lay_buttom);
        shengpiren_l = (LinearLayout) findViewById(R.id.shengpiren_l);
        chongsongren_l = (LinearLayout) findViewById(R.id.chongsongren_l);

        xiayibu_tv = (TextView) findViewById(R.id.xiayibu_tv);
        initshengpirenView();
        initchaosongView();
    }

    private void initshengpirenView() {
        AddRenView();
    }

    /**
     * Appends an add button to the chosen-person area. While no one is picked, a tap opens
     * gw_zuzhijigou_xuanze with request 302 and removes the button at once. onActivityResult puts
     * a button back, either after the new chips or directly when nothing was picked.
     */
    private void AddRenView() {
        final View addview = inflater.inflate(ResourceUtils.getLayoutId(this, "add_yuan_view"), null);
        ImageView addren_im = (ImageView) addview.findViewById(R.id.add_im);
        addren_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shenpirenList.size() > 0) {
                    Tools.ShowToast("只能代报销一人");
                    return;
                } else {
                    Intent intent = new Intent(dai_baoxiao_activity.this, gw_zuzhijigou_xuanze.class);
                    intent.putExtra("worktype", "dz");
                    startActivityForResult(intent, 302);
                    // The add button carries no tag, so removeview only takes it off the layout
                    // and leaves shenpirenList as it is.
                    removeview(addview);
                }
            }
        });
        shengpiren_l.addView(addview);
    }

    /**
     * Removes a view from the chosen-person area and drops the ids equal to its tag from
     * shenpirenList. Exceptions are swallowed, so the layout change stays even if the list walk
     * fails.
     */
    private void removeview(View addview) {

        try {
            shengpiren_l.removeView(addview);
            String key = (String) addview.getTag();
            for (int i = 0; i < shenpirenList.size(); i++) {
                if (shenpirenList.get(i).equals(key)) {
                    shenpirenList.remove(i);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds a chip for one person and stores the id both in shenpirenList and as the chip's tag, so
     * its remove icon can find the entry. It then appends a new add button so the button stays
     * last.
     */
    private void ShowRenView(String name, String id) {
        final View shourenview = inflater.inflate(ResourceUtils.getLayoutId(this, "renyuan_view"), null);
        ImageView im = (ImageView) shourenview.findViewById(R.id.touxiang_im);
        ImageView yichu = (ImageView) shourenview.findViewById(R.id.yichu_im);
        TextView tv = (TextView) shourenview.findViewById(R.id.name);
        tv.setText(name);
        yichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeview(shourenview);
            }
        });
        shenpirenList.add(id);
        shourenview.setTag(id);
        shengpiren_l.addView(shourenview);
        AddRenView();
    }

    private void initchaosongView() {
        AddChao_RenView();
    }

    /**
     * Works like AddRenView for the CC area with request 303, but has no limit on how many people
     * can be added.
     */
    private void AddChao_RenView() {
        final View addview = inflater.inflate(ResourceUtils.getLayoutId(this, "add_yuan_view"), null);
        ImageView addren_im = (ImageView) addview.findViewById(R.id.add_im);
        addren_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(dai_baoxiao_activity.this, gw_zuzhijigou_xuanze.class);
                intent.putExtra("worktype", "dz");
                startActivityForResult(intent, 303);
                remove_csview(addview);
            }
        });
        chongsongren_l.addView(addview);
    }

    /**
     * CC version of removeview, working on chongsongren_l and chaosongrenList.
     */
    private void remove_csview(View addview) {

        try {
            chongsongren_l.removeView(addview);
            String key = (String) addview.getTag();
            for (int i = 0; i < chaosongrenList.size(); i++) {
                if (chaosongrenList.get(i).equals(key)) {
                    chaosongrenList.remove(i);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * CC version of ShowRenView, recording the id in chaosongrenList.
     */
    private void Show_Cs_RenView(String name, String id) {
        final View shourenview = inflater.inflate(ResourceUtils.getLayoutId(this, "renyuan_view"), null);
        ImageView im = (ImageView) shourenview.findViewById(R.id.touxiang_im);
        ImageView yichu = (ImageView) shourenview.findViewById(R.id.yichu_im);
        TextView tv = (TextView) shourenview.findViewById(R.id.name);

        tv.setText(name);
        yichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remove_csview(shourenview);
            }
        });
        chaosongrenList.add(id);
        shourenview.setTag(id);
        chongsongren_l.addView(shourenview);
        AddChao_RenView();
    }

    /**
     * Checks the form and starts submission. Trip rows are checked only when a trip section
     * exists; if that check fails it returns, and XingchengData has already shown a toast. biaoshi
     * 0 sets the process status to 1, and other values keep the current status. With no chosen
     * person it stops with a toast.
     */
    private void startAgreeActivity(int biaoshi) {

        if (xingchengInfo != null) {
            XingchengData();
            if (!xingchengOk) {
                return;
            }
        }
        if (biaoshi == 0) {
            iprocessstatus = 1;
        }
        if (shenpirenList.size() <= 0) {
            Tools.ShowToast("请选择代报销人员");
            return;
        }
        try {
            if (shenpirenList.size() > 0) {
                // Joins ids with commas and no trailing comma, so [a, b] gives "a,b".
                selectedUsers = "";
                for (int i = 0; i < shenpirenList.size(); i++) {
                    selectedUsers = selectedUsers + (i > 0 ? "," : "") + shenpirenList.get(i);
                }
            }
        } catch (Exception e) {
        }
        // Each CC id gets a trailing comma, so [c, d] gives "c,d,", and no CC gives "".
        chaosong_selectedUsers = "";
        if (chaosongrenList.size() > 0) {
            for (int i = 0; i < chaosongrenList.size(); i++) {
                chaosong_selectedUsers = chaosong_selectedUsers + chaosongrenList.get(i) + ",";
            }
        }


        // From here until save_daibaoxiaoHandler succeeds or the activity is destroyed, both
        // shared ids hold the chosen ids. updateWorkFlowTask sends that value as strUserId, and
        // baoxiaoHandler reads it back as bxr.
        Const.curUserInfo.UserId = selectedUsers;
        com.renvora.jngs.data.Const.gz_userinfo.id = selectedUsers;

        // Argument order matters. The node id goes into zhixing's status parameter, and the CC
        // string goes into goNodeId.
        zhixing(iprocessstatus, selectedNodeInfo.getId(), chaosong_selectedUsers, selectedUsers, currentWorkLog);

    }

    /**
     * Runs after the base class builds the form. It closes the loading dialog, resolves the next
     * node and wires the submit button. Type "14" adds no view here, because claim rows come from
     * the request-521 screen, while type "15" gets the trip section. An item that throws is
     * skipped so the rest still load.
     */
    @Override
    protected void initWorkFlowForm() {
        closeProgressDialog();
        SetAppTitle(app_tcapName);
        super.initWorkFlowForm();
        prepareApplicationData();
        for (singleTaskItemInfo singleItem : taskItemInfos) {
            try {
                View view = null;
                switch (singleItem.item_type) {

                    case "14": // 报销事由明细
                        break;
                    case "15": // 行程明细
                        view = AddinitSingleXingchen(singleItem);
                        break;
                }
                if (view == null) continue;
                lay_data_continer.addView(view);
            } catch (Exception err) {
                continue;
            }
        }
    }

    /**
     * Stores the submission values in fields, because updateWorkFlowTask runs later from
     * postTaskHandler. A task is created only when prepareAndCheckData returns true.
     */
    private void zhixing(Integer process, Integer status, String goNodeId, String target_users, Single_Application_Change worklog) {
        this.iproecessstatus = process;
        this.iselectednodeid = status;
        this.cs_iselectednodeid = goNodeId;
        this.targetusers = target_users;
        this.currentWorkLog = worklog;
        if (prepareAndCheckData()) {
            postnewtask();
        }
    }

    /**
     * Confirmation dialog. Its left button posts a new task; the right and close buttons only
     * dismiss it.
     */
    private void Mydialog_tijiao(String title, String content, String button) {
        MyDialog Dialog = new MyDialog(this, R.style.MyDialog, title, content, button, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                postnewtask(); //点击事件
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
        Dialog.show();
    }

    /**
     * Second submission step, run once the task exists. It sends the text box content, the menu
     * name as title, app_id, the receivers, CC string and node id stored by zhixing, the base
     * class's prepared items, and isdaibaoxiao "1". currentWorkLog must be non-null because its
     * remark is read. The reply goes to UpdateTaskHandler.
     */
    @Override
    protected void updateWorkFlowTask() {
        showProgressDialog("", "");
        update_workflow_task update_task = new update_workflow_task();
        {
            update_task.dataHandler = UpdateTaskHandler;
            update_task.app_content = app_content_et.getText().toString();
            update_task.app_title = app_tcapName;
            update_task.app_id = app_id;
            update_task.strUserId = Const.curUserInfo.UserId;
            update_task.app_tcapid = tcaps_id;
            update_task.app_receiverids = targetusers;
            update_task.processstatus = iproecessstatus.toString();
            update_task.app_remark = currentWorkLog.getApp_changeremark();
            update_task.gonodeid = iselectednodeid.toString();
            update_task.items = arrayWillSubmiTaskItemDataInfos;
            update_task.isdaibaoxiao = "1";
            update_task.app_chaosong = cs_iselectednodeid;
            update_task.RunDataAsync();
        }
    }

    /**
     * Handles the task-creation reply. arg1 0 means success, and obj carries the new application
     * id, which is copied into app_id, tcap_application_id and app_parent before the update step
     * starts.
     */
    Handler postTaskHandler = new Handler() {
        public void handleMessage(Message msg) {
            closeProgressDialog();
            try {
                if (0 == msg.arg1) { // 任务提交成功
                    app_id = String.valueOf("" + msg.obj);
                    tcap_application_id = app_id;
                    app_parent = app_id;
                    updateWorkFlowTask();
                } else {
                    Tools.ShowToast("提交任务项信息错误，请检查网络连接是否正常!");
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * First submission step. It creates the task using tcaps_id from the launching intent and the
     * text box content as the title, and the reply goes to postTaskHandler.
     */
    private void postnewtask() {
        showProgressDialog("提交数据中......", "");
        new_workflow_task postTask = new new_workflow_task();
        {
            postTask.app_tcapid = tcaps_id;
            postTask.app_title = app_content_et.getText().toString();
            postTask.app_content = app_content;
            postTask.dataHandler = postTaskHandler;
            postTask.RunDataAsync();
        }
    }

    /**
     * The submit button enters the same path as a returned claim list, calling startAgreeActivity
     * with biaoshi 0, which rebuilds selectedUsers from shenpirenList.
     */
    private void initView_Chuli() {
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

    /**
     * Sets selectedNodeInfo to the first node in application_nodes whose id matches
     * currentNodeInfo's next node. If none matches, the empty SingleNodeinfo from the field
     * initialiser remains.
     */
    private void prepareApplicationData() {
        initView_Chuli();
        for (SingleNodeinfo info4 : application_nodes) {
            if (currentNodeInfo.getNodenext() == info4.getId()) {
                selectedNodeInfo = info4;
                break;
            }
        }

        for (SingleNodeinfo info : application_nodes) {
            currentNodeInfo.getNodenext();
            info.getId();
        }
    }

    /**
     * For item type 14, builds the claim section, keeps the item in baoxiaoInfo, hides the
     * section's own add link and adds one row with index j. Any other type returns null.
     * Integer.valueOf throws on a non-numeric type.
     */
    private View AddinitSingleBaoxiao(final singleTaskItemInfo xianduan) {
        switch (Integer.valueOf(xianduan.item_type)) {
            case 14: // 报销事由明细
                baoxiaoInfo = xianduan;
                View view = inflater.inflate(ResourceUtils.getLayoutId(dai_baoxiao_activity.this, "workflow_item_14"), null);
                TextView tv = (TextView) view.findViewById(R.id.add_baoxiaomingxi);
                addbaoxiaoview_l = (LinearLayout) view.findViewById(R.id.addbaoxiaoview_l);
                tv.setVisibility(View.GONE);
                BaoxiaoView(j);
                return view;

        }
        return null;
    }

    /**
     * Adds claim row i, and each EditText's NewTextWatcher writes to BaoxiaoMapinfo under i plus
     * the field name. Row 0 has no delete link, so the first row cannot be removed. Setting j to
     * i+1 at the end puts j one past this row, so adding row 2 sets j to 3.
     */
    private void BaoxiaoView(final int i) {

        final single_baoxiao_info bx_info = new single_baoxiao_info();
        final View bx_item_view = inflater.inflate(ResourceUtils.getLayoutId(dai_baoxiao_activity.this, "workflow_item_baoxiao"), null);
        singleTaskItemInfo baoxiaoInfo = (singleTaskItemInfo) bx_item_view.getTag();


        final TextView dele_tv = (TextView) bx_item_view.findViewById(R.id.dele_baoxiaomingxi);
        EditText bxje_et = (EditText) bx_item_view.findViewById(R.id.bxje_et);
        EditText bxlb_et = (EditText) bx_item_view.findViewById(R.id.bxlb_et);
        EditText fyms_et = (EditText) bx_item_view.findViewById(R.id.fyms_et);
        NewTextWatcher bxje_watcher = new NewTextWatcher(bxje_et, i, "bxje_et");
        bxje_et.addTextChangedListener(bxje_watcher);
        NewTextWatcher bxlb_watcher = new NewTextWatcher(bxlb_et, i, "bxlb_et");
        bxlb_et.addTextChangedListener(bxlb_watcher);
        NewTextWatcher fyms_watcher = new NewTextWatcher(fyms_et, i, "fyms_et");
        fyms_et.addTextChangedListener(fyms_watcher);
        if (i == 0) {
            dele_tv.setVisibility(View.GONE);
        }
        TextView tv = (TextView) bx_item_view.findViewById(R.id.add_baoxiaomingxi);
        dele_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reView(bx_item_view, i);
            }
        });
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaoxiaoView(j);
            }
        });
        addbaoxiaoview_l.addView(bx_item_view);
        addbaoxiaoview_l.setTag(i);
        j = i + 1;
    }

    /**
     * Removes a claim row and, while j is above zero, deletes its map entries; at zero the section
     * is rebuilt from baoxiaoInfo. j then drops by one. For example, with rows 0 to 2 and j 3,
     * deleting row 1 clears keys starting with "1" and sets j to 2.
     */
    private void reView(View bx_item_view, int i) {

        addbaoxiaoview_l.removeView(bx_item_view);
        if (j > 0) {
            baoxiaodelete(i);
        } else {
            View view = AddinitSingleBaoxiao(baoxiaoInfo);
            lay_data_continer.addView(view);
        }
        j = j - 1;
    }

    /**
     * Builds one JSON object for each index from 0 to j-1 and stores the array as baoxiaoInfo's
     * value. Each row has three fields, so fewer than j*3 entries shows a warning toast. bxlb and
     * bxje must not be blank: a blank one shows a toast and returns before anything is stored.
     * fyms is optional.
     */
    private void BaoxiaoData() {
        if (BaoxiaoMapinfo.size() > 0) {
            if (BaoxiaoMapinfo.size() < j * 3) {
                Tools.ShowToast("请填写完整的报销表单！");
            }
            JSONArray jsonArray = new JSONArray();
            try {
                for (int t = 0; t < j; t++) {
                    JSONObject jsonObj = new JSONObject();
                    for (String key : BaoxiaoMapinfo.keySet()) {
                        // The row index is the code of the first character minus 48, the code of
                        // '0', so "2fyms_et" gives row 2 and field "fyms_et".
                        int n = key.charAt(0) - 48;
                        String key2 = key.substring(1);
                        if (t == n) {
                            switch (key2) {
                                case "bxlb_et":
                                    if (BaoxiaoMapinfo.get(key) != null && !"".equals(BaoxiaoMapinfo.get(key))) {
                                        jsonObj.put("bxlb", BaoxiaoMapinfo.get(key));
                                    } else {
                                        Tools.ShowToast("报销表单类别不能为空");
                                        return;
                                    }
                                    break;
                                case "fyms_et":
                                    jsonObj.put("fyms", BaoxiaoMapinfo.get(key));
                                    break;
                                case "bxje_et":
                                    if (!"".equals(BaoxiaoMapinfo.get(key)) && BaoxiaoMapinfo.get(key) != null) {
                                        jsonObj.put("bxje", BaoxiaoMapinfo.get(key));
                                    } else {
                                        Tools.ShowToast("报销表单金额不能为空");
                                        return;
                                    }
                                    break;
                            }
                        }
                    }
                    jsonArray.put(jsonObj);
                }
                LogUtil.e("***********数据*********", jsonArray.toString());
                updateTextNumItemData(jsonArray.toString(), "", baoxiaoInfo);
            } catch (Exception e) {
            }
        } else {
            Tools.ShowToast("请填写完整的报销表单！");
        }
    }

    /**
     * Removes every entry whose first character gives index. It uses the iterator's remove so the
     * key set can shrink during the walk without a ConcurrentModificationException.
     */
    private void baoxiaodelete(int index) {
        if (BaoxiaoMapinfo.size() > 0) {
            try {
                Iterator<String> iterator = BaoxiaoMapinfo.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    int s = key.charAt(0) - 48;
                    if (index == s) {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    // 各种值类型添加接口
    private View AddDateTiemView(final singleTaskItemInfo xianduan) {
        // Builds a date field. item_requires "0" shows the required marker. The item travels on
        // the label's tag, and a picked date is written as yyyy-MM-dd both to the label and into
        // the item through updateTextNumItemData.
        View workflow_item = inflater.inflate(ResourceUtils.getLayoutId(dai_baoxiao_activity.this, "workflow_item_5"), null);
        TextView item_value = (TextView) workflow_item.findViewById(R.id.item_value); // 值内容
        if (xianduan.item_requires.equals("0")) {
            TextView lbl_required = (TextView) workflow_item.findViewById(R.id.lbl_required); // 是否必填
            lbl_required.setVisibility(View.VISIBLE);
        }
        item_value.setTag(xianduan);
        item_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final singleTaskItemInfo xianduan = (singleTaskItemInfo) v.getTag();
                TimePickerView pvTime = new TimePickerBuilder(dai_baoxiao_activity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String str2 = formatter.format(date);
                        item_value.setText(str2);
                        updateTextNumItemData(str2, "", xianduan);
                    }
                }).build();
                pvTime.show();
            }
        });
        return workflow_item;
    }

    /********************************************行程*******************************************/
    private View AddinitSingleXingchen(final singleTaskItemInfo xianduan) {
        // For type 15, builds the trip section and stores the item in xingchengInfo, which turns
        // on trip checks in startAgreeActivity. The section starts empty, and its add link adds
        // row k. Any other type returns null.
        switch (Integer.valueOf(xianduan.item_type)) {
            case 15: // 行程明细

                xingchengInfo = xianduan;
                View view = inflater.inflate(ResourceUtils.getLayoutId(dai_baoxiao_activity.this, "workflow_item_15"), null);
                TextView tv = (TextView) view.findViewById(R.id.add_xingchengmingxi);
                addxingchengview_l = (LinearLayout) view.findViewById(R.id.xingchengview_l);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        XingChengView(k);
                    }
                });
                return view;

        }
        return null;
    }

    /**
     * Null until a trip section is built, and null means submission skips the trip check.
     */
    public singleTaskItemInfo xingchengInfo;
    /**
     * Result of the latest XingchengData run. startAgreeActivity stops when it is false.
     */
    private boolean xingchengOk = false;

    /**
     * Adds trip row i. Its title counts from 1, so i 0 shows "(1)". Each field is stored in
     * XingchengMapinfo under i plus a field name: typed text by XingchengWatcher, dates by the
     * pickers, and place and companions by onActivityResult.
     */
    private void XingChengView(final int i) {
        final View item_view = inflater.inflate(ResourceUtils.getLayoutId(dai_baoxiao_activity.this, "workflow_item_xingcheng"), null);
        singleTaskItemInfo xingchengInfo = (singleTaskItemInfo) item_view.getTag();
        TextView add_tv = (TextView) item_view.findViewById(R.id.add_xingchengmingxi);
        TextView delete_tv = (TextView) item_view.findViewById(R.id.dele_xingchengmingxi);
        TextView title_tv = (TextView) item_view.findViewById(R.id.biandan_name);
        final TextView ccdd_tv = (TextView) item_view.findViewById(R.id.ccdd_et);
        final TextView cssc_tv = (EditText) item_view.findViewById(R.id.cssc_et);
        EditText ccsy_et = (EditText) item_view.findViewById(R.id.ccsy_et);
        XingchengWatcher ccsy_xingchengWatcher = new XingchengWatcher(ccsy_et, i, "ccsy_et");
        ccsy_et.addTextChangedListener(ccsy_xingchengWatcher);
        final TextView ptry_tv = (TextView) item_view.findViewById(R.id.ptry_tv);
        final TextView kssj_tv = (TextView) item_view.findViewById(R.id.kssj_tv);
        final TextView jssj_tv = (TextView) item_view.findViewById(R.id.jssj_tv);

        ccdd_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records this row's keys and TextView before opening the city picker, because
                // only one pending key pair is held, so the 1012 result goes to the row clicked
                // last. Both entries are blanked first, so an abandoned pick counts as blank.
                Views.put(i + "ccdd_tv", ccdd_tv);
                ccdd = i + "ccdd_tv";
                ccddid = i + "ccdd_tvid";
                XingchengMapinfo.put(i + "ccdd_tvid", "");
                XingchengMapinfo.put(i + "ccdd_tv", "");

                Intent intent = new Intent(dai_baoxiao_activity.this, City_xuanze_web_activity.class);
                startActivityForResult(intent, 1012);
            }
        });

        title_tv.setText("行程明细" + "(" + (i + 1) + ")");

        kssj_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView pvTime = new TimePickerBuilder(dai_baoxiao_activity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String str2 = formatter.format(date);
                        kssj_tv.setText(str2);
                        XingchengMapinfo.put(i + "kssj_tv", str2);
                    }
                }).build();
                pvTime.show();
            }
        });

        jssj_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView pvTime = new TimePickerBuilder(dai_baoxiao_activity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String str2 = formatter.format(date);
                        jssj_tv.setText(str2);
                        XingchengMapinfo.put(i + "jssj_tv", str2);
                    }
                }).build();
                pvTime.show();
            }
        });

        ptry_tv.setTag(i);
        ptry_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for companions with request 304. Setting the keys after launching
                // still works, because the result is delivered only after this click handler
                // returns.
                Views.put(i + "ptry_tv", ptry_tv);
                Intent intent = new Intent(dai_baoxiao_activity.this, gw_zuzhijigou_duoxuanze.class);

                startActivityForResult(intent, 304);
                ptry = i + "ptry_tv";
                ptryname = i + "ptryname";
                XingchengMapinfo.put(ptryname, "");
                XingchengMapinfo.put(i + "ptry_tv", "");
            }
        });

        delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReXingchengView(item_view, i);
            }
        });
        // The row's own add link is hidden, so new rows come from the section's link.
        add_tv.setVisibility(View.GONE);
        add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XingChengView(k);
            }
        });
        addxingchengview_l.addView(item_view);
        addxingchengview_l.setTag(i);
        // k becomes one past this row, so adding row 0 sets k to 1.
        k = i + 1;
    }


    /**
     * Removes a trip row and, while k is above zero, its map entries. Unlike reView, k is left
     * unchanged, so later rows get new indices. The deleted index leaves no keys, so XingchengData
     * produces an empty object for it and skips it.
     */
    private void ReXingchengView(View item_view, int i) {
        addxingchengview_l.removeView(item_view);
        if (k > 0) {
            xingchengdelete(i);
        } else {
            View view = AddinitSingleBaoxiao(xingchengInfo);
            lay_data_continer.addView(view);
        }
    }

    /**
     * Removes the entries of one trip row. keyIndexLength(key) gives the length of the numeric
     * prefix that Integer.parseInt reads, so for a prefix length of 2, "12kssj_tv" gives 12.
     */
    private void xingchengdelete(int index) {
        if (XingchengMapinfo.size() > 0) {
            try {
                Iterator<String> iterator = XingchengMapinfo.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    int s = Integer.parseInt(key.substring(0, keyIndexLength(key)));
                    if (index == s) {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Checks trip rows, stores them as JSON in xingchengInfo, and sets xingchengOk only on
     * success. It first needs at least two entries per displayed row. It then gathers each index
     * from 0 to k-1. A row with entries needs non-blank ccdd, ccddid, kssj, jssj and ptryname,
     * while ptry and ccsy are optional.
     */
    private void XingchengData() {
        xingchengOk = false;
        if (XingchengMapinfo.size() > 0) {
            // For example, one row with only its description typed has one entry, which is below
            // 1*2, so it fails here.
            if (XingchengMapinfo.size() < addxingchengview_l.getChildCount() * 2) {
                Tools.ShowToast("请填写完整的行程表单！");
                return;
            }
            JSONArray jsonArray = new JSONArray();
            try {
                for (int t = 0; t < k; t++) {
                    JSONObject jsonObj = new JSONObject();
                    for (String key : XingchengMapinfo.keySet()) {
                        int p = keyIndexLength(key);
                        int n = Integer.parseInt(key.substring(0, p));
                        String keyString = key.substring(p);
                        if (t == n) {
                            switch (keyString) {
                                case "ccdd_tv":
                                    if (XingchengMapinfo.get(key) != null && !"".equals(XingchengMapinfo.get(key))) {
                                        jsonObj.put("ccdd", XingchengMapinfo.get(key));
                                    } else {
                                        Tools.ShowToast("出差地点不能为空");
                                        return;
                                    }
                                    break;
                                case "ccdd_tvid":
                                    if (!"".equals(XingchengMapinfo.get(key)) && XingchengMapinfo.get(key) != null) {
                                        jsonObj.put("ccddid", XingchengMapinfo.get(key));
                                    } else {
                                        Tools.ShowToast("出差地点不能为空");
                                        return;
                                    }
                                    break;
                                case "kssj_tv":
                                    if (XingchengMapinfo.get(key) != null && !"".equals(XingchengMapinfo.get(key))) {
                                        jsonObj.put("kssj", XingchengMapinfo.get(key));
                                    } else {
                                        Tools.ShowToast("开始时间不能为空");
                                        return;
                                    }
                                    break;
                                case "jssj_tv":
                                    if (XingchengMapinfo.get(key) != null && !"".equals(XingchengMapinfo.get(key))) {
                                        jsonObj.put("jssj", XingchengMapinfo.get(key));
                                    } else {
                                        Tools.ShowToast("结束时间不能为空");
                                        return;
                                    }
                                    break;
                                case "ptry_tv":
                                    jsonObj.put("ptry", XingchengMapinfo.get(key));
                                    break;
                                case "ptryname":
                                    if (XingchengMapinfo.get(key) != null && !"".equals(XingchengMapinfo.get(key))) {
                                        jsonObj.put("ptryname", XingchengMapinfo.get(key));
                                    } else {
                                        Tools.ShowToast("出差陪同人员不能为空");
                                        return;
                                    }
                                    break;
                                case "ccsy_et":
                                    jsonObj.put("ccsy", XingchengMapinfo.get(key));
                                    break;
                            }
                        }
                    }
                    // An empty object means this index has no keys, as after a deleted row, so it
                    // is left out.
                    if (jsonObj.length() > 0) {
                        // Catches fields that were never touched, while blank values were already
                        // caught in the switch. For example, two rows with only dates picked have
                        // four entries and pass the size check, but row 0 has no ccdd and fails
                        // here.
                        if (!jsonObj.has("kssj") || !jsonObj.has("jssj") || !jsonObj.has("ccdd") || !jsonObj.has("ccddid") || !jsonObj.has("ptryname")) {
                            Tools.ShowToast("请填写完整的行程表单！");
                            return;
                        }
                        jsonArray.put(jsonObj);
                    }
                }
                LogUtil.e("***********数据*********", jsonArray.toString());
                updateTextNumItemData(jsonArray.toString(), "", xingchengInfo);
                xingchengOk = true;
            } catch (Exception e) {
            }

        } else {
            // With no entries at all, the check succeeds only when no trip rows are shown, and the
            // toast appears either way.
            xingchengOk = addxingchengview_l.getChildCount() == 0;
            Tools.ShowToast("请填写完整的行程表单！");
        }
    }


    /**
     * resultCode is not checked, and only a null intent is treated as a cancelled pick. For 302
     * and 303, a null intent puts back the add button that was removed on tap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 302 && intent == null) {
            AddRenView();
        }
        if (requestCode == 303 && intent == null) {
            AddChao_RenView();
        }
        if (intent == null)
            return;
        Bundle extras = intent.getExtras();
        switch (requestCode) {
            case 1012: // 行程明细地点回传数据
                // Stores the city id and name under the keys recorded for the row whose place
                // field was clicked, and shows the name in that row.
                String ccdid = (String) extras.get("id");
                String ccd = (String) extras.get("city");
                XingchengMapinfo.put(ccddid, ccdid);
                XingchengMapinfo.put(ccdd, ccd);
                ((TextView) Views.get(ccdd)).setText(ccd);
                break;
            case 301:
                // Request 301 carries the status, node id, receivers and work log from
                // WorkAgreeActivity. Valid data goes straight to updateWorkFlowTask, skipping task
                // creation and using app_id as it currently stands.
                iproecessstatus = extras.getInt(WorkAgreeActivity.EXT_RESULT_PROCESSSTATUS);
                iselectednodeid = ((Integer) extras.get(WorkAgreeActivity.EXT_RESULT_GONODEID)).intValue();
                targetusers = (String) extras.get(WorkAgreeActivity.EXT_RESULT_TARGETUSERS);
                currentWorkLog = (Single_Application_Change) extras.get(WorkAgreeActivity.EXT_RESULT_WORKCHANGE);

                if (prepareAndCheckData()) {
                    updateWorkFlowTask();
                } else {
                    Tools.ShowToast("数据验证错误，请检查您填写的内容");
                }
                break;
            case 302:
                selectedUsers = "";

                // An empty selection puts back the add button. Otherwise each pick becomes a chip,
                // and ShowRenView appends the button after it.
                yixuanren_xuanze = (HashMap<String, String>) extras.get("yixuanren");
                if (yixuanren_xuanze.size() == 0) {
                    AddRenView();
                    break;
                }
                for (Map.Entry<String, String> entry : yixuanren_xuanze.entrySet()) {
                    ShowRenView(entry.getValue(), entry.getKey());
                }

                break;
            case 303:
                chaosong_selectedUsers = "";
                cs_yixuanren_xuanze = (HashMap<String, String>) extras.get("yixuanren");
                if (cs_yixuanren_xuanze.size() == 0) {
                    AddChao_RenView();
                    break;
                }
                for (Map.Entry<String, String> entry : cs_yixuanren_xuanze.entrySet()) {
                    Show_Cs_RenView(entry.getValue(), entry.getKey());
                }

                break;
            case 304: // 陪同人员
                String key = "";
                String key2 = "";
                // Joins companion ids and names, each with a trailing comma, in the map's
                // iteration order. For example, {u1: A, u2: B} gives "u1,u2," and "A,B,". The
                // names are shown in the row and are required; the ids are optional.
                for (Map.Entry<String, String> entry : ((HashMap<String, String>) extras.get("yixuanren")).entrySet()) {
                    key = key + entry.getKey() + ",";
                    key2 = key2 + entry.getValue() + ",";
                }
                XingchengMapinfo.put(ptryname, key2);
                XingchengMapinfo.put(ptry, key);
                ((TextView) Views.get(ptry)).setText(key2);
                break;
            case 521:
                if (intent == null)
                    return;
                // A non-empty data string is parsed into bx_jsonArray and starts submission with
                // biaoshi 0. A parse error is swallowed and nothing is submitted.
                bx_json = (String) extras.get("data");
                try {
                    if (bx_json != null && !"".equals(bx_json)) {
                        bx_jsonArray = new JSONArray(bx_json.toString());
                        startAgreeActivity(0);
                    } else {
                        Tools.ShowToast("报销单不能为空！");
                    }
                } catch (Exception e) {
                }
                break;
        }
    }


    /**
     * Handles the update reply. Success needs arg1 0 and obj "1", after which the claim rows are
     * sent for app_id and SubmitWorkFlowData is called. Exceptions are logged under LogTag.
     */
    public Handler UpdateTaskHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                closeProgressDialog();
                if (0 == msg.arg1) { // POST数据成功

                    if (msg.obj.toString().equals("1")) {
                        add_baoxiao_data(bx_jsonArray, app_id);
                        SubmitWorkFlowData();
                    } else {
                        Tools.ShowToast("任务信息更新失败，请检查网络连接是否正常!");
                    }
                } else {
                    Tools.ShowToast("任务信息更新失败，请检查网络连接是否正常!");
                }
            } catch (Exception err) {
                LogUtil.e(LogTag, err.getMessage());
            }
        }
    };

    /**
     * Hands the claim rows and application id to getsave_baoxiaomx, which runs asynchronously and
     * replies to baoxiaoHandler.
     */
    private void add_baoxiao_data(JSONArray jsonArray, String app_id) {
        getsave_baoxiaomx getsave_baoxiaomx = new getsave_baoxiaomx();
        getsave_baoxiaomx.data = jsonArray;
        getsave_baoxiaomx.app_id = app_id;
        getsave_baoxiaomx.dataHandler = baoxiaoHandler;
        getsave_baoxiaomx.RunDataAsync();
    }

    /**
     * On success, sends the total with bxr taken from Const.curUserInfo.UserId, which still holds
     * the chosen person's id at this point.
     */
    private Handler baoxiaoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (0 == msg.arg1) {
                save_daibaoxiao_data(Const.curUserInfo.UserId, app_id);
            } else {
                Tools.ShowToast("申请报销失败");
            }
        }
    };

    /**
     * bxr is the chosen person, bxje the total from getJsonArra, lcid the application id, and uid
     * the signed-in user captured in UserId.
     */
    private void save_daibaoxiao_data(String curUserId, String app_id) {
        save_daibaoxiao_data save_daibaoxiao_data = new save_daibaoxiao_data();
        save_daibaoxiao_data.bxr = curUserId;
        save_daibaoxiao_data.bxje = getJsonArra(bx_jsonArray);
        save_daibaoxiao_data.lcid = app_id;
        save_daibaoxiao_data.uid = UserId;
        save_daibaoxiao_data.dataHandler = save_daibaoxiaoHandler;
        save_daibaoxiao_data.RunDataAsync();
    }

    /**
     * Final step. On success it restores both shared ids from UserId, clears baoxiandanInfo and
     * finishes. On failure the ids stay overwritten until onDestroy.
     */
    private Handler save_daibaoxiaoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (0 == msg.arg1) {
                Const.curUserInfo.UserId = UserId;
                com.renvora.jngs.data.Const.gz_userinfo.id = UserId;
                com.renvora.jngs.data.Const.baoxiandanInfo.clear();

                finish();
            } else {
                Tools.ShowToast("申请报销失败");
            }
        }
    };

    /**
     * Adds up bxje across all rows and formats the sum with two decimals, so "12.5" and "3" give
     * "15.50", and an empty array gives "". A missing or non-numeric bxje makes Double.valueOf
     * throw; that exception is swallowed, and the total up to the previous row is returned.
     */
    public String getJsonArra(JSONArray jsonArray) {
        // 申明部分变量
        double sum = 0;
        // 要返回的数据
        String data = "";
        String strData2 = "";
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject property = jsonArray.getJSONObject(i);
                strData2 = property.optString("bxje");
                // 累加报销金额
                sum = sum + Double.valueOf(strData2);

                data = "" + new DecimalFormat("#0.00").format(sum);
            }
        } catch (Exception err) {

        }
        return data;
    }

    /**
     * Restores both shared ids and clears baoxiandanInfo even when submission failed or was
     * abandoned.
     */
    @Override
    protected void onDestroy() {
        Const.curUserInfo.UserId = UserId;
        com.renvora.jngs.data.Const.gz_userinfo.id = UserId;
        com.renvora.jngs.data.Const.baoxiandanInfo.clear();
        super.onDestroy();
    }

    /**
     * Copies the field's full text into BaoxiaoMapinfo under i plus key after every edit. A
     * cleared field therefore stays as "", which counts toward BaoxiaoData's size check but is
     * rejected as blank for bxlb and bxje.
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
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 获取当前输入框的内容
            String keytext = editText.getText().toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            BaoxiaoMapinfo.put(i + key, editText.getText().toString());
        }
    }

    /**
     * Trip version of NewTextWatcher, used for ccsy_et and writing into XingchengMapinfo.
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
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 获取当前输入框的内容
            String keytext = editText.getText().toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            XingchengMapinfo.put(i + key, editText.getText().toString());
        }
    }
}

/*
 * Shows one report task from a workflow, lets the user fill in its summary and form fields, and
 * sends step changes to the server. onCreate reads the task and its id from the launch bundle,
 * hides the bottom bar for read-only views and calls getWorkFlowData. The overrides
 * initWorkFlowHisData and initWorkFlowForm unpack the loaded data and bind the views. Button
 * clicks change app_workstep and app_worktarget on the shared tcap_application, then call
 * updateWorkFlowTask, whose reply reaches UpdateTaskHandler. When isNeedUpdateItemsData is set,
 * that handler then calls SubmitWorkFlowData. Field edits go into hmtaskItemDataInfos, and the
 * relation button refills that map through relationDataHandler.
 */
package com.renvora.workflowformactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 工作流主界面
 *
 */
public class WorkReportMainActivity extends WorkFlowFormActivity {
    /**
     * Bottom-bar action buttons; initWorkFlowForm labels and wires them according to the task's
     * app_workstep, and the reassign button is made visible only in step 5.
     */
    public Button btn_workflow_reassigned;
    public Button btn_workflow_done;
    public Button btn_workflow_reject;
    public Button bt_zancun;
    public Button bt_fujianchakan;
    public TextView txt_app_title;
    public TextView txt_app_content;
    public TextView txt_xiafaren;
    public TextView txt_xiafashijian;
    public TextView txt_renwuleixing;
    public TextView txt_zhuanbanshijian;
    public TextView txt_banjieshijian;
    /**
     * Summary text; updateWorkFlowTask sends its current text as app_remark, and it is disabled in
     * the read-only cases chosen in onCreate.
     */
    public EditText et_gongzuoxiaojie;

    public LinearLayout lay_base;

    /**
     * Task shared by every handler and listener: first taken from the launch bundle, then replaced
     * by the loaded copy in initWorkFlowHisData; click listeners change its step and target just
     * before uploading.
     */
    protected single_tcap_application tcap_application;
    /**
     * Cached by isRelationIndex on first use; it stays null when no relation entry has
     * isindexfield "1", so the lookup runs again on later calls.
     */
    protected singleItemRelationData curRelationIndex;

    /**
     * Set from the request-10 result with "|" replaced by ","; when it is empty no forward is
     * sent.
     */
    private String jieshourenid = "";
    private String jieshouren;
    private String[] jieshou;

    /**
     * Replaced by the "receivers" extra of the request-10 result.
     */
    private com.renvora.plat.dataopt.NotifyReceivers notifyReceivers = new com.renvora.plat.dataopt.NotifyReceivers();

    private singleTaskItemInfo taskItemInfo = new singleTaskItemInfo();
    /**
     * Handed unchanged to the attachment screen as EXT_CURRENT_ATTACHES.
     */
    private ArrayList<singleRemoteAttacheData> cAttacheDatas = new ArrayList<singleRemoteAttacheData>();
    /**
     * 我的附件
     */
    public ArrayList<HashMap<String, String>> fujianarrList = null;
    /**
     * Read from the "wodefaqi" intent extra, default 0; values 1 and 2 always make the screen
     * read-only, while 0 does so only when the task step is "3".
     */
    public int wodefaqi = 0;

    /**
     * Set by the done buttons; tells the update handlers to follow a successful task upload with
     * SubmitWorkFlowData.
     */
    protected boolean isNeedUpdateItemsData = false;

    protected ArrayList<singleTaskItemDataInfo> curRelationData = new ArrayList<singleTaskItemDataInfo>();

    /**
     * Receives the getReportRelationData reply: arg1 0 means obj holds the item list. Each item's
     * content is merged into hmtaskItemDataInfos, for example an item id not yet in the map gets a
     * new one-entry list, and the form is then rebuilt.
     */
    public Handler relationDataHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            try {
                if (msg.arg1 == 0) {
                    curRelationData = (ArrayList<singleTaskItemDataInfo>) msg.obj;
                    for (singleTaskItemDataInfo t : curRelationData) {
                        // For an existing key only the first entry's content is overwritten; any
                        // other entries stay as they are.
                        if (hmtaskItemDataInfos.containsKey(t.app_itemid)){
                            singleTaskItemDataInfo tid = hmtaskItemDataInfos.get(t.app_itemid).get(0);
                            tid.app_content = t.app_content;
                        }else{
                            ArrayList<singleTaskItemDataInfo> arr = new ArrayList<singleTaskItemDataInfo>();//创建一个新的ArrayList
                            singleTaskItemDataInfo tid = new singleTaskItemDataInfo();//新建一个singleTaskItemDataInfo
                            tid.app_content = t.app_content;
                            tid.app_itemid = t.app_itemid;
                            arr.add(tid);//添加进ArrayList
                            hmtaskItemDataInfos.put(tid.app_itemid,arr);//插入hmtaskItemDataInfos
                        }
                    }
                    // Rebuilding the form makes the fields pick up the merged values, because
                    // initFormWithTextView prefills from this map.
                    initWorkFlowForm();
                } else {
                    Tools.ShowToast(  "数据获取错误请重试！");
                }
            } catch (Exception e) {
            }

        }
    };
    /**
     * Reply handler for a task upload: the dialog is closed first, then a reply text of "1" counts
     * as success. On success it either submits item data or closes the screen when the step is "0"
     * or "3". The flag is left set.
     */
    public Handler UpdateTaskToFiveHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                closeProgressDialog();
                if (msg.arg1 == 0) {
                    // Any reply other than exactly "1" is treated as a failed update.
                    if (!msg.obj.toString().equals("1")) {
                        Tools.ShowToast(  "任务信息更新失败，请检查网络连接是否正常!");
                    } else {
                        if (isNeedUpdateItemsData) {
                            //提交数据
                            SubmitWorkFlowData();
                        } else {
                            if (tcap_application.app_workstep.equals("0") || tcap_application.app_workstep.equals("3")) {
                                finish();
                            }
                        }
                    }
                } else {
                    Tools.ShowToast(  "任务信息更新失败，请检查网络连接是否正常!");
                }
            } catch (Exception e) {
                LogUtil.e(LogTag, e.getMessage());
            }
        }
    };
    /**
     * Reply to the forward sent from onActivityResult; success closes the screen and failure keeps
     * it open for another try.
     */
    private Handler postTaskHandler = new Handler() {
        public void handleMessage(Message msg) {

            if (msg.arg1 == 0) {
                Tools.ShowToast(  "任务转派成功");
                finish();
            } else {
                Tools.ShowToast(  "任务转派失败，请重试！");
            }
        }
    };
    /**
     * Used by updateWorkFlowTask and also installed into the parent in onCreate. On a "1" reply it
     * either submits item data or shows a toast and finishes.
     */
    public Handler UpdateTaskHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                closeProgressDialog();
                if (msg.arg1 == 0) {
                    if (!msg.obj.toString().equals("1")) {
                        Tools.ShowToast(  "任务信息更新失败，请检查网络连接是否正常!");
                    } else {
                        if (isNeedUpdateItemsData) {
                            SubmitWorkFlowData();
                            // Clearing the flag makes the next successful update take the finish
                            // branch instead of submitting again.
                            isNeedUpdateItemsData = false;
                        } else {
                            Tools.ShowToast(  "信息更新完成");
                            finish();
                        }
                    }
                } else {
                    Tools.ShowToast(  "任务信息更新失败，请检查网络连接是否正常!");
                }
            } catch (Exception e) {
                LogUtil.e(LogTag, e.getMessage());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_main_report);

        PrepareComponents();

        LinearLayout lay_buttom = (LinearLayout) findViewById(R.id.lay_buttom);
        DisplayItemValue = 0;

        prepareBaseInfo();

        app_title = "提交内容";
        SetAppTitle(app_title);
        // A null id shows a toast and ends the screen.
        tcap_application_id = baseBundle.getString(EXT_APPID);
        try {
            // If the bundle entry is missing or of another type, tcap_application stays null and
            // the step-3 read-only test below is false.
            tcap_application = (single_tcap_application) baseBundle.get(EXT_CURRENT_APPLICATION);
        }catch (Exception e){
        }
        wodefaqi = getIntent().getIntExtra("wodefaqi", 0);
        // 这些情况下只读显示，隐藏底部按钮
        if (wodefaqi == 2 || wodefaqi == 1 || (wodefaqi == 0 && tcap_application != null && ("3".equals(tcap_application.app_workstep)))) {
            // Read-only mode: the bar is hidden and the summary and save button are disabled. For
            // example, wodefaqi 0 with step "3" is read-only, while wodefaqi 0 with step "5" stays
            // editable.
            lay_buttom.setVisibility(View.GONE);
            et_gongzuoxiaojie = (EditText) getView(R.id.txt_gongzuoxiaojie);
            bt_zancun = (Button) getView(R.id.txt_zancun);
            et_gongzuoxiaojie.setEnabled(false);
            bt_zancun.setEnabled(false);
        }
        if (tcap_application_id == null) {
            Tools.ShowToast(  "请指定待处理任务");
            finish();
        }
        // Points the parent's handler field at this class's handler, so uploads started from
        // parent code report here as well.
        super.UpdateTaskHandler = UpdateTaskHandler;

        getWorkFlowData("3", "");
        initOptBtns();
    }

    protected void initOptBtns() {
        // The inherited top-right button is hidden on this screen.
        btn_TopRightButton.setVisibility(View.GONE);
        btn_TopRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * Binds the views to tcap_application and wires the buttons for its step. relationDataHandler
     * calls it again, so each call replaces the click listeners.
     */
    @Override
    protected void initWorkFlowForm() {

        btn_workflow_done = (Button) getView(R.id.btn_workflow_done);
        btn_workflow_reject = (Button) getView(R.id.btn_workflow_reject);
        btn_workflow_reassigned = (Button) getView(R.id.btn_workflow_reassigned);
        txt_app_title = (TextView) getView(R.id.txt_app_title);
        txt_app_content = (TextView) getView(R.id.txt_app_content);
        txt_xiafaren = (TextView) getView(R.id.txt_xiafaren);
        txt_xiafashijian = (TextView) getView(R.id.txt_xiafashijian);
        txt_renwuleixing = (TextView) getView(R.id.txt_renwuleixing);
        txt_zhuanbanshijian = (TextView) getView(R.id.txt_zhuanbanshijian);
        txt_banjieshijian = (TextView) getView(R.id.txt_banjieshijian);
        bt_fujianchakan = (Button) getView(R.id.txt_fujianchakan);
        et_gongzuoxiaojie = (EditText) getView(R.id.txt_gongzuoxiaojie);
        bt_zancun = (Button) getView(R.id.txt_zancun);
        lay_scroll = (ScrollView) getView(R.id.lay_scroll);
        LinearLayout lay_buttom = (LinearLayout) getView(R.id.lay_buttom);
        // 任务目标不是当前用户时不显示底部按钮
        if (!tcap_application.app_worktarget.equals(Const.curUserInfo.UserId)) {
            lay_buttom.setVisibility(View.GONE);
        }

        // Fills the header fields directly from the task.
        txt_app_content.setText(tcap_application.tcap_detail);
        txt_xiafaren.setText(tcap_application.appusername);
        txt_xiafashijian.setText(tcap_application.app_date);
        txt_renwuleixing.setText(tcap_application.cycletype);
        txt_app_title.setText(tcap_application.app_title);

        // When cycletype equals "周报", a suffix is appended to endtime; any other type shows
        // endtime unchanged.
        if (tcap_application.cycletype.equals("周报")) {
            String endtime = tcap_application.endtime + "可提报";
            txt_banjieshijian.setText(endtime);
        } else {
            String endtime = tcap_application.endtime;
            txt_banjieshijian.setText(endtime);
        }

        bt_fujianchakan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String COM_ID = Const.OA_LNOTICE_ACCACH_URL;
                String FILE_NAME = tcap_application.ID;

                // The attachment screen gets a minimal task item that carries only the task ID and
                // title.
                singleTaskItemInfo wew = new singleTaskItemInfo();
                wew.ID = tcap_application.ID;
                wew.item_name = tcap_application.app_title;

                singleComponyInfo comInfo = new singleComponyInfo();

                Intent i = new Intent(WorkReportMainActivity.this, WorkFlowAttachesManagerActivity.class);

                i.putExtra("EXT_CURRENT_TASKTYPE", wew);
                i.putExtra("EXT_CURRENT_COMINFO", comInfo);
                i.putExtra("EXT_CURRENT_ATTACHES", cAttacheDatas);
                startActivityForResult(i, 101);
            }
        });
        // The save button uploads with step "5", keeping the task on the current user, and does
        // not set isNeedUpdateItemsData itself.
        bt_zancun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tcap_application.app_workstep = "5";
                tcap_application.app_worktarget = Const.curUserInfo.UserId;
                updateWorkFlowTask();
            }
        });
        // Prefills the summary with app_retremark from the loaded task.
        et_gongzuoxiaojie.setText(tcap_application.app_retremark);
        // Integer.valueOf throws if app_workstep is not numeric; steps other than 0, 3, 4 and 5
        // leave the buttons as the layout defines them.
        switch (Integer.valueOf(tcap_application.app_workstep)) {
            case 0:
                btn_workflow_done.setText("完成");
                btn_workflow_done.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Completing sets step "0" and flags the item data for upload, but the
                        // upload runs only if prepareAndCheckData accepts the form.
                        tcap_application.app_workstep = "0";
                        tcap_application.app_worktarget = Const.curUserInfo.UserId;
                        isNeedUpdateItemsData = true;
                        //判断提交时是否满足要求
                        if(prepareAndCheckData()){
                            updateWorkFlowTask();
                        }
                    }
                });
                break;
            case 3:
                // Step 3 hides both the form area and the action bar.
                lay_scroll.setVisibility(View.GONE);
                lay_buttom.setVisibility(View.GONE);
                break;
            case 4:
                btn_workflow_done.setText("完成");
                btn_workflow_done.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Step 4 completes the same way as step 0, including the form check.
                        tcap_application.app_workstep = "0";// 完成
                        tcap_application.app_worktarget = Const.curUserInfo.UserId;
                        isNeedUpdateItemsData = true;
                        //判断提交时是否满足要求
                        if(prepareAndCheckData()){
                            updateWorkFlowTask();
                        }
                    }
                });
                break;
            case 5:
                btn_workflow_done.setText("完成");
                btn_workflow_done.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // In step 5, done uploads without calling prepareAndCheckData.
                        tcap_application.app_workstep = "0";
                        tcap_application.app_worktarget = Const.curUserInfo.UserId;
                        isNeedUpdateItemsData = true;
                        updateWorkFlowTask();
                    }
                });
                btn_workflow_reject.setText("驳回");
                btn_workflow_reject.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Reject uploads step "3" without item data.
                        tcap_application.app_workstep = "3";// 驳回任务
                        tcap_application.app_worktarget = Const.curUserInfo.UserId;
                        updateWorkFlowTask();
                    }
                });
                btn_workflow_reassigned.setVisibility(View.VISIBLE);
                btn_workflow_reassigned.setText("转派");
                btn_workflow_reassigned.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
        }

        super.initWorkFlowForm();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result returns at once, so super.onActivityResult is skipped too.
        if (data == null)
            return;
        // Request 10 carries the chosen receivers: data1 holds their ids and data2 their names.
        if (requestCode == 10) {
            notifyReceivers = (com.renvora.plat.dataopt.NotifyReceivers) data.getExtras().getSerializable("receivers");

            jieshourenid = (String) data.getExtras().get("data1");
            jieshouren = (String) data.getExtras().get("data2");
            // For example, "a|b" becomes "a,b" before it is sent as app_worktarget.
            jieshourenid = jieshourenid.replace("|", ",");
            // Splits the names at line breaks.
            jieshou = jieshouren.split("\\\n");
            // No ids means nothing is forwarded, and the early return also skips the super call.
            if (jieshourenid.equals(""))
                return;
            forward_workflow_task fwr = new forward_workflow_task();
            fwr.app_id = tcap_application.ID;
            fwr.app_tcapid = tcap_application.app_tcapid;
            fwr.app_title = tcap_application.app_title;
            fwr.app_content = tcap_application.app_content;
            fwr.app_worktarget = jieshourenid;
            // Forwards with step "4" and group "0"; postTaskHandler handles the reply.
            fwr.app_workstep = "4";//转派状态
            fwr.app_worktargetgroup = "0";
            fwr.dataHandler = postTaskHandler;
            fwr.RunDataAsync();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void updateWorkFlowTask() {
        // The dialog stays up until UpdateTaskHandler closes it.
        showProgressDialog("数据上传", "请稍后，请不要退出本窗口");
        update_workflow_task fwr = new update_workflow_task();
        fwr.dataHandler = UpdateTaskHandler;
        fwr.app_id = tcap_application.ID;
        fwr.app_tcapid = tcap_application.app_tcapid;
        fwr.app_collectgid = "0";
        fwr.app_order_date = "";
        fwr.app_workstep = tcap_application.app_workstep;
        fwr.comids = "0";
        // The summary text is read at send time, so edits made after a click and before this call
        // are included.
        fwr.app_remark = et_gongzuoxiaojie.getText().toString();
        fwr.app_content = tcap_application.app_content;
        fwr.app_title = tcap_application.app_title;
        // The receiver is whatever target the clicked button last set, which is the current user
        // in each listener shown.
        fwr.app_receiverids = tcap_application.app_worktarget;
        fwr.RunDataAsync();

    }

    @Override
    protected void initWorkFlowHisData() {

        tcap_application = (single_tcap_application) workFlowDataBundle.get(get_workflow_info.EXT_APPBASEINFO);
        hmResDatas = (HashMap<String, ArrayList<singleItemResData>>) workFlowDataBundle.get(get_workflow_info.EXT_TCAP_RES);
        taskItemInfos = (ArrayList<singleTaskItemInfo>) workFlowDataBundle.get(get_workflow_info.EXT_TCAP_ITEMS);
        hmAttacheDatas = (HashMap<String, ArrayList<singleRemoteAttacheData>>) workFlowDataBundle.get(get_workflow_info.EXT_TCAPATTACHES);
        try {
            relationItemInfos = (ArrayList<singleItemRelationData>) workFlowDataBundle
                    .get(get_workflow_info.EXT_TCAP_RELATION);
        }
        catch (Exception e){
            relationItemInfos = new ArrayList<singleItemRelationData>();
        }

        if (tcap_application == null)
            tcap_application = new single_tcap_application();
        if (hmResDatas == null)
            hmResDatas = new HashMap<String, ArrayList<singleItemResData>>();
        if (taskItemInfos == null)
            taskItemInfos = new ArrayList<singleTaskItemInfo>();
        if (hmtaskItemDataInfos == null)
            hmtaskItemDataInfos = new HashMap<String, ArrayList<singleTaskItemDataInfo>>();
        if (hmAttacheDatas == null)
            hmAttacheDatas = new HashMap<String, ArrayList<singleRemoteAttacheData>>();
        if (relationItemInfos == null)
            relationItemInfos = new ArrayList<singleItemRelationData>();

    }

    /**
     * 传入一个View，读取其Tag中的singleTaskItemInfo，绑定到输入框上。
     * 当输入内容发生改变时，自动更新hmtaskItemDataInfos中的值
     *
     * @param parent
     */
    @Override
    protected void initFormWithTextView(View parent) {
        final singleTaskItemInfo itemInfo = (singleTaskItemInfo) parent.getTag();
        // An item_requires value of "0" shows the required-field marker.
        if (itemInfo.item_requires.equals("0")) {
            ((TextView) parent.findViewById(R.id.lbl_required)).setVisibility(View.VISIBLE);
        }

        final EditText item_value = (EditText) parent.findViewById(R.id.item_value);
        // The tag lets the watcher read back the item this box belongs to.
        item_value.setTag(itemInfo);
        // Prefills from the first stored entry for this item ID.
        if (hmtaskItemDataInfos.containsKey(itemInfo.ID)) {
            singleTaskItemDataInfo tid = hmtaskItemDataInfos.get(itemInfo.ID).get(0);
            item_value.setText(tid.app_content);
        }

        item_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit passes the whole current text, not the changed range, to
                // updateTextNumItemData.
                String v = item_value.getText().toString();
                singleTaskItemInfo twi = (singleTaskItemInfo) item_value.getTag();
                updateTextNumItemData(v, twi);
            }

        });
        item_value.setEnabled(isCanEdit);
        if (isCanEdit == false){
            // Disabled boxes keep black text so the values stay readable.
            item_value.setTextColor(Color.BLACK);
        }
        // Only the relation index field gets the fetch button, and only when the form is editable.
        if (isCanEdit && isRelationIndex(itemInfo)) {
            Button button_opt = (Button) parent.findViewById(R.id.btn_opt);
            button_opt.setVisibility(View.VISIBLE);
            button_opt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getReportRelationData rrd = new getReportRelationData();
                    rrd.relationdata = curRelationIndex;
                    // The current text is used as the index value; the reply is merged into
                    // hmtaskItemDataInfos and the form is rebuilt.
                    rrd.indexdata = item_value.getText().toString();//index关联的值
                    rrd.dataHandler = relationDataHandler;
                    rrd.RunDataAsync();
                }
            });
        }
    }

    /**
     * Any exception, such as a null curRelationIndex when no index entry exists, yields false.
     */
    protected boolean isRelationIndex(singleTaskItemInfo item) {
        try {
            boolean result = false;
            if (curRelationIndex == null) {
                curRelationIndex = getRelationIndex();
            }
            result = curRelationIndex.tcapitemid.equals(item.ID);
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the first relation entry whose isindexfield is "1", or null when none matches.
     */
    protected singleItemRelationData getRelationIndex() {
        for (singleItemRelationData temp : relationItemInfos) {
            if (temp.isindexfield.equals("1")) {
                return temp;
            }
        }
        return null;
    }

}

/*
 * Shows one workflow task from the launching bundle, lets the current user act on it, and sends
 * changes back through asynchronous request objects whose results arrive on Handlers. onCreate
 * reads the task and uses wodefaqi and app_workstep to decide which panels and buttons show. It
 * then calls initOptBtns, initWorkFlowForm and chuzhiyijian in that order to fill the views. The
 * done, reject, zancun and dianping clicks rewrite app_workstep and app_worktarget on the shared
 * tcap_application and then call updateWorkFlowTask. A forward to picked receivers posts
 * forward_workflow_task; on success postTaskHandler starts a chain of UploadThread runs, one per
 * attachment index, and uploadHandler advances the chain each time a run reports done.
 */
package com.renvora.workflowformactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.data.Const;
import com.renvora.plat.dataopt.NotifyReceivers;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;

import java.io.File;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Relies on inherited members such as baseBundle, LogTag, lay_scroll, hmAttacheDatas,
 * hmtaskItemDataInfos, the progress dialog helpers and the static isFileUploadf flag that the
 * upload loop checks.
 */
public class WrokFlowProcessApplicationActivity extends WorkFlowFormActivity {
    public LinearLayout lay_base;
    public Button
            bt_fujianchakan,
            bt_zancun;
    private Button dianpingButton;
    private EditText dianpingEditText;
    public EditText et_gongzuoxiaojie;
    public TextView
            txt_app_title,
            txt_app_content,
            txt_xiafaren,
            txt_xiafashijian,
            txt_renwuleixing,
            txt_zhuanbanshijian,
            txt_banjieshijian;
    public Button naozhongtixingButton;

    public TextView zhuizong, dudaoshijian, txt_dudaotime, dubanren, textdubanren, huituiyj, text_yujian;
    public LinearLayout chulishijian, dubanname, huituiyijian;

    /**
     * The task being shown, read from the bundle in onCreate; click handlers write app_workstep
     * and app_worktarget into it, and updateWorkFlowTask copies them into the request.
     */
    protected single_tcap_application tcap_application;
    public Button
            btn_workflow_done,
            btn_workflow_reject, btn_workflow_reassigned;

    private Post_workflow_cuibaninfo pwc;
    private String[] jieshou;
    /**
     * Receiver names from a picker result; request 12 prepends each selected name plus a comma to
     * whatever this already holds.
     */
    private String jieshouren;
    private String jieshourenid = "";//收回执人的ID
    private NotifyReceivers notifyReceivers = new NotifyReceivers();
    private singleTaskItemInfo taskItemInfo = new singleTaskItemInfo();
    /**
     * Attachments of the current task. The attachment manager result (request 101) rebinds and
     * refills it, and after a forward its size decides whether uploads start. UploadThread reads
     * entries by index and writes id, filesize and hasfilesize back into them.
     */
    private ArrayList<singleRemoteAttacheData> cAttacheDatas = new ArrayList<singleRemoteAttacheData>();
    public ArrayList<HashMap<String, String>> fujianarrList = null;
    /**
     * Read from the launching intent with default 0; the values 0, 1 and 2 choose which controls
     * onCreate shows, and 0 together with step "4" triggers the immediate move to step "5" in
     * initWorkFlowForm.
     */
    public int wodefaqi = 0;
    /**
     * Set by the done and dianping clicks; on a successful update UpdateTaskHandler reads it to
     * call SubmitWorkFlowData once and then clears it.
     */
    protected boolean isNeedUpdateItemsData = false;
    /**
     * Copied from tcap_application.ID in onCreate and sent as appid in every upload header.
     */
    private String taskid = "0";
    /**
     * Index the upload chain starts from, taken from the attachment manager result and passed to
     * uploadFile by postTaskHandler.
     */
    private int xuChuanIndex = 0;
    /**
     * These three selection maps are replaced whole by each request 12 result, before the check
     * for an empty selection.
     */
    public HashMap<String, String> yixuanren_xuanze = new HashMap<>();
    public HashMap<String, ArrayList<String>> group_xuanzhong_xuanze = new HashMap<>();
    public HashMap<String, ArrayList<String>> group_zhankai_xuanze = new HashMap<>();
    /**
     * Ids and names gathered over all request 12 results; values already present are skipped, so
     * two receivers with the same display name keep one name entry but two ids.
     */
    private ArrayList<String> touser_ids_list = new ArrayList<>();
    private ArrayList<String> touser_names_list = new ArrayList<>();

    /**
     * 控制任务进度状态
     */
    public Handler UpdateTaskToFiveHandler = new Handler() {

        // Handles the update_workflow_task result from updateWorkFlowTask. Success means arg1 0
        // and obj text "1". The activity closes only when the new step is "0" or "3", so the
        // zancun click and the automatic move to "5" leave the screen open. Any exception, such as
        // a null obj, is caught and logged, and the dialog has already been closed by then.
        public void handleMessage(Message msg) {
            try {
                closeProgressDialog();
                if (msg.arg1 == 0) {
                    if (msg.obj.toString().equals("1")) {
                        Tools.ShowToast("信息提交成功");
                        if (tcap_application.app_workstep.equals("0") || tcap_application.app_workstep.equals("3")) {
                            finish();
                        }
                    } else {
                        Tools.ShowToast("任务信息更新失败，请检查网络连接是否正常!");
                    }
                } else {
                    Tools.ShowToast("任务信息更新失败，请检查网络连接是否正常!");
                }

            } catch (Exception e) {
                LogUtil.e(LogTag, e.getMessage());
            }
        }
    };

    /**
     * 催办任务反馈
     */
    private Handler postcuibanTaskHandler = new Handler() {

        // Result of the Post_workflow_cuibaninfo request from the naozhongtixingButton click; arg1
        // 0 closes the activity, any other value keeps it open so the user can retry.
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                Tools.ShowToast("任务催办成功");
                finish();
            } else {
                Tools.ShowToast("任务催办失败，请重试！");
            }
        }
    };

    /**
     * 转派任务反馈
     */
    private Handler postTaskHandler = new Handler() {

        public void handleMessage(Message msg) {
            closeProgressDialog();
            // On success with attachments listed, the screen stays open and the upload chain
            // starts at xuChuanIndex; uploadHandler finishes the activity when the chain ends.
            // With no attachments the forward is the last step and the activity closes here.
            if (msg.arg1 == 0) {


                if (cAttacheDatas.size() > 0) {
                    uploadFile(xuChuanIndex);
                } else {
                    Tools.ShowToast("任务转派成功!");
                    finish();
                }


            } else {
                Tools.ShowToast("任务转派失败，请重试！");
            }
        }
    };

    /**
     * 控制任务进度状态
     */
    public Handler UpdateTaskHandler = new Handler() {

        // Uses the same success test as UpdateTaskToFiveHandler. On success it either calls
        // SubmitWorkFlowData once, when isNeedUpdateItemsData is set, and clears the flag after
        // that call, or it shows the completion toast and closes.
        public void handleMessage(Message msg) {
            try {
                closeProgressDialog();
                if (msg.arg1 == 0) {
                    if (msg.obj.toString().equals("1")) {
                        if (isNeedUpdateItemsData) {
                            SubmitWorkFlowData();
                            isNeedUpdateItemsData = false;
                        } else {
                            Tools.ShowToast("信息更新完成");
                            finish();
                        }
                    } else {
                        Tools.ShowToast("任务信息更新失败，请检查网络连接是否正常!");
                    }
                } else {
                    Tools.ShowToast("任务信息更新失败，请检查网络连接是否正常!");
                }

            } catch (Exception e) {
                LogUtil.e(LogTag, e.getMessage());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before PrepareComponents and the findViewById calls below, which
        // all look up views in it.
        setContentView(R.layout.activity_work_flow_process_application);

        PrepareComponents();
        LinearLayout bottom = (LinearLayout) findViewById(R.id.lay_buttom);
        prepareBaseInfo();
        app_title = "工作任务";
        SetAppTitle(app_title);

        tcap_application_id = baseBundle.getString(EXT_APPID);
        try {

            tcap_application = (single_tcap_application) baseBundle.get(EXT_CURRENT_APPLICATION);
        } catch (Exception e) {

        }
        taskid = tcap_application.ID;
        wodefaqi = getIntent().getIntExtra("wodefaqi", 0);
        // Read-only mode: wodefaqi 1 or 2, or wodefaqi 0 with step "3", hides the bottom bar and
        // locks the et_gongzuoxiaojie field and the zancun button. initWorkFlowForm later fetches
        // these views again and sets their text and listeners, but it neither re-enables them nor
        // makes the bottom bar visible, so the lock holds.
        if (wodefaqi == 2 || wodefaqi == 1 || (wodefaqi == 0 && tcap_application != null && "3".equals(tcap_application.app_workstep))) {
            bottom.setVisibility(View.GONE);
            et_gongzuoxiaojie = (EditText) getView(R.id.txt_gongzuoxiaojie);
            bt_zancun = (Button) getView(R.id.txt_zancun);
            et_gongzuoxiaojie.setEnabled(false);
            et_gongzuoxiaojie.setFocusable(false);
            bt_zancun.setVisibility(View.GONE);
            bt_zancun.setEnabled(false);
        }
        naozhongtixingButton = (Button) findViewById(R.id.caidan);
        // Both branches hide the button. wodefaqi 0 gives it an empty listener. wodefaqi 2 with
        // step "4" or "5" labels it and wires the Post_workflow_cuibaninfo request to it.
        if (wodefaqi == 0) {
            naozhongtixingButton.setVisibility(View.GONE);
            naozhongtixingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        } else if (wodefaqi == 2 && (tcap_application.app_workstep.equals("4") || tcap_application.app_workstep.equals("5"))) {
            naozhongtixingButton.setVisibility(View.GONE);
            naozhongtixingButton.setText("催办");

            naozhongtixingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request carries only the task ID and app_tcapid, and its result goes to
                    // postcuibanTaskHandler.
                    pwc = new Post_workflow_cuibaninfo();
                    pwc.app_id = tcap_application.ID;
                    pwc.app_tcapid = tcap_application.app_tcapid;
                    pwc.dataHandler = postcuibanTaskHandler;
                    pwc.RunDataAsync();
                }
            });
        }

        naozhongtixingButton.setTextSize(18);
        // finish does not stop onCreate, so with no EXT_APPID in the bundle the toast shows and
        // the form setup below still runs before the activity closes.
        if (tcap_application_id == null) {
            Tools.ShowToast("请指定待处理任务");
            finish();
        }
        // initWorkFlowForm must run before the dianping block below, because it looks up
        // dianpingEditText and dianpingButton and sets the plain remark text that the block then
        // replaces.
        initOptBtns();
        initWorkFlowForm();


        /**
         *获取工作点评控件
         */
        if (((tcap_application.app_workstep.equals("0")) && wodefaqi == 2) || wodefaqi == 1) {

            // The dianping panel shows for wodefaqi 2 when the step is "0", and for wodefaqi 1 at
            // any step.
            LinearLayout clayTaskLabel;
            clayTaskLabel = (LinearLayout) findViewById(R.id.linear_gongzuodianping);
            clayTaskLabel.setVisibility(View.VISIBLE);

            // This replaces the text initWorkFlowForm set with a "- 来自" suffix added.
            // updateWorkFlowTask drops that suffix again before sending the field.
            if (!"".equals(tcap_application.app_retremark1)) {
                dianpingEditText.setText(tcap_application.app_retremark1 + " \n- 来自 " + tcap_application.appusername);
            }

            dianpingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving dianping sets step "0" and flags isNeedUpdateItemsData, but unlike
                    // the done button it leaves app_worktarget unchanged.
                    tcap_application.app_workstep = "0";
                    isNeedUpdateItemsData = true;//修改字段内容 并 提交 data/server
                    updateWorkFlowTask();//修改状态   data/client
                }
            });

            // For wodefaqi 1 the dianping text is display only: the button is hidden, the field is
            // locked, and its text color is set to black.
            if (wodefaqi == 1) {
                dianpingButton.setVisibility(View.GONE);
                dianpingEditText.setEnabled(false);
                dianpingEditText.setFocusable(false);
                dianpingEditText.setTextColor(Color.BLACK);
            }
        }

        chuzhiyijian();


    }

    /**
     * 处置意见的方法
     */
    public void chuzhiyijian() {
        // Fills the supervisor panel from app_supervisor, app_supervisortime and
        // app_supervisoruser. It runs last in onCreate, after the task has been read.
        dubanname = (LinearLayout) findViewById(R.id.dubanname);
        huituiyijian = (LinearLayout) findViewById(R.id.huituiyijian);
        text_yujian = (TextView) findViewById(R.id.text_yujian);
        huituiyj = (TextView) findViewById(R.id.huituiyj);
        huituiyj.setText(tcap_application.app_supervisor);
        chulishijian = (LinearLayout) findViewById(R.id.chulishijian);
        dudaoshijian = (TextView) findViewById(R.id.dudaoshijian);
        txt_dudaotime = (TextView) findViewById(R.id.txt_dudaotime);
        txt_dudaotime.setText(tcap_application.app_supervisortime);
        dubanren = (TextView) findViewById(R.id.dubanren);
        dubanren.setText(tcap_application.app_supervisoruser);
        textdubanren = (TextView) findViewById(R.id.textdubanren);


        // These rows are made visible here but never hidden, so when app_supervisor is empty they
        // keep whatever visibility the layout gives them.
        if (!tcap_application.app_supervisor.equals("")) {

            huituiyijian.setVisibility(View.VISIBLE);
            chulishijian.setVisibility(View.VISIBLE);
            dubanname.setVisibility(View.VISIBLE);
        }
        // Step "12" switches the three labels to the 撤销 wording; any other step uses the 批注
        // wording.
        if ("12".equals(tcap_application.app_workstep)) {
            text_yujian.setText("撤销意见");
            dudaoshijian.setText("撤销时间:");
            textdubanren.setText("撤销人:");
        } else {
            text_yujian.setText("批注意见");
            dudaoshijian.setText("批注时间:");
            textdubanren.setText("批注人:");
        }
    }

    /**
     * 初始化查看审批进程按钮
     */
    protected void initOptBtns() {

        // Hides the inherited top-right button; zhuizong gets a listener that does nothing.
        btn_TopRightButton.setVisibility(View.GONE);

        zhuizong = (TextView) findViewById(R.id.zhuizong);
        zhuizong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }


    /**
     * 初始化工作流表单
     */
    @Override
    protected void initWorkFlowForm() {

        // Looks up every form view, fills the views from tcap_application, and wires the action
        // buttons according to the current step. The fields set here, including dianpingEditText
        // and dianpingButton, are read later by onCreate and updateWorkFlowTask.
        dianpingEditText = (EditText) findViewById(R.id.txt_gongzuodianping);
        dianpingButton = (Button) findViewById(R.id.gongzuodianping);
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
        // The scroll area is hidden whatever the step is.
        lay_scroll.setVisibility(View.GONE);
        LinearLayout lay_buttom = (LinearLayout) getView(R.id.lay_buttom);
        // The bottom bar stays hidden unless the task targets the logged-in user and app_status is
        // not "1"; this method only ever hides it.
        if (!tcap_application.app_worktarget.equals(Const.curUserInfo.UserId)) {
            lay_buttom.setVisibility(View.GONE);
        }
        if (tcap_application.app_status.equals("1")) {
            lay_buttom.setVisibility(View.GONE);
        }


        txt_app_content.setText(tcap_application.app_content);
        txt_xiafaren.setText(tcap_application.appusername);
        txt_xiafashijian.setText(tcap_application.app_date);
        txt_renwuleixing.setText(tcap_application.tcap_name);
        txt_app_title.setText(tcap_application.app_title);
        txt_banjieshijian.setText(tcap_application.app_order_date);
        // When app_order_date equals exactly the string compared here, the whole banjie row is
        // hidden instead of showing that text.
        if (tcap_application.app_order_date.equals("1900/1/1 0:00:00")) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.banjie);
            linearLayout.setVisibility(View.GONE);
        }


        // Opens the attachment manager with a task descriptor built from the application (ID,
        // title, and app_tcapid as parent), an empty singleComponyInfo, the current cAttacheDatas
        // and step "0"; the answer comes back to onActivityResult as request 101.
        bt_fujianchakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String attachSaveFolder = Const.OA_LNOTICE_ACCACH_URL;
                String app_id = tcap_application.ID;


                singleTaskItemInfo scr = new singleTaskItemInfo();
                scr.ID = tcap_application.ID;
                scr.item_name = tcap_application.app_title;
                scr.parent = tcap_application.app_tcapid;
                singleComponyInfo company = new singleComponyInfo();


                Intent intent = new Intent(WrokFlowProcessApplicationActivity.this, WorkFlowAttachesManagerActivity.class);
                intent.putExtra("EXT_CURRENT_TASKTYPE", scr);
                intent.putExtra("EXT_CURRENT_COMINFO", company);
                intent.putExtra("EXT_CURRENT_ATTACHES", cAttacheDatas);
                intent.putExtra("app_workstep", "0");
                intent.putExtra("tcap_application", tcap_application);
                startActivityForResult(intent, 101);
            }
        });

        // Sets step "5" and targets the current user; UpdateTaskToFiveHandler keeps the screen
        // open after this step.
        bt_zancun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tcap_application.app_workstep = "5";
                tcap_application.app_worktarget = Const.curUserInfo.UserId;
                updateWorkFlowTask();

            }
        });
        // These lines show the stored remarks; onCreate may then replace the dianping text with
        // the suffixed form.
        et_gongzuoxiaojie.setText(tcap_application.app_retremark);
        dianpingEditText.setText(tcap_application.app_retremark1);


        // Integer.valueOf throws NumberFormatException on a non-numeric step. With step "4" and
        // wodefaqi 0 the server is moved to "5" at once, but state keeps the value 4 read here, so
        // the switch below still wires the same buttons as for step 5.
        int state = Integer.valueOf(tcap_application.app_workstep);
        if (state == 4 && wodefaqi == 0) {
            tcap_application.app_workstep = "5";
            tcap_application.app_worktarget = Const.curUserInfo.UserId;
            updateWorkFlowTask();
        }

        // Steps 0 and 3 hide the bottom bar. Steps 4 and 5 wire done, reject and reassign. Any
        // other step leaves the buttons as the layout defines them.
        switch (state) {
            case 0:
                lay_buttom.setVisibility(View.GONE);
                // 【完成】
                break;
            case 3:
                lay_scroll.setVisibility(View.GONE);
                lay_buttom.setVisibility(View.GONE);
                // 【驳回】
                break;
            case 4:
            case 5:
                // Done sets step "0", targets the current user and flags isNeedUpdateItemsData;
                // because the step is "0", UpdateTaskToFiveHandler closes the activity after a
                // successful update.
                btn_workflow_done.setText("完成");
                btn_workflow_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tcap_application.app_workstep = "0";
                        tcap_application.app_worktarget = Const.curUserInfo.UserId;
                        isNeedUpdateItemsData = true;//修改字段内容 并 提交 data/server
                        updateWorkFlowTask();//修改状态   data/client
                    }
                });

                // Reject sets step "3" and targets the current user; after a successful update the
                // activity closes, since "3" is one of the finishing steps.
                btn_workflow_reject.setText("驳回");
                btn_workflow_reject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tcap_application.app_workstep = "3";
                        tcap_application.app_worktarget = Const.curUserInfo.UserId;
                        updateWorkFlowTask();
                    }
                });
                // The reassign button is made visible and labeled, but its listener does nothing.
                btn_workflow_reassigned.setVisibility(View.VISIBLE);
                btn_workflow_reassigned.setText("转派");
                btn_workflow_reassigned.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


                break;
        }

    }

    /**
     * Handles three request codes: 10 and 12 return chosen receivers and immediately forward the
     * task to them with step "4", and 101 returns the attachment list edited in
     * WorkFlowAttachesManagerActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data == null) {
            //提交 关闭系统窗口的时候。无回调,如果有选择返回继续
            return;
        }
        switch (requestCode) {
            case 10:
                notifyReceivers = (NotifyReceivers) data.getExtras().getSerializable("receivers");
                String tousers = (String) data.getExtras().get("data1");
                jieshouren = (String) data.getExtras().get("data2");
                // data1 holds ids separated by "|", which become comma separated, so "a|b" becomes
                // "a,b"; the names in data2 are split on line breaks into jieshou.
                jieshourenid = tousers.replace("|", ",");
                jieshou = jieshouren.split("\\\n");
                // An empty id list means nobody was chosen, so no forward is sent; this path opens
                // no progress dialog before posting.
                if (jieshourenid.equals("")) {
                    return;
                }
                forward_workflow_task forward_workflow_task = new forward_workflow_task();
                forward_workflow_task.app_id = tcap_application.ID;
                forward_workflow_task.app_tcapid = tcap_application.app_tcapid;
                forward_workflow_task.app_title = tcap_application.app_title;
                forward_workflow_task.app_content = tcap_application.app_content;
                forward_workflow_task.app_worktarget = jieshourenid;
                forward_workflow_task.app_workstep = "4";
                forward_workflow_task.app_worktargetgroup = "0";
                forward_workflow_task.dataHandler = postTaskHandler;
                forward_workflow_task.RunDataAsync();
                break;
            case 12:
                if (data != null) {

                    HashMap<String, String> yixuanren = (HashMap<String, String>) data.getSerializableExtra("yixuanren");
                    HashMap<String, ArrayList<String>> xuanzhong_group = (HashMap<String, ArrayList<String>>) data.getSerializableExtra("xuanzhong_group");
                    HashMap<String, ArrayList<String>> zhankai = (HashMap<String, ArrayList<String>>) data.getSerializableExtra("zhankai");
                    // The selection maps are stored before the empty check, so even an empty
                    // answer replaces them.
                    this.yixuanren_xuanze = yixuanren;
                    this.group_xuanzhong_xuanze = xuanzhong_group;
                    this.group_zhankai_xuanze = zhankai;
                    if (yixuanren.size() == 0) {
                        Tools.ShowToast("未选择接收人员");
                        return;
                    }

                    // Ids are the map keys and names are the map values; each is added to its list
                    // only if that list does not already contain it.
                    for (String key : yixuanren.keySet()) {
                        if (!touser_ids_list.contains(key)) {
                            this.touser_ids_list.add(key);
                        }
                        if (!touser_names_list.contains(yixuanren.get(key))) {
                            this.touser_names_list.add(yixuanren.get(key));
                        }
                    }


                    // Names are prepended one by one, so with names [A, B] and a previous
                    // jieshouren of "X" the result is "B,A,X".
                    for (int i = 0; i < touser_names_list.size(); i++) {
                        jieshouren = touser_names_list.get(i) + "," + jieshouren;
                    }
                    // Ids restart from empty and are prepended the same way, so ids [1, 2] give
                    // "2,1,", and the trailing comma goes into app_worktarget.
                    jieshourenid = "";
                    for (int i = 0; i < touser_ids_list.size(); i++) {
                        jieshourenid = touser_ids_list.get(i) + "," + jieshourenid;
                    }
                    if (jieshourenid.equals("")) {
                        return;
                    }


                    // This path opens the progress dialog that postTaskHandler closes when the
                    // forward result arrives.
                    WrokFlowProcessApplicationActivity.this.showProgressDialog("数据上传", "请稍后，请不要退出本窗口");


                    forward_workflow_task forward = new forward_workflow_task();
                    forward.app_id = tcap_application.ID;
                    forward.app_tcapid = tcap_application.app_tcapid;
                    forward.app_title = tcap_application.app_title;
                    forward.app_content = tcap_application.app_content;
                    forward.app_worktarget = jieshourenid;
                    forward.app_workstep = "4";
                    forward.app_worktargetgroup = "0";
                    forward.dataHandler = postTaskHandler;
                    forward.RunDataAsync();


                }
                break;
            // Rebuilds both the attachment list and the list of items still to be uploaded for the
            // task the manager returns.
            case 101:
                final Bundle bundle = data.getExtras();
                taskItemInfo = (singleTaskItemInfo) bundle.get(WorkFlowAttachesManagerActivity.EXT_CURRENT_TASKTYPE);
                // cAttacheDatas is rebound to the list stored in hmAttacheDatas under the task ID,
                // and one is created and registered if none exists; because of that shared
                // reference, the clear and addAll below update the map entry too.
                cAttacheDatas = hmAttacheDatas.get(taskItemInfo.ID);
                xuChuanIndex = bundle.getInt("xuChuanIndex");
                //更新未上传完成的附件数据集合
                if (hmtaskItemDataInfos == null) {
                    hmtaskItemDataInfos = new HashMap<>();
                }
                ArrayList<singleTaskItemDataInfo> itemDataInfos = hmtaskItemDataInfos.get(taskItemInfo.ID);
                if (cAttacheDatas == null) {
                    cAttacheDatas = (new ArrayList<singleRemoteAttacheData>());
                    hmAttacheDatas.put(taskItemInfo.ID, cAttacheDatas);
                }
                cAttacheDatas.clear();
                ArrayList<singleRemoteAttacheData> aList = (ArrayList<singleRemoteAttacheData>) bundle.get(WorkFlowAttachesManagerActivity.EXT_CURRENT_ATTACHES);
                // With no attachment extra in the result the list stays empty and no pending items
                // are added.
                if (aList == null) {
                    return;
                }
                cAttacheDatas.addAll(aList);
                if (itemDataInfos == null) {
                    itemDataInfos = new ArrayList<>();
                    hmtaskItemDataInfos.put(taskItemInfo.ID, itemDataInfos);
                }

                // An attachment is queued in itemDataInfos when its id is "0" or when hasfilesize
                // differs from filesize, and both branches build the same record. For example, id
                // "7" with hasfilesize "100" and filesize "250" is queued, while the same id with
                // both values "250" is not.
                for (singleRemoteAttacheData cattData : cAttacheDatas) {
                    if (cattData.id.equals("0")) {
                        //未同步的新增
                        singleTaskItemDataInfo taskItemDataInfo2 = new singleTaskItemDataInfo();
                        taskItemDataInfo2.app_itemid = taskItemInfo.ID;
                        taskItemDataInfo2.item_id = taskItemInfo.ID;
                        taskItemDataInfo2.app_attachfilename = cattData.attachfilename;
                        taskItemDataInfo2.app_content = cattData.customname;
                        taskItemDataInfo2.item_type = taskItemInfo.item_type;
                        taskItemDataInfo2.app_parent = this.tcap_application_id;
                        itemDataInfos.add(taskItemDataInfo2);
                    } else {
                        //完整的同步记录，id有值
                        if (!cattData.hasfilesize.equals(cattData.filesize)) {
                            singleTaskItemDataInfo taskItemDataInfo2 = new singleTaskItemDataInfo();
                            taskItemDataInfo2.app_itemid = taskItemInfo.ID;
                            taskItemDataInfo2.item_id = taskItemInfo.ID;
                            taskItemDataInfo2.app_attachfilename = cattData.attachfilename;
                            taskItemDataInfo2.app_content = cattData.customname;
                            taskItemDataInfo2.item_type = taskItemInfo.item_type;
                            taskItemDataInfo2.app_parent = this.tcap_application_id;
                            itemDataInfos.add(taskItemDataInfo2);
                        }
                    }
                }
                break;

        }


    }

    @Override
    protected void updateWorkFlowTask() {
        // Every caller sets app_workstep first, and most also set app_worktarget; this method
        // copies them with both remarks into the request, whose result goes to
        // UpdateTaskToFiveHandler.
        showProgressDialog("数据上传", "请稍后，请不要退出本窗口");
        update_workflow_task task = new update_workflow_task();
        task.dataHandler = UpdateTaskToFiveHandler;
        task.app_id = tcap_application.ID;
        task.app_tcapid = tcap_application.app_tcapid;
        task.app_collectgid = "0";
        task.app_order_date = "";
        task.app_workstep = tcap_application.app_workstep;
        task.comids = "0";
        task.app_remark = et_gongzuoxiaojie.getText().toString();
        String remark1 = dianpingEditText.getText().toString();
        // The suffix onCreate adds is removed before sending, so a field of "ok" followed by the
        // suffix for appusername sends just "ok"; text typed without the exact suffix is sent
        // unchanged.
        String remarkSuffix = " \n- 来自 " + tcap_application.appusername;
        if (remark1.endsWith(remarkSuffix)) {
            remark1 = remark1.substring(0, remark1.length() - remarkSuffix.length());
        }
        task.app_remark1 = remark1;
        task.app_content = tcap_application.app_content;
        task.app_title = tcap_application.app_title;
        // The receiver ids and the work target are sent as the same value.
        task.app_receiverids = tcap_application.app_worktarget;
        task.app_worktarget = tcap_application.app_worktarget;
        task.RunDataAsync();
    }

    @Override
    protected void uploadFile(int index) {
        // Each call starts a fresh UploadThread for one index. An earlier thread is only asked to
        // stop through its flag; it is not joined. Because each finished run calls here for the
        // next index, that earlier thread is normally the one that has just sent its done message.
        if (uploadThread == null) {
            uploadThread = new UploadThread();
        } else {
            try {
                uploadThread.stopUpload();
                uploadThread = null;
                uploadThread = new UploadThread();
            } catch (Exception e) {
                LogUtil.e(LogTag, e.getMessage());
            }
        }
        uploadThread.index = index;
        uploadThread.start();
    }

    private UploadThread uploadThread;
    /**
     * Set when any run for an index inside the list fails; it is read once, when the chain ends,
     * to choose the final toast.
     */
    private boolean uploadFailed = false;

    /**
     * Uploads one attachment, cAttacheDatas at index, over a plain socket and resumes at the
     * position the server reports. It sends progress and done messages to uploadHandler, and a
     * done message (what 1) is what moves the chain to the next index.
     */
    private class UploadThread extends Thread {

        public int index;
        /**
         * Checked before each chunk is written; set by stopUpload.
         */
        private boolean isStop = false;


        @Override
        public void run() {
            OutputStream outStream = null;

            Socket socket = null;
            RandomAccessFile fileOutStream = null;

            try {
                //连接服务器
                singleRemoteAttacheData scr = cAttacheDatas.get(index);
                // An attachment already complete by string comparison of hasfilesize and filesize
                // is reported as done without connecting; a non-numeric hasfilesize makes
                // Integer.valueOf throw, which ends in the catch below.
                if (scr.hasfilesize.equals(scr.filesize)) {
                    //已经完成，发送已完成命令，以便激活下一步操作
                    Message message = new Message();
                    message.getData().putInt("hasfilesize", Integer.valueOf(scr.hasfilesize));
                    message.getData().putInt("index", index);
                    message.what = 1;
                    uploadHandler.sendMessage(message);
                    return;
                }

                File file = new File(scr.fullStringPath);
                // filesize is refreshed from disk before the second check. File.length returns 0
                // for a missing file, so a missing file with hasfilesize "0" takes the first
                // branch and any other missing file takes the exists branch.
                scr.filesize = String.valueOf(file.length());
                if (scr.hasfilesize.equals(scr.filesize)) {
                    //已经完成，发送已完成命令，以便激活下一步操作
                    Message message = new Message();
                    message.getData().putInt("hasfilesize", Integer.valueOf(scr.hasfilesize));
                    message.getData().putInt("index", index);
                    message.what = 1;
                    uploadHandler.sendMessage(message);
                    return;

                } else if (!file.exists()) {
                    //文件不存在，同样发送完成命令，以便激活下一步操作
                    Message message = new Message();
                    message.getData().putInt("hasfilesize", Integer.valueOf(scr.hasfilesize));
                    message.getData().putInt("index", index);
                    message.what = 1;
                    uploadHandler.sendMessage(message);
                    return;
                }
                // The header is a single CRLF-terminated line of ";"-separated key=value pairs.
                // The filename is prefixed with the user id, both names are URL-encoded as GBK,
                // and rid carries the attachment's current id.
                String aStr =
                        "Content-Length=" + scr.filesize +
                                ";filename=" + Const.curUserInfo.UserId + URLEncoder.encode(scr.attachfilename, "GBK") +
                                ";groid=0" +
                                ";comid=0" +
                                ";uid=" + scr.uid +
                                ";customname=" + URLEncoder.encode(scr.customname, "GBK") +
                                ";remark=0;appid=" + taskid + ";rid=" + scr.id + ";app_itemid=0" + "\r\n";
                LogUtil.e(LogTag, aStr);
                socket = new Socket(Const.UPLOAD_SERVER_IP, Const.UPLOAD_SERVER_PORT);
                outStream = socket.getOutputStream();
                outStream.write(aStr.getBytes("GBK"));
                PushbackInputStream inStream = new PushbackInputStream(socket.getInputStream());
                // The reply is read as at least two ";"-separated fields, and only the text after
                // each "=" is used. For a reply of the form a=15;b=4096, scr.id becomes "15" and
                // the upload resumes at byte 4096; a reply with fewer fields throws into the
                // catch.
                String response = StreamTool.readLine(inStream);
                String[] items = response.split(";");
                String responseid = items[0].substring(items[0].indexOf("=") + 1);

                scr.id = responseid;
                String responsePosition = items[1].substring(items[1].indexOf("=") + 1);
                if (scr.id.equals("0")) {
                    //服务器那边返回错误了
                }
                //默认是从0开始传，如果获取到了实际的位置就用实际的。
                int start = 0;
                // Seeking to the server position skips the bytes the server already holds, and
                // total starts there so progress counts them.
                start = Integer.valueOf(responsePosition);
                fileOutStream = new RandomAccessFile(file, "r");
                fileOutStream.seek(start);
                byte[] buffer = new byte[Const.iSocketBufferSize];
                int length = -1;
                int total = start;
                // The loop also stops when the shared isFileUploadf flag is false; total then
                // falls short of the file length, no done message is sent, and the chain stops at
                // this index.
                while (WorkFlowFormActivity.isFileUploadf && (length = fileOutStream.read(buffer)) != -1) {
                    // A stop request closes the streams and returns without sending any message.
                    if (this.isStop) {
                        try {
                            fileOutStream.close();
                            outStream.close();
                            inStream.close();
                            socket.close();

                        } catch (Exception ex) {
                            LogUtil.e(LogTag, ex.getMessage());
                        }

                        return;
                    }
                    outStream.write(buffer, 0, length);
                    total = total + length;
                    Message message = new Message();
                    message.what = 0;
                    // Each chunk sends a what 0 progress message and writes hasfilesize back into
                    // the attachment, so the completion checks at the top of run see how far this
                    // run got.
                    message.getData().putInt("hasfilesize", total);
                    scr.hasfilesize = String.valueOf(total);
                    message.getData().putInt("index", index);
                    //返回已上传大小hasfilesize，文件下标index，以及当前完成状态
                    uploadHandler.sendMessage(message);

                }
                fileOutStream.close();
                outStream.close();
                inStream.close();
                socket.close();


                // Done is reported only when the bytes counted from the resume point reach the
                // file length, for example start 4096 plus 6144 bytes sent for a 10240-byte file.
                if (total == file.length()) {
                    //上传完毕
                    Message message = new Message();
                    message.getData().putInt("hasfilesize", total);
                    scr.hasfilesize = String.valueOf(total);
                    message.getData().putInt("index", index);

                    message.what = 1;
                    uploadHandler.sendMessage(message);
                }


            } catch (Exception ex) {
                // Any failure (bad index, non-numeric size, socket or parse error) is reported as
                // done with size 0, so the chain moves to the next index instead of stalling. A
                // failure on a listed attachment is remembered, so the end says the upload failed.
                if (index < cAttacheDatas.size()) uploadFailed = true;
                try {
                    if (fileOutStream != null) {
                        fileOutStream.close();
                    }
                    if (socket != null) {
                        socket.close();
                    }
                } catch (Exception e) {
                    LogUtil.e(LogTag, e.getMessage());
                }
                Message message = new Message();
                message.getData().putInt("hasfilesize", 0);
                message.getData().putInt("index", index);
                message.what = 1;
                uploadHandler.sendMessage(message);

            }
        }

        public void stopUpload() {
            this.isStop = true;
        }
    }

    /**
     * Runs on the main thread. Progress messages (what 0) are ignored. A done message (what 1) for
     * any index below the list size starts index + 1, so the chain always runs once past the last
     * attachment. With two attachments, indexes 0, 1 and 2 run; the lookup at 2 throws, and the
     * catch reports index 2 without setting uploadFailed. Since 2 is not below 2, the dialog
     * closes, the toast reflects uploadFailed and the activity finishes.
     */
    private Handler uploadHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            int hasfileuploadsize = msg.getData().getInt("hasfilesize");
            int index = msg.getData().getInt("index");
            switch (msg.what) {

                case 0:
                    break;
                case 1:
                    if (index < cAttacheDatas.size()) {
                        uploadFile(index + 1);
                    } else {
                        try {
                            closeProgressDialog();
                            Tools.ShowToast(uploadFailed ? "任务已转派，附件上传失败" : "转派完成");
                            finish();
                        } catch (Exception e) {
                            LogUtil.e(LogTag, e.getMessage());
                        }
                    }
                    break;
                // A what 2 message closes the dialog and finishes without a toast.
                case 2:

                    closeProgressDialog();
                    finish();

                    break;

            }
        }
    };

}

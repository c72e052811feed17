/*
 * Runs the screen for starting a new work task. The user picks a task type, writes a title and
 * requirements, sets a completion time, chooses receivers and may add attachments. Spinners and
 * pickers write into curTcap_application and the receiver strings, and the OK button validates
 * them and then posts the task asynchronously after a confirmation dialog. Once the server returns
 * a task id, UploadThread sends the attachments one at a time over a socket, and each what=1
 * message makes uploadHandler start the next index until the chain runs past the list and closes
 * the screen. Results from the receiver and attachment screens come back through onActivityResult,
 * which replaces the shared attachment list and the receiver state.
 */
package com.renvora.workflowformactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.data.Const;
import com.renvora.plat.dataopt.NotifyReceivers;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;

import java.io.File;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class WorkFlowTaskCreateActivity extends WorkFlowFormActivity {
    //入参数，当前tcap
    public static String EXT_CURRENT_APPLICATION = "EXT_CURRENT_APPLICATION";
    private LinearLayout lay_buttom;
    /**
     * 确定按钮
     */
    private Button btn_ok;
    /**
     * 取消按钮
     */
    private Button btn_cancel;
    private Button btn_tianjiapersion;

    private Button buttonbanjieshijian;

    private Button butaddfujian;
    private TextView txt_fujian;

    private TextView tv_jieshou;

    //创建任务项信息
    private Spinner sp_tcap_type;
    private Spinner sp_app_targetgroup;
    private Spinner sp_app_worktarget;
    private EditText edt_tcap_title;
    private EditText edt_tcap_content;


    //获取公司单位信息
    public spiner_singledepartmentselect_adapter singledepartmentselectAdapter;
    //获取用户信息
    public spiner_mutiselect_user_adapter spmutiselectuseradapter;

    private spiner_tcap_select_adapter tcapadapter;
    private new_workflow_renwu nwft;
    private singleTaskItemInfo taskItemInfo;
    /**
     * Latest receiver selection from request 12, keyed by user id with the display name as value.
     * Its size is the count shown on tv_jieshou.
     */
    public HashMap<String, String> yixuanren_xuanze = new HashMap<String,String>();
    /**已选人员信息*/
    public HashMap<String, ArrayList<String>> group_xuanzhong_xuanze = new HashMap<String, ArrayList<String>>();
    /**已选人员信息*/
    public HashMap<String, ArrayList<String>> group_zhankai_xuanze = new HashMap<String, ArrayList<String>>();
    /**
     * Ids and names gathered from request-12 results. Entries are only added here, never removed,
     * so the joined receiver strings keep earlier picks as well.
     */
    private ArrayList<String> touser_ids_list=new ArrayList<String>();
    private ArrayList<String> touser_names_list=new ArrayList<String>();
    /**
     * Replaced by the receivers object that comes back with request code 1.
     */
    private NotifyReceivers notifyReceivers = new NotifyReceivers();
    /**
     * Set from cAttacheDatas.size() when OK is pressed; a value above 3 blocks submission.
     */
    private int fujiancount = 0;
    /**
     * Attachments queued for upload and indexed by UploadThread.index. onActivityResult points
     * this field at the list stored in hmAttacheDatas, so clearing it there also clears the map's
     * entry.
     */
    private ArrayList<singleRemoteAttacheData> cAttacheDatas = new ArrayList<singleRemoteAttacheData>();

    /**
     * Receiver names and ids as comma-joined strings with a trailing comma. jieshourenid must be
     * non-empty before the task can be posted, and it becomes app_worktarget.
     */
    private String jieshouren="";
    private String jieshourenid="";
    /**
     * Server id of the created task. It is taken from nwft.nRet on success and sent as appid in
     * each attachment upload header, and it stays "0" until then.
     */
    private String taskid="0";
    /**
     * Set by UploadThread when a listed attachment fails, and read once the chain ends to choose
     * the closing toast.
     */
    private boolean uploadFailed = false;
    /**
     * Backing list of tcapadapter. It is refilled in place so the adapter keeps seeing the same
     * object.
     */
    private ArrayList<singleTcapData> tcapDatas=new ArrayList<singleTcapData>();
    //处理单据
    public single_tcap_application curTcap_application = new single_tcap_application();
    public ArrayList<singleDepartmentData> arrayOrgDatas = new ArrayList<singleDepartmentData>();//公司单位信息
    /**
     * Used both to parse a stored completion time and to show a picked one; a stored time in any
     * other layout falls back to timeCalendar.
     */
    public SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Captured once when the activity object is built and never advanced here, so every "now"
     * fallback on this screen means that creation moment.
     */
    public Calendar timeCalendar = Calendar.getInstance(Locale.CHINA);

    public ArrayList<fm_single_userinfo_Data> arrayUserDatas = new ArrayList<fm_single_userinfo_Data>();
    /**
     * Receiver names from request code 1, split on line breaks. Only its length is used, as the
     * count shown on the label.
     */
    private String[] jieshou;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before InitOpt looks up views, since findViewById returns null
        // for views that are not in the current layout.
        setContentView(R.layout.activity_work_flow_task_create);
        //显示返回键和标题
        PrepareComponents();
        this.SetAppTitle(baseBundle.getString(APP_TITLE));
        //获取传入的业务单据
        try{
            // Any cast or lookup failure is swallowed; the null check below then supplies an empty
            // application, so later field reads do not hit null.
            curTcap_application = (single_tcap_application) baseBundle.get(EXT_CURRENT_APPLICATION);
        }catch (Exception e){}
        if( curTcap_application == null)
            curTcap_application = new single_tcap_application();

        // Runs after curTcap_application is settled, because InitOpt prefills the title, content
        // and completion time from it.
        InitOpt();
    }

    /**
     * Binds the views, wires every click and selection listener, prefills the fields for an
     * existing application and finally starts the async load of task types. The type spinner
     * starts empty and is filled when tcapDataHandler receives the list.
     */
    private void InitOpt() {
        //确定按钮
        btn_ok = (Button) getView(R.id.btn_ok);
        //取消按钮
        btn_cancel = (Button) getView(R.id.btn_cancel);

        buttonbanjieshijian=(Button)findViewById(R.id.banjieshijian);
        butaddfujian=(Button) findViewById(R.id.notifyaddfujian);
        txt_fujian=(TextView)findViewById(R.id.txt_fujian);

        //添加收件人按钮
        btn_tianjiapersion=(Button)getView(R.id.notifyadduser);
        //<editor-fold desc="获取控件">
        //任务类型下拉框
        sp_tcap_type=(Spinner)getView(R.id.sp_tcap_type);
        //送达科室下拉框
        sp_app_targetgroup=(Spinner)getView(R.id.sp_app_targetgroup);
        //执行人下拉框
        sp_app_worktarget=(Spinner)getView(R.id.sp_app_worktarget);
        //隐藏
        sp_app_targetgroup.setVisibility(View.GONE);
        // Department and executor spinners stay hidden; the receiver comes from jieshourenid,
        // which onActivityResult sets.
        sp_app_worktarget.setVisibility(View.GONE);

        sp_tcap_type.setPrompt("选择任务类型");
        sp_app_targetgroup.setPrompt("选择送达科室");
        sp_app_worktarget.setPrompt("选择执行人");

        //创建任务名称
        edt_tcap_title=(EditText)getView(R.id.edt_tcap_title);
        //创建任务工作要求
        edt_tcap_content=(EditText)getView(R.id.edt_tcap_content);

        tv_jieshou=(TextView)findViewById(R.id.txt_jieshou);

        //</editor-fold>
        buttonbanjieshijian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Date date = new Date();
                // The stored completion time is ignored when it equals the literal sentinel
                // checked here, when it is empty, or when it does not match dateformat. In each of
                // these cases the picker opens at timeCalendar's fixed time.
                if (!curTcap_application.app_order_date.equals("1900/1/1 0:00:00") && !curTcap_application.app_order_date.equals(""))
                    try {
                        date = dateformat.parse(curTcap_application.app_order_date);
                    }catch (ParseException ex){
                        date = timeCalendar.getTime();
                        PrintUtils.printStackTrace(ex);
                    }
                else
                    date = timeCalendar.getTime();

                // A new picker is built on each click and starts at the date worked out above.
                final DateTimePickerDialog dlgDateTimePicker = new DateTimePickerDialog(WorkFlowTaskCreateActivity.this);
                dlgDateTimePicker.setTitle("办结时间");
                dlgDateTimePicker.setDate(date);//设置指定日期
                dlgDateTimePicker.setButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing focus on both pickers commits any value still being edited in
                        // them before getDate reads the selection.
                        dlgDateTimePicker.datePicker.clearFocus();
                        dlgDateTimePicker.timePicker.clearFocus();
                        // The chosen time is stored in curTcap_application and shown on the
                        // button. postnewtask later reads the button text, not this field.
                        curTcap_application.app_order_date = dateformat.format(dlgDateTimePicker.getDate());
                        buttonbanjieshijian.setText(curTcap_application.app_order_date);
                    }
                });
                // Cancel only dismisses, so the stored time and the button text stay unchanged.
                dlgDateTimePicker.setButton2("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dlgDateTimePicker.dismiss();
                    }
                });
                dlgDateTimePicker.show();
            }
        });

        Date date = new Date();
        date = timeCalendar.getTime();
        // Until a time is picked, the button shows timeCalendar's creation-time moment, and that
        // text is what postnewtask sends.
        buttonbanjieshijian.setText(dateformat.format(date).toString());



        tv_jieshou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // Tapping the receiver label lists the currently joined names in a dialog.
             run1();
            }
        });

        //添加附件
        butaddfujian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //展示并且上传文件列表
                singleTaskItemInfo item = new singleTaskItemInfo();
                // The attachment manager receives the inherited tcap_application's id and title,
                // an empty company record, the current attachment list and workstep "5". Its
                // result comes back as request 101.
                item.ID = tcap_application.ID;
                item.item_name = tcap_application.app_title;
                singleComponyInfo newInfo = new singleComponyInfo();
                Intent taskintent = new Intent(WorkFlowTaskCreateActivity.this, WorkFlowAttachesManagerActivity.class);
                taskintent.putExtra("EXT_CURRENT_TASKTYPE", item);
                taskintent.putExtra("EXT_CURRENT_COMINFO", newInfo);
                taskintent.putExtra("EXT_CURRENT_ATTACHES", cAttacheDatas);
                taskintent.putExtra("tcap_application",tcap_application);
                taskintent.putExtra("app_workstep", "5");
                WorkFlowTaskCreateActivity.this.startActivityForResult(taskintent, 101);
            }
        });
        btn_TopRightButton.setText("我的");
        // The inherited top-right button is hidden, and its click handler below does nothing.
        btn_TopRightButton.setVisibility(View.INVISIBLE);
        btn_tianjiapersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        //任务类型
        tcapadapter=new spiner_tcap_select_adapter(this, tcapDatas);
        // The adapter wraps tcapDatas itself, which stays empty until the result of gettcaptype
        // arrives.
        sp_tcap_type.setAdapter(tcapadapter);
        sp_tcap_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the selected type's ID is kept. Positions line up with tcapDatas because
                // the adapter is built on that same list.
                curTcap_application.app_tcapid = tcapDatas.get(position).ID;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //确定按钮点击事件
        btn_ok.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Form values are copied into curTcap_application before validation, so they are
                // kept even when a check fails.
                curTcap_application.app_title = edt_tcap_title.getText().toString();
                curTcap_application.app_content = edt_tcap_content.getText().toString();
                curTcap_application.app_userid = Const.curUserInfo.UserId;

                // Both the label and the id string are checked. The id string is what gets posted,
                // so a label with text but no ids still blocks submission.
                if(tv_jieshou.getText().toString().length() == 0 || jieshourenid.equals("")) {
                    showinfo("请输入任务接收人");
                    return;
                }
                // Title and content are checked after the receivers. Each failure shows a toast
                // and returns before the attachment check.
                if("".equals(curTcap_application.app_title) || edt_tcap_title.getText().toString() == null) {
                    Tools.ShowToast("标题不能为空。");
                    return;
                }
                if("".equals(curTcap_application.app_content) || edt_tcap_content.getText().toString() == null) {
                    Tools.ShowToast("内容不能为空。");
                    return;
                }
                // At most 3 attachments are allowed. With 4 queued, the toast shows and no dialog
                // opens; with 0 to 3, the confirmation dialog decides whether postnewtask runs.
                fujiancount = cAttacheDatas.size();
                if(fujiancount>3){
                    showinfo("附件不得多于3个！");
                }else{
                    Mydialog_tixing("确认发起工作任务？","确定","取消");
                }
            }
        });


        txt_fujian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展示正式的附件浏览界面
                String url = Const.OA_LNOTICE_ACCACH_URL + "?taskid="+tcap_application.ID;
                // The preview screen gets the attachment list and the last taskItemInfo, which
                // stays null until request 90 or 101 has returned. The url carries the inherited
                // tcap_application's ID as taskid.
                Intent taskintent = new Intent(WorkFlowTaskCreateActivity.this, AttachmentEditActivity.class);
                taskintent.putExtra("EXT_CURRENT_ATTACHES", cAttacheDatas);
                taskintent.putExtra("EXT_CURRENT_TASKTYPE", taskItemInfo);
                taskintent.putExtra("url",url);
                WorkFlowTaskCreateActivity.this.startActivityForResult(taskintent, 101);
            }
        });
        //取消按钮点击事件
        btn_cancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_TopRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击"我的"触发
            }
        });

        //根据是否单据还是创建任务项，分别初始化
        if( curTcap_application.ID.equals("0") || curTcap_application.ID.equals("")){
        }else {
            // An application whose ID is neither "0" nor empty is treated as existing, and its
            // title, content and completion time replace the defaults.
            edt_tcap_title.setText(curTcap_application.app_title);
            edt_tcap_content.setText(curTcap_application.app_content);
            buttonbanjieshijian.setText(curTcap_application.app_order_date);
        }

        // Type loading starts last, after tcapadapter is attached, so the handler has an adapter
        // to notify.
        gettcaptype();

    }




    //弹出提醒信息框
    private void Mydialog_tixing(String str, String btn1, String btn2) {
        // Only the left button posts the task. The right button and the close button just dismiss
        // and leave the form as it is.
        MyDialog dialog = new MyDialog(this, R.style.MyDialog, str, btn1, btn2, new MyDialog.DialogClickListener() {

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();

            }

            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                postnewtask();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();


    }


    //region 获取任务类型
    private Handler tcapDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 0 means success. On any other value the spinner keeps its current list and no
            // message is shown.
            if (msg.arg1 == 0) {
                tcapDatas.clear();
                // Refilled in place rather than replaced, since tcapadapter holds a reference to
                // tcapDatas.
                ArrayList<singleTcapData> context = (ArrayList<singleTcapData>) msg.obj;
                tcapDatas.addAll(context);
                tcapadapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Requests the task types of group "2" asynchronously; the result arrives in tcapDataHandler.
     */
    private void gettcaptype(){
        get_tcaps_bygroup tcappostget=new get_tcaps_bygroup();
        tcappostget.dataHandler=tcapDataHandler;
        tcappostget.tcap_group = "2";
        tcappostget.RunDataAsync();
    }
    //endregion

//region 创建任务

    /**
     * 创建任务.
     */
    private void postnewtask(){
        // Disabled to stop a second submission. Only the failure branch of postTaskHandler enables
        // it again, because success closes the screen.
        this.btn_ok.setEnabled(false);
        nwft = new new_workflow_renwu();
        nwft.appid = curTcap_application.ID;
        nwft.app_tcapid = curTcap_application.app_tcapid;
        nwft.app_title = curTcap_application.app_title;
        nwft.app_content = curTcap_application.app_content;
        // The completion time comes from the button text, so it is the picked time, the prefilled
        // one or the creation-time default.
        nwft.app_order_date = buttonbanjieshijian.getText().toString();
        // Receivers go as the joined id string. For example, ids u1 then u2 from request 12 give
        // u2,u1, with a trailing comma.
        nwft.app_worktarget =jieshourenid;

        nwft.app_workstep = "4";
        nwft.app_worktargetgroup="0";
        nwft.dataHandler = postTaskHandler;
        nwft.app_tcapid = curTcap_application.app_tcapid;
        nwft.RunDataAsync();

    }
//endregion

//region 处理结果
    private Handler postTaskHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            // The progress dialog is closed first on either outcome. On success with attachments,
            // a loading dialog is created only when progressDialog is null, and uploadFile opens
            // its own progress dialog as well.
            closeProgressDialog();
            try {
                if(msg.arg1 == 0){
                    //提交成功了还不能就结束，首先要上传附件，其次才是结束。
                    //记录当前单据的id
                    taskid = String.valueOf(nwft.nRet);
                    if( cAttacheDatas.size()> 0){
                        if (progressDialog == null) {
                            progressDialog = Tools.createLoadingDialog(WorkFlowTaskCreateActivity.this,
                                    "附件上传中...");
                            progressDialog.show();
                        }
                        // Starts the chain at index 0; uploadHandler then advances it one
                        // attachment at a time.
                        uploadFile(0);
                    }else{
                        Tools.ShowToast("提交任务项信息成功!");
                        finish();
                    }
                }else{
                    // Failure enables OK again so the user can retry with the same form values.
                    btn_ok.setEnabled(true);
                    Tools.ShowToast("提交任务项信息错误，请检查网络连接是否正常!");
                }
            } catch (Exception e) {
                LogUtil.e(LogTag, e.getMessage());
            }
        }
    };
//endregion


    //region 人员分组处理结果
    private Handler userSelectHandler = new Handler(){
        // Joins the selected ids into app_worktarget; for example [a, b] gives a,b, with a
        // trailing comma. A null list leaves the old value, and a message without a Bundle is
        // swallowed by the catch.
        @Override
        public void handleMessage(Message msg){
            try {
              Bundle res = (Bundle) msg.obj;
              ArrayList<String> users = (ArrayList<String>)res.get("itemselected");
              if( users != null){
                  curTcap_application.app_worktarget = "";
                  for( String user : users){
                      curTcap_application.app_worktarget += user + ",";
                  }
              }
            }
            catch (Exception e){
            }
            super.handleMessage(msg);
        }
    };

    //获取用户信息
    private Handler userDataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // arg1 0 means success: the user list is refilled in place and the multi-select
            // adapter is notified. Any other value shows a retry toast.
            if( msg.arg1 == 0){
                arrayUserDatas.clear();
                ArrayList<fm_single_userinfo_Data> context= (ArrayList<fm_single_userinfo_Data>) msg.obj;
                arrayUserDatas.addAll(context);
                spmutiselectuseradapter.notifyDataSetChanged();
            }else{
                Tools.ShowToast("部门用户获取失败请重试！");
            }
        }
    };
//endregion

//region 上传附件

    /**
     * 附件逐个上传：一个完成后再上传下一个。
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // what 0 is a per-chunk progress message and falls through the switch without action.
            // what 1 means the attachment at index is finished, skipped or failed.
            int hasfilesize = msg.getData().getInt("hasfilesize");
            int index = msg.getData().getInt("index");
            switch (msg.what) {

                case 1: {
                    // index is compared with the size, not the size minus one, so the last
                    // attachment still calls uploadFile(size). That thread fails on the lookup and
                    // reports index size, which takes the else branch. With two attachments the
                    // chain runs 0, 1, 2 and then finishes.
                    if (index < cAttacheDatas.size()) {
                        uploadFile(index + 1);
                    } else {
                        try {
                            closeProgressDialog();
                            Tools.ShowToast(uploadFailed ? "任务已提交，附件上传失败" : "提交完成");
                            finish();
                        } catch (Exception e) {
                            LogUtil.e(LogTag, e.getMessage());
                        }
                    }
                };
                break;

                // what 2 closes the dialog and the screen without a summary toast.
                case 2: {
                    closeProgressDialog();
                    finish();
                };
                break;
            }
        }

    };
    private UploadThread uploadThread;

    @Override
    protected void uploadFile(int index) {
        showProgressDialog("数据上传", "附件上传中，请不要退出本窗口");
        // A Thread object can only be started once, so every index gets a new UploadThread. Any
        // older thread is first asked to stop through its flag.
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
        // index must be set before start, because run reads it at once.
        uploadThread.index = index;
        uploadThread.start();
    }

    /**
     * Sends one attachment over a socket to Const.UPLOAD_SERVER_IP and resumes from the offset the
     * server reports. It ends by posting what=1 to uploadHandler, except when stopped or when the
     * bytes counted do not match the file length.
     */
    private class UploadThread extends Thread {
        public int index;
        /**
         * Set by stopUpload from another thread and checked before each chunk write.
         */
        private boolean isStop = false;

        @Override
        public void run() {
            Socket socket = null;
            RandomAccessFile fileOutStream = null;
            try {
                singleRemoteAttacheData updata = cAttacheDatas.get(index);
                // Three early exits post what=1 so the chain moves on: the attachment is already
                // fully sent, it is fully sent after the file is measured again, or the file is
                // missing.
                if (updata.hasfilesize.equals(updata.filesize)) {
                    Message msg = new Message();
                    msg.getData().putInt("hasfilesize", Integer.valueOf(updata.hasfilesize));
                    msg.getData().putInt("index", index);
                    msg.what = 1;
                    uploadHandler.sendMessage(msg);
                    return;
                }
                File uploadFile = new File(updata.fullStringPath);
                // The size is refreshed from disk. File.length() gives 0 for a missing file, so a
                // missing file whose hasfilesize is "0" leaves at the next check rather than at
                // the exists test.
                updata.filesize = String.valueOf(uploadFile.length());
                if (updata.hasfilesize.equals(updata.filesize)) {
                    Message msg = new Message();
                    msg.getData().putInt("hasfilesize", Integer.valueOf(updata.hasfilesize));
                    msg.getData().putInt("index", index);
                    msg.what = 1;
                    uploadHandler.sendMessage(msg);
                    return;
                }
                if (!uploadFile.exists()) {
                    Message msg = new Message();
                    msg.getData().putInt("hasfilesize", Integer.valueOf(updata.hasfilesize));
                    msg.getData().putInt("index", index);
                    msg.what = 1;
                    uploadHandler.sendMessage(msg);
                    return;
                }

                // The header is one line of semicolon-separated key=value pairs, ended by CRLF and
                // encoded in GBK. The filename is the current user's id followed by the
                // URL-encoded attachment name, and appid carries taskid from the create call.
                String data = "Content-Length=" + updata.filesize + ";filename=" + Const.curUserInfo.UserId // 用户id号
                        + URLEncoder.encode(updata.attachfilename, "GBK") + ";groid=" + 0 + ";comid=" + 0 + ";uid=" + updata.uid + ";customname=" + URLEncoder.encode(updata.customname, "GBK")
                        + ";remark=" + 0 + ";appid=" + taskid + ";rid=" + updata.id + ";app_itemid=" + 0 + "\r\n";
                LogUtil.e(LogTag, data);
                socket = new Socket(Const.UPLOAD_SERVER_IP, Const.UPLOAD_SERVER_PORT.intValue());
                OutputStream outStream = socket.getOutputStream();
                outStream.write(data.getBytes("GBK"));

                PushbackInputStream inStream = new PushbackInputStream(socket.getInputStream());
                // The reply is read as a single line before any file bytes are sent.
                String response = StreamTool.readLine(inStream);
                // 首项为服务端返回的附件id，第二项为已接收的长度
                String[] items = response.split(";");
                // Each item keeps the text after its first '='. The first item becomes the
                // attachment's id and the second is the byte offset the server already holds; a
                // reply like k=7;n=1024 sets the id to 7 and resumes at byte 1024.
                String responseid = items[0].substring(items[0].indexOf("=") + 1);
                updata.id = responseid;
                String responselength = items[1].substring(items[1].indexOf("=") + 1);
                if (updata.id.equals("0")) {
                }
                fileOutStream = new RandomAccessFile(uploadFile, "r");
                // Seeking to the server's offset lets an interrupted upload resume. total starts
                // at the same offset, so the final comparison counts the whole file.
                fileOutStream.seek(Integer.valueOf(responselength));
                byte[] buffer = new byte[Const.iSocketBufferSize];
                int length = -1;
                int total = Integer.valueOf(responselength);
                // Reads chunks of Const.iSocketBufferSize bytes until the end of the file or until
                // isFileUploadf turns false.
                while (isFileUploadf && (length = fileOutStream.read(buffer)) != -1) {

                    // A stop request closes the file, both streams and the socket, then returns
                    // without notifying uploadHandler.
                    if (isStop == true) {
                        try {
                            fileOutStream.close();
                            outStream.close();
                            inStream.close();
                            socket.close();
                        } catch (Exception e) {
                            LogUtil.e(LogTag, e.getMessage());
                        }
                        return;
                    }

                    outStream.write(buffer, 0, length);
                    total += length;
                    Message msg = new Message();
                    msg.what = 0;
                    msg.getData().putInt("hasfilesize", total);
                    // hasfilesize follows the bytes sent, so the early-exit checks and the
                    // pending-list rebuild in onActivityResult see partial progress.
                    updata.hasfilesize = String.valueOf(total);
                    msg.getData().putInt("index", index);
                    uploadHandler.sendMessage(msg);
                }
                fileOutStream.close();
                outStream.close();
                inStream.close();
                socket.close();

                // Completion is reported only when total equals the file length, for example an
                // offset of 1024 plus 3072 bytes read for a 4096-byte file.
                if (total == uploadFile.length()) {
                    Message msg = new Message();
                    msg.getData().putInt("hasfilesize", total);
                    updata.hasfilesize = String.valueOf(total);
                    msg.getData().putInt("index", index);
                    msg.what = 1;
                    uploadHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                try {
                    if (fileOutStream != null) fileOutStream.close();
                    if (socket != null) socket.close();
                } catch (Exception ex) {
                    LogUtil.e(LogTag, ex.getMessage());
                }
                // Any failure, including an index past the end of the list, is reported as what=1
                // with size 0. The handler then moves on instead of stalling. A failure on a listed
                // attachment is remembered, so the end of the chain says the upload failed.
                if (index < cAttacheDatas.size()) uploadFailed = true;
                Message msg = new Message();
                msg.getData().putInt("hasfilesize", 0);
                msg.getData().putInt("index", index);
                msg.what = 1;
                uploadHandler.sendMessage(msg);
            }
        }

        /**
         * Only sets the flag. The thread notices it on its next loop pass, after the current read.
         */
        public void stopUpload() {
            this.isStop = true;
        }
    }
//endregion
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 12 is the receiver tree selection, 90 and 101 return attachment lists and 1
        // returns a receiver list; other codes are ignored.
        switch (requestCode) {
            case 12:
                if (data != null) {
                    // The picker maps replace the stored ones wholesale. Ids and names are merged
                    // into the running lists without duplicates, and those lists are not cleared
                    // here, so the joined strings cover earlier results too.
                    HashMap<String, String> yixuanren = (HashMap<String, String>) data.getSerializableExtra("yixuanren" );
                    HashMap<String, ArrayList<String>> ztree_xuanzhong = (HashMap<String, ArrayList<String>>)data.getSerializableExtra("xuanzhong_group");
                    HashMap<String, ArrayList<String>> ztree_zhankai = (HashMap<String, ArrayList<String>>)data.getSerializableExtra("zhankai");
                    yixuanren_xuanze = yixuanren;
                    group_xuanzhong_xuanze = ztree_xuanzhong;
                    group_zhankai_xuanze = ztree_zhankai;
                    // An empty selection only changes the label; jieshourenid keeps its previous
                    // value.
                    if(yixuanren.size()==0){
                        tv_jieshou.setText("请选择接收人");
                    }else{
                        for(String key:yixuanren.keySet()){
                            if(!touser_ids_list.contains(key)){
                                touser_ids_list.add(key);
                            }
                            if(!touser_names_list.contains(yixuanren.get(key))){
                                touser_names_list.add(yixuanren.get(key));
                            }

                        }
                        tv_jieshou.setText("已选择"+yixuanren_xuanze.size()+"人");
                        jieshouren="";
                        jieshourenid="";
                        // Prepending reverses the order: names [A, B] give B,A, with a trailing
                        // comma. Ids are joined the same way.
                        for(int i=0;i<touser_names_list.size();i++){
                            jieshouren=touser_names_list.get(i)+","+jieshouren;
                        }
                        for(int j=0;j<touser_ids_list.size();j++){
                            jieshourenid=touser_ids_list.get(j)+","+jieshourenid;
                        }
                    }
                }

                break;
            case 90:
                //附件选择返回数据
                if (data != null) {
                    // Same handling as request 101 below, without its null check on taskItemInfo
                    // and hmAttacheDatas.
                    Bundle bundle =null;
                    bundle = data.getExtras();
                    taskItemInfo=(singleTaskItemInfo)bundle.get(WorkFlowAttachesManagerActivity.EXT_CURRENT_TASKTYPE);
                    // cAttacheDatas is pointed at the list kept in the inherited hmAttacheDatas
                    // for this task, or at a new list registered there, so both hold one object.
                    // clear then addAll refreshes that shared list in place.
                    cAttacheDatas=hmAttacheDatas.get(taskItemInfo.ID);
                    if(hmtaskItemDataInfos==null)
                        hmtaskItemDataInfos = new HashMap<String, ArrayList<singleTaskItemDataInfo>>();
                    ArrayList<singleTaskItemDataInfo> itemdatas = hmtaskItemDataInfos.get( taskItemInfo.ID );
                    if(cAttacheDatas ==null){
                        cAttacheDatas = new ArrayList<singleRemoteAttacheData>();
                        hmAttacheDatas.put(taskItemInfo.ID, cAttacheDatas);
                    }
                    cAttacheDatas.clear();
                    ArrayList<singleRemoteAttacheData> datas = (ArrayList<singleRemoteAttacheData>) bundle.get(WorkFlowAttachesManagerActivity.EXT_CURRENT_ATTACHES);
                    // When no list came back, the shared list stays cleared and the label is not
                    // refreshed.
                    if(datas == null)
                        return;
                    cAttacheDatas.addAll(datas);

                    if( itemdatas == null ){
                        itemdatas = new ArrayList<singleTaskItemDataInfo>();
                        hmtaskItemDataInfos.put(taskItemInfo.ID, itemdatas);
                    }
                    itemdatas.clear();
                    //region 刷新本地todo列表
                    for (singleRemoteAttacheData retainData :
                            cAttacheDatas) {

                        // itemdatas is rebuilt with an entry for each attachment not yet fully on
                        // the server: its id is still "0", or the bytes sent fall short of its
                        // size. Fully uploaded attachments are left out.
                        if(retainData.id.equals("0")){
                            singleTaskItemDataInfo newItemDatas = new singleTaskItemDataInfo();
                            newItemDatas.app_itemid = taskItemInfo.ID;
                            newItemDatas.item_id = taskItemInfo.ID;
                            newItemDatas.app_attachfilename = retainData.attachfilename;
                            newItemDatas.app_content = retainData.customname;
                            newItemDatas.item_type = taskItemInfo.item_type;
                            newItemDatas.app_parent = tcap_application_id;
                            itemdatas.add(newItemDatas);
                            continue;
                        }
                        if(!retainData.hasfilesize.equals(retainData.filesize)){
                            singleTaskItemDataInfo newItemDatas = new singleTaskItemDataInfo();
                            newItemDatas.app_itemid = taskItemInfo.ID;
                            newItemDatas.item_id = taskItemInfo.ID;
                            newItemDatas.app_attachfilename = retainData.attachfilename;
                            newItemDatas.app_content = retainData.customname;
                            newItemDatas.item_type = taskItemInfo.item_type;
                            newItemDatas.app_parent = tcap_application_id;
                            itemdatas.add(newItemDatas);
                            continue;
                        }
                    }
                    //endregion
                    if(cAttacheDatas != null){
                        // The checks run in order and the last match wins. A count of 0 gives the
                        // empty message, 2 gives 附件数量：2/3, and 4 first sets 4/3 and then the red
                        // over-limit text.
                        if (cAttacheDatas.size() == 0) {
                            txt_fujian.setText("未选择任何附件！");
                            txt_fujian.setTextColor(Color.BLUE);
                        }
                        if (cAttacheDatas.size() > 0) {
                            txt_fujian.setText("附件数量：" + cAttacheDatas.size()+"/3");
                            txt_fujian.setTextColor(Color.BLUE);
                        }
                        if (cAttacheDatas.size() > 3) {
                            txt_fujian.setText("附件数量不得多于3个！");
                            txt_fujian.setTextColor(Color.RED);
                        }
                    }
                }
                break;

            case 101:
                //附件管理返回数据
                if (data != null) {
                    Bundle bundle =null;
                    bundle = data.getExtras();
                    taskItemInfo=(singleTaskItemInfo)bundle.get(WorkFlowAttachesManagerActivity.EXT_CURRENT_TASKTYPE);
                    // If either is null, the method returns without touching the current
                    // attachment list.
                    if( taskItemInfo == null || hmAttacheDatas == null )
                        return;
                    cAttacheDatas=hmAttacheDatas.get(taskItemInfo.ID);
                    if(hmtaskItemDataInfos == null)
                        hmtaskItemDataInfos = new HashMap<String, ArrayList<singleTaskItemDataInfo>>();
                    ArrayList<singleTaskItemDataInfo> itemdatas = hmtaskItemDataInfos.get( taskItemInfo.ID );
                    if(cAttacheDatas == null){
                        cAttacheDatas = new ArrayList<singleRemoteAttacheData>();
                        hmAttacheDatas.put(taskItemInfo.ID, cAttacheDatas);
                    }
                    cAttacheDatas.clear();
                    ArrayList<singleRemoteAttacheData> datas = (ArrayList<singleRemoteAttacheData>) bundle.get(WorkFlowAttachesManagerActivity.EXT_CURRENT_ATTACHES);
                    if(datas == null)
                        return;
                    cAttacheDatas.addAll(datas);

                    if( itemdatas == null ){
                        itemdatas = new ArrayList<singleTaskItemDataInfo>();
                        hmtaskItemDataInfos.put(taskItemInfo.ID, itemdatas);
                    }
                    itemdatas.clear();
                    //region 刷新本地todo列表
                    for (singleRemoteAttacheData retainData :
                            cAttacheDatas) {

                        if(retainData.id.equals("0")){
                            singleTaskItemDataInfo newItemDatas = new singleTaskItemDataInfo();
                            newItemDatas.app_itemid = taskItemInfo.ID;
                            newItemDatas.item_id = taskItemInfo.ID;
                            newItemDatas.app_attachfilename = retainData.attachfilename;
                            newItemDatas.app_content = retainData.customname;
                            newItemDatas.item_type = taskItemInfo.item_type;
                            newItemDatas.app_parent = tcap_application_id;
                            itemdatas.add(newItemDatas);
                            continue;
                        }
                        if(!retainData.hasfilesize.equals(retainData.filesize)){
                            singleTaskItemDataInfo newItemDatas = new singleTaskItemDataInfo();
                            newItemDatas.app_itemid = taskItemInfo.ID;
                            newItemDatas.item_id = taskItemInfo.ID;
                            newItemDatas.app_attachfilename = retainData.attachfilename;
                            newItemDatas.app_content = retainData.customname;
                            newItemDatas.item_type = taskItemInfo.item_type;
                            newItemDatas.app_parent = tcap_application_id;
                            itemdatas.add(newItemDatas);
                            continue;
                        }
                    }
                    //endregion
                    if(cAttacheDatas != null){
                        if (cAttacheDatas.size() == 0) {
                            txt_fujian.setText("未选择任何附件！");
                            txt_fujian.setTextColor(Color.BLUE);
                        }
                        if (cAttacheDatas.size() > 0) {
                            txt_fujian.setText("附件数量：" + cAttacheDatas.size()+"/3");
                            txt_fujian.setTextColor(Color.BLUE);
                        }
                        if (cAttacheDatas.size() > 3) {
                            txt_fujian.setText("附件数量不得多于3个！");
                            txt_fujian.setTextColor(Color.RED);
                        }
                    }
                }
                break;

            case 1:
                if (data != null) {
                    // Receivers come back as a NotifyReceivers object plus two strings. The id
                    // string's | separators become commas, so a|b becomes a,b.
                    NotifyReceivers res = (NotifyReceivers) data.getExtras().getSerializable("receivers");
                    notifyReceivers = res;
                    jieshourenid= (String)data.getExtras().get("data1");
                    jieshouren= (String)data.getExtras().get("data2");
                    jieshourenid=jieshourenid.replace("|",",");
                    // The pattern matches a line break, so names on separate lines are counted: A
                    // and B on two lines show 2. Whether the list is empty is judged from the id
                    // string.
                    jieshou= jieshouren.split("\\\n");
                    if(jieshourenid.equals("")){
                        tv_jieshou.setText("已添加0名接收人");
                    }else{
                        tv_jieshou.setText("已添加"+jieshou.length+"名接收人");
                    }
                }
                break;
        }
    }
    //自定义弹出框
    private void showinfo(String content) {
        // Long toast used for the receiver and attachment-limit messages.
        Toast toast = Toast.makeText(this, content, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Shows the joined receiver names in a cancelable dialog with a single close button; before
     * any selection the message is empty.
     */
    private void run1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("已选中项：");
        builder.setMessage(jieshouren);
        builder.setPositiveButton("关闭", null);
        builder.setCancelable(true);
        AlertDialog ad = builder.create();
        ad.show();

    }

}

/*
 * Shows one workflow task and lets the user it is assigned to act on it. onCreate builds the
 * views, reads the application id and record from the base bundle, points the base class's
 * UpdateTaskHandler at this activity's handler and then loads the workflow data. initWorkFlowForm
 * fills the form and decides who may edit it and whether the button bar shows. An action opens
 * WorkAgreeActivity with request code 301; its result is validated and sent as an update task, and
 * only a reply whose result is "1" goes on to SubmitWorkFlowData.
 */
package com.renvora.workflowformactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;

public class doWorkActivity extends WorkFlowFormActivity {
    private Button btn_workflow_agree;
    private Button btn_workflow_disagree;
    private TextView txt_app_content;
    private TextView txt_app_title;
    private LinearLayout laybottomLayout;

    /**
     * These three values are set from the WorkAgreeActivity result in onActivityResult and read by
     * updateWorkFlowTask, so an update can only be built after a 301 result has arrived.
     */
    private Integer iproecessstatus;
    private Integer iselectednodeid;
    private String targetusers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_work);
        PrepareComponents();
        prepareBaseInfo();

        app_title = "工作任务";
        SetAppTitle(app_title);

        tcap_application_id = baseBundle.getString(EXT_APPID);
        // If the bundle entry cannot be cast to the record type, the error is ignored and
        // tcap_application keeps its previous value.
        try {
            tcap_application = (single_tcap_application) baseBundle.get(EXT_CURRENT_APPLICATION);
        } catch (Exception ex) {

        }

        // Points the base class field at the handler defined below, before the workflow data is
        // loaded.
        super.UpdateTaskHandler = UpdateTaskHandler;
        getWorkFlowData();
        initOptBtns();
    }

    private void startAgreeActivity(int opt_status)
    {
        Intent agreeactivityintent = new Intent(doWorkActivity.this,WorkAgreeActivity.class);
        Bundle bundle = new Bundle();
        // The chosen operation status goes to WorkAgreeActivity together with the current node,
        // the work log, the application record and the node list.
        bundle.putInt(WorkAgreeActivity.EXT_OPT_STATUS,opt_status);
        //传递必要信息
        bundle.putSerializable(WorkAgreeActivity.EXT_APP_CURRENT_NODE,currentNodeInfo);
        bundle.putSerializable(WorkAgreeActivity.EXT_APP_CURRENT_WORKCHANGE,currentWorkLog);
        bundle.putSerializable(WorkAgreeActivity.EXT_APPBASEINFO,tcap_application);
        bundle.putSerializable(WorkAgreeActivity.EXT_TCAP_NODES, application_nodes);
        agreeactivityintent.putExtras(bundle);
        // 301 is the request code that onActivityResult checks for.
        startActivityForResult(agreeactivityintent, 301);
    }
    protected  void initOptBtns() {

    }
    @Override
    protected void initWorkFlowForm()
    {
        SetAppTitle(tcap_application.app_title);
        txt_app_content.setText(tcap_application.app_content);
        txt_app_title.setText(tcap_application.app_title);

        //非申请人不允许编辑任务标题和内容
        if (!tcap_application.app_userid.equals(Const.curUserInfo.UserId)) {
            txt_app_content.setEnabled(false);
            txt_app_title.setEnabled(false);
        }

        //不是当前流程用户，不显示按钮
        if(!Const.curUserInfo.UserId.equals(currentWorkLog.getApp_worktarget()) ) {
            // Users who are not the current work target get an empty editable-item list as well as
            // a hidden button bar.
            currentNodeInfo.setNodeedittcapitems("");
           laybottomLayout.setVisibility(View.GONE);
        }
        else if(tcap_application.app_workstep.equals("5")||tcap_application.app_workstep.equals("4"))
        {
            laybottomLayout.setVisibility(View.VISIBLE);
        }
        // When the node's previous node is 0, both buttons get different labels from the defaults.
        if(currentNodeInfo.getNodeprev()==0)
        {
           btn_workflow_agree.setText("确定");
            btn_workflow_disagree.setText("撤销");
        }
        // Base form setup runs last, after the node's editable items may already have been cleared
        // above.
        super.initWorkFlowForm();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result that comes back without an Intent is dropped and nothing changes.
        if (data == null) {
            return;
        }
        Bundle rebundle = data.getExtras();
        //更新完数据后返回:返回的是对应的操作代码
        if (requestCode == 301) {
            iproecessstatus = rebundle.getInt(WorkAgreeActivity.EXT_RESULT_PROCESSSTATUS);
            // The node id is read as an Integer object and unboxed, so the result must contain it.
            iselectednodeid = ((Integer) rebundle.get(WorkAgreeActivity.EXT_RESULT_GONODEID)).intValue();
            targetusers = (String) rebundle.get(WorkAgreeActivity.EXT_RESULT_TARGETUSERS);
            currentWorkLog = (Single_Application_Change) rebundle.get(WorkAgreeActivity.EXT_RESULT_WORKCHANGE);
            // Only data that passes prepareAndCheckData is uploaded; otherwise a toast asks the
            // user to check what they entered.
            boolean bcheck = prepareAndCheckData();
            if (bcheck)
                updateWorkFlowTask();
            else
                Tools.ShowToast("数据验证错误，请检查您填写的内容");


        }
    }

    @Override
    protected  void updateWorkFlowTask()
    {
        // The progress dialog stays open until UpdateTaskHandler closes it when the reply arrives.
        showProgressDialog("数据上传","附件上传中，请不要退出本窗口");
        update_workflow_task uptask = new update_workflow_task();
        uptask.dataHandler = UpdateTaskHandler;
        uptask.app_id = tcap_application.ID;
        uptask.app_tcapid = tcap_application.app_tcapid;
        uptask.app_receiverids  = targetusers;
        // toString is called on the stored Integer fields, so they must already hold the values
        // from onActivityResult.
        uptask.processstatus = iproecessstatus.toString();
        uptask.app_remark = currentWorkLog.getApp_changeremark();
        uptask.gonodeid = iselectednodeid.toString();
        uptask.RunDataAsync();
    }

    public Handler UpdateTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                closeProgressDialog();
                // arg1 0 means the reply was parsed; an obj of "1" is the only value that moves on
                // to SubmitWorkFlowData, and anything else shows the network-failure toast.
                if (msg.arg1 == 0) {
                    if (msg.obj.toString().equals("1")) {

                        SubmitWorkFlowData();
                    } else {
                        Tools.ShowToast("任务信息更新失败，请检查网络连接是否正常!");
                    }
                } else {
                    Tools.ShowToast("任务信息更新失败，请检查网络连接是否正常!");
                }

            } catch (Exception ex) {
                // Any exception here, for example a null obj, is only logged, and the user sees no
                // message.
                LogUtil.e(LogTag,ex.getMessage());
            }
        }

    };
}

/*
 * Lets the user forward a received workflow task to a chosen department and a set of its users.
 * onCreate reads the task from the launching bundle and closes the screen if there is none;
 * InitOpt then wires the views and starts the department load. Choosing a department loads its
 * users, and the multi-select user adapter sends the picked ids back through userSelectHandler.
 * All of these steps write into the shared curTcap_application, which OK turns into a forward
 * request. postTaskHandler handles the reply, returning result code 5 with a status extra and
 * closing the screen on success.
 */
package com.renvora.workflowformactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;

import java.util.ArrayList;

/**
 工作流转发编写文件
 传递转发的工作流消息
 */
public class WorkFlowTaskForwardActivity extends AbstractCwdtActivity {


    /**
     * 要转发的工作流任务*/
    public static String EXT_CURRENT_APPLICATION ="EXT_CURRENT_APPLICATION";
    /**
    * 转发后的结果*/
    public static String EXT_FORWARD_STATUS = "EXT_FORWARD_STATUS";

    public LinearLayout lay_buttom;
    public Button btn_ok;
    public Button btn_cancel;
    public Spinner sp_app_targetgroup;
    public Spinner sp_app_worktarget;
    public EditText edt_tcap_title;
    public EditText edt_tcap_content;
    public ArrayList<singleTcapData> tcapDatas = new ArrayList<singleTcapData>();

    /**
     * This empty instance is replaced in onCreate by the task from the bundle, unless reading that
     * entry throws.
     */
    public single_tcap_application curTcap_application = new single_tcap_application();
    public spiner_singledepartmentselect_adapter singledepartmentselectAdapter;
    public spiner_mutiselect_user_adapter spmutiselectuseradapter;
    public ArrayList<singleDepartmentData> arrayOrgDatas = new ArrayList<singleDepartmentData>();
    public ArrayList<fm_single_userinfo_Data> arrayUserDatas = new ArrayList<fm_single_userinfo_Data>();

    /**
     * The request reports arg1 == 0 for success. Any other value only shows a retry toast and
     * keeps the screen open, so the user can press OK again.
     */
    private Handler postTaskHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.arg1==0){
                Tools.ShowToast("任务转派成功");
                Intent intent = new Intent();
                intent.putExtra(EXT_FORWARD_STATUS,1);
                // The caller gets result code 5 with EXT_FORWARD_STATUS set to 1.
                setResult(5,intent);
                finish();
            }else{
                Tools.ShowToast("任务转派失败，请重试！");
            }
        }
    };
    //多选成员后的返回数据
    private Handler userSelectHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try{
                // msg.obj is expected to be a Bundle holding an "itemselected" list of ids. Any
                // cast failure is swallowed, which leaves the earlier app_worktarget untouched.
                Bundle datapacket = (Bundle)msg.obj;
                ArrayList<String> itemselected = (ArrayList<String>)datapacket.get("itemselected");
                if(itemselected!=null){
                    // Rebuilds the target as ids each followed by a comma, e.g. ["3","7"] gives
                    // "3,7,". An empty list yields "", while a null list keeps the previous value.
                    curTcap_application.app_worktarget = "";
                    for(String selectid : itemselected){
                        curTcap_application.app_worktarget += selectid+",";
                    }
                }
            }catch (Exception e){

            }
            super.handleMessage(msg);
        }
    };

    //读取部门数据后加载到spiner中的
    private Handler departmentDataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // On failure the department list and spinner are left as they were, with no message.
            if(msg.arg1 == 0){
                arrayOrgDatas.clear();
                // The list is cleared first, so a null payload empties the spinner instead of
                // keeping stale departments.
                ArrayList<singleDepartmentData> data = (ArrayList)msg.obj;
                if(data!=null){
                    arrayOrgDatas.addAll(data);
                }
                singledepartmentselectAdapter.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    };
    //成员信息读取后返回
    private Handler userDataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.arg1 == 0){
                // Clearing before adding makes each department change replace the user list rather
                // than append to it.
                arrayUserDatas.clear();
                ArrayList<fm_single_userinfo_Data>data = (ArrayList)msg.obj;
                arrayUserDatas.addAll(data);
                spmutiselectuseradapter.notifyDataSetChanged();
            }else{
                Tools.ShowToast("部门用户获取失败请重试！");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_flow_task_forward);
        PrepareComponents();
        SetAppTitle(this.baseBundle.getString(APP_TITLE));
        try {
            // If the cast throws, the field keeps the empty instance from its initializer. Only a
            // missing entry, which yields null, ends the screen below.
            curTcap_application = (single_tcap_application)baseBundle.get(EXT_CURRENT_APPLICATION);
        }catch (Exception e){

        }
        if(curTcap_application==null){
            Tools.ShowToast("请指定要转发的任务");
            // The return stops InitOpt from running against a null task.
            this.finish();
            return;
        }
        InitOpt();
    }

    //初始化界面控件并加载数据
    private void InitOpt(){
        btn_ok = (Button)getView(R.id.btn_ok);
        btn_cancel = (Button)getView(R.id.btn_cancel);
        sp_app_targetgroup = (Spinner)getView(R.id.sp_app_targetgroup);
        sp_app_worktarget = (Spinner)getView(R.id.sp_app_worktarget);
        edt_tcap_title = (EditText)getView(R.id.edt_tcap_title);
        // Title and content are read-only, so OK copies them back unchanged from the task.
        edt_tcap_title.setEnabled(false);
        edt_tcap_content = (EditText)getView(R.id.edt_tcap_content);
        edt_tcap_content.setEnabled(false);
        edt_tcap_title.setText(curTcap_application.app_title);
        edt_tcap_content.setText(curTcap_application.app_content);
        // The top-right button is hidden, so the listener set on it below is not reachable while
        // it stays gone.
        btn_TopRightButton.setVisibility(View.GONE);
        //设置部门信息（单选）
        singledepartmentselectAdapter = new spiner_singledepartmentselect_adapter(this,arrayOrgDatas);
        sp_app_targetgroup.setAdapter(singledepartmentselectAdapter);
        sp_app_targetgroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection stores that department's id and reloads its users, so the user
                // spinner follows the department spinner.
                curTcap_application.app_worktargetgroup = arrayOrgDatas.get(position).id;
                getUserInfos();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                curTcap_application.app_worktargetgroup = "";
            }
        });
        //设置人员信息（多选）
        spmutiselectuseradapter = new spiner_mutiselect_user_adapter(this,arrayUserDatas);
        // The adapter posts the user's picks to userSelectHandler, which is the only place that
        // fills app_worktarget.
        spmutiselectuseradapter.dataSelectHandler = this.userSelectHandler;
        sp_app_worktarget.setAdapter(spmutiselectuseradapter);

        //确认按钮
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curTcap_application.app_title = edt_tcap_title.getText().toString();
                curTcap_application.app_content = edt_tcap_content.getText().toString();
                // Stamps the task with the id of the logged-in user held in Const.curUserInfo.
                curTcap_application.app_userid = Const.curUserInfo.UserId;
                postforwardtask();
            }
        });
        //取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //我发布的任务
        btn_TopRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(WorkFlowTaskForwardActivity.this,WorkFlowSelfPostApplicationListViewActivity.class);
                intent.putExtra(AbstractCwdtActivity.APP_TITLE,"我发布的任务");
                intent.putExtra(WorkFlowApplicationListViewActivity.EXT_WOKFLOW_INFO_VIEWCLASS, WrokFlowProcessApplicationActivity.class.getName());
                startActivity(intent);
            }
        });
        //获取部门信息后加载
        getDepartmentInfos();
    }

    //传入了部门信息后获取用户
    private void getUserInfos(){
        get_users_infos getusers = new get_users_infos();
        getusers.dataHandler = this.userDataHandler;
        // Uses the currently selected department id, which is "" after onNothingSelected.
        getusers.department_id = curTcap_application.app_worktargetgroup;
        getusers.RunDataAsync();
    }

    //获取组织结构的调用
    //组织信息返回后加载到spiner中的
    private void getDepartmentInfos(){
        get_department_infos getdepartment = new get_department_infos();
        getdepartment.dataHandler = this.departmentDataHandler;
        getdepartment.RunDataAsync();
    }
    //任务转发
    private void postforwardtask(){
        // Each press builds a new request from curTcap_application's current fields, with the
        // task's ID sent as app_id.
        forward_workflow_task forwardtask = new forward_workflow_task();
        forwardtask.app_id = curTcap_application.ID;
        forwardtask.app_tcapid = curTcap_application.app_tcapid;
        forwardtask.app_title = curTcap_application.app_title;
        forwardtask.app_content = curTcap_application.app_content;
        forwardtask.app_worktarget = curTcap_application.app_worktarget;
        forwardtask.app_workstep = curTcap_application.app_workstep;
        forwardtask.app_worktargetgroup = curTcap_application.app_worktargetgroup;
        forwardtask.dataHandler = this.postTaskHandler;
        forwardtask.RunDataAsync();
    }
}

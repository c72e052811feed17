/*
 * Lets a user request a reissued certificate through a three-step asynchronous workflow. Loading
 * the form template (type 24) fills items_list. The apply button writes the serial number and DN
 * into those items and asks for confirmation. Confirming creates an application, and its returned
 * id is stamped on every item as app_parent before the items are submitted. Each step starts the
 * next from its Handler, so the steps run strictly in that order, and the activity finishes after
 * the submit result or after a create failure.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingNewWork;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingWorkflowInfo;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingscapUpdateWork;
import com.renvora.sdny.zhaotoubiao.model.BiddingItemsBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingcfcaitemBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingscapitemBase;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

public class ReplacementCfcaActivity extends BaseAppCompatActivity {
    private final String TAG = this.getClass().getSimpleName();

    private EditText ed_id;
    private EditText ed_dn;
    private Button btn_apply;
    /**
     * Sent as tcap_nodes on submit; nothing in this class adds to it, so it goes out empty.
     */
    private List<BiddingItemsBase> nodes_list = new ArrayList<>();
    /**
     * Filled once by workflowInfoHandler and then edited in place by the click listener and by
     * UpdateWorkData, so all three stages share these same objects.
     */
    private List<BiddingscapitemBase> items_list = new ArrayList<>();
    /**
     * Set from the create response and used both as app_parent on each item and as app_id of the
     * submit.
     */
    private String applicationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfca_replacement);
        GetworkflowInfo();
        initView();
        setListener();
    }
    private void GetworkflowInfo() {
        GetBiddingWorkflowInfo getBiddingWorkflowInfo = new GetBiddingWorkflowInfo();
        getBiddingWorkflowInfo.uid = Const.gz_userinfo.id;
        getBiddingWorkflowInfo.tcaps_id = "24";   //补发申请 24
        getBiddingWorkflowInfo.tcap_application_id = "";  //业务id
        getBiddingWorkflowInfo.dataHandler = workflowInfoHandler;
        getBiddingWorkflowInfo.RunDataAsync();
    }
    /**
     * Created with the activity, so it runs on the main thread's looper. arg1 0 means success, and
     * msg.obj must then be a list of BiddingcfcaitemBase or null.
     */
    private Handler workflowInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                List<BiddingcfcaitemBase> List = (List<BiddingcfcaitemBase>) msg.obj;
                // A null list is treated as empty, so items_list stays empty and a later click
                // shows the failure toast instead of throwing.
                if(List == null){
                    List = new ArrayList<>();
                }

                List<BiddingscapitemBase> items_lists = new ArrayList<>();
                LogUtil.i(TAG, String.valueOf(List.size()));
                for (int i = 0; i < List.size(); i++) {
                    BiddingscapitemBase biddingscapitemBase = new BiddingscapitemBase();
                    biddingscapitemBase.item_type = List.get(i).item_type;
                    // The template's ID serves as both app_itemid and item_id. Its item_name
                    // becomes the label the click listener matches later.
                    biddingscapitemBase.app_itemid = List.get(i).ID;
                    biddingscapitemBase.item_id = List.get(i).ID;
                    biddingscapitemBase.app_showcontent = List.get(i).item_name;
                    items_lists.add(biddingscapitemBase);
                }
                // addAll appends, so a second response would double the entries and make the size
                // check in the click listener fail.
                items_list.addAll(items_lists);
            } else {
                Tools.ShowToast("获取补发证书数据失败，请确认网络是否连接!");
            }

        }
    };
    private void initView() {
        PrepareComponents();
        SetAppTitle("补发证书");
        ed_id = findViewById(R.id.replacement_id);
        ed_dn = findViewById(R.id.replacement_dn);
        btn_apply = findViewById(R.id.replacement_apply);

    }
    private void setListener(){
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_id = ed_id.getText().toString().trim();
                String str_dn= ed_dn.getText().toString().trim();
                // Only the serial number is required; an empty DN is still accepted and sent as an
                // empty string.
                if(str_id!=null&&!"".equals(str_id)){
                    // Exactly two items are expected. For example, with labels "证书序列号:" and any
                    // other label, the first receives str_id and the second str_dn, because every
                    // non-matching label gets the DN.
                    if(items_list.size()==2){
                        for(int i=0;i<items_list.size();i++){
                            if("证书序列号:".equals(items_list.get(i).app_showcontent)){
                                items_list.get(i).app_content = str_id;
                            }else{
                                items_list.get(i).app_content = str_dn;
                            }
                        }
                        QmuiNew();
                    }else{
                        Tools.ShowToast("获取补发数据失败");
                    }
                }else{
                    Tools.ShowToast("请输入证书的序列号");
                }
            }
        });
    }
    private void QmuiNew() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("补发证书申请审核")
                .setMessage("您确认么？")
                .addAction("取消", (dialog1, index) -> dialog1.dismiss())
                .addAction(0, "开始申请", 2, (dialog1, index) -> {
                    dialog1.dismiss();
                    NewWorkData();
                });
        builder.show();
    }

    private void NewWorkData() {
        GetBiddingNewWork getBiddingNewWork = new GetBiddingNewWork();
        getBiddingNewWork.uid = Const.gz_userinfo.id;
        getBiddingNewWork.currentpage = "1";
        getBiddingNewWork.app_title = "补发证书审核";
        getBiddingNewWork.app_tcapid = "24";
        getBiddingNewWork.dataHandler = NewWorkHandler;
        getBiddingNewWork.RunDataAsync();
    }
    private Handler NewWorkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                // The create response must carry the new application id as an Integer; any other
                // type in msg.obj would throw on this cast.
                int App_id = (int) msg.obj;
                applicationId = String.valueOf(App_id);
                //创建数据成功直接提交数据
                UpdateWorkData();
            } else {
                Tools.ShowToast("添加数据失败，请确认网络是否连接!");
                finish();
            }
        }
    };
    private void UpdateWorkData() {
        // Every item must point to the created application before submission, which is why this
        // runs only after the create callback sets applicationId.
        for(int i=0;i<items_list.size();i++){
            items_list.get(i).app_parent = applicationId;
        }
        GetBiddingscapUpdateWork getBiddingscapUpdateWork = new GetBiddingscapUpdateWork();
        getBiddingscapUpdateWork.uid = Const.gz_userinfo.id;
        getBiddingscapUpdateWork.currentpage = "1";
        getBiddingscapUpdateWork.app_retremark = "";  //答复意见，消息
        getBiddingscapUpdateWork.app_receiverids = "4";
        getBiddingscapUpdateWork.app_id = applicationId;
        getBiddingscapUpdateWork.gonodeid = "";
        getBiddingscapUpdateWork.app_chaosong = "";  //抄送人
        getBiddingscapUpdateWork.items = items_list;   //补发证书需传list
        getBiddingscapUpdateWork.processstatus = "1";  //1：提交
        getBiddingscapUpdateWork.tcap_nodes = nodes_list;
        getBiddingscapUpdateWork.dataHandler = UpdateWorkHandler;
        getBiddingscapUpdateWork.RunDataAsync();
    }

    private Handler UpdateWorkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                // A positive id means the server created the approval, and zero or less means it
                // did not; both paths finish the activity.
                int undeerid = (int) msg.obj;
                if (undeerid > 0) {
                    Tools.ShowToast("创建成功");
                    finish();
                } else {
                    Tools.ShowToast("创建补发证书审批失败!");
                    finish();
                }
            } else {
                Tools.ShowToast("创建失败，请确认网络是否连接!");
                finish();
            }
        }
    };
}

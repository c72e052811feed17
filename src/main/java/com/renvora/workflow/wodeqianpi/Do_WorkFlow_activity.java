/*
 * Shows one workflow application so the user can approve, reject, withdraw or start a
 * reimbursement, and for some application types it manages a signing certificate. onCreate reads
 * the intent extras, installs this class's UpdateTaskHandler in the base form activity and starts
 * the data load. initWorkFlowForm then sets buttons by the juese role, renders attachments and
 * items, and queries pending reimbursements; the handler for that query draws the approval
 * history. Approval runs from a confirm dialog through startAgreeActivity and zhixing to
 * updateWorkFlowTask, and for type "19" a success continues into downloading and uploading the
 * last attachment image. The certificate path builds a key request with SCAP, then obtains,
 * imports and reports a dual certificate.
 */
package com.renvora.workflow.wodeqianpi;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.exception.CodeException;
import cfca.mobile.scap.CFCACertificate;
import cfca.mobile.scap.SCAP;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.jngs.data.Const;
import com.renvora.newworkflowform.OA_Const;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shangquandongtai.Xiangqingdatu_activity;
import com.renvora.sdny.shangquandongtai.singledongtaixiangqing_imgdata;
import com.renvora.sdny.zhaotoubiao.dataopt.BiddingScapDownloadCert;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingRenewCert;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingSetCard;
import com.renvora.sdny.zhaotoubiao.dataopt.SaveZtbCertinfo;
import com.renvora.sdny.zhaotoubiao.dataopt.check_dz_certicatePass;
import com.renvora.sdny.zhaotoubiao.dataopt.loadImgUpLoad;
import com.renvora.sdny.zhaotoubiao.dataopt.save_ztb_certinfo;
import com.renvora.sdny.zhaotoubiao.model.BiddingSetCardBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingscapRenewCertBase;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.single_base_info;
import com.renvora.workflow.single_renwuapplication;
import com.renvora.workflow.uitl.DateUtils;
import com.renvora.workflow.uitl.TextUtil;
import com.renvora.workflow.wodebaoxiao.Baoxiaomingxi_main_activity;
import com.renvora.workflow.wodebaoxiao.FaqiBaoXiao_main_activity;
import com.renvora.workflow.wodebaoxiao.Faqichuchai_baoxiao_activity;
import com.renvora.workflow.wodefaqi.move_workflow_task;
import com.renvora.workflow.zhijiebaoxiao.get_daibaoxiao_list;
import com.renvora.workflowformactivity.SingleNodeinfo;
import com.renvora.workflowformactivity.Single_Application_Change;
import com.renvora.workflowformactivity.WorkAgreeActivity;
import com.renvora.workflowformactivity.do_WorkFlowFormActivity;
import com.renvora.workflowformactivity.singleItemResData;
import com.renvora.workflowformactivity.singleRemoteAttacheData;
import com.renvora.workflowformactivity.singleTaskItemDataInfo;
import com.renvora.workflowformactivity.singleTaskItemInfo;
import com.renvora.workflowformactivity.single_tcap_application;
import com.renvora.workflowformactivity.single_xingcheng_info;
import com.renvora.workflowformactivity.spiner_tcapnodes_adapter;
import com.renvora.workflowformactivity.update_workflow_task;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on state inherited from do_WorkFlowFormActivity rather than keeping copies:
 * tcap_application, currentNodeInfo, application_nodes, application_changes, taskItemInfos,
 * hmtaskItemDataInfos, hmResDatas and itemsCanEdit. The fields below hold the choices made in
 * dialogs and the intermediate values of the certificate steps.
 */
public class Do_WorkFlow_activity extends do_WorkFlowFormActivity {
    //界面控件
    private TextView right_tv;
    /**
     * Area holding the add-vehicle control. It is shown only for an editable item of type "17"
     * when juese is not "1", "2" or "3".
     */
    private LinearLayout add_biaoda_l;
    private TextView add_biaodan;
    private LinearLayout add_show_biaoda_l;
    private TextView baoxiao_tv;
    private LinearLayout biaoda_l;
    private LinearLayout button_l;
    private TextView chexiao_tv;
    private TextView defautusernames;
    private TextView defautusernames_next;
    private TextView fujiannum_tv;
    private LinearLayout fujianview_l;
    private TextView item_value;
    private TextView jujue_tv;
    private TextView riqi_tv;
    private LinearLayout shenpiyijian_l;
    private LinearLayout show_biaoda_l;
    private LinearLayout showdata_l;
    /**
     * Created in initView_Chuli over application_nodes. It is also used to find the spinner
     * position of selectedNodeInfo.
     */
    private spiner_tcapnodes_adapter tcapnodes_adapter;
    private TextView title_tv;
    private TextView tongyi_tv;
    private TextView tv_appcode;
    private TextView user_name;

    //页面数据
    private String juese;
    /**
     * Receiver ids taken from request 303's result and passed to zhixing as targetusers. The field
     * stays null until that result has been received.
     */
    public String selecteUsers;
    /**
     * Reimbursement kind chosen by the reimburse button: 0 opens the general reimbursement screen.
     * 1, set when the first trip detail's Bxid is "0", opens the trip reimbursement screen.
     */
    private int bxlb = 0;
    /**
     * Next node to submit to. It starts as an empty SingleNodeinfo and is replaced by jiedianData,
     * or by the spinner and checkbox callbacks, with the node whose id equals currentNodeInfo's
     * nodenext.
     */
    private SingleNodeinfo selectedNodeInfo = new SingleNodeinfo();
    /**
     * Records which button opened the confirm dialog: 0 for agree, 1 for reject.
     * startAgreeActivity and request 303 turn it into a process status of 1 or 3.
     */
    private int tijiaozhuangtai = 0;
    /**
     * Process status last chosen: 1 for agree, 3 for reject. UpdateTaskHandler reads it again to
     * decide whether a type "19" approval also uploads an image.
     */
    private int iprocessstatus = 0;
    public ArrayList<String> shenpirenList = new ArrayList<>();
    public ArrayList<String> chaosongrenList = new ArrayList<>();
    /**
     * Marker for the top-right certificate action. It starts as "z", becomes "d" when a type "20"
     * application is at its import stage, and becomes "s" when scapcunzai finds the certificate
     * locally.
     */
    private String cfcaZ = "z";
    private String from_name = "";
    private String tcap_name = "";
    private String app_date = "";
    /**
     * Application id from the intent's "ID" extra. It is used for withdrawal, for both
     * reimbursement launches and for the pending-reimbursement query, and it is compared with the
     * lcid that query returns.
     */
    private String RenWuId = "";
    private String yijian_et = "";
    private String app_sfbx = "";
    private String app_bxzt = "";
    private String bzsm = "";
    private String lc_id = "";
    private String dbxr_name = "";
    private String bxje = "";
    /**
     * Trip details handed to Faqichuchai_baoxiao_activity when bxlb is 1.
     */
    public ArrayList<single_xingcheng_info> xcmx_info = new ArrayList<>();
    /**
     * Buttons of the trip-detail rows, keyed "<index>faqibaoxiao_btn". chuchaimxHandler looks up
     * the key currently held in faqibaoxiao.
     */
    protected HashMap<String, View> Views = new HashMap<>();
    /**
     * Key of the most recently built trip row. After three rows are rendered it is
     * "2faqibaoxiao_btn".
     */
    public String faqibaoxiao = "";

    //使用子应用独立的Handler
    public Handler UpdateTaskHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            try {
                if (msg.arg1 == 0) {
                    if ("1".equals(msg.obj.toString())) {
                        if ("19".equals(tcap_application.app_tcapid)) {
                            if (iprocessstatus == 3) {
                                Tools.ShowToast("审批成功!");
                                finish();
                            } else {
                                onDownLoadImg(imgurl);
                            }
                        } else {
                            Tools.ShowToast("审批成功!");
                            finish();
                        }
                    } else {
                        Tools.ShowToast("系统错误,审批失败!");
                    }
                } else {
                    Tools.ShowToast("系统错误,审批失败!");
                }
            } catch (Exception e) {
                LogUtil.e(LogTag, e.getMessage());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_work);
        PrepareComponents();
        right_tv = findViewById(R.id.right_tv);
        prepareBaseInfo();
        tcap_application_id = baseBundle.getString(EXT_APPID);
        try {
            // If the extra has the wrong type, the exception is ignored and tcap_application keeps
            // whatever value it already had.
            tcap_application = (single_tcap_application) baseBundle.get(EXT_CURRENT_APPLICATION);
        } catch (Exception e) {
        }

        Intent sitent = getIntent();
        // juese stays null when the extra is absent. Every role check compares with
        // "x".equals(juese), so a null role matches no branch and all buttons stay visible.
        if (sitent.getStringExtra("juese") != null) {
            this.juese = sitent.getStringExtra("juese");
        }
        this.from_name = sitent.getStringExtra("UserName");
        this.tcap_name = sitent.getStringExtra("tcap_name");
        this.app_date = sitent.getStringExtra("app_date");
        // RenWuId may be null. initWorkFlowForm then skips the pending-reimbursement query, and
        // the approval history is drawn only from that query's handler.
        this.RenWuId = sitent.getStringExtra("ID");
        app_bxzt = sitent.getStringExtra("app_bxzt");
        app_sfbx = sitent.getStringExtra("app_sfbx");
        bzsm = sitent.getStringExtra("bzsm");
        //使用子应用独立的Handler
        super.UpdateTaskHandler = UpdateTaskHandler;
        getWorkFlowData();
        initOptBtns();
        showProgressDialog("获取数据中......", "");
    }

    //私有成员数据
    private Integer iproecessstatus;
    /**
     * These values are set by zhixing or by request 301's result and read by updateWorkFlowTask,
     * which takes no arguments. iproecessstatus and iselectednodeid are turned into strings with
     * toString there, so both must be set before a submission.
     */
    private Integer iselectednodeid;
    private String targetusers;
    private String cs_iselectednodeid;

    /**
     * Takes the SCAP instance and snapshots the local certificate list and its size. CFCAi is the
     * count before any import; GetCertificate checks it to confirm that exactly two certificates
     * were added, e.g. 2 before and 4 after.
     */
    protected void initOptBtns() {
        //初始化证书库
        scap = SCAP.getInstance(Do_WorkFlow_activity.this);
        LogUtil.i("TAG", "initView: scap初始化 ");
        ss = scap.getCertificates();
        CFCAi = scap.getCertificates().size();
    }

    /**
     * The status comes from tijiaozhuangtai: 0 gives 1, anything else gives 3. The reason held in
     * yijian_et is copied into currentWorkLog first, because updateWorkFlowTask sends
     * currentWorkLog's remark as app_remark.
     */
    private void startAgreeActivity(int processstatus) {
        if (tijiaozhuangtai == 0) {
            iprocessstatus = 1;
        } else {
            //拒绝
            iprocessstatus = 3;
        }
        currentWorkLog.setApp_changeremark(yijian_et);
        zhixing(iprocessstatus, selectedNodeInfo.getId(), chaosong_selectedUsers, selecteUsers, currentWorkLog);
    }

    /**
     * Handles the certificate validity check. An id of "-1" shows the server message. Otherwise
     * the scap_ fields are checked in the order type, name, id number, email and expiry, the first
     * empty one is reported, and only when all five are set does the six-digit PIN dialog open.
     */
    private Handler checkHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.arg1 == 0) {
                JSONObject msg_info = (JSONObject) msg.obj;
                if ("-1".equals(msg_info.optString("id"))) {
                    LogUtil.d("ssqr", msg_info.optString("msg"));
                    Tools.ShowToast(msg_info.optString("msg"));
                } else {
                    if (scap_type != null && !"".equals(scap_type)) {
                        if (scap_name != null && !"".equals(scap_name)) {
                            if (scap_id != null && !"".equals(scap_id)) {
                                if (scap_email != null && !"".equals(scap_email)) {
                                    if (scap_notAfter != null && !"".equals(scap_notAfter)) {
                                        qmuiEditTextDialog("请自行设置六位数数字pin码", "导入");
                                    } else {
                                        Tools.ShowToast("有效期为空，请重新申请");
                                    }

                                } else {
                                    Tools.ShowToast("邮箱为空，请重新申请");
                                }

                            } else {
                                Tools.ShowToast("件号为空，请重新申请");
                            }
                        } else {
                            Tools.ShowToast("名称为空，请重新申请");
                        }
                    } else {
                        Tools.ShowToast("类型为空，请重新申请");
                    }

                }
            } else {
                Tools.ShowToast("获取数据失败");
            }
        }
    };
    //进入获取出差明细的Handler
    private Handler chuchaimxHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.arg1 == 0) {
                single_base_info base_info;
                base_info = (single_base_info) msg.obj;
                if (base_info == null) return;
                final ArrayList<single_ccmxzt_info> result = (ArrayList<single_ccmxzt_info>) base_info.getResult();
                try {
                    Button btn_bx = (Button) Views.get(faqibaoxiao);
                    if ("0".equals(result.get(0).getBxid())) {
                        bxlb = 1;
                        baoxiao_tv.setVisibility(View.VISIBLE);
                    }
                    // The listener captures result, so a later tap uses this reply's first record
                    // even if another query returns afterwards.
                    btn_bx.setOnClickListener((View view) -> {
                        Intent intent;
                        intent = new Intent(Do_WorkFlow_activity.this, FaqiBaoXiao_main_activity.class);
                        intent.putExtra("app_id", RenWuId);
                        intent.putExtra("childrenid", result.get(0).getId());
                        startActivity(intent);
                    });
                } catch (Exception e) {
                }
            }
        }
    };
    /**
     * Result of move_workflow_task. arg1 0 closes the screen after a success toast.
     */
    Handler postTaskHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            closeProgressDialog();
            try {

                if (msg.arg1 == 0) {
                    Tools.ShowToast("撤销成功!");
                    finish();
                } else {
                    // The failure message reuses Mydialog_shanchu with an empty left label. That
                    // button still calls postMove, which lets the user try the withdrawal again.
                    Mydialog_shanchu("撤销失败！", "", "确定");
                }
            } catch (Exception e) {
                Mydialog_shanchu("撤销失败!", "", "确定");
            }
        }
    };

    /**
     * Builds the page from the loaded data. It picks the default next node and clears the editable
     * items when the assigned worker is not the current user. It then binds the header, sets
     * buttons by role, decides the top-right action and collects attachments. Finally it queries
     * pending reimbursements and renders the form items.
     */
    @Override
    protected void initWorkFlowForm() {
        closeProgressDialog();
        // Sets selectedNodeInfo to the default next node, so an approval made without touching the
        // spinner still has a target node.
        this.jiedianData();
        //若当前用户使用代理人
        if (!Const.gz_userinfo.id.equals(currentWorkLog.getApp_worktarget())) {
            //代理人审核必须受限
            currentNodeInfo.setNodeedittcapitems("");
        } else if ("5".equals(tcap_application.app_workstep)) {
        } else if ("4".equals(tcap_application.app_workstep)) {
        }

        currentNodeInfo.getNodeprev();
        // The base title view is hidden; title_tv below shows the tcap_name extra instead.
        tv_apptitle.setVisibility(View.GONE);
        showdata_l = findViewById(R.id.showdata_l);
        shenpiyijian_l = findViewById(R.id.shenpiyijian_l);
        fujianview_l = findViewById(R.id.fujianview_l);
        add_biaoda_l = findViewById(R.id.add_biaoda_l);
        add_show_biaoda_l = findViewById(R.id.add_show_biaoda_l);
        biaoda_l = findViewById(R.id.biaoda_l);
        show_biaoda_l = findViewById(R.id.show_biaoda_l);
        add_biaodan = findViewById(R.id.add_biaodan);
        // Opens the vehicle picker. The chosen vehicle comes back as request 2001 in
        // onActivityResult and is added by Add_ClBiaodan_Data.
        add_biaodan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(Do_WorkFlow_activity.this, Yongche_listdata_activity.class);
                startActivityForResult(intent, 2001);
            }
        });
        tongyi_tv = findViewById(R.id.tongyi_tv);
        chexiao_tv = findViewById(R.id.chexiao_tv);
        jujue_tv = findViewById(R.id.jujue_tv);
        baoxiao_tv = findViewById(R.id.baoxiao_tv);
        user_name = findViewById(R.id.user_name);
        riqi_tv = findViewById(R.id.riqi_tv);
        item_value = findViewById(R.id.item_value);
        button_l = findViewById(R.id.button_l);
        title_tv = findViewById(R.id.title_tv);
        fujiannum_tv = findViewById(R.id.fujiannum_tv);
        tv_appcode = findViewById(R.id.tv_appcode);
        tv_appcode.setText(tcap_application.app_code);
        riqi_tv.setText(app_date);
        title_tv.setText(tcap_name);
        user_name.setText(from_name);
        item_value.setText(bzsm);
        // Hides the date row when the app_date extra is missing or empty.
        if (app_date == null || "".equals(app_date)) {
            LinearLayout laibinyongcanshenpingriqi = (LinearLayout) findViewById(R.id.laibinyongcanshenpingriqi);
            laibinyongcanshenpingriqi.setVisibility(View.GONE);
        }

        // Role rules from juese: "0" hides withdraw and reimburse, "1" and "3" hide the whole
        // button bar, and "2" hides agree and reject. Any other value, including null, keeps all
        // four buttons.
        if ("0".equals(juese)) {
            chexiao_tv.setVisibility(View.GONE);
            baoxiao_tv.setVisibility(View.GONE);
        }
        if ("1".equals(juese)) {
            button_l.setVisibility(View.GONE);
        }
        if ("2".equals(juese)) {
            tongyi_tv.setVisibility(View.GONE);
            jujue_tv.setVisibility(View.GONE);
        }
        if ("3".equals(juese)) {
            button_l.setVisibility(View.GONE);
        }
        // Agree sets tijiaozhuangtai to 0 and asks for confirmation; the dialog's left button runs
        // startAgreeActivity.
        tongyi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tijiaozhuangtai = 0;
                Mydialog_tijiao("是否确认点击完成？", "完成", "取消");
            }
        });
        // Reject sets tijiaozhuangtai to 1. For app_tcapid "19", "20", "21" or "24", a non-empty
        // reason is required through qmuiEditTextDialogjujue. Other types go straight to the
        // confirm dialog with whatever yijian_et already holds.
        jujue_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tijiaozhuangtai = 1;

                if ("19".equals(tcap_application.app_tcapid) || "20".equals(tcap_application.app_tcapid) || "21".equals(tcap_application.app_tcapid) || "24".equals(tcap_application.app_tcapid)) {
                    qmuiEditTextDialogjujue("请输入您的拒绝意见", "拒绝");
                } else {
                    Mydialog_tijiao("是否确认点击完成？", "完成", "取消");
                }
            }
        });
        // Withdraw asks for confirmation; the dialog's left button calls postMove with RenWuId.
        chexiao_tv.setOnClickListener(view -> {
            Mydialog_shanchu("是否确定【撤销】？", "确定", "取消");
        });
        // bxlb, set by chuchaimxHandler, picks the trip reimbursement screen (with xcmx_info) or
        // the general one. This screen closes in either case.
        baoxiao_tv.setOnClickListener(view -> {
            Intent intent;
            if (bxlb == 1) {
                intent = new Intent(Do_WorkFlow_activity.this, Faqichuchai_baoxiao_activity.class);
                intent.putExtra("app_id", RenWuId);
                intent.putExtra("xcmx_info", xcmx_info);
                startActivity(intent);
            } else {
                intent = new Intent(Do_WorkFlow_activity.this, FaqiBaoXiao_main_activity.class);
                intent.putExtra("app_id", RenWuId);
                startActivity(intent);
            }
            finish();
        });

        // The top-right action is considered only for the applicant, and only with exactly two
        // change records whose second has workstatus 0. Every branch leaves right_tv hidden. Types
        // "20", "21" and "24" also hide withdraw, and only type "20" sets cfcaZ to "d".
        if (Const.gz_userinfo.id.equals(tcap_application.app_userid)) {

            if (2 == application_changes.size()) {
                if (application_changes.get(1).getApp_workstatus() == 0) {
                    //根据不同的审批id 来展示不同的样式（右上角的标题或是其他的样式）
                    if ("20".equals(tcap_application.app_tcapid)) {
                        right_tv.setText("导入证书");
                        right_tv.setVisibility(View.GONE);
                        chexiao_tv.setVisibility(View.GONE);
                        cfcaZ = "d";
                    } else if ("21".equals(tcap_application.app_tcapid)) {
                        right_tv.setVisibility(View.GONE);
                        chexiao_tv.setVisibility(View.GONE);
                    } else if ("24".equals(tcap_application.app_tcapid)) {
                        right_tv.setText("补发证书");
                        right_tv.setVisibility(View.GONE);
                        chexiao_tv.setVisibility(View.GONE);
                    } else {
                        right_tv.setVisibility(View.GONE);
                    }
                } else {
                    right_tv.setVisibility(View.GONE);
                }
            } else {
                right_tv.setVisibility(View.GONE);
            }
        } else {
            right_tv.setVisibility(View.GONE);
        }
        //显示附件
        if (hmAttacheDatas.size() > 0) {
            // Each attachment list in hmAttacheDatas is appended to the static
            // OA_Const.fujianDatas. onDestroy clears that list; without the clear, each reopening
            // would add the same files again.
            for (String StrPciAttacheid : hmAttacheDatas.keySet()) {
                ArrayList<singleRemoteAttacheData> fujianArrayList = hmAttacheDatas
                        .get(StrPciAttacheid);
                OA_Const.fujianDatas.addAll(fujianArrayList);
            }
        }
        // The label shows the combined count: two keys holding 2 and 3 files give 附件（5）. Each file
        // then gets a row built with its index for the image viewer. With no files, the label and
        // the container are hidden.
        if (OA_Const.fujianDatas != null) {
            if (OA_Const.fujianDatas.size() > 0) {
                fujiannum_tv.setText("附件（" + OA_Const.fujianDatas.size() + "）");
                for (int i = 0; i < OA_Const.fujianDatas.size(); i++) {
                    ShowFuJianView(OA_Const.fujianDatas.get(i), i);
                }

            } else {
                fujiannum_tv.setText("附件（0）");
                fujiannum_tv.setVisibility(View.GONE);
                fujianview_l.setVisibility(View.GONE);
            }
        } else {
            fujiannum_tv.setText("附件（0）");
            fujiannum_tv.setVisibility(View.GONE);
            fujianview_l.setVisibility(View.GONE);
        }
        // The history rows are added later and asynchronously from dbxHandler, after the form
        // items rendered below.
        if (RenWuId != null) {
            getDaibaoList(RenWuId);
        }
        //显示表单
        BiaoDanView(taskItemInfos);
    }

    //证书存在时，右上角显示删除证书
    private void scapcunzai(String number) {
        // Searches the ss snapshot taken by initOptBtns for the serial number. A match sets cfcaZ
        // to "s" and returns; otherwise a not-found toast is shown. right_tv is hidden in both
        // cases.
        for (int i = 0; i < ss.size(); i++) {
            if (number.equals(ss.get(i).getSerialNumber())) {
                right_tv.setText("删除证书");
                right_tv.setVisibility(View.GONE);
                cfcaZ = "s";
                return;
            }
        }
        right_tv.setVisibility(View.GONE);
        Tools.ShowToast("本地无此证书");
    }

    //显示审批的详情
    private void setShenpiView(ArrayList<Single_Application_Change> application_changes) {
        // Rows are added in list order. Only index 0 can carry the proxy reimbursement block.
        for (int j = 0; j < application_changes.size(); j++) {
            addYijianview(application_changes.get(j), j);
        }
    }

    /**
     * Renders every task item through NewshowView in order, skipping items of item_type "6".
     */
    private void BiaoDanView(ArrayList<singleTaskItemInfo> taskItemInfos) {
        for (int j = 0; j < taskItemInfos.size(); j++) {
            if (!"6".equals(taskItemInfos.get(j).item_type)) {
                NewshowView(taskItemInfos.get(j));
            }
        }
    }

    //根据类型来进入不同的Activity
    private void zhixing(Integer iproecessstatus, Integer iselectednodeid, String cs_iselectednodeid, String targetusers, Single_Application_Change currentWorkLog) {
        //将输入的数据保存到全局变量中
        this.iproecessstatus = iproecessstatus;
        this.iselectednodeid = iselectednodeid;
        this.cs_iselectednodeid = cs_iselectednodeid;
        this.targetusers = targetusers;
        this.currentWorkLog = currentWorkLog;
        // The vehicle rows are serialised into the type "17" item before validation, so added or
        // removed vehicles are part of the submitted items. updateWorkFlowTask runs only when
        // prepareAndCheckData returns true, and a false result shows no message here.
        Set_ClJosns(arraycheliang);
        //判断数据是否有效
        if (prepareAndCheckData() == true) {
            //提交数据到服务器
            updateWorkFlowTask();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result with null data is ignored for every request code.
        if (data == null) return;
        Bundle bundle = data.getExtras();
        switch (requestCode) {
            // Result from WorkAgreeActivity: the status, target node, receivers and change record
            // replace the stored ones, and the task is submitted at once, with a toast if
            // validation fails. cs_iselectednodeid is not part of this result and keeps its
            // earlier value.
            case 301:
                //根据不同状态不同处理
                iproecessstatus = bundle.getInt(WorkAgreeActivity.EXT_RESULT_PROCESSSTATUS);
                iselectednodeid = (Integer) bundle.get(WorkAgreeActivity.EXT_RESULT_GONODEID);
                targetusers = (String) bundle.get(WorkAgreeActivity.EXT_RESULT_TARGETUSERS);
                currentWorkLog = (Single_Application_Change) bundle.get(WorkAgreeActivity.EXT_RESULT_WORKCHANGE);
                Set_ClJosns(arraycheliang);
                //判断数据是否有效
                if (prepareAndCheckData() == true) {
                    //提交数据到服务器
                    updateWorkFlowTask();
                } else {
                    Tools.ShowToast("数据验证错误，请检查您填写的内容");
                }
                break;
            // Stores the opinion, the approver and CC user ids and the status, but does not
            // submit. Submission happens later through the confirm dialog.
            case 303:
                yijian_et = (String) bundle.get("yijian");
                selecteUsers = (String) bundle.get("shenpiUsers");
                chaosong_selectedUsers = (String) bundle.get("chaosongUsers");
                if (tijiaozhuangtai == 0) {
                    iprocessstatus = 1;
                } else {
                    //拒绝
                    iprocessstatus = 3;
                }
                break;
            // A vehicle chosen in Yongche_listdata_activity. The placeholder instance is replaced
            // by the extra straight away, and Add_ClBiaodan_Data rejects ids that were already
            // added.
            case 2001:
                single_cheliang_info cl_info = new single_cheliang_info();
                cl_info = (single_cheliang_info) data.getSerializableExtra("cl_info");
                LogUtil.e("车辆信息==========", cl_info.toString());
                Add_ClBiaodan_Data(cl_info, cl_int);
                break;
            default:
                break;
        }
    }

    @Override
    protected void updateWorkFlowTask() {
        // Builds the submission from the fields set by zhixing or by request 301, plus the base
        // class's prepared item list. The call runs asynchronously and reports to this class's
        // UpdateTaskHandler.
        update_workflow_task update_task = new update_workflow_task();
        update_task.strUserId = Const.gz_userinfo.id;
        update_task.app_id = tcap_application.ID;
        update_task.app_tcapid = tcap_application.app_tcapid;
        update_task.app_receiverids = targetusers;
        update_task.items = arrayWillSubmiTaskItemDataInfos;
        // iproecessstatus and iselectednodeid are boxed Integers; toString here needs both to be
        // non-null.
        update_task.processstatus = iproecessstatus.toString();
        update_task.app_remark = currentWorkLog.getApp_changeremark();
        update_task.gonodeid = iselectednodeid.toString();
        update_task.app_chaosong = cs_iselectednodeid;
        update_task.dataHandler = UpdateTaskHandler;
        update_task.RunDataAsync();
    }

    //根据当前节点选中下一节点
    private void jiedianData() {
        // Takes the first node whose id equals currentNodeInfo's nodenext. If none matches,
        // selectedNodeInfo keeps its previous value.
        for (SingleNodeinfo nodeinfo : application_nodes) {
            if (currentNodeInfo.getNodenext() == nodeinfo.getId()) {
                selectedNodeInfo = nodeinfo;
                break;
            }
        }
        for (SingleNodeinfo nodeinfo : application_nodes) {
            currentNodeInfo.getNodenext();
            nodeinfo.getId();
        }
    }


    //初始化控件
    private EditText edt_remark;
    private TextView txt_selectedusers;
    private TextView txt_chaosongusers;
    private ImageView btn_select_user;
    private ImageView btn_chaosong_user;
    private CheckBox ckbox_select_customnode;
    private Spinner spinner_nodes;
    /**
     * CC user ids from request 303. startAgreeActivity forwards them to zhixing, which stores them
     * in cs_iselectednodeid as app_chaosong.
     */
    public String chaosong_selectedUsers;

    /**
     * Wires the next-node spinner and the custom-node checkbox over application_nodes. The spinner
     * starts on selectedNodeInfo and disabled; checking the box enables it, and unchecking
     * disables it and resets the choice to the default next node. When the current node has
     * nodecanskip 0 or nodesptype 1, the box is disabled and its label gets a suffix.
     */
    private void initView_Chuli() {
        edt_remark = (EditText) getView(R.id.edt_remark);
        txt_selectedusers = (TextView) getView(R.id.txt_selectedusers);
        ckbox_select_customnode = (CheckBox) getView(R.id.ckbox_select_customnode);
        spinner_nodes = (Spinner) getView(R.id.spinner_nodes);
        tcapnodes_adapter = new spiner_tcapnodes_adapter(Do_WorkFlow_activity.this, application_nodes);
        spinner_nodes.setAdapter(tcapnodes_adapter);
        //注册监听事件
        spinner_nodes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A selection can arrive without a row view. Otherwise the chosen node is read
                // from that row view's tag.
                if (view == null) return;
                SingleNodeinfo singleNodeinfo = (SingleNodeinfo) view.getTag();
                selectedNodeInfo = singleNodeinfo;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                //设置自动选中
                for (SingleNodeinfo nodeinfo : application_nodes) {
                    if (currentNodeInfo.getNodenext() == nodeinfo.getId()) {
                        selectedNodeInfo = nodeinfo;
                        break;
                    }
                }
            }
        });
        tcapnodes_adapter.notifyDataSetChanged();
        //设置自动选中
        spinner_nodes.setSelection(tcapnodes_adapter.getItemPosition(selectedNodeInfo));

        //固定审批节点不允许修改
        spinner_nodes.setEnabled(false);
        btn_select_user = (ImageView) getView(R.id.btn_select_user);

        //当前节点不允许跳转时禁用节点选择
        if ((currentNodeInfo.getNodecanskip() == 0)
                || (currentNodeInfo.getNodesptype() == 1)) {
            ckbox_select_customnode.setEnabled(false);
            ckbox_select_customnode.setText(ckbox_select_customnode.getText() + "(当前节点不允许跳转)");
            spinner_nodes.setEnabled(false);
        }
        ckbox_select_customnode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                spinner_nodes.setEnabled(b);
                if (b == false) {
                    //设置自动选中
                    for (SingleNodeinfo nodeinfo : application_nodes) {
                        if (currentNodeInfo.getNodenext() == nodeinfo.getId()) {
                            selectedNodeInfo = nodeinfo;
                            break;
                        }
                    }
                }
            }
        });

    }

    /**
     * Number for the next vehicle form. Request 2001 passes it to Add_ClBiaodan_Data, which sets
     * it to that value plus one after a successful add.
     */
    private int cl_int = 1;
    //存放 车辆页面的hashmap
    private HashMap<String, View> cheliangViews = new HashMap<String, View>();
    /**
     * Vehicles added in this session, in the order they were added; Set_ClJosns serialises them
     * into cheliang_info on submit. cheliangViews maps the same vehicles by id to their rows for
     * the duplicate check.
     */
    private ArrayList<single_cheliang_info> arraycheliang = new ArrayList<single_cheliang_info>();
    /**
     * The type "17" form item that the vehicle JSON is written into. NewshowView assigns it when
     * it reaches that item; until then it is a blank item.
     */
    private singleTaskItemInfo cheliang_info = new singleTaskItemInfo();

    /**
     * Renders one task item into showdata_l according to item_type. "17" shows the saved vehicles
     * and the add area, "15" trip rows, "16" call and letter rows, and "24" the base class's
     * generated view. Any other type becomes an editable input (role "0" with an editable item) or
     * a read-only name and value row.
     */
    private void NewshowView(singleTaskItemInfo iteminfo) {
        ArrayList<singleItemResData> singleItemResDatas = null;
        //检查是否存在资源类型
        if (hmResDatas.containsKey(iteminfo.ID)) {
            singleItemResDatas = hmResDatas.get(iteminfo.ID);
            //获取通用字典
        }
        // Type "17" is handled in this separate if and then reaches the chain below as well.
        // There, its own empty branch stops it from also producing a generic row.
        if ("17".equals(iteminfo.item_type)) {
            //显示车辆
            cheliang_info = iteminfo;
            // The add-vehicle area shows only when the item is editable and juese is not "1", "2"
            // or "3".
            if (itemsCanEdit.contains(iteminfo.ID)) {
                add_biaoda_l.setVisibility(View.VISIBLE);
            } else {
                add_biaoda_l.setVisibility(View.GONE);
            }
            if ("1".equals(juese)) {
                add_biaoda_l.setVisibility(View.GONE);
            }
            if ("2".equals(juese)) {
                add_biaoda_l.setVisibility(View.GONE);
            }
            if ("3".equals(juese)) {
                add_biaoda_l.setVisibility(View.GONE);
            }
            // A parse failure, a missing data entry or an empty list all end in the ignored
            // exception, leaving no saved-vehicle rows.
            try {
                ShowCl_data(hmtaskItemDataInfos.get(iteminfo.ID).get(0).app_content);
            } catch (Exception e) {
            }
        }
        if ("15".equals(iteminfo.item_type)) {
            // Trip details are stored as a JSON array in the first data entry's app_content. Each
            // element becomes a numbered trip row built by ShowMxView.
            ArrayList<singleTaskItemDataInfo> taskItemDataInfos = hmtaskItemDataInfos.get(iteminfo.ID);
            if (taskItemDataInfos.size() > 0) {
                try {
                    ArrayList<single_xingcheng_info> xingchan_info = JSON.parseObject(taskItemDataInfos.get(0).app_content.toString(), new TypeReference<ArrayList<single_xingcheng_info>>() {
                    });
                    if (xingchan_info != null && xingchan_info.size() > 0) {
                        for (int j = 0; j < xingchan_info.size(); j++) {
                            single_xingcheng_info xcmx_infos = xingchan_info.get(j);
                            ShowMxView(xcmx_infos, j);
                        }
                    }
                } catch (Exception e) {
                    PrintUtils.printStackTrace(e);
                }
            }
        } else if ("16".equals(iteminfo.item_type)) {
            // Each element's stype picks the row: "0" shows the phone number under 来电, and "1"
            // shows a see-attachment note under 来函. Other stype values add nothing. With no data
            // list at all, a bare 来电 row is still added.
            ArrayList<singleTaskItemDataInfo> taskItemDataInfos = hmtaskItemDataInfos.get(iteminfo.ID);
            if (taskItemDataInfos != null) {
                if (taskItemDataInfos.size() > 0) {
                    try {
                        ArrayList<single_xingcheng_info> xingchan_info = JSON.parseObject(taskItemDataInfos.get(0).app_content.toString(), new TypeReference<ArrayList<single_xingcheng_info>>() {
                        });
                        if (xingchan_info != null && xingchan_info.size() > 0) {
                            for (int j = 0; j < xingchan_info.size(); j++) {
                                single_xingcheng_info xcmx_infos = xingchan_info.get(j);
                                if ("0".equals(xcmx_infos.getStype())) {
                                    LayoutInflater mInflater = LayoutInflater.from(this);
                                    View shuju_view = mInflater.inflate(R.layout.newshow_view, null);
                                    TextView name_tv = (TextView) shuju_view.findViewById(R.id.name_tv);
                                    TextView content_tv = (TextView) shuju_view.findViewById(R.id.content_tv);
                                    name_tv.setText("来电");
                                    content_tv.setText(xcmx_infos.getTel());
                                    showdata_l.addView(shuju_view);
                                }
                                if ("1".equals(xcmx_infos.getStype())) {
                                    LayoutInflater mInflater = LayoutInflater.from(this);
                                    View shuju_view = mInflater.inflate(R.layout.newshow_view, null);
                                    TextView name_tv = (TextView) shuju_view.findViewById(R.id.name_tv);
                                    TextView content_tv = (TextView) shuju_view.findViewById(R.id.content_tv);
                                    name_tv.setText("来函");
                                    content_tv.setText("详见附件");
                                    showdata_l.addView(shuju_view);
                                }
                            }
                        }
                    } catch (Exception e) {
                        PrintUtils.printStackTrace(e);

                    }
                }
            } else {
                LayoutInflater mInflater = LayoutInflater.from(this);
                View shuju_view = mInflater.inflate(R.layout.newshow_view, null);
                TextView name_tv = (TextView) shuju_view.findViewById(R.id.name_tv);
                TextView content_tv = (TextView) shuju_view.findViewById(R.id.content_tv);
                name_tv.setText("来电");
                showdata_l.addView(shuju_view);
            }
        } else if ("17".equals(iteminfo.item_type)) {
        } else if ("24".equals(iteminfo.item_type)) {
            View itemView = makeViewByItemInfo(iteminfo);
            showdata_l.setTag(iteminfo);
            showdata_l.addView(itemView);
        } else {
            // The editable path inflates the layout named workflow_item_<item_type>. Each editable
            // type therefore needs that layout with lbl_item_title, item_value and lbl_required
            // ids, and FormWithTextView casts item_value to an EditText.
            if ("0".equals(juese) && itemsCanEdit.contains(iteminfo.ID)) {

                int viewId = ResourceUtils.getLayoutId(this, "workflow_item_" + iteminfo.item_type);
                View itemView = null;
                itemView = inflater.inflate(viewId, null);
                TextView lbl_item_title = (TextView) itemView.findViewById(R.id.lbl_item_title);

                lbl_item_title.setText(iteminfo.item_name);
                itemView.setTag(iteminfo);
                showdata_l.setTag(iteminfo);
                showdata_l.addView(itemView);
                FormWithTextView(itemView);
            } else {
                LayoutInflater mInflater = LayoutInflater.from(this);
                View shuju_view = mInflater.inflate(R.layout.newshow_view, null);
                // Read-only row: the value comes from the first data entry only.
                ArrayList<singleTaskItemDataInfo> taskItemDataInfos = hmtaskItemDataInfos.get(iteminfo.ID);
                if (taskItemDataInfos != null) {
                    singleTaskItemDataInfo taskItemDataInfos2 = taskItemDataInfos.get(0);
                    TextView name_tv = (TextView) shuju_view.findViewById(R.id.name_tv);
                    TextView content_tv = (TextView) shuju_view.findViewById(R.id.content_tv);
                    name_tv.setText(iteminfo.item_name);
                    // With a dictionary, the row shows the item_name of the entry whose id equals
                    // app_content. If no entry matches, the value stays blank.
                    if (singleItemResDatas != null) {
                        try {
                            if (singleItemResDatas.size() > 0) {
                                for (int j = 0; j < singleItemResDatas.size(); j++) {
                                    if (singleItemResDatas.get(j).id.equals(taskItemDataInfos2.app_content)) {
                                        content_tv.setText(singleItemResDatas.get(j).item_name);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            PrintUtils.printStackTrace(e);
                        }
                    } else {
                        // Without a dictionary, the data entry decides the display. item_type "9"
                        // shows app_showcontent. A certificate-type entry maps "0" to personal and
                        // "N" or "Z" to enterprise. An ID-type entry goes through setZjType and is
                        // also kept in zjType for getCardData. Anything else shows app_content.
                        if ("9".equals(taskItemDataInfos2.item_type)) {
                            content_tv.setText(taskItemDataInfos2.app_showcontent);
                        } else if ("证书类型".equals(taskItemDataInfos2.app_showcontent)) {
                            if ("0".equals(taskItemDataInfos2.app_content)) {
                                content_tv.setText("个人证书");
                            } else if ("N".equals(taskItemDataInfos2.app_content) || "Z".equals(taskItemDataInfos2.app_content)) {
                                content_tv.setText("企业证书");
                            } else {
                                content_tv.setText(taskItemDataInfos2.app_content);
                            }
                        } else if ("证件类型".equals(taskItemDataInfos2.app_showcontent)) {
                            if (TextUtil.isEmpty(taskItemDataInfos2.app_content)) {
                                content_tv.setText("");
                                zjType = "";
                            } else {
                                zjType = taskItemDataInfos2.app_content;
                                content_tv.setText(setZjType(taskItemDataInfos2.app_content));
                            }
                        } else {
                            content_tv.setText(taskItemDataInfos2.app_content);
                            // Optional 11-digit mobile number beginning 13, 15, 17 or 18. Only
                            // values of exactly 11 characters that match become tappable:
                            // "13812345678" opens the dialer, while "12812345678" stays plain
                            // text.
                            String pattern = "^(((13[0-9]{1})|(15[0-9]{1})|(18[0-9]{1})|(17[0-9]{1}))+\\d{8})?$";
                            if (!"".equals(taskItemDataInfos2.app_content) && taskItemDataInfos2.app_content.length() == 11) {
                                if (taskItemDataInfos2.app_content.matches(pattern)) {
                                    // ACTION_DIAL only fills in the dialer; the user still places
                                    // the call.
                                    content_tv.setOnClickListener((View view) -> {//点击打电话
                                        Uri uri = Uri.parse("tel:" + taskItemDataInfos2.app_content);
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_DIAL);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    });
                                }
                            }
                        }
                    }
                } else {
                    TextView name_tv = (TextView) shuju_view.findViewById(R.id.name_tv);
                    name_tv.setText(iteminfo.item_name);
                }

                showdata_l.setTag(iteminfo);
                showdata_l.addView(shuju_view);
            }
        }
    }

    /**
     * Last ID-type code seen by NewshowView. getCardData sends it as identificationType and falls
     * back to "Z" or "0" when it is empty.
     */
    private String zjType = "";

    /**
     * Maps a one-character ID-type code to its display label. Codes not listed, such as "D" or
     * "I", give an empty label.
     */
    private String setZjType(String zjType) {
        String zjlx;
        switch (zjType) {
            case "0":
                zjlx = "居民身份证";
                break;
            case "1":
                zjlx = "护照";
                break;
            case "2":
                zjlx = "军人身份证件";
                break;
            case "3":
                zjlx = "工商登记证";
                break;
            case "4":
                zjlx = "税务登记证";
                break;
            case "5":
                zjlx = "股东代码证";
                break;
            case "6":
                zjlx = "社会保障卡";
                break;
            case "7":
                zjlx = "组织机构代码证";
                break;
            case "8":
                zjlx = "企业营业执照";
                break;
            case "9":
                zjlx = "法人代码证";
                break;
            case "A":
                zjlx = "武装警察身份证件";
                break;
            case "B":
                zjlx = "港澳居民往来内地通行证";
                break;
            case "C":
                zjlx = "台湾居民来往大陆通行证";
                break;
            case "E":
                zjlx = "户口簿";
                break;
            case "F":
                zjlx = "临时居民身份证";
                break;
            case "G":
                zjlx = "警察(警官)证";
                break;
            case "H":
                zjlx = "事业单位法人证书";
                break;
            case "J":
                zjlx = "社会团体登记证书";
                break;
            case "K":
                zjlx = "民办非企业登记证书";
                break;
            case "L":
                zjlx = "外国(地区)企业常驻代表机构登记证";
                break;
            case "M":
                zjlx = "政府批文";
                break;
            case "N":
                zjlx = "统一社会信用代码";
                break;
            case "Z":
                zjlx = "其他证件类型";
                break;
            default:
                zjlx = "";
                break;
        }

        return zjlx;
    }

    //显示行程界面
    private void ShowMxView(single_xingcheng_info xcmx_infos, int j) {
        // Builds one trip row. Its label uses the index plus one, so index 0 shows 行程明细(1). The
        // start and end times are formatted as yyyy-MM-dd by DateUtils.Time.
        LayoutInflater mInflater = LayoutInflater.from(Do_WorkFlow_activity.this);
        View shuju_view = mInflater.inflate(R.layout.chuchaimingxi_view, null);
        TextView biandan_name = (TextView) shuju_view.findViewById(R.id.biandan_name);
        biandan_name.setText("行程明细(" + (j + 1) + ")");
        Button faqibaoxiao_btn = (Button) shuju_view.findViewById(R.id.faqibaoxiao_btn);
        TextView ccdd_et = (TextView) shuju_view.findViewById(R.id.ccdd_et);
        TextView kssj_tv = (TextView) shuju_view.findViewById(R.id.kssj_tv);
        TextView jssj_tv = (TextView) shuju_view.findViewById(R.id.jssj_tv);
        TextView cssc_et = (TextView) shuju_view.findViewById(R.id.cssc_et);
        TextView ptry_tv = (TextView) shuju_view.findViewById(R.id.ptry_tv);
        TextView ccsy_et = (TextView) shuju_view.findViewById(R.id.ccsy_et);

        ccdd_et.setText(xcmx_infos.getCcdd());
        kssj_tv.setText(DateUtils.Time(xcmx_infos.getKssj(), "yyyy-MM-dd"));
        jssj_tv.setText(DateUtils.Time(xcmx_infos.getJssj(), "yyyy-MM-dd"));
        cssc_et.setText(xcmx_infos.getCssc());
        ptry_tv.setText(xcmx_infos.getPtryname());
        ccsy_et.setText(xcmx_infos.getCcsy());
        // The row's button is stored under "<index>faqibaoxiao_btn", and faqibaoxiao is
        // overwritten on each call. chuchaimxHandler can therefore reach only the last row's
        // button.
        faqibaoxiao = j + "faqibaoxiao_btn";
        Views.put(faqibaoxiao, faqibaoxiao_btn);
        showdata_l.setTag(xcmx_infos);
        showdata_l.addView(shuju_view);
    }

    //获取出差明细的状态
    private void get_workflow_chuchaimx(String id) {
        // Queries the trip-detail status for one destination id under this application; the reply
        // goes to chuchaimxHandler.
        get_workflow_chuchaimx s = new get_workflow_chuchaimx();
        s.app_parent = RenWuId;
        s.ccddid = id;
        s.dataHandler = chuchaimxHandler;
        s.RunDataAsync();
    }

    /**
     * URL of the last attachment rendered. UpdateTaskHandler hands it to onDownLoadImg for type
     * "19" approvals; it stays empty when there are no attachments.
     */
    private String imgurl = "";

    //显示附件
    ArrayList<singledongtaixiangqing_imgdata> datass = new ArrayList<singledongtaixiangqing_imgdata>();

    /**
     * Adds one attachment row. The base address depends on whether app_tcapid is "19". Glide loads
     * the preview without disk caching and shows noimg_datu if loading fails.
     */
    private void ShowFuJianView(singleRemoteAttacheData singleRemoteAttacheData, int i) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View shuju_view = mInflater.inflate(R.layout.fujian_list_view, null);
        LinearLayout fujianxiazai_l = (LinearLayout) shuju_view.findViewById(R.id.fujianxiazai_l);
        TextView fujian_name = (TextView) shuju_view.findViewById(R.id.fujian_name);
        ImageView pic_im = (ImageView) shuju_view.findViewById(R.id.pic_im);
        String muban_url = "";
        if ("19".equals(tcap_application.app_tcapid)) {
            muban_url = "https://ztb.example/" + singleRemoteAttacheData.attachurl;
        } else {
            muban_url = "https://oa.example/oainterface/" + singleRemoteAttacheData.attachurl;
        }

        Glide.with(this)
                .load(muban_url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.noimg_datu)
                .into(pic_im);
        fujian_name.setText(singleRemoteAttacheData.customname);

        // datass collects every attachment shown. The viewer opens at the tapped one.
        singledongtaixiangqing_imgdata s = new singledongtaixiangqing_imgdata();
        // The viewer receives the whole list plus this row's index i. i therefore has to equal the
        // item's position in datass, which holds while rows are added in order from index 0.
        s.contentpics = singleRemoteAttacheData.attachurl;
        datass.add(s);

        fujianxiazai_l.setOnClickListener((View view) -> {
            Intent intent = new Intent(Do_WorkFlow_activity.this, Xiangqingdatu_activity.class);
            Bundle b = new Bundle();
            b.putSerializable("imgdatas", datass);
            b.putInt("position", i);
            // imgtype "ztb" or "oa" follows the same app_tcapid test as the URL prefix chosen
            // above.
            if ("19".equals(tcap_application.app_tcapid)) {
                b.putString("imgtype", "ztb");
            } else {
                b.putString("imgtype", "oa");
            }
            intent.putExtras(b);
            startActivity(intent);
        });
        fujianview_l.setTag(singleRemoteAttacheData);
        // Each row overwrites imgurl, so the type "19" upload uses the last attachment.
        imgurl = muban_url;
        fujianview_l.addView(shuju_view);
    }

    //显示审批的详情
    private void addYijianview(Single_Application_Change change, int i) {

        // Builds one history row from a change record. workstatus 0 shows pass, 1 shows reject,
        // and 2 shows pending, with the pending label and grey connectors; other values keep the
        // layout defaults. Row 0 also shows the proxy reimbursement block when dbxHandler found a
        // proxy name, and its detail link passes lc_id and bxje.
        LayoutInflater mInflater = LayoutInflater.from(this);
        View shuju_view = mInflater.inflate(R.layout.shenpiyijian_list_view, null);
        TextView xiafa_time = (TextView) shuju_view.findViewById(R.id.xiafa_time);
        TextView chuliren_tv = (TextView) shuju_view.findViewById(R.id.chuliren_tv);
        TextView cunban_tv = (TextView) shuju_view.findViewById(R.id.cunban_tv);
        TextView shenpiyijian_tv = (TextView) shuju_view.findViewById(R.id.shenpiyijian_tv);
        TextView shenpijieguo_tv = (TextView) shuju_view.findViewById(R.id.shenpijieguo_tv);
        TextView shenpishijian_tv = (TextView) shuju_view.findViewById(R.id.shenpishijian_tv);
        TextView shenpijiedian_tv = (TextView) shuju_view.findViewById(R.id.shenpijiedian_tv);
        View shang_v = shuju_view.findViewById(R.id.shang_v);
        View xia_v = shuju_view.findViewById(R.id.xia_v);
        ImageView yuan_im = (ImageView) shuju_view.findViewById(R.id.yuan_im);
        TextView dbxrname_tv = (TextView) shuju_view.findViewById(R.id.dbxrname_tv);
        TextView bxmx_tv = (TextView) shuju_view.findViewById(R.id.bxmx_tv);
        LinearLayout bx_l = (LinearLayout) shuju_view.findViewById(R.id.bx_l);
        if (i == 0) {
            if (!"".equals(dbxr_name)) {
                bx_l.setVisibility(View.VISIBLE);
            } else {
                bx_l.setVisibility(View.GONE);
            }
            dbxrname_tv.setText("代报销人:" + dbxr_name);

            bxmx_tv.setOnClickListener((View view) -> {
                Intent intent = new Intent(Do_WorkFlow_activity.this, Baoxiaomingxi_main_activity.class);
                intent.putExtra("app_id", lc_id);
                intent.putExtra("hjbxje", bxje);
                startActivity(intent);
            });
        } else {
            bx_l.setVisibility(View.GONE);
        }
        shenpijiedian_tv.setText(change.getNodename());
        shenpishijian_tv.setText(change.getApp_change_date());
        xiafa_time.setText(change.getCt());
        shenpiyijian_tv.setText(change.getApp_changeremark());
        chuliren_tv.setText(change.getCurrentuser());
        if (change.getApp_workstatus() == 0) {
            shenpijieguo_tv.setText("通过");
            cunban_tv.setVisibility(View.GONE);
            xia_v.setBackgroundResource(R.drawable.time_cycle_lan);
            shang_v.setBackgroundResource(R.drawable.time_cycle_lan);
            yuan_im.setBackgroundResource(R.drawable.time_cycle_hong);
        } else if (change.getApp_workstatus() == 1) {
            shenpijieguo_tv.setText("驳回");
            cunban_tv.setVisibility(View.GONE);
            xia_v.setBackgroundResource(R.drawable.time_cycle_lan);
            shang_v.setBackgroundResource(R.drawable.time_cycle_lan);
            yuan_im.setBackgroundResource(R.drawable.time_cycle_hui);
        } else if (change.getApp_workstatus() == 2) {
            shenpijieguo_tv.setText("待处理");
            cunban_tv.setVisibility(View.VISIBLE);
            xia_v.setBackgroundResource(R.drawable.time_juxing_hui);
            shang_v.setBackgroundResource(R.drawable.time_juxing_hui);
            yuan_im.setBackgroundResource(R.drawable.time_cycle_hui);
        }

        shenpiyijian_l.setTag(change);
        shenpiyijian_l.addView(shuju_view);
    }


    //确定提交点击事件
    private void Mydialog_tijiao(String content, String leftBtnText, String rightBtnText) {//点击完成后走的方法
        // Confirm dialog whose left button submits through startAgreeActivity, using the
        // tijiaozhuangtai set by the button that opened it. The right and close buttons only
        // dismiss it.
        MyDialog dmDialog = new MyDialog(Do_WorkFlow_activity.this,
                R.style.MyDialog,
                content, leftBtnText,
                rightBtnText,
                new MyDialog.DialogClickListener() {
                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        startAgreeActivity(tijiaozhuangtai);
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
                });//构建显示弹窗
        dmDialog.show();
    }

    //删除提交点击事件
    private void Mydialog_shanchu(String content, String leftBtnText, String rightBtnText) {
        // Used both to confirm a withdrawal and to report a failed one; in each use, the left
        // button withdraws RenWuId through postMove.
        MyDialog dmDialog = new MyDialog(Do_WorkFlow_activity.this,
                R.style.MyDialog,
                content, leftBtnText,
                rightBtnText,
                new MyDialog.DialogClickListener() {
                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        postMove(RenWuId);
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
        dmDialog.show();
    }

    //删除任务的请求
    private void postMove(String tcap_application_id) {
        // The progress dialog is closed by postTaskHandler. The argument is the application id,
        // sent as tcap_application_id.
        showProgressDialog("撤销中......", "");
        move_workflow_task s = new move_workflow_task();
        s.tcap_application_id = tcap_application_id;
        s.dataHandler = postTaskHandler;
        s.RunDataAsync();
    }

    //生成出车固定表单数据
    private void ShowCl_data(String cliangXinxi) {
        // Parses the saved vehicle JSON array and adds a read-only row for each vehicle, numbered
        // from 1, with its delete link hidden.
        Object objects1 = cliangXinxi.toString();
        ArrayList<single_cheliang_info> clxinxilist = JSON.parseObject(objects1.toString(), new TypeReference<ArrayList<single_cheliang_info>>() {
        });
        if (clxinxilist != null && clxinxilist.size() > 0) {
            for (int i = 0; i < clxinxilist.size(); i++) {
                single_cheliang_info clinfo = clxinxilist.get(i);
                //填入item布局
                View itemView = LayoutInflater.from(this).inflate(R.layout.workflow_item_cheliang, null);
                TextView biandan_name = (TextView) itemView.findViewById(R.id.biandan_name);
                biandan_name.setText("车辆表单" + (i + 1));
                TextView dele_biaodan = (TextView) itemView.findViewById(R.id.dele_biaodan);
                dele_biaodan.setVisibility(View.GONE);
                TextView jsyxm = (TextView) itemView.findViewById(R.id.jsyxm);
                TextView jsysjh = (TextView) itemView.findViewById(R.id.jsysjh);
                TextView clph = (TextView) itemView.findViewById(R.id.clph);
                jsyxm.setText(clinfo.getJsyxm());
                jsysjh.setText(clinfo.getJsysjh());
                clph.setText(clinfo.getClph());

                showdata_l.addView(itemView);
            }
        }
    }

    //自己添加的用车信息
    private void Add_ClBiaodan_Data(single_cheliang_info cl_info, int biaodannum) {
        //车辆信息表单
        View itemView = inflater.inflate(ResourceUtils.getLayoutId(this, "workflow_item_cheliang"), null);
        // The row is built before the duplicate check. If the id is already in cheliangViews, the
        // row is dropped with a toast and cl_int is unchanged. Otherwise the vehicle is added to
        // cheliangViews, arraycheliang and the visible list, and cl_int becomes biaodannum + 1.
        TextView biandan_name = (TextView) itemView.findViewById(R.id.biandan_name);
        biandan_name.setText("车辆表单");
        TextView dele_biaodan = (TextView) itemView.findViewById(R.id.dele_biaodan);
        TextView jsyxm = (TextView) itemView.findViewById(R.id.jsyxm);
        TextView jsysjh = (TextView) itemView.findViewById(R.id.jsysjh);
        TextView clph = (TextView) itemView.findViewById(R.id.clph);
        jsyxm.setText(cl_info.getJsyxm());
        jsysjh.setText(cl_info.getJsysjh());
        clph.setText(cl_info.getClph());
        // The delete link removes by vehicle id rather than by position, so it still finds the
        // right entry after other rows have been deleted.
        dele_biaodan.setOnClickListener((View view) -> {
            Delete_ClView(itemView, cl_info.getId());
        });

        if (cheliangViews.size() > 0) {
            for (String claa : cheliangViews.keySet()) {
                if (claa.equals(cl_info.getId())) {
                    Tools.ShowToast("已经添加该车辆信息");
                    return;
                }
            }
        }
        cheliangViews.put(cl_info.getId(), itemView);
        arraycheliang.add(cl_info);
        add_show_biaoda_l.addView(itemView);
        cl_int = biaodannum + 1;
    }

    //删除车辆表单
    private void Delete_ClView(View view, String id) {
        // Removes the row view, then the arraycheliang entries and the map entry with this id. Any
        // exception during removal is ignored.
        try {
            add_show_biaoda_l.removeView(view);
            for (int j = 0; j < arraycheliang.size(); j++) {
                if (arraycheliang.get(j).getId().equals(id)) {
                    arraycheliang.remove(j);
                }
            }
            if (cheliangViews.size() > 0) {
                for (String claa : cheliangViews.keySet()) {
                    if (claa.equals(id)) {
                        cheliangViews.remove(claa);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    //设置车辆表单转为jsons
    private void Set_ClJosns(ArrayList<single_cheliang_info> list) {
        // Builds a JSON array of objects with clid, jsyxm, jsysjh and clph. After each element,
        // the array so far is written into cheliang_info and the base submission items are
        // refreshed: two vehicles write [v1] and then [v1,v2]. With an empty list nothing is
        // written, and the item keeps its earlier content.
        JSONArray items = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            // 将所有的选择框结果保存为json数据
            JSONObject itemobj = new JSONObject();
            try {
                itemobj.put("clid", list.get(i).getId());
                itemobj.put("jsyxm", list.get(i).getJsyxm());
                itemobj.put("jsysjh", list.get(i).getJsysjh());
                itemobj.put("clph", list.get(i).getClph());
            } catch (Exception e) {
            }
            items.put(itemobj);
            updateTextNumItemData(items.toString(), cheliang_info);
            ///更新提交时的任务数据
            prepareTaskItemData();
            LogUtil.e("已选车辆信息=========", items.toString());
        }
    }


    ////////////////////////////////////////////////////////////以下是每个控件的操作///////////////////////////////////////////
    //填写输入框（单行文本框，多行文本框）
    private void FormWithTextView(View view) {
        // Binds an editable row: prefills it with the first stored value and writes each text
        // change back through updateTextNumItemData. The field is enabled only for ids in
        // itemsCanEdit, and editable items are marked required by setting item_requires to "0".
        final singleTaskItemInfo itemInfo = (singleTaskItemInfo) view.getTag();

        // item_requires "0" means required, and the required marker is shown for it.
        if (itemInfo.item_requires.equals("0")) {
            ((TextView) view.findViewById(R.id.lbl_required)).setVisibility(View.VISIBLE);
        }

        // 数据内容
        final EditText item_value = (EditText) view.findViewById(R.id.item_value);
        // The item travels on the EditText's tag, so the watcher updates the right item.
        item_value.setTag(itemInfo);
        // 填充原有数据
        if (hmtaskItemDataInfos.containsKey(itemInfo.ID)) {
            ArrayList<singleTaskItemDataInfo> dataInfos = hmtaskItemDataInfos.get(itemInfo.ID);
            item_value.setText(dataInfos.get(0).app_content);
        }
        // 动态监听变化
        item_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String cacheValue = item_value.getText().toString();
                singleTaskItemInfo taskItemInfo = (singleTaskItemInfo) item_value.getTag();
                updateTextNumItemData(cacheValue, taskItemInfo);
            }
        });

        // isCanEdit is not declared in this class, so this assignment overwrites the inherited
        // flag with the latest row's value.
        isCanEdit = itemsCanEdit.contains(itemInfo.ID);
        item_value.setEnabled(isCanEdit);

        if (isCanEdit) {
            itemInfo.item_requires = "0";
            ((TextView) view.findViewById(R.id.lbl_required)).setVisibility(View.VISIBLE);
        }

        //非编辑状态不允许修改
        if (isCanEdit == false) {
            // Read-only values are forced to opaque black, so a disabled field still shows its
            // value in full contrast.
            item_value.setTextColor(0xFF000000);
        }
    }

    //根据id获取待报销单据列表
    private Handler dbxHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // The approval history is drawn whatever the outcome. Only when the first returned
            // record's lcid equals RenWuId are the proxy name, the application id and the amount
            // stored first, so that row 0 can show them.
            closeProgressDialog();
            ArrayList<single_renwuapplication> retsingle_renwuapplications = new ArrayList<single_renwuapplication>();

            if (msg.arg1 == 0) {
                ArrayList<single_renwuapplication> rets = (ArrayList<single_renwuapplication>) msg.obj;
                if (rets.size() > 0) {
                    if (RenWuId.equals(rets.get(0).lcid)) {
                        lc_id = rets.get(0).lcid;
                        dbxr_name = rets.get(0).dbxrname;
                        bxje = rets.get(0).bxje;
                        setShenpiView(application_changes);
                    } else {
                        setShenpiView(application_changes);
                    }
                } else {
                    setShenpiView(application_changes);
                }
            } else {
                setShenpiView(application_changes);
            }
        }
    };

    /**
     * Queries pending reimbursements for this application and the current user, using the base
     * class's strCurrentPage; the results go to dbxHandler.
     */
    private void getDaibaoList(String app_id) {
        get_daibaoxiao_list s = new get_daibaoxiao_list();
        s.currentPage = strCurrentPage;
        s.bxr = Const.gz_userinfo.id;
        s.tcap_application_id = app_id;
        s.dataHandler = dbxHandler;
        s.RunDataAsync();
    }

    /**
     * Attachment file downloaded in the type "19" flow. Both upload attempts compress it again.
     */
    private File fileimg;

    /**
     * Runs DownLoadImageService on a new thread. The file callback continues straight into
     * fileImgsahngchuan. A failure posts to ShowToastHandler, which was created with the activity,
     * so its toast and finish run on the thread that built the activity.
     */
    private void onDownLoadImg(String imgurl) {
        DownLoadImageService service = new DownLoadImageService(getApplicationContext(),
                imgurl,
                new ImageDownLoadCallBack() {

                    @Override
                    public void onDownLoadSuccess(File file) {
                        fileimg = file;
                        fileImgsahngchuan();
                    }

                    @Override
                    public void onDownLoadSuccess(Bitmap bitmap) {
                    }

                    @Override
                    public void onDownLoadFailed() {
                        ShowToastHandler.sendMessage(Message.obtain());
                    }
                });
        (new Thread(service)).start();
    }

    /**
     * Any message means the image download failed after a successful approval; the screen closes.
     */
    private Handler ShowToastHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Tools.ShowToast("审批成功，图片下载失败");
            finish();
        }
    };
    /**
     * Form values sent with the image upload. fileImgsahngchuan fills them from items matched by
     * item_name.
     */
    private String upload_username;
    private String upload_identificationtype;
    private String upload_identificationno;
    private String upload_sealcode;

    /**
     * Finds items by their display names and reads the first stored value of each. The certificate
     * type is normalised to "N" for "企业证书", "N" or "Z" and to "0" otherwise. The file is
     * compressed to a 155 by 155 target and uploaded with inurl automakesealsdeg; LIhandler
     * handles the reply.
     */
    private void fileImgsahngchuan() {
        for (int j = 0; j < taskItemInfos.size(); j++) {
            singleTaskItemInfo info = taskItemInfos.get(j);
            if ("用户名".equals(info.item_name)) {
                upload_username = hmtaskItemDataInfos.get(info.ID).get(0).app_content;
            }
            if ("证书类型".equals(info.item_name)) {
                upload_identificationtype = hmtaskItemDataInfos.get(info.ID).get(0).app_content;
                if ("企业证书".equals(upload_identificationtype) || "N".equals(upload_identificationtype) || "Z".equals(upload_identificationtype)) {
                    upload_identificationtype = "N";
                } else {
                    upload_identificationtype = "0";
                }
            }
            if ("证件号码".equals(info.item_name)) {
                upload_identificationno = hmtaskItemDataInfos.get(info.ID).get(0).app_content;
            }
            if ("证书序列号".equals(info.item_name)) {
                upload_sealcode = hmtaskItemDataInfos.get(info.ID).get(0).app_content;
            }
        }
        if (fileimg != null) {
            //将照片压缩
            Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
            compressOptions.height = 155;
            compressOptions.width = 155;
            Tiny.getInstance().source(fileimg).asFile().withOptions(compressOptions).compress((boolean success, String outfile, Throwable t) -> {
                //上传图片
                if (success) {
                    File Upfile = new File(outfile);
                    loadImgUpLoad up_loadimg = new loadImgUpLoad();
                    up_loadimg.hasmap = new HashMap<String, String>();
                    up_loadimg.hasmap.put("username", upload_username);
                    up_loadimg.hasmap.put("identificationtype", upload_identificationtype);
                    up_loadimg.hasmap.put("identificationno", upload_identificationno);
                    up_loadimg.hasmap.put("sealcode", upload_sealcode);
                    up_loadimg.file = Upfile;
                    up_loadimg.inurl = "automakesealsdeg";
                    // The main-looper handler is replaced on the next line, so LIhandler is the
                    // one that receives the result.
                    up_loadimg.dataHandler = new Handler(Looper.getMainLooper());
                    up_loadimg.dataHandler = LIhandler;
                    up_loadimg.RunDataAsync();
                } else {
                    Tools.ShowToast("审批成功，图片上传失败");
                    finish();
                }
            });
        } else {
            Tools.ShowToast("审批成功，图片上传失败");
            finish();
        }
    }

    /**
     * Shared by both uploads. "200" ends with success, "600000" triggers fileImgAgain with the
     * update inurl, and anything else, or an error, closes the screen with an upload-failed toast.
     * Because fileImgAgain reports here too, another "600000" starts a further retry.
     */
    private Handler LIhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.arg1 == 0) {
                try {

                    String statusCode = (String) msg.obj;
                    if ("200".equals(statusCode)) {
                        closeProgressDialog();
                        Tools.ShowToast("审批成功");
                        finish();
                    } else if ("600000".equals(statusCode)) {// 返回600000时调用更新接口重新上传
                        fileImgAgain();
                    } else {
                        closeProgressDialog();
                        Tools.ShowToast("审批成功，图片上传失败！");
                        finish();
                    }
                } catch (Exception e) {
                    closeProgressDialog();
                    Tools.ShowToast("审批成功，图片上传失败！");
                    finish();
                }

            } else {
                closeProgressDialog();
                Tools.ShowToast("审批成功，图片上传失败！");
                finish();
            }
        }
    };

    // 再次图片上传
    private void fileImgAgain() {
        // Same upload as fileImgsahngchuan, but with inurl autoupdatesealsdeg. A null fileimg does
        // nothing and leaves the screen open.
        if (fileimg != null) {
            //将照片压缩
            Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
            compressOptions.height = 155;
            compressOptions.width = 155;
            Tiny.getInstance().source(fileimg).asFile().withOptions(compressOptions).compress((boolean success, String outfile, Throwable t) -> {
                //上传图片
                if (success) {
                    File Upfile = new File(outfile);
                    loadImgUpLoad up_loadimg = new loadImgUpLoad();
                    up_loadimg.hasmap = new HashMap<String, String>();
                    up_loadimg.hasmap.put("username", upload_username);
                    up_loadimg.hasmap.put("identificationtype", upload_identificationtype);
                    up_loadimg.hasmap.put("identificationno", upload_identificationno);
                    up_loadimg.hasmap.put("sealcode", upload_sealcode);
                    up_loadimg.file = Upfile;
                    up_loadimg.inurl = "autoupdatesealsdeg";
                    up_loadimg.dataHandler = new Handler(Looper.getMainLooper());
                    up_loadimg.dataHandler = LIhandler;
                    up_loadimg.RunDataAsync();
                } else {
                    Tools.ShowToast("图片上传失败");
                    finish();
                }

            });
        }
    }

    //拒绝弹窗显示
    private void qmuiEditTextDialogjujue(String diaologName, String yes) {
        // Reject dialog. A non-empty reason becomes yijian_et, which startAgreeActivity copies
        // into the change remark before submitting; an empty one shows a toast.
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle(diaologName)
                .setInputType(InputType.TYPE_CLASS_TEXT)//设置键盘输入类型
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(yes, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                CharSequence text = builder.getEditText().getText();
                if (text != null && text.length() > 0) {
                    yijian_et = text.toString();
                    startAgreeActivity(tijiaozhuangtai);
                } else {
                    Tools.ShowToast("请输入您的拒绝意见");
                }

            }
        })
                .show();
    }

    //设置pin码弹窗
    private void qmuiEditTextDialog(String diaologName, String yes) {
        // PIN dialog. The text is stored in StrPin before it is validated, and only exactly six
        // digits pass: "123456" proceeds, while "12345a" or "1234567" are rejected. App type "24"
        // then reissues through ReplacementData, which reads StrPin; other types import through
        // DAOruzhengshu.
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);

        builder.setTitle(diaologName)
                .setInputType(InputType.TYPE_CLASS_TEXT)//设置键盘输入类型
                .addAction("取消", (dialog, index) -> {//取消
                    dialog.dismiss();
                }).addAction(yes, (dialog, index) -> {//确定
            CharSequence text = builder.getEditText().getText();
            // [0-9]* also matches an empty string, which is why the length checks follow.
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(StrPin = text.toString());
            if (text != null && text.length() > 0) {
                if (isNum.matches() && text.length() == 6) {
                    //判断是补发还是导入
                    dialog.dismiss();
                    if ("24".equals(tcap_application.app_tcapid)) {
                        ReplacementData();
                    } else {
                        DAOruzhengshu(StrPin);
                    }
                } else {
                    Tools.ShowToast("您的pin码输入有误，提示：长度为6的数字");
                }

            } else {
                Tools.ShowToast("请输入您的pin码");
            }
        }).show();
    }

    ////////////////////////       证书更新   /////////////////////////////////
    private String scap_type;//类型
    /**
     * scap_type, scap_name, scap_id, scap_email and scap_notAfter feed checkHandler's checks and
     * the getCardData request.
     */
    private String scap_name;//名称
    private String scap_id;//件号
    private String scap_email;//邮箱
    private String scap_notAfter;//有效期
    private String zsxuliehao;//证书序列号
    private String StrPin;//设置密码
    /**
     * In delCfca, scertificate is the certificate whose serial matches and certificate is the
     * entry right after it in ss; saveCardHandler deletes both.
     */
    private CFCACertificate certificate = null;//用户证书
    private CFCACertificate scertificate;//签名证书
    private int CFCAi;//本地证书数量
    private String is_qiye = "";
    private String baseP10;
    private String Replacement_id;
    private String Replacement_dn;
    /**
     * Snapshot of the local certificates taken in initOptBtns; it is not refreshed after imports
     * or deletions.
     */
    private List<CFCACertificate> ss = new ArrayList<CFCACertificate>();
    private SCAP scap;

    //验证证书有效性
    private void check_dz_certicatePass() {
        // Sends scap_name and is_qiye for validation; checkHandler opens the PIN dialog when the
        // check succeeds.
        check_dz_certicatePass s = new check_dz_certicatePass();
        s.companyname = scap_name;
        s.is_qiye = is_qiye;
        s.dataHandler = checkHandler;
        s.RunDataAsync();
    }

    //申请补发证书
    private void ReplacementData() {
        // Reissue path: asks the server to renew the certificate with serial Replacement_id.
        // ReplacementHandler continues on code "2000".
        showProgressDialog("数据上传", "请不要退出本窗口");
        GetBiddingRenewCert gbc = new GetBiddingRenewCert();
        gbc.serialNo = Replacement_id;
        gbc.dataHandler = ReplacementHandler;
        gbc.RunDataAsync();
    }

    /**
     * Code "2000" moves on to DownloadCert and keeps the progress dialog open. Any other code, or
     * a failed call, closes the dialog, shows the message and finishes the screen.
     */
    private Handler ReplacementHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.arg1 == 0) {
                //申请补发证书结果
                BiddingscapRenewCertBase scapRenewCertBase = (BiddingscapRenewCertBase) msg.obj;
                if ("2000".equals(scapRenewCertBase.code)) {
                    DownloadCert(scapRenewCertBase);
                } else {
                    closeProgressDialog();
                    Tools.ShowToast(scapRenewCertBase.message);
                    finish();
                }
            } else {
                closeProgressDialog();
                Tools.ShowToast("获取数据失败，请确认网络是否连接!");
                finish();
            }
        }
    };
    /**
     * Last certificate response, from which GetCertificate imports.
     */
    private BiddingSetCardBase setCardBase;

    /**
     * Generates an RSA-2048 dual-certificate request protected by StrPin and sends it with the
     * renewal's authCode, subjectDn and serialNo. The issued certificates arrive in
     * SetCardHandler, which also serves the new-certificate path. A CodeException closes the
     * dialog but leaves the screen open.
     */
    private void DownloadCert(BiddingscapRenewCertBase sbase) {
        try {
            String certP10 = scap.generateCertReq(CFCAPublicConstant.CERT_TYPE.CERT_RSA2048, StrPin, CFCAPublicConstant.CERT_SYS.DUAL_CERT);
            if (certP10.length() > 0) {
                BiddingScapDownloadCert gbc = new BiddingScapDownloadCert();
                gbc.authCode = sbase.authCode;
                gbc.subjectDn = sbase.subjectDn;
                gbc.serialNo = sbase.serialNo;
                gbc.csr = certP10;
                gbc.dataHandler = SetCardHandler;
                gbc.RunDataAsync();
            } else {
                closeProgressDialog();
                Tools.ShowToast("产生PKCS10证书失败，请检查您的网络");
                finish();
            }
        } catch (CodeException e) {
            closeProgressDialog();
            PrintUtils.printStackTrace(e);
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //申请证书
    private Handler SetCardHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // A null response is replaced by an empty object, so the message check fails without a
            // crash. With message "OK", the signature certificate, encryption certificate and
            // encryption private key must all be non-empty before GetCertificate imports them. The
            // first missing one ends the screen with a toast.
            if (msg.arg1 == 0) {
                //申请证书结果
                BiddingSetCardBase scapCardBase = (BiddingSetCardBase) msg.obj;
                if (scapCardBase == null) {
                    scapCardBase = new BiddingSetCardBase();
                }
                setCardBase = scapCardBase;
                if ("OK".equals(setCardBase.message)) {
                    if (null != setCardBase.signatureCert && !"".equals(setCardBase.signatureCert)) {
                        if (null != setCardBase.encryptionCert && !"".equals(setCardBase.encryptionCert)) {
                            if (null != setCardBase.encryptionPrivateKey && !"".equals(setCardBase.encryptionPrivateKey)) {
                                GetCertificate();
                            } else {
                                Tools.ShowToast("encryptionCert，请检查您的信息!");
                                finish();
                            }
                        } else {
                            Tools.ShowToast("encryptionCert，请检查您的信息!");
                            finish();
                        }
                    } else {
                        Tools.ShowToast("signatureCert为空，请检查您的信息!");
                        finish();
                    }
                } else {
                    closeProgressDialog();
                    Tools.ShowToast(setCardBase.message);
                    finish();
                }
            } else {
                closeProgressDialog();
                Tools.ShowToast("获取数据失败，请确认网络是否连接!");
                finish();
            }
        }
    };
    /**
     * Index in the local certificate list of the certificate being reported. It starts at the
     * first of the two imported certificates.
     */
    private int scapi = 0;

    /**
     * After the server accepts the deletion record, both local certificates chosen in delCfca are
     * deleted and the screen closes. A non-zero arg1 does nothing.
     */
    private Handler saveCardHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.arg1 == 0) {
                try {
                    scap.deleteCertificate(scertificate);
                    scap.deleteCertificate(certificate);
                    Tools.ShowToast("删除证书成功");
                    finish();
                } catch (CodeException e) {
                    Tools.ShowToast("删除证书失败");
                    PrintUtils.printStackTrace(e);
                }
            }
        }
    };

    //导入证书
    private Handler savDataHander = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Reports each imported certificate in turn. A positive result while scapi still
            // points at the first new certificate (size minus 2) advances to the second one and
            // reports it; after the second, success is shown. With 4 local certificates, scapi 2
            // triggers reporting index 3, and scapi 3 ends.
            if (msg.arg1 == 0) {
                int cfanhui = (int) msg.obj;
                if (cfanhui > 0) {
                    if (scapi == scap.getCertificates().size() - 2) {
                        scapi++;
                        ZhengshuShangchuan(scapi);
                    } else {
                        Tools.ShowToast("证书导入成功");
                        finish();
                    }

                } else {
                    Tools.ShowToast("导入双证失败失败!");
                    finish();
                }
            } else {
                Tools.ShowToast("更新数据失败，请确认网络是否连接!");
                finish();
            }
        }
    };

    //删除证书
    private void delCfca() {
        // Delete confirmation. For the serial-number item, it finds the matching local certificate
        // and the one after it, then records the deletion on the server; the local deletion waits
        // for saveCardHandler. If no certificate is found, a fetch-failed toast appears (when that
        // item exists), followed by a delete-failed toast.
        new MyDialog(Do_WorkFlow_activity.this, R.style.MyDialog, "是否删除此证书", "删除", "取消", new MyDialog.DialogClickListener() {

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                certificate = null;
                for (int i = 0; i < taskItemInfos.size(); i++) {
                    singleTaskItemInfo info = taskItemInfos.get(i);
                    if ("证书序列号".equals(info.item_name)) {
                        zsxuliehao = hmtaskItemDataInfos.get(info.ID).get(0).app_content;
                        for (int k = 0; k < ss.size(); k++) {
                            if (zsxuliehao.equals(ss.get(k).getSerialNumber())) {
                                scertificate = ss.get(k);
                                certificate = ss.get(k + 1);
                            }
                        }
                        // 获取证书串
                        if (certificate == null) {
                            Tools.ShowToast("获取证书失败");
                        } else {
                            LogUtil.d("sssqr", zsxuliehao);
                            save_ztb_certinfo(zsxuliehao);
                        }
                    }
                }
                if (certificate == null) {
                    Tools.ShowToast("删除失败");
                }
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();

            }
        }).show();

    }

    /**
     * Sends the serial number; saveCardHandler deletes the local pair on success.
     */
    private void save_ztb_certinfo(String serialNumber) {
        save_ztb_certinfo s = new save_ztb_certinfo();
        s.serialNumber = serialNumber;
        s.dataHandler = saveCardHandler;
        s.RunDataAsync();

    }

    //导入证书
    private void DAOruzhengshu(String StrPin) {
        // Generates the same RSA-2048 dual-certificate request, keeps it in baseP10 and calls
        // getCardData. An empty request only shows a toast, and a CodeException is only logged.
        try {
            String certP10 = scap.generateCertReq(CFCAPublicConstant.CERT_TYPE.CERT_RSA2048, StrPin, CFCAPublicConstant.CERT_SYS.DUAL_CERT);
            if (certP10.length() > 0) {
                baseP10 = certP10;
                getCardData();
            } else {
                Tools.ShowToast("产生PKCS10证书失败，请检查您的网络");
            }

        } catch (CodeException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    //申请证书
    private void getCardData() {
        // New-certificate request. Enterprise types ("N", "Z", "企业证书") use template "1020" with
        // default ID type "Z"; others use "1018" with "0", and zjType overrides the default when
        // set. The subscriber fields come from the scap_ values and the CSR from baseP10, and the
        // reply goes to SetCardHandler, as in the reissue path.
        showProgressDialog("数据上传", "请不要退出本窗口");
        GetBiddingSetCard gbc = new GetBiddingSetCard();
        gbc.txType = "3401";
        gbc.communicationOrgID = "SDEG";
        gbc.application = "SDEG";
        gbc.organizationId = "SDEG";
        String certTypes = "";
        if ("N".equals(scap_type) || "Z".equals(scap_type) || "企业证书".equals(scap_type)) {
            certTypes = "1020";
            gbc.templateId = certTypes;
            if (!TextUtil.isEmpty(zjType))
                gbc.identificationType = zjType;
            else
                gbc.identificationType = "Z";
        } else {
            certTypes = "1018";
            gbc.templateId = certTypes;
            if (!TextUtil.isEmpty(zjType))
                gbc.identificationType = zjType;
            else
                gbc.identificationType = "0";
        }
        gbc.keyLength = "2048";
        gbc.subscriberName = scap_name;

        gbc.identificationNo = scap_id;
        gbc.notAfter = scap_notAfter;
        gbc.email = scap_email;
        gbc.isSecurityEmailCert = "0";
        gbc.sysIdentification = "SDEG";
        gbc.csr = baseP10;
        gbc.csrSub = "";
        gbc.dataHandler = SetCardHandler;
        gbc.RunDataAsync();
    }

    //导入证书
    private void GetCertificate() {
        // Imports the signature and encryption pair, then checks that the local list grew by
        // exactly two since initOptBtns (CFCAi == size - 2). If so, reporting starts at the first
        // new index: CFCAi 2 and size 4 give scapi 2. finish is called right afterwards in either
        // case, so savDataHander's results arrive while the screen is closing.
        try {
            scap.importDoubleCertificate(setCardBase.signatureCert, setCardBase.encryptionCert,
                    setCardBase.encryptionPrivateKey);
            if (CFCAi == scap.getCertificates().size() - 2) {
                scapi = scap.getCertificates().size() - 2;
                ZhengshuShangchuan(scapi);
            } else {
                Tools.ShowToast("导入证书失败");
            }
            finish();
        } catch (CodeException e) {
            PrintUtils.printStackTrace(e);
            Tools.ShowToast("导入证书失败");
        }
    }

    //上传证书信息
    private void ZhengshuShangchuan(int i1) {
        // Reports one local certificate. The key usage becomes a display label, the type is
        // RSA1024 only when getCert equals that constant, and both validity dates go through
        // dateToString.
        CFCACertificate cfcaCertificate = scap.getCertificates().get(i1);
        String usage = "";
        switch (cfcaCertificate.getKeyUsage()) {
            case USAGE_SIGN:
                usage = "证书用途:签名";
                break;
            case USAGE_ENCRYPT:
                usage = "证书用途:加密";
                break;
            case USAGE_SIGN_AND_ENCRYPT:
                usage = "证书用途:签名、加密";
                break;
            default:
                usage = "证书用途:未知";
        }

        SaveZtbCertinfo ss;
        ss = new SaveZtbCertinfo();
        ss.certType = CFCAPublicConstant.CERT_TYPE.CERT_RSA1024 == cfcaCertificate
                .getCert() ? "RSA1024" : "RSA2048";
        ss.certUsage = usage;
        ss.issuerDN = cfcaCertificate.getIssuerDN();
        ss.notBefore = dateToString(cfcaCertificate.getNotBefore().toString());
        ss.notAfter = dateToString(cfcaCertificate.getNotAfter().toString());
        ss.subjectCN = cfcaCertificate.getSubjectCN();
        ss.subjectDN = cfcaCertificate.getSubjectDN();
        ss.serialNumber = cfcaCertificate.getSerialNumber();
        ss.dataHandler = savDataHander;
        ss.RunDataAsync();
    }

    private String dateToString(String date) {
        // Parses the English Date.toString layout (day name, month, day, time, zone, year) and
        // re-formats it as yyyy-MM-dd HH:mm:ss in the default time zone. On a parse failure it
        // shows a toast, finishes the screen and returns an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
        try {
            Date datetime = sdf.parse(date);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(datetime);
        } catch (ParseException e) {
            PrintUtils.printStackTrace(e);
            Tools.ShowToast("时间转换转换失败");
            finish();
            return "";
        }
    }

    /**
     * Clears the shared attachment list filled in initWorkFlowForm, so the next workflow screen
     * starts from an empty list.
     */
    @Override
    protected void onDestroy() {
        // 清空全局变量
        if (OA_Const.fujianDatas != null) {
            OA_Const.fujianDatas.clear();
        }
        super.onDestroy();
    }
}

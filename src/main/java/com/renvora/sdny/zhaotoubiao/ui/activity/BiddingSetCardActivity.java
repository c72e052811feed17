/*
 * Runs a screen where the user applies for a personal or enterprise digital certificate by filling
 * a workflow form and submitting it through a chain of async requests whose results come back on
 * Handlers. On creation it loads the workflow's item definitions into items_list and shows a fee
 * notice. Closing that notice checks that the user has a bank account and then invoice details,
 * sending them to add either if missing. Tapping the apply button validates the inputs and runs a
 * server check. Its result fills items_list by item label, then a confirmation creates a workflow
 * application whose id is stamped on every item before the items are submitted and the screen
 * closes.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.scap.CFCACertificate;
import cfca.mobile.scap.SCAP;

import com.renvora.jngs.activity.get_account_list;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.nengyuan_ec.ec_kaipiaoxinxitijiao1_Activity;
import com.renvora.sdny.nengyuan_ec.get_ec_kaipiaoxinxi1;
import com.renvora.sdny.nengyuan_ec.singleeckaipiaoxinxi1;
import com.renvora.sdny.shichang.model.AccountListBase;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingNewWork;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingWorkflowInfo;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingscapUpdateWork;
import com.renvora.sdny.zhaotoubiao.dataopt.check_dz_certicate;
import com.renvora.sdny.zhaotoubiao.model.BiddingItemsBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingSetCardBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingcfcaitemBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingscapitemBase;
import com.renvora.sdnysqclient.R;
import com.renvora.uitl.TextUtil;
import com.renvora.zhaoren.AccountAddActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Shared state ties the async steps together: items_list and SeleteUser come from the
 * workflow-info response, and applicationId comes from the create response. All are read later by
 * UpdateWorkData, so workflow info must arrive before a submission can pass the item-count check.
 */
public class BiddingSetCardActivity extends BaseAppCompatActivity {
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    private EditText ed_name, ed_id, ed_email, etGeRenQiYeMingCheng;
    private TextView tv_name, tv_id, tvType, tvZtbMsg;
    private Button btn_shenqing;
    private RadioGroup rg_zhengshu;
    private RadioButton rb_geren, rb_qiye;
    private CFCAPublicConstant.CERT_TYPE certType;
    private CFCAPublicConstant.CERT_SYS certSys;
    /**
     * Obtained in initView along with the certificate list (ss) and its size (CFCAi).
     */
    private SCAP scap;
    private List<CFCACertificate> ss;
    private int CFCAi;
    public static Object BaseP10;
    private BiddingSetCardBase setCardBase;
    private View vbottomline, vzhengshubottomZone;
    private String pin;
    private String baseP10;
    /**
     * Receiver id sent as app_receiverids; it is the first workflow item's nodedefaultuser, or "4"
     * when that is null.
     */
    private String SeleteUser;
    /**
     * String form of the integer id returned when the application is created; written into every
     * item's app_parent before submission.
     */
    private String applicationId;
    private final String TAG = getClass().getSimpleName();
    /**
     * Assigned at the end of onCreate; account-list results are appended to it by dataHandler,
     * never replaced.
     */
    private List<AccountListBase> mDatas;
    /**
     * Certificate holder's document code from the picker arrays; "0" (居民身份证) is the personal
     * default and "N" (统一社会信用代码) the enterprise default.
     */
    private String identificationType = "";
    /**
     * Sent as tcap_nodes with the submission.
     */
    private List<BiddingItemsBase> nodes_list = new ArrayList<>();
    /**
     * Form items: created by workflowInfoHandler, filled by checkHandler, parent-stamped by
     * UpdateWorkData.
     */
    private List<BiddingscapitemBase> items_list = new ArrayList<>();
    /**
     * "0" for a personal certificate, "1" for an enterprise one; switched by the radio group
     * listener.
     */
    private String is_qiye = "0";//是否企业

    /**
     * Receives the bank account list. arg1 of 0 counts as success. If the accumulated list is
     * still empty the add-account prompt appears and the invoice check is skipped; otherwise, and
     * on any failure, the invoice check runs next.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                List<AccountListBase> mData = (List<AccountListBase>) msg.obj;
                mDatas.addAll(mData);
                if (mDatas.size() == 0) {
                    initUserQmuidilog();
                    return;
                }
                getKaipiaoInfo();
            } else {
                getKaipiaoInfo();
            }
        }
    };
    /**
     * 证书校验结果，填充申请内容
     */
    private Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any non-zero arg1 only shows a failure toast, so nothing is submitted.
            if (msg.arg1 == 0) {
                JSONObject checkjson = (JSONObject) msg.obj;
                // An id of "-1" is a rejection whose msg is shown as-is; nothing is filled or
                // submitted.
                if ("-1".equals(checkjson.optString("id"))) {
                    LogUtil.d("ssqr", checkjson.optString("msg"));
                    Tools.ShowToast(checkjson.optString("msg"));
                } else {
                    // On success msg carries the value that becomes the 有效期 item's content.
                    String check = checkjson.optString("msg");
                    LogUtil.d("ssqr", checkjson.optString("msg"));
                    // Only forms of 6 or 7 items are filled. Each item is matched by its display
                    // label, so the item order from the server does not matter.
                    if (items_list.size() == 7 || items_list.size()==6) {
                        for (int i = 0; i < items_list.size(); i++) {

                            if ("证书类型".equals(items_list.get(i).app_showcontent)) {
                                // The two form sizes encode 证书类型 differently. With 7 items a
                                // personal applicant gets the text "个人证书", while with 6 items the
                                // same applicant gets the code "0" and an enterprise gets "N".
                                if (items_list.size()==7){
                                    items_list.get(i).app_content = "0".equals(is_qiye) ? "个人证书" : "企业证书";
                                }else {
                                    items_list.get(i).app_content = "0".equals(is_qiye) ? "0" : "N";
                                    // In the 6-item form a personal certificate requires
                                    // identificationType "0". Otherwise the loop is left early, so
                                    // no confirmation dialog appears and items filled so far keep
                                    // their new values.
                                    if ("0".equals(is_qiye)  && !"0".equals(identificationType)){
                                        Tools.ShowToast("目前个人证书暂不支持除居民身份证外的证件类型");
                                        return;
                                    }
                                }
                            } else if ("用户名称".equals(items_list.get(i).app_showcontent)) {
                                items_list.get(i).app_content = ed_name.getText().toString();
                            } else if ("证件类型".equals(items_list.get(i).app_showcontent)) {
                                items_list.get(i).app_content = identificationType;
                            } else if ("证件号码".equals(items_list.get(i).app_showcontent)) {
                                items_list.get(i).app_content = ed_id.getText().toString().trim();
                            } else if ("邮箱地址".equals(items_list.get(i).app_showcontent)) {
                                items_list.get(i).app_content = ed_email.getText().toString().trim();
                            } else if ("企业名称".equals(items_list.get(i).app_showcontent)) {
                                items_list.get(i).app_content = etGeRenQiYeMingCheng.getText().toString().trim();
                            } else if ("有效期".equals(items_list.get(i).app_showcontent)) {
                                items_list.get(i).app_content = check;
                            } else {
                                Tools.ShowToast("获取数据失败");
                            }
                        }
                        // Only the "开始申请" action continues to NewWorkData; "取消" just closes the
                        // dialog.
                        new QMUIDialog.MessageDialogBuilder(BiddingSetCardActivity.this)
                                .setTitle("申请证书审批")
                                .setMessage("您确认么？")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(0, "开始申请", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        NewWorkData();
                                    }
                                })
                                .show();
                    } else {
                        Tools.ShowToast("获取数据失败");
                    }

                }
            } else {
                Tools.ShowToast("获取数据失败");
            }
        }
    };

    /**
     * 校验证书申请信息
     */
    private void checkDzCerticate() {
        // Sends the entered name and the personal/enterprise flag; the reply is handled by
        // checkHandler.
        check_dz_certicate check = new check_dz_certicate();
        check.companyname = ed_name.getText().toString();
        check.is_qiye = is_qiye;
        check.dataHandler = checkHandler;
        check.RunDataAsync();
    }


    private void initInter() {
        // Asks for the current user's bank accounts at page strCurrentPage; the reply goes to
        // dataHandler.
        get_account_list inpa = new get_account_list();
        inpa.uid = Const.gz_userinfo.id;
        inpa.dataHandler = dataHandler;
        inpa.currentPage = strCurrentPage;
        inpa.RunDataAsync();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is still true on the first resume after onCreate, because initQmuidilog sets
        // it. The account check therefore waits for the fee notice to close, and later resumes,
        // such as returning from the add-account or invoice screen, run it again.
        if (!fysmdlgshow) {
            initInter();
        }
    }

    /**
     * Has only a "前往" action, which opens AccountAddActivity; cancelling finishes this screen
     * instead.
     */
    private void initUserQmuidilog() {
        QMUIDialog.MessageDialogBuilder messageBuilder = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("银行账户为空")
                .setMessage("对不起，您未添加银行账户\n请前往添加账户");
        messageBuilder.addAction("前往", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        startActivity(new Intent(BiddingSetCardActivity.this, AccountAddActivity.class));
                    }
                })
                .show().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                finish();
            }
        });
    }

    /**
     * True while the fee notice is on screen; its confirm and cancel paths both clear it after
     * starting the account check.
     */
    private boolean fysmdlgshow = true;

    /**
     * Fee notice text is built as HTML with <br/> breaks and red bold asterisks, then rendered
     * through Html.fromHtml.
     */
    private void initQmuidilog() {
        // 缴费说明
        StringBuilder sb = new StringBuilder();
        sb.append("账户名称：示例收款单位").append("<br/>");
        sb.append("收款账户：00000000000000").append("<br/>");
        sb.append("开  户  行：平安银行济南分行营业部").append("<br/>");
        sb.append("大额行号：307451004610").append("<br/>");
        sb.append("<font color=#FF0000><b>*</b></font>请缴纳申请证书费用").append("<br/>");
        sb.append("1.企业证书一个、个人证书五个，一年服务费300元；").append("<br/>");
        sb.append("2.企业证书一个、个人证书五个，二年服务费500元；").append("<br/>");
        sb.append("<font color=#FF0000><b>*</b></font>注：").append("使用您设置的银行账号进行汇款后方可申请数字证书，证书一经办理不予退款；维护汇款账号的同时提交开票信息，未填开票准确信息的一律按银行流水开票，因此造成的损失概不负责。");

        Spanned content = Html.fromHtml(sb.toString());
        QMUIDialog.MessageDialogBuilder messageBuilder = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("证书费用说明")
                .setMessage(content);
        messageBuilder.addAction("确认", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Confirming and cancelling behave the same: both start the account check
                        // and clear the flag.
                        initInter();
                        fysmdlgshow = false;
                    }
                })
                .show().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                initInter();
                fysmdlgshow = false;
            }
        });
        // Set after show() so that onResume, which may run while the dialog is up, does not start
        // the account check early.
        fysmdlgshow = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData and InitListener because both use the bound views.
        // mDatas is assigned last, which is enough because only async callbacks triggered later
        // read it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_set_card);
        SetAppTitle("个人/企业证书申请");

        PrepareComponents();
        initView();

        initData();

        getworkflowInfo();

        InitListener();
        initQmuidilog();

        mDatas = new ArrayList<>();
    }

    private void initData() {
        // Matches the personal defaults set by the radio listener, for the state before any radio
        // change.
        identificationType = "0";
        tvType.setText("居民身份证");
    }

    private void InitListener() {
        // Switching type resets the document code to that type's default and swaps labels, hint
        // and privacy text. The bottom line and zone views are shown only for personal
        // certificates.
        rg_zhengshu.setOnCheckedChangeListener((radioGroup, i) -> {
            if (rb_geren.isChecked()) {
                identificationType = "0";
                tvType.setText("居民身份证");
                is_qiye = "0";
                tv_name.setText("用户名称：");
                SpannableString ss2 = new SpannableString("请输入用户名称");
                vbottomline.setVisibility(View.VISIBLE);
                vzhengshubottomZone.setVisibility(View.VISIBLE);
                ed_name.setHint(ss2);
                tvZtbMsg.setText("本页面将收集证书类型、用户名称、证件号码、邮箱地址、企业名称用于您电子招投标平台创建的基础数据与验证您的打款信息。");
            } else if (rb_qiye.isChecked()) {
                identificationType = "N";
                tvType.setText("统一社会信用代码");
                is_qiye = "1";
                tv_name.setText("企业名称：");

                vbottomline.setVisibility(View.GONE);
                vzhengshubottomZone.setVisibility(View.GONE);

                SpannableString ss2 = new SpannableString("请输入企业名称");
                ed_name.setHint(ss2);
                tvZtbMsg.setText("本页面将收集证书类型、企业名称、统一社会信用代码、邮箱地址用于您电子招投标平台创建的基础数据与验证您的打款信息。");
            }
        });
        // Checks name, document number, email and document type in that order and stops at the
        // first empty one. The name message depends on is_qiye; only when all pass is the server
        // check started.
        btn_shenqing.setOnClickListener(v -> {
            if (TextUtil.isEmpty(ed_name.getText().toString())) {
                if ("0".equals(is_qiye)) {
                    Tools.ShowToast("请填写您的用户名称");
                } else {
                    Tools.ShowToast("请填写您的企业名称");
                }
                return;
            }

            if (TextUtil.isEmpty(ed_id.getText().toString())) {
                Tools.ShowToast("请填写您的证件号码");
                return;
            }

            if (TextUtil.isEmpty(ed_email.getText().toString())) {
                Tools.ShowToast("请填写您的邮箱");
                return;
            }

            if (TextUtil.isEmpty(identificationType)) {
                Tools.ShowToast("请选择您的证件类型");
                return;
            }
            checkDzCerticate();

        });

        // Each type has parallel label and code arrays indexed alike. For example picking 护照
        // (index 1) in personal mode stores "1", and picking 统一社会信用代码 (index 10) in enterprise
        // mode stores "N".
        findViewById(R.id.ll_xz_identification_type).setOnClickListener(v -> {
            String[] strings = null;
            final String[] stringId;
            if ("0".equals(is_qiye)) {
                strings = new String[]{"居民身份证", "护照", "军人身份证件", "股东代码证", "社会保障卡", "武装警察身份证件", "港澳居民往来内地通行证", "台湾居民来往大陆通行证", "户口簿",
                        "临时居民身份证", "警察(警官)证", "其他证件类型"};
                stringId = new String[]{"0", "1", "2", "5", "6", "A", "B", "C", "E", "F", "G", "Z"};
            } else {
                strings = new String[]{"工商登记证", "税务登记证", "组织机构代码证", "企业营业执照", "法人代码证", "事业单位法人证书", "社会团体登记证书", "民办非企业登记证书", "外国企业常驻代表机构登记证", "政府批文", "统一社会信用代码", "其他证件类型"};
                stringId = new String[]{"3", "4", "7", "8", "9", "H", "J", "K", "L", "M", "N", "Z"};
            }

            QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(BiddingSetCardActivity.this);
            String[] finalStrings = strings;
            builder.addItems(strings, (dialog, which) -> {
                dialog.dismiss();
                // The selected index maps back into the code array; the label shown comes from the
                // same index.
                identificationType = stringId[which];
                tvType.setText(finalStrings[which]);
            });
            builder.show();
        });
    }

    private void initView() {
        ed_name = (EditText) findViewById(R.id.ed_xz_subscriberName);
        ed_id = (EditText) findViewById(R.id.ed_xz_identificationNo);
        tvType = (TextView) findViewById(R.id.tv_xz_identification_type);
        ed_email = (EditText) findViewById(R.id.ed_xz_email);
        btn_shenqing = (Button) findViewById(R.id.btn_shenping_zs);

        rg_zhengshu = (RadioGroup) findViewById(R.id.rg_xz_zhengshu);
        rb_geren = (RadioButton) findViewById(R.id.rb_xz_geren);
        rb_qiye = (RadioButton) findViewById(R.id.rb_xz_qiye);

        tv_name = (TextView) findViewById(R.id.tv_xz_subscriberName);
        tv_id = (TextView) findViewById(R.id.tv_xz_identificationNo);
        vbottomline = findViewById(R.id.zhengshubottomline);
        vzhengshubottomZone = findViewById(R.id.zhengshubottomZone);

        etGeRenQiYeMingCheng = (EditText) findViewById(R.id.ed_geren_qymingcheng);
        tvZtbMsg = (TextView) findViewById(R.id.tv_ztb_context_msg);

        // Sets certificate options to RSA 2048 and dual-certificate mode and fetches the SCAP
        // instance with this activity as context.
        certType = CFCAPublicConstant.CERT_TYPE.CERT_RSA2048;
        certSys = CFCAPublicConstant.CERT_SYS.DUAL_CERT;
        scap = SCAP.getInstance(this);
        LogUtil.i(TAG, "initView: scap初始化 ");
        ss = scap.getCertificates();
        CFCAi = scap.getCertificates().size();
    }

    /**
     * 获取审批人记录
     */
    private void getworkflowInfo() {
        // Fetches the item definitions for template "20" with no existing application id; the
        // reply goes to workflowInfoHandler.
        GetBiddingWorkflowInfo work = new GetBiddingWorkflowInfo();
        work.uid = Const.gz_userinfo.id;
        work.tcaps_id = "20";
        work.tcap_application_id = "";
        work.dataHandler = workflowInfoHandler;
        work.RunDataAsync();
    }

    /**
     * 获取审批人记录
     */
    private Handler workflowInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                ArrayList<BiddingcfcaitemBase> list = (ArrayList<BiddingcfcaitemBase>) msg.obj;
                // A null list counts as empty, leaving items_list empty so a later submission
                // fails the size check.
                if (list == null) {
                    list = new ArrayList<>();
                }
                List<BiddingscapitemBase> items_list2 = new ArrayList<>();
                LogUtil.i(TAG, String.valueOf(list.size()));
                // Each definition becomes one form item. Its ID serves as both app_itemid and
                // item_id, and its item_name becomes the label that checkHandler matches on.
                for (int i = 0; i < list.size(); i++) {
                    BiddingscapitemBase item = new BiddingscapitemBase();
                    item.item_type = list.get(i).item_type;
                    item.app_itemid = list.get(i).ID;
                    item.item_id = list.get(i).ID;
                    item.app_showcontent = list.get(i).item_name;
                    // The default receiver is read from the first definition only.
                    if (i == 0) {
                        if (list.get(0).nodedefaultuser == null) {
                            SeleteUser = "4";
                        } else {
                            SeleteUser = list.get(0).nodedefaultuser;
                        }
                    }
                    items_list2.add(item);
                }
                items_list.addAll(items_list2);
            } else {
                // Without the workflow definitions the form cannot be filled, so the screen
                // closes.
                Tools.ShowToast("获取审批人记录失败，请确认网络是否连接!");
                BiddingSetCardActivity.this.finish();
            }
        }
    };

    /**
     * 创建工作流
     */
    private Handler NewWorkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                // On success obj holds the new application's integer id, which the next step
                // needs.
                int applicationid = (int) msg.obj;
                applicationId = String.valueOf(applicationid);
                UpdateWorkData();
            } else {
                // Closes the progress dialog opened by NewWorkData before leaving, since the
                // submit step that would close it never runs.
                closeProgressDialog();
                Tools.ShowToast("添加数据失败，请确认网络是否连接!");
                BiddingSetCardActivity.this.finish();
            }
        }
    };

    /**
     * 提交申请内容
     */
    private void UpdateWorkData() {
        // Every item is tied to the new application before submission.
        for (int i = 0; i < items_list.size(); i++) {
            items_list.get(i).app_parent = applicationId;
        }
        GetBiddingscapUpdateWork work = new GetBiddingscapUpdateWork();
        work.uid = Const.gz_userinfo.id;
        work.currentpage = "1";
        work.app_retremark = "";
        // Sent with processstatus "1" and empty remark, next-node and copy fields.
        work.app_receiverids = SeleteUser;
        work.app_id = applicationId;
        work.gonodeid = "";
        work.app_chaosong = "";
        work.items = items_list;
        work.processstatus = "1";
        work.tcap_nodes = nodes_list;
        work.dataHandler = UpdateWorkHandler;
        work.RunDataAsync();

    }

    /**
     * 创建完成以后返回数据
     */
    private Handler UpdateWorkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closed first because this is the last step of the submission chain.
            closeProgressDialog();
            if (msg.arg1 == 0) {
                int WorkData = (int) msg.obj;
                // A positive value counts as success; the screen finishes on every outcome.
                if (WorkData > 0) {
                    Tools.ShowToast("创建申请证书审批成功");
                    BiddingSetCardActivity.this.finish();
                } else {
                    Tools.ShowToast("创建申请证书审批失败!");
                    BiddingSetCardActivity.this.finish();
                }

            } else {
                Tools.ShowToast("创建失败，请确认网络是否连接!");
                BiddingSetCardActivity.this.finish();
            }
        }
    };

    /**
     * Shows a progress dialog that stays up through the create and submit steps; uses template
     * "20" like getworkflowInfo.
     */
    private void NewWorkData() {
        showProgressDialog("申请中");
        GetBiddingNewWork work = new GetBiddingNewWork();
        work.uid = Const.gz_userinfo.id;
        work.currentpage = "1";
        work.app_title = "创建证书审批";
        work.app_tcapid = "20";
        work.dataHandler = NewWorkHandler;
        work.RunDataAsync();
    }

    /**
     * Loads the user's invoice details. A blank id or a failed request leads to the invoice
     * prompt; a non-blank id does nothing.
     */
    private void getKaipiaoInfo() {
        get_ec_kaipiaoxinxi1 getInvoice = new get_ec_kaipiaoxinxi1();
        getInvoice.dataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 0) {
                    singleeckaipiaoxinxi1 invoice = (singleeckaipiaoxinxi1) msg.obj;
                    if (StringUtils.isBlank(invoice.id)) {
                        showGotoKaipiaoInfoDialog();
                    }
                } else {
                    showGotoKaipiaoInfoDialog();
                }
            }
        };
        getInvoice.RunDataAsync();
    }

    private void showGotoKaipiaoInfoDialog() {
        // The reply can arrive after the activity is destroyed, and showing a dialog then would
        // fail, so the prompt is skipped.
        if(!isDestroyed()) {
            new QMUIDialog.MessageDialogBuilder(BiddingSetCardActivity.this)
                    .setTitle("开票信息维护")
                    .setMessage("在申请证书前，请首先填写电子发票开票信息，方便我们及时为您开具发票\n")
                    .addAction("确认", (dialog, index) -> {
                        dialog.dismiss();
                        // Confirming opens the invoice form and keeps this screen, so onResume
                        // repeats the account and invoice checks on return; cancelling finishes
                        // this screen.
                        startActivity(new Intent(this, ec_kaipiaoxinxitijiao1_Activity.class));
                    })
                    .show().setOnCancelListener(dialogInterface1 -> {
                dialogInterface1.dismiss();
                finish();
            });
        }
    }
}

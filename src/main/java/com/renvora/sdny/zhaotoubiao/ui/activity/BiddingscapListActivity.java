/*
 * Lists the signing certificates held on the device through the CFCA SCAP SDK and lets the user
 * change or check a certificate's PIN, or request its deletion. onCreate reads all certificates
 * and keeps only the signing ones in cfcaDataonly, with the holder names parsed from them in
 * idData at the same index. It asks the server for each certificate's remote record and, in
 * parallel, loads the form items and approver for the delete-approval workflow. A long press
 * stores the chosen certificate in the shared cfcaCertificate field, which the PIN dialogs and the
 * delete flow read. Deletion is a chain of async requests: create an application, then submit the
 * filled form items to the approver.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.exception.CodeException;
import cfca.mobile.scap.CFCACertificate;
import cfca.mobile.scap.SCAP;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhaotoubiao.adapter.ZhengShuListAdapter;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingNewWork;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingWorkflowInfo;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingscapUpdateWork;
import com.renvora.sdny.zhaotoubiao.dataopt.GetbiddingZtbadmincertlist;
import com.renvora.sdny.zhaotoubiao.model.BiddingItemsBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingadminCertBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingcfcaitemBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingscapitemBase;
import com.renvora.sdny.zhaotoubiao.ui.view.TwoDialog;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 证书列表
 */
public class BiddingscapListActivity extends BaseAppCompatActivity {
    //SCAP 实例
    private SCAP scap;
    //获取到的所有证书
    private List<CFCACertificate> cfcaData;
    /**
     * Signing certificates only, filled in getZsData; index i here matches index i in idData, and
     * this list is the adapter's data, so a row position indexes both.
     */
    private List<CFCACertificate> cfcaDataonly;
    private RecyclerView mRecyclerView;
    private ZhengShuListAdapter zsAdapter;
    private List<String> idData;
    /**
     * Count of all certificates from SCAP, signing or not; set in initView and not read elsewhere
     * in this class.
     */
    private int certificateCount;//证书个数
    /**
     * Static selection index written on item tap as twice the row position, e.g. row 3 gives 6;
     * the intent to the detail screen carries no extras, so this is the only selection data this
     * class hands over.
     */
    public static int intzs = 0;
    /**
     * Static flag set to true in initView; nothing in this class resets it.
     */
    public static boolean statusdel = false;

    /**
     * Filled by one getRemotCertInfo reply per signing certificate; public, and the adapter
     * receives a reference to this activity in initData.
     */
    public ArrayList<BiddingadminCertBase> remoteCertInfos;//远程证书信息

    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * Sent unchanged as tcap_nodes in UpdateWorkData; nothing in this class adds to it.
     */
    private List<BiddingItemsBase> nodes_list = new ArrayList<>();               //结点流程对象
    /**
     * Form items of the delete-approval workflow, built by workflowInfoHandler; the delete option
     * writes the selected certificate's values into them and UpdateWorkData stamps the application
     * id onto each.
     */
    private List<BiddingscapitemBase> items_list = new ArrayList<>();                       //选择的表单选项
    /**
     * Server id of the newly created approval, set by NewWorkHandler just before it calls
     * UpdateWorkData.
     */
    private String applicationId;                                         //工作流中的流程id
    /**
     * Certificate last long-pressed; the PIN change, PIN check and delete paths all act on it, so
     * it has to be set before their dialogs open.
     */
    private CFCACertificate cfcaCertificate;

    private String msg;
    private String ret;
    /**
     * Approver ids for the delete request: the first workflow item's nodedefaultuser, or "4" when
     * that is null. It stays null if the workflow reply was empty or failed, which makes
     * UpdateWorkData stop.
     */
    private String SeleteUser;
    private final String TAG = this.getClass().getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_set_get_key);//设置布局
        // The order matters: initView creates scap and the list view, and initData creates the
        // lists and adapter that getZsData fills. GetworkflowInfo starts loading the form items
        // before any long press can trigger a deletion.
        initView();
        initData();
        GetworkflowInfo();
        getZsData();
        setListener();
    }


    private void initView() {
        SetAppTitle("证书列表");

        statusdel = true;


        mRecyclerView = (RecyclerView) findViewById(R.id.activity_bidding_zs_data);
        scap = SCAP.getInstance(this);
        // Holds every certificate regardless of key usage; getZsData filters it.
        cfcaData = scap.getCertificates();
        certificateCount = cfcaData.size();
        LogUtil.i(TAG, "initView:scap初始化");

    }

    private void initData() {

        remoteCertInfos = new ArrayList<>();
        idData = new ArrayList<>();
        cfcaDataonly = new ArrayList<>();


        zsAdapter = new ZhengShuListAdapter(R.layout.layout_zhengshu_item, cfcaDataonly);
        zsAdapter.biddingscapListActivity = this;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(zsAdapter);


    }


    /**
     * 获取到cfcaData只拿到签名证书
     */
    private void getZsData() {

        // The name is the text between the first and second '@' of the subject CN, e.g.
        // "x@Zhang@y" gives i1 = 2, i2 = 7, "Zhang"; without a second '@', all after the first.
        for (int i = 0; i < cfcaData.size(); i++) {
            //判断获取的证书用途是否为签名证书
            if (cfcaData.get(i).getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_SIGN) {
                String s = cfcaData.get(i).getSubjectCN();
                //根据 @ 符号截取证书信息中的名字
                int i1 = s.indexOf("@") + 1;
                int i2 = s.indexOf("@", i1);
                //将签名证书和截取到的用户名保存
                cfcaDataonly.add(cfcaData.get(i));
                idData.add(i2 < 0 ? s.substring(i1) : s.substring(i1, i2));

                //根据证书序列号获取远程证书信息
                getRemotCertInfo(cfcaData.get(i).getSerialNumber());

            }
        }

        //获取到所有证书后，刷新Apapter
        zsAdapter.notifyDataSetChanged();

    }

    private void setListener() {

        PrepareComponents();

        //item点击事件
        zsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CFCACertificate cfcaCertificate = cfcaDataonly.get(position);
                intzs = position * 2;

                //开始证书详情页
                startActivity(new Intent(BiddingscapListActivity.this, BiddingScapDetailsActivity.class));

            }
        });

        /**
         * item长按点击事件修改删除证书pin码，验证pin码是否正确
         */
        zsAdapter.setOnItemLongClickListener((adapter, view, position) -> {

            // Kept in the field rather than a local because the dialog callbacks below run later
            // and read it from there.
            cfcaCertificate = cfcaDataonly.get(position);
            final String items[] = new String[]{"更改pin密码", "删除", "验证pin密码"};;

            //标题栏多选对话框
            final QMUIDialog.CheckableDialogBuilder CheckableDialogBuilder = new QMUIDialog.CheckableDialogBuilder(this);
             // setCheckedIndex(1) marks the delete entry as preselected; which is 0 for PIN
             // change, 1 for delete and 2 for PIN check.
             CheckableDialogBuilder
                    .setCheckedIndex(1)
                    .addItems(items, (dialog, which) -> {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                showTwoEditPoWin();
                                break;
                            case 1:
                                // Fills the workflow form by matching each item's display label.
                                // The applicant item gets the parsed name at the same position in
                                // idData, while the serial number and Base64 encoding come from
                                // the certificate. Items with other labels keep their content, and
                                // if the workflow items have not arrived yet, nothing is filled.
                                for (int i = 0; i < items_list.size(); i++) {
                                    if ("证书申请人".equals(items_list.get(i).app_showcontent)) {
                                        items_list.get(i).app_content = idData.get(position);
                                    } else if ("证书序列号".equals(items_list.get(i).app_showcontent)) {
                                        items_list.get(i).app_content = cfcaCertificate.getSerialNumber();
                                    } else if ("证书base64编码".equals(items_list.get(i).app_showcontent)) {
                                        items_list.get(i).app_content = cfcaCertificate.getCertEncode();
                                    }
                                }
                                // Starts the chain NewWorkData, NewWorkHandler, UpdateWorkData,
                                // UpdateWorkHandler, which ends by closing this screen.
                                NewWorkData();
                                break;
                            case 2:
                                qmuiDialogyanzheng();//输入pin码验证
                                break;

                        }
                    })
                    .create(mCurrentDialogStyle).show();

            // Returning true reports the long press as consumed.
            return true;
        });
    }

    /**
     * 弹框验证pin码
     */
    private void qmuiDialogyanzheng(){

        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("请输入您要验证的pin码")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("验证", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        // Accepts only six digits: "123456" passes, "12345a" fails the pattern and
                        // "12345" fails the length.
                        Pattern pattern = Pattern.compile("[0-9]*");
                        Matcher isNum = pattern.matcher(text.toString());
                        if (text != null && text.length() > 0) {
                            if (isNum.matches() && text.length() == 6) {
                                try {
                                    // Checks the PIN by changing it to itself: a correct PIN
                                    // leaves it unchanged, and a wrong one makes the SDK throw
                                    // CodeException, which is reported as a failed check.
                                    scap.changePin(text.toString(),text.toString(),cfcaCertificate);
                                    Tools.ShowToast("您的pin码正确");
                                } catch (CodeException e) {
                                    Tools.ShowToast("pin码验证失败");
                                    PrintUtils.printStackTrace(e);
                                }
                            } else {
                                Tools.ShowToast("您的pin码输入有误，提示：长度为6的数字");
                            }
                            // The dialog closes after any non-empty entry, valid or not; on empty
                            // input it stays open.
                            dialog.dismiss();
                        } else {
                            Tools.ShowToast("请输入您的pin码");
                        }
                    }

                })
                .show();
    }


    private void showTwoEditPoWin() {
        final TwoDialog dialog = new TwoDialog(this, new TwoDialog.ClickListener() {
            @Override
            public void okClick(Dialog dialog, String msg1, String msg2) {
                String oldPin = msg1.trim();
                String newPin = msg2.trim();
                // Empty fields keep the dialog open for correction; after a changePin attempt it
                // closes whether the call succeeded or threw.
                if (StringUtils.isEmpty(oldPin)) {
                    Tools.ShowToast("请输入pin原码");
                } else if (StringUtils.isEmpty(newPin)) {
                    Tools.ShowToast("请输入pin新码");
                } else {
                    try {
                        scap.changePin(oldPin, newPin, cfcaCertificate);
                        Tools.ShowToast("修改成功");
                        dialog.dismiss();
                    } catch (CodeException e) {
                        Tools.ShowToast("修改失败");
                        PrintUtils.printStackTrace(e);
                        dialog.dismiss();
                    }

                }
            }

            @Override
            public void noClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**************************************************************  网络请求***************************************************************/

    /**
     * 获取到手机对应的审批人
     */
    private void GetworkflowInfo() {
        GetBiddingWorkflowInfo getworkflowInfo = new GetBiddingWorkflowInfo();
        // tcaps_id "21" selects the delete-certificate workflow, the same id NewWorkData sends as
        // app_tcapid.
        getworkflowInfo.uid = Const.gz_userinfo.id;
        getworkflowInfo.tcaps_id = "21"; //删除证书的id
        getworkflowInfo.tcap_application_id = "";
        getworkflowInfo.dataHandler = workflowInfoHandler;

        getworkflowInfo.RunDataAsync();
    }

    private final Handler workflowInfoHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // arg1 0 means success, with msg.obj holding the items; a null list is treated as
            // empty.
            if (msg.arg1 == 0) {
                @SuppressWarnings("unchecked")
                ArrayList<BiddingcfcaitemBase> result = (ArrayList<BiddingcfcaitemBase>) msg.obj;
                if (result == null) {
                    result = new ArrayList<>();
                }
                List<BiddingscapitemBase> list = new ArrayList<>();
                LogUtil.i(TAG, String.valueOf(result.size()));

                for (int i = 0; i < result.size(); i++) {
                    BiddingscapitemBase node = new BiddingscapitemBase();
                    node.item_type = result.get(i).item_type;
                    node.app_itemid = result.get(i).ID;
                    node.item_id = result.get(i).ID;
                    node.app_showcontent = result.get(i).item_name;
                    // The approver always comes from element 0, so it is reassigned to the same
                    // value on each pass; an empty result leaves SeleteUser unset.
                    if (result.get(0).nodedefaultuser == null) {
                        SeleteUser = "4";
                    } else {
                        SeleteUser = result.get(0).nodedefaultuser;
                    }
                    list.add(node);
                }
                // Appended, not replaced.
                items_list.addAll(list);
            } else {
                Tools.ShowToast("获取审批人记录失败，请确认网络是否连接!");
            }
        }
    };

    /**************************************************************  增加流程数据***************************************************************/
    /**
     * 数据加载完毕后根据节点的定制元素创建工作流
     */
    private void NewWorkData() {
        GetBiddingNewWork getNewWork = new GetBiddingNewWork();
        getNewWork.uid = Const.gz_userinfo.id;
        getNewWork.currentpage = "1";
        getNewWork.app_title = "删除证书审批";
        getNewWork.app_tcapid = "21";
        getNewWork.dataHandler = NewWorkHandler;

        getNewWork.RunDataAsync();
    }

    private Handler NewWorkHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.arg1 == 0) {
                // msg.obj is unboxed to the new application's int id, e.g. 1057 becomes the string
                // "1057".
                int result = (int) msg.obj;

                applicationId = String.valueOf(result);
                UpdateWorkData();
            } else {
                Tools.ShowToast("添加数据失败，请确认网络是否连接!");
                // On failure the screen closes without submitting anything.
                finish();
            }
        }
    };

    /**************************************************************  数据更新***************************************************************/
    /**
     * 接收到审批人
     */
    private void UpdateWorkData() {
        // Needs an approver from workflowInfoHandler; without one, the created application is not
        // submitted and the screen stays open.
        if (SeleteUser != null && SeleteUser.length() > 0) {


            for (int i = 0; i < items_list.size(); i++) {
                // Links every form item to the application just created.
                items_list.get(i).app_parent = applicationId;
            }
            GetBiddingscapUpdateWork getBiddingUpdateWork = new GetBiddingscapUpdateWork();
            getBiddingUpdateWork.uid = Const.gz_userinfo.id;
            getBiddingUpdateWork.currentpage = "1";
            getBiddingUpdateWork.app_retremark = "";
            getBiddingUpdateWork.app_receiverids = SeleteUser;
            getBiddingUpdateWork.app_id = applicationId;
            getBiddingUpdateWork.gonodeid = "";
            getBiddingUpdateWork.app_chaosong = "";
            getBiddingUpdateWork.items = items_list;
            // processstatus "1" is a fixed value; remark, next node and copy-to fields are sent
            // empty.
            getBiddingUpdateWork.processstatus = "1";
            getBiddingUpdateWork.tcap_nodes = nodes_list;
            getBiddingUpdateWork.dataHandler = UpdateWorkHandler;

            getBiddingUpdateWork.RunDataAsync();
        } else {
            Tools.ShowToast("获取信息失败");
        }
    }

    private Handler UpdateWorkHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                int result = (int) msg.obj;
                // A positive result means the approval was created; every branch, success or not,
                // closes the screen.
                if (result > 0) {
                    Tools.ShowToast("创建成功");
                    finish();
                } else {
                    Tools.ShowToast("创建删除证书审批失败!");
                    finish();
                }

            } else {
                Tools.ShowToast("创建失败，请确认网络是否连接!");
                finish();
            }
        }
    };

    /**
     * 获取远程证书信息
     *
     * @param serialNumber 证书序列号
     */
    private void getRemotCertInfo(String serialNumber) {
        GetbiddingZtbadmincertlist request = new GetbiddingZtbadmincertlist();
        request.serialNumber = serialNumber;
        request.uid = Const.gz_userinfo.id;
        // Each call gets its own handler, so one reply per signing certificate is appended to
        // remoteCertInfos. Replies with a non-zero arg1 and failed casts are dropped silently and
        // leave that certificate without remote data.
        request.dataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 0) {
                    try {
                        List<BiddingadminCertBase> remoteCertInfo = (List<BiddingadminCertBase>) msg.obj;
                        remoteCertInfos.addAll(remoteCertInfo);
                        zsAdapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                }
            }
        };
        request.RunDataAsync();
    }


}

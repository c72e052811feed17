/*
 * Shows the details of one certificate from the local SCAP store and runs the operations on it:
 * PIN change and check, uploading or generating a seal image, and certificate renewal. onCreate
 * selects the certificate in initView and then sends several asynchronous requests. Each result
 * arrives on one of the Handler fields, which shows a toast or dialog and may start the next
 * request. Once its fee dialog is opened, renewal runs as a chain: PIN dialog, check request,
 * certificate download, import of two new certificates, upload of each, then deletion of the old
 * set. The fields info, SeleteUser, applicationId, strPin, strHuanFap10, notAfter, iUploadIndex
 * and currentDoubleCertificate carry state between these steps.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.exception.CodeException;
import cfca.mobile.scap.CFCACertificate;
import cfca.mobile.scap.SCAP;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.base.manager.DialogClickListener;
import com.renvora.base.ui.widget.ScrollViewSeeDialog;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.shangquandongtai.Xiangqingdatu_activity;
import com.renvora.sdny.shangquandongtai.singledongtaixiangqing_imgdata;
import com.renvora.sdny.zhaotoubiao.dataopt.AutoGenerateImage;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingNewWork;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingWorkflowInfo;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingcfcaImgPhoto;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingscapUpdateWork;
import com.renvora.sdny.zhaotoubiao.dataopt.GetbiddingZtbadmincertlist;
import com.renvora.sdny.zhaotoubiao.dataopt.SaveZtbCertinfo;
import com.renvora.sdny.zhaotoubiao.dataopt.UpdateAndDownloadCert;
import com.renvora.sdny.zhaotoubiao.dataopt.check_dz_xufei;
import com.renvora.sdny.zhaotoubiao.model.BiddingItemsBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingSetCardBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingadminCertBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingcfcaitemBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingscapitemBase;
import com.renvora.sdny.zhaotoubiao.model.SetBiddingcfcaImgBase;
import com.renvora.sdny.zhaotoubiao.ui.view.TwoDialog;
import com.renvora.sdnysqclient.R;
import com.renvora.uitl.DateUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class BiddingScapDetailsActivity extends BaseAppCompatActivity {
    /**
     * Log tag built from the runtime class name.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Detail text views filled by initText; getRemotCertInfo later rewrites cfca_date when the
     * server returns an expiry date.
     */
    private TextView cfca_type, cfca_cn, cfca_dn, cfca_id, cfca_name, cfca_use, cfca_date;

    /**
     * Certificates in the SCAP store as read in initView; idata is an index into this list.
     */
    private List<CFCACertificate> cfcaData;
    private List<BiddingItemsBase> nodes_list = new ArrayList<>();
    /**
     * Workflow items built from the first workflow reply (info "21"); UpdateWorkData stamps
     * app_parent on them.
     */
    private List<BiddingscapitemBase> items_list = new ArrayList<>();
    /**
     * Workflow items built from the second workflow reply (info "24").
     */
    private List<BiddingscapitemBase> items_renew = new ArrayList<>();
    private Button scqztp, deletezs, genggai, yanzheng;
    private LinearLayout fujianview_l;
    private CFCACertificate certificate;
    /**
     * Position of the shown certificate in cfcaData, taken from the "cfint" extra or from the list
     * screen's static value.
     */
    private int idata;
    private LinearLayout ztb_cfca_img, gerenzhengshu_ll;
    /**
     * Image records handed to the full-screen viewer; ShowFuJianView appends one for each
     * attachment it shows.
     */
    ArrayList<singledongtaixiangqing_imgdata> datass = new ArrayList<>();
    private SCAP scap;
    private TextView scap_renewcert;
    private Button btn_zshf;
    private LinearLayout lay_zsxf;

    /**
     * Holder name and number from the intent; autoImg sends the name to the image generator, and
     * the number only for the enterprise label.
     */
    private String scapName, scapNumber;
    /**
     * Workflow id for the next GetworkflowInfo call, also used to pick which item list
     * UpdateWorkData submits; workflowInfoHandler toggles it between "21" and "24".
     */
    private String info = "21";
    /**
     * Certificate type label from the intent; autoImg compares it with the enterprise label and
     * startimgAct passes it to the upload screen.
     */
    private String scapType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_scap_details);
        // initView must run first: it sets certificate, which getStatus and initText read, and
        // they would throw NullPointerException without it.
        initView();
        getStatus();
        // Starts the two-step workflow lookup described at workflowInfoHandler.
        GetworkflowInfo(info);
        initText();
        setListener();

    }

    /**
     * Requests the workflow item definitions for the given id, with an empty application id; the
     * list arrives in workflowInfoHandler.
     */
    private void GetworkflowInfo(String infos) {
        GetBiddingWorkflowInfo Info = new GetBiddingWorkflowInfo();
        Info.uid = Const.gz_userinfo.id;
        Info.tcaps_id = infos;
        Info.tcap_application_id = "";
        Info.dataHandler = workflowInfoHandler;
        Info.RunDataAsync();
    }

    private void initText() {
        cfca_type.setText(certificate.getCert().toString());
        cfca_cn.setText(certificate.getSubjectCN());
        cfca_dn.setText(certificate.getSubjectDN());
        cfca_id.setText(certificate.getSerialNumber());
        cfca_name.setText(certificate.getIssuerDN());
        // Provisional end date from the local certificate; getRemotCertInfo replaces it with the
        // server's value when one comes back.
        cfca_date.setText("起始日期：" + dateToString(certificate.getNotBefore().toString()) + "\n" +
                "截止日期：" + dateToString(certificate.getNotAfter().toString()));
        // Any key usage other than signing is labelled as encryption and decryption.
        cfca_use.setText(certificate.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_SIGN ? "用途：签名" : "用途：加密与解密");
        getcfcaImg();
        getRemotCertInfo(certificate.getSerialNumber());
    }

    /**
     * Reformats the text produced by Date.toString (English day and month names plus zone) into
     * yyyy-MM-dd HH:mm:ss in the device's default zone. On a parse failure it shows a toast and
     * returns an empty string, so callers get "" rather than an exception.
     */
    private String dateToString(String time) {
        String parseStr = "";
        SimpleDateFormat formatter = new SimpleDateFormat(
                "EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
        try {
            Date d1 = formatter.parse(time);
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            parseStr = formatter1.format(d1);
        } catch (ParseException e) {
            PrintUtils.printStackTrace(e);
            Tools.ShowToast("转换失败");
        }
        return parseStr;
    }

    private void initView() {
        PrepareComponents();
        this.SetAppTitle("证书详情");
        // Store instance used for reading, PIN changes, imports and deletes throughout the screen.
        scap = SCAP.getInstance(BiddingScapDetailsActivity.this);
        cfcaData = scap.getCertificates();


        Intent intent = getIntent();
        String giveNumData = intent.getStringExtra("cfint");
        scapType = intent.getStringExtra("scap_zstype");

        scapName = intent.getStringExtra("scap_name");
        scapNumber = intent.getStringExtra("scap_number");
        // Without a "cfint" extra the index falls back to the list screen's static intzs; a
        // non-numeric extra makes parseInt throw NumberFormatException.
        if (StringUtils.isEmpty(giveNumData)) {
            idata = BiddingscapListActivity.intzs;
        } else {
            idata = Integer.parseInt(giveNumData);
        }
        scqztp = (Button) findViewById(R.id.scpztp_btn);
        deletezs = (Button) findViewById(R.id.deletezs_btn);

        // Throws IndexOutOfBoundsException if idata is not a valid position in the store's list.
        certificate = cfcaData.get(idata);

        cfca_type = (TextView) findViewById(R.id.cfca_type_tv);
        cfca_cn = (TextView) findViewById(R.id.cfca_cn_tv);
        cfca_dn = (TextView) findViewById(R.id.cfca_dn_tv);
        cfca_id = (TextView) findViewById(R.id.cfca_id_tv);
        cfca_name = (TextView) findViewById(R.id.cfca_name_tv);
        cfca_use = (TextView) findViewById(R.id.cfca_use_tv);
        cfca_date = (TextView) findViewById(R.id.cfca_date_tv);
        fujianview_l = (LinearLayout) findViewById(R.id.fujianview_l);
        ztb_cfca_img = (LinearLayout) findViewById(R.id.ztb_cfca_img);
        gerenzhengshu_ll = (LinearLayout) findViewById(R.id.gerenzhengshu_ll);
        gerenzhengshu_ll.setVisibility(View.VISIBLE);
        yanzheng = (Button) findViewById(R.id.yanzheng_btn);
        genggai = (Button) findViewById(R.id.genggai_btn);
        scap_renewcert = findViewById(R.id.scap_renewcert);
        btn_zshf = findViewById(R.id.btn_zshf);
        lay_zsxf = findViewById(R.id.lay_zsxf);
        // Collects every local certificate with the same subject DN; this is the set deleted after
        // a successful renewal.
        currentDoubleCertificate = getCertificateByDN(certificate.getSubjectDN());
        // The renewal text view stays hidden; getRemotCertInfo shows or hides the renewal panel
        // lay_zsxf.
        scap_renewcert.setVisibility(View.GONE);
    }

    /**
     * 设置各种监听
     */
    private void setListener() {
        // The seal image flow always passes through the agreement dialog first.
        scqztp.setOnClickListener(view -> {//上传签名图片
            openGzhDialog();
        });

        genggai.setOnClickListener(view -> {
            new TwoDialog(this, new TwoDialog.ClickListener() {
                @Override
                public void okClick(Dialog dialog, String strYuanPin, String strXinPin) {
                    // Surrounding spaces are removed from both PINs before the empty checks and
                    // before changePin.
                    strYuanPin = strYuanPin.trim();
                    strXinPin = strXinPin.trim();
                    if (StringUtils.isEmpty(strYuanPin)) {
                        Tools.ShowToast("请输入pin原码");
                    } else if (StringUtils.isEmpty(strXinPin)) {
                        Tools.ShowToast("请输入pin新码");
                    } else {
                        try {
                            // Any CodeException from the store is reported as a failed change; the
                            // dialog closes after success and after failure.
                            scap.changePin(strYuanPin, strXinPin, certificate);
                            Tools.ShowToast("修改成功");
                            dialog.dismiss();
                        } catch (CodeException e) {
                            Tools.ShowToast("修改失败");
                            dialog.dismiss();
                            PrintUtils.printStackTrace(e);
                        }
                    }
                }

                @Override
                public void noClick(Dialog dialog) {
                    dialog.dismiss();
                }
            }).show();
        });

        yanzheng.setOnClickListener(view -> {
            pinyanzheng();
        });
    }

    /**
     * 弹出告知函
     */
    private void openGzhDialog() {
        // Agreement dialog. Only its confirm button leads on to openQzDialog, so the image choice
        // appears only after the user accepts.
        final ScrollViewSeeDialog openGzhDialogs = new ScrollViewSeeDialog(this, "告知函",
                "\t在接受干将平台服务之前，请务必仔细阅读本条款并同意本声明。您使用本平台或接受本平台服务的行为，都将被视作是对本声明全部内容的无异议认可；如有异议，请即刻停止使用本平台。\n" +
                        "\t一、您在使用本平台的所有行为，必须以善意且谨慎的态度行事；不得故意损害或者弱化本平台的各类合法权益，不得利用本平台以任何直接或间接的方式从事违反中国法律法规、国际公约以及社会公德的行为，且应当恪守下述承诺：\n" +
                        "\t1、不得将本平台以及与之相关的网络服务用作非法用途以及非正当用途；\n" +
                        "\t2、不得干扰或扰乱本平台以及与之相关的网络服务；\n" +
                        "\t3、遵守与本平台以及与之相关的网络服务的规则、协议、规定、程序和惯例。\n" +
                        "\t二、本平台经营者对本平台中所示的任何商标、文字图案、标志拥有所有权，未经本平台的书面批准，任何人不得使用。本平台所刊登的资料受版权保护，未经本平台书面同意，该资料任何部分均不得修改、复制、储存于检索系统、传送、抄袭、分发，或用于任何商业或公开用途。\n" +
                        "\t三、本平台为您提供专业的服务，需要对您资质进行评估和审核。您是否符合享受本平台的服务条件，最终需要您所具备的资质及遵守本平台公布的规则。\n" +
                        "\t四、因业务需要在本平台生成签章的图片与自行上传的签章应真实且自行保管妥善。因用户故意、过失导致上述材料泄密或被盗用、冒用、伪造或者篡改的，本平台不承担任何责任。",
                new DialogClickListener() {
            @Override
            public void onOkBtnClick(Dialog dialog) {
                dialog.dismiss();
                openQzDialog();
            }

            @Override
            public void onNoBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        openGzhDialogs.show();
    }

    /**
     * qm 弹出对话框
     */
    private void openQzDialog() {
        // Three choices: cancel, have the server generate the seal image (autoImg), or upload one
        // by hand (startimgAct with no file).
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setMessage("请选择您的签章图片为自动生成还是手动上传；自动生成无需审核,手动需要在审核后方可使用");
        builder.addAction("取消", (dialog, index) -> {
            dialog.dismiss();
        }).addAction("自动生成", (dialog, index) -> {
            dialog.dismiss();
            autoImg();
        }).addAction("上传", (dialog, index) -> {
            dialog.dismiss();
            startimgAct("");
        });
        builder.show();
    }

    /**
     * 自动生成签名
     */
    private void autoImg() {
        showProgressDialog();
        AutoGenerateImage autoimg = new AutoGenerateImage();
        autoimg.qzname = scapName;
        // The enterprise label sends qzlx "0" with scapNumber as the sub name; any other type
        // sends "1" with the name alone.
        if ("企业证书".equals(scapType)) {
            autoimg.qzlx = "0";
            autoimg.qzsubname = scapNumber;
        } else {
            autoimg.qzlx = "1";
        }
        autoimg.dataHandler = AutoGenerateDataHander;
        autoimg.RunDataAsync();
    }

    /**
     * 跳转到上传界面
     */
    private void startimgAct(String fajStr) {
        // Opens the upload screen. fajStr is an optional local path to a ready-made image, and the
        // store position is turned into a pair number for the "cfint" extra.
        Intent intent = new Intent(this, NewBiddingUploadImgActivity.class);
        // Store positions are treated as pairs. An even idata maps to idata/2, so 4 gives "2". For
        // an odd idata the previous entry is checked: if it has the same non-empty subject CN, the
        // two belong together and 5 gives (5-1)/2 = "2"; otherwise 5 gives (5+1)/2 = "3".
        if (idata % 2 == 0) {
            intent.putExtra("cfint", String.valueOf(idata / 2));
        } else {
            String certCN_s = cfcaData.get(idata - 1).getSubjectCN();
            String certCN_x = cfcaData.get(idata).getSubjectCN();
            if (!StringUtils.isEmpty(certCN_s) && certCN_s.equals(certCN_x)) {
                intent.putExtra("cfint", String.valueOf((idata - 1) / 2));
            } else {
                intent.putExtra("cfint", String.valueOf((idata + 1) / 2));
            }
        }

        // The path extra is added only when a generated image file exists.
        if (!StringUtils.isEmpty(fajStr)) {
            intent.putExtra("fjStr", fajStr);
        }
        intent.putExtra("zstype", scapType);

        startActivity(intent);
    }

    /**
     * base64转换成file
     *
     * @param str
     * @return
     */
    private File saveImage(String str) {
        // Decodes the Base64 text to bytes and then to a Bitmap. It returns null when the bytes
        // are not a decodable image or when any file step throws.
        byte[] bytes = Base64.decode(str, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return null;
        }
        try {
            // The timestamp in the name keeps files from different calls apart; an existing file
            // with the same name is removed first.
            File file = new File(Tools.getApplicationWorkDirectory(), "signaturepad_" + System.currentTimeMillis() + ".png");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so Bitmap.compress ignores the quality argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            return file;

        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
        return null;
    }

    /**
     * pin验证
     */
    private void pinyanzheng() {
        // Checks a PIN without changing it by calling changePin with the same value as both old
        // and new PIN. The call completing without exception is taken to mean the PIN is correct.
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("请输入您要验证的pin码")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("验证", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        // [0-9]* also matches an empty string, so the exact length of 6 is what
                        // rejects short or long input.
                        Pattern p = Pattern.compile("[0-9]*");
                        Matcher m = p.matcher(text.toString());
                        if (text != null && text.length() > 0) {
                            if (m.matches() && text.length() == 6) {
                                try {
                                    scap.changePin(text.toString(), text.toString(), certificate);
                                    Tools.ShowToast("您的pin码正确");
                                } catch (CodeException e) {
                                    Tools.ShowToast("pin码验证失败");
                                    PrintUtils.printStackTrace(e);
                                }
                            } else {
                                Tools.ShowToast("您的pin码输入有误，提示：长度为6的数字");
                            }
                            // Any non-empty input closes the dialog after one attempt; empty input
                            // keeps it open with a prompt.
                            dialog.dismiss();
                        } else {
                            Tools.ShowToast("请输入您的pin码");
                        }
                    }
                })
                .show();
    }

    /**
     * 获取证书状态
     */
    private void getStatus() {
        // Asks the server for this certificate's record by serial number, first page, with an
        // empty target user; StatusHandler reads the reply.
        GetbiddingZtbadmincertlist get = new GetbiddingZtbadmincertlist();
        get.uid = Const.gz_userinfo.id;
        get.serialNumber = certificate.getSerialNumber();
        get.targetuser = "";
        get.currentpage = "1";
        get.dataHandler = StatusHandler;
        get.RunDataAsync();
    }

    private Handler AutoGenerateDataHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            // On success msg.obj is the generated image as Base64 text. On any failure the upload
            // screen still opens, with no file, so the user can upload by hand.
            if (msg.arg1 == 0) {
                String data = (String) msg.obj;
                File file = saveImage(data);
                if (file != null && file.exists()) {
                    startimgAct(file.getAbsolutePath());
                } else {
                    Tools.ShowToast("签章图片自动生成失败");
                    startimgAct("");
                }
            } else {
                Tools.ShowToast("签章图片自动生成失败");
                startimgAct("");
            }
        }
    };
    private Handler StatusHandler = new Handler() {
        @SuppressLint("CheckResult")
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {

            if (msg.arg1 == 0) {

                ArrayList<BiddingadminCertBase> BiddingadminCertBases =
                        (ArrayList<BiddingadminCertBase>) msg.obj;
                // Exactly one record is expected per serial number; zero or several are reported
                // as a missing certificate. A dm of "1", the value deleteCertInfo writes, brings
                // up the revoked-certificate notice.
                if (BiddingadminCertBases.size() == 1) {
                    if ("1".equals(BiddingadminCertBases.get(0).dm)) {
                        Tools.ShowToast("您的证书已被注销，请联系企业管理员");

                    }
                } else {
                    Tools.ShowToast("获取证书失败，您的证书不存在");
                }
            } else {
                Tools.ShowToast("获取证书状态失败");
            }
        }
    };
    /**
     * Application id from NewWorkHandler; UpdateWorkData writes it into each item's app_parent and
     * sends it as app_id.
     */
    private String applicationId;
    /**
     * Receiver ids for the approval request, set by workflowInfoHandler.
     */
    private String SeleteUser;

    /**
     * 获取新建ID
     */
    private void NewWorkData() {
        // Creates a new approval application whose title follows info: "21" gives the
        // deletion-approval title and any other value the reissue title. NewWorkHandler receives
        // the new id and calls UpdateWorkData.
        GetBiddingNewWork Work = new GetBiddingNewWork();
        Work.uid = Const.gz_userinfo.id;
        Work.currentpage = "1";
        Work.app_title = info.equals("21") ? "删除证书审批" : "补发证书申请审核";
        Work.app_tcapid = info;
        Work.dataHandler = NewWorkHandler;
        Work.RunDataAsync();
    }

    private Handler NewWorkHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                // Here msg.obj is an Integer id; the cast fails on any other type.
                int apid = (int) msg.obj;
                applicationId = String.valueOf(apid);

                UpdateWorkData();

            } else {
                Tools.ShowToast("添加数据失败，请确认网络是否连接!");
                finish();
            }
        }
    };

    private Handler workflowInfoHandler = new Handler() {
        @SuppressWarnings({"unchecked", "deprecation", "ResultOfMethodCallIgnored"})
        @Override
        public void handleMessage(Message msg) {
            // The lookup runs twice in a row. The first reply (info "21") fills items_list and
            // takes the receiver from the first item's nodedefaultuser, or "4" when there are no
            // items or it is null. It then switches info to "24" and asks again. The second reply
            // fills items_renew, sets SeleteUser to "4" and switches info back to "21", which ends
            // the lookup.
            if (msg.arg1 == 0) {

                ArrayList<BiddingcfcaitemBase> items = (ArrayList<BiddingcfcaitemBase>) msg.obj;
                if (items == null) {
                    items = new ArrayList<>();
                }
                List<BiddingscapitemBase> work_items = new ArrayList<>();
                LogUtil.i(TAG, String.valueOf(items.size()));
                for (int i = 0; i < items.size(); i++) {
                    // Each definition becomes a submit item, and its ID is copied into both
                    // app_itemid and item_id.
                    BiddingscapitemBase item = new BiddingscapitemBase();
                    item.item_type = items.get(i).item_type;
                    item.app_itemid = items.get(i).ID;
                    item.item_id = items.get(i).ID;
                    item.app_showcontent = items.get(i).item_name;
                    work_items.add(item);
                }
                if (info.equals("24")) {
                    SeleteUser = "4";
                    items_renew.addAll(work_items);
                    info = "21";
                } else {
                    if (items.isEmpty() || items.get(0).nodedefaultuser == null) {
                        SeleteUser = "4";
                    } else {
                        SeleteUser = items.get(0).nodedefaultuser;
                    }
                    items_list.addAll(work_items);
                    info = "24";
                    GetworkflowInfo(info);
                }

            } else {
                // A failed request at either step closes the screen.
                Tools.ShowToast("获取审批人记录失败，请确认网络是否连接!");
                finish();
            }
        }

    };

    /**
     * 更新数据内容
     */
    @SuppressWarnings("deprecation")
    private void UpdateWorkData() {
        // Needs SeleteUser from workflowInfoHandler and applicationId from NewWorkHandler; with an
        // empty receiver nothing is sent. The list chosen by info gets app_parent set and is
        // submitted with processstatus "1".
        if (SeleteUser.length() > 0) {
            if (info.equals("21")) {
                for (int a = 0; a < items_list.size(); a++) {
                    items_list.get(a).app_parent = applicationId;
                }
            } else {
                for (int a = 0; a < items_renew.size(); a++) {
                    items_renew.get(a).app_parent = applicationId;
                }
            }

            GetBiddingscapUpdateWork work = new GetBiddingscapUpdateWork();
            work.uid = Const.gz_userinfo.id;
            work.currentpage = "1";
            work.app_retremark = "";
            work.app_receiverids = SeleteUser;
            work.app_id = applicationId;
            work.gonodeid = "";
            work.app_chaosong = "";
            work.items = info.equals("21") ? items_list : items_renew;
            work.processstatus = "1";
            work.tcap_nodes = nodes_list;
            work.dataHandler = UpdateWorkHandler;
            work.RunDataAsync();
        } else {
            Tools.ShowToast("获取信息失败");
        }
    }

    private Handler UpdateWorkHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            // Only a positive id counts as success; the screen closes after every outcome.
            if (msg.arg1 == 0) {
                int aid = (int) msg.obj;
                if (aid > 0) {
                    Tools.ShowToast("创建审批成功，请联系管理员进行审核");
                    finish();
                } else {
                    Tools.ShowToast("创建审批失败!");
                    finish();
                }
            } else {
                Tools.ShowToast("创建审批失败，请确认网络是否连接!");
                finish();
            }
        }
    };

    /**
     * 显示签章图片附件
     */
    private void ShowFuJianView(SetBiddingcfcaImgBase base, final int inx) {
        // Adds one attachment row: a thumbnail loaded by Glide with a fallback drawable, the
        // record's custom name, and a tap target that opens the full-screen viewer.
        LayoutInflater inflater = LayoutInflater.from(this);
        View lv = inflater.inflate(com.renvora.sdnysqclient.R.layout.bigfujian_list_view, null);

        LinearLayout xiazai = (LinearLayout) lv.findViewById(com.renvora.sdnysqclient.R.id.fujianxiazai_l);
        TextView fujian_name = (TextView) lv.findViewById(com.renvora.sdnysqclient.R.id.fujian_name);
        ImageView pic_im = (ImageView) lv.findViewById(R.id.pic_im);
        String CompleteSrc = "https://img.example/" + base.attachurl;
        imgurl = CompleteSrc;
        // DiskCacheStrategy.NONE means every visit fetches the image again, so a replaced seal
        // image is never shown from the disk cache.
        Glide.with(this).load(CompleteSrc).diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.noimg_datu)  // 显示一张加载失败的图片
                .into(pic_im);
        fujian_name.setText(base.customname);
        singledongtaixiangqing_imgdata tempinfo = new singledongtaixiangqing_imgdata();
        tempinfo.contentpics = base.attachurl;
        datass.add(tempinfo);
        // The viewer receives the whole datass list and always opens at position 0.
        xiazai.setOnClickListener(v -> {

            Intent imag = new Intent(this, Xiangqingdatu_activity.class);
            Bundle bb = new Bundle();
            bb.putSerializable("imgdatas", datass);
            bb.putInt("position", 0);
            bb.putString("imgtype", "ztb");
            imag.putExtras(bb);
            startActivity(imag);
        });
        // The record is kept as the container's tag and the button is relabelled, marking that an
        // image already exists.
        fujianview_l.setTag(base);
        scqztp.setText("更新签章图片");
        fujianview_l.addView(lv);
    }

    private String imgurl = "";

    /**
     * 展示图片内容
     *
     * @param datas
     */
    private void xianshiImg(ArrayList<SetBiddingcfcaImgBase> datas) {
        // Only the first record is shown; with none, the image section is hidden.
        if (datas.size() > 0) {
            ShowFuJianView(datas.get(0), 0);
        } else {
            ztb_cfca_img.setVisibility(View.GONE);
        }
    }

    // 获取签章图片
    private Handler ImgHander = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                ArrayList<SetBiddingcfcaImgBase> datas = (ArrayList<SetBiddingcfcaImgBase>) msg.obj;
                // A null list is treated like an empty one, which hides the image section.
                if (datas == null)
                    datas = new ArrayList<>();

                xianshiImg(datas);
            } else {
                Tools.ShowToast("获取签章图片失败，请确认网络是否连接!");
                finish();
            }
        }
    };

    /**
     * Requests the seal image records for this certificate's serial number; ImgHander shows them.
     */
    private void getcfcaImg() {
        GetBiddingcfcaImgPhoto get = new GetBiddingcfcaImgPhoto();
        get.uid = Const.gz_userinfo.id;
        get.certcode = certificate.getSerialNumber();
        get.currentpage = "1";
        get.dataHandler = ImgHander;
        get.RunDataAsync();
    }

    /**
     * 取证书CN中两个@之间的内容
     *
     * @return
     */
    private String userLin() {
        // Returns the text between the first and second '@' of the subject CN, so "a@b@c" gives
        // "b". Without a second '@', indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        String lin = "";
        String CN = certificate.getSubjectCN();
        int at = CN.indexOf("@");

        lin = CN.substring(at + 1, CN.indexOf("@", at + 1));

        return lin;
    }


    /**
     * 展示证书费用说明
     */
    private void initZhengshuHuanfadilog() {
        // First step of renewal, the payment details dialog. The paid button leads to the PIN
        // dialog, and cancel ends the flow.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("证书费用说明")
                .setMessage("账户名称：示例商贸有限公司\n" +
                        "收款账户：00000000000000\n" +
                        "开  户  行：平安银行济南分行营业部\n" +
                        "大额行号：307451004610" +
                        "\n注：\n" + "请缴纳申请证书费用" +
                        "\n1.企业证书一个、个人证书五个，一年服务费300元；\n" +
                        "2.企业证书一个、个人证书五个，二年服务费500元；\n" +
                        "注:使用您设置的银行账号进行汇款后方可对数字证书进行换发。")
                .addAction("我已交费", (dialog, index) -> {
                    dialog.dismiss();
                    showPinIntutDialog();
                }).addAction("取消", (dialog, index) -> {
            dialog.dismiss();

        }).show();
    }

    /**
     * PIN typed in showPinIntutDialog, passed on to the renewal check.
     */
    private String strPin = "";

    /**
     * Takes the company name from the subject CN and starts the renewal check with the store and
     * the PIN; checkDzXuFeiHandler gets the result. The progress dialog is closed either on the
     * early return or in that handler.
     */
    private void startZhengShuHuanfa() {
        showProgressDialog();

        check_dz_xufei check_dz_ = new check_dz_xufei();
        String companyName_ = "";
        // The lazy pattern takes the first text enclosed by a pair of '@'. For example, "x@Name@y"
        // matches "@Name@", which is stripped to "Name".
        List<String> matches_ = RegexUtils.getMatches("@(.*?)@", certificate.getSubjectCN());
        if (matches_.size() > 0) {
            companyName_ = matches_.get(0).replace("@", "");
        }
        // With no match, or only blank text, renewal stops before any request is sent.
        if (StringUtils.isBlank(companyName_)) {
            closeProgressDialog();
            ToastUtils.showLong("当前证书信息不完整");
            return;
        }
        check_dz_.companyname = companyName_;
        check_dz_.scap = scap;
        check_dz_.strPin = strPin;
        check_dz_.dataHandler = checkDzXuFeiHandler;
        check_dz_.RunDataAsync();
    }

    private Handler checkDzXuFeiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                // On success msg.obj is a JSONObject. An id of 1 means the check passed: msg then
                // holds the new expiry date and P10 holds the data that getUpdateCert sends as
                // csr. Any other id shows msg as the error.
                JSONObject json = (JSONObject) msg.obj;
                int id_ = json.optInt("id");

                strHuanFap10 = json.optString("P10");
                if (id_ == 1) {
                    notAfter = json.optString("msg");
                    getUpdateCert();
                } else {

                    Tools.ShowToast(json.optString("msg"));
                }
            } else if (msg.arg1 == -1) {
                Tools.ShowToast(msg.obj.toString());
            } else {

                Tools.ShowToast("获取数据错误，请重试");
            }
        }
    };

    private void showPinIntutDialog() {
        // Collects the PIN for renewal. Only exactly six digits continue, and the dialog is closed
        // before startZhengShuHuanfa runs.
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("请输入证书PIN码")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    CharSequence text = builder.getEditText().getText();
                    Pattern p = Pattern.compile("[0-9]*");
                    Matcher m = p.matcher(text.toString());
                    strPin = text.toString();
                    if (text != null && text.length() > 0) {
                        if (m.matches() && text.length() == 6) {
                            try {
                                dialog.dismiss();
                                startZhengShuHuanfa();
                            } catch (Exception e) {
                                Tools.ShowToast("您的PIN码输入有误,请输入正确的PIN码");
                            }
                        } else {
                            Tools.ShowToast("您的pin码输入有误，提示：长度为6的数字");
                        }

                    } else {
                        Tools.ShowToast("请输入您的pin码");
                    }
                })
                .show();
    }

    /**
     * Value of the P10 field from the check reply, sent as csr in getUpdateCert.
     */
    private String strHuanFap10 = "";

    /**
     * 获取注册CSR,文件提交到服务器，然后由服务器去取证书
     */
    private void getUpdateCert() {
        // Sends the serial number, P10, new expiry date and subject DN so the server can fetch the
        // new certificates; updateAndDownloadHandler gets the reply.
        showProgressDialog("正在获取证书，请稍候...");
        UpdateAndDownloadCert udcert = new UpdateAndDownloadCert();
        udcert.serialNo = certificate.getSerialNumber();
        udcert.csr = strHuanFap10;
        udcert.notAfter = notAfter;
        udcert.subjectDn = certificate.getSubjectDN();
        udcert.dataHandler = updateAndDownloadHandler;
        udcert.RunDataAsync();


    }

    /**
     * New expiry date from the check reply's msg field, sent with the download request.
     */
    private String notAfter = "";

    private Handler updateAndDownloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            // On success the message must be "OK", and signatureCert, encryptionCert and
            // encryptionPrivateKey must all be non-empty before import. A different message is
            // shown as it stands.
            if (msg.arg1 == 0) {
                BiddingSetCardBase base;
                try {
                    base = (BiddingSetCardBase) msg.obj;
                    if (base.message.equals("OK")) {
                        if (base.signatureCert != null && !base.signatureCert.equals("")) {
                            if (base.encryptionCert != null && !base.encryptionCert.equals("")) {
                                if (base.encryptionPrivateKey != null && !base.encryptionPrivateKey.equals("")) {
                                    GetCertificate(base);
                                } else {
                                    Tools.ShowToast("证书私钥错误，请检查您的信息!");
                                }
                            } else {
                                Tools.ShowToast("encryptionCert，请检查您的信息!");
                            }
                        } else {
                            Tools.ShowToast("signatureCert为空，请检查您的信息!");
                        }
                    } else {
                        Tools.ShowToast(base.message);
                    }
                } catch (Exception e) {
                    // Exceptions in this branch, such as a null message, are only logged.
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (msg.arg1 == 500) {
                Tools.ShowToast(msg.obj.toString());
            } else {
                updateCertNotAfter(certificate.getSerialNumber(), msg.obj.toString());
            }

        }
    };

    /**
     * 导入证书并上传
     *
     * @param base
     */
    @SuppressWarnings("WeakerAccess")
    private void GetCertificate(BiddingSetCardBase base) {
        // Imports the signing certificate plus the encryption certificate with its private key,
        // then uploads both. Success is judged by the store growing by exactly two entries, for
        // example 4 before and 6 after.
        showProgressDialog("证书导入中，请不要关闭本窗口");
        try {
            int startId = scap.getCertificates().size();
            scap.importDoubleCertificate(base.signatureCert, base.encryptionCert, base.encryptionPrivateKey);
            closeProgressDialog();
            int endId = scap.getCertificates().size();
            if (startId == (endId - 2)) {
                //证书导入成功 准备上传
                newestDoubleCert.add(scap.getCertificates().get(scap.getCertificates().size() - 1));
                newestDoubleCert.add(scap.getCertificates().get(scap.getCertificates().size() - 2));

                //上传证书
                iUploadIndex = scap.getCertificates().size() - 2;
                ZhengshuShangchuan(iUploadIndex);

            } else {
                Tools.ShowToast("导入证书失败");
            }
        } catch (CodeException e) {
            PrintUtils.printStackTrace(e);
            closeProgressDialog();
            Tools.ShowToast("导入证书出现异常");
        }

    }


    private Handler uploadCertDataHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                int newID = (int) msg.obj;
                if (newID > 0) {
                    // While iUploadIndex still equals size minus 2, only the first new certificate
                    // has been saved, so the one at size minus 1 is uploaded next. After that,
                    // every certificate in currentDoubleCertificate is removed from the store and
                    // marked deleted on the server. Deleting only after both uploads keeps the
                    // store size, and so both positions, unchanged while they are in use.
                    if (iUploadIndex == (scap.getCertificates().size() - 2)) {
                        //继续上传另一张新证书
                        iUploadIndex = iUploadIndex + 1;
                        ZhengshuShangchuan(iUploadIndex);

                    } else {
                        //新证书上传完毕，删除现有证书
                        try {
                            // A CodeException ends the loop at the certificate that failed;
                            // certificates handled before it stay deleted.
                            for (CFCACertificate cert : currentDoubleCertificate) {
                                scap.deleteCertificate(cert);
                                deleteCertInfo(cert.getSerialNumber());
                            }
                        } catch (CodeException e) {
                            PrintUtils.printStackTrace(e);
                        }
                        new QMUIDialog.MessageDialogBuilder(BiddingScapDetailsActivity.this)
                                .setMessage("证书换发完毕，请及时到电子招投标系统进行更换")
                                .addAction("确定", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                } else {
                    Tools.ShowToast("证书上传失败!");
                }
            } else {
                Tools.ShowToast("更新数据失败，请确认网络是否连接!");
            }
        }
    };

    private int iUploadIndex = 0;//当前上传的证书下标
    private ArrayList<CFCACertificate> newestDoubleCert = new ArrayList<>();//新导入证书

    private Handler updateCertNotAfterHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Shows the result of updateCertNotAfter. Only a positive id counts as success, and
            // every other reply gives the same retry message.
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(BiddingScapDetailsActivity.this);
            if (msg.arg1 == 0) {
                int newID = (int) msg.obj;
                if (newID > 0) {
                    builder.setMessage("证书更新成功")
                            .addAction("确定", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    builder.setMessage("证书更新失败，请稍候重试...")
                            .addAction("确定", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            } else {
                builder.setMessage("证书更新失败，请稍候重试...")
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    };

    /**
     * Sends only the serial number and the new expiry date, which updates the server record of an
     * existing certificate.
     */
    private void updateCertNotAfter(String serialNo, String notAfter) {
        SaveZtbCertinfo SaveZtbCertinfo = new SaveZtbCertinfo();
        SaveZtbCertinfo.uid = Const.gz_userinfo.id;
        SaveZtbCertinfo.notAfter = notAfter;
        SaveZtbCertinfo.serialNumber = serialNo;
        SaveZtbCertinfo.dataHandler = updateCertNotAfterHandler;
        SaveZtbCertinfo.RunDataAsync();
    }

    /**
     * Successful and server-rejected deletions show nothing; only a failed request shows a toast.
     */
    private Handler deleteCertInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                int newID = (int) msg.obj;
                if (newID > 0) {
                    //删除成功
                } else {
                    //删除失败
                }
            } else {
                Tools.ShowToast("证书删除失败，请稍候重试...");
            }
        }
    };

    /**
     * Local certificates sharing the shown certificate's subject DN. The list is fixed in initView
     * and deleted after the renewal uploads.
     */
    private List<CFCACertificate> currentDoubleCertificate;

    /**
     * 根据证书DN获取整套证书
     *
     * @param subjectDN
     * @return
     */
    private List<CFCACertificate> getCertificateByDN(String subjectDN) {
        // Matches the exact subject DN string across the whole store, so the result includes the
        // shown certificate and any partner issued to the same subject. Certificates imported
        // later are not included, because this runs only once, in initView.
        List<CFCACertificate> doubleCert = new ArrayList<CFCACertificate>();
        for (CFCACertificate cert : scap.getCertificates()) {
            if (cert.getSubjectDN().equals(subjectDN)) {
                doubleCert.add(cert);
            }
        }
        return doubleCert;
    }

    /**
     * Marks the certificate with this serial number as deleted on the server by sending dm "1",
     * the value StatusHandler shows as revoked.
     */
    private void deleteCertInfo(String serialNo) {
        SaveZtbCertinfo SaveZtbCertinfo = new SaveZtbCertinfo();
        SaveZtbCertinfo.uid = Const.gz_userinfo.id;
        SaveZtbCertinfo.serialNumber = serialNo;
        SaveZtbCertinfo.dm = "1";
        SaveZtbCertinfo.dataHandler = deleteCertInfoHandler;
        SaveZtbCertinfo.RunDataAsync();
    }

    /**
     * Saves one store entry's details to the server: key type, usage label, issuer, validity
     * dates, subject CN and DN, and serial number. The reply goes to uploadCertDataHander, which
     * drives the next step.
     */
    private void ZhengshuShangchuan(int imgindex_) {
        showProgressDialog("正在上传证书，请稍候...");

        CFCACertificate cert = scap.getCertificates().get(imgindex_);
        //字段解释：证书类型（RSA1024，RSA2048），签名OR加密 ，
        // 发证者 notAfter 到期时间 notBefore 生效时间 证书拥有人subjectCN
        //subjectDN 证书拥有人唯一标识 serialNo 证书序列号

        String certtype;
        // Maps key usage to a label; any other value gets the unknown label.
        switch (cert.getKeyUsage()) {
            case USAGE_SIGN:
                certtype = "证书用途:签名";
                break;
            case USAGE_ENCRYPT:
                certtype = "证书用途:加密";
                break;
            case USAGE_SIGN_AND_ENCRYPT:
                certtype = "证书用途:签名、加密";
                break;
            default:
                certtype = "证书用途:未知";
                break;
        }
        SaveZtbCertinfo SaveZtbCertinfo = new SaveZtbCertinfo();
        SaveZtbCertinfo.uid = Const.gz_userinfo.id;
        // Any key type other than RSA1024 is recorded as RSA2048.
        SaveZtbCertinfo.certType = CFCAPublicConstant.CERT_TYPE.CERT_RSA1024 == cert.getCert() ?
                "RSA1024" : "RSA2048";
        SaveZtbCertinfo.certUsage = certtype;
        SaveZtbCertinfo.issuerDN = cert.getIssuerDN();
        // dateToString returns "" on a parse failure, and that empty value is sent as it stands.
        SaveZtbCertinfo.notBefore = dateToString(cert.getNotBefore().toString());
        SaveZtbCertinfo.notAfter = dateToString(cert.getNotAfter().toString());
        SaveZtbCertinfo.subjectCN = cert.getSubjectCN();
        SaveZtbCertinfo.subjectDN = cert.getSubjectDN();
        SaveZtbCertinfo.serialNumber = cert.getSerialNumber();
        SaveZtbCertinfo.dataHandler = uploadCertDataHander;
        SaveZtbCertinfo.RunDataAsync();
    }

    /**
     * Fetches the server record for the serial number, without a page number, and shows its expiry
     * date in place of the local one.
     */
    private void getRemotCertInfo(String serialNumber) {
        GetbiddingZtbadmincertlist get = new GetbiddingZtbadmincertlist();
        get.serialNumber = serialNumber;
        get.uid = Const.gz_userinfo.id;
        get.dataHandler = new Handler() {
            @SuppressLint("CheckResult")
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 0) {
                    // Any exception here, such as an unparsable date, is ignored and leaves the
                    // text set by initText.
                    try {
                        List<BiddingadminCertBase> BiddingadminCertBases = (List<BiddingadminCertBase>) msg.obj;
                        // Only the first record is used; with no record the local date stays.
                        if (BiddingadminCertBases.size() > 0) {
                            BiddingadminCertBase getSerialNumberBack = BiddingadminCertBases.get(0);
                            // The server date is parsed as yyyy/MM/dd HH:mm:ss and shown as
                            // yyyy-MM-dd HH:mm:ss.
                            Date notAfter_ = DateUtils.parse(getSerialNumberBack.notAfter, "yyyy/MM/dd HH:mm:ss");
                            cfca_date.setText("起始日期：" + dateToString(certificate.getNotBefore().toString()) + "\n" +
                                    "截止日期：" + DateUtils.format(notAfter_, "yyyy-MM-dd HH:mm:ss"));
                            // Milliseconds left divided by the milliseconds in a day, truncated
                            // toward zero. 90.9 days gives 90, so the date turns red and the
                            // renewal panel shows, while 91.2 days gives 91 and hides it. An
                            // expired certificate gives a negative count and also shows the panel.
                            long daysBetween = (notAfter_.getTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24);
                            if (daysBetween <= 90L) {
                                cfca_date.setTextColor(Color.RED);
                                lay_zsxf.setVisibility(View.VISIBLE);
                            } else {
                                lay_zsxf.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        };
        get.RunDataAsync();
    }
}

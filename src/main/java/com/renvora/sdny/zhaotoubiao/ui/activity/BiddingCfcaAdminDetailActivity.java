/*
 * Shows one certificate's details, which arrive as Intent extras, and loads its seal image and its
 * cancelled or active status through two async requests. Each request object gets its fields and a
 * Handler. The Handler checks msg.arg1 == 0 for success and reads the payload from msg.obj. Field
 * dm is shared state: StatusHandler sets it, and both the toggle dialog and deleteDataHander read
 * it. Deleting the seal image chains two requests, where ZTBHandler starts the second one only
 * when the first reply is "200".
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.shangquandongtai.Xiangqingdatu_activity;
import com.renvora.sdny.shangquandongtai.singledongtaixiangqing_imgdata;
import com.renvora.sdny.zhaotoubiao.dataopt.DeleteAdmincfca;
import com.renvora.sdny.zhaotoubiao.dataopt.DeleteZhaobiaoImgCert;
import com.renvora.sdny.zhaotoubiao.dataopt.DeleteztbduanImgPhoto;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingcfcaImgPhoto;
import com.renvora.sdny.zhaotoubiao.dataopt.GetbiddingZtbadmincertlist;
import com.renvora.sdny.zhaotoubiao.model.BiddingadminCertBase;
import com.renvora.sdny.zhaotoubiao.model.SetBiddingcfcaImgBase;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;

public class BiddingCfcaAdminDetailActivity extends BaseAppCompatActivity {
    private final String TAG = this.getClass().getSimpleName();
    private LinearLayout fujianview_l;
    /**
     * Image list handed to the full-screen viewer. ShowFuJianView appends one entry each time it
     * runs, and xianshiImg calls it at most once per image reply.
     */
    ArrayList<singledongtaixiangqing_imgdata> datass = new ArrayList<>();
    private Button scqztp, deletezs;
    private TextView cfca_type, cfca_cn, cfca_dn, cfca_id, cfca_name, cfca_use, cfca_date;
    private String serialNumber, certType, subjectCN, subjectDN, issuerDN, notBefore, notAfter, certUsage;
    private LinearLayout ztb_cfca_img;
    /**
     * Stays "" until StatusHandler sets it. "1" means the next action cancels the certificate and
     * "0" means it restores it. While it is still "", the toggle dialog uses restore wording and
     * sends "" as dm.
     */
    private String dm = "";
    private String cfcaName;
    private String imgurl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_scap_details);
        // The order matters: initIntent writes into the TextViews found by initView, and
        // setListener attaches to buttons that initView looks up.
        initView();
        initIntent();
        setListener();
    }

    private void initIntent() {
        Intent intent = getIntent();
        cfcaName = intent.getStringExtra("cfcaName");
        SetAppTitle(cfcaName + "的证书详情");
        serialNumber = intent.getStringExtra("serialNumber");
        certType = intent.getStringExtra("certType");
        subjectCN = intent.getStringExtra("subjectCN");
        subjectDN = intent.getStringExtra("subjectDN");
        issuerDN = intent.getStringExtra("issuerDN");
        notBefore = intent.getStringExtra("notBefore");
        notAfter = intent.getStringExtra("notAfter");
        certUsage = intent.getStringExtra("certUsage");

        cfca_type.setText(certType);
        cfca_cn.setText(subjectCN);
        cfca_dn.setText(subjectDN);
        cfca_id.setText(serialNumber);
        cfca_name.setText(issuerDN);
        // The two dates are shown on separate lines in one TextView, for example "起始日期：A\n截止日期：B".
        cfca_date.setText("起始日期：" + notBefore + "\n截止日期：" + notAfter);
        cfca_use.setText(certUsage);
        // The image request and the status request run independently, and their handlers update
        // different views, so their replies can be handled in any order.
        getcfcaImg();
        getStatus();
    }

    //获取当前证书的图片
    private void getcfcaImg() {
        GetBiddingcfcaImgPhoto getdatae = new GetBiddingcfcaImgPhoto();
        getdatae.uid = Const.gz_userinfo.id;
        getdatae.certcode = serialNumber;
        // Only the first page of images is requested, and xianshiImg then uses just the first
        // entry of that page.
        getdatae.currentpage = "1";
        getdatae.dataHandler = ImgHander;
        getdatae.RunDataAsync();
    }

    private void initView() {
        PrepareComponents();
        scqztp = findViewById(R.id.scpztp_btn);
        deletezs = findViewById(R.id.deletezs_btn);
        cfca_type = findViewById(R.id.cfca_type_tv);
        cfca_cn = findViewById(R.id.cfca_cn_tv);
        cfca_dn = findViewById(R.id.cfca_dn_tv);
        cfca_id = findViewById(R.id.cfca_id_tv);
        cfca_name = findViewById(R.id.cfca_name_tv);
        cfca_use = findViewById(R.id.cfca_use_tv);
        cfca_date = findViewById(R.id.cfca_date_tv);
        fujianview_l = findViewById(R.id.fujianview_l);
        ztb_cfca_img = findViewById(R.id.ztb_cfca_img);
    }

    private void setListener() {
        scqztp.setOnClickListener(view -> {
            DeletecfcaImg();
        });
        deletezs.setOnClickListener(view -> {
            DeleteaAdmincfca();
        });
    }

    /**
     * Builds a confirm dialog whose title and button label follow dm. On confirm, it sends every
     * certificate field plus dm to DeleteAdmincfca, and deleteDataHander handles the reply.
     */
    private void DeleteaAdmincfca() {
        String text = "恢复" + cfcaName + "的证书";
        // If dm is "1", the wording is cancel. If dm is "0" or still "" because the status has not
        // loaded, the wording is restore.
        if ("1".equals(dm)) {
            text = "注销" + cfcaName + "的证书";
        }
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(text)
                .setMessage("您确认么？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction(0, "1".equals(dm) ? "注销" : "恢复", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    // Every branch of deleteDataHander closes this progress dialog and then
                    // finishes the activity.
                    showProgressDialog();
                    DeleteAdmincfca getdatae = new DeleteAdmincfca();
                    getdatae.uid = Const.gz_userinfo.id;
                    getdatae.certType = certType;
                    getdatae.certUsage = certUsage;
                    getdatae.issuerDN = issuerDN;
                    getdatae.notBefore = notBefore;
                    getdatae.notAfter = notAfter;
                    getdatae.subjectCN = subjectCN;
                    getdatae.subjectDN = subjectDN;
                    getdatae.serialNumber = serialNumber;
                    getdatae.dm = dm;
                    getdatae.dataHandler = deleteDataHander;
                    getdatae.RunDataAsync();
                })
                .show();
    }
//移动端删除电招端数据

    private void DeletecfcaImg() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("删除" + cfcaName + "的签章图片")
                .setMessage("您确认么？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    // This progress dialog stays open across both requests and is closed in
                    // DeleteHandler, or in ZTBHandler when the first reply is not "200".
                    showProgressDialog("签章图片删除中。。。");
                    // This is the first step of the two-step delete. It removes the seal keyed by
                    // the certificate serial number, and ZTBHandler decides whether the second
                    // step runs.
                    DeleteztbduanImgPhoto deletezmm = new DeleteztbduanImgPhoto();
                    deletezmm.sealCode = serialNumber;
                    deletezmm.dataHandler = ZTBHandler;
                    deletezmm.RunDataAsync();
                }).show();
    }

    /**
     * This is the second step, called only from ZTBHandler after a "200" reply. It removes the
     * image record by user id and serial number, and DeleteHandler gets the result.
     */
    private void deleteztbcfcaImg() {
        DeleteZhaobiaoImgCert deletezmm = new DeleteZhaobiaoImgCert();
        deletezmm.uid = Const.gz_userinfo.id;
        deletezmm.certcode = serialNumber;
        deletezmm.currentpage = "1";
        deletezmm.dataHandler = DeleteHandler;
        deletezmm.RunDataAsync();
    }

    //展示证书的图片
    private void ShowFuJianView(SetBiddingcfcaImgBase attachment, int i) {
        // Inflates one attachment row, loads its picture from the files host, and wires a tap to
        // open the full-screen viewer with the images collected in datass.
        View view = LayoutInflater.from(this).inflate(R.layout.fujian_list_view, null);
        LinearLayout linearLayout = view.findViewById(R.id.fujianxiazai_l);
        TextView fujian_name = view.findViewById(R.id.fujian_name);
        ImageView pic_img = view.findViewById(R.id.pic_im);
        String imgurl = "https://files.example/" + attachment.attachurl;
        // With DiskCacheStrategy.NONE, Glide keeps no disk copy, so a reopened screen fetches the
        // image from the network again. A failed load shows noimg_datu.
        Glide.with(this).load(imgurl).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.noimg_datu).into(pic_img);
        fujian_name.setText(attachment.customname);
        singledongtaixiangqing_imgdata bean = new singledongtaixiangqing_imgdata();
        bean.contentpics = attachment.attachurl;
        datass.add(bean);
        linearLayout.setOnClickListener(view1 -> {
            Intent intent = new Intent(this, Xiangqingdatu_activity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("imgdatas", datass);
            // The viewer always opens at index 0, which is the single image added here.
            bundle.putInt("position", 0);
            bundle.putString("imgtype", "ztb");
            intent.putExtras(bundle);
            startActivity(intent);
        });
        fujianview_l.setTag(attachment);
        this.imgurl = imgurl;
        // Once an image exists, the image button is relabelled as delete. When there is no image,
        // xianshiImg hides the button instead.
        scqztp.setText("删除签章图片");
        fujianview_l.addView(view);
    }

    private Handler StatusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Across all handlers, arg1 == 0 marks a successful request. Any other value is
            // treated as a network failure.
            if (msg.arg1 == 0) {
                ArrayList<BiddingadminCertBase> list = (ArrayList<BiddingadminCertBase>) msg.obj;
                // Exactly one record is expected for this serial number. Zero or several records
                // only show a toast, leaving dm unchanged and the button label as set in the
                // layout.
                if (list.size() == 1) {
                    // The mapping is inverted on purpose. A stored "1" (cancelled) makes dm "0" so
                    // the button offers restore, and any other stored value makes dm "1" so it
                    // offers cancel.
                    if ("1".equals(list.get(0).dm)) {//唯一的数据如果是1证明证书已注销
                        dm = "0";
                        deletezs.setText("恢复证书");
                    } else {
                        dm = "1";
                        deletezs.setText("注销证书");
                    }
                } else {
                    Tools.ShowToast("获取证书失败");
                }
            } else {
                Tools.ShowToast("获取证书状态失败");
            }
        }
    };
    private Handler deleteDataHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                // The text is rebuilt from dm, which has not changed since the dialog was
                // confirmed, so the toast matches the action the user chose.
                String text = "恢复" + cfcaName + "的证书";
                if ("1".equals(dm)) {
                    text = "注销" + cfcaName + "的证书";
                }
                // The reply is an Integer, and any value above zero counts as success. Success and
                // failure both close the screen and differ only in the toast text.
                int result = ((Integer) msg.obj).intValue();
                if (result > 0) {
                    closeProgressDialog();
                    Tools.ShowToast(text + "成功!");
                    BiddingCfcaAdminDetailActivity.this.finish();
                } else {
                    closeProgressDialog();
                    Tools.ShowToast(text + "失败!");
                    BiddingCfcaAdminDetailActivity.this.finish();
                }
            } else {
                closeProgressDialog();
                Tools.ShowToast("更新数据失败，请确认网络是否连接!");
                BiddingCfcaAdminDetailActivity.this.finish();
            }
        }
    };
    //        删除电招端数据
    private Handler ZTBHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                String result = (String) msg.obj;
                // Only the exact string "200" moves on to deleting the second record. Any other
                // reply ends the chain and shows a toast.
                if ("200".equals(result)) {
                    deleteztbcfcaImg();
                } else {
                    closeProgressDialog();
                    Tools.ShowToast("删除电招端签章图片失败");
                }
            } else {
                // On a request failure the activity is finished instead of staying open for a
                // retry.
                Tools.ShowToast("删除数据失败，请确认网络是否连接!");
                BiddingCfcaAdminDetailActivity.this.finish();
            }
        }
    };
    private Handler DeleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is closed first so that every branch below ends with it hidden.
            closeProgressDialog();
            if (msg.arg1 == 0) {
                int result = ((Integer) msg.obj).intValue();
                // A positive count means the record was removed, and the screen then closes. A
                // zero or negative count only shows a toast and leaves the activity open.
                if (result > 0) {
                    Tools.ShowToast("删除" + cfcaName + "的签章成功");
                    finish();
                } else {
                    Tools.ShowToast("删除移动端签章图片失败");
                }
            } else {
                Tools.ShowToast("删除数据失败，请确认网络是否连接!");
                BiddingCfcaAdminDetailActivity.this.finish();
            }
        }
    };
    private Handler ImgHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A successful reply with a null payload becomes an empty list. A failed request
            // passes null. xianshiImg hides the image area in both cases.
            ArrayList<SetBiddingcfcaImgBase> array_imgurl = null;
            if (msg.arg1 == 0) {
                array_imgurl = (ArrayList<SetBiddingcfcaImgBase>) msg.obj;
                if (array_imgurl == null) {
                    array_imgurl = new ArrayList<>();
                }
                xianshiImg(array_imgurl);
            } else {
                xianshiImg(null);
            }
        }
    };

    private void xianshiImg(ArrayList<SetBiddingcfcaImgBase> array_imgurl) {
        // When there is no image, the whole image section and its delete button are hidden, so the
        // delete chain cannot be started.
        if (array_imgurl == null || array_imgurl.size() <= 0) {
            ztb_cfca_img.setVisibility(View.GONE);
            scqztp.setVisibility(View.GONE);
            ztb_cfca_img.getVisibility();
        } else {
            // Only the first attachment is displayed, even if the page holds more than one.
            SetBiddingcfcaImgBase attachment = array_imgurl.get(0);
            ShowFuJianView(attachment, 0);
        }
    }

    //获取证书的状态
    private void getStatus() {
        // Queries the certificate list for this serial number on page 1, and StatusHandler turns
        // the reply into dm and the toggle button label.
        GetbiddingZtbadmincertlist getdatae = new GetbiddingZtbadmincertlist();
        getdatae.uid = Const.gz_userinfo.id;
        getdatae.serialNumber = serialNumber;
        getdatae.targetuser = "";
        getdatae.currentpage = "1";
        getdatae.dataHandler = StatusHandler;
        getdatae.RunDataAsync();
    }
}

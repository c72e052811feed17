/*
 * Lets the user pick a certificate from the device's SCAP store and carry out the action named by
 * the "QRCodeType" extra. The actions are signing plus encryption, handing off for decryption,
 * sealing, binding, unbinding, login and a polled SRM seal. On create it reads the store and asks
 * CertUserListApi which serial numbers the server still lists. It deletes the other certificates
 * from the device, then lists those whose key usage fits the action. A tap rechecks the chosen
 * serial with the server before tootSwitch dispatches on status. Replies come back through the
 * platform API classes or through a raw form POST that handler parses on the main thread.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Base64;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.exception.CodeException;
import cfca.mobile.scap.CFCACertificate;
import cfca.mobile.scap.SCAP;

import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhaotoubiao.adapter.BiddingListZhengshuAdapter;
import com.renvora.sdny.zhaotoubiao.dataopt.WmsGetSrmHash;
import com.renvora.sdny.zhaotoubiao.dataopt.WmsSetSrmHash;
import com.renvora.sdny.zhaotoubiao.javaopt.CertUserListApi;
import com.renvora.sdny.zhaotoubiao.javaopt.OptBiddingPlat;
import com.renvora.sdny.zhaotoubiao.model.BiddingListInfo;
import com.renvora.sdny.zhaotoubiao.model.BiddingSCAPinfoBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingadminCertBase;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.DateUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One screen per scanned code. Which branch runs is fixed by status, read once from the intent.
 */
public class BiddingSetGetKeyActivity extends BaseAppCompatActivity {

    private RecyclerView mRecyclerView;
    /**
     * Fresh store snapshot taken in getZsData after any deletions. QRCodeTypeJiami searches it by
     * serial and takes the next entry as the encryption certificate, so its order matters.
     */
    private List<CFCACertificate> cfcaData;//所有证书
    /**
     * Display rows behind zsAdapter. Row i describes cfcaDataonly entry i, so getZsData always
     * clears and fills the two lists together.
     */
    private List<BiddingListInfo> idData;//可选数字证书列表
    /**
     * "data" array from the first CertUserListApi call. Each element's "serialNumber" marks a
     * device certificate that existZsData keeps.
     */
    private JSONArray usedList;
    /**
     * Certificates that passed the key-usage filter, in list order. The adapter position picked by
     * the user indexes this list directly.
     */
    private List<CFCACertificate> cfcaDataonly;//可选数字证书列表
    /**
     * Request fields copied from the intent in initIntent. They are reused by every action and
     * passed whole to BiddingKeyJiemiActivity for "02".
     */
    private BiddingSCAPinfoBase bScapBase;
    /**
     * Store snapshot taken in initView before anything is deleted. It supplies the serials sent to
     * the server and the candidates that existZsData and delZsData delete.
     */
    private List<CFCACertificate> allZsData;
    private SCAP scap;
    /**
     * While non-empty, a successful reply only resets it to "" instead of showing the message and
     * finishing. Both setBiddingPlatmsg and handler follow this rule.
     */
    private String ioStr = "";
    /**
     * QRCodeType code. It selects the key-usage filter in getZsData and the action in tootSwitch;
     * it is null when the extra is missing.
     */
    private String status;
    /**
     * "01" sends encryption and sealing results through OptBiddingPlat. Any other value, null
     * included, posts a form through OKHTTP3 instead.
     */
    private String systemVersion;
    /**
     * Position in cfcaDataonly of the current choice. selectNoCert treats 0 as having no cached
     * choice and always rescans in that case.
     */
    private int selectedIndex;
    /**
     * Certificate the next action uses. Set by a tap or by selectNoCert, and cleared by
     * selectNoCert when it starts a rescan.
     */
    private CFCACertificate selectCert;
    private BiddingListZhengshuAdapter zsAdapter;

    /**
     * Base address for the form posts. OKHTTP3 appends "?" and the action name, such as "caLogin",
     * as the query.
     */
    static String scapurlStr = "https://tender.example/ebid/bidOpeningHS.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. initView must load scap and allZsData before getData iterates them.
        // initData must create the lists and adapter that getZsData fills. initIntent must set
        // status before the filtered list is built in the async callback.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_set_get_key);
        initView();
        initData();
        initIntent();
        getData();
        setListener();
    }
    /**
     * Joins every device serial with a trailing comma, so serials A and B become "A,B,". On
     * success the server's list drives existZsData. On failure nothing is deleted: an error dialog
     * shows and the whole store is listed.
     */
    private void getData() {
        StringBuilder typeData = new StringBuilder();
        for (CFCACertificate item:allZsData) {
            typeData.append(item.getSerialNumber());
            typeData.append(",");
        }
        CertUserListApi certUserListApi = new CertUserListApi(typeData.toString(),"");
        certUserListApi.wmsTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                CertUserListApi util = (CertUserListApi) apiUtil;
                // The reply's "data" array replaces the empty array created in initData.
                usedList = util.mResponse.optJSONArray("data");
                existZsData();
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                showErrorFialog("获取失败");
                // Without a server answer the full store is shown unpruned, still filtered by key
                // usage.
                getZsData();
            }
        });
    }

    private void initView() {
        // Reset of a static flag owned by BiddingscapListActivity, done before this screen loads.
        BiddingscapListActivity.statusdel = false;
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_bidding_zs_data);
        // One SCAP handle is kept for listing, deleting and signing. allZsData is read from it
        // only once, here.
        scap = SCAP.getInstance(this);
        allZsData = scap.getCertificates();
    }

    private void initData() {
        bScapBase = new BiddingSCAPinfoBase();
        idData = new ArrayList<>();
        usedList = new JSONArray();
        cfcaDataonly = new ArrayList<>();
        zsAdapter = new BiddingListZhengshuAdapter(R.layout.item_bidding_zs_list,idData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(zsAdapter);
    }

    /**
     * Copies only the extras each code needs. "01" also takes signOriVal to sign, "04" takes the
     * hash to seal and certId, and "05" takes signVal. An unknown code shows a toast and finishes.
     */
    private void initIntent() {
        Intent it = getIntent();
        status = it.getStringExtra("QRCodeType");
        systemVersion = it.getStringExtra("systemVersion");
        // userName, TId and accessToken are shared by all actions, so they are copied before the
        // per-code switch.
        if (status != null){
            bScapBase.QRCodeType = status;
            bScapBase.userName = it.getStringExtra("userName");
            bScapBase.TId = it.getStringExtra("TId");
            bScapBase.accessToken = it.getStringExtra("accessToken");

            switch (status) {
                case "01":
                    bScapBase.IdNumber = it.getStringExtra("IdNumber");
                    bScapBase.orgCode = it.getStringExtra("orgCode");
                    bScapBase.signOriVal = it.getStringExtra("signOriVal");

                    SetAppTitle("选择证书加密");
                    break;
                case "02":
                    bScapBase.IdNumber = it.getStringExtra("IdNumber");
                    bScapBase.orgCode = it.getStringExtra("orgCode");

                    SetAppTitle("选择证书解密");
                    break;
                case "03":
                    SetAppTitle("选择证书大厅解密");
                    break;
                case "04":
                    bScapBase.signPreProcessHash = it.getStringExtra("signPreProcessHash");
                    bScapBase.certId = it.getStringExtra("certId");

                    SetAppTitle("选择证书签章");
                    break;
                case "05":
                    bScapBase.signVal = it.getStringExtra("signVal");

                    SetAppTitle("选择证书绑定");
                    break;
                case "06":
                    SetAppTitle("选择证书扫码登录");
                    break;
                case "07":
                    SetAppTitle("选择证书解绑");
                    break;
                case "08":
                    SetAppTitle("选择证书上传图片");
                    break;
                case "11":
                    SetAppTitle("选择证书SRM签章");
                    break;
                default:
                    Tools.ShowToast("获取二维码数据失败");
                    finish();
                    break;
            }
        }else {
            // A missing code leaves the screen open. getZsData then matches no case for "" and the
            // list stays empty.
            Tools.ShowToast("获取二维码数据失败");
        }
    }

    /**
     * An empty strCode is a poll that names no certificate, so condCode stays "". A serial also
     * sends the selected certificate's encoding, so selectCert must already be set. A null
     * response only closes the progress dialog and ends polling.
     */
    private void getSrmLoading(String strCode) {
        String condCode = "";
        if (StringUtils.isNotEmpty(strCode)){
            condCode = selectCert.getCertEncode();
        }
        WmsGetSrmHash api = new WmsGetSrmHash(bScapBase.TId,bScapBase.accessToken,strCode,condCode);
        api.wmsTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                WmsGetSrmHash util = (WmsGetSrmHash) apiUtil;
                if (util.mResponse == null) {
                    closeProgressDialog();
                    return;
                }
                // Every non-null reply goes to getTypeSrmSealCall, which decides whether to poll
                // again, sign or report.
                getTypeSrmSealCall(util.mResponse);
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                closeProgressDialog();
                showButtonDialog("签章失败",apiUtil.getMsg());
            }
        });
    }

    /**
     * Returns true when no listed certificate matches strCode, and false once selectCert and
     * selectedIndex point at it. For example, with selectedIndex 2 and strCode equal to both
     * selectCert's serial and cfcaDataonly entry 2's serial, it returns false at once. An empty
     * strCode returns true and leaves the current choice unchanged.
     */
    private boolean selectNoCert(String strCode) {
        if (StringUtils.isEmpty(strCode)){
            return true;
        }
        if (selectCert != null && selectedIndex > 0){
            String thisCode = selectCert.getSerialNumber();
            // The index is bounds-checked because getZsData may have rebuilt the list shorter
            // since it was stored.
            String selCode = selectedIndex >= cfcaDataonly.size()? "":cfcaDataonly.get(selectedIndex).getSerialNumber();

            if (strCode.equals(thisCode) && thisCode.equals(selCode)){
                return false;
            }
        }
        // The selection is cleared before the scan, so a failed lookup leaves no stale certificate
        // behind.
        selectCert = null;
        selectedIndex = 0;

        // Linear scan in list order; the first certificate whose serial matches wins.
        for (int i = 0;i < cfcaDataonly.size();i++) {
            if (strCode.equals(cfcaDataonly.get(i).getSerialNumber())){
                selectCert = cfcaDataonly.get(i);
                selectedIndex = i;
                return false;
            }
        }
        return true;
    }

    /**
     * Rereads the store after any deletions and rebuilds both lists in step. Codes 01, 04, 05, 06,
     * 07, 08 and 11 keep certificates whose usage is exactly USAGE_SIGN; 02 and 03 keep exactly
     * USAGE_ENCRYPT. USAGE_SIGN_AND_ENCRYPT certificates are not listed even though later checks
     * accept that usage.
     */
    private void getZsData() {
        cfcaData = scap.getCertificates();
        idData.clear();
        cfcaDataonly.clear();
        for (int j = 0; j < cfcaData.size(); j++) {
            CFCACertificate item = cfcaData.get(j);
            // A null status is mapped to "", because a string switch on null would throw; ""
            // matches no case and adds nothing.
            switch (status == null ? "" : status) {
                case "01":
                case "05":
                case "06":
                case "07":
                case "08":
                    if (item.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_SIGN) {
                        String subjectCN = item.getSubjectCN();//证书信息
                        // The display name sits between the first and second '@' of the subject
                        // CN, so "x@Name@y" gives "Name". Without a second '@' it is everything
                        // after the first (the whole CN if none).
                        int connum = subjectCN.indexOf("@");
                        int connums = subjectCN.indexOf("@", connum + 1);
                        cfcaDataonly.add(item);
                        BiddingListInfo info = new BiddingListInfo();
                        info.name = connums < 0 ? subjectCN.substring(connum + 1) : subjectCN.substring(connum + 1, connums);
                        info.serialNumber = item.getSerialNumber();
                        // Validity dates are shown as day-level text only; the raw Date stays on
                        // the certificate.
                        info.notAfter = DateUtils.format(item.getNotAfter(),"yyyy-MM-dd");
                        info.notBefore = DateUtils.format(item.getNotBefore(),"yyyy-MM-dd");
                        idData.add(info);
                    }
                    break;
                case "02":
                case "03":
                    // Decryption codes list encryption keys, which are what
                    // BiddingKeyJiemiActivity receives for "02".
                    if (item.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_ENCRYPT) {
                        String subjectCN = item.getSubjectCN();//证书信息
                        int connum = subjectCN.indexOf("@");
                        int connums = subjectCN.indexOf("@", connum + 1);
                        cfcaDataonly.add(item);
                        BiddingListInfo info = new BiddingListInfo();
                        info.name = connums < 0 ? subjectCN.substring(connum + 1) : subjectCN.substring(connum + 1, connums);
                        info.serialNumber = item.getSerialNumber();
                        info.notAfter = DateUtils.format(item.getNotAfter(),"yyyy-MM-dd");
                        info.notBefore = DateUtils.format(item.getNotBefore(),"yyyy-MM-dd");
                        idData.add(info);
                    }
                    break;
                case "04":
                case "11":
                    // Sealing codes use the same signing-key filter as the first group, but in a
                    // separate branch.
                    if (item.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_SIGN) {
                        String subjectCN = item.getSubjectCN();//证书信息
                        int connum = subjectCN.indexOf("@");
                        int connums = subjectCN.indexOf("@", connum + 1);
                        cfcaDataonly.add(item);
                        BiddingListInfo info = new BiddingListInfo();
                        info.name = connums < 0 ? subjectCN.substring(connum + 1) : subjectCN.substring(connum + 1, connums);
                        info.serialNumber = item.getSerialNumber();
                        info.notAfter = DateUtils.format(item.getNotAfter(),"yyyy-MM-dd");
                        info.notBefore = DateUtils.format(item.getNotBefore(),"yyyy-MM-dd");
                        idData.add(info);
                    }
                    break;
            }
        }
        // The adapter holds idData itself, so it only needs a refresh after the list is rebuilt in
        // place.
        zsAdapter.notifyDataSetChanged();
        // SRM sealing starts polling at once with no certificate named. The server reply may then
        // pick the certificate through sealCode.
        if ("11".equals(status)){
            showProgressDialog("加载中...");
            getSrmLoading("");
        }
    }

    private void setListener() {
        PrepareComponents();
        // The tapped position indexes cfcaDataonly, which stays aligned with the adapter rows.
        zsAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedIndex = position;
            selectCert = cfcaDataonly.get(selectedIndex);
            if (selectedIndex < 0 || selectCert == null){
                Tools.ShowToast("获取证书失败");
                return;
            }
            // Nothing runs on the tap itself. getStatus must first confirm the certificate for the
            // current user, and only then calls tootSwitch.
            getStatus(selectCert);
        });
    }

    /**
     * Signs signOriVal with SHA1 in PKCS1 format, then sends the signature together with the
     * paired encryption certificate. Any exception here, a PIN error included, is logged and shown
     * as a toast.
     */
    private void QRCodeTypeJiami(CFCACertificate selectCert, int certInt, String pin) {
        try {
            if (selectCert.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_SIGN || selectCert.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_SIGN_AND_ENCRYPT) {
                String retSign = scap.signMessage(pin, bScapBase.signOriVal.getBytes(), CFCAPublicConstant.HASH_TYPE.HASH_SHA1, CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS1, selectCert);
                // An empty signature ends the method quietly; only a thrown exception produces a
                // toast.
                if (retSign.length() > 0) {
                    CFCACertificate inCert = null;
                    // Looks for the selected certificate's serial in the full store list and takes
                    // the entry right after it as the paired encryption certificate. If several
                    // entries match, the last one wins.
                    for (int j = 0; j < cfcaData.size(); j++) {
                        if (cfcaData.get(j).getSerialNumber() == cfcaDataonly.get(certInt).getSerialNumber()) {
                            inCert = cfcaData.get(j+1);
                        }
                    }
                    if (inCert == null) {
                        Tools.ShowToast("获取加密证书失败");
                    } else {
                        if (inCert.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_ENCRYPT || inCert.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_SIGN_AND_ENCRYPT) {
                            // Version "01" posts through OptBiddingPlat; any other version posts
                            // the same fields as a form to "setEncryptBaseInfo".
                            if ("01".equals(systemVersion)){
                                newSetEncryptBaseInfo(retSign,inCert.getCertEncode());
                            } else {
                                FormBody.Builder fb = new FormBody.Builder();
                                fb.add("QRCodeType", bScapBase.QRCodeType).add("userName", bScapBase.userName).add("accessToken", bScapBase.accessToken)
                                        .add("orgCode", bScapBase.orgCode)
                                        .add("IdNumber", bScapBase.IdNumber).add("signOriVal", bScapBase.signOriVal)
                                        .add("signVal", retSign).add("TId", bScapBase.TId)
                                        .add("encCert", inCert.getCertEncode());
                                OKHTTP3(fb.build(), "setEncryptBaseInfo");
                            }
                        } else {
                            Tools.ShowToast("选中证书不支持加密操作");
                        }
                    }
                }

            } else {
                Tools.ShowToast("选中证书不支持操作");
            }
        }catch (Exception e) {
            PrintUtils.printStackTrace(e);
            Tools.ShowToast("获取签名错误,请确认您的PIN码是否正确");
        }
    }
    /*
     * 新系统加密
     * */
    private void newSetEncryptBaseInfo(String retSign,String encCert) {
        Map<String,Object> mData = new HashMap<>();
        mData.put("optUrl","setEncryptBaseInfo");
        mData.put("QRCodeType",bScapBase.QRCodeType);
        mData.put("userName",bScapBase.userName);
        mData.put("accessToken",bScapBase.accessToken);
        mData.put("orgCode",bScapBase.orgCode);
        mData.put("IdNumber",bScapBase.IdNumber);
        mData.put("signOriVal",bScapBase.signOriVal);
        mData.put("signVal",retSign);
        mData.put("TId",bScapBase.TId);
        mData.put("encCert",encCert);
        OptBiddingPlat util = new OptBiddingPlat(mData);
        util.wmsTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                OptBiddingPlat util = (OptBiddingPlat) apiUtil;
                setBiddingPlatmsg(util.mResponse);
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                showInfoFialog("获取数据失败");
            }
        });
    }
    /*
     * 新系统签章
     * */
    private void newSetSignatureBaseInfo(String retSign) {
        Map<String,Object> mData = new HashMap<>();
        mData.put("optUrl","setSignatureBaseInfo");
        mData.put("QRCodeType",bScapBase.QRCodeType);
        mData.put("accessToken",bScapBase.accessToken);
        mData.put("signPreProcessHash",bScapBase.signPreProcessHash);
        mData.put("TId",bScapBase.TId);
        mData.put("signatureSignVal",retSign);
        OptBiddingPlat util = new OptBiddingPlat(mData);
        util.wmsTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                OptBiddingPlat util = (OptBiddingPlat) apiUtil;
                setBiddingPlatmsg(util.mResponse);
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                showInfoFialog("获取数据失败");
            }
        });
    }
    /*
     * 系统请求返回结果
     * */
    private void setBiddingPlatmsg(JSONObject jsonObject) {
        try {
            JSONObject dataAll = jsonObject.optJSONObject("data");
            if (dataAll == null) {
                Tools.ShowToast("获取数据失败");
                return;
            }
            JSONObject header = dataAll.optJSONObject("header");

            if (header == null) {
                Tools.ShowToast("获取数据失败");
                return;
            }
            //如果请求返回是 0 则是请求成功
            if ("0".equals(header.optString("ret"))) {
                if("".equals(ioStr)) {
                    Tools.ShowToast(header.optString("msg"));
                    if ("01".equals(bScapBase.QRCodeType) || "04".equals(bScapBase.QRCodeType) || "05".equals(bScapBase.QRCodeType)) {
                        finish();
                    }
                } else {
                    ioStr = "";
                }
            } else {
                Tools.ShowToast(header.optString("msg"));
            }
        } catch (Exception e) {
            Tools.ShowToast("获取数据失败");
        }
    }

    private void QRCodeTypeKBDTjiemi(CFCACertificate selectCert) {
    }

    /**
     * Asks for the PIN, decodes bScapBase.signPreProcessHash and signs it with SHA1 in
     * SIGN_PKCS7_D format. A PIN error is caught inside, leaving hashData empty, so a second
     * "签章失败" toast follows. An empty PIN shows a toast and keeps the dialog open.
     */
    private void QRCodeTypeQianzhang(CFCACertificate selectCert) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("请输入您的pin码").setInputType(InputType.TYPE_CLASS_TEXT).addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction("确认", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                CharSequence text = builder.getEditText().getText();
                if (text != null && text.length() > 0) {
                    try {
                        String hashData = "";
                        if (selectCert.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_SIGN || selectCert.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_SIGN_AND_ENCRYPT) {

                            // Base64ByString falls back to raw bytes if the value is not valid
                            // Base64.
                            byte[] xxx = Base64ByString(bScapBase.signPreProcessHash);
                            try {
                                hashData = scap.signHashData(text.toString(), xxx, CFCAPublicConstant.HASH_TYPE.HASH_SHA1, CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS7_D, selectCert);
                            } catch (CodeException e) {
                                Tools.ShowToast("获取签名错误,请确认您的PIN码是否正确");
                                hashData = "";
                            }

                        }

                        if (hashData != null && !"".equals(hashData)) {
                            // The new-system path dismisses and returns early. The form path falls
                            // through to the common dismiss below.
                            if ("01".equals(systemVersion)) {
                                newSetSignatureBaseInfo(hashData);
                                dialog.dismiss();
                                return;
                            } else {
                                FormBody.Builder fb = new FormBody.Builder();
                                fb.add("QRCodeType", bScapBase.QRCodeType).add("userName", bScapBase.userName).add("accessToken", bScapBase.accessToken)
                                        .add("signPreProcessHash", bScapBase.signPreProcessHash).add("TId", bScapBase.TId)
                                        .add("signatureSignVal", hashData);
                                OKHTTP3(fb.build(), "setSignatureBaseInfo");
                            }
                        } else {
                            Tools.ShowToast("签章失败");
                        }

                    } catch (Exception e) {
                        PrintUtils.printStackTrace(e);
                        Tools.ShowToast("获取签章证书失败");
                    }
                    dialog.dismiss();
                } else {
                    Tools.ShowToast("请填入您的pin码");
                }
            }
        }).show();
    }

    /**
     * Reads the server's "status" field. "0" means still waiting: it shows msg and polls again
     * after 5000 ms. "1" means ready: data holds the hash to sign and sealCode names the
     * certificate. "2" reports a failure. Any other value only closes the progress dialog, which
     * ends polling.
     */
    private void getTypeSrmSealCall(JSONObject jsonObject) {
        String status = jsonObject.optString("status");
        switch (status) {
            case "0":
                showProgressDialog(jsonObject.optString("msg"));
                // No new poll is queued once the activity is destroyed. onDestroy also clears
                // polls that are already pending.
                if (!isDestroyed()) {
                    handler.postDelayed(getSrmLoadunnable,5000);
                }
                break;
            case "1":
                closeProgressDialog();
                String data = jsonObject.optString("data");
                if (StringUtils.isNotEmpty(data)){
                    // true means no listed certificate carries that serial, so signing cannot
                    // start.
                    if (selectNoCert(jsonObject.optString("sealCode"))){
                        showButtonDialog("选择证书失败","当前待签章证书暂不存在");
                        return;
                    }
                    QRCodeTypeSrmQianzhang(data);
                }else if (StringUtils.isNotEmpty(jsonObject.optString("msg"))){
                    showButtonDialog("选择证书失败",jsonObject.optString("msg"));
                }else {
                    showButtonDialog("选择证书失败","获取数据失败，请重新选择当前证书");
                }
                break;
            case "2":
                closeProgressDialog();
                showButtonDialog("签章失败",jsonObject.optString("msg"));
                break;
            default:
                closeProgressDialog();
                break;
        }
    }

    /**
     * Works like QRCodeTypeQianzhang, but the hash comes from the SRM reply and the result goes to
     * setSrmHash. The PIN dialog closes before signing so the progress dialog can show. A PIN
     * error closes progress and toasts, then the empty hash closes it again and reports "签章失败".
     */
    private void QRCodeTypeSrmQianzhang(String signPreProcessHash) {
        if (StringUtils.isEmpty(signPreProcessHash)){return;}
        if (selectCert == null){
            Tools.ShowToast("请先选择证书");
            return;
        }

        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("请输入您的pin码");
        builder.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.addAction("取消", (dialog, index) -> {
            dialog.dismiss();
        });
        builder.addAction("确认", (dialog, index) -> {
            CharSequence text = builder.getEditText().getText();
            if (text != null && text.length() > 0){
                dialog.dismiss();
                try {
                    showProgressDialog("签署中,请稍后");
                    String hashData = "";
                    if (selectCert.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_SIGN || selectCert.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_SIGN_AND_ENCRYPT) {
                        byte[] xxx = Base64ByString(signPreProcessHash);
                        try {
                            hashData = scap.signHashData(text.toString(), xxx, CFCAPublicConstant.HASH_TYPE.HASH_SHA1, CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS7_D, selectCert);
                        } catch (CodeException e) {
                            closeProgressDialog();
                            Tools.ShowToast("获取签名错误,请确认您的PIN码是否正确");
                        }

                    }

                    // An empty hash also covers a certificate without signing usage, since the
                    // branch above then never runs.
                    if (StringUtils.isEmpty(hashData)){
                        closeProgressDialog();
                        Tools.ShowToast("签章失败");
                        return;
                    }
                    setSrmHash(hashData);
                }catch (Exception ex){
                    closeProgressDialog();
                    PrintUtils.printStackTrace(ex);
                    Tools.ShowToast("获取签章证书失败");
                }
            }else {
                Tools.ShowToast("请填入您的pin码");
            }
        });
        builder.show();
    }

    /**
     * Uploads the signature. On success it shows a success dialog and finishes after 1500 ms, so
     * the dialog stays visible for that time. On failure it shows the API message.
     */
    private void setSrmHash(String signPreProcessHash) {
        WmsSetSrmHash api = new WmsSetSrmHash(bScapBase.TId,bScapBase.accessToken,signPreProcessHash);
        api.wmsTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                closeProgressDialog();
                showSuccessFialog("签章完成");
                new Handler().postDelayed(BiddingSetGetKeyActivity.this::finish,1500);
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                closeProgressDialog();
                showButtonDialog("签章失败",apiUtil.getMsg());
            }
        });
    }

    /**
     * Decodes with Android Base64.DEFAULT. If decoding throws, the string's own bytes in the
     * default charset are returned, so the caller always gets a byte array to sign.
     */
    private byte[] Base64ByString(String str) {
        try {
            return Base64.decode(str, Base64.DEFAULT);
        } catch (Exception ex) {
            return str.getBytes();
        }
    }

    /**
     * Binds the certificate by serial and encoding. The validity dates go through Date.toString
     * and then dateToString, so a parse failure sends an empty date.
     */
    private void QRCodeTypeBangding(CFCACertificate selectCert) {
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("QRCodeType", bScapBase.QRCodeType).add("userName", bScapBase.userName).add("accessToken", bScapBase.accessToken)
                .add("TId", bScapBase.TId).add("signVal", bScapBase.signVal).add("certId", selectCert.getSerialNumber()).add("pubCert", selectCert.getCertEncode())
                .add("certValidStartDate", dateToString(selectCert.getNotBefore().toString())).add("certValidEndDate", dateToString(selectCert.getNotAfter().toString()));
        OKHTTP3(fb.build(), "setCertBind");
    }

    /**
     * Unbinding sends only the serial, with no certificate encoding, along with signVal from
     * bScapBase.
     */
    private void QRCodeTypeJiebang(CFCACertificate selectCert) {
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("QRCodeType", bScapBase.QRCodeType).add("userName", bScapBase.userName)
                .add("accessToken", bScapBase.accessToken).add("TId", bScapBase.TId)
                .add("signVal", bScapBase.signVal).add("certId", selectCert.getSerialNumber());
        OKHTTP3(fb.build(), "setCertUnbind");
    }

    /**
     * Login posts the key usage constant's toString as caType and the certificate encoding as
     * caSignedValue. Five trailing fields are always sent empty.
     */
    private void QRCodeTypeDenglu(CFCACertificate selectCert) {
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("QRCodeType", bScapBase.QRCodeType).add("accessToken", bScapBase.accessToken).add("TId", bScapBase.TId)
                .add("signOriVal", bScapBase.signOriVal).add("certId", selectCert.getSerialNumber()).add("caType", selectCert.getKeyUsage().toString())
                .add("caSignedValue", selectCert.getCertEncode()).add("indentifyId", "").add("system", "")
                .add("terminalType", "").add("version", "").add("toolType","");
        OKHTTP3(fb.build(), "caLogin");
    }

    /**
     * Parses the English "EEE MMM dd HH:mm:ss z yyyy" form that Date.toString produces and
     * rewrites it as "yyyy-MM-dd HH:mm:ss". On a parse failure it logs, toasts and returns "".
     */
    private String dateToString(String time) {
        SimpleDateFormat sf = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sf.parse(time);
            if (date == null) {
                return "";
            }
            return sdf.format(date);
        } catch (ParseException e) {
            PrintUtils.printStackTrace(e);
            Tools.ShowToast("转换失败");
            return "";
        }
    }

    /**
     * Builds a new OkHttpClient per call and enqueues the request, so the callbacks run off the
     * main thread. The response body string is posted to handler as what 1 for parsing on the main
     * thread.
     */
    private void OKHTTP3(RequestBody body, String name) {
        Request request = new Request.Builder()
                .url(scapurlStr + "?" + name).post(body).build();            //创建Request 对象。
        OkHttpClient client = new OkHttpClient();                        //创建一个Client
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Tools.ShowToast("网络连接失败，请检查您的网络");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message me = new Message();
                // The body is read here because an OkHttp response body can be consumed only once.
                String str = response.body().string();
                me.what = 1;
                me.obj = str;
                handler.sendMessage(me);
            }
        });
    }
    /**
     * Parses the reply of every form post. It expects a top-level "header" whose "ret" of "0"
     * means success. It applies the same ioStr and finish rule as setBiddingPlatmsg.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

                String strData = (String)msg.obj;
                if (StringUtils.isEmpty(strData)){
                    Tools.ShowToast("获取数据失败");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(strData);
                    // getString returns the header as text, whether it was sent as an object or as
                    // a JSON string, and it is parsed again here.
                    JSONObject header = new JSONObject(jsonObject.getString("header"));
                    if ("0".equals(header.optString("ret"))) {
                        if("".equals(ioStr)) {
                            Tools.ShowToast(header.optString("msg"));
                            if ("01".equals(bScapBase.QRCodeType) || "04".equals(bScapBase.QRCodeType) || "05".equals(bScapBase.QRCodeType)) {
                                finish();
                            }
                        } else {
                            ioStr = "";
                        }
                    } else {
                        Tools.ShowToast(header.optString("msg"));
                    }
                } catch (Exception e) {
                    PrintUtils.printStackTrace(e);
                    Tools.ShowToast("数据获取失败");
                }
            } else {
                Tools.ShowToast("网络连接失败");
            }
        }
    };

    /**
     * Looks up this serial for the logged-in user (Const.gz_userinfo.id). Exactly one matching
     * entry is required; zero or several entries show the failure toast, and nothing runs.
     */
    private void getStatus(CFCACertificate cfCertificate){
        showProgressDialog("请稍后");
        CertUserListApi api = new CertUserListApi(cfCertificate.getSerialNumber(), Const.gz_userinfo.id);
        api.wmsTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                closeProgressDialog();
                CertUserListApi util = (CertUserListApi) apiUtil;
                JSONArray data = util.mResponse.optJSONArray("data");
                if (data.length() == 1){
                    tootSwitch();
                }else {
                    Tools.ShowToast("获取证书失败");
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                closeProgressDialog();
                Tools.ShowToast("获取证书失败");
            }
        });
    }

    /**
     * Runs the action for status with the confirmed selectCert and selectedIndex. "01" asks for
     * the PIN first. "02" hands over to BiddingKeyJiemiActivity and closes this screen. "08" only
     * shows where to upload. "11" asks for confirmation before starting the SRM poll.
     */
    private void tootSwitch() {
        switch (status) {
            case "01":
                QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
                builder.setTitle("请输入您的pin码").setInputType(InputType.TYPE_CLASS_TEXT).addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction("确认", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            // selectedIndex is passed as certInt, which QRCodeTypeJiami uses to
                            // find the paired encryption certificate.
                            QRCodeTypeJiami(selectCert, selectedIndex, text.toString());
                        } else {
                            Tools.ShowToast("请填入您的pin码");
                        }
                    }
                }).show();
                break;
            case "02":
                if (selectCert.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_ENCRYPT || selectCert.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_SIGN_AND_ENCRYPT) {
                    Intent intent = new Intent(this, BiddingKeyJiemiActivity.class);
                    // The index is sent as a string extra along with the serialized bScapBase. It
                    // refers to positions in this screen's filtered list.
                    intent.putExtra("cfint", String.valueOf(selectedIndex));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bScapBase", bScapBase);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {
                    Tools.ShowToast("选中证书不支持操作");
                }
                break;
            case "03":
                QRCodeTypeKBDTjiemi(selectCert);
                break;
            case "04":
                QRCodeTypeQianzhang(selectCert);
                break;
            case "05":
                QRCodeTypeBangding(selectCert);
                break;
            case "06":
                QRCodeTypeDenglu(selectCert);
                break;
            case "07":
                QRCodeTypeJiebang(selectCert);
                break;
            case "08":
                new QMUIDialog.MessageDialogBuilder(this).setTitle("签章图片上传").setMessage("请在首页数字证书->管理证书里上传").addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case "11":
                new QMUIDialog.MessageDialogBuilder(this).setTitle("提示").setMessage("是否确认用此证书进行SRM签章？").addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                    }
                }).addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();

                        // Naming the serial makes the server tie the seal to this certificate; the
                        // replies then loop through getTypeSrmSealCall.
                        showProgressDialog("请勿退出此页面，等待用印");
                        getSrmLoading(selectCert.getSerialNumber());
                    }
                }).show();
                break;
            default:
                Tools.ShowToast("类型错误，请退出重新扫描二维码"+selectedIndex);
                break;
        }
    }
    /**
     * Deletes every device certificate whose serial appears in delList. Entries that are not
     * objects, or that have no serial, are skipped. The first failing delete stops the rest
     * without notice, and the list is rebuilt either way.
     */
    private void delZsData(JSONArray delList) {
        List<CFCACertificate> delzs = new ArrayList<>();
        for (int i = 0; i < delList.length(); i++) {
            JSONObject delObj = delList.optJSONObject(i);
            if (delObj == null){
                continue;
            }
            String serialNumber = delObj.optString("serialNumber");
            if (!StringUtils.isNotEmpty(serialNumber)){continue;}
            for (CFCACertificate item:allZsData) {
                if (item.getSerialNumber().equals(serialNumber)){
                    delzs.add(item);
                }
            }
        }
        try {
            for (CFCACertificate cfcaCertificate:delzs){
                scap.deleteCertificate(cfcaCertificate);
            }
        } catch (Exception e) {

        }
        getZsData();
    }

    /**
     * Keeps only the certificates whose serial appears in usedList and deletes the others from the
     * device. An empty usedList deletes every certificate in allZsData. A failing delete stops the
     * remaining ones silently, and getZsData then rereads whatever is left.
     */
    private void existZsData() {
        List<CFCACertificate> delzs = new ArrayList<>();
        for (CFCACertificate item:allZsData) {
            boolean isExst = false;
            for (int i = 0; i < usedList.length(); i++) {
                JSONObject usedObj = usedList.optJSONObject(i);
                if (item.getSerialNumber().equals(usedObj.optString("serialNumber"))){
                    isExst = true;
                    break;
                }
            }
            if (!isExst){
                delzs.add(item);
            }
        }
        if (delzs.size() > 0){
            try {
                for (CFCACertificate cfcaCertificate:delzs){
                    scap.deleteCertificate(cfcaCertificate);
                }
            } catch (Exception e) {

            }
        }
        getZsData();
    }

    /**
     * Poll step queued by getTypeSrmSealCall. It passes an empty code, so getSrmLoading sends no
     * certificate.
     */
    Runnable getSrmLoadunnable = () -> getSrmLoading("");

    @Override
    protected void onDestroy() {
        // Clears pending messages and the queued SRM poll on both handlers, so none of them runs
        // against a destroyed screen.
        super.onDestroy();
        StatusHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Expects arg1 0 with a list of BiddingadminCertBase in obj. It requires exactly one entry: a
     * dm of "1" shows the revoked-certificate toast, and anything else continues to tootSwitch.
     */
    private Handler StatusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0){
                ArrayList<BiddingadminCertBase> data = (ArrayList<BiddingadminCertBase>) msg.obj;
                if (data.size() == 1){
                    if ("1".equals(data.get(0).dm)){
                        Tools.ShowToast("您的证书已被注销，请联系企业管理员");
                    }else {
                        tootSwitch();
                    }
                }else {
                    Tools.ShowToast("获取证书失败");
                }
            }else {
                Tools.ShowToast("获取证书状态失败");
            }
        }
    };
}

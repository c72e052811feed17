/*
 * Lists the encryption-usage certificates from the CFCA SCAP store and hands the chosen one back
 * to the calling activity. onCreate runs initView (gets the SCAP instance and all its
 * certificates), initData (creates the empty lists and binds the adapter), getDatas (filters and
 * fills the rows) and setListener, in that order. getDatas keeps two lists in step: cfcaDataonly
 * holds the certificates and idData their display rows at the same indices, so a clicked adapter
 * position indexes straight into cfcaDataonly. The chosen position and subject DN go back through
 * setResult with result code 1.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.scap.CFCACertificate;
import cfca.mobile.scap.SCAP;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhaotoubiao.adapter.BiddingListZhengshuAdapter;
import com.renvora.sdny.zhaotoubiao.model.BiddingListInfo;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class BiddingKeyzhengshuActivity extends BaseAppCompatActivity {

    private final String TAG = this.getClass().getSimpleName();
    private RecyclerView mRecyclerView;
    private BiddingListZhengshuAdapter zsAdapter;
    private List<BiddingListInfo> idData;
    /**
     * Every certificate SCAP returned, unfiltered; read once in initView and scanned once by
     * getDatas.
     */
    private List<CFCACertificate> cfcaData;
    /**
     * Only the encrypt-usage certificates, index-aligned with idData so adapter positions map onto
     * it.
     */
    private List<CFCACertificate> cfcaDataonly;
    private SCAP scap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_set_get_key);
        // initView must run first because initData uses mRecyclerView and getDatas reads cfcaData;
        // getDatas in turn needs the lists and adapter created by initData.
        initView();
        initData();
        getDatas();
        setListener();
    }

    private void getDatas() {
        for (int i = 0; i < cfcaData.size(); i++) {
            CFCACertificate certificate = cfcaData.get(i);
            // Only USAGE_ENCRYPT certificates are listed, so sign-and-encrypt ones never appear
            // even though the click handler also accepts that usage.
            if (certificate.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_ENCRYPT) {
                String strCertDN = certificate.getSubjectCN();
                // The display name is the text between the first and second '@' of the subject CN,
                // or everything after the first '@' (the whole CN if none) when there is no second.
                // For example, "a@Name@b" gives "Name".
                int dnindex = strCertDN.indexOf("@");
                // Added in the same pass as the idData row below, which keeps both lists the same
                // length and order.
                cfcaDataonly.add(certificate);
                int count = strCertDN.indexOf("@", dnindex + 1);
                BiddingListInfo inf = new BiddingListInfo();
                inf.name = count < 0 ? strCertDN.substring(dnindex + 1) : strCertDN.substring(dnindex + 1, count);
                inf.serialNumber = certificate.getSerialNumber();
                // Validity dates become day-only strings such as "2030-01-31".
                inf.notAfter = DateUtils.format(certificate.getNotAfter(), "yyyy-MM-dd");
                inf.notBefore = DateUtils.format(certificate.getNotBefore(), "yyyy-MM-dd");
                idData.add(inf);
            }
        }
        // A single notify after the loop; if no certificate matches, the list stays empty.
        zsAdapter.notifyDataSetChanged();
    }

    private void initData() {
        idData = new ArrayList<>();
        cfcaDataonly = new ArrayList<>();
        zsAdapter = new BiddingListZhengshuAdapter(R.layout.item_bidding_zs_list, idData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(zsAdapter);
    }

    private void setListener() {
        PrepareComponents();
        zsAdapter.setOnItemClickListener((adapter, view, position) -> {
            CFCACertificate certificate = cfcaDataonly.get(position);
            if (certificate.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_ENCRYPT || certificate.getKeyUsage() == CFCAPublicConstant.KEY_USAGE.USAGE_SIGN_AND_ENCRYPT) {
                // Reuses the launching intent as the result, so any extras the caller sent come
                // back together with position (as a string, such as "2") and SubjectDN.
                Intent intent = getIntent();
                intent.putExtra("position", String.valueOf(position));
                intent.putExtra("SubjectDN", certificate.getSubjectDN());
                // The result code is 1, not RESULT_OK, so the caller must test for 1.
                BiddingKeyzhengshuActivity.this.setResult(1, intent);
                BiddingKeyzhengshuActivity.this.finish();
            } else {
                Tools.ShowToast("选中证书不支持解密操作");
            }
        });
    }

    private void initView() {
        SetAppTitle("更换证书解密");
        mRecyclerView = findViewById(R.id.activity_bidding_zs_data);
        scap = SCAP.getInstance(this);
        cfcaData = scap.getCertificates();
        LogUtil.i(TAG, "initView:scap初始化");
    }
}

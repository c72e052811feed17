/*
 * Lists CFCACertificate objects, each showing the name found between "@" signs in the subject CN,
 * a label for the key usage and an expiry date. When the public biddingscapListActivity field is
 * set, the expiry comes from that activity's remoteCertInfos, matched by serial number; otherwise
 * it comes from the certificate itself. In both cases a date 90 or fewer whole days away is shown
 * in red.
 */
package com.renvora.sdny.zhaotoubiao.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

import cfca.mobile.scap.CFCACertificate;

import com.blankj.utilcode.util.RegexUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.zhaotoubiao.model.BiddingadminCertBase;
import com.renvora.sdny.zhaotoubiao.ui.activity.BiddingscapListActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.uitl.DateUtils;

import java.util.Date;
import java.util.List;

public class ZhengShuListAdapter extends BaseQuickAdapter<CFCACertificate, BaseViewHolder> {

    /**
     * The caller sets this after construction; while it is null, convert falls back to the local
     * certificate's notAfter.
     */
    public  BiddingscapListActivity biddingscapListActivity;

    public ZhengShuListAdapter(int layoutResId, List<CFCACertificate> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CFCACertificate item) {
        // The non-greedy match includes both "@" signs, which replace strips: "x@ABC@y" gives
        // "ABC". With no match the name view is cleared.
        List<String> cns=RegexUtils.getMatches("@(.*?)@",item.getSubjectCN());
        if(cns.size()>0)
        {
            helper.setText(R.id.txt_zs_name,cns.get(0).replace("@",""));
        }
        else {
            helper.setText(R.id.txt_zs_name, "");
        }

        switch (item.getKeyUsage()) {
            case USAGE_NONE:
                helper.setText(R.id.lbl_zs_type, "类型:无");
                break;
            case USAGE_SIGN:
                helper.setText(R.id.lbl_zs_type, "类型:签名");
                break;
            case USAGE_ENCRYPT:
                helper.setText(R.id.lbl_zs_type, "类型:加密");
                break;
            case USAGE_SIGN_AND_ENCRYPT:
                helper.setText(R.id.lbl_zs_type, "类型:签名&加密");
                break;

        }

        // Expiry is taken from the server-side certificate records when an activity is attached
        TextView endTime = helper.getView(R.id.lbl_zs_endtime);
        // The view's original color list is saved in a tag on the first bind, so every later bind
        // can restore it before deciding on red; without this, a recycled row could stay red.
        if (endTime.getTag(R.id.lbl_zs_endtime) == null) {
            endTime.setTag(R.id.lbl_zs_endtime, endTime.getTextColors());
        }
        endTime.setTextColor((ColorStateList) endTime.getTag(R.id.lbl_zs_endtime));
        if(biddingscapListActivity!=null) {
            // The text is cleared first, so a certificate with no matching remote record shows no
            // expiry. When several records match, the last one in the list wins.
            helper.setText(R.id.lbl_zs_endtime, "");
            for (BiddingadminCertBase cert:biddingscapListActivity.remoteCertInfos) {
                if(cert.serialNumber.equals(item.getSerialNumber()))
                {
                    Date time=DateUtils.parse(cert.notAfter,"yyyy/MM/dd HH:mm:ss");
                    helper.setText(R.id.lbl_zs_endtime, "到期时间:" + DateUtils.format(time,"yyyy-MM-dd") );
                    // Integer division truncates to whole days: 90.9 days left gives 90 and turns
                    // the text red, while 91.5 gives 91 and does not. An already expired date
                    // gives a negative number and is also red.
                    if (((time.getTime() - System.currentTimeMillis() ) / (1000  * 3600 * 24)) <= 90) {
                        helper.setTextColor(R.id.lbl_zs_endtime, Color.RED);
                    }
                }
            }
        }
        else {
            helper.setText(R.id.lbl_zs_endtime, "到期时间:" + DateUtils.format(item.getNotAfter(),"yyyy-MM-dd"));

            if (((item.getNotAfter().getTime() - System.currentTimeMillis() ) / (1000  * 3600 * 24)) <= 90) {
                helper.setTextColor(R.id.lbl_zs_endtime, Color.RED);
            }
        }

    }
}

/*
 * Lists the current user's invoicing records and lets each one be opened or shared as a download
 * link. onCreate prepares mDatas and the RecyclerView, then initInter fetches the list
 * asynchronously; dataHandler appends the rows and attaches AdapterHeader. In a row, tapping the
 * download text asks for confirmation and then requests that record's link. The link returns
 * through dataHandler1, which hands it to showShare. Tapping the row container instead starts
 * InvoiceDetailsActivty with the record id.
 */
package com.renvora.zhaoren;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;

import com.renvora.jngs.activity.get_invoice_info_list;
import com.renvora.jngs.activity.get_invoice_info_list_diff;
import com.renvora.jngs.activity.singlekaipiaourlData;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.shichang.model.InvoceInfoListBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class InvoiceInfoActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private Button btnBack;

    private RecyclerView recyclerView;
    private AdapterHeader adapterContent;
    /**
     * Read by the adapter on each bind and by the row listeners when tapped, so the list contents
     * at tap time decide which id is sent.
     */
    public   List<InvoceInfoListBase> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_info);
        btnBack = (Button) findViewById(R.id.quxiaobutton);

        // Created before initInter, so the callback's addAll always has a list to fill.
        mDatas=new ArrayList<>();
        SetAppTitle("开票信息列表");
        initRecyclerView();
        btnBack.setOnClickListener(this);
        initInter();

    }

    //入口
    private void initInter() {
        showProgressDialog();
        get_invoice_info_list get_account_msg_detailsPro = new get_invoice_info_list();
        get_account_msg_detailsPro.uid = Const.gz_userinfo.id;
        get_account_msg_detailsPro.dataHandler = dataHandler;
        // strCurrentPage is inherited from the base activity and not changed here, so a single
        // page is requested.
        get_account_msg_detailsPro.currentPage = strCurrentPage;
        get_account_msg_detailsPro.RunDataAsync();
    }

    //回调
    private Handler dataHandler = new Handler() {
        // An arg1 of 0 means success, with obj holding the list; any other value only toasts. Rows
        // are appended, so each successful callback adds to what is already shown.
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                List<InvoceInfoListBase> list = (List<InvoceInfoListBase>) msg.obj;
                mDatas.addAll(list);
                adapterContent = new AdapterHeader();
                recyclerView.setAdapter(adapterContent);
                // Checked after the adapter is attached, so an empty result still leaves an empty
                // list on screen.
                if (mDatas.size() == 0) {
                    Tools.ShowToast("获取数据为空");
                }
            } else {
                Tools.ShowToast("接口异常");
            }
        }
    };
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.invoice_recycleview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.quxiaobutton) {
            finish();
        }
    }

    /**
     * 分享事件
     *
     * @param s
     */
    private void showShare(String s) {
        // Builds one share sheet around the link s. The title link, url and site url are all set
        // to s, and the text puts a label before it. No platform is set, so the user picks one in
        // the share GUI.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle("干将");
        // titleUrl跳转链接
        oks.setTitleUrl(s);
        // url
        oks.setUrl(s);
        // comment是对这条分享的评论
        oks.setComment("");
        // site是分享此内容的网站名称
        oks.setSite(getString(com.baidu.ocr.ui.R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(s);
        // text是分享文本
        oks.setText("发票网址：" + s);
        // 短信分享时只发送网址
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Only for SMS, the text becomes the bare link and the image path is cleared, so
                // the message carries just the URL. Other platforms keep the values set above.
                if (platform.getName().equals(ShortMessage.NAME)) {
                    paramsToShare.setText(s);
                    paramsToShare.setImagePath("");
                }
            }
        });
        //启动分享GUI
        oks.show(this);
    }

    private class AdapterHeader extends RecyclerView.Adapter<AdapterHeader.ViewHolder> {


        @NonNull
        @Override
        public AdapterHeader.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_account_msg_list, viewGroup, false);
            return new AdapterHeader.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AdapterHeader.ViewHolder holder, int position) {
            // tvContent shows the record number, tvCode the amount and tvCode1 the ct field, each
            // as text via the "" prefix.
            holder.tvContent.setText("" + mDatas.get(position).InfoNumber);
            holder.tvCode.setText("" + mDatas.get(position).InfoAmount);
            holder.tvCode1.setText("" + mDatas.get(position).ct);
            // 下载发票
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(InvoiceInfoActivity.this);
                    builder.setTitle("确认要下载此发票吗?");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            showProgressDialog();
                            get_invoice_info_list_diff get_invoice_info_list_diffPro = new get_invoice_info_list_diff();
                            get_invoice_info_list_diffPro.uid = Const.gz_userinfo.id;
                            // The id is read when Confirm is pressed, from mDatas at the position
                            // captured when the row was bound.
                            get_invoice_info_list_diffPro.kaipiao_id = mDatas.get(position).id;
                            // The result goes to dataHandler1, not dataHandler, so the list stays
                            // as it is and only the share sheet opens.
                            get_invoice_info_list_diffPro.dataHandler = dataHandler1;
                            get_invoice_info_list_diffPro.currentPage = strCurrentPage;
                            get_invoice_info_list_diffPro.RunDataAsync();
                        }
                    });

                    // Cancel sends no request, so the progress dialog is never shown on this path.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    Dialog dialog = builder.create();
                    dialog.show();
                }
            });

            // 查看详情
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), InvoiceDetailsActivty.class);
                    // Uses the same record id as the download request, under the "id" key that
                    // InvoiceDetailsActivty reads.
                    intent.putExtra("id", mDatas.get(position).id);
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvContent;
            TextView tvCode;
            TextView tvCode1;
            LinearLayout linearLayout;

            TextView textView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvContent = (TextView) itemView.findViewById(R.id.tv_content_rule);
                tvCode = (TextView) itemView.findViewById(R.id.tv_code_rule);
                tvCode1 = (TextView) itemView.findViewById(R.id.tv_code_rule1);
                linearLayout = itemView.findViewById(R.id.ll_contaner);
                textView = itemView.findViewById(R.id.tv_web_download);

            }
        }

    }
    //回调
    private Handler dataHandler1 = new Handler() {
        // An arg1 of 0 means obj is a singlekaipiaourlData, whose url is passed to showShare;
        // otherwise it only toasts. Nothing is cached, so each confirmation fetches the link
        // again.
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                singlekaipiaourlData singlekaipiaourlData = (singlekaipiaourlData) msg.obj;
                showShare(singlekaipiaourlData.url);
            } else {
                Tools.ShowToast("接口异常");
            }
        }
    };
}

/*
 * Shows one shared card in full and lets the user collect it into a group, ignore it, or report
 * it. onCreate reads the card from the "data" extra, fills the views, starts the avatar download
 * and requests the group list, keeping a seeded default group until groupHander replaces it. Agree
 * opens a group dialog that sends CollectCard; ignore asks for confirmation and then sends
 * DeleteCollectCard; the toolbar button opens the report screen. On success both request handlers
 * broadcast refresh actions and finish the activity, while failures only show a toast and keep it
 * open.
 */
package com.renvora.jngs.mingpianjia;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.myfensi.CircleImageView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class ShareCardetailActivity extends AbstractCwdtActivity_toolbar {
    private TextView tvAgree;
    private TextView tvIgone;
    private TextView tvFromName;
    private CircleImageView imgHead;
    private TextView tvName;
    private TextView tvPostion;
    private TextView tvCompany;
    private TextView tvDepartment;
    private TextView tvAddress;
    private TextView tvTel;
    private TextView tvEamiil;
    private TextView tvWorkTel;
    private TextView tvWebSite;
    private TextView tvIcq;
    private ShareCardInfo mData;
    private DeleteCollectCard delCard;
    /**
     * Seeded with one default group in initData, then refilled in place by groupHander; the
     * collect dialog reads it when opened.
     */
    private List<CardGroup> grouplist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_card_detail);
        // The launching intent must carry a ShareCardInfo under "data"; with none, mData is null
        // and the title line throws.
        mData = (ShareCardInfo) getIntent().getSerializableExtra("data");
        SetAppTitle(mData.name + "的名片");
        PrepareComponents();
        initView();
        initData();
        setListener();
    }

    private void initView() {
        tvAgree = (TextView) findViewById(R.id.share_details_agree);
        tvIgone = (TextView) findViewById(R.id.share_details_igone);
        tvFromName = (TextView) findViewById(R.id.share_details__fromname);
        imgHead = (CircleImageView) findViewById(R.id.share_details__cir_head);
        tvName = (TextView) findViewById(R.id.share_details__tv_name);
        tvAddress = (TextView) findViewById(R.id.share_details__tv_address);
        tvCompany = (TextView) findViewById(R.id.share_details__tv_company);
        tvDepartment = (TextView) findViewById(R.id.share_details__tv_depment);
        tvEamiil = (TextView) findViewById(R.id.share_details__tv_eamil);
        tvIcq = (TextView) findViewById(R.id.share_details__tv_icq);
        tvPostion = (TextView) findViewById(R.id.share_details_tv_position);
        tvTel = (TextView) findViewById(R.id.share_details__tv_tel);
        tvWorkTel = (TextView) findViewById(R.id.share_details__tv_worktel);
        tvWebSite = (TextView) findViewById(R.id.share_details__tv_website);
        // The toolbar's right button becomes the report entry; its click is set in setListener.
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("举报");
    }

    private void initData() {
        tvFromName.setText(mData.usr_name);
        tvName.setText(mData.name);
        tvAddress.setText(mData.unit_address);
        tvCompany.setText(mData.unitname);
        tvDepartment.setText(mData.unit_bumen);
        tvEamiil.setText(mData.email);
        tvPostion.setText(mData.unit_zhiwu);
        // Only linkphone is shown; the numbered linkphone fields are not read here.
        tvTel.setText(mData.linkphone);
        tvWorkTel.setText(mData.unit_phone);
        tvWebSite.setText(mData.website);
        initHeadImg();
        grouplist=new ArrayList<>();
        CardGroup cardGroup=new CardGroup();
        cardGroup.groupname = "默认";
        cardGroup.id = "1";
        cardGroup.dm = "0";
        grouplist.add(cardGroup);
        GetCardGroup getCardGroup=new GetCardGroup();
        getCardGroup.dataHandler=groupHander;
        // Until groupHander runs, the collect dialog offers only the default group.
        getCardGroup.RunDataAsync();
    }

    private void initHeadImg() {
        // With no thumbnail path nothing is downloaded and the avatar keeps whatever image the
        // layout sets.
        if (mData.suolv_img != null && mData.suolv_img.length() > 0) {
            String head = "https://app.example/" + mData.suolv_img;
            new DownLoadPic_Card(this, head, imgHead).execute();
        }
    }

    private void agreeDialog() {
        final ShareCardInfo mData=this.mData;
        final CollectCard collectCard=new CollectCard();
        collectCard.card_id = mData.id;
        collectCard.fxid = mData.fxid;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Names come from grouplist when the dialog opens, so dialog item i maps to
        // grouplist.get(i).
        String[] groupname=new String[grouplist.size()];
        for(int i=0;i<grouplist.size();i++){
            groupname[i]=grouplist.get(i).groupname;
        }
        builder.setItems(groupname,(dialog,position)->{
            // position is the tapped item's index; that group's id becomes the target group of the
            // collect request.
            collectCard.groupid = grouplist.get(position).id;
            collectCard.dataHandler=collectHander;
            // The server's answer comes back on collectHander.
            collectCard.RunDataAsync();
        });
        builder.show();
    }

    private void igoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否忽略" + mData.name + "的名片");
        // Only the positive button sends the delete request, and the dialog is dismissed before it
        // goes out.
        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
            DeleteCollectCard delCard = new DeleteCollectCard();
            delCard.card_id = mData.id;
            delCard.fxid = mData.fxid;
            delCard.dataHandler = deleteHander;
            delCard.RunDataAsync();
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    private void setListener() {
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeDialog();
            }
        });
        tvIgone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                igoneDialog();
            }
        });
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareCardetailActivity.this, ReportCardActivity.class);
                intent.putExtra("card_id", mData.id);
                // Opened for result with request code 1001, carrying only the card id.
                startActivityForResult(intent, 1001);
            }
        });
    }

    /**
     * On success other screens are told that the shared list and the holder count changed, then
     * this screen closes.
     */
    private Handler deleteHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Tools.ShowToast("删除成功");
                Intent intent = new Intent();
                intent.setAction("ACTION.CARD_SHARE_DATA_CHANGE");
                sendBroadcast(intent);
                Intent intent1 = new Intent();
                intent1.setAction("ACTION.REFRESH_CARD_HOLDER_NUMBER");
                sendBroadcast(intent1);
                finish();
            } else {
                Tools.ShowToast("删除失败");
            }
        }
    };

    /**
     * A successful collect sends three refresh broadcasts before closing: the two the list adapter
     * sends plus the shared-list change.
     */
    private Handler collectHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Tools.ShowToast("收藏成功");
                final Intent intent = new Intent();
                final Intent intent1 = new Intent();
                final Intent intent2 = new Intent();
                intent1.setAction("ACTION.REFRESH_CARD_HOLDER_NUMBER");
                intent2.setAction("ACTION.REFRESH_CARD_HOLDER_CHANGGE");
                intent.setAction("ACTION.CARD_SHARE_DATA_CHANGE");
                sendBroadcast(intent1);
                sendBroadcast(intent2);
                sendBroadcast(intent);
                finish();
            } else {
                String massage = (String) msg.obj;
                // Any non-empty server text follows the prefix: obj "x" gives 收藏失败x, while ""
                // gives just 收藏失败.
                Tools.ShowToast("收藏失败" + (massage.isEmpty() ? "" : massage));
            }
        }
    };

    /**
     * Same handling as the list adapter: the server list replaces the default in place, and a
     * failure keeps the default.
     */
    private Handler groupHander=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                List<CardGroup> grouplist1=(List<CardGroup>) msg.obj;
                grouplist.clear();
                grouplist.addAll(grouplist1);
            }else{
                Tools.ShowToast("获取分组失败");
            }
        }
    };
}

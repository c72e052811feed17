/*
 * Shows one business card fetched by id, then decides which actions the viewer gets. onCreate
 * reads the card id and a numeric type from the intent, binds the views, creates the request
 * objects and starts GetOnCard. The reply arrives in refeshHander, which stores mCard, fills the
 * text fields and runs judgePermissions. A receiver registered in initData reloads the card on
 * request and is unregistered in onDestroy. Deletion goes through a confirm dialog and
 * DeleteCollectCard; a successful reply tells the card holder list to refresh and closes the
 * screen.
 */
package com.renvora.jngs.mingpianjia;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.liuyan.NewLiuyan_main_activity;
import com.renvora.sdny.liuyan.singleliuyandata;
import com.renvora.sdny.myfensi.CircleImageView;
import com.renvora.sdnysqclient.R;

public class CardDetailsActivity extends BaseAppCompatActivity {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Set only when a fetch succeeds. Every click handler reads it, so they rely on a completed
     * load.
     */
    private CardBase mCard;
    /**
     * Raw "type" extra. judgePermissions parses it as an int, so it must be a decimal number
     * string.
     */
    private String classes;

    private GetOnCard getOnCard;
    private DeleteCollectCard delCard;

    private CircleImageView imgHead;
    // 名片信息
    private TextView tvName;
    private TextView tvWebSite;
    private TextView tvDepartment;
    private TextView tvPostion;
    private TextView tvTel;
    private TextView tvIcq;
    private TextView tvAddress;
    private TextView tvEamiil;

    private TextView tvCompany;

    private TextView tvWorkTel;

    private LinearLayout linCardImg;

    /**
     * Card id from the "data" extra. It is sent as mpid on every fetch, including reloads
     * triggered by broadcast.
     */
    private String mCardID;

    private TextView tvDelete;
    private TextView tvEdit;
    private TextView tvMessage;

    /**
     * Reply handler for the delete request: what 1 means success, anything else means failure. The
     * progress dialog is closed first in both cases.
     */
    private Handler delCardHander = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.what == 1){
                Intent intent = new Intent();
                // Broadcast before finishing so the card holder list can drop the deleted card.
                intent.setAction("ACTION.REFRESH_CARD_HOLDER_CHANGGE");//通知刷新名片收藏界面数据
                sendBroadcast(intent);
                Tools.ShowToast(mCard.name + "的名片已删除");
                finish();
            }
            else{
                Tools.ShowToast("删除失败！");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_details);
        Intent intent = getIntent();
        classes = intent.getStringExtra("type");
        mCardID = (String) intent.getSerializableExtra("data");
        PrepareComponents();
        SetAppTitle("名片信息");
        initView();
        // initData must run before getData, because it creates getOnCard, which getData configures
        // and starts.
        initData();
        getData();
        setLisetener();
    }

    private void initView() {

        linCardImg = findViewById(R.id.card_details__lin_cardimg);
        tvDelete = findViewById(R.id.card_details_delete);
        tvMessage = findViewById(R.id.card_details_message);
        tvEdit = findViewById(R.id.card_details_edit);

        imgHead = findViewById(R.id.card_details__cir_head);

        tvName = findViewById(R.id.card_details__tv_name);
        tvAddress = findViewById(R.id.card_details__tv_address);
        tvCompany = findViewById(R.id.card_details__tv_company);
        tvDepartment = findViewById(R.id.card_details__tv_depment);
        tvEamiil = findViewById(R.id.card_details__tv_eamil);
        tvIcq = findViewById(R.id.card_details__tv_icq);
        tvPostion = findViewById(R.id.card_details_tv_position);
        tvTel = findViewById(R.id.card_details__tv_tel);
        tvWorkTel = findViewById(R.id.card_details__tv_worktel);
        tvWebSite = findViewById(R.id.card_details__tv_website);

        // The share button is shown by default; judgePermissions may hide it once the card loads.
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("分享");
    }


    /**
     * Reply handler for GetOnCard. On what 1, msg.obj must be a CardBase, and the views are filled
     * before judgePermissions picks the buttons. Any other result shows a toast and closes the
     * screen, also on a reload triggered by broadcast.
     */
    private Handler refeshHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            super.handleMessage(msg);
            if (msg.what == 1 ){
                mCard = (CardBase) msg.obj;
                initViewData();
                judgePermissions();
            }
            else{
                Tools.ShowToast("名片获取失败！");
                finish();
            }
        }
    };

    private void initData() {
        delCard = new DeleteCollectCard();
        getOnCard = new GetOnCard();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION.REFRESH_CARD_DETAILS");
        ReceiverUtils.registerReceiverCompat(this, mRefreshBroadcastReceiver, filter);
    }

    /**
     * Any broadcast with this action runs getData again. It refetches the same id and runs
     * judgePermissions again on the reply.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION.REFRESH_CARD_DETAILS".equals(intent.getAction())) {
                getData();
            }
        }
    };

    /**
     * 获取数据
     */
    private void getData() {
        // Reuses the single GetOnCard instance, setting its id and handler before each run.
        showProgressDialog("");
        getOnCard.mpid = mCardID;
        getOnCard.dataHandler = refeshHander;
        getOnCard.RunDataAsync();
    }

    private void initViewData() {
        tvName.setText(mCard.name);
        tvWebSite.setText(mCard.website);
        tvWorkTel.setText(mCard.unit_phone);
        tvTel.setText(mCard.linkphone);

        tvDepartment.setText(mCard.unit_bumen);
        tvPostion.setText(mCard.unit_zhiwu);
        tvIcq.setText(mCard.qq_acount);
        tvAddress.setText(mCard.unit_address);
        tvCompany.setText(mCard.unitname);
        tvEamiil.setText(mCard.email);
        initHeadImg();
        initCardImg();
    }

    /**
     * 是否显示名片图片
     */
    private void initCardImg() {
        // The card image strip appears only when imgs is non-empty; tapping it opens imgs in
        // ShowImgActivity.
        if (mCard.imgs == null || mCard.imgs.isEmpty()) {
            linCardImg.setVisibility(View.GONE);
        } else {
            linCardImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 下载头像
     */
    private void initHeadImg() {
        // A null or empty suolv_img leaves imgHead untouched. Otherwise the relative path is
        // prefixed with the file server base and downloaded into imgHead.
        if (mCard.suolv_img != null && mCard.suolv_img.length() > 0) {
            String suolvimg = "https://files.example/" + mCard.suolv_img;
            LogUtil.i(TAG, "initHeadImg: " + suolvimg);
            new DownLoadPic_Card(this, suolvimg, imgHead).execute();
        }
    }

    /**
     * Checks run in order and the first match wins: own card, shared card, status "1",
     * binding_type "3" split by type 0 or above 0, then the default. Example: another user's card
     * with binding_type "3", is_share and status not "1", and type "0" shows edit and delete and
     * hides message and share. With binding_type "3" and a negative type, the default branch
     * applies.
     */
    private void judgePermissions() {
        // Throws NumberFormatException if the type extra is missing or not an integer. It is
        // parsed even when the own-card branch does not use it.
        int typeTmp = Integer.parseInt(classes);
        // On the signed-in user's own card, only edit and share stay visible.
        if (mCard.user_id.equals(Const.gz_userinfo.id)){//自己的名片
            tvDelete.setVisibility(View.GONE);
            tvMessage.setVisibility(View.GONE);
            tvEdit.setVisibility(View.VISIBLE);
            right_btn.setVisibility(View.VISIBLE);
        }
        else if ("1".equals(mCard.is_share)){//分享
            tvDelete.setVisibility(View.GONE);
            tvMessage.setVisibility(View.GONE);
            tvEdit.setVisibility(View.GONE);
            right_btn.setVisibility(View.GONE);
        }
        else if ("1".equals(mCard.status)){
            tvDelete.setVisibility(View.GONE);
            tvMessage.setVisibility(View.GONE);
            tvEdit.setVisibility(View.GONE);
            right_btn.setVisibility(View.GONE);
        }
        else if ("3".equals(mCard.binding_type) && typeTmp == 0){
            tvMessage.setVisibility(View.GONE);
            tvDelete.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.VISIBLE);
            right_btn.setVisibility(View.GONE);
        }
        else if ("3".equals(mCard.binding_type) && typeTmp > 0) {
            tvMessage.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.GONE);
            right_btn.setVisibility(View.VISIBLE);
        }
        else{
            tvDelete.setVisibility(View.VISIBLE);
            tvMessage.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.GONE);
            right_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置监听
     */
    private void setLisetener() {
        // The message goes from the signed-in user to the card's owner, with linkphone1 as the
        // recipient phone.
        tvMessage.setOnClickListener(v -> {
            singleliuyandata liuyandata = new singleliuyandata();
            liuyandata.to_userid = mCard.user_id;
            liuyandata.to_phone = mCard.linkphone1;
            liuyandata.to_name = mCard.name;
            liuyandata.from_userid = Const.gz_userinfo.id;
            liuyandata.from_name = Const.gz_userinfo.usr_nicheng;
            liuyandata.from_phone = Const.gz_userinfo.usr_account;
            Intent intent = new Intent(CardDetailsActivity.this, NewLiuyan_main_activity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("liuyandata", liuyandata);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        // 修改
        tvEdit.setOnClickListener(v -> {
            Intent intent = new Intent(CardDetailsActivity.this, MyCardEditActivity.class);
            // The editor receives type 1 and the whole loaded card.
            intent.putExtra("type",1);
            intent.putExtra("data",mCard);
            startActivity(intent);
        });

        // 删除
        tvDelete.setOnClickListener(v -> {
            AlertDialog.Builder adb = new AlertDialog.Builder(CardDetailsActivity.this);
            adb.setTitle("提示");
            adb.setMessage("是否删除" + mCard.name + "的名片");
            // The confirming action is on the negative button and cancel is on the positive one.
            // Only the confirming action sends the delete request with the card's id.
            adb.setNegativeButton("确定", (dialogInterface, i) -> {
                dialogInterface.dismiss();
                showProgressDialog("请等待");

                delCard.card_id = mCard.id;
                delCard.dataHandler = delCardHander;
                delCard.RunDataAsync();
            });
            adb.setPositiveButton("取消", (dialogInterface, i) -> dialogInterface.dismiss());
            adb.show();
        });

        // 分享
        right_btn.setOnClickListener(view -> {
            Intent intent = new Intent(CardDetailsActivity.this, ShareCardActivity.class);
            intent.putExtra("data",mCard);
            startActivity(intent);
        });

        linCardImg.setOnClickListener(view -> {
            Intent intent = new Intent(CardDetailsActivity.this, ShowImgActivity.class);
            intent.putExtra("path",mCard.imgs);
            startActivity(intent);
        });

        imgHead.setOnClickListener(view -> {
            // Tapping the head opens the image only when suolv_img is set. It passes the relative
            // path, not the prefixed URL used for the download.
            if (mCard.suolv_img != null && !mCard.suolv_img.isEmpty()){
                Intent intent = new Intent(CardDetailsActivity.this, ShowImgActivity.class);
                intent.putExtra("path",mCard.suolv_img);
                startActivity(intent);
            }
        });
        tvAddress.setOnClickListener(view -> {
            if (mCard.unit_address != null
                    && mCard.unit_address.length() > 0) {
                AlertDialog.Builder adb = new AlertDialog.Builder(
                        CardDetailsActivity.this);
                adb.setTitle("地址");
                adb.setMessage(mCard.unit_address);
                adb.show();
            }
        });
        // 拨号
        findViewById(R.id.card_details_lin_phone).setOnClickListener(v -> {
            AlertDialog.Builder adb = new AlertDialog.Builder(CardDetailsActivity.this);
            adb.setTitle("拨号");
            adb.setMessage("您是否要拨打" + mCard.name + "的电话?");
            adb.setPositiveButton("是", (dialog, which) -> {
                // The dial action only fills the dialer with linkphone; the user still places the
                // call.
                Intent intent1 = new Intent("android.intent.action.DIAL");
                intent1.setData(Uri.parse("tel:" + mCard.linkphone));
                startActivity(intent1);
                dialog.dismiss();
            });
            adb.setNegativeButton("否", (dialog, which) -> dialog.dismiss());
            adb.show();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        unregisterReceiver(mRefreshBroadcastReceiver);
    }
}

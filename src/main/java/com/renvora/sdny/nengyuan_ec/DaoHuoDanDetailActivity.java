/*
 * Shows the item lines of one delivery note in a list, with a footer button that marks the note as
 * delivered and a toolbar button that shows the note's "vbeln" as a QR code. onCreate reads the
 * "id" and "vbeln" extras, then builds the views, then creates the request objects, list and
 * adapter and starts the fetch, and last wires the click listeners. The fetch result comes back
 * through dataHandler, which refills the shared list and sets the footer button from the first
 * row's flags. A delivery request reports through daohuohanler, which marks the first row as
 * arrived, greys out the button and broadcasts "ACTION_DANHUODAN_DATA_REFRSH".
 */
package com.renvora.sdny.nengyuan_ec;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.Common;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class DaoHuoDanDetailActivity extends AbstractCwdtActivity_toolbar{
    private final String TAG = getClass().getSimpleName();

    /**
     * The same list object is handed to the adapter in initData, so it must be changed in place
     * and never reassigned.
     */
    private List<DaoHuoDanDetailBase> mDatas;
    private DaoHuoDanDetailAdapter mAdapter;
    private DoDaoHuoForVbeln mDaoHuo;
    private GetDaoHuoDaoDetail mGetDetail;
    private String mID = "";
    private String mVbeln = "";
    private ListView mPullView;
    private LinearLayout linRoot;
    private TextView tvSongHuo;
    private View footerView;

    /**
     * Receives the GetDaoHuoDaoDetail result: arg1 == 0 means obj holds the parsed row list, and
     * any other value counts as failure.
     */
    private Handler dataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            List<DaoHuoDanDetailBase> rtvalue = new ArrayList<>();
            if (msg.arg1 == 0){
                rtvalue = (List<DaoHuoDanDetailBase>)msg.obj;
                // Clearing and refilling, rather than assigning rtvalue, keeps the adapter bound
                // to the same list instance.
                mDatas.clear();
                mDatas.addAll(rtvalue);

                // Only the first row's flags decide the footer state. For example, an empty result
                // or a first row with isdaohuo_auto "0" hides the button, and any other value
                // shows it.
                if (mDatas.isEmpty() || mDatas.get(0).isdaohuo_auto.equals("0")){ //不是自动到货 取消到货按钮
                    tvSongHuo.setVisibility(View.GONE);
                }else {
                    tvSongHuo.setVisibility(View.VISIBLE);
                }

                // An already-arrived note keeps the button visible but restyles it as "已送货". The
                // click guard then ignores taps on it.
                if (!mDatas.isEmpty() && mDatas.get(0).isarrival.equals("1")){
                    tvSongHuo.setText("已送货");
                    tvSongHuo.setBackgroundColor(Color.parseColor("#ebebeb"));
                    tvSongHuo.setTextColor(Color.parseColor("#ffffff"));
                }
            }else{
                Tools.ShowToast("获取数据失败,请重试");
                // On failure the whole footer is hidden, so no delivery can be attempted on data
                // that did not load.
                footerView.setVisibility(View.GONE);
            }

            // Runs on both paths, so the list redraws even after a failed load.
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Receives the DoDaoHuoForVbeln result: arg1 == 0 means the server accepted the arrival.
     */
    private Handler daohuohanler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);

            if (msg.arg1 == 0){
                // Setting the flag in memory makes the click listener's guard reject further taps
                // without reloading. get(0) is reached only after the guard has seen a non-empty
                // list.
                mDatas.get(0).isarrival = "1";
                tvSongHuo.setText("已送货");
                tvSongHuo.setBackgroundColor(Color.parseColor("#ebebeb"));
                tvSongHuo.setTextColor(Color.parseColor("#ffffff"));

                Intent refreshList_intent = new Intent();
                refreshList_intent.setAction("ACTION_DANHUODAN_DATA_REFRSH");
                // Other screens that listen for this action can refresh their own lists.
                DaoHuoDanDetailActivity.this.sendBroadcast(refreshList_intent);
            }else{
                Tools.ShowToast("操作失败，请重试");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daohuodan_detail);
        // Either extra may be null if the caller did not set it. createQRImage handles a null or
        // empty vbeln.
        mID = getIntent().getStringExtra("id");
        mVbeln = getIntent().getStringExtra("vbeln");

        // The order matters: initView must create mPullView and the footer before initData sets
        // the adapter, and setListener needs tvSongHuo and right_btn to exist.
        initView();
        initData();
        setListener();
    }

    private void initView(){

        this.PrepareComponents();
        SetAppTitle("送货单详情");
        this.right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("二维码");

        mPullView = findViewById(R.id.daohuodan_detail_data);
        linRoot = findViewById(R.id.daohuodan_detail_root);
        // The footer is inflated without a parent and added to the ListView, so tvSongHuo scrolls
        // as the list's last entry.
        footerView = LayoutInflater.from(this).inflate(R.layout.ecdingdan_footerview,null,false);
        tvSongHuo = footerView.findViewById(R.id.ecdingdan_foot_songhuo);
        mPullView.addFooterView(footerView);
    }

    private void initData(){
        mDaoHuo = new DoDaoHuoForVbeln();
        mGetDetail  = new GetDaoHuoDaoDetail();
        mDatas = new ArrayList<DaoHuoDanDetailBase>();
        mAdapter = new DaoHuoDanDetailAdapter(DaoHuoDanDetailActivity.this,R.layout.item_daohuodan_detail,mDatas);
        mPullView.setAdapter(mAdapter);

        getData();
    }

    private void setListener(){
        tvSongHuo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Ignores taps before data has loaded or once the first row is marked arrived
                // ("1").
                if (mDatas.isEmpty() || mDatas.get(0).isarrival.equals("1"))return;
                doDaoHuo();
            }
        });

        right_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Builds a full-screen popup each time it is opened. Tapping the popup's root
                // layout closes it.
                final PopupWindow popupWindow = new PopupWindow(DaoHuoDanDetailActivity.this);
                View popupView = LayoutInflater.from(DaoHuoDanDetailActivity.this).inflate(R.layout.popupview_daohuodan,null,false);
                ImageView  imgQcr = popupView.findViewById(R.id.pop_daohuodan_img_qcr);
                RelativeLayout rltRoot = popupView.findViewById(R.id.pop_daohuodan_rlt_root);
                rltRoot.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });
                // createQRImage returns null on failure, which leaves the ImageView empty.
                imgQcr.setImageBitmap(createQRImage(mVbeln));
                popupWindow.setContentView(popupView);

                popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                popupWindow.setAnimationStyle(R.style.popwin_daohuodan_anim_style);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
                    @Override
                    public void onDismiss(){
                        popupWindow.dismiss();
                    }
                });
                popupWindow.showAtLocation(linRoot, Gravity.CENTER,0,0);
                popupWindow.setFocusable(true);
            }
        });
    }

    /**
     * Reuses one request object. The id and handler are set before every RunDataAsync call.
     */
    private void getData(){
        mGetDetail.itemID = mID;
        mGetDetail.dataHandler = dataHandler;
        mGetDetail.RunDataAsync();
    }

    /**
     * Sends the same id that was used to load the detail as the order id.
     */
    private void doDaoHuo(){
        mDaoHuo.orderID = mID;
        mDaoHuo.dataHandler = daohuohanler;
        mDaoHuo.RunDataAsync();
    }

    /**
     * Returns a 500×500 bitmap encoding vbeln. It returns null, with a toast, for a null or empty
     * value or when generation yields null, and returns null with only a log entry when generation
     * throws.
     */
    public Bitmap createQRImage(String vbeln){

        try {
            if (vbeln == null || "".equals(vbeln) || vbeln.length() < 1) {
                Tools.ShowToast("访问出错，无法生成二维码。");
                return null;
            }

            Bitmap qrCodeBitmap = Common.MakeQRcodeBitmap(vbeln, 500, 500);

            if (qrCodeBitmap == null){
                Tools.ShowToast("访问出错，无法生成二维码。");
                return null;
            }
            return qrCodeBitmap;
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
            return null;
        }
    }
}

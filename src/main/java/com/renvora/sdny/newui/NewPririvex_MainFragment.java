package com.renvora.sdny.newui;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.renvora.jngs.activity.singleshouyegongnengdata;
import com.renvora.sdny.citiao.common.BaseFragment;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.zhihuioa.model.OaMenuItemBase;

import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

public class NewPririvex_MainFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * These codes are not a dense range. The values 0 to 9 and 16 to 22 are used, and 10 to 15 are
     * not. Keep each value distinct.
     */
    public static final int DINGDANZHIJIAN_SM = 2;
    public static final int DINGDAN_SM = 1;
    public static final int SONGHUODANZHIJIAN_SM = 3;
    public static final int SONGHUODAN_SM = 0;
    public static final int SRM_CRKDTHRK = 20;
    public static final int SRM_CRKDTHZJ = 19;
    public static final int SRM_CRKSQDFH = 18;
    public static final int SRM_CRKSQDSH = 9;
    public static final int SRM_CRKSQDZJ = 6;
    public static final int SRM_LLDFH = 16;
    public static final int SRM_SHDSH = 7;
    public static final int SRM_SHDZJ = 4;
    public static final int SRM_THFHDFH = 17;
    public static final int SRM_TLDSH = 8;
    public static final int SRM_TLDZJ = 5;
    public static final int SRM_WMSSH = 22;
    public static final int SRM_YWYM = 21;

    // 蓝牙设备搜索广播，搜索结束后自行注销
    private static final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This receiver is static, so one instance is shared by every fragment instance and
            // holds no fragment reference.
            String action = intent.getAction();
            if ("android.bluetooth.device.action.FOUND".equals(action)) {
                ((BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE")).getBondState();
            } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
                // The receiver unregisters itself when discovery finishes. Unregistering a
                // receiver that is not currently registered throws IllegalArgumentException, so it
                // must be registered on this context and only once per discovery.
                context.unregisterReceiver(NewPririvex_MainFragment.mReceiver);
            }
        }
    };

    private YingyonggongnengAdapter caigouyewufuwuAdapter;
    private LinearLayout chuangjianshangquan_l;
    private YingyonggongnengAdapter diaoboAdapter;
    private RelativeLayout fgjRlTop;
    private LinearLayout fugaiceng_cjsq;
    private LinearLayout fugaiceng_qbsq;
    private LinearLayout generalshangquanicon;
    private YingyonggongnengAdapter gongxiangcankuAdapter;
    private GridView gradViewSrmMsg;
    private GridView gridView_diaobo;
    private GridView gridView_gongxiangcangku;
    private GridView gridView_gongyingcaigouyewu;
    private GridView gridView_gongyingguanli;
    private GridView gridView_jishufuwu;
    private GridView gridView_oa;
    private GridView gridView_pririvex;
    private GridView gridView_srm;
    private GridView gridView_zhaotoubiao;
    private LinearLayout gridview_l;
    private YingyonggongnengAdapter guanlifuwuAdapter;
    private YingyonggongnengAdapter jishufuwuAdapter;
    private LinearLayout kenengganxingqude_l;
    private LinearLayout llGxckfw;
    private LinearLayout llOa;
    private LinearLayout llSrmMsg;
    private LinearLayout ll_gongyingyewu;
    private LinearLayout ll_srm;
    private LinearLayout ll_wuzigongying;
    private YingyonggongnengAdapter oaAdapter;
    private LinearLayout quanbushangquan_l;
    private YingyonggongnengAdapter pririvexAdapter;
    private YingyonggongnengAdapter srmAdapter;
    private YingyonggongnengAdapter srmMsgAdapter;
    private LinearLayout wodeshangquan_l;
    private LinearLayout woguanzhude_l;
    private YingyonggongnengAdapter zhaotoubiaoAdapter;

    /**
     * getClass() gives a subclass its own tag name.
     */
    private final String TAG = getClass().getSimpleName();


    private String ebeln = "";
    private String vbeln = "";

    private int autoType = 1;
    private int isErnam = 0;


    private ArrayList<singleshangquandata> guanzhudatas = new ArrayList<singleshangquandata>();

    private ArrayList<singleshangquandata> xingqudatas = new ArrayList<singleshangquandata>();

    private Dialog progressDialog = null;

    private String strCurrentPage = "1";

    private String FGTAG_CREATE = "SQMAIN_CREATE";
    private String FGTAG_MYSQUAN = "SQMAIN_MYSQUAN";

    private ArrayList<singleshouyegongnengdata> diaobodatas = new ArrayList<singleshouyegongnengdata>();

    private ArrayList<singleshouyegongnengdata> srmdatas = new ArrayList<singleshouyegongnengdata>();

    private ArrayList<singleshouyegongnengdata> srmMsgDatas = new ArrayList<>();

    private ArrayList<singleshouyegongnengdata> caigouyewufuwudatas = new ArrayList<singleshouyegongnengdata>();

    private ArrayList<singleshouyegongnengdata> guanlifuwudatas = new ArrayList<singleshouyegongnengdata>();

    private ArrayList<singleshouyegongnengdata> oadatas = new ArrayList<singleshouyegongnengdata>();

    private ArrayList<singleshouyegongnengdata> gongxiangcangkudatas = new ArrayList<singleshouyegongnengdata>();

    private ArrayList<singleshouyegongnengdata> jishufuwudatas = new ArrayList<singleshouyegongnengdata>();

    private ArrayList<singleshouyegongnengdata> shangquandatas = new ArrayList<singleshouyegongnengdata>();

    private ArrayList<singleshouyegongnengdata> zhaotoubiaodatas = new ArrayList<singleshouyegongnengdata>();

    private ArrayList<singleshouyegongnengdata> sapquanxian = new ArrayList<singleshouyegongnengdata>();
    private ArrayList<singleshouyegongnengdata> ecquanxian = new ArrayList<singleshouyegongnengdata>();

    private singleshangquandata myRenShangQu = null;
    /**
     * Unlike mReceiver, this receiver is an instance field, so it can call the fragment's own
     * refresh methods.
     */
    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 登录成功后刷新工具数据并获取送货单类型
            if ("BROADCAST_LOGIN_SUCCESS".equals(action)) {
                prepareToolsDatas();
                getDeliveryNoteType();
            }
            // 注销后只刷新工具数据
            if ("BROADCAST_LOGOUT_SUCCESS".equals(action)) {
                prepareToolsDatas();
            }
        }
    };

    // 菜单中含有"用车申请"时显示OA栏目
    private Handler OaDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler binds to the looper of the thread that builds the fragment.
            // It changes views, so that thread must be the main thread.
            super.handleMessage(msg);
            try {
                // An arg1 of 0 is treated as success. In that case the first "用车申请" entry shows
                // the OA section. If no entry matches, including on an empty list, the visibility
                // is left as it was, not hidden.
                if (msg.arg1 == 0) {
                    // The cast is unchecked. A list holding other element types fails only when it
                    // is iterated, and that failure is caught below.
                    List<OaMenuItemBase> pririvexDataes = (List<OaMenuItemBase>) msg.obj;
                    for (OaMenuItemBase data : pririvexDataes) {
                        if ("用车申请".equals(data.MenuName)) {
                            llOa.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                } else {
                    llOa.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                llOa.setVisibility(View.GONE);
            }
        }
    };

}

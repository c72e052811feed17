package com.renvora.sdny.newui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvora.base.utils.StatusBarUtil;
import com.renvora.jngs.activity.singleshouyegongnengdata;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseFragment;
import com.renvora.sdny.danhaoshouhuo.sap_dingdanhaoshouhuolist_activity;
import com.renvora.sdny.danhaoshouhuo.sap_shouhuolishi_dingdanhao_activity;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.nengyuan_sap.ChukuShenpiRoleBean;
import com.renvora.sdny.nengyuan_sap.GetSongHuoType;
import com.renvora.sdny.nengyuan_sap.sap_shouhuolist_activity;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.sapshouhuo_shouhuolishi.sap_shouhuolishi_danhao_activity;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Main fragment of the pririvex page: sets up the grid views and their adapters
 * and holds the message handlers that process network results for orders,
 * follow lists and warehouse role selection.
 */
public class NewPririvex_MainFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    private LinearLayout llGxckfw;

    private YingyonggongnengAdapter gongxiangcankuAdapter;//共享仓库

    private RelativeLayout fgjRlTop;

    /**
     * 扫描单号相关
     */
    private String ebeln = "";
    private String vbeln = "";

    /**
     * Overwritten only by getTypeHandler after a successful lookup. Until then it stays 1, and it
     * stays at whatever was last received if a later lookup fails.
     */
    private int autoType = 1;

    /**
     * Filled from msg.arg2 of the same successful lookup that sets autoType. It starts at 0.
     */
    private int isErnam = 0;

    /**
     * 我的关注数据集合。
     */
    private ArrayList<singleshangquandata> guanzhudatas = new ArrayList<singleshangquandata>();

    /**
     * 感兴趣的商圈数据集合。
     */
    private ArrayList<singleshangquandata> xingqudatas = new ArrayList<singleshangquandata>();

    /**
     * 按订单号查询收货历史：有历史则跳转到历史页面，否则进入收货列表
     */
    private Handler DingdanhaoShouhuolishiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            // arg1 == 0 marks a successful query, and obj is then the history list. Any other
            // value only shows a toast.
            if (msg.arg1 == 0) {
                if (((ArrayList) msg.obj).size() > 0) {
                    Tools.ShowToast("当前订单存在收货历史，已自动跳转！");
                    Intent intent = new Intent(mActivity, sap_shouhuolishi_dingdanhao_activity.class);
                    // The history page reads the number under "ebeln", while the receiving list
                    // reads the same value under "sapdanhao".
                    intent.putExtra("ebeln", ebeln);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, sap_dingdanhaoshouhuolist_activity.class);
                    intent.putExtra("sapdanhao", ebeln);
                    startActivity(intent);
                }
            } else {
                Tools.ShowToast("数据获取出错，请检查网络后重试！");
            }
        }
    };

    /**
     * Result of getDeliveryNoteType. Both fields change only when arg1 == 0.
     */
    private Handler getTypeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                isErnam = msg.arg2;
                String type = (String) msg.obj;
                // A null type is stored as -1. Any string that Integer.parseInt cannot read would
                // throw here.
                autoType = Integer.parseInt(type == null ? "-1" : type);
            }
        }
    };

    /**
     * 按送货单号查询收货历史：有历史则跳转到历史页面，否则进入收货列表
     */
    private Handler ShouhuolishiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                if (((ArrayList) msg.obj).size() > 0) {
                    Tools.ShowToast("当前订单存在收货历史，已自动跳转！");
                    Intent intent = new Intent(mActivity, sap_shouhuolishi_danhao_activity.class);
                    // The history page takes the number as "vbeln", but the receiving list below
                    // takes it as "sapdanhao".
                    intent.putExtra("vbeln", vbeln);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, sap_shouhuolist_activity.class);
                    intent.putExtra("sapdanhao", vbeln);
                    startActivity(intent);
                }
            } else {
                Tools.ShowToast("数据获取出错，请检查网络后重试！");
            }
        }
    };

    /**
     * Rebuilds the follow list. When the request fails, guanzhudatas is not cleared, so the
     * previous entries are drawn again.
     */
    private Handler GuanZhuDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleshangquandata> list = new ArrayList<>();
            if (msg.arg1 == 0) {
                guanzhudatas.clear();
                ArrayList<singleshangquandata> datas = (ArrayList<singleshangquandata>) msg.obj;
                int i = 0;
                // The first check is implied by the second. Only more than four items are cut down
                // to three; for example, 5 items show 3 and 4 items show all 4.
                if (datas.size() > 0 && datas.size() > 4) {
                    // 数据较多时只显示前三条
                    for (; i < 3; i++) {
                        singleshangquandata data = datas.get(i);
                        data.leftviewcolor = suijicolor(i);
                        list.add(data);
                    }
                    guanzhudatas.addAll(list);
                } else {
                    for (; i < datas.size(); i++) {
                        singleshangquandata data = datas.get(i);
                        data.leftviewcolor = suijicolor(i);
                        list.add(data);
                    }
                    // datas holds the same objects that were just coloured, so adding it directly
                    // keeps the colours. list is not used on this path.
                    guanzhudatas.addAll(datas);
                }
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // An empty result leaves the previous follow view as it is rather than redrawing it
            // empty.
            if (guanzhudatas.size() != 0) {
                creatwodeguanzhuView(guanzhudatas);
            }
        }
    };

    /**
     * Rebuilds the interest list. Unlike the follow list, this always redraws, even when the list
     * is empty or the request failed, in which case the old entries are drawn again.
     */
    private Handler XingquDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                xingqudatas.clear();
                ArrayList<singleshangquandata> datas = (ArrayList<singleshangquandata>) msg.obj;
                // Any count above four is cut down to the first three, and only those get a
                // leftviewcolor here. Lists of four or fewer are added without colours being set.
                if (datas.size() > 0 && datas.size() > 4) {
                    // 数据较多时只显示前三条
                    ArrayList<singleshangquandata> list = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        datas.get(i).leftviewcolor = suijicolor(i);
                        list.add(datas.get(i));
                    }
                    xingqudatas.addAll(list);
                } else {
                    xingqudatas.addAll(datas);
                }
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            creatganxingquView(xingqudatas);
        }
    };

    /**
     * Result of saveCangkuSelfRole, started from the role dialog. arg1 == 0 means the chosen role
     * was saved.
     */
    private Handler saveCangkuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.arg1 == 0) {
                    Tools.ShowToast("角色选择成功！");
                } else {
                    Tools.ShowToast("角色选择失败！");
                }
            } catch (NumberFormatException e) {
                PrintUtils.printStackTrace(e);
                Tools.ShowToast("网络连接失败！");
            }
        }
    };

    private Handler quxiaoguanzhuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            singlefanhuidata fanhuidata = new singlefanhuidata();
            // On success, a negative result.id means the server refused the request, and its msg
            // is shown as given.
            if (msg.arg1 == 0) {
                singlefanhuidata result = (singlefanhuidata) msg.obj;
                if (result.id < 0) {
                    Tools.ShowToast(result.msg);
                } else {
                    Tools.ShowToast("已取消关注！");
                }
            } else {
                Tools.ShowToast("操作失败!" + fanhuidata.msg);
            }
        }
    };

    private Handler guanzhuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            singlefanhuidata fanhuidata = new singlefanhuidata();
            // Same convention as quxiaoguanzhuHandler: a negative id carries the server's message,
            // and any other id counts as success.
            if (msg.arg1 == 0) {
                singlefanhuidata result = (singlefanhuidata) msg.obj;
                if (result.id < 0) {
                    Tools.ShowToast(result.msg);
                } else {
                    Tools.ShowToast("关注成功！");
                }
            } else {
                Tools.ShowToast("操作失败!" + fanhuidata.msg);
            }
        }
    };

    /**
     * Keeps only the first certified pririvex. An empty list or a failed request leaves
     * myRenShangQu unchanged.
     */
    private Handler beirenzhengHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                ArrayList<singleshangquandata> datas = (ArrayList<singleshangquandata>) msg.obj;
                if (datas.size() > 0) {
                    myRenShangQu = datas.get(0);
                    LogUtil.d("ssqr", myRenShangQu.sq_name);
                }
            }
        }
    };

    /**
     * 获取仓储角色后弹出选择框，选中后保存所选角色
     */
    private Handler getCangkuShenpiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                List<ChukuShenpiRoleBean> roles = (ArrayList<ChukuShenpiRoleBean>) msg.obj;
                if (roles != null && roles.size() > 0) {
                    // roleNames follows the order of roles, so the dialog index which points back
                    // at the matching role.
                    String[] roleNames = new String[roles.size()];
                    for (int i = 0; i < roles.size(); i++) {
                        roleNames[i] = roles.get(i).cangku_rolename;
                    }
                    new QMUIDialog.CheckableDialogBuilder(mActivity)
                            .setTitle("请选择您的仓储角色")
                            .addItems(roleNames, (dialog, which) -> {
                                // The dialog is closed before the save request starts, and the
                                // result is reported by saveCangkuHandler.
                                dialog.dismiss();
                                String cangku_roleid = roles.get(which).cangku_roleid;
                                saveCangkuSelfRole saveRole = new saveCangkuSelfRole();
                                saveRole.cangku_roleid = cangku_roleid;
                                saveRole.dataHandler = saveCangkuHandler;
                                saveRole.RunDataAsync();
                            }).show();
                } else {
                    Tools.ShowToast("获取仓储人员角色失败");
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sends the lookup result to getTypeHandler, which sets autoType and isErnam.
     */
    private void getDeliveryNoteType() {
        GetSongHuoType getSongHuoTypeTask = new GetSongHuoType();
        getSongHuoTypeTask.dataHandler = getTypeHandler;
        getSongHuoTypeTask.RunDataAsync();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.newshangquan_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters below. initView must run before initData, because initData uses the views
        // that initView looks up.
        registerBoradcastReceiver();

        // The views are found through mActivity.findViewById, so the fragment's layout has to be
        // attached to the activity already, which is the case by onActivityCreated.
        initView();

        initData();

        prepareGridView();

        prepareToolsDatas();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private YingyonggongnengAdapter diaoboAdapter;
    private YingyonggongnengAdapter srmAdapter;
    private YingyonggongnengAdapter srmMsgAdapter;
    private YingyonggongnengAdapter caigouyewufuwuAdapter;

    private YingyonggongnengAdapter guanlifuwuAdapter;//管理服务
    private YingyonggongnengAdapter oaAdapter;//OA办公

    private YingyonggongnengAdapter jishufuwuAdapter;
    private YingyonggongnengAdapter pririvexAdapter;
    private YingyonggongnengAdapter zhaotoubiaoAdapter;

    /**
     * 调拨工具数据集合。
     */
    private ArrayList<singleshouyegongnengdata> diaobodatas = new ArrayList<singleshouyegongnengdata>();

    /**
     * srm工具数据集合
     */
    private ArrayList<singleshouyegongnengdata> srmdatas = new ArrayList<>();

    /**
     * srm消息
     */
    private ArrayList<singleshouyegongnengdata> srmMsgDatas = new ArrayList<>();

    /**
     * 采购业务服务工具数据集合。
     */
    private ArrayList<singleshouyegongnengdata> caigouyewufuwudatas = new ArrayList<>();

    /**
     * 管理服务工具数据集合。
     */
    private ArrayList<singleshouyegongnengdata> guanlifuwudatas = new ArrayList<>();

    /**
     * oa服务工具数据集合。
     */
    private ArrayList<singleshouyegongnengdata> oadatas = new ArrayList<>();

    /**
     * 共享仓库功能数据集合
     */
    private ArrayList<singleshouyegongnengdata> gongxiangcangkudatas = new ArrayList<>();

    /**
     * 技术服务工具数据集合。
     */
    private ArrayList<singleshouyegongnengdata> jishufuwudatas = new ArrayList<singleshouyegongnengdata>();

    /**
     * 商圈功能数据集合
     */
    private ArrayList<singleshouyegongnengdata> shangquandatas = new ArrayList<singleshouyegongnengdata>();

    /**
     * 招投标功能数据集合
     */
    private ArrayList<singleshouyegongnengdata> zhaotoubiaodatas = new ArrayList<singleshouyegongnengdata>();

    private void initData() {
        // 顶部栏高度加上状态栏高度
        LinearLayout.LayoutParams pTop = (LinearLayout.LayoutParams) fgjRlTop.getLayoutParams();
        // Adds the status bar height to the height from the layout. Each call adds it again, so
        // the bar grows if this runs more than once on the same view.
        pTop.height = StatusBarUtil.getStatusBarHeight(mActivity) + pTop.height;
        fgjRlTop.setLayoutParams(pTop);

        // Each adapter is given its field list itself, so those lists must be filled in place and
        // never replaced.
        diaoboAdapter = new YingyonggongnengAdapter(mActivity, diaobodatas);
        srmAdapter = new YingyonggongnengAdapter(mActivity, srmdatas);
        srmMsgAdapter = new YingyonggongnengAdapter(mActivity, srmMsgDatas);
        caigouyewufuwuAdapter = new YingyonggongnengAdapter(mActivity, caigouyewufuwudatas);
        guanlifuwuAdapter = new YingyonggongnengAdapter(mActivity, guanlifuwudatas);
        oaAdapter = new YingyonggongnengAdapter(mActivity, oadatas);
        gongxiangcankuAdapter = new YingyonggongnengAdapter(mActivity, gongxiangcangkudatas);
        jishufuwuAdapter = new YingyonggongnengAdapter(mActivity, jishufuwudatas);
        pririvexAdapter = new YingyonggongnengAdapter(mActivity, shangquandatas);
        zhaotoubiaoAdapter = new YingyonggongnengAdapter(mActivity, zhaotoubiaodatas);
        gridView_diaobo.setAdapter(diaoboAdapter);
        gridView_srm.setAdapter(srmAdapter);
        gradViewSrmMsg.setAdapter(srmMsgAdapter);
        gridView_gongyingcaigouyewu.setAdapter(caigouyewufuwuAdapter);
        gridView_gongyingguanli.setAdapter(guanlifuwuAdapter);
        gridView_oa.setAdapter(oaAdapter);
        gridView_gongxiangcangku.setAdapter(gongxiangcankuAdapter);
        gridView_jishufuwu.setAdapter(jishufuwuAdapter);
        gridView_pririvex.setAdapter(pririvexAdapter);
        gridView_zhaotoubiao.setAdapter(zhaotoubiaoAdapter);
    }

    private LinearLayout ll_wuzigongying;
    private LinearLayout ll_gongyingyewu;

    private LinearLayout ll_srm;
    private LinearLayout llSrmMsg;

    private GridView gridView_diaobo;
    private GridView gridView_srm;
    private GridView gradViewSrmMsg;
    private GridView gridView_gongyingcaigouyewu;
    private GridView gridView_gongyingguanli;
    private GridView gridView_oa;

    private GridView gridView_gongxiangcangku;
    private GridView gridView_jishufuwu;
    private GridView gridView_pririvex;
    private GridView gridView_zhaotoubiao;

    private LinearLayout llOa;


    private void initView() {
        ll_wuzigongying = (LinearLayout) mActivity.findViewById(R.id.ll_wuzigongying);
        ll_gongyingyewu = (LinearLayout) mActivity.findViewById(R.id.ll_gongyingyewu);

        // The material supply section is always hidden when the view is set up.
        ll_wuzigongying.setVisibility(View.GONE);

        ll_srm = (LinearLayout) mActivity.findViewById(R.id.ll_srm);
        llSrmMsg = (LinearLayout) mActivity.findViewById(R.id.ll_srm_msg);

        gridView_diaobo = (GridView) mActivity.findViewById(R.id.gridView_diaobo);
        gridView_srm = (GridView) mActivity.findViewById(R.id.gridView_srm);
        gradViewSrmMsg = (GridView) mActivity.findViewById(R.id.gridView_srm_msg);
        gridView_gongyingcaigouyewu = (GridView) mActivity.findViewById(R.id.gridView_gongyingyewu);
        gridView_gongyingguanli = (GridView) mActivity.findViewById(R.id.gridView_gongyingguanli);
        gridView_oa = (GridView) mActivity.findViewById(R.id.gv_yingyong_oa);
        gridView_gongxiangcangku = (GridView) mActivity.findViewById(R.id.gridView_gongxiangcangku);
        gridView_jishufuwu = (GridView) mActivity.findViewById(R.id.gridView_jishufuwu);
        gridView_pririvex = (GridView) mActivity.findViewById(R.id.gridView_pririvex);
        gridView_zhaotoubiao = (GridView) mActivity.findViewById(R.id.gridView_zhaotoubiao);
        fgjRlTop = (RelativeLayout) mActivity.findViewById(R.id.fgj_rl_top);
        llOa = (LinearLayout) mActivity.findViewById(R.id.ll_yingying_oa);
        llGxckfw = (LinearLayout) mActivity.findViewById(R.id.ll_yingyong_gxckfw);
    }

    /**
     * 认证的商圈信息
     */
    private singleshangquandata myRenShangQu = null;

}

/*
 * Builds the management screen for one business circle: three grids of tiles, chosen by whether
 * the logged-in user owns the circle passed in through the "shangquandata" extra, plus a
 * dispatcher that turns a tapped tile into a screen launch, a dialog or an asynchronous request.
 * onCreate must read that extra before gridviewTese runs, because tile selection and every launch
 * read the circle's id, owner and certification fields. Each tile click copies the tile into a
 * single_app_info and goes through startAppByAppInfo, which matches on the tile title. Request
 * results come back through three Handlers that report the outcome by toast. A tag picked in
 * another screen is held in tag_name until the user confirms it.
 */
package com.renvora.sdny.shangquanguanli;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.GridView;

import com.renvora.base.ui.activity.test_activity;
import com.renvora.jngs.activity.TitleContentDialog;
import com.renvora.jngs.activity.Web_public_Activity;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.guapaiwuzi.Wuziguanli_activity;
import com.renvora.jngs.jiajibiaoji.jiajibiaoji_list_activity;
import com.renvora.jngs.renzhengbiaoqian.Renzhengbiaoqian_main_Activity;
import com.renvora.jngs.renzhengbiaoqian.singlekefutagsdata;
import com.renvora.jngs.shangquanrenzheng.shangquanrenzheng_activity;
import com.renvora.jngs.shangquanxiugai.shangquanxinxixiugai_activity;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.xinxiguanli.Xinxiguanli_list_activity;
import com.renvora.jngs.yonghuguanli.Yonghuguanli_list_Activity;
import com.renvora.jngs.yonghurenzheng.renzhengshenhe_list_activity;
import com.renvora.jngs.zhuanranggei.Zhuanranggei_Activity;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.dataopt.single_app_info;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.utils.ButtonUtils;
import com.renvora.sdny.fabuwuzi.FaBuguapaiwuzi_activity;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shichang.dataopt.do_onekey_kefu;
import com.renvora.sdny.shichang.ui.activity.BidManagementActivity;
import com.renvora.sdny.shichang.ui.activity.DepositInformationActivity;
import com.renvora.sdny.shichang.ui.activity.InvoiceInformationActivity;
import com.renvora.sdny.shichang.ui.activity.MarketManagerActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.Random;

/*
商圈管理,进行商圈的信息设置等
 * */
public class PririVex_guanli_activity extends AbstractCwdtActivity_toolbar {
    /**
     * Log tag taken from the runtime class's simple name; it is used only in the idle-materials
     * branch below.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Each grid is paired with one adapter and one list below; all three are filled once by
     * gridviewTese, and the shown code never changes them afterwards.
     */
    private GridView gridview_qiyexinxi;
    private GridView gridview_xinxiguanli;
    private GridView gridview_jibenshezhi;
    private ShangQunGuanLiviewAdapter shangqunAdapter_qiyexinxi;
    private ShangQunGuanLiviewAdapter shangqunAdapter_xinxiguanli;
    private ShangQunGuanLiviewAdapter shangqunAdapter_jibenshezhi;
    /**
     * Backing lists for the three adapters; every item is added before the adapters are built from
     * these same lists.
     */
    private ArrayList<singleshangquanguanlidata> app_jibenshezhi = new ArrayList<>();
    private ArrayList<singleshangquanguanlidata> app_xinxiguanli = new ArrayList<>();
    private ArrayList<singleshangquanguanlidata> app_qiyexinxi = new ArrayList<>();
    /**
     * Replaced in onCreate by the circle passed in the "shangquandata" extra; the default instance
     * only keeps the field non-null until then.
     */
    private singleshangquandata shangquandata = new singleshangquandata();
    /**
     * Tag name returned by the tag picker (request 111). onActivityResult sets it and
     * setbiaoqian_my reads it once the user confirms, so the two calls share it across the dialog.
     */
    private String tag_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdny_pririvex_guanli_activity);
        PrepareComponents();
        SetAppTitle("商圈管理");
        // getExtras() returns null when the starting intent carries no extras, so this screen must
        // be started with the "shangquandata" serializable extra.
        Bundle bundle = getIntent().getExtras();
        shangquandata = (singleshangquandata) bundle.getSerializable("shangquandata");
        // Must run after the extra is read, because tile selection compares the circle's owner id
        // and certification flag.
        gridviewTese();
    }

    /**
     * Dispatches a tapped tile by its title, checking the titles in order. modelclass is only read
     * in the final branch, so a tile whose modelclass holds a title string (for example "闲置物资") is
     * handled by its title branch and never reaches the reflective lookup.
     */
    protected void startAppByAppInfo(single_app_info appInfo) {
        // Ignores a tap that ButtonUtils reports as a fast repeat, so a double tap does not open
        // two screens or two dialogs.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = null;
        if ("我的标签".equals(appInfo.modeltitle)) {
            //我的标签
            intent = new Intent(this, Renzhengbiaoqian_main_Activity.class);
            // Started for a result with request code 111, which onActivityResult matches to read
            // the chosen tag.
            startActivityForResult(intent, 111);
        } else if ("闲置物资".equals(appInfo.modeltitle)) {
            LogUtil.i(TAG, "startAppByAppInfo: " + appInfo.modeltitle);
            //闲置物资
            intent = new Intent(this, MarketManagerActivity.class);
            // The idle-materials, bidding, publishing, deposit and invoice screens take the circle
            // id under the key "sqid"; the transfer, user, urgent-mark, content and materials
            // screens use "sq_id".
            intent.putExtra("sqid", shangquandata.id);
            startActivity(intent);
        } else if ("竞价管理".equals(appInfo.modeltitle)) {
            //竞价管理
            intent = new Intent(this, BidManagementActivity.class);
            intent.putExtra("sqid", shangquandata.id);
            startActivity(intent);
        } else if ("物资发布".equals(appInfo.modeltitle)) {
            intent = new Intent(this, FaBuguapaiwuzi_activity.class);
            intent.putExtra("sqid", shangquandata.id);
            startActivity(intent);
        } else if ("商圈转让".equals(appInfo.modeltitle)) {
            //商圈转让
            intent = new Intent(this, Zhuanranggei_Activity.class);
            intent.putExtra("sq_id", shangquandata.id);
            startActivity(intent);
        } else if ("用户管理".equals(appInfo.modeltitle)) {
            //用户管理
            intent = new Intent(this, Yonghuguanli_list_Activity.class);
            intent.putExtra("sq_id", shangquandata.id);
            startActivity(intent);
        } else if ("加急标记".equals(appInfo.modeltitle)) {
            //加急标记
            intent = new Intent(this, jiajibiaoji_list_activity.class);
            intent.putExtra("sq_id", shangquandata.id);
            startActivity(intent);
        } else if ("动态管理".equals(appInfo.modeltitle)) {
            //动态管理
            intent = new Intent(this, Xinxiguanli_list_activity.class);
            intent.putExtra("sq_id", shangquandata.id);
            startActivity(intent);
        } else if ("物资管理".equals(appInfo.modeltitle)) {
            //物资管理
            intent = new Intent(this, Wuziguanli_activity.class);
            intent.putExtra("sq_id", shangquandata.id);
            startActivity(intent);
        } else if ("商圈认证".equals(appInfo.modeltitle)) {
            // Offers two certification paths. The left button opens the form screen with the whole
            // circle object; the right button opens a web page in WorkFlowWebActivity with the
            // circle id appended as the sqid query parameter.
            new TitleContentDialog(PririVex_guanli_activity.this, R.style.MyDialog, "请选择您的商圈认证方式", "普通认证：需上传企业与法人身份照片等信息待管理员审核通过后才算认证成功\n人脸认证：企业法人的人脸信息对比成功后商圈自动认证成功”", "普通认证", "人脸认证", new TitleContentDialog.DialogClickListener() {
                @Override
                public void onLeftBtnClick(Dialog dialog) {
                    dialog.dismiss();
                    Intent intent = new Intent(PririVex_guanli_activity.this, shangquanrenzheng_activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shangquandata", shangquandata);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public void onRightBtnClick(Dialog dialog) {
                    dialog.dismiss();
                    Intent intent = new Intent(PririVex_guanli_activity.this, WorkFlowWebActivity.class);
                    intent.putExtra("url", "https://portal.example/wechatdata/#/pages/shiming/index?sqid=" + shangquandata.id);
                    startActivity(intent);
                }

                @Override
                public void onguanbiBtnClick(Dialog dialog) {
                    dialog.dismiss();
                }
            }).show();
        } else if ("用户认证".equals(appInfo.modeltitle)) {
            //用户认证
            intent = new Intent(this, renzhengshenhe_list_activity.class);
            // This screen and the edit screen below receive the whole serialized circle under
            // "shangquandata" rather than just its id.
            Bundle bundle = new Bundle();
            bundle.putSerializable("shangquandata", shangquandata);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if ("信息修改".equals(appInfo.modeltitle)) {
            //信息修改
            intent = new Intent(this, shangquanxinxixiugai_activity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("shangquandata", shangquandata);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if ("商圈解散".equals(appInfo.modeltitle)) {
            //商圈解散
            Mydialog_shangquanjiesan("确定解散商圈'" + shangquandata.sq_name + "'", "取消", "解散");
        } else if ("企业保证金账户".equals(appInfo.modeltitle)) {
            intent = new Intent(this, DepositInformationActivity.class);
            intent.putExtra("isqiye", true);
            intent.putExtra("sqid", shangquandata.id);
            startActivity(intent);
        } else if ("开票信息".equals(appInfo.modeltitle)) {
            intent = new Intent(this, InvoiceInformationActivity.class);
            intent.putExtra("sqid", shangquandata.id);
            startActivity(intent);
        } else if ("一键转让".equals(appInfo.modeltitle)) {
            //一键转让
            editDialog(appInfo.modeltitle, "在此输入被转让人手机号");
        } else if ("客服认证".equals(appInfo.modeltitle)) {
            // This branch and the one-key transfer branch both use editDialog. The tile title
            // becomes the dialog title and also chooses which request is sent when the user
            // submits a phone number.
            editDialog(appInfo.modeltitle, "在此输入客服人员手机号");
        } else {
            // Final fallback: the literal modelclass "aa" opens test_activity with the same
            // animation for entering and leaving. Any other value is treated as a fully qualified
            // activity class name and loaded by reflection.
            if ("aa".equals(appInfo.modelclass)) {
                Intent intent1 = new Intent(this, test_activity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.jin, R.anim.jin);
            } else {
                try {
                    // Class.forName needs the full class name, which is what the tiles built with
                    // X.class.getName() carry.
                    intent = new Intent(this, Class.forName(appInfo.modelclass));
                } catch (Exception e) {
                    PrintUtils.printStackTrace(e);
                }
                startActivity(intent);
            }
        }
    }

    /**
     * Handles the result of the customer-service request from do_onekey_kefu. A non-negative arg1
     * means success; otherwise obj is read as an error string, and an empty one is reported as a
     * network failure. Built with no looper argument, it binds to the thread that creates the
     * activity, so the toasts run on the UI thread.
     */
    private Handler addKfResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Closes the progress dialog first, whatever the outcome.
            closeProgressDialog();
            if (msg.arg1 >= 0) {
                Tools.ShowToast("添加成功");
            } else {
                // The cast expects the request to put a String, or null, in obj on failure.
                String obj = (String) msg.obj;
                if (TextUtils.isEmpty(obj)) {
                    Tools.ShowToast("网络连接失败");
                } else {
                    Tools.ShowToast(obj);
                }
            }
        }
    };

    /**
     * Builds fourteen tile descriptors, adds a subset to the three lists according to the user's
     * role, binds the adapters and installs one click listener per grid. Each tile carries a
     * title, an icon name, a background colour and a modelclass, which is either an activity class
     * name or a copy of the title.
     */
    private void gridviewTese() {
        singleshangquanguanlidata singleshangquanguanlidata1 = new singleshangquanguanlidata();
        singleshangquanguanlidata1.modelclass = shangquanxinxixiugai_activity.class.getName();
        // Positions 0 to 7 pick a fixed colour; any other position falls back to a random one (see
        // suijicolor).
        singleshangquanguanlidata1.backgroundcolor = suijicolor(0);
        singleshangquanguanlidata1.modeltitle = "信息修改";
        singleshangquanguanlidata1.modelicon = "sqgl_shangquanrenzheng";

        singleshangquanguanlidata singleshangquanguanlidata2 = new singleshangquanguanlidata();
        singleshangquanguanlidata2.modelclass = shangquanrenzheng_activity.class.getName();
        singleshangquanguanlidata2.backgroundcolor = suijicolor(1);
        singleshangquanguanlidata2.modeltitle = "商圈认证";
        singleshangquanguanlidata2.modelicon = "sqgl_shangquanrenzheng";

        singleshangquanguanlidata singleshangquanguanlidata3 = new singleshangquanguanlidata();
        singleshangquanguanlidata3.modelclass = renzhengshenhe_list_activity.class.getName();
        singleshangquanguanlidata3.backgroundcolor = suijicolor(2);
        singleshangquanguanlidata3.modeltitle = "用户认证";
        singleshangquanguanlidata3.modelicon = "sqgl_yonghurenzheng";

        singleshangquanguanlidata singleshangquanguanlidata4 = new singleshangquanguanlidata();
        singleshangquanguanlidata4.modelclass = Zhuanranggei_Activity.class.getName();
        singleshangquanguanlidata4.backgroundcolor = suijicolor(3);
        singleshangquanguanlidata4.modeltitle = "一键转让";
        singleshangquanguanlidata4.modelicon = "sqgl_shangquanzhuanrang";

        singleshangquanguanlidata singleshangquanguanlidata5 = new singleshangquanguanlidata();
        singleshangquanguanlidata5.modelclass = Xinxiguanli_list_activity.class.getName();
        singleshangquanguanlidata5.backgroundcolor = suijicolor(4);
        singleshangquanguanlidata5.modeltitle = "动态管理";
        singleshangquanguanlidata5.modelicon = "sqgl_xinxiguanli";

        singleshangquanguanlidata singleshangquanguanlidata6 = new singleshangquanguanlidata();
        singleshangquanguanlidata6.modelclass = Wuziguanli_activity.class.getName();
        singleshangquanguanlidata6.backgroundcolor = suijicolor(5);
        singleshangquanguanlidata6.modeltitle = "物资管理";
        singleshangquanguanlidata6.modelicon = "sqgl_yaoqinghaoyou";


        singleshangquanguanlidata singleshangquanguanlidata7 = new singleshangquanguanlidata();
        singleshangquanguanlidata7.modelclass = Web_public_Activity.class.getName();
        singleshangquanguanlidata7.backgroundcolor = suijicolor(6);
        singleshangquanguanlidata7.modeltitle = "用户管理";
        singleshangquanguanlidata7.modelicon = "sqgl_yonghuguanli";

        singleshangquanguanlidata singleshangquanguanlidata8 = new singleshangquanguanlidata();
        singleshangquanguanlidata8.modelclass = jiajibiaoji_list_activity.class.getName();
        singleshangquanguanlidata8.backgroundcolor = suijicolor(7);
        singleshangquanguanlidata8.modeltitle = "加急标记";
        singleshangquanguanlidata8.modelicon = "sqgl_jiajibiaoji";

        singleshangquanguanlidata singleshangquanguanlidata9 = new singleshangquanguanlidata();
        singleshangquanguanlidata9.modelclass = "商圈解散";
        // Index 9 is past the eight-entry colour table, so this tile's colour is picked at random
        // each time the screen is built.
        singleshangquanguanlidata9.backgroundcolor = suijicolor(9);
        singleshangquanguanlidata9.modeltitle = "商圈解散";
        singleshangquanguanlidata9.modelicon = "sqgl_shangquanzhuanrang";

        singleshangquanguanlidata singleshangquanguanlidata10 = new singleshangquanguanlidata();
        singleshangquanguanlidata10.modelclass = "闲置物资";
        singleshangquanguanlidata10.backgroundcolor = suijicolor(2);
        singleshangquanguanlidata10.modeltitle = "闲置物资";
        singleshangquanguanlidata10.modelicon = "sqgl_shangquanzhuanrang";

        singleshangquanguanlidata singleshangquanguanlidata11 = new singleshangquanguanlidata();
        singleshangquanguanlidata11.modelclass = "竞价管理";
        singleshangquanguanlidata11.backgroundcolor = suijicolor(2);
        singleshangquanguanlidata11.modeltitle = "竞价管理";
        singleshangquanguanlidata11.modelicon = "sqgl_yaoqinghaoyou";

        singleshangquanguanlidata singleshangquanguanlidata12 = new singleshangquanguanlidata();
        singleshangquanguanlidata12.modelclass = "企业保证金账户";
        singleshangquanguanlidata12.backgroundcolor = suijicolor(3);
        singleshangquanguanlidata12.modeltitle = "企业保证金账户";
        singleshangquanguanlidata12.modelicon = "sqgl_yaoqinghaoyou";

        singleshangquanguanlidata singleshangquanguanlidata13 = new singleshangquanguanlidata();
        singleshangquanguanlidata13.modelclass = "开票信息";
        singleshangquanguanlidata13.backgroundcolor = suijicolor(4);
        singleshangquanguanlidata13.modeltitle = "开票信息";
        singleshangquanguanlidata13.modelicon = "sqgl_yaoqinghaoyou";

        singleshangquanguanlidata singleshangquanguanlidata14 = new singleshangquanguanlidata();
        singleshangquanguanlidata14.modelclass = "客服认证";
        singleshangquanguanlidata14.backgroundcolor = suijicolor(5);
        singleshangquanguanlidata14.modeltitle = "客服认证";
        singleshangquanguanlidata14.modelicon = "sqgl_yonghuguanli";

        //添加对应数据
        if (shangquandata.usr_id.equals(Const.gz_userinfo.id))//是群主
        {
            // Owner branch: the user owns the circle when its usr_id equals the logged-in user's
            // id, so usr_id must be non-null. This grid gets 信息修改, 商圈认证, 用户认证 and 一键转让, then 物资管理
            // when certified, then 闲置物资, 竞价管理 and 客服认证. The second grid gets 动态管理, 用户管理 and 加急标记,
            // and the third gets the two enterprise tiles.
            app_jibenshezhi.add(singleshangquanguanlidata1);
            app_jibenshezhi.add(singleshangquanguanlidata2);
            app_jibenshezhi.add(singleshangquanguanlidata3);
            app_jibenshezhi.add(singleshangquanguanlidata4);

            //动态管理
            app_xinxiguanli.add(singleshangquanguanlidata5);
            // 物资管理 is added only when is_renzheng is the string "1". Because the comparison starts
            // from the literal, a null flag just hides the tile.
            if ("1".equals(shangquandata.is_renzheng)) {
                app_jibenshezhi.add(singleshangquanguanlidata6);
            }
            app_xinxiguanli.add(singleshangquanguanlidata7);
            app_xinxiguanli.add(singleshangquanguanlidata8);
            app_jibenshezhi.add(singleshangquanguanlidata10);
            app_jibenshezhi.add(singleshangquanguanlidata11);
            //企业信息
            app_qiyexinxi.add(singleshangquanguanlidata12);
            app_qiyexinxi.add(singleshangquanguanlidata13);
            app_jibenshezhi.add(singleshangquanguanlidata14);
        } else {
            //其他人可见
            if ("1".equals(shangquandata.is_renzheng)) {
                // Non-owners see at most two tiles, both in this grid: 物资管理 when certified, and
                // 加急标记. The other two grids stay empty.
                app_jibenshezhi.add(singleshangquanguanlidata6);
            }
            app_jibenshezhi.add(singleshangquanguanlidata8);
        }
        // The grid views are looked up here, after onCreate has set the content view.
        gridview_qiyexinxi = findViewById(R.id.gridView_qiyexinxi);
        gridview_xinxiguanli = findViewById(R.id.gridView_xinxiguanli);
        gridview_jibenshezhi = findViewById(R.id.gridView_jibenshezhi);
        shangqunAdapter_jibenshezhi = new ShangQunGuanLiviewAdapter(this, app_jibenshezhi);
        shangqunAdapter_xinxiguanli = new ShangQunGuanLiviewAdapter(this, app_xinxiguanli);
        shangqunAdapter_qiyexinxi = new ShangQunGuanLiviewAdapter(this, app_qiyexinxi);
        gridview_qiyexinxi.setAdapter(shangqunAdapter_qiyexinxi);
        gridview_xinxiguanli.setAdapter(shangqunAdapter_xinxiguanli);
        gridview_jibenshezhi.setAdapter(shangqunAdapter_jibenshezhi);
        // The tapped item view's tag, not its position, identifies the tile, so each view from the
        // adapter must carry its singleshangquanguanlidata as its tag. The fields are copied into
        // a single_app_info because startAppByAppInfo takes that type; the three listeners do the
        // same thing.
        gridview_qiyexinxi.setOnItemClickListener((parent, view, position, id) -> {
            singleshangquanguanlidata singletehuidata = (singleshangquanguanlidata) view.getTag();
            single_app_info app_info = new single_app_info();
            app_info.id = singletehuidata.id;
            app_info.modelclass = singletehuidata.modelclass;
            app_info.modeltitle = singletehuidata.modeltitle;
            app_info.modelicon = singletehuidata.modelicon;
            app_info.modelindex = singletehuidata.modelindex;
            app_info.modelgroup = singletehuidata.modelgroup;
            app_info.isshown = singletehuidata.isshown;
            app_info.isread = singletehuidata.isread;
            startAppByAppInfo(app_info);
        });
        gridview_jibenshezhi.setOnItemClickListener((parent, view, position, id) -> {
            singleshangquanguanlidata singletehuidata = (singleshangquanguanlidata) view.getTag();
            single_app_info app_info = new single_app_info();
            app_info.id = singletehuidata.id;
            app_info.modelclass = singletehuidata.modelclass;
            app_info.modeltitle = singletehuidata.modeltitle;
            app_info.modelicon = singletehuidata.modelicon;
            app_info.modelindex = singletehuidata.modelindex;
            app_info.modelgroup = singletehuidata.modelgroup;
            app_info.isshown = singletehuidata.isshown;
            app_info.isread = singletehuidata.isread;
            startAppByAppInfo(app_info);
        });
        gridview_xinxiguanli.setOnItemClickListener((parent, view, position, id) -> {
            singleshangquanguanlidata singletehuidata = (singleshangquanguanlidata) view.getTag();
            single_app_info app_info = new single_app_info();
            app_info.id = singletehuidata.id;
            app_info.modelclass = singletehuidata.modelclass;
            app_info.modeltitle = singletehuidata.modeltitle;
            app_info.modelicon = singletehuidata.modelicon;
            app_info.modelindex = singletehuidata.modelindex;
            app_info.modelgroup = singletehuidata.modelgroup;
            app_info.isshown = singletehuidata.isshown;
            app_info.isread = singletehuidata.isread;
            startAppByAppInfo(app_info);
        });
    }

    /**
     * 返回值的响应
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the tag picker's result (request 111) is handled, and only when it returned data
        // with extras.
        if (requestCode == 111 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Expects a singlekefutagsdata under "renzhengdatas". Its tag_name goes into the
                // field so that the confirmation dialog's callback can send it later.
                singlekefutagsdata singlekefutagsdata = (com.renvora.jngs.renzhengbiaoqian.singlekefutagsdata) bundle.getSerializable("renzhengdatas");
                tag_name = singlekefutagsdata.tag_name;
                // Only the exact empty string counts as no selection. Any other value, null
                // included, goes on to the confirmation dialog.
                if (!"".equals(tag_name)) {
                    Mydialog_biaoqian("确定设置我的标签为'" + tag_name + "'", "确定", "取消");
                } else {
                    Tools.ShowToast("标签选择失败，请返回重试！");
                }
            }
        }
    }


    /**
     * Handles the one-key transfer result. arg1 == 0 means the request completed and obj holds a
     * singlefanhuidata: id > 0 means it was accepted, and otherwise msg explains the refusal. Any
     * other arg1 is reported as a general failure.
     */
    private Handler zhuangrangHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                singlefanhuidata singlefanhuidata = (com.renvora.sdny.fabuwuzi.singlefanhuidata) msg.obj;
                if (singlefanhuidata.id > 0) {
                    Tools.ShowToast("转让成功！");
                } else {
                    Tools.ShowToast("转让失败，" + singlefanhuidata.msg);
                }
            } else {
                Tools.ShowToast("转让失败，请返回重试！");
            }
        }
    };

    /**
     * Uses the same arg1 and obj convention as zhuangrangHandler, for saving the chosen tag.
     */
    private Handler shenheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                singlefanhuidata singlefanhuidata = (com.renvora.sdny.fabuwuzi.singlefanhuidata) msg.obj;
                if (singlefanhuidata.id > 0) {
                    Tools.ShowToast("设置成功！");
                } else {
                    Tools.ShowToast("设置失败，" + singlefanhuidata.msg);
                }
            } else {
                Tools.ShowToast("设置失败，请返回重试！");
            }
        }
    };

    /**
     * Shows a MyDialog with the given message and button labels; the caller passes 取消 for the left
     * button and 解散 for the right one.
     */
    private void Mydialog_shangquanjiesan(String content, String leftBtnText, String rightBtnText) {
        // 创建自定义样式dialog
        MyDialog myDialog = new MyDialog(this, R.style.MyDialog, content, leftBtnText, rightBtnText, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * Confirms the chosen tag. The caller puts 确定 on the left, so the left callback dismisses the
     * dialog and then calls setbiaoqian_my; the right and close buttons only dismiss it.
     */
    private void Mydialog_biaoqian(String content, String leftBtnText, String rightBtnText) {
        // 创建自定义样式dialog
        MyDialog myDialog = new MyDialog(this, R.style.MyDialog, content, leftBtnText, rightBtnText, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                setbiaoqian_my();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * Shows a text-input dialog whose title also picks, in both switch statements, what the add
     * action does. A title other than the two handled ones leaves that action with no effect.
     */
    private void editDialog(String title, String content) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle(title)
                .setPlaceholder(content)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("添加", (dialog, index) -> {
                    // Input is trimmed, so an entry of only whitespace counts as empty.
                    String phone = builder.getEditText().getText().toString().trim();
                    // The dialog is dismissed only on non-empty input; on empty input it stays
                    // open and a toast names the missing number.
                    if (!TextUtils.isEmpty(phone)) {
                        dialog.dismiss();
                        switch (title) {
                            case "一键转让":
                                doOnekeyZhuanrang(phone);
                                break;
                            case "客服认证":
                                do_onekey_kefu(phone);
                                break;
                        }
                    } else {
                        switch (title) {
                            case "一键转让":
                                Tools.ShowToast("请填写被转让人电话号码");
                                break;
                            case "客服认证":
                                Tools.ShowToast("请填写客服电话号码");
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Sends the entered number as the account for customer-service certification; the result
     * arrives later on addKfResultHandler.
     */
    private void do_onekey_kefu(String keFuPhone) {
        do_onekey_kefu re = new do_onekey_kefu();
        re.useraccount = keFuPhone;
        re.dataHandler = addKfResultHandler;
        re.RunDataAsync();
    }

    /**
     * Sends the circle id and the tag that onActivityResult stored. In the shown code it is called
     * only from the left button of the tag confirmation dialog.
     */
    public void setbiaoqian_my() {
        setwodebiaoqiandatas re = new setwodebiaoqiandatas();
        re.dataHandler = shenheHandler;
        re.sqid = shangquandata.id;
        re.usr_tag = tag_name;
        re.RunDataAsync();
    }

    /**
     * Starts the transfer request with the entered phone number; the result arrives later on
     * zhuangrangHandler.
     */
    private void doOnekeyZhuanrang(String phone) {
        do_onekey_zhuanrang re = new do_onekey_zhuanrang();
        re.phone_number = phone;
        re.dataHandler = zhuangrangHandler;
        re.RunDataAsync();
    }

    /**
     * 随机颜色
     */
    private String suijicolor(int position) {
        // Returns back[position] for positions 0 to 7. An out-of-range index throws
        // ArrayIndexOutOfBoundsException, which is caught and replaced by a random entry. For
        // example, suijicolor(2) always gives "#adc882", while suijicolor(9) can give any of the
        // eight colours.
        String color = "#3bc2d5";
        String[] back = {"#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023", "#2ab2e2", "#fec263"};
        try {
            color = back[position];
        } catch (Exception e) {
            //随机颜色
            Random random = new Random();
            // nextInt(8) returns 0 to 7, matching the table length, so this lookup stays in range.
            color = back[random.nextInt(8)];
        }
        return color;
    }

}

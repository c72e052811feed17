/*
 * Builds the activity-feed hub screen: a fixed list of menu entries that each open a different
 * screen when tapped, a publish button, and a one-time guide overlay. onActivityCreated fills
 * datas_bottom and wires the click handlers. setArguments is the entry point from outside: it
 * redraws the list for type WEIDU and, for type fugai, shows the guide overlay until its tag is
 * recorded in MMKV. The overlay depends on DingWeiIconArr having set xinxifabulayout first.
 */
package com.renvora.jngs.dongtai;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.fugaiyindao.ShowTipsBuilder;
import com.renvora.jngs.fugaiyindao.ShowTipsView;
import com.renvora.jngs.fugaiyindao.ShowTipsViewInterface;
import com.renvora.jngs.fugaiyindao.iconroundinfo;
import com.renvora.jngs.shangji.Dongtai_shangji_Activity;
import com.renvora.jngs.yonghurenzheng.shenhe_shangquanlist_activity;
import com.renvora.jngs.zhaohuo.Dongtai_zhaohuo_Activity;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuxinxi.FaBuXinxi_activity;
import com.renvora.sdny.myguanzhuuser.wodeguanzhu_Activity;
import com.renvora.sdny.shangquandongtai.PririVex_dongtai_Activity;
import com.renvora.sdny.shoudaohuifu.shoudao_huifu_Activity;
import com.renvora.sdny.xitongxiaoxi.XitongxiaoxiMainActivity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

/*
动态主界面
 */

public class Dongtai_MainFragment extends Fragment {
    private ListView dongtai_list;
    private ArrayList<single_dongtai_Info> datas_bottom = new ArrayList<single_dongtai_Info>();
    private dongtaiListAdapter dongtai_adapter;
    private ImageView xinxifabu_img;
    private RelativeLayout xinxifabulayout;

    /**
     * Tag appended to the comma-joined "isfirstdisplay" value in MMKV once the overlay has been
     * shown; its presence there stops the overlay from showing again.
     */
    private String FGTAG_JINXINGDONGTAI = "SQMAIN_JINXINGDONGTAI";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dongtai_fragment, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setArguments(Bundle args) {
        try {
            // For type WEIDU the adapter redraws its rows; if this runs before onActivityCreated
            // has built the adapter, the exception is swallowed by the catch below.
            if ((args != null && args.get("type") != null) && args.get("type").equals("WEIDU")) {
                dongtai_adapter.notifyDataSetChanged();
            }

            String isfirstDisp = MMKVUtils.getString("isfirstdisplay");
            // The overlay needs three things: the tag not yet stored, a logged-in user (non-empty
            // id) and args type "fugai". Null args throw here and are silently caught, so no
            // overlay appears.
            if (!(isfirstDisp.indexOf(FGTAG_JINXINGDONGTAI) >= 0) && !Const.gz_userinfo.id.equals("") && (args.get("type").equals("fugai"))
            ) {
                // DingWeiIconArr runs first as the argument, so xinxifabulayout is already found
                // when creatfugaiceng uses it.
                creatfugaiceng(DingWeiIconArr(1));
                // Example: a stored value "X" becomes "X,SQMAIN_JINXINGDONGTAI", so the indexOf
                // check fails on every later call.
                MMKVUtils.putString("isfirstdisplay", isfirstDisp + "," + FGTAG_JINXINGDONGTAI);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the guide overlay: a circle in colour #2ab2e2 around the target, a description text,
     * and a dismiss button pinned to the bottom-right corner. The button is 125 by 55 dp, sits 60
     * dp up from the bottom and 50 px in from the right.
     */
    private void creatfugaiceng(iconroundinfo[] arriconinfo) {
        Resources res = getActivity().getResources();
        Drawable btnDrawable = res.getDrawable(R.drawable.wozhidaole);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Tools.dip2px(getActivity(), 125.0f), Tools.dip2px(getActivity(), 55.0f));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = 50;
        lp.bottomMargin = Tools.dip2px(getActivity(), 60.0f);
        ShowTipsBuilder stb = new ShowTipsBuilder(getActivity());
        stb.setTarget(arriconinfo);
        stb.setTarget(xinxifabulayout);
        stb.setCircleColor(Color.parseColor("#2ab2e2"));
        stb.setDescription("点我创建属于自己的圈子吧");
        stb.setDescriptionTextSize(20);
        stb.setButtonBackground(btnDrawable);
        stb.setButtonParams(lp);
        ShowTipsView stv = stb.build();
        stv.show(getActivity());
        stv.setCallback(new ShowTipsViewInterface() {
            @Override
            public void gotItClicked() {
            }

            @Override
            public void gotItClicked_yuan() {
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here because the setup finds views through getActivity().findViewById, which only
        // sees the fragment's views once they are part of the activity's hierarchy.
        listview_bottom();
    }

    private void listview_bottom() {
        // The list is built in this order, not in id order; the click handler switches on the id,
        // parsed as an int.
        datas_bottom = new ArrayList<single_dongtai_Info>();
        // Entries with type "1" carry no title, icon or colour; how they are drawn is up to
        // dongtaiListAdapter.
        single_dongtai_Info lastinfozhiding = new single_dongtai_Info();
        lastinfozhiding.id = "0";
        lastinfozhiding.type = "1";
        datas_bottom.add(lastinfozhiding);

        single_dongtai_Info singleinfoshangquan = new single_dongtai_Info();
        singleinfoshangquan.id = "1";
        singleinfoshangquan.title = "动态";
        singleinfoshangquan.imgname = R.drawable.dongtai_quanzi;
        // Each titled row takes the palette colour at a fixed index 0 to 7, so its colour is the
        // same on every run.
        singleinfoshangquan.leftviewcolor = suijicolor(0);
        datas_bottom.add(singleinfoshangquan);

        single_dongtai_Info lastinfoweidu = new single_dongtai_Info();
        lastinfoweidu.id = "2";
        lastinfoweidu.type = "1";
        datas_bottom.add(lastinfoweidu);

        single_dongtai_Info singleinfoliuyan = new single_dongtai_Info();
        singleinfoliuyan.id = "3";
        singleinfoliuyan.title = "留言";
        singleinfoliuyan.imgname = R.drawable.dongtai_liuyan;
        singleinfoliuyan.leftviewcolor = suijicolor(1);
        datas_bottom.add(singleinfoliuyan);

        single_dongtai_Info singleinfohuifu = new single_dongtai_Info();
        singleinfohuifu.id = "10";
        singleinfohuifu.title = "收到回复";
        singleinfohuifu.imgname = R.drawable.dongtai_liuyan;
        singleinfohuifu.leftviewcolor = suijicolor(2);
        datas_bottom.add(singleinfohuifu);

        single_dongtai_Info singleinfoshenhe = new single_dongtai_Info();
        singleinfoshenhe.id = "5";
        singleinfoshenhe.title = "认证审核";
        singleinfoshenhe.imgname = R.drawable.dongtai_renzheng;
        singleinfoshenhe.leftviewcolor = suijicolor(3);
        datas_bottom.add(singleinfoshenhe);

        single_dongtai_Info singleinfoxitong = new single_dongtai_Info();
        singleinfoxitong.id = "4";
        singleinfoxitong.title = "系统消息";
        singleinfoxitong.imgname = R.drawable.dongtai_xitong;
        singleinfoxitong.leftviewcolor = suijicolor(4);
        datas_bottom.add(singleinfoxitong);

        single_dongtai_Info singleinfoguanzhu = new single_dongtai_Info();
        singleinfoguanzhu.id = "7";
        singleinfoguanzhu.title = "商机";
        singleinfoguanzhu.imgname = R.drawable.dongtai_shangji;
        singleinfoguanzhu.leftviewcolor = suijicolor(5);
        datas_bottom.add(singleinfoguanzhu);

        single_dongtai_Info singleinfoshangji = new single_dongtai_Info();
        singleinfoshangji.id = "8";
        singleinfoshangji.title = "找货";
        singleinfoshangji.imgname = R.drawable.dongtai_zhaohuo;
        singleinfoshangji.leftviewcolor = suijicolor(6);
        datas_bottom.add(singleinfoshangji);

        single_dongtai_Info singlebb = new single_dongtai_Info();
        singlebb.id = "9";
        singlebb.title = "报表";
        singlebb.imgname = R.drawable.dongtai_baobiao;
        singlebb.leftviewcolor = suijicolor(7);

        dongtai_list = getActivity().findViewById(R.id.dongtai_list);
        dongtai_adapter = new dongtaiListAdapter(getActivity(), datas_bottom);
        dongtai_list.setAdapter(dongtai_adapter);

        dongtai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's data comes from the view's tag, not from position. The switch
                // therefore works on the entry's id string, e.g. "10" opens the reply screen.
                single_dongtai_Info tempinfo = (single_dongtai_Info) view.getTag();
                switch (Integer.parseInt(tempinfo.id)) {
                    //圈子
                    case 1: {
                        Intent login_activity = new Intent(getActivity(), PririVex_dongtai_Activity.class);
                        login_activity.putExtra("msg_type", "");
                        startActivity(login_activity);
                        break;
                    }
                    //留言
                    case 3: {
                        // Gated entries show a toast and stop when the user id is empty; cases 1,
                        // 6, 7 and 8 open without this check.
                        if (Const.gz_userinfo.id.equals("")) {
                            Tools.ShowToast("请登录后使用！");
                            return;
                        }
                        break;
                    }
                    //系统消息
                    case 4: {
                        if (Const.gz_userinfo.id.equals("")) {
                            Tools.ShowToast("请登录后使用！");
                            return;
                        }
                        Intent xiaoxi = new Intent(getActivity(), XitongxiaoxiMainActivity.class);
                        startActivity(xiaoxi);
                        break;
                    }
                    //会员审核
                    case 5: {
                        if (Const.gz_userinfo.id.equals("")) {
                            Tools.ShowToast("请登录后使用！");
                            return;
                        }
                        Intent renzheng_intent = new Intent(getActivity(), shenhe_shangquanlist_activity.class);
                        startActivity(renzheng_intent);
                        break;
                    }
                    case 6:
                        //关注我的
                        Intent intent = new Intent(getActivity(), wodeguanzhu_Activity.class);
                        startActivity(intent);
                        break;
                    //商机
                    case 7:
                        startActivity(new Intent(getActivity(), Dongtai_shangji_Activity.class));
                        break;
                    //找货
                    case 8:
                        startActivity(new Intent(getActivity(), Dongtai_zhaohuo_Activity.class));
                        break;
                    //动态 回复中心
                    case 10:
                        if (Const.gz_userinfo.id.equals("")) {
                            Tools.ShowToast("请登录后使用！");
                            return;
                        }
                        Intent intent10 = new Intent(getActivity(), shoudao_huifu_Activity.class);
                        startActivity(intent10);
                        break;
                    default:
                        break;
                }
            }
        });

        xinxifabu_img = getActivity().findViewById(R.id.xinxifabu_img);
        xinxifabu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing requires a logged-in user, checked the same way as the gated list
                // entries.
                if (Const.gz_userinfo.id.equals("")) {
                    Tools.ShowToast("请登录后使用！");
                    return;
                }
                Intent fabu_btn = new Intent(getActivity(), FaBuXinxi_activity.class);
                startActivity(fabu_btn);
            }
        });
    }

    /**
     * Picks a random palette entry first, then overwrites it with the entry at pos; the random
     * pick survives only when pos is outside 0 to 7 and the array access throws. Example: pos 3
     * gives "#ffa127", while pos 9 keeps the random colour.
     */
    private String suijicolor(int pos) {
        String color = "";
        String str[] = {"#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023", "#2ab2e2", "#fec263"};
        Random rand = new Random();
        color = str[rand.nextInt(8)];
        try {
            color = str[pos];
        } catch (Exception ee) {
        }
        return color;
    }

    /**
     * Returns an array of length nNum but fills only index 0, with the tip for the publish button;
     * any further slots stay null. It also stores the publish layout in xinxifabulayout, which
     * creatfugaiceng reads.
     */
    public iconroundinfo[] DingWeiIconArr(int nNum) {
        iconroundinfo[] nIconRoundInfoArr = new iconroundinfo[nNum];

        xinxifabulayout = getActivity().findViewById(R.id.xinxifabu_img_layout);

        iconroundinfo temnInfo1 = new iconroundinfo();
        temnInfo1.targetView = xinxifabulayout;
        temnInfo1.ntitleDirect = 2;
        temnInfo1.ntitleGravity = 2;
        temnInfo1.nRight = 100;
        temnInfo1.strTitle = null;
        temnInfo1.strContent = "点我发布个帖子，让大家认识你吧";
        nIconRoundInfoArr[0] = temnInfo1;
        return nIconRoundInfoArr;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

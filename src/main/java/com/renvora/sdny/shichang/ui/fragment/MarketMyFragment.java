/*
 * Drives a "my market" panel with a header showing the logged-in user's name, avatar and four
 * counts, above a menu list whose entries depend on a buyer/seller role. The role is stored in the
 * "dingyue" preferences under "shop_type". onActivityCreated looks up views through the host
 * activity, fills a fixed catalog of twelve entries, then creatlistdata copies a role-specific
 * subset into the list the adapter shows. Tapping an entry routes to a screen by the entry's
 * title. Counts are requested once, guarded by isStartFind, either at creation when already
 * visible or on the first later visible hint, and the reply comes back through a Handler that also
 * rebuilds the list.
 */
package com.renvora.sdny.shichang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.jngs.activity.single_userinfo_Info;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.newui.singletongjidata;
import com.renvora.sdny.shichang.adapter.Market_UserInfo_Adatpter;
import com.renvora.sdny.shichang.dataopt.GetMarkettongjiData;
import com.renvora.sdny.shichang.dataopt.GetPririVexStatus;
import com.renvora.sdny.shichang.model.MarketTongJiBase;
import com.renvora.sdny.shichang.ui.activity.BidManagementActivity;
import com.renvora.sdny.shichang.ui.activity.DepositInformationActivity;
import com.renvora.sdny.shichang.ui.activity.IdleMarketActivity;
import com.renvora.sdny.shichang.ui.activity.MarketFootPrintActivity;
import com.renvora.sdny.shichang.ui.activity.MarketManagerActivity;
import com.renvora.sdny.shichang.ui.activity.MarketOrderManagerActivity;
import com.renvora.sdny.shichang.ui.activity.MarketStempManagerActivity;
import com.renvora.sdny.shichang.ui.activity.SuppliesCollectActivity;
import com.renvora.sdny.shichang.ui.activity.WoDeDingyueActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.Random;

public class MarketMyFragment extends Fragment
{
    private LinearLayout llMaijia1;
    private LinearLayout llMaijia2;
    private LinearLayout llMaijiaq;
    private Market_UserInfo_Adatpter userinfoadapter;
    /**
     * Backing list of the adapter; it holds references to catalog objects from allUserData, so
     * setting imgcolor here also changes the catalog entries.
     */
    private ArrayList<single_userinfo_Info> userdatas = new ArrayList<single_userinfo_Info>();
    /**
     * Catalog in a fixed order; creatlistdata picks entries by index 0 to 11, so the order in
     * initAllData must stay in step with those indexes.
     */
    private ArrayList<single_userinfo_Info> allUserData = new ArrayList<single_userinfo_Info>();
    public singletongjidata tongjidata;
    public MarketTongJiBase markettongjidata;
    private ListView listView;
    public TextView name_text,wofabu_shuliang,womaichu_shuliang,womaidao_shuliang,
            woshoucang_shuliang,tvQiehuanType;
    public ImageView touxiang_img;
    /**
     * "1" means buyer and "2" seller, per the comments below; any other value, including the empty
     * default, shows the full menu.
     */
    private String shopType="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the views are later found through getActivity() instead of
        // through this returned view.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_market_my, container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initData writes into name_text and sets the adapter on listView, so views
        // must be found first, and creatlistdata needs both the adapter and the filled catalog.
        initView();
        initData();
        // If reading the preference throws, the role falls back to empty, which selects the full
        // menu.
        try {
            SPUtils spUtils = SPUtils.getInstance("dingyue");
            shopType = spUtils.getString("shop_type","");
        }catch (Exception e){
            shopType = "";
        }
        initAllData();
        creatlistdata();
        setListener();
        // A visible hint that arrives before the adapter exists skips the fetch, so this catches
        // that case; clearing isStartFind keeps the counts to a single request.
        if (getUserVisibleHint() && isStartFind){
            isStartFind = false;
            getMarketTongjidata();
        }
    }

    private void initAllData(){
        // Indexes written explicitly so they match the ones creatlistdata reads; entries 3 and 4
        // and entries 6 to 9 share icons.
        allUserData.add(0,new single_userinfo_Info("我发布的",R.drawable.wofabude));
        allUserData.add(1,new single_userinfo_Info("我卖出的",R.drawable.womaichude));
        allUserData.add(2,new single_userinfo_Info("我买到的",R.drawable.womaidaode));
        allUserData.add(3,new single_userinfo_Info("我收藏的",R.drawable.woshoucangde));
        allUserData.add(4,new single_userinfo_Info("我的足迹",R.drawable.woshoucangde));
        allUserData.add(5,new single_userinfo_Info("我暂存的",R.drawable.woshoudaode));
        allUserData.add(6,new single_userinfo_Info("我的订阅",R.drawable.wofaqide));
        allUserData.add(7,new single_userinfo_Info("个人保证金账户",R.drawable.wofaqide));
        allUserData.add(8,new single_userinfo_Info("企业保证金账户",R.drawable.wofaqide));
        allUserData.add(9,new single_userinfo_Info("废旧经营资质",R.drawable.wofaqide));
        allUserData.add(10,new single_userinfo_Info("我的投诉",R.drawable.mytousu));
        allUserData.add(11,new single_userinfo_Info("客户数据",R.drawable.mypartner));
    }
    private void initData() {
        tongjidata = new singletongjidata();
        markettongjidata = new MarketTongJiBase();
        // A non-empty user id counts as logged in; otherwise the header just shows the
        // not-logged-in label and the avatar keeps whatever the layout sets.
        if (!"".equals(Const.gz_userinfo.id)) {
            name_text.setText(Const.gz_userinfo.usr_realname);
            if (!TextUtils.isEmpty(Const.gz_userinfo.usrheaderslt)) {
                // The stored avatar path is relative and is appended to the fixed host; Glide
                // shows the placeholder until the image loads and caches it on disk.
                String urlpath = "https://appyd.example/" + Const.gz_userinfo.usrheaderslt;
                Glide.with(getActivity()).load(urlpath).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.touxiang_gerenziliao).into(touxiang_img);
            }
        } else {
            name_text.setText("未登录");
        }
        // The adapter wraps userdatas by reference, so later clear/add calls followed by
        // notifyDataSetChanged refresh the visible list.
        userinfoadapter = new Market_UserInfo_Adatpter(getActivity(), userdatas);
        listView.setAdapter(userinfoadapter);
    }

    private void initView() {
        wofabu_shuliang = getActivity().findViewById(R.id.wofabu_shuliang);
        womaichu_shuliang = getActivity().findViewById(R.id.womaichu_shuliang);
        womaidao_shuliang = getActivity().findViewById(R.id.womaidao_shuliang);
        woshoucang_shuliang = getActivity().findViewById(R.id.woshoucang_shuliang);
        touxiang_img = getActivity().findViewById(R.id.touxiang_img);
        llMaijia1 =  getActivity().findViewById(R.id.ll_maijia1_top);
        llMaijia2 =  getActivity().findViewById(R.id.ll_maijia2_top);
        llMaijiaq =  getActivity().findViewById(R.id.ll_qiehuan_mm_top);
        name_text = getActivity().findViewById(R.id.name_text);
        tvQiehuanType = getActivity().findViewById(R.id.tv_qiehuan_mm_type);
        listView = getActivity().findViewById(R.id.fourthlistview);
    }


    private void setListener(){
        // The clicked row's data is read from the view's tag rather than from position, so routing
        // does not depend on the current filtering.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            openMyActivity(view);
        });
        llMaijiaq.setOnClickListener(view -> {
            // The dialog title shows the current role; picking a role writes the preference and
            // the field together, so a later visible hint sees no change and does not rebuild
            // again.
            SPUtils spUtils = SPUtils.getInstance("dingyue");
            String sType = "";
            if ("1".equals(shopType)){
                //1买家 2卖家
                sType = "您当前的身份为：买家";
            }else if ("2".equals(shopType)){
                sType = "您当前的身份为：卖家";
            }else {
                sType = "请选择您的身份";
            }
            final String shopTypeFinal = sType;
            QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(getActivity());
            builder.setTitle(shopTypeFinal);
            builder.addItems(new String[]{"买家", "卖家"}, (d, which) -> {
                d.dismiss();
                // Item 0 is buyer ("1") and item 1 is seller ("2"); both rebuild the menu right
                // away.
                if (which == 0) {
                    spUtils.put("shop_type","1");
                    shopType = "1";
                    creatlistdata();
                } else  if (which == 1){
                    spUtils.put("shop_type","2");
                    shopType="2";
                    creatlistdata();
                }
            });
            builder.show();

        });
    }


    private void openMyActivity(View view) {
        // Every menu entry requires a logged-in user, so the check runs before the tag is read.
        if(TextUtils.isEmpty(Const.gz_userinfo.id)){
            Tools.ShowToast("请登录后使用!");
            return;
        }
        //以下界面要求登录之后才能进入
        single_userinfo_Info info = (single_userinfo_Info) view.getTag();
        // Routing compares the title text, so these strings must match initAllData exactly; a
        // missing tag, empty title or unmatched title shows a "coming soon" toast.
        if(info!=null&&!StringUtils.isEmpty(info.title)){
            if("我发布的".equals(info.title)){
                // This entry does not open a screen directly; it asks which of the two management
                // screens to open.
                QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(getContext());
                builder.setTitle("选择类型");
                builder.addItems(new String[]{"物资管理", "竞价管理"}, (d, which) -> {
                    d.dismiss();
                    if (which == 0) {
                        startActivity(new Intent(getContext(), MarketManagerActivity.class));
                    } else if (which == 1) {
                        startActivity(new Intent(getContext(), BidManagementActivity.class));
                    }
                });
                builder.show();
            }else if("我卖出的".equals(info.title)){
                Intent intent = new Intent(getActivity(), MarketOrderManagerActivity.class);
                // The sold and bought entries share one activity and differ only in the "data"
                // extra, "2" for sold and "1" for bought.
                intent.putExtra("data", "2");
                intent.putExtra("ishidden", true);
                startActivity(intent);
            }else if("我买到的".equals(info.title)){
                Intent intent = new Intent(getActivity(), MarketOrderManagerActivity.class);
                intent.putExtra("data", "1");
                intent.putExtra("ishidden", true);
                startActivity(intent);
            }else if("我收藏的".equals(info.title)){
                startActivity(new Intent(getContext(), SuppliesCollectActivity.class));
            }else if("我的足迹".equals(info.title)){
                startActivity(new Intent(getContext(), MarketFootPrintActivity.class));
            }else if("我的投诉".equals(info.title)){
                // Web-based entries go through WorkFlowWebActivity, with the page address passed
                // in the "url" extra.
                Intent intent = new Intent(getContext(),WorkFlowWebActivity.class);
                intent.putExtra("url","https://appyd.example/wechatdata/#/pages/changci/TousuList");
                startActivity(intent);
            }else if("个人保证金账户".equals(info.title)){
                startActivity(new Intent(getContext(),DepositInformationActivity.class));
            }else if("企业保证金账户".equals(info.title)){
                // The enterprise account is not opened directly; the result arrives in
                // pririvexHandler, which decides whether to open it.
                GetPririVexStatus getshangquan = new GetPririVexStatus();
                getshangquan.dataHandler = pririvexHandler;
                getshangquan.RunDataAsync();
            }else if("废旧经营资质".equals(info.title)){
                Intent intent = new Intent(getContext(),WorkFlowWebActivity.class);
                intent.putExtra("url","https://appyd.example/wechatdata/#/pages/changci/waste_qualification");
                startActivity(intent);
            }else if("我的订阅".equals(info.title)){
                startActivity(new Intent(getContext(),WoDeDingyueActivity.class));
            }  else if("我暂存的".equals(info.title)){
                startActivity(new Intent(getContext(),MarketStempManagerActivity.class));
            } else if("客户数据".equals(info.title)){
                Intent intent = new Intent(getContext(),WorkFlowWebActivity.class);
                intent.putExtra("url","https://appyd.example/wechatdata/#/pages/changci/partner_changcilist");
                startActivity(intent);
            }else{
                Tools.ShowToast("敬请期待");
            }
        }else {
            Tools.ShowToast("敬请期待");
        }
    }



    /**
     * Rebuilds the shown menu from the catalog by role; for example shopType "1" gives 8 entries,
     * "2" gives 7 and anything else 10, each plus the customer-data entry, so 9, 8 or 11 rows.
     */
    private void creatlistdata() {
        userdatas.clear();
        if ("1".equals(shopType)){
            //我买到的/我收藏的/我的足迹/我的订阅/我的投诉/个人保证金账户/企业保证金账户/废旧经营资质
            userdatas.add(allUserData.get(2));
            userdatas.add(allUserData.get(3));
            userdatas.add(allUserData.get(4));
            userdatas.add(allUserData.get(6));
            userdatas.add(allUserData.get(10));
            userdatas.add(allUserData.get(7));
            userdatas.add(allUserData.get(8));
            userdatas.add(allUserData.get(9));
        }else if("2".equals(shopType)) {
            //我发布的/我暂存的/我卖出的/我收藏的/我的足迹/我的订阅/我的投诉
            userdatas.add(allUserData.get(0));
            userdatas.add(allUserData.get(5));
            userdatas.add(allUserData.get(1));
            userdatas.add(allUserData.get(3));
            userdatas.add(allUserData.get(4));
            userdatas.add(allUserData.get(6));
            userdatas.add(allUserData.get(10));
        }else {
            /*我发布的/我卖出的/我买到的/我收藏的/我的足迹/我的订阅/我的投诉/个人保证金账户/企业保证金账户/废旧经营资质*/
            userdatas.add(allUserData.get(0));
            userdatas.add(allUserData.get(1));
            userdatas.add(allUserData.get(2));
            userdatas.add(allUserData.get(3));
            userdatas.add(allUserData.get(4));
            userdatas.add(allUserData.get(6));
            userdatas.add(allUserData.get(10));
            userdatas.add(allUserData.get(7));
            userdatas.add(allUserData.get(8));
            userdatas.add(allUserData.get(9));
        }
        // The customer-data entry is appended for every role, always last.
        userdatas.add(allUserData.get(11));
        // Colors follow display position, so the same entry can get a different color after a role
        // change; with at most 11 rows the index stays inside the 16-color table.
        for (int i = 0; i < userdatas.size(); i++) {
            userdatas.get(i).imgcolor = imgcolor(i);
        }
        userinfoadapter.notifyDataSetChanged();
    }

    /**
     * Replies with arg1 0 replace the counts and rebuild the list; any other arg1 is ignored,
     * leaving the previous counts on screen.
     */
    private Handler marketTongjiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1==0) {
                markettongjidata = (MarketTongJiBase) msg.obj;
                // Each count passes through floattostrint, so a value that is not an integer
                // string shows as "0".
                wofabu_shuliang.setText(floattostrint(markettongjidata.wfbd));
                womaichu_shuliang.setText(floattostrint(markettongjidata.wmcd));
                womaidao_shuliang.setText(floattostrint(markettongjidata.wmdd));
                woshoucang_shuliang.setText(floattostrint(markettongjidata.wdsc));
                creatlistdata();
            }
        }
    };
    /**
     * True until the counts have been requested once; both onActivityCreated and
     * setUserVisibleHint check and clear it.
     */
    private boolean isStartFind = true;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // Resets the host activity's static button from the subscription-edit label back to
            // "发布" whenever this tab becomes visible.
            if ("编辑订阅".equals(IdleMarketActivity.tvAdd.getText().toString())){
                IdleMarketActivity.tvAdd.setText("发布");
                IdleMarketActivity.tvAdd.setTextSize(16);
            }
            // The adapter is null before onActivityCreated, so an early visible hint leaves the
            // fetch to onActivityCreated.
            if (isStartFind && userinfoadapter != null){
                isStartFind = false;
                getMarketTongjidata();
            }
            SPUtils spUtils1 = SPUtils.getInstance("dingyue");
            String shop_type = spUtils1.getString("shop_type","");
            // Picks up a role saved elsewhere while this tab was hidden and rebuilds the menu if
            // the views are ready.
            if (!shop_type.equals(shopType)){
                shopType = shop_type;
                if (userinfoadapter != null){
                    creatlistdata();
                }
            }
            // The host's publish button is shown only for the seller role.
            if ("2".equals(shopType)){
                IdleMarketActivity.tvAdd.setVisibility(View.VISIBLE);
            }else {
                IdleMarketActivity.tvAdd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Without a user id no request runs and the four counts are set to "0"; the handler is
     * attached either way but only receives a reply when RunDataAsync runs.
     */
    public void getMarketTongjidata() {
        GetMarkettongjiData marketdataopt = new GetMarkettongjiData();
        marketdataopt.dataHandler = marketTongjiHandler;
        if(!TextUtils.isEmpty(Const.gz_userinfo.id)){
            marketdataopt.RunDataAsync();
        }else {
            wofabu_shuliang.setText("0");
            woshoucang_shuliang.setText("0");
            womaichu_shuliang.setText("0");
            womaidao_shuliang.setText("0");
        }
    }

    /**
     * Reply for the enterprise deposit entry: arg1 above zero opens the deposit screen with
     * "isqiye" set, otherwise msg.obj is cast to String and shown as the message.
     */
    private Handler pririvexHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 > 0) {
                Intent intent = new Intent(getContext(), DepositInformationActivity.class);
                intent.putExtra("isqiye",true);
                startActivity(intent);
            } else {
                Tools.ShowToast((String) msg.obj);
            }
        }
    };


    //把整数字符串转成文本，无法解析为整数时返回"0"
    private String floattostrint(String obj) {
        // Examples: "12" gives "12", "007" gives "7", while null, "3.5" or "" all make parseInt
        // throw and give "0".
        int num;
        try {
            num = Integer.parseInt(obj);
        } catch (Exception ex) {
            return "0";
        }
        return "" + num;
    }

    /**
     * Picks a header color for row i from a fixed 16-entry table.
     */
    private String imgcolor(int i) {
        String[] colorlis={"#1d8fe1","#f39826","#29ab91","#f15a4a","#29ab91","#1d8fe1",
                "#f15a4a","#f39826","#1d8fe1","#f39826","#29ab91","#f15a4a","#29ab91","#f39826","#f15a4a","#1d8fe1"};
        String backcolor;
        Random random = new Random();
        // A random color is drawn first and then replaced by colorlis[i] when i is within 0 to 15;
        // an out-of-range index throws, the exception is ignored, and the random color is
        // returned. For example, i = 3 gives "#f15a4a".
        backcolor =colorlis[random.nextInt(16)];
        try {
            backcolor = colorlis[i];
        }catch (Exception ex){

        }
        return backcolor;
    }

}

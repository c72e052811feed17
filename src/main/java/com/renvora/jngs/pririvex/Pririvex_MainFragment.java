/*
 * Shows a screen of three entry tiles and two lists, the items the user follows and suggested
 * items, each loaded asynchronously. onActivityCreated wires the tiles and starts both loads.
 * Replies arrive on Handler fields that trim and colour the data, store it in guanzhudatas or
 * xingqudatas and rebuild the rows. Each row opens a detail activity and has a follow toggle; its
 * requests share one progress dialog and report through two more handlers. Login state comes from
 * Const.gz_userinfo.id, follow state from Const.wodeguanzhu_sq, and setArguments acts as a command
 * channel for refreshing the lists or showing guide overlays, recorded through MMKVUtils.
 */
package com.renvora.jngs.pririvex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.activity.MyDialog_tishi;
import com.renvora.jngs.chuangjianshangquan.chuangjianshangquan_activity;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.fugaiyindao.ShowTipsBuilder;
import com.renvora.jngs.fugaiyindao.ShowTipsView;
import com.renvora.jngs.fugaiyindao.ShowTipsViewInterface;
import com.renvora.jngs.fugaiyindao.iconroundinfo;
import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.quanbushangqun.QuanBuPririVex_activity;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanguanli.GetJiaRuPririVex;
import com.renvora.sdny.shangquanguanli.GetQuxiaoPririVex;
import com.renvora.sdny.shangquanguanli.MyGuanZhuPririVex_activity;
import com.renvora.sdny.shangquanguanli.getguanzhushangquanData;
import com.renvora.sdny.shangquanlist.getshangquanlistData;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdny.wodeshangquan.WodePririVex_activity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

public class Pririvex_MainFragment extends Fragment {
    private LinearLayout quanbushangquan_l;
    private LinearLayout wodeshangquan_l;
    private LinearLayout chuangjianshangquan_l;
    private LinearLayout woguanzhude_l;
    private LinearLayout kenengganxingqude_l;
    /**
     * Rows currently shown in the followed list. It is cleared and refilled only when a load
     * succeeds, so a failed load keeps the previous contents.
     */
    private ArrayList<singleshangquandata> guanzhudatas = new ArrayList<singleshangquandata>();
    /**
     * Same role for the suggested list. XingquDataHandler rebuilds from it even after a failed
     * load, so the old rows are redrawn in that case.
     */
    private ArrayList<singleshangquandata> xingqudatas = new ArrayList<singleshangquandata>();
    /**
     * Holds the dialog from the most recent showProgressDialog call. Each call replaces it, so
     * closeProgressDialog dismisses only the latest one.
     */
    private Dialog progressDialog = null;
    /**
     * Page sent with both list requests. The shown code never changes it, so every load asks for
     * page "1".
     */
    private String strCurrentPage = "1";
    private LinearLayout fugaiceng_cjsq;//创建商圈覆盖层
    private LinearLayout fugaiceng_qbsq;//全部商圈覆盖层
    private LinearLayout generalshangquanicon;//商圈模块通用覆盖view
    /**
     * Marker appended to the MMKV value "isfirstdisplay" once the create overlay has been shown;
     * setArguments tests for it with indexOf.
     */
    private String FGTAG_CREATE="SQMAIN_CREATE";
    private String FGTAG_MYSQUAN="SQMAIN_MYSQUAN";


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the "type" entry as a command instead of keeping the arguments. A bundle without
     * "type" makes args.get return null, and the NullPointerException from calling equals on it is
     * swallowed by the catch, so nothing happens.
     */
    @Override
    public void setArguments(Bundle args) {

        if (args!=null)
        {
            try {
                // "shuaxin" reloads both lists; the results come back through GuanZhuDataHandler
                // and XingquDataHandler, not here.
                if (args.get("type").equals("shuaxin"))
                {
                    getmyguanzhuData();
                    getCooperationData();
                }
                // "isfirstdisplay" is a comma-joined record of overlays already shown; the create
                // overlay runs only while FGTAG_CREATE is absent from it.
                String isdisplay=MMKVUtils.getString("isfirstdisplay");
                if (isdisplay.indexOf(FGTAG_CREATE)<0)
                {
                    // With no logged-in user nothing is shown and the tag is not recorded, so the
                    // overlay can still appear on a later "fugai" call after login.
                    if (Const.gz_userinfo.id.equals("")) {
                        //如果没有登录

                    }else
                    {
                        if (args.get("type").equals("fugai"))
                        {
                            //显示覆盖层
                            creatfugaiceng(DingWeiIconArr(1));
                            // The tag is recorded only after the overlay is built, so a later call
                            // finds it and skips. For example, a stored value "A" becomes
                            // "A,SQMAIN_CREATE".
                            MMKVUtils.putString("isfirstdisplay",isdisplay+","+FGTAG_CREATE);
                        }
                    }
                }
                // "aftercreatefugai" is not gated by the stored record or by login, so it shows
                // the overlay on the wodeshangquan tile each time it is passed. It is reached only
                // if the earlier steps did not throw.
                if (args.get("type").equals("aftercreatefugai"))
                {
                    creatfugaiceng(DingWeiIconWodeShanQuanArr(1));
                }
            }catch (Exception ex)
            {

            }
        }
    }

    /**
     * attachToRoot is false because the fragment machinery adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pririvex_fragment, container, false);
    }

    /**
     * Views are looked up through the activity rather than the fragment's own root. This works
     * because the fragment view is already attached at this point, so these ids must be findable
     * in the activity's hierarchy.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //Fragment加载时初始化方法
        fugaiceng_cjsq=(LinearLayout)(getActivity().findViewById(R.id.fugaiceng_cjsq));

        quanbushangquan_l=(LinearLayout)(getActivity().findViewById(R.id.quanbushangquan_l));
        // Opens the full list with no login check, unlike the other two tiles.
        quanbushangquan_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent it = new Intent(getActivity(), QuanBuPririVex_activity.class);
                startActivity(it);

            }
        });
        wodeshangquan_l=(LinearLayout)(getActivity().findViewById(R.id.wodeshangquan_l));
        wodeshangquan_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty Const.gz_userinfo.id is the logged-out state throughout this class; in
                // that state the tile only shows a toast.
                if("".equals(Const.gz_userinfo.id)){
                    Tools.ShowToast("请登录后使用！");
                }else {
                    Intent it = new Intent(getActivity(), WodePririVex_activity.class);
                    startActivity(it);
                }

            }
        });
        chuangjianshangquan_l=(LinearLayout)(getActivity().findViewById(R.id.chuangjianshangquan_l));
        chuangjianshangquan_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Const.gz_userinfo.id.equals("")) {
                    Tools.ShowToast("请登录后使用！");
                }else
                {
                    Intent it = new Intent(getActivity(), chuangjianshangquan_activity.class);
                    startActivity(it);
                }
            }
        });
        woguanzhude_l=(LinearLayout)(getActivity().findViewById(R.id.woguanzhude_l));
        kenengganxingqude_l=(LinearLayout)(getActivity().findViewById(R.id.kenengganxingqude_l));
        // Both loads start on every activity creation. They are asynchronous and build their rows
        // in the handlers, so woguanzhude_l must already be assigned when they reply.
        getmyguanzhuData();
        getCooperationData();//可能感兴趣的商圈
    }
    //创建商圈覆盖层逻辑
    private void creatfugaiceng(iconroundinfo[] lists)
    {
        // Builds the guide overlay from the targets returned by DingWeiIconArr or
        // DingWeiIconWodeShanQuanArr. Those methods also set generalshangquanicon, and because
        // they run as the argument expression, the field is filled before the second setTarget
        // call reads it.
        final  Drawable d= ((Activity)getActivity()).getResources().getDrawable(R.drawable.wozhidaole);
        // The dismiss button is 125 by 55 dp and pinned to the bottom-right corner. rightMargin is
        // set in raw pixels, while the other sizes pass through Tools.dip2px.
        RelativeLayout.LayoutParams wozhidaole_l_params = new RelativeLayout.LayoutParams(Tools.dip2px(getActivity(), 125.0f), Tools.dip2px(getActivity(), 55.0f));
        wozhidaole_l_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);// true:设置v1在父view的右下角
        wozhidaole_l_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// true:设置v1在父view的右下角
        wozhidaole_l_params.rightMargin=50;
        wozhidaole_l_params.bottomMargin= Tools.dip2px(getActivity(), 60.0f);


        ShowTipsBuilder showTipsBuilder =new ShowTipsBuilder(getActivity());
        showTipsBuilder.setTarget(lists);
        showTipsBuilder.setTarget(generalshangquanicon);
        showTipsBuilder.setCircleColor(Color.parseColor("#2ab2e2"));
        showTipsBuilder.setDescription("");
        showTipsBuilder.setDescriptionTextSize(20);
        showTipsBuilder.setButtonBackground(d);
        showTipsBuilder.setButtonParams(wozhidaole_l_params);
        // The tips view is shown before the callback is set. Both callback methods are empty, so
        // dismissing the overlay changes no state here.
        ShowTipsView showTipsView=showTipsBuilder.build();
        showTipsView.show(getActivity());
        showTipsView.setCallback(new ShowTipsViewInterface() {
            @Override
            public void gotItClicked() {
            }
            @Override
            public void gotItClicked_yuan() {
            }
        });

    }

    //可能感兴趣的商圈列表
    private void  creatganxingquView(ArrayList<singleshangquandata> view_datas)
    {
        // Returns early once detached, because these rows are built from async handler callbacks
        // that may fire after the fragment leaves its activity. The container is looked up again
        // and emptied before a header and one row per item are appended, so repeated calls produce
        // no duplicates.
        if (getActivity() == null) {
            return;
        }
        kenengganxingqude_l=(LinearLayout)(getActivity().findViewById(R.id.kenengganxingqude_l));
        kenengganxingqude_l.removeAllViews();

        View headerview = LayoutInflater.from(getActivity())
                .inflate(R.layout.woganxingqudesq_item, null);
        // The header's click listener does nothing, unlike the header of the followed list.
        headerview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        kenengganxingqude_l.addView(headerview);
        for (int i=0;i<view_datas.size();i++)//商圈列表
        {
            final singleshangquandata itemData=view_datas.get(i);
            View view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.wgzdshangquan_list_item, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An id of "1" opens Nengyuanshangquan_activity and every other id opens the
                    // detail screen. Both receive the whole item as a Serializable extra under
                    // "shangquandata".
                    if (itemData.id.equals("1"))
                    {
                        Intent it = new Intent(getActivity(), Nengyuanshangquan_activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shangquandata", itemData);
                        it.putExtras(bundle);
                        startActivity(it);
                    }else
                    {
                        Intent it = new Intent(getActivity(), ShangQuanxiangqing_main_activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shangquandata", itemData);
                        it.putExtras(bundle);
                        startActivity(it);
                    }
                }
            });
            ImageView img_top=(ImageView)view.findViewById(R.id.img_top);
            YuanView tView = (YuanView) view.findViewById(R.id.yuan_view);
            tView.setViewSize(27);
            TextView text_top=(TextView) view.findViewById(R.id.text_top);
            // The round badge shows the first character of sq_name, or the fixed fallback
            // character when the name is empty. For example, a name "Alpha" shows "A".
            if (itemData.sq_name.length()!=0)
            {
                text_top.setText(itemData.sq_name.substring(0,1));}
            else
                text_top.setText("圈");
            // An empty leftviewcolor leaves the YuanView at its default colour. GuanZhuDataHandler
            // always fills this field, while XingquDataHandler fills it only for lists longer than
            // four.
            if (itemData.leftviewcolor.equals(""))
            {
            }else
            {
                tView.setViewcolor(itemData.leftviewcolor);
            }
            // When a thumbnail path is present, the image is fetched asynchronously from the fixed
            // host prefix. The badge views are passed along with img_top for that task to use.
            if (itemData.suolv_img.equals(""))
            {
            }else
            {
                String tuxiangurl="https://app.example/"+itemData.suolv_img;
                new DownLoadPic_shangquantouxiang(getActivity(),tuxiangurl, img_top,tView,text_top).execute();
            }
            // Only the exact value "0" hides the certification icon; any other value keeps it
            // visible.
            if(itemData.is_renzheng.equals("0"))
            {
                ImageView img=(ImageView)view.findViewById(R.id.renzheng);
                img.setVisibility(View.GONE);
            }
            TextView shangquanmingcheng_text=(TextView) view.findViewById(R.id.shangquanmingcheng_text);
            shangquanmingcheng_text.setText(itemData.sq_name);
            TextView leibie_text=(TextView) view.findViewById(R.id.leibie_text);
            // An empty category hides its TextView, while an empty type or address leaves its
            // TextView with the layout's own text.
            if (itemData.apply_hylb_name.equals(""))
            {
                leibie_text.setVisibility(View.GONE);
            }else
            {
                leibie_text.setText(itemData.apply_hylb_name);
            }
            TextView wuzifenlei_text=(TextView) view.findViewById(R.id.wuzifenlei_text);
            if (itemData.apply_splx_shortname.equals(""))
            {
            }else
            {
                wuzifenlei_text.setText(itemData.apply_splx_shortname);
            }
            TextView dizhi_text=(TextView) view.findViewById(R.id.dizhi_text);
            if (itemData.sq_address.equals(""))
            {
            }else
            {
                dizhi_text.setText(itemData.sq_address);
            }
            RelativeLayout guanzhu_r=(RelativeLayout) view.findViewById(R.id.guanzhu_r);
            guanzhu_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Membership in Const.wodeguanzhu_sq decides the action. Followed items ask
                    // for confirmation before unfollowing; others are followed at once with no
                    // dialog.
                    if (Const.wodeguanzhu_sq.containsKey(itemData.id))
                    {
                        Mydialog_quxiaoguanzhu("确定不再关注？","确定","取消",itemData.id);
                    }
                    else
                    {
                        guanzhushangquan(itemData.id);
                    }
                }
            });
            ImageView guanzhu_img=(ImageView) view.findViewById(R.id.guanzhu_img);
            TextView guanzhu_text=(TextView) view.findViewById(R.id.guanzhu_text);
            // Rows owned by the logged-in user lose the follow control, in this list only.
            if (itemData.usr_id.equals(Const.gz_userinfo.id))//隐藏掉自己是管理员的商圈的关注按钮
            {
                guanzhu_r.setVisibility(View.GONE);
            }
            // The label reflects Const.wodeguanzhu_sq at build time. The follow and unfollow
            // handlers do not rebuild rows, so the label changes only on the next reload.
            if (Const.wodeguanzhu_sq.containsKey(itemData.id))
            {
                guanzhu_img.setImageResource(R.drawable.yiguanzhu);
                guanzhu_text.setText("已关注");
                guanzhu_text.setTextColor(Color.parseColor("#969696"));
            }else
            {
                guanzhu_img.setImageResource(R.drawable.jiaguanzhu);
                guanzhu_text.setText("加关注");
                guanzhu_text.setTextColor(Color.parseColor("#ff8200"));
            }
            // The item is also stored as the row's tag.
            view.setTag(itemData);
            kenengganxingqude_l.addView(view);
        }
    }
    //我的关注商圈列表
    private void  creatwodeguanzhuView(ArrayList<singleshangquandata> view_datas) {
        // Uses the same row layout and bindings as creatganxingquView, but fills woguanzhude_l
        // from onActivityCreated instead of looking the container up again. Its header opens the
        // followed list after a login check, and rows here never hide the follow control.
        if (getActivity() == null) {
            return;
        }
        // A failure while clearing is swallowed, and the header and rows are still appended
        // afterwards.
        try {
            woguanzhude_l.removeAllViews();
        }catch (Exception ex)
        {

        }
        View headerview = LayoutInflater.from(getActivity())
                .inflate(R.layout.woguanzhudeshangquan_item, null);
        headerview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (Const.gz_userinfo.id.equals("")) {
                    Tools.ShowToast("请登录后使用！");
                }else
                {
                    Intent it = new Intent(getActivity(), MyGuanZhuPririVex_activity.class);
                    startActivity(it);
                }
            }
        });
        woguanzhude_l.addView(headerview);
        for (int i=0;i<view_datas.size();i++)//商圈列表
        {
            final singleshangquandata itemData=view_datas.get(i);
            View view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.wgzdshangquan_list_item, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemData.id.equals("1"))
                    {
                        Intent it = new Intent(getActivity(), Nengyuanshangquan_activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shangquandata", itemData);
                        it.putExtras(bundle);
                        startActivity(it);
                    }else
                    {
                        Intent it = new Intent(getActivity(), ShangQuanxiangqing_main_activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shangquandata", itemData);
                        it.putExtras(bundle);
                        startActivity(it);
                    }
                }
            });
            ImageView img_top=(ImageView)view.findViewById(R.id.img_top);
            YuanView tView = (YuanView) view.findViewById(R.id.yuan_view);
            tView.setViewSize(27);
            TextView text_top=(TextView) view.findViewById(R.id.text_top);
            if (itemData.sq_name.length()!=0)
                text_top.setText(itemData.sq_name.substring(0,1));
            else
                text_top.setText("圈");
            if (itemData.leftviewcolor.equals(""))
            {
            }else
            {
                tView.setViewcolor(itemData.leftviewcolor);
            }
            if (itemData.suolv_img.equals(""))
            {
            }else
            {
                String tuxiangurl="https://app.example/"+itemData.suolv_img;
                new DownLoadPic_shangquantouxiang(getActivity(),tuxiangurl, img_top,tView,text_top).execute();
            }
            if(itemData.is_renzheng.equals("0"))
            {
                ImageView img=(ImageView)view.findViewById(R.id.renzheng);
                img.setVisibility(View.GONE);
            }
            TextView shangquanmingcheng_text=(TextView) view.findViewById(R.id.shangquanmingcheng_text);
            shangquanmingcheng_text.setText(itemData.sq_name);
            TextView leibie_text=(TextView) view.findViewById(R.id.leibie_text);
            if (itemData.apply_hylb_name.equals(""))
            {
                leibie_text.setVisibility(View.GONE);
            }else
            {
                leibie_text.setText(itemData.apply_hylb_name);
            }
            TextView wuzifenlei_text=(TextView) view.findViewById(R.id.wuzifenlei_text);
            if (itemData.apply_splx_shortname.equals(""))
            {
            }else
            {
                wuzifenlei_text.setText(itemData.apply_splx_shortname);
            }
            TextView dizhi_text=(TextView) view.findViewById(R.id.dizhi_text);
            if (itemData.sq_address.equals(""))
            {
            }else
            {
                dizhi_text.setText(itemData.sq_address);
            }

            RelativeLayout guanzhu_r=(RelativeLayout) view.findViewById(R.id.guanzhu_r);
            guanzhu_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Const.wodeguanzhu_sq.containsKey(itemData.id))
                    {
                        Mydialog_quxiaoguanzhu("确定不再关注？","确定","取消",itemData.id);
                    }
                    else
                    {
                        guanzhushangquan(itemData.id);
                    }
                }
            });
            ImageView guanzhu_img=(ImageView) view.findViewById(R.id.guanzhu_img);
            TextView guanzhu_text=(TextView) view.findViewById(R.id.guanzhu_text);

            if (Const.wodeguanzhu_sq.containsKey(itemData.id))
            {
                guanzhu_img.setImageResource(R.drawable.yiguanzhu);
                guanzhu_text.setText("已关注");
                guanzhu_text.setTextColor(Color.parseColor("#969696"));
            }else
            {
                guanzhu_img.setImageResource(R.drawable.jiaguanzhu);
                guanzhu_text.setText("加关注");
                guanzhu_text.setTextColor(Color.parseColor("#ff8200"));
            }
            view.setTag(itemData);
            woguanzhude_l.addView(view);
        }
    }

    /**
     * The title argument is ignored; only message reaches Tools.createLoadingDialog.
     */
    public void showProgressDialog(String title, String message) {
        progressDialog = Tools.createLoadingDialog(getActivity(), message);
        progressDialog.show();
    }

    public void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Updates the text only while the dialog is visible. The label is located by the resource name
     * "tipTextView" through ResourceUtils rather than by a generated id.
     */
    public void setProgressMessage(String nMessage) {
        if (progressDialog != null && progressDialog.isShowing()) {
            ((TextView) progressDialog.findViewById(ResourceUtils.getId(
                    getActivity(), "tipTextView"))).setText(nMessage);
        }
    }

    /**
     * Starts the follow request for one item id and shows the loading dialog; guanzhuHandler
     * closes the dialog and reports the result.
     */
    protected void guanzhushangquan(String nSqid)
    {

        showProgressDialog("", "关注中...");
        GetJiaRuPririVex getJiaRuPririVex=new GetJiaRuPririVex();
        getJiaRuPririVex.sqid = nSqid;
        getJiaRuPririVex.dataHandler = guanzhuHandler;
        getJiaRuPririVex.RunDataAsync();
    }
    /**
     * The unfollow counterpart, reached only through the confirmation dialog; quxiaoguanzhuHandler
     * closes the loading dialog.
     */
    protected void getquxiaoshangquan(String nSqid){
        showProgressDialog("", "取消关注中...");
        GetQuxiaoPririVex getqxsq=new GetQuxiaoPririVex();
        getqxsq.sqid = nSqid;
        getqxsq.dataHandler = quxiaoguanzhuHandler;
        getqxsq.RunDataAsync();
    }
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the fragment, and its callbacks run on that thread. An arg1 of 0 means success,
     * with msg.obj holding the list.
     */
    private Handler GuanZhuDataHandler = new Handler() {
        public void handleMessage(Message msg) {

            ArrayList<singleshangquandata> fugai_datas=new ArrayList<singleshangquandata>();

            if (msg.arg1 == 0) {
                guanzhudatas.clear();//加载数据获取后，先清空之前的数据
                ArrayList<singleshangquandata> datas = (ArrayList<singleshangquandata>) msg.obj;
                // Lists longer than four are cut to their first three items, and shorter ones are
                // kept whole. For example, six items show three rows, four show four, and five
                // show three. Each kept item gets a colour from suijicolor by its position.
                if (datas.size()>0&&datas.size()>4)
                {
                    for (int i=0;i<3;i++) {
                        fugai_datas.add(datas.get(i));
                        fugai_datas.get(i).leftviewcolor = suijicolor(i);
                    }

                    guanzhudatas.addAll(fugai_datas);
                }else
                {
                    // Items go into fugai_datas only so they can be coloured. They are the same
                    // objects, so guanzhudatas carries the colours after addAll(datas).
                    for (int i=0;i<datas.size();i++)
                    {
                        fugai_datas.add(datas.get(i));
                        fugai_datas.get(i).leftviewcolor=suijicolor(i);
                    }
                    guanzhudatas.addAll(datas);
                }
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // The list is rebuilt only when there is data. An empty result clears the rows, while
            // a failed request leaves the rows from the previous load on screen.
            if (guanzhudatas.size()!=0) {
                creatwodeguanzhuView(guanzhudatas);
            } else if (msg.arg1 == 0 && woguanzhude_l != null) {
                woguanzhude_l.removeAllViews();
            }
        }
    };
    /**
     * Trims lists the same way as GuanZhuDataHandler. The short-list branch copies items without
     * colouring them, so their leftviewcolor stays as received.
     */
    private Handler XingquDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            ArrayList<singleshangquandata> fugai_datas=new ArrayList<singleshangquandata>();
            ArrayList<singleshangquandata> datas = new  ArrayList<singleshangquandata>();
            if (msg.arg1 == 0) {
                xingqudatas.clear();
                datas = (ArrayList<singleshangquandata>) msg.obj;
                if (datas.size()>0&&datas.size()>4)
                {
                    for (int i=0;i<3;i++) {
                        fugai_datas.add(datas.get(i));
                        fugai_datas.get(i).leftviewcolor = suijicolor(i);
                    }

                    xingqudatas.addAll(fugai_datas);
                }else
                {
                    xingqudatas.addAll(datas);
                }
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // The list is redrawn on every reply, so after a failed request the previous items are
            // rebuilt rather than removed.
            creatganxingquView(xingqudatas);
        }
    };
    /**
     * A reply with arg1 of 0 carries a singlefanhuidata, where a negative id marks a rejected
     * operation and its msg is shown. The dialog is closed first so it goes away on every outcome.
     */
    private Handler guanzhuHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Pririvex_MainFragment.this.closeProgressDialog();
            singlefanhuidata fanhuidata=new singlefanhuidata();
            if (msg.arg1 == 0) {
                fanhuidata = (singlefanhuidata) msg.obj;
                if (fanhuidata.id<0)
                {
                    Tools.ShowToast(fanhuidata.msg);
                }else
                {

                    Tools.ShowToast("关注成功！");

                }
            }else
            {
                // On failure msg.obj is not read, so the appended text comes from a newly
                // constructed singlefanhuidata.
                Tools.ShowToast("操作失败!"+ fanhuidata.msg);
            }
        }
    };
    /**
     * Mirrors guanzhuHandler for unfollowing. Neither handler updates Const.wodeguanzhu_sq or
     * rebuilds the rows.
     */
    private Handler quxiaoguanzhuHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Pririvex_MainFragment.this.closeProgressDialog();
            singlefanhuidata fanhuidata=new singlefanhuidata();
            if (msg.arg1 == 0) {
                fanhuidata = (singlefanhuidata) msg.obj;
                if (fanhuidata.id<0)
                {
                    Tools.ShowToast(fanhuidata.msg);
                }else
                {

                    Tools.ShowToast("已取消关注！");

                }
            }else
            {
                Tools.ShowToast("操作失败!"+ fanhuidata.msg);
            }
        }
    };
    /**
     * Confirmation dialog whose top button starts the unfollow for nSqid and then closes the
     * dialog; the bottom button only closes it.
     */
    private void Mydialog_quxiaoguanzhu(String neirong,String btn1,String btn2,final String nSqid)
    {
        Dialog createDialog = new MyDialog_tishi(
                getActivity(), neirong,  btn1, btn2,
                R.style.MyDialog_xingbie, new MyDialog_tishi.DialogClickListener() {

            @Override
            public void onTopBtnClick(Dialog dialog) {
                getquxiaoshangquan(nSqid);
                dialog.dismiss();
            }

            @Override
            public void onBottomBtnClick(Dialog dialog) {
                dialog.dismiss();

            }
        });

        createDialog.show();
    }
    /**
     * Skipped entirely when logged out, so the followed list keeps whatever rows it had.
     * withselfcreate is sent as "0", and the reply goes to GuanZhuDataHandler.
     */
    public void getmyguanzhuData()
    {
        if(!Const.gz_userinfo.id.equals(""))
        {
            getguanzhushangquanData guanzhushangquan=new getguanzhushangquanData();
            guanzhushangquan.user_id=Const.gz_userinfo.id;
            guanzhushangquan.dataHandler = GuanZhuDataHandler;
            guanzhushangquan.currentPage = strCurrentPage;
            guanzhushangquan.withselfcreate = "0";
            guanzhushangquan.RunDataAsync();
        }
    }
    /**
     * Runs without a login check; the reply goes to XingquDataHandler.
     */
    public void getCooperationData() {
            getshangquanlistData shangquanlistData = new getshangquanlistData();
            shangquanlistData.dataHandler = XingquDataHandler;
            shangquanlistData.currentPage = strCurrentPage;
            shangquanlistData.RunDataAsync();

    }
    /**
     * Returns the palette entry at index n. The random pick is used only when colorarray[n] throws
     * for an index outside 0..7. For example, n = 2 gives "#adc882" and n = 9 gives a random
     * entry. The callers here pass at most 3, so their colours are fixed by position.
     */
    private String suijicolor(int n)
    {
        String[] colorarray = {"#3bc2d5", "#fc855f", "#adc882","#ffa127","#f95948","#85d023","#2ab2e2","#fec263"};
        Random random = new Random();
        int r = random.nextInt(8);
        String color = colorarray[r];;
        try {
            color=colorarray[n];
        }catch (Exception ex){

        }
            return color;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

    }
    /**
     * Allocates count slots but fills only index 0, so count must be at least 1, and any further
     * slots stay null. As a side effect it points generalshangquanicon at the create tile, which
     * creatfugaiceng relies on.
     */
    public iconroundinfo[] DingWeiIconArr(int count)
    {
        iconroundinfo[] tempinfo = new iconroundinfo[count];
        chuangjianshangquan_l=(LinearLayout)(getActivity().findViewById(R.id.chuangjianshangquan_l));
        generalshangquanicon=chuangjianshangquan_l;
        iconroundinfo temp_0 = new iconroundinfo();
        temp_0.targetView = chuangjianshangquan_l;
        temp_0.nTop = 0;
        temp_0.strTitle = null;

        temp_0.strContent = "点我创建属于自己的圈子吧";
        tempinfo[0] = temp_0;
        return tempinfo;
    }
    /**
     * Same pattern aimed at the wodeshangquan tile, with extra placement fields set on the single
     * entry; it likewise updates generalshangquanicon.
     */
    public iconroundinfo[] DingWeiIconWodeShanQuanArr(int count)
    {
        iconroundinfo[] tempinfo = new iconroundinfo[count];
        wodeshangquan_l=(LinearLayout)(getActivity().findViewById(R.id.wodeshangquan_l));
        generalshangquanicon=wodeshangquan_l;
        iconroundinfo temp_0 = new iconroundinfo();
        temp_0.targetView =wodeshangquan_l;
        temp_0.nTop = 0;
        temp_0.ntitleDirect=2;
        temp_0.ntitleGravity=2;
        temp_0.nRight=40;
        temp_0.strTitle = null;
        temp_0.strContent = "点我查看自己的商圈吧";
        tempinfo[0] = temp_0;
        return tempinfo;
    }
}

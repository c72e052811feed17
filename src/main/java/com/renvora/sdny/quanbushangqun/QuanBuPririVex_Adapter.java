/*
 * Builds the rows of the full circle list and drives each row's follow button. getView fills a
 * per-position cached row from a singleshangquandata item, starts an avatar download when a
 * thumbnail path exists, and styles the button from Const.wodeguanzhu_sq. A tap calls
 * guanzhushangquan directly or, for a circle already followed, goes through a confirmation dialog
 * to getquxiaoshangquan. Each of these starts an async request whose Handler closes the progress
 * dialog and shows a toast. The list passed in is held by reference, so the owner can append to it
 * and call notifyDataSetChanged.
 */
package com.renvora.sdny.quanbushangqun;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.activity.MyDialog_tishi;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.shangquanguanli.GetJiaRuPririVex;
import com.renvora.sdny.shangquanguanli.GetQuxiaoPririVex;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class QuanBuPririVex_Adapter extends CustomListViewAdatpter {
    public ArrayList<String> list1 = new ArrayList<>();
    public QuanBuPririVex_Adapter(Context ctx, ArrayList<singleshangquandata> list){
        super(ctx);
        this.list = list;
    }
    /**
     * Held by reference, not copied; the activity appends loaded pages to this same list.
     */
    private ArrayList<singleshangquandata> list ;
    public ArrayList<singleshangquandata> getList() {
        return list;
    }
    /**
     * Replacing the list drops all cached rows, because the cache is keyed by positions of the old
     * list.
     */
    public void setList(ArrayList<singleshangquandata> list) {
        this.list = list;
        this.clearCacheViews();
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows are cached per position instead of being recycled through convertView. Each
        // position is inflated once and its fields are refilled on every call.
        View cacheView = getCacheView(position);
        final singleshangquandata item = list.get(position);

        if(cacheView == null){
            cacheView = inflater.inflate(R.layout.sdny_quanshangquan_list_items, null);
            addToCache(position,cacheView);
        }

        ImageView img_head_r = cacheView.findViewById(R.id.img_top);
        YuanView yuanView = cacheView.findViewById(R.id.yuan_view);
        yuanView.setViewSize(27);
        TextView text_top = cacheView.findViewById(R.id.text_top);
        // The round badge shows the first character of the name, or a fixed placeholder character
        // when the name is empty.
        if(item.sq_name.length() != 0){
            text_top.setText(item.sq_name.substring(0,1));
        }else {
            text_top.setText("圈");
        }
        // When leftviewcolor is empty, the circle keeps whatever color it had; the activity
        // assigns a color to each item it loads.
        if(!item.leftviewcolor.equals("")){
            yuanView.setViewcolor(item.leftviewcolor);
        }

        // Only items with a thumbnail path start a download, and the task is given the image view
        // together with the circle and initial views.
        if(!item.suolv_img.equals("")){
            String urlpath = "https://appyd.ganjiang.top/" + item.suolv_img;
            DownLoadPic_shangquantouxiang task = new DownLoadPic_shangquantouxiang(context,urlpath,img_head_r,yuanView,text_top);
            task.execute();
        }


        ImageView renzheng = cacheView.findViewById(R.id.renzheng);
        // The verified badge is hidden only for the exact value "0"; any other value, including
        // empty, shows it.
        if ("0".equals(item.is_renzheng)){
            renzheng.setVisibility(View.GONE);
        }else{
            renzheng.setVisibility(View.VISIBLE);
        }

        TextView title_text = cacheView.findViewById(R.id.shangquanmingcheng_text);
        title_text.setText(item.sq_name);

        TextView leibie_text = cacheView.findViewById(R.id.leibie_text);
        if(!"".equals(item.apply_hylb_name)){
            leibie_text.setVisibility(View.VISIBLE);
            leibie_text.setText(item.apply_hylb_name);
        }else {
            leibie_text.setVisibility(View.GONE);
        }

        TextView wuzifenlei = cacheView.findViewById(R.id.wuzifenlei_text);
        // Empty values clear the text so a reused row shows nothing from a previous item.
        if(!"".equals(item.apply_splx_shortname)){
            wuzifenlei.setText(item.apply_splx_shortname);
        }else {
            wuzifenlei.setText("");
        }
        TextView dizhi_text = cacheView.findViewById(R.id.dizhi_text);
        if(!"".equals(item.sq_address)){
            dizhi_text.setText(item.sq_address);
        }else {
            dizhi_text.setText("");
        }
        RelativeLayout guanzhu_r = cacheView.findViewById(R.id.guanzhu_r);
        ImageView guanzhu_img = cacheView.findViewById(R.id.guanzhu_img);
        TextView guanzhu_text = cacheView.findViewById(R.id.guanzhu_text);
        guanzhu_r.setOnClickListener(v -> {
            // An empty user id in Const.gz_userinfo means nobody is logged in, so the tap only
            // shows a toast.
            if ("".equals(Const.gz_userinfo.id)){
                Tools.ShowToast("请登录后使用！");
                return;
            }

            // Membership in Const.wodeguanzhu_sq decides the action: followed circles go through a
            // confirmation dialog before unfollowing, and others are followed at once.
            if(Const.wodeguanzhu_sq.containsKey(item.id)){
                Mydialog_quxiaoguanzhu("确定不再关注？","确定" ,"取消",item.id);
            }else {
                guanzhushangquan(item.id);
            }

        });

        // The button is hidden when the circle's usr_id matches the logged-in id, so users cannot
        // follow their own circle.
        if (item.usr_id.equals(Const.gz_userinfo.id)){
            guanzhu_r.setVisibility(View.GONE);
        }else{
            guanzhu_r.setVisibility(View.VISIBLE);
        }

        // The button style is reread from the same map on every getView, so it only changes when
        // the map changes and the list is redrawn.
        if (Const.wodeguanzhu_sq.containsKey(item.id)){
            guanzhu_img.setImageResource(R.drawable.yiguanzhu);
            guanzhu_text.setText("已关注");
            guanzhu_text.setTextColor(Color.parseColor("#969696"));
        }else {
            guanzhu_img.setImageResource(R.drawable.jiaguanzhu);
            guanzhu_text.setText("加关注");
            guanzhu_text.setTextColor(Color.parseColor("#ff8200"));
        }
        // The item is stored as the row's tag so the activity's item click listener can read it
        // back from the view.
        cacheView.setTag(item);
        return cacheView;
    }

    /**
     * Shows a progress dialog that guanzhuHandler closes when the request reports back.
     */
    protected void guanzhushangquan(String sqid) {
        showProgressDialog("", "关注中...");
        GetJiaRuPririVex getJiaRuPririVex = new GetJiaRuPririVex();
        getJiaRuPririVex.sqid = sqid;
        getJiaRuPririVex.dataHandler = guanzhuHandler;
        getJiaRuPririVex.RunDataAsync();
    }

    /**
     * Shows a progress dialog that quxiaoguanzhuHandler closes when the request reports back.
     */
    protected void getquxiaoshangquan(String sqid) {
        showProgressDialog("", "取消关注中...");
        GetQuxiaoPririVex getQuxiaoPririVex = new GetQuxiaoPririVex();
        getQuxiaoPririVex.sqid = sqid;
        getQuxiaoPririVex.dataHandler = quxiaoguanzhuHandler;
        getQuxiaoPririVex.RunDataAsync();
    }

    /**
     * Created on the thread that builds the adapter, so its messages are handled there. arg1 of 0
     * means obj holds a singlefanhuidata, and a negative id in it carries a server message to
     * show. This handler only shows toasts and changes no list data.
     */
    private Handler guanzhuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();                //关闭进度提示
            singlefanhuidata fanhuidata = new singlefanhuidata();
            if (msg.arg1 == 0) {
                fanhuidata = (singlefanhuidata) msg.obj;
                if (fanhuidata.id < 0) {
                    Tools.ShowToast(fanhuidata.msg);
                } else {
                    Tools.ShowToast("关注成功！");
                }
            } else {
                //获取失败
                Tools.ShowToast("操作失败!" + fanhuidata.msg);
            }
        }
    };

    /**
     * Uses the same result protocol as guanzhuHandler, for the unfollow request.
     */
    private Handler quxiaoguanzhuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();                //关闭进度提示
            singlefanhuidata fanhuidata = new singlefanhuidata();
            if (msg.arg1 == 0) {
                fanhuidata = (singlefanhuidata) msg.obj;
                if (fanhuidata.id < 0) {
                    Tools.ShowToast(fanhuidata.msg);
                } else {
                    Tools.ShowToast("已取消关注！");
                }
            } else {
                //获取失败
                Tools.ShowToast("操作失败!" + fanhuidata.msg);
            }
        }
    };

    /**
     * The top button confirms and starts the unfollow for sqid; the bottom one only closes the
     * dialog.
     */
    private void Mydialog_quxiaoguanzhu(String title, String dingyi, String quxiao,String sqid) {
        MyDialog_tishi dialog = new MyDialog_tishi(context, title, dingyi, quxiao, R.style.MyDialog_xingbie,  new MyDialog_tishi.DialogClickListener() {
            @Override
            public void onTopBtnClick(Dialog dialog) {
                getquxiaoshangquan(sqid);
                dialog.dismiss();
            }
            @Override
            public void onBottomBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}

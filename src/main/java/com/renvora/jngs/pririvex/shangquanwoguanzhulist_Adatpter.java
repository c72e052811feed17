/*
 * Binds a list of singleshangquandata into rows of wgzdshangquan_list_item the same way as
 * shangquantuijianlist_Adatpter, plus a click listener on the follow icon, and adds follow and
 * unfollow requests. guanzhushangquan and getquxiaoshangquan each show a progress dialog, start an
 * asynchronous request carrying the circle id and hand it a Handler; that Handler closes the
 * dialog and shows a toast built from the reply. Mydialog_quxiaoguanzhu asks for confirmation
 * before calling getquxiaoshangquan.
 */
package com.renvora.jngs.pririvex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.activity.MyDialog_tishi;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.FileDownloader;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanguanli.GetJiaRuPririVex;
import com.renvora.sdny.shangquanguanli.GetQuxiaoPririVex;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class shangquanwoguanzhulist_Adatpter extends CustomListViewAdatpter {

    public ProgressBar progressBar;
    public FileDownloader downer;

    public shangquanwoguanzhulist_Adatpter(Context context) {
		super(context);
    }

    public shangquanwoguanzhulist_Adatpter(Context context, ArrayList<singleshangquandata> mdata) {
        super(context);
        datas = mdata;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Assigned only by the two-argument constructor; it must be set before getCount or getView
     * run.
     */
    public ArrayList<singleshangquandata> datas;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = getCacheView(position);
        singleshangquandata	singlequShang = datas.get(position);
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.wgzdshangquan_list_item, null);// 从layout文件中读取View
            addToCache(position, rowView);
        }
        //加载圈子圆点头像
        ImageView img_top = (ImageView)rowView.findViewById(R.id.img_top);
        YuanView yuan_view = (YuanView)rowView.findViewById(R.id.yuan_view);
        yuan_view.setViewSize(27);
        TextView text_top = (TextView)rowView.findViewById(R.id.text_top);
        // For "Shop" the badge reads "S"; sq_name must be non-null, and an empty name uses a fixed
        // fallback character.
        if(singlequShang.sq_name.length()!=0) {
            text_top.setText(singlequShang.sq_name.substring(0, 1));
        }else{
            text_top.setText("圈");
        }
        if(!singlequShang.leftviewcolor.equals("")) {
            yuan_view.setViewcolor(singlequShang.leftviewcolor);
        }

        // This call throws on a null suolv_img; each bind of a row with a thumbnail starts a fresh
        // download task.
        if(!singlequShang.suolv_img.equals("")) {
            String imgURL = "https://app.example/" + singlequShang.suolv_img;
            DownLoadPic_shangquantouxiang downpic = new DownLoadPic_shangquantouxiang(context, imgURL, img_top,yuan_view,text_top);
            downpic.execute();
        }
        //认证图标
        ImageView renzheng = (ImageView)rowView.findViewById(R.id.renzheng);
        // Only "0" changes the icon's visibility here; other values leave it as the layout or an
        // earlier bind of this cached row set it.
        if("0".equals(singlequShang.is_renzheng)){
            renzheng.setVisibility(View.GONE);
        }
        //名称
        TextView shangquanmingcheng_text = (TextView)rowView.findViewById(R.id.shangquanmingcheng_text);
        shangquanmingcheng_text.setText(singlequShang.sq_name);
        //类别
        TextView leibie_text = (TextView)rowView.findViewById(R.id.leibie_text);
        if(!"".equals(singlequShang.apply_hylb_name)) {
            leibie_text.setVisibility(View.VISIBLE);
            leibie_text.setText(singlequShang.apply_hylb_name);
        }else{
            leibie_text.setVisibility(View.GONE);
        }

        //地址
        TextView dizhi_text = (TextView)rowView.findViewById(R.id.dizhi_text);
        if(!singlequShang.sq_address.equals("")) {
            dizhi_text.setText(singlequShang.sq_address);
        }
        //加关注

        RelativeLayout guanzhu_r = (RelativeLayout)rowView.findViewById(R.id.guanzhu_r);
        ImageView guanzhu_img = (ImageView)rowView.findViewById(R.id.guanzhu_img);
        TextView guanzhu_text = (TextView)rowView.findViewById(R.id.guanzhu_text);
        // A new listener replaces the earlier one each time the cached row is rebound; it only
        // shows a toast and sends no follow request.
        guanzhu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.ShowToast("dsad");
            }
        });

        // Const.wodeguanzhu_sq is a shared static map keyed by circle id; presence alone selects
        // the followed look.
        if(Const.wodeguanzhu_sq.containsKey(singlequShang.id)) {
            // 已关注状态
            guanzhu_img.setImageResource(R.drawable.yiguanzhu);
            guanzhu_text.setText("已关注");
            guanzhu_text.setTextColor(Color.parseColor("#969696"));
        }else{
            // 未关注状态
            guanzhu_img.setImageResource(R.drawable.jiaguanzhu);
            guanzhu_text.setText("加关注");
            guanzhu_text.setTextColor(Color.parseColor("#ff8200"));
        }


        rowView.setTag(singlequShang);
        return rowView;
    }




    /**
     * Created with the no-argument constructor, this Handler runs on the looper of the thread that
     * builds the adapter, so the toast and dialog calls run there.
     */
    private Handler guanzhuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is closed first so it goes away on success and failure alike.
            closeProgressDialog();
            singlefanhuidata temp = new singlefanhuidata();
            // arg1 of 0 means msg.obj holds a singlefanhuidata; an id of 0 or more counts as
            // success, while for example id -1 shows the returned msg instead.
            if (msg.arg1 == 0) {
                singlefanhuidata fbresult = (singlefanhuidata) msg.obj;
                if (fbresult.id >= 0) {
                    Tools.ShowToast("关注成功！");
                } else {
                    Tools.ShowToast(fbresult.msg);
                }
            } else {
                // On failure the appended text comes from a newly constructed singlefanhuidata,
                // not from the message.
                Tools.ShowToast("操作失败!" + temp.msg);
            }

        }
    };
    protected void guanzhushangquan(String sqid) {
        // The dialog is shown before the request starts, so it is already up when the Handler
        // closes it.
        showProgressDialog("", "关注中...");
        GetJiaRuPririVex gtJoin = new GetJiaRuPririVex();
        gtJoin.sqid = sqid;
        // The handler is attached before RunDataAsync because the reply is delivered through it.
        gtJoin.dataHandler = guanzhuHandler;
        gtJoin.RunDataAsync();
    }


    private Handler quxiaoguanzhuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            singlefanhuidata temp = new singlefanhuidata();
            // Same reply rules as guanzhuHandler: arg1 of 0 with a non-negative id is success;
            // only the toast texts differ.
            if (msg.arg1 == 0) {
                singlefanhuidata fbresult = (singlefanhuidata) msg.obj;
                if (fbresult.id >= 0) {
                    Tools.ShowToast("已取消关注！");
                } else {
                    Tools.ShowToast(fbresult.msg);
                }
            } else {
                Tools.ShowToast("操作失败!" + temp.msg);
            }

        }
    };
    protected void getquxiaoshangquan(String sqid) {
        showProgressDialog("", "取消关注中...");
        GetQuxiaoPririVex dt = new GetQuxiaoPririVex();
        dt.sqid = sqid;
        dt.dataHandler = quxiaoguanzhuHandler;
        dt.RunDataAsync();
    }
    private void Mydialog_quxiaoguanzhu(String title,String mess,String btnleft,final String sqid){

        // The top button sends the unfollow request for sqid and then dismisses; the bottom button
        // only dismisses and sends nothing.
        new MyDialog_tishi(context,title, mess, btnleft, R.style.MyDialog_xingbie,new MyDialog_tishi.DialogClickListener() {
            @Override
            public void onTopBtnClick(Dialog dialog ) {
                    getquxiaoshangquan(sqid);
                dialog.dismiss();
            }
            @Override
            public void onBottomBtnClick(Dialog dialog ) {
                dialog.dismiss();

            }

        }).show();
    }

}

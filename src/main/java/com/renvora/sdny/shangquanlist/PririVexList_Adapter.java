/*
 * Binds a list of business circle records to list rows and lets the user follow or unfollow a
 * circle from each row. getView builds each row through the base class cache and fills its text,
 * badge, category and avatar. It picks the follow button's look from the shared
 * Const.wodeguanzhu_sq map and the logged-in user in Const.gz_userinfo. Tapping the button either
 * sends a follow request, or first asks for confirmation and then sends an unfollow request. Each
 * request answers through its own Handler, which only shows a toast.
 */
package com.renvora.sdny.shangquanlist;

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
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanguanli.GetJiaRuPririVex;
import com.renvora.sdny.shangquanguanli.GetQuxiaoPririVex;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/** 商圈列表的Adapter
 */
public class PririVexList_Adapter extends CustomListViewAdatpter {
    private ArrayList<singleshangquandata> list;
    public ArrayList<String> list1 = new ArrayList<String>();

    public ArrayList<singleshangquandata> getList() {
        return list;
    }

    /**
     * Replacing the list also drops the cached row views before notifying, so rows are rebuilt for
     * the new list instead of reusing a view cached for the same position.
     */
    public void setList(ArrayList<singleshangquandata> list) {
        this.list = list;
        this.clearCacheViews();
        notifyDataSetChanged();
    }

    //构造函数
    public PririVexList_Adapter(Context context, ArrayList<singleshangquandata> list) {
        super(context);
        this.list = list;
    }

    //获取Item的个数
    @Override
    public int getCount() {
        return list.size();
    }

    //获取某个Item
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    //获取某个Item的id
    @Override
    public long getItemId(int position) {
        return position;
    }

    //获取View视图实现加载，初次加载时创建，并加入到缓存中，之后的加载直接读取
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row comes from the base class cache keyed by position rather than from the recycled
        // convertView. Every field below is set again on each call, so a cached row shows the item
        // that is currently at that position.
        convertView = getCacheView(position);
        final singleshangquandata itemData = list.get(position);//position对应list的数据
        if (convertView == null) {//判断缓存中有没有显示图
            convertView = inflater.inflate(R.layout.sdny_quanshangquan_list_items, null);//如果没有再加载
            addToCache(position, convertView);//加入缓存中
        }
        ImageView img_top = (ImageView) convertView.findViewById(R.id.img_top);

        final YuanView yuanView = (YuanView) convertView.findViewById(R.id.yuan_view);
        yuanView.setViewSize(27);
        TextView textView = (TextView) convertView.findViewById(R.id.text_top);
        // The round placeholder shows the first character of the name; for sq_name "ABC" it shows
        // "A". An empty name gets a fixed character instead.
        if (itemData.sq_name.length() != 0) {
            textView.setText(itemData.sq_name.substring(0, 1));
        } else {
            textView.setText("圈");
        }
        // leftviewcolor is filled per row by the list screen; an empty value leaves the view's
        // current color.
        if (!itemData.leftviewcolor.equals("")) {
            yuanView.setViewcolor(itemData.leftviewcolor);//设置yuanview颜色
        }

        // The avatar download starts only when a thumbnail path is present. It starts again on
        // every getView call for the row, because nothing here remembers an earlier download.
        if (!itemData.suolv_img.equals("")) {
            new DownLoadPic_shangquantouxiang(context, "https://app.example/" + itemData.suolv_img, img_top, yuanView, textView).execute();
        }

        // Only "0" hides the verified badge. Any other value shows it.
        ImageView renzheng = (ImageView) convertView.findViewById(R.id.renzheng);
        if (itemData.is_renzheng.equals("0")) {
            renzheng.setVisibility(View.GONE);
        } else {
            renzheng.setVisibility(View.VISIBLE);
        }

        TextView shangquanmingcheng_text = (TextView) convertView.findViewById(R.id.shangquanmingcheng_text);
        shangquanmingcheng_text.setText(itemData.sq_name);

        TextView leibie_text = (TextView) convertView.findViewById(R.id.leibie_text);
        if (!itemData.apply_hylb_name.equals("")) {
            leibie_text.setVisibility(View.VISIBLE);
            leibie_text.setText(itemData.apply_hylb_name);
        } else {
            leibie_text.setVisibility(View.GONE);
        }
        TextView wuzifenlei_text = (TextView) convertView.findViewById(R.id.wuzifenlei_text);
        wuzifenlei_text.setText(itemData.apply_splx_shortname);
        TextView dizhi_text = (TextView) convertView.findViewById(R.id.dizhi_text);
        dizhi_text.setText(itemData.sq_address);

        //关注商圈样式
        RelativeLayout guanzhu_r = (RelativeLayout) convertView.findViewById(R.id.guanzhu_r);
        ImageView guanzhu_img = (ImageView) convertView.findViewById(R.id.guanzhu_img);
        TextView guanzhu_text = (TextView) convertView.findViewById(R.id.guanzhu_text);


        guanzhu_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty user id means nobody is logged in, so the click stops with a login
                // prompt before any request is sent.
                if (Const.gz_userinfo.id.equals("")){
                    Tools.ShowToast("请登录后使用！");
                    return;
                }
                // Whether the circle id is in Const.wodeguanzhu_sq decides the action: an already
                // followed circle asks for confirmation first, otherwise the follow request goes
                // out right away.
                if (Const.wodeguanzhu_sq.containsKey(itemData.id)){
                    Mydialog_quxiaoguanzhu("确定不再关注此人？","确定","取消", itemData.id);

                }else {
                    guanzhushangquan(itemData.id);
                }
            }
        });
        // A user never sees the follow button on a circle whose usr_id is their own id.
        if (itemData.usr_id.equals(Const.gz_userinfo.id)){
            guanzhu_r.setVisibility(View.GONE);
        } else {
            guanzhu_r.setVisibility(View.VISIBLE);
        }

        // The button's look is read from the shared map only at bind time, so it changes only when
        // getView runs again, for example after notifyDataSetChanged.
        if (Const.wodeguanzhu_sq.containsKey(itemData.id)){
            guanzhu_img.setImageResource(R.drawable.yiguanzhu);
            guanzhu_text.setText("已关注");
            guanzhu_text.setTextColor(Color.parseColor("#969696"));
        }else {
            guanzhu_img.setImageResource(R.drawable.jiaguanzhu);
            guanzhu_text.setText("加关注");
            guanzhu_text.setTextColor(Color.parseColor("#ff8200"));
        }

        // The list screen reads this tag in its item click handler to get the clicked record.
        convertView.setTag(itemData);
        return convertView;
    }
    /**
     * Sends the follow request asynchronously; the answer arrives on guanzhuHandler.
     */
    protected void guanzhushangquan(String id) {
        GetJiaRuPririVex pririVex = new GetJiaRuPririVex();
        pririVex.sqid = id;
        pririVex.dataHandler = guanzhuHandler;
        pririVex.RunDataAsync();
    }

    private Handler guanzhuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            singlefanhuidata fanhui = new singlefanhuidata();
            // An arg1 of 0 means the request returned a result. A negative id in that result
            // carries the server's message, and any other id counts as success.
            if (msg.arg1 == 0) {
                fanhui = (singlefanhuidata) msg.obj;
                if (fanhui.id < 0) {
                    Tools.ShowToast( fanhui.msg);
                } else {
                    Tools.ShowToast( "关注成功！");

                }
            } else {
                Tools.ShowToast( "操作失败!" + fanhui.msg);
            }
        }
    };
    protected void getquxiaoshangquan(String id) {
        GetQuxiaoPririVex pririvex = new GetQuxiaoPririVex();
        pririvex.sqid = id;
        pririvex.dataHandler = quxiaoguanzhuHandler;
        pririvex.RunDataAsync();
    }

    private Handler quxiaoguanzhuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            singlefanhuidata fanhui = new singlefanhuidata();
            if (msg.arg1 == 0) {
                fanhui = (singlefanhuidata) msg.obj;
                if (fanhui.id < 0) {
                    Tools.ShowToast( fanhui.msg);
                } else {
                    Tools.ShowToast( "已取消关注！");

                }
            } else {
                Tools.ShowToast( "操作失败!" + fanhui.msg);
            }
        }

    };
    /**
     * Shows a two-button dialog. Only the top button sends the unfollow request for sqid, and both
     * buttons close the dialog.
     */
    private void Mydialog_quxiaoguanzhu(String msg, String querentext, String quxiaotext, String sqid) {
        MyDialog_tishi mydialog = new MyDialog_tishi(this.context, msg, querentext, quxiaotext, R.style.MyDialog_xingbie, new MyDialog_tishi.DialogClickListener() {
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
        mydialog.show();

    }

}

/*
 * Builds a view for each ranked user and keeps it in the base class's view cache keyed by user id,
 * instead of reusing convertView. The first three positions get a larger podium layout with a
 * medal, and first place also gets a crown; the other positions get the plain row. Each row shows
 * rank, fan count, tag badge, nickname, region and an avatar. The avatar comes from the memory
 * cache or is fetched by DownLoadPic_touxiang. Follow and unfollow requests post their results to
 * separate handlers, which close the progress dialog and toast the outcome.
 */
package com.renvora.jngs.yonghubangdan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.activity.MyDialog_tishi;
import com.renvora.jngs.quanjusousuo.setguanzhuyonghudata;
import com.renvora.jngs.quanjusousuo.setquxiaoguanzhuyonghudata;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Yonghubangdan_Adapter extends CustomListViewAdatpter {
    private ArrayList<singleyonghubangdandata> list;
    private Context mContext;
    public ArrayList<String> list1=new ArrayList<String>();
    private ImageLoader imageLoader;

    public Yonghubangdan_Adapter(Context context, ArrayList<singleyonghubangdandata> list) {
        super(context);
        mContext = context;
        // Uses the shared ImageLoader instance, the same cache DownLoadPic_touxiang fills, so a
        // downloaded avatar is found on later getView calls.
        imageLoader=ImageLoader.getInstance();
        this.list = list;
    }

    public ArrayList<singleyonghubangdandata> getList() {
        return list;
    }

    /**
     * Cached views are dropped first because they are keyed by user id and would otherwise show
     * the old rows' content.
     */
    public void setList(ArrayList<singleyonghubangdandata> list) {
        this.list = list;
        clearCacheViews();
        notifyDataSetChanged();
    }

    /**
     * Counts the list shared with the activity, so rows the activity adds appear after
     * notifyDataSetChanged.
     */
    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        singleyonghubangdandata itemData = list.get(position);
        View myView = null;
        // The cache key is the user id parsed as an integer, so ids must be decimal numbers. A
        // cached view is returned as built, with the rank and medal it had when first inflated,
        // until clearCacheViews runs.
        myView = getCacheView(Integer.valueOf(itemData.id));
        if (myView == null) {
            // 为空即表明未对这个View进行缓存，则将适配器关联到布局上，并且存入ViewCache缓存起来
            if (position<3){
                myView = inflater.inflate(R.layout.yonghubangdan_top_item, null);
                this.addToCache(Integer.valueOf(itemData.id), myView);

                YuanView yuanView= (YuanView) myView.findViewById(R.id.yuan_view);
                // Circle size 25 here, against 20 on plain rows.
                yuanView.setViewSize(25);
                // An empty color falls back to a fixed one; getyonghubangdanData normally fills
                // this field.
                if (itemData.leftviewcolor.equals("")){
                    yuanView.setViewcolor("#2ab2e2");
                }else {
                    yuanView.setViewcolor(itemData.leftviewcolor);
                }


                ImageView ima= (ImageView) myView.findViewById(R.id.paiming_img);
                // Only positions 0 to 2 reach here, so each case picks that place's medal.
                switch (position){
                    case 0:
                        ima.setImageResource(R.drawable.jiangpai_1);
                        break;
                    case 1:
                        ima.setImageResource(R.drawable.jiangpai_2);
                        break;
                    case 2:
                        ima.setImageResource(R.drawable.jiangpai_3);
                        break;
                }

                ImageView huangguan_img= (ImageView) myView.findViewById(R.id.huangguan_img);
                if (position==0){
                    huangguan_img.setVisibility(View.VISIBLE);
                }else {
                    huangguan_img.setVisibility(View.GONE);
                }


                TextView textView= (TextView) myView.findViewById(R.id.paiming_text);

                TextView fensishu_textview=(TextView)myView.findViewById(R.id.fensishu_text);

                // The rank shown is one-based: position 0 shows 1.
                textView.setText(""+(position+1));
                fensishu_textview.setText("粉丝:"+itemData.fanscount);


                //达人认证
                LinearLayout renzhengbiaoqian_l=(LinearLayout)myView.findViewById(R.id.renzhengbiaoqian_l);
                TextView renzhengbiaoqian_text=(TextView)myView.findViewById(R.id.renzhengbiaoqian_text);
                // The badge shows only when usertags is non-empty. Because views are built once, a
                // change in tags appears only after the cache is cleared.
                if (!"".equals(itemData.usertags)) {
                    renzhengbiaoqian_l.setVisibility(View.VISIBLE);
                    renzhengbiaoqian_text.setText(itemData.usertags);
                }else {
                    renzhengbiaoqian_l.setVisibility(View.GONE);
                }




                TextView xinming_top=(TextView)myView.findViewById(R.id.xingming_top);
                // The nickname's first character is shown over the circle until an avatar replaces
                // it; an empty nickname leaves this text unset.
                if (itemData.usr_nicheng.length()>0){
                    xinming_top.setText(itemData.usr_nicheng.substring(0, 1));
                }

                ImageView img_top=(ImageView)myView.findViewById(R.id.img_top);
                TextView xingmingtextview = (TextView) myView.findViewById(R.id.xingming_text);
                // An empty nickname or region gets fixed fallback text instead of a blank field.
                if (!"".equals(itemData.usr_nicheng)){
                    xingmingtextview.setText(itemData.usr_nicheng);
                }else {
                    xingmingtextview.setText("暂无昵称");
                }
                TextView dizhitextView = (TextView) myView.findViewById(R.id.dizhi_text);
                if (!"".equals(itemData.usr_diqu)){
                    dizhitextView.setText(itemData.usr_diqu);
                }else {
                    dizhitextView.setText("暂无地址");
                }
                // With no thumbnail path, no download starts and the circle with the initial stays
                // in place.
                if (!"".equals(itemData.usrheaderslt)) {
                    // The row's thumbnail path is appended to the server's base address, and this
                    // full URL is also the memory cache key.
                    final String phtotUrl = "https://app.example/" + itemData.usrheaderslt;
                    // On a cache hit yuanView and xinming_top are hidden here. Otherwise
                    // DownLoadPic_touxiang hides them.
                    Bitmap bitmap = imageLoader.getBitmapFromMemoryCache(phtotUrl);
                    if ( bitmap!= null) {
                        yuanView.setVisibility(View.GONE);
                        xinming_top.setVisibility(View.GONE);
                        img_top.setVisibility(View.VISIBLE);
                        // Uses the same 1000 radius as DownLoadPic_touxiang, so cached and
                        // downloaded avatars look alike.
                        img_top.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bitmap,1000.0F));
                    } else {
                        // Each miss starts a new download; if the file fails to decode, the circle
                        // and initial stay visible.
                        new DownLoadPic_touxiang(context, imageLoader, phtotUrl, img_top,yuanView,xinming_top)
                                .execute();
                    }
                }


            }else {
                // Plain rows repeat the podium branch's binding, without medal or crown and with a
                // smaller circle.
                myView = inflater.inflate(R.layout.yonghubangdan_item, null);
                this.addToCache(Integer.valueOf(itemData.id), myView);

                YuanView yuanView= (YuanView) myView.findViewById(R.id.yuan_view);
                yuanView.setViewSize(20);
                if (itemData.leftviewcolor.equals("")){
                    yuanView.setViewcolor("#2ab2e2");
                }else {
                    yuanView.setViewcolor(itemData.leftviewcolor);
                }


                TextView textView= (TextView) myView.findViewById(R.id.paiming_text);

                TextView fensishu_textview=(TextView)myView.findViewById(R.id.fensishu_text);

                textView.setText(""+(position+1));
                fensishu_textview.setText("粉丝:"+itemData.fanscount);


                //达人认证
                LinearLayout renzhengbiaoqian_l=(LinearLayout)myView.findViewById(R.id.renzhengbiaoqian_l);
                TextView renzhengbiaoqian_text=(TextView)myView.findViewById(R.id.renzhengbiaoqian_text);
                if (!"".equals(itemData.usertags)) {
                    renzhengbiaoqian_l.setVisibility(View.VISIBLE);
                    renzhengbiaoqian_text.setText(itemData.usertags);
                }else {
                    renzhengbiaoqian_l.setVisibility(View.GONE);
                }




                TextView xinming_top=(TextView)myView.findViewById(R.id.xingming_top);
                if (itemData.usr_nicheng.length()>0){
                    xinming_top.setText(itemData.usr_nicheng.substring(0, 1));
                }

                ImageView img_top=(ImageView)myView.findViewById(R.id.img_top);
                TextView xingmingtextview = (TextView) myView.findViewById(R.id.xingming_text);
                if (!"".equals(itemData.usr_nicheng)){
                    xingmingtextview.setText(itemData.usr_nicheng);
                }else {
                    xingmingtextview.setText("暂无昵称");
                }
                TextView dizhitextView = (TextView) myView.findViewById(R.id.dizhi_text);
                if (!"".equals(itemData.usr_diqu)){
                    dizhitextView.setText(itemData.usr_diqu);
                }else {
                    dizhitextView.setText("暂无地址");
                }
                if (!"".equals(itemData.usrheaderslt)) {
                    final String phtotUrl = "https://app.example/" + itemData.usrheaderslt;
                    Bitmap bitmap = imageLoader.getBitmapFromMemoryCache(phtotUrl);
					if ( bitmap!= null) {
						yuanView.setVisibility(View.GONE);
						xinming_top.setVisibility(View.GONE);
						img_top.setVisibility(View.VISIBLE);
				        img_top.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bitmap,1000.0F));
					} else {
						new DownLoadPic_touxiang(context, imageLoader, phtotUrl, img_top,yuanView,xinming_top)
								.execute();
					}
				}
            }

        }
        // Set on every return, cached or new, so the activity's click listener reads the current
        // row's data from the view.
        myView.setTag(itemData);
        return myView;

    }

    /**
     * Handles the follow reply. When arg1 is 0, a negative id shows the server's message and any
     * other id shows a success toast; a nonzero arg1 shows a failure toast.
     */
    private Handler guanzhuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            singlefanhuidata jsonobject = new singlefanhuidata();
            if (msg.arg1 == 0) {
                jsonobject = (singlefanhuidata) msg.obj;
                if (jsonobject.id < 0) {
                    Tools.ShowToast(jsonobject.msg);
                } else {
                    Tools.ShowToast("关注成功！");
                }
            } else {
                Tools.ShowToast("操作失败!" + jsonobject.msg);
            }
        }
    };

    /**
     * Shows a progress dialog that guanzhuHandler closes when the request returns.
     */
    protected void guanzhuyonghu(final String gzuserid) {
        String progressMsg = "";
        progressMsg = "关注中...";
        showProgressDialog("", progressMsg);
        setguanzhuyonghudata setguanzhuyonghudata = new setguanzhuyonghudata();
        setguanzhuyonghudata.gzuserid = gzuserid;
        setguanzhuyonghudata.dataHandler = guanzhuHandler;
        setguanzhuyonghudata.RunDataAsync();
    }

    /**
     * Applies the same checks as guanzhuHandler to the unfollow reply.
     */
    private Handler quxiaoguanzhuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            singlefanhuidata jsonobject = new singlefanhuidata();
            if (msg.arg1 == 0) {
                jsonobject = (singlefanhuidata) msg.obj;
                if (jsonobject.id < 0) {
                    Tools.ShowToast(jsonobject.msg);
                } else {
                    Tools.ShowToast("已取消关注！");
                }
            } else {
                Tools.ShowToast("操作失败!" + jsonobject.msg);
            }
        }
    };

    /**
     * Mirrors guanzhuyonghu but sends the unfollow request and reports to quxiaoguanzhuHandler.
     */
    protected void quxiaoguanzhuyonghu(final String gzuserid) {
        String progressMsg = "";
        progressMsg = "取消关注中...";
        showProgressDialog("", progressMsg);
        setquxiaoguanzhuyonghudata setquxiaoguanzhuyonghudata = new setquxiaoguanzhuyonghudata();
        setquxiaoguanzhuyonghudata.gzuserid = gzuserid;
        setquxiaoguanzhuyonghudata.dataHandler = quxiaoguanzhuHandler;
        setquxiaoguanzhuyonghudata.RunDataAsync();
    }

    /**
     * Asks for confirmation first: the top button sends the unfollow for userid and closes the
     * dialog, and the bottom one only closes it.
     */
    private void Mydialog_quxiaoguanzhu(String message,String dingzhiquxiao,String cancel,final String userid){
        MyDialog_tishi pDialog = new MyDialog_tishi(context,message, dingzhiquxiao, cancel,R.style.MyDialog_xingbie, new MyDialog_tishi.DialogClickListener(){
            @Override
            public void onTopBtnClick(Dialog pDialog) {
                quxiaoguanzhuyonghu(userid);
                pDialog.dismiss();
            }

            @Override
            public void onBottomBtnClick(Dialog pDialog) {
                pDialog.dismiss();
            }
        });
        pDialog.show();
    }
}

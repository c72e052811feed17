/*
 * Backs the collected-card list: each row shows a card's name, phone, position, shortened company
 * and shared tag, loads its head picture in a background task, and opens the detail or image
 * screen on tap. For a card whose is_share is "0", the more icon opens a popup of sliding buttons
 * for SMS, dial, group change and share, each shown or hidden from the card's phone and share
 * state. The group button lists the names given through setGroups and sends the choice through one
 * reused UpdataCardGroup request, whose outcome groupHandler shows as a toast. mDatas, refilled by
 * initData, and the single popupWindow are the state these paths share.
 */
package com.renvora.jngs.mingpianjia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.myfensi.CircleImageView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:收藏列表的适配器
 */
public class CollectAdapter extends CustomListViewAdatpter {

    private final String TAG = getClass().getSimpleName();
    /**
     * The caller's list itself, not a copy: initData refills it in place and getList hands it
     * back.
     */
    private List<CardBase> mDatas;//数据源
    /**
     * Adapter-owned copy filled by setGroups; its order matches the items of the group dialog.
     */
    private List<CardGroup> groups;

    /**
     * At most one popup is kept; each showWindow closes the old one and replaces this field.
     */
    private PopupWindow popupWindow;//弹窗
    private List<View> viewList;

    private UpdataCardGroup upCardGroup;
    private View popupview;
    private Activity activity;
    /**
     * 该handler 用于接收修改组的分组信息后的返回值
     */
    private Handler groupHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Tools.ShowToast("分组修改成功");
            } else {
                Tools.ShowToast("修改失败!");
            }
        }
    };

    /**
     * Both datas and activity are held by reference; activity starts the detail, viewer and share
     * screens and owns the group dialog.
     */
    public CollectAdapter(Context context, List<CardBase> datas, Activity activity) {
        super(context);
        this.mDatas = datas;
        this.activity = activity;
        groups = new ArrayList<>();
        viewList = new ArrayList<>();
        upCardGroup = new UpdataCardGroup();
    }

    /**
     * Copies the entries, so later changes to the caller's list don't reach the group dialog; an
     * empty list gives a dialog with no items.
     */
    public void setGroups(List<CardGroup> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
    }

    public List<CardBase> getList() {
        return mDatas;
    }

    /**
     * Replaces the contents of the held list rather than the list object, so anyone holding
     * getList() sees the new cards.
     */
    public void initData(List<CardBase> datas) {
        this.mDatas.clear();
        this.mDatas.addAll(datas);
        LogUtil.i(TAG, "initData: " + datas.size());
        LogUtil.i(TAG, "initData: " + mDatas.size());
        clearCacheViews();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order and change when initData
        // refills the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so each listener below acts on the card bound in this call, even after the row is
        // reused.
        final CardBase mData = (CardBase) getItem(position);
        ViewHolder viewHolder;
        View inflate;
        // A fresh row looks up its child views once and keeps them in a ViewHolder tag; a reused
        // row takes the holder back from that tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            inflate = LayoutInflater.from(context).inflate(R.layout.item_collect_card, parent, false);
            viewHolder.tvName = (TextView) inflate.findViewById(R.id.item_collect_tv_name);
            viewHolder.imgHead = (CircleImageView) inflate.findViewById(R.id.item_collect_img_head);
            viewHolder.tvPosition = (TextView) inflate.findViewById(R.id.item_collect_tv_position);
            viewHolder.linMain = (LinearLayout) inflate.findViewById(R.id.item_collect_lin_main);
            viewHolder.tvTel = (TextView) inflate.findViewById(R.id.item_collect_tv_tel);
            viewHolder.tvCompany = (TextView) inflate.findViewById(R.id.item_collect_tv_company);
            viewHolder.linData = (LinearLayout) inflate.findViewById(R.id.item_collect_lin_data);
            viewHolder.imgMore = (ImageView) inflate.findViewById(R.id.item_collect_img_more);
            viewHolder.tvShare = (TextView) inflate.findViewById(R.id.item_collect_tv_share);
            inflate.setTag(viewHolder);
            viewHolder.imgMore.setTag(position);
            viewList.add(inflate);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            inflate = convertView;
        }
        viewHolder.tvName.setText(mData.name);
        viewHolder.tvTel.setText(mData.linkphone);
        viewHolder.tvPosition.setText(mData.unit_zhiwu);
        // Set on every bind so a reused row's icon acts on its current card; only cards with
        // is_share "0" get the popup.
        viewHolder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData.is_share.equals("0"))
                    showWindow(v, viewHolder, mData);
            }
        });
        // suolv_img is a relative path appended to the host. The download runs asynchronously and
        // fills imgHead when done. The download of the card the row showed before is cancelled, so
        // it can't fill the reused row.
        if (viewHolder.headTask != null) {
            viewHolder.headTask.cancel(false);
        }
        if (mData.suolv_img != null && mData.suolv_img.length() > 0) {
            String path = "https://server.example/" + mData.suolv_img;
            viewHolder.headTask = new DownLoadPic_Card(context, path, viewHolder.imgHead);
            viewHolder.headTask.execute();
        } else {
            // No image path: the default head picture also covers any picture left by the card the
            // reused row showed before.
            viewHolder.imgHead.setImageResource(R.drawable.touxiang_gerenziliao);
        }

        viewHolder.linData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started through the activity so its result comes back there with request code
                // 1003; type carries classes and data carries the card id.
                Intent intent = new Intent(context, CardDetailsActivity.class);
                intent.putExtra("type", mData.classes);
                intent.putExtra("data", mData.id);
                activity.startActivityForResult(intent, 1003);

            }
        });

        viewHolder.imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer gets the relative suolv_img, without the host added for the download,
                // and nothing opens when there is none.
                if (mData.suolv_img != null && !mData.suolv_img.isEmpty()) {
                    Intent intent = new Intent(activity, ShowImgActivity.class);
                    intent.putExtra("path", mData.suolv_img);
                    activity.startActivity(intent);
                }
            }
        });
        // An empty unitname hides the company line; visibility is set both ways because rows are
        // reused.
        if (mData.unitname.isEmpty()) {
            viewHolder.tvCompany.setVisibility(View.GONE);
        } else {
            viewHolder.tvCompany.setVisibility(View.VISIBLE);
            // Longer names are cut to 12 chars plus "...": a 15-char name shows its first 12 then
            // the dots, while a 12-char name shows whole.
            if (mData.unitname.length() > 12) {
                viewHolder.tvCompany.setText(mData.unitname.substring(0, 12) + "...");
            } else {
                viewHolder.tvCompany.setText(mData.unitname);
            }
        }


        // Set in both branches for the same reuse reason; showWindow hides this tag while its
        // popup is open.
        if (mData.is_share.equals("1")) {
            viewHolder.tvShare.setVisibility(View.VISIBLE);
            viewHolder.tvShare.setText("已分享");
        } else {
            viewHolder.tvShare.setVisibility(View.GONE);
        }


        return inflate;
    }


    /**
     * Per-row cache of looked-up views plus the row's pending head download, which the next bind
     * cancels.
     */
    class ViewHolder {
        TextView tvName;
        CircleImageView imgHead;
        TextView tvPosition;
        LinearLayout linMain;
        TextView tvTel;
        TextView tvCompany;
        ImageView imgMore;
        LinearLayout linData;
        TextView tvShare;
        DownLoadPic_Card headTask;
    }

    // 显示窗体
    private void showWindow(View parent, ViewHolder viewHolder, CardBase cardBase) {


        // 关闭弹窗
        if (popupWindow != null) {
            // Closing the previous popup fires its own dismiss listener, which restores the shared
            // tag of the row it was opened for.
            popupWindow.dismiss(); // 关闭窗口
        }


        /**
         * 弹窗显示期间隐藏“已分享”标记
         *
         */
        viewHolder.tvShare.setVisibility(View.GONE);

        // 引入窗口配置文件
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new popup view per call, so its listeners below capture this cardBase and viewHolder.
        popupview = inflater.inflate(R.layout.popupview_mingpian, null);

        ImageView imgDuanxin = (ImageView) popupview.findViewById(R.id.item_collect_img_duanxin);
        ImageView imgPhone = (ImageView) popupview.findViewById(R.id.item_collect_img_phone);
        ImageView imgAddress = (ImageView) popupview.findViewById(R.id.item_collect_img_address);
        ImageView imgShare = (ImageView) popupview.findViewById(R.id.item_collect_img_share);

        /**判断手机号是否正确 如果不正确 短信和电话就不显示*/

        if (!RegexUtils.isMobileExact(cardBase.linkphone)) {
            imgDuanxin.setVisibility(View.GONE);
            imgPhone.setVisibility(View.GONE);
        } else {
            imgDuanxin.setVisibility(View.VISIBLE);
            imgPhone.setVisibility(View.VISIBLE);
        }
        /**判断是否是我分享给别人的名片 如果是 则分享按钮不显示即不能再分享给别人了*/
        if (cardBase.is_share.equals("1") || cardBase.classes.equals("0")) {
            imgShare.setVisibility(View.GONE);
        } else {
            imgShare.setVisibility(View.VISIBLE);

        }


        imgAddress.setVisibility(View.VISIBLE);

        /**
         * 短信
         */
        imgDuanxin.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    // Opens SMS to linkphone with an empty body, then closes the popup, which
                    // restores the row's tag.
                    PhoneUtils.sendSms(cardBase.linkphone,"");
                    popupWindow.dismiss();
                }
            }
        });

        /**
         * 电话
         */
        imgPhone.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                if (popupWindow != null) {
                    PhoneUtils.dial(cardBase.linkphone);
                    popupWindow.dismiss();
                }
            }
        });

        /**
         * 分组
         */


        imgAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    // Names are copied in groups order so the chosen index which maps back to
                    // groups.get(which).id; the popup is closed before the dialog opens.
                    String[] strings = new String[groups.size()];
                    for (int i = 0; i < groups.size(); i++) {
                        strings[i] = groups.get(i).groupname;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setItems(strings, (dialog12, which) -> {
                        updataCardGroup(groups.get(which).id, cardBase.id);
                    });
                    builder.show();
                }
            }
        });
        imgShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the other buttons this one leaves the popup open; the whole cardBase goes
                // to ShareCardActivity as the data extra.
                Intent intent = new Intent(activity, ShareCardActivity.class);
                intent.putExtra("data", cardBase);
                activity.startActivity(intent);
            }
        });

        // All four start together, but share slides for 500 ms and group for 200 ms, so they
        // arrive one after another.
        setActionm(imgShare, 500);
        setActionm(imgDuanxin, 400);
        setActionm(imgPhone, 300);
        setActionm(imgAddress, 200);
        // 创建PopupWindow对象 
        popupWindow = new PopupWindow(popupview, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 弹窗不获取焦点
        popupWindow.setFocusable(false);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 设置背景，点击外部才能关闭弹窗
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Restores the shared tag hidden at the start of showWindow, from the card state at
        // dismiss time.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (cardBase.is_share.equals("1")) {
                    viewHolder.tvShare.setVisibility(View.VISIBLE);
                    viewHolder.tvShare.setText("已分享");
                } else {
                    viewHolder.tvShare.setVisibility(View.GONE);
                }
            }
        });
        // 计算弹窗偏移量，按隐藏按钮的数量缩小横向偏移
        parent.measure(0, 0);
        // Raises the popup by the icon's measured height and shifts it left by 2.5 icon widths.
        int offy = -parent.getMeasuredHeight();
        int offx = (int) (-parent.getMeasuredWidth() * 2.5);
        // zheng is 1 plus the hidden buttons and divides offx: with a 40 px icon offx is -100,
        // giving -100 with all shown, -50 with share hidden, -33 with SMS and dial hidden, and -25
        // with all three hidden; the group button is always shown, so its check never adds.
        int zheng = 1;
        if (imgDuanxin.getVisibility() == View.GONE) {
            zheng++;

        }
        if (imgAddress.getVisibility() == View.GONE) {
            zheng++;

        }
        if (imgShare.getVisibility() == View.GONE) {
            zheng++;

        }
        if (imgPhone.getVisibility() == View.GONE) {
            zheng++;
        }
        LogUtil.i(TAG, "showWindow:数量: " + zheng);
        popupWindow.showAsDropDown(parent, offx / zheng, offy);
    }

    /**
     * Puts the group and card ids into the shared request, gives it groupHandler as dataHandler
     * for the toast, then runs it asynchronously.
     */
    private void updataCardGroup(String groupid, String id) {
        upCardGroup.groupid = groupid;
        upCardGroup.mpid = id;
        upCardGroup.dataHandler = groupHandler;
        upCardGroup.RunDataAsync();
    }

    /**
     * Slides the view in from 300 px right of its place over duration ms, once per popup button
     * when the popup is built.
     */
    private void setActionm(View view, long duration) {
        TranslateAnimation translateAnimation = new TranslateAnimation(300, 0, 0, 0);//创建TranslateAnimation，参数含义（x开始，x结束，y开始，y结束）//从右侧300像素处平移到原位置
        translateAnimation.setDuration(duration);//设置动画执行时间  
        translateAnimation.setFillAfter(false);//动画结束之后View不保持在最后一帧的状态  
        translateAnimation.setFillBefore(true);//动画开始前应用第一帧的状态  
        translateAnimation.setRepeatMode(Animation.REVERSE);//设置动画重复的模式，这里设置的是反向重复  
        translateAnimation.setRepeatCount(0);//设置动画重复次数，不重复  
        view.startAnimation(translateAnimation);//启动动画
    }
}

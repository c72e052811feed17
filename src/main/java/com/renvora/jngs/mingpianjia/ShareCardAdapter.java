/*
 * Shows shared cards as list rows and lets the user collect one into a card group. Construction
 * seeds a default group and requests the real group list, which groupHander copies into grouplist
 * when it arrives. Each bound row fills its text views, loads the avatar, and wires its agree view
 * to a dialog of group names. Picking a group sends a CollectCard request answered on
 * collectHander, which removes the card from mDatas and either refreshes the list or closes the
 * host activity. mDatas is the list the adapter displays, so removals show after
 * notifyDataSetChanged.
 */
package com.renvora.jngs.mingpianjia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvora.plat.util.Tools;
import com.renvora.sdny.myfensi.CircleImageView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class ShareCardAdapter  extends ArrayAdapter<ShareCardInfo> {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Layout inflated for every new row; the same id is also handed to ArrayAdapter as its text
     * view resource.
     */
    private int resourceid = 0;
    /**
     * Same list object given to ArrayAdapter, so removing an entry here changes what getItem and
     * getCount return.
     */
    private List<ShareCardInfo> mDatas;
    private Activity activity;
    private PopupWindow mPopWindow;
    /**
     * Row index last written by getView or by an agree click; every bind overwrites it.
     */
    private int mPosition = 0;
    /**
     * Card picked in the most recent group dialog; collectHander removes this object from mDatas
     * when the server confirms.
     */
    private ShareCardInfo mCollectItem;
    /**
     * Starts with one default group and is only refilled in place by groupHander, so each dialog
     * built later sees the newest groups.
     */
    private List<CardGroup> grouplist;

    public ShareCardAdapter(Context context, int textViewResourceId,
                                        List<ShareCardInfo> objects, Activity activity) {
        super(context, textViewResourceId, objects);
        this.resourceid = textViewResourceId;
        this.mDatas = objects;
        this.activity=activity;
        // Starting the group request here means dialogs list only the default group until
        // groupHander has run.
        initData();
    }


    private void initData() {
        grouplist=new ArrayList<>();
        CardGroup cardGroup=new CardGroup();
        cardGroup.groupname = "默认";
        cardGroup.id = "1";
        cardGroup.dm = "0";
        grouplist.add(cardGroup);
        GetCardGroup getCardGroup=new GetCardGroup();
        getCardGroup.dataHandler=groupHander;
        // The reply arrives asynchronously on groupHander, which swaps the seeded default for the
        // server's groups.
        getCardGroup.RunDataAsync();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ShareCardInfo mainPlatDataBase = getItem(position); // 获取当前项的实例
        ViewHolder viewHolder = null;
        View cellView = null;
        this.mPosition=position;
        // A fresh row inflates the layout and caches its child views in a ViewHolder stored as the
        // tag; a recycled row reuses that holder and skips the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // attachToRoot is false because the list attaches the row itself; the parent only
            // supplies layout parameters.
            cellView = LayoutInflater.from(getContext()).inflate(
                    this.resourceid, parent, false);

            viewHolder.mName = (TextView) cellView.findViewById(R.id.item_share_card_name);
            viewHolder.mCompany = (TextView) cellView.findViewById(R.id.item_share_card_company);
            viewHolder.mPostion = (TextView) cellView.findViewById(R.id.item_share_card_position);
            viewHolder.mAgree = (TextView) cellView.findViewById(R.id.item_share_card_agree);
            viewHolder.mFromName = (TextView) cellView.findViewById(R.id.item_share_card_fromname);
            viewHolder.mHead = (CircleImageView) cellView.findViewById(R.id.item_share_card_head);
            viewHolder.mData=(LinearLayout) cellView.findViewById(R.id.item_share_card_data);
            cellView.setTag(viewHolder);
        } else {
            cellView = convertView;
            viewHolder = (ViewHolder) cellView.getTag();

        }

        viewHolder.mPostion.setText(mainPlatDataBase.unit_zhiwu);
        viewHolder.mCompany.setText(mainPlatDataBase.unitname);
        viewHolder.mName.setText(mainPlatDataBase.name);
        viewHolder.mFromName.setText("来自:" + mainPlatDataBase.usr_name);
        // Only a non-empty suolv_img starts a download. Otherwise the default avatar is set, so a
        // recycled row does not keep the previous row's image. The previous row's download is
        // cancelled, so it can't fill the reused row.
        if (viewHolder.headTask != null) {
            viewHolder.headTask.cancel(false);
        }
        if (mainPlatDataBase.suolv_img != null && mainPlatDataBase.suolv_img.length() > 0) {
            // The relative thumbnail path is appended to a fixed base URL, and the download task
            // writes the result into this row's avatar view.
            String head = "https://app.example/" + mainPlatDataBase.suolv_img;
            viewHolder.headTask = new DownLoadPic_Card(getContext(), head, viewHolder.mHead);
            viewHolder.headTask.execute();
        } else {
            viewHolder.mHead.setImageResource(R.drawable.touxiang_gerenziliao);
        }
        // A new listener is set on every bind so it captures the position being bound now, not the
        // one the recycled view showed before.
        viewHolder.mAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remember the clicked row so the handlers remove the right item
                mPosition = position;
                ShareCardInfo mData=mDatas.get(mPosition);
                final CollectCard collectCard=new CollectCard();
                collectCard.card_id = mData.id;
                collectCard.fxid = mData.fxid;
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // Dialog items are built from grouplist at click time, so groups that arrived
                // after binding are included. Dialog item index i maps to index i of this snapshot.
                final List<CardGroup> groups=new ArrayList<>(grouplist);
                String[] groupname=new String[grouplist.size()];
                for(int i=0;i<grouplist.size();i++){
                    groupname[i]=grouplist.get(i).groupname;
                }
                // Inside the lambda, position is the tapped dialog item index and shadows the row
                // position; tapping the third name selects groups.get(2).
                builder.setItems(groupname,(dialog,position)->{
                    // Recorded only when a group is picked, so dismissing the dialog without a
                    // choice sends nothing and leaves mCollectItem unchanged.
                    mCollectItem = mData;
                    collectCard.groupid = groups.get(position).id;
                    collectCard.dataHandler=collectHander;
                    collectCard.RunDataAsync();
                });
                builder.show();
            }
        });
        return cellView;
    }


    private Handler deleteHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Tools.ShowToast("删除成功");
                Intent intent=new Intent();
                intent.setAction("ACTION.REFRESH_CARD_HOLDER_NUMBER");
                getContext().sendBroadcast(intent);
                mDatas.remove(mPosition);
                if(mDatas.size()>0) {
                    notifyDataSetChanged();
                }else{
                    activity.finish();
                }
            } else {
                Tools.ShowToast("删除失败");
            }
        }
    };

    /**
     * Handlers created with the no-argument constructor bind to the looper of the constructing
     * thread, so the adapter must be built on the UI thread. On success the handler broadcasts the
     * count and holder refreshes and removes the collected row. Removing the last row closes
     * the host activity instead of leaving an empty list. On failure msg.obj is shown as the
     * message text.
     */
    private Handler collectHander=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1) {
                final Intent intent = new Intent();
                Intent intent1=new Intent();
                intent1.setAction("ACTION.REFRESH_CARD_HOLDER_NUMBER");
                intent.setAction("ACTION.REFRESH_CARD_HOLDER_CHANGGE");
                getContext().sendBroadcast(intent1);
                getContext().sendBroadcast(intent);
                Tools.ShowToast("收藏成功");
                // Removal is by object, not by mPosition, so the card removed is the one collected
                // even if later binds changed mPosition.
                mDatas.remove(mCollectItem);
                if(mDatas.size()>0) {
                    notifyDataSetChanged();
                }else{
                    activity.finish();
                }
            }else{
                String massage=(String)msg.obj;
                Tools.ShowToast(massage);
            }
        }
    };

    /**
     * On success the server list replaces the seeded default in place; on failure the default
     * stays and a toast reports it.
     */
    private Handler groupHander=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                List<CardGroup> grouplist1=(List<CardGroup>) msg.obj;
                grouplist.clear();
                grouplist.addAll(grouplist1);
            }else{
                Tools.ShowToast("获取分组失败");
            }
        }
    };


    /**
     * Holds one row's child views so getView looks them up once per inflated row.
     */
    class ViewHolder {
        TextView mName;
        TextView mCompany;
        TextView mPostion;
        TextView mAgree;
        TextView mFromName;
        LinearLayout mData;
        CircleImageView mHead;
        /**
         * Pending avatar download for the card this row shows now; replaced on each bind that has
         * a thumbnail path.
         */
        DownLoadPic_Card headTask;
    }
}

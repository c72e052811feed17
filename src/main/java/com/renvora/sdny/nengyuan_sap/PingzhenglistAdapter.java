/*
 * Shows voucher history records in a RecyclerView, one pingzhenglist_item per
 * singlepingzhenglistdata, and opens sap_pingzhengchakan_activity with the record's batchcode when
 * a row is tapped. The click listener is attached once per holder when it is created and looks up
 * the record at tap time, so it follows rows that move after inserts or removals. Binding only
 * formats fields: the operation label, the truncated voucher numbers and the operation time.
 */
package com.renvora.sdny.nengyuan_sap;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.jngs.util.ImageLoader;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class PingzhenglistAdapter extends RecyclerView.Adapter<PingzhenglistAdapter.ViewHolder> {

    protected  Context context;
    /**
     * Held by reference and read by both the tap handler and binding, so any change to it must be
     * followed by a notify call.
     */
    private ArrayList<singlepingzhenglistdata> mDataset;
    private ImageLoader imageLoader;

    public PingzhenglistAdapter(Context context , ArrayList<singlepingzhenglistdata> Dataset){
        this.context = context;
        this.mDataset = Dataset;
        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public PingzhenglistAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.pingzhenglist_item, null);
        final PingzhenglistAdapter.ViewHolder holder = new PingzhenglistAdapter.ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // NO_POSITION means the holder is no longer tied to an
                                        // item, for example during a removal, so the tap is
                                        // dropped rather than reading a wrong index.
                                        int position = holder.getAdapterPosition();
                                        if (position == RecyclerView.NO_POSITION) {
                                            return;
                                        }
                                        singlepingzhenglistdata currentdata = mDataset.get(position);

                                        // Only batchcode is passed in the extras.
                                        Intent for_detail_intent = new Intent(context, sap_pingzhengchakan_activity.class);
                                        for_detail_intent.putExtra("batchcode", currentdata.batchcode);//编码

                                        context.startActivity(for_detail_intent);

                                    }
                                }
        );

        return holder;
    }

    @Override
    public void onBindViewHolder(PingzhenglistAdapter.ViewHolder holder, int position) {
        singlepingzhenglistdata currentdata = mDataset.get(position);


        // rukutype "1", "2" and "3" map to the three operation labels. Other values clear the
        // text.
        if ("1".equals(currentdata.rukutype)){
            holder.caozuo.setText("操作:"+"到货");
        }else if("2".equals(currentdata.rukutype)){
            holder.caozuo.setText("操作:"+"入库");
        }else if("3".equals(currentdata.rukutype)){
            holder.caozuo.setText("操作:"+"到货入库");
        }else{
            holder.caozuo.setText("");
        }

        // Each voucher line is hidden when its value is null or empty. Visibility is reset in both
        // branches because holders are reused.
        if( !TextUtils.isEmpty(currentdata.zmsg_s1)){
            holder.daohuopingzheng.setVisibility(View.VISIBLE);
            holder.daohuopingzheng.setText("到货凭证:"+GetZmsg(currentdata.zmsg_s1));
        }else{
            holder.daohuopingzheng.setVisibility(View.GONE);
        }
        if( !TextUtils.isEmpty(currentdata.zmsg_sr)){
            holder.rukupingzheng.setVisibility(View.VISIBLE);
            holder.rukupingzheng.setText("入库凭证:"+GetZmsg(currentdata.zmsg_sr));
        }else{
            holder.rukupingzheng.setVisibility(View.GONE);
        }
        // A null ct is shown as the word null, since string concatenation turns null into "null".
        holder.caozuoshijian.setText("操作时间:"+currentdata.ct);
    }


    /**
     * Keeps at most the first 15 characters: a 20-character value shows characters 1 to 15, and
     * one of 15 or fewer is returned as is. Callers check for null and empty first.
     */
    private String GetZmsg(String sZmsg){
        if(sZmsg.length()>15)
        {
            return    sZmsg.substring(0,15);
        }
        return sZmsg;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }



    /**
     * Caches the four text views so each bind skips findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView caozuoshijian;
        public TextView caozuo;
        public TextView daohuopingzheng;
        public TextView rukupingzheng;



        public ViewHolder(View v) {
            super(v);
            caozuoshijian = (TextView) v.findViewById(R.id.caozuoshijian);
            caozuo = (TextView) v.findViewById(R.id.caozuo);
            daohuopingzheng = (TextView) v.findViewById(R.id.daohuopingzheng);
            rukupingzheng = (TextView) v.findViewById(R.id.rukupingzheng);


        }

    }
}

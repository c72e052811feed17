/*
 * Binds a list of singleshouhuopingzhengdata records to pingzhengchakan_item rows in a
 * RecyclerView. Binding also rewrites each record: empty quantity strings become "0", sjcount
 * copies zsjsl, and krk_amount is computed as zsjsl minus rk_amount. The caller's list therefore
 * changes as rows are shown, and records never bound keep their original values.
 */
package com.renvora.sdny.nengyuan_sap;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.jngs.util.ImageLoader;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class PingzhengchakanAdapter extends RecyclerView.Adapter<PingzhengchakanAdapter.ViewHolder> {


    protected  Context context;

    /**
     * The caller's list is kept by reference and read directly by getItemCount and binding, so
     * changes to it show only after a notify call.
     */
    private ArrayList<singleshouhuopingzhengdata> mDataset;
    private ImageLoader imageLoader;


    public PingzhengchakanAdapter(Context context , ArrayList<singleshouhuopingzhengdata> Dataset){
        this.context = context;
        this.mDataset = Dataset;
        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public PingzhengchakanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(),R.layout.pingzhengchakan_item,null);
        return new PingzhengchakanAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PingzhengchakanAdapter.ViewHolder holder , final int position){
        singleshouhuopingzhengdata currentdata = mDataset.get(position);
        // Normalising here keeps empty strings from failing the Float parsing below. Any other
        // non-numeric text still throws NumberFormatException during binding.
        if("".equals(currentdata.rk_amount))
        {
            currentdata.rk_amount ="0";
        }
        if("".equals(currentdata.zsjsl))
        {
            currentdata.zsjsl ="0";
        }

        // After normalising, zsjsl "10" with rk_amount "" yields rk_amount "0" and krk_amount
        // 10.0; with rk_amount "4.5" it yields 5.5.
        currentdata.sjcount = currentdata.zsjsl;

        // 可入库数量 = 实收数量 - 入库数量
        currentdata.krk_amount = Float.valueOf(currentdata.zsjsl) -Float.valueOf(currentdata.rk_amount);


        if("".equals(currentdata.rk_amount))
        {
            currentdata.rk_amount ="0";
        }
        if("".equals(currentdata.zsjsl))
        {
            currentdata.zsjsl ="0";
        }




        holder.shouhuopingzhenghao.setText("到货凭证:"+currentdata.ZMSG_S1);
        holder.wuzishuliang.setText("物资数量:"+currentdata.zsjsl);
        holder.wuzimingcheng.setText("物资描述:"+currentdata.MAKTX);
        holder.pici.setText("到货批次:"+currentdata.CHARG);
        // Codes longer than six characters lose their first six, so a twelve-character code shows
        // its last six; codes of six or fewer are shown whole.
        if(currentdata.MATNR.length()>6) {
            holder.wuliaobianma.setText("物料编码:" + currentdata.MATNR.substring(6, currentdata.MATNR.length()));
        }else {
            holder.wuliaobianma.setText("物料编码:" + currentdata.MATNR);
        }
        // Visibility is set in both branches because recycled holders keep the state of the row
        // they showed before.
        if(TextUtils.isEmpty(currentdata.INN_DDBM)){
            holder.jihuahao.setVisibility(View.GONE);
        }else {
            holder.jihuahao.setVisibility(View.VISIBLE);
            holder.jihuahao.setText("计划号:" +currentdata.INN_DDBM);
        }
        // ZMSG_SR must not be null here, since isEmpty is called on it directly; an empty value
        // hides the 入库凭证 line.
        if ( !currentdata.ZMSG_SR.isEmpty()){
            holder.rukupingzheng_text.setVisibility(View.VISIBLE);
            holder.rukupingzheng_text.setText("入库凭证:"+currentdata.ZMSG_SR);

        }else{
            holder.rukupingzheng_text.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }



    /**
     * Looks up the item's text views once so binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView rukuchenggong_text;
        public TextView shouhuopingzhenghao;
        public TextView rukupingzheng_text;
        public TextView pici;
        public TextView wuzimingcheng;
        public TextView wuliaobianma;
        public TextView jihuahao;
    public TextView wuzishuliang;


        public ViewHolder(View v) {
            super(v);
            rukuchenggong_text = (TextView) v.findViewById(R.id.rukuchenggong_text);
            shouhuopingzhenghao = (TextView) v.findViewById(R.id.shouhuopingzhenghao);
            rukupingzheng_text = (TextView) v.findViewById(R.id.rukupingzheng_text);
            pici = (TextView) v.findViewById(R.id.pici);
            wuzimingcheng = (TextView) v.findViewById(R.id.wuzimingcheng);
            wuliaobianma = (TextView) v.findViewById(R.id.wuliaobianma);
            jihuahao = (TextView) v.findViewById(R.id.jihuahao);
            wuzishuliang = (TextView)v.findViewById(R.id.wuzishuliang);

        }
    }
}

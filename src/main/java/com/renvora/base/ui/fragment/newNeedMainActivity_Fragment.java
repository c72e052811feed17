/*
 * Fragment form of the same seven-button navigation screen: it inflates new_needactivity_fragment,
 * and once the host activity is created it looks up the seven text views, makes itself their
 * shared click listener and maps each view id to an activity to start. The lookup runs in
 * onActivityCreated rather than onCreateView, through getActivity().findViewById, so it depends on
 * the inflated view already being part of the activity's view tree at that point.
 */
package com.renvora.base.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.sdny.fabuxinxi.FaBuXinxi_activity;
import com.renvora.sdny.fensidongtai.Fensi_dongtai_Activity;
import com.renvora.sdny.quanbushangqun.QuanBuPririVex_activity;
import com.renvora.sdny.shangquandongtai.PririVex_dongtai_Activity;
import com.renvora.sdny.shangquanguanli.PririVex_guanli_activity;
import com.renvora.sdny.shangquanlist.PririVexList_activity;
import com.renvora.sdny.shangquansousuo.PririVex_Sousuo_Activity;
import com.renvora.sdnysqclient.R;

public class newNeedMainActivity_Fragment extends Fragment implements View.OnClickListener {
    private TextView sousuo, shangquandongtai, fensidongtai, fabubaojia, myshangquan, shangquanguanli, quanbushangquan;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * onAttach and onCreate only delegate to the framework; no state is prepared before the view
     * exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would give the view a parent before that add.
        return inflater.inflate(R.layout.new_needactivity_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initview();
    }

    public void initview() {
        // getActivity() is non-null here because initview is called from onActivityCreated, after
        // the fragment is attached; calling it earlier would dereference null.
        sousuo = (TextView) getActivity().findViewById(R.id.sousuo);
        shangquandongtai = (TextView) getActivity().findViewById(R.id.shangquandongtai);
        fensidongtai = (TextView) getActivity().findViewById(R.id.fensidongtai);
        fabubaojia = (TextView) getActivity().findViewById(R.id.fabubaojia);
        myshangquan = (TextView) getActivity().findViewById(R.id.myshangquan);
        shangquanguanli = (TextView) getActivity().findViewById(R.id.shangquanguanli);
        quanbushangquan = (TextView) getActivity().findViewById(R.id.quanbushangquan);
        sousuo.setOnClickListener(this);
        shangquandongtai.setOnClickListener(this);
        fensidongtai.setOnClickListener(this);
        fabubaojia.setOnClickListener(this);
        myshangquan.setOnClickListener(this);
        shangquanguanli.setOnClickListener(this);
        quanbushangquan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Intents use the host activity as their context, while startActivity is the fragment's
        // own method, which forwards to that host; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.sousuo:
                startActivity(new Intent(getActivity(), PririVex_Sousuo_Activity.class));
                break;
            case R.id.shangquandongtai:
                startActivity(new Intent(getActivity(), PririVex_dongtai_Activity.class));
                break;
            case R.id.fensidongtai:
                startActivity(new Intent(getActivity(), Fensi_dongtai_Activity.class));
                break;
            case R.id.fabubaojia:
                startActivity(new Intent(getActivity(), FaBuXinxi_activity.class));
                break;
            case R.id.myshangquan:
                startActivity(new Intent(getActivity(), PririVexList_activity.class));
                break;
            case R.id.quanbushangquan:
                startActivity(new Intent(getActivity(), QuanBuPririVex_activity.class));
                break;
            case R.id.shangquanguanli:
                startActivity(new Intent(getActivity(), PririVex_guanli_activity.class));
                break;
        }
    }
}

/*
 * Lists sessions, each with a yes/no radio pair asking whether the buyer signed or intends to sign
 * a contract, and keeps each answer in hashCC keyed by session id rather than in the views. The
 * constructor marks every initial session "1" (yes). getView restores the radio state from the map
 * and installs a listener that writes changes back, so answers survive view recycling and stay
 * readable from the public map.
 */
package com.renvora.sdny.shichang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.model.genzonglistBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarketGenZongListAdapter extends ArrayAdapter<WuZiBase> {
    public ArrayList<genzonglistBase> Selected = new ArrayList<genzonglistBase>();
    private final String TAG = getClass().getSimpleName();
    /**
     * Maps ccid to "1" for yes or "2" for no; items sharing a ccid share one answer.
     */
    public HashMap<String,String> hashCC = new HashMap<>();
    private int mResource;//定义变量
    private Context mContext;
    public MarketGenZongListAdapter(Context context, int resource, List<WuZiBase> objects) {
        super(context, resource, objects);
        mResource = resource;//ListView子项布局的id
        mContext = context;
        // Every session passed in starts as yes, so rows the user never touches still count as
        // yes.
        for (WuZiBase wuZiBase : objects) {
            hashCC.put(wuZiBase.ccid,"1");
        }
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;//因为getView()返回的对象，adapter会自动赋值给ListView
        if (convertView == null) {
            //inflate() 第二个参数是ndroid.view.ViewGroup的对象，用于为此种方式加载的布局添加根元素。这里就是ListView
            //第三个参数是false说明前两个参数就只有它起作用了
            convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
            holder = new ViewHolder();
            holder.tvTishi = (TextView) convertView.findViewById(R.id.market_GenZongList_tv_tishi);
            holder.tvChangci = (TextView) convertView.findViewById(R.id.market_GenZongList_tv_changci);
            holder.tvMaijia = (TextView) convertView.findViewById(R.id.market_GenZongList_tv_maijia);
            holder.xuanze_rg = (RadioGroup) convertView.findViewById(R.id.xuanze_rg);
            holder.yes_rb = (RadioButton) convertView.findViewById(R.id.yes_rb);
            holder.no_rb = (RadioButton) convertView.findViewById(R.id.no_rb);
            convertView.setTag(holder);//将控件的ID对象起个名字为holder，存放到缓存里
        } else {
            holder = (ViewHolder) convertView.getTag();//取出holder，转换成ViewHolder类型
        }
        final WuZiBase wuZiBase = getItem(position);
        holder.tvTishi.setText("买家是否及时签订合同或有签订合同意向");
        holder.tvChangci.setText("场次编号："+wuZiBase.sp_ccbt);
        holder.tvMaijia.setText("卖家名称："+wuZiBase.zhongbiao_unit);
        // The old listener is dropped first. Otherwise the check calls below on a recycled row
        // would fire it and write this item's state into the previous item's entry.
        holder.xuanze_rg.setOnCheckedChangeListener(null);
        // A ccid with no entry, such as one in an item added after construction, clears both
        // buttons.
        if ("1".equals(hashCC.get(wuZiBase.ccid))) {
            holder.xuanze_rg.check(R.id.yes_rb);
        } else if ("2".equals(hashCC.get(wuZiBase.ccid))) {
            holder.xuanze_rg.check(R.id.no_rb);
        } else {
            holder.xuanze_rg.clearCheck();
        }

        // The new listener captures this row's item, so a tap updates the entry for the session
        // now shown. A checkedId matching neither button leaves the map unchanged.
        holder.xuanze_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.yes_rb) {
                    hashCC.put(wuZiBase.ccid,"1");
                    // Each change logs the whole map under the sssqr tag.
                    for (String s : hashCC.keySet()) {
                        LogUtil.d("sssqr","Key=" + s + " Value=" + hashCC.get(s));
                    }
                } else if (checkedId == R.id.no_rb) {
                    hashCC.put(wuZiBase.ccid,"2");
                    for (String s : hashCC.keySet()) {
                        LogUtil.d("sssqr","Key=" + s + " Value=" + hashCC.get(s));
                    }
                }

            }
        });

        return convertView;
    }
    //子项对象缓存类
    private class ViewHolder {
        TextView tvTishi;//提示文字
        TextView tvChangci;//场次编号
        TextView tvMaijia;//卖家名称
        RadioGroup xuanze_rg; // 选择组
        RadioButton yes_rb;//是
        RadioButton no_rb;//否
    }
}

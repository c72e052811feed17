/*
 * Shows a checkbox per user tag in the caller's list, ticked when the tag's id appears in the
 * comma-separated string Const.dtshaixuaninfo.wdbqid. getView sets each box from that string. It
 * then installs a listener that splits the string, adds or drops this tag's id, and joins the
 * pieces again. The tag list belongs to the activity, which refills it when its tag request
 * answers and then notifies this adapter.
 */
package com.renvora.jngs.shouyeshezhi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.yonghubiaoqian.singleyonghubiaoqianData;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//首页设置适配器
public class Shouye_yonghubiaoqian_gridviewAdapter extends BaseAdapter {
    public ArrayList<singleyonghubiaoqianData> appListappList = new ArrayList<singleyonghubiaoqianData>();
    private LayoutInflater layout = null;
    private Context mContext;

    /**
     * The reference is kept as given, so the activity's refill of the same list object is what
     * this grid displays.
     */
    public Shouye_yonghubiaoqian_gridviewAdapter(Context context, ArrayList<singleyonghubiaoqianData> appListappList) {
        this.mContext = context;
        this.layout = LayoutInflater.from(context);
        this.appListappList = appListappList;
    }

    @Override
    public int getCount() {
        return appListappList.size();
    }

    @Override
    public Object getItem(int position) {
        return appListappList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final singleyonghubiaoqianData itemData = appListappList.get(position);
        // A recycled row keeps its inflated layout, and only its text, state and listener are
        // reset below.
        View _View = convertView;
        if (_View == null) {
            //调用自定义的配置好的适配器布局文件
            _View = layout.inflate(R.layout.shouyeshezhi_items, parent, false);
        }
        final CheckBox checkBox = _View.findViewById(R.id.fenlei_checkbox);
        checkBox.setText(itemData.usr_typename);
        // With no tags chosen the string is empty, and so is the resulting list apart from one
        // empty piece.
        String[] ids = Const.dtshaixuaninfo.wdbqid.split(",");
        ArrayList<String> list = new ArrayList<>(Arrays.asList(ids));
        // 复用的视图可能还挂着上一项的监听，先移除
        checkBox.setOnCheckedChangeListener(null);
        // Because the listener was cleared first, restoring the checked state here triggers no
        // write to wdbqid.
        if (list.contains(itemData.id)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reading the string again at toggle time keeps any changes made by other tag
                // boxes since this row was bound.
                String[] ids = Const.dtshaixuaninfo.wdbqid.split(",");
                List<String> list = new ArrayList<>(Arrays.asList(ids));
                if (isChecked) {
                    if (!list.contains(itemData.id)) {
                        list.add(itemData.id);
                    }
                } else {
                    if (list.contains(itemData.id)) {
                        // remove(Object) drops the first equal entry, and the earlier add never
                        // lets an id appear twice.
                        list.remove(itemData.id);
                    }
                }
                // Each id is followed by a comma and empty pieces are skipped: unchecking 4 from
                // "4,9," gives [9] and "9,".
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals("")) {
                        continue;
                    }
                    sb.append(list.get(i) + ",");
                }
                Const.dtshaixuaninfo.wdbqid = sb.toString();
            }
        });
        _View.setTag(itemData);
        return _View;
    }

}

/*
 * Shows a checkbox per information type in the caller's list, checked when the type's id appears
 * in the comma-separated string Const.dtshaixuaninfo.xxlxid. Binding a row reads the string.
 * Toggling the box adds or removes that id and writes the rebuilt string back, so every box shares
 * the one string. The activity supplies the fixed entries and notifies this adapter.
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
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//首页设置适配器
public class Shouye_xinxileixing_gridviewAdapter extends BaseAdapter {
    public ArrayList<singlexinxileixingData> appListappList = new ArrayList<singlexinxileixingData>();
    private LayoutInflater layout = null;
    private Context mContext;

    /**
     * Holds the activity's own list, so entries the activity adds show up once it calls
     * notifyDataSetChanged.
     */
    public Shouye_xinxileixing_gridviewAdapter(Context context, ArrayList<singlexinxileixingData> appListappList) {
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
        final singlexinxileixingData itemData = appListappList.get(position);
        View _View = convertView;
        if (_View == null) {
            //调用自定义的配置好的适配器布局文件
            _View = layout.inflate(R.layout.shouyeshezhi_items, parent, false);
        }
        final CheckBox checkBox = _View.findViewById(R.id.fenlei_checkbox);
        checkBox.setText(itemData.name);
        // The string is parsed again for each row that is bound, so it always shows the latest
        // selection.
        String[] ids = Const.dtshaixuaninfo.xxlxid.split(",");
        ArrayList<String> list = new ArrayList<>(Arrays.asList(ids));
        // 复用的视图可能还挂着上一项的监听，先移除
        checkBox.setOnCheckedChangeListener(null);
        // With the old listener removed, this setChecked cannot write the recycled view's previous
        // item into xxlxid.
        if (list.contains(itemData.id)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses the current string rather than the list built at bind time, so toggles made
                // by other boxes are not lost.
                String[] ids = Const.dtshaixuaninfo.xxlxid.split(",");
                List<String> list = new ArrayList<>(Arrays.asList(ids));
                if (isChecked) {
                    // Adding only when absent keeps each id once in the string.
                    if (!list.contains(itemData.id)) {
                        list.add(itemData.id);
                    }
                } else {
                    if (list.contains(itemData.id)) {
                        list.remove(itemData.id);
                    }
                }
                // Starting from "" the split gives one empty piece, which is skipped here:
                // checking id "1" yields "1,", and checking "2" next yields "1,2,".
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals("")) {
                        continue;
                    }
                    sb.append(list.get(i) + ",");
                }
                // Stays in memory until the save button serializes Const.dtshaixuaninfo.
                Const.dtshaixuaninfo.xxlxid = sb.toString();
            }
        });
        _View.setTag(itemData);
        return _View;
    }

}

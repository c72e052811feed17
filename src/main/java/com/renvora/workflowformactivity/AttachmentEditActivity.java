/*
 * Shows the attachments passed in by the launching intent, lets the user remove them one at a
 * time, and returns the edited list together with the task item when the screen closes. onCreate
 * reads the "EXT_CURRENT_ATTACHES" and "EXT_CURRENT_TASKTYPE" extras. It turns the attachment list
 * into row maps with getDatapost and binds those maps to a MyContactAddAdapter. A row button
 * removes the matching entry from fujianarrList, and Refresh rebuilds the rows from that list, so
 * the list is the one source the rows mirror. The back key, the top-left button and the top-right
 * button each put the current list and task item into a result intent with RESULT_OK, then finish.
 */
package com.renvora.workflowformactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.view.AbstractCwdtActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttachmentEditActivity extends AbstractCwdtActivity {
    private HashMap<String, Object> hashmap;
    private List<HashMap<String, Object>> mData;
    private ListView listView;
    //附件路径数组
    private ArrayList<singleRemoteAttacheData> fujianarrList = new ArrayList<singleRemoteAttacheData>();
    /**
     * Read from the intent and sent back in the result without being changed on this screen.
     */
    private singleTaskItemInfo taskItemInfo;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key returns the result here. It returns the list as it is after any
        // removals, so the caller sees the edits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("EXT_CURRENT_TASKTYPE", taskItemInfo); //自己定义的传递实体;
            intent.putExtra("EXT_CURRENT_ATTACHES", fujianarrList);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attachmentedit);
        PrepareComponents();
        listView = (ListView)findViewById(R.id.list);

        btn_TopLeftButton.setOnClickListener (new View.OnClickListener()
        {
            public void onClick (View v)
            {
                Intent intent = new Intent();
                intent.putExtra("EXT_CURRENT_TASKTYPE", taskItemInfo); //自己定义的传递实体;
                intent.putExtra("EXT_CURRENT_ATTACHES", fujianarrList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        //获取先前传递过来的各种数据。
        fujianarrList = (ArrayList<singleRemoteAttacheData>) getIntent().getExtras().get("EXT_CURRENT_ATTACHES");
        // If the extra is missing, the cast above leaves the list null. An empty list takes its
        // place so that getDatapost's size loop and the result intent still work, and the screen
        // shows no rows.
        if(getIntent().getExtras().get("EXT_CURRENT_ATTACHES") == null)
        {
            fujianarrList = new ArrayList<singleRemoteAttacheData>();
        }
        // Unlike the attachment list, this has no null fallback, so the result may carry a null
        // task item.
        taskItemInfo = (singleTaskItemInfo)getIntent().getExtras().get("EXT_CURRENT_TASKTYPE");
        //获取列表数据
        mData = new ListVIewDate().getData();

        // The top-right button is styled as a white "确定" text button but set to GONE. Its listener
        // below is therefore reachable only if something makes the button visible again.
        btn_TopRightButton.setBackgroundDrawable(null);
        btn_TopRightButton.setVisibility(View.GONE);
        btn_TopRightButton.setText("确定");
        btn_TopRightButton.setTextColor(Color.parseColor("#ffffff"));
        btn_TopRightButton.setTextSize(18);

        TextView apptitle = (TextView) findViewById(R.id.apptitle);
        apptitle.setText("附件预览");


        btn_TopRightButton.setOnClickListener (new View.OnClickListener()
        {
            public void onClick (View v)
            {   startThread2();
                Intent intent = new Intent();
                intent.putExtra("EXT_CURRENT_TASKTYPE", taskItemInfo); //自己定义的传递实体;
                intent.putExtra("EXT_CURRENT_ATTACHES", fujianarrList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        Handler mHandler1 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int opt = msg.what;
            }
        };

        // Builds one map per attachment in the same index order. Because of this, row position i
        // always refers to fujianarrList index i, which the delete button relies on.
        List<Map<String, Object>> data1 = getDatapost();


        //初始化Adapter
        MyContactAddAdapter adapter2 = new MyContactAddAdapter(AttachmentEditActivity.this,data1);
        listView.setAdapter(adapter2);

    }

    //获取数据方法
    public List<Map<String, Object>> getData() {
        return new ArrayList<Map<String, Object>>();
    }


    //定义MyAdapter类
    public class MyContactAddAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater layoutInflater;
        private List<Map<String, Object>> data;

        /**
         * Keeps the given list itself rather than a copy. Changes to fujianarrList do not reach
         * these maps until Refresh builds a new list and adapter.
         */
        public MyContactAddAdapter(Context context,List<Map<String, Object>> data1) {
            this.context = context;
            this.data = data1;
            this.layoutInflater = LayoutInflater.from(context);
        }

        //初始化ListView的获得数量
        public int getCount() {
            return data.size();
        }
        //获取位置
        @Override
        public Object getItem(int position) {
            return data.get(position);
        }
        //获取ID
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Zujian holder;
            if(convertView == null){
                holder = new Zujian();
                //定义一个样子
                convertView = layoutInflater.inflate(R.layout.attachmentlist, null);
                //设置到布局中的布局位置
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.keshi = (TextView) convertView.findViewById(R.id.keshi);
                holder.view = (Button) convertView.findViewById(R.id.view);
                holder.info = (TextView) convertView.findViewById(R.id.info);

                convertView.setTag(holder);
            }else{
                //重复使用
                holder = (Zujian) convertView.getTag();
            }

            // 每次绑定时重设监听，使复用的行删除当前位置的附件
            holder.view.setOnClickListener(new View.OnClickListener() {
                // Removes by index, so this depends on the rows matching fujianarrList order.
                // Refresh then re-indexes everything: removing row 1 of 3 makes the old row 2
                // become row 1, with a new listener for index 1.
                @Override
                public void onClick(View v) {
                    //删除单个数据
                    fujianarrList.remove(position);
                    //刷新可用
                    Refresh();
                }
            });

            // The "image" value is a drawable resource id stored as an Integer, and it is unboxed
            // here. "keshi" holds the attachment's customname and "info" is always an empty
            // string.
            holder.image.setBackgroundResource((Integer) data.get(position).get("image"));
            holder.title.setText((String) data.get(position).get("title"));
            holder.info.setText((String) data.get(position).get("info"));
            holder.keshi.setText((String) data.get(position).get("keshi"));

            return convertView;
        }

        //组件
        public final class Zujian {
            public ImageView image;
            public TextView title;
            public TextView info;
            public Button view;
            public TextView keshi;
        }
    }

    //刷新方法
    private void Refresh() {
        // Builds new maps and a new adapter instead of notifying the old one, because the old
        // adapter's maps are a snapshot taken before the removal.
        List<Map<String, Object>> data3 = getDatapost();
        MyContactAddAdapter adapter3 = new MyContactAddAdapter(AttachmentEditActivity.this,data3);
        //listView绑定适配器
        listView.setAdapter(adapter3);
    }
    //定义后取得数据
    public List<Map<String, Object>> getDatapost() {
        if(hashmap == null)
            hashmap = new HashMap<String, Object>();

        // For each attachment, title comes from attachfilename and keshi from customname, and
        // every row uses the launcher icon. For example, two attachments give two maps, and the
        // list shows two rows.
        List<Map<String, Object>> mylsit = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < fujianarrList.size(); i++) {
            final String title = fujianarrList.get(i).attachfilename.toString();
            final String info = fujianarrList.get(i).customname.toString();
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("image", R.drawable.ic_launcher);
            map.put("title", title);
            map.put("info", "");
            map.put("keshi",info);
            mylsit.add(map);
        }
        return mylsit;
    }
    public final class ViewHolder {
        public ImageView img;
        public TextView personname;
        public TextView keshi;
        public ImageView quxiao;
    }
    //定义ListVIew的数据类
    public class ListVIewDate {
        private List<HashMap<String, Object>> getData()
        {
            return new ArrayList<HashMap<String, Object>>();
        }
    }
    private void startThread() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void startThread2() {
    }

    private void run3() {}
}

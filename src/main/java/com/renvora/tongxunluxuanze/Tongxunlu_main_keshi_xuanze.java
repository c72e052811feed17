/*
 * Lets the user pick departments from a list that is loaded in the background for the current
 * user's organization, and returns the picks to the calling screen. The caller can pass a title, a
 * map of earlier picks and a single-pick flag through the intent. The picks live in one map keyed
 * by department_id, which the activity and its list adapter share, so row clicks, the select-all
 * toggle and the load handler all change or read the same state. Pressing confirm returns the map
 * as the activity result, unless single-pick mode holds more than one entry.
 */
package com.renvora.tongxunluxuanze;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.tongxunlu.singlekeshirenyuan_Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Tongxunlu_main_keshi_xuanze extends AbstractCwdtActivity {

    /**
     * Rows shown in the list; the adapter is built on this same list object, so it is cleared and
     * refilled in place and never reassigned.
     */
    private ArrayList<singlekeshirenyuan_Data> userlist = new ArrayList<singlekeshirenyuan_Data>();
    private ListView grouppersonlist;
    private tongxunlu_main_keshi_xuanze_listAdapter zidingyifenzulistAdapter;
    private RelativeLayout queding_relative;
    /**
     * Current picks keyed by department_id. onCreate may swap in the caller's map before the
     * adapter is given this reference, so both sides hold the same instance.
     */
    public HashMap<String, singlekeshirenyuan_Data> yixuanren_xuanze = new HashMap<String, singlekeshirenyuan_Data>();
    private LinearLayout zanwu_linear;
    private SwipeRefreshLayout swipeRefreshLayout_shijulist;
    private LinearLayout jieshouren_l;
    private LinearLayout yixuan_linear;
    private RelativeLayout quanxuan_relative;
    private ImageView quanxuan_img;
    private TextView quxnxuan_text;
    /**
     * Set when the intent extra "person" equals "one"; it only limits confirm, since row clicks
     * still allow several picks.
     */
    public boolean isone=false;
    //科室id
    private String officeid= Const.curUserInfo.OrganizationId;

    /*******************************数据回调****************************************/
    private Handler shijulistHandler = new Handler() {
        // Runs on the main thread when the async loader posts its result: arg1 of 0 means success
        // and obj holds the rows. The list is cleared first, so a failed load leaves the list
        // empty.
        public void handleMessage(Message msg) {
            userlist.clear();
            if (msg.arg1 == 0) {
                ArrayList<singlekeshirenyuan_Data> recdata = new ArrayList<singlekeshirenyuan_Data>();
                recdata = (ArrayList<singlekeshirenyuan_Data>) msg.obj;
                if (recdata.size() != 0) {
                    // Duplicates are dropped before display so each department shows once.
                    recdata=RemoveSame(recdata);
                    userlist.addAll(recdata);
                    zanwu_linear.setVisibility(View.GONE);
                } else {
                    zanwu_linear.setVisibility(View.VISIBLE);

                }
            } else {
                Tools.ShowToast("列表获取失败，请返回重试");
            }
            zidingyifenzulistAdapter.notifyDataSetChanged();
            swipeRefreshLayout_shijulist.setRefreshing(false);

            // 统计已选中且在当前列表中的条目数，决定全选按钮状态
            int jishu = 0;
            // Counts picks that appear in the new rows; contains relies on how the row class
            // defines equality.
            Iterator iterator = yixuanren_xuanze.keySet().iterator();
            int zongshu = yixuanren_xuanze.size();
            while (iterator.hasNext()) {
                String department_id = (String) iterator.next();
                singlekeshirenyuan_Data tongxunlu_data = yixuanren_xuanze.get(department_id);
                if (userlist.contains(tongxunlu_data)) {
                    jishu++;
                }
            }
            try {
                // For example, 3 rows all picked gives jishu 3 equal to the size, so the label
                // becomes "取消全选"; with 2 of 3 picked it stays "全选". The select-all click handler
                // branches on this label text.
                if (userlist.size() == jishu && zongshu!=0) {
                    quxnxuan_text.setText("取消全选");
                    quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_lan);
                } else {
                    quxnxuan_text.setText("全选");
                    quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_hui);
                }
            } catch (Exception e) {

            }
        }
    };

    // 按科室id去重
    private ArrayList<singlekeshirenyuan_Data> RemoveSame(ArrayList<singlekeshirenyuan_Data> userid) {

        // Keeps the first row for each department_id and edits the given list in place. After a
        // removal, j is stepped back so the row that shifted into slot j is checked too. For ids
        // A, B, A, B the result is A, B.
        for (int i = 0; i < userid.size() - 1; i++) {
            for (int j = i + 1; j < userid.size(); j++) {
                if (userid.get(i).department_id.equals(userid.get(j).department_id)) {
                    userid.remove(j);
                    j--;
                }
            }
        }
        return userid;
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.keshi_person_main);
        // Runs after setContentView so components can bind to the loaded layout.
        this.PrepareComponents();//在加载完页面之后调用对它的初始化的方法
        /************取传入的已选择数据***************/
            try {
                HashMap<String, singlekeshirenyuan_Data> yixuanren = new HashMap<String, singlekeshirenyuan_Data>();
                if (this.getIntent().getSerializableExtra("yixuanren") != null) {
                    yixuanren = (HashMap<String, singlekeshirenyuan_Data>) this.getIntent().getSerializableExtra("yixuanren");
                }
                if(this.getIntent().getStringExtra("title")!=null){
                    this.SetAppTitle(this.getIntent().getStringExtra("title"));
                }else {
                    this.SetAppTitle("自定义分组");
                }
                String person=this.getIntent().getStringExtra("person");
                if(person!=null&&person.equals("one")){
                    isone=true;
                }
                // This assignment has to come before the adapter is built, or the adapter would
                // hold the empty default map while clicks changed the new one.
                if (yixuanren != null) {
                    yixuanren_xuanze = yixuanren;
                }
            }catch (Exception e){

            }

         zanwu_linear = (LinearLayout) this.findViewById(R.id.zanwu_linear);
         yixuan_linear = (LinearLayout) this.findViewById(R.id.yixuan_linear);
         queding_relative = (RelativeLayout) this.findViewById(R.id.queding_relative);
         queding_relative.setVisibility(View.VISIBLE);
         grouppersonlist = (ListView) this.findViewById(R.id.grouppersonlist);
            zidingyifenzulistAdapter = new tongxunlu_main_keshi_xuanze_listAdapter(this, userlist);
            zidingyifenzulistAdapter.yixuanren_xuanze=yixuanren_xuanze;
            grouppersonlist.setAdapter(zidingyifenzulistAdapter);

        queding_relative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In single-pick mode a second pick is allowed in the list and only rejected here.
                // An empty map is still returned with RESULT_OK.
                if(isone&&yixuanren_xuanze.size()>1){
                    Tools.ShowToast("只可选择一个科室");
                }else {
                    Intent intents = new Intent();
                    intents.putExtra("yixuanren_keshi", yixuanren_xuanze);
                    setResult(Activity.RESULT_OK, intents);
                    finish();
                }
            }
        });
        grouppersonlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("rawtypes")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singlekeshirenyuan_Data xuanzhong_renyuan_data = new singlekeshirenyuan_Data();
                // The row's data object comes from the tag on the row view, and clicking toggles
                // its department_id in the pick map.
                xuanzhong_renyuan_data = (singlekeshirenyuan_Data) view.getTag();
                if (!yixuanren_xuanze.containsKey(xuanzhong_renyuan_data.department_id)) {
                    yixuanren_xuanze.put(xuanzhong_renyuan_data.department_id, xuanzhong_renyuan_data);
                } else {
                    yixuanren_xuanze.remove(xuanzhong_renyuan_data.department_id);
                }
                zidingyifenzulistAdapter.notifyDataSetChanged();
            }


        });
         quanxuan_relative=(RelativeLayout)this.findViewById(R.id.quanxuan_relative);
         quanxuan_img=(ImageView)this.findViewById(R.id.quanxuan_img);
         quxnxuan_text=(TextView)this.findViewById(R.id.quanxuan_text);
         quanxuan_relative.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 try {
                     // The label text records the toggle state. Selecting all adds every row
                     // currently loaded; clearing removes only those rows, so earlier picks not in
                     // this list stay picked.
                     if (quxnxuan_text.getText().toString().equals("全选")) {
                         quxnxuan_text.setText("取消全选");
                         quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_lan);
                         for (int i = 0; i < userlist.size(); i++) {
                             // Select-all keys entries by department_id, the same key row clicks
                             // use.
                             yixuanren_xuanze.put(userlist.get(i).department_id, userlist.get(i));
                         }
                     } else if (quxnxuan_text.getText().toString().equals("取消全选")) {
                         quxnxuan_text.setText("全选");
                         quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_hui);
                         for (int i = 0; i < userlist.size(); i++) {
                             yixuanren_xuanze.remove(userlist.get(i).department_id);
                         }
                     }
                     zidingyifenzulistAdapter.notifyDataSetChanged();
                 }catch (Exception e){

                 }
             }
         });


        swipeRefreshLayout_shijulist=(SwipeRefreshLayout)this.findViewById(R.id.SwipeRefreshLayout_shijulist);
        swipeRefreshLayout_shijulist.setColorSchemeResources(R.color.blueStatus);
        swipeRefreshLayout_shijulist.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getpersondata();
            }
        });
        // Posted so the spinner and first load start once the view is attached. Later loads come
        // from the pull gesture above.
        swipeRefreshLayout_shijulist.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout_shijulist.setRefreshing(true);

                getpersondata();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Starts the background load for officeid. The result comes back through shijulistHandler,
     * which also stops the refresh spinner.
     */
    private void getpersondata(){
        gettongxunlu_keshiid_Data gettongxunlu_keshiid_data=new gettongxunlu_keshiid_Data();
        gettongxunlu_keshiid_data.dataHandler=shijulistHandler;
        gettongxunlu_keshiid_data.officeid=officeid;
        gettongxunlu_keshiid_data.RunDataAsync();
    }
}

/*
 * Contact picker that lists sections of custom groups, the user's own organization and other
 * organizations, and carries the user's selection through them. The selection lives in three maps
 * received as intent extras: picked people by key to display name, plus selected and expanded
 * group lists; picked names are drawn as chips and counted in the title. Tapping a group or
 * organization row opens a sub-picker with request code 12 and the maps, and onActivityResult
 * takes its maps back and redraws the chips. Loading is chained: getzidingyifenzuData's handler
 * builds the first two sections and then calls getshijuData, whose handler appends other
 * organizations and ends the refresh. Back, the top-left button and the confirm button all return
 * the maps with RESULT_OK.
 */
package com.renvora.tongxunlu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.tongxunluxuanze.Tongxunlu_main_zuzhijigou_xuanze;
import com.renvora.tongxunluxuanze.Zidingyifenzulist_person_xuanze_activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Lianxirenxuanzelist_activity extends AbstractCwdtActivity{
    private SwipeRefreshLayout swipeRefreshLayout_shijulist;
    private ListView shiju_list;
    private lianxirenxuanze_listAdapter shijulistAdapter;
    /**
     * Row list the adapter is built on; both handlers edit it in place and then rely on
     * notifyDataSetChanged. It is cleared only when the first load answers, so the second load
     * appends to it.
     */
    private ArrayList<singleoffice_Data> userlist = new ArrayList<singleoffice_Data>();
    private LinearLayout yixuan_linear,jieshouren_l;
    /**
     * Picked people: each key maps to the name showpersion shows on its chip. The three maps are
     * replaced wholesale, not merged, whenever a sub-picker returns.
     */
    public HashMap<String,String> yixuanren_xuanze = new HashMap<String,String>();
    public HashMap<String,ArrayList<String>> group_xuanzhong_xuanze = new HashMap<String,ArrayList<String>>();
    public HashMap<String,ArrayList<String>> group_zhankai_xuanze=new HashMap<String,ArrayList<String>>();//展开
    private RelativeLayout queding_relative;
    /**
     * Caller tag; only "xieyoujian" shows the confirm button, while any other value or a missing
     * extra hides it.
     */
    private String from="tongxunlu";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.shijulist_main);
        PrepareComponents();
        SetAppTitle("选择联系人");

        // If reading the extras throws, the exception is swallowed and the three maps keep their
        // empty defaults.
        try {
            HashMap<String,String> inviteruser_id_yes = (HashMap<String,String>)(getIntent()).getSerializableExtra("yixuanren");
            HashMap<String,ArrayList<String>> group_xuanzhong_xuanze_id_yes = (HashMap<String,ArrayList<String>>)(getIntent()).getSerializableExtra("xuanzhong_group");
            HashMap<String,ArrayList<String>> group_zhankai_xuanze_id_yes = (HashMap<String,ArrayList<String>>)(getIntent()).getSerializableExtra("zhankai");
            if(getIntent().getStringExtra("from")!=null){
                from=getIntent().getStringExtra("from");
            }
            if(inviteruser_id_yes!=null){//已邀请的人
                yixuanren_xuanze = inviteruser_id_yes;
            }
            if(group_xuanzhong_xuanze_id_yes!=null){//已选中的组
                group_xuanzhong_xuanze = group_xuanzhong_xuanze_id_yes;
            }
            if(group_zhankai_xuanze_id_yes!=null){//已展开的组
                group_zhankai_xuanze=group_zhankai_xuanze_id_yes;
            }




        }catch (Exception e)
        {

        }
        yixuan_linear = (LinearLayout)findViewById(R.id.yixuan_linear);
        try{
               /* 判断邀请的人是否为空，若为空，则标题栏下面的已选择人数为空*/
            if(yixuanren_xuanze.size()==0)
            {

                SetAppTitle("选择联系人");
                tv_apptitle.setGravity(Gravity.CENTER);
                yixuan_linear.setVisibility(View.GONE);
            }
            else
            {
                yixuan_linear.setVisibility(View.VISIBLE);
                // Chips follow the HashMap's key order, not the order people were picked; the
                // title then counts them, e.g. three entries give "已选择3人".
                Iterator iter = yixuanren_xuanze.keySet().iterator();
                jieshouren_l=(LinearLayout)findViewById(R.id.jieshouren);
                // Clearing first means rebuilding never doubles the chips.
                jieshouren_l.removeAllViews();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    showpersion(key);


                }
                SetAppTitle("已选择"+ yixuanren_xuanze.size()+"人");
                tv_apptitle.setGravity(Gravity.LEFT);
                tv_apptitle.setGravity(Gravity.CENTER_VERTICAL);
            }
        }
        catch (Exception e)
        {

        }


        queding_relative=(RelativeLayout)findViewById(R.id.queding_relative);
        if(from.equals("xieyoujian")){
            queding_relative.setVisibility(View.VISIBLE);
        }else{
            queding_relative.setVisibility(View.GONE);
        }



        shiju_list=(ListView)findViewById(R.id.shiju_list);
        shijulistAdapter = new lianxirenxuanze_listAdapter(this, userlist);
        shiju_list.setAdapter(shijulistAdapter);
        queding_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The component set here starts nothing: setResult only hands the intent back
                    // to the caller, which reads the three extras.
                    Intent intent=new Intent();
                    intent.setClass(Lianxirenxuanzelist_activity.this,LianxirenxiangqingActivity.class);
                intent.putExtra("yixuanren",yixuanren_xuanze);
                intent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                intent.putExtra("zhankai",group_zhankai_xuanze);
                    setResult(RESULT_OK,intent);finish();
            }
        });

        shiju_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singleoffice_Data  singleChange_Data = new singleoffice_Data();
                // Each row view's tag holds its singleoffice_Data, so the object made on the line
                // above is immediately replaced. Type "0" opens the custom group's member picker
                // and "1" the organization picker; header rows, built with type "2", and any other
                // type do nothing.
                singleChange_Data = (singleoffice_Data)view.getTag();
                if(singleChange_Data.type.equals("0"))  //自定义分组
                {
                    Intent intent = new Intent(Lianxirenxuanzelist_activity.this,Zidingyifenzulist_person_xuanze_activity.class);
                    intent.putExtra("id",singleChange_Data.id);
                    intent.putExtra("title",singleChange_Data.name);
                    intent.putExtra("yixuanren", yixuanren_xuanze);
                    intent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                    intent.putExtra("zhankai",group_zhankai_xuanze);
                    // Both sub-pickers share request code 12, so onActivityResult handles their
                    // results the same way.
                    startActivityForResult(intent,12);
                }
                else if(singleChange_Data.type.equals("1")) //其他单位或者本单位
                {
                    Intent intent = new Intent(Lianxirenxuanzelist_activity.this,Tongxunlu_main_zuzhijigou_xuanze.class);
                    intent.putExtra("officeid",singleChange_Data.id);
                    intent.putExtra("title",singleChange_Data.name);
                    intent.putExtra("yixuanren", yixuanren_xuanze);
                    intent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                    intent.putExtra("zhankai",group_zhankai_xuanze);
                    startActivityForResult(intent,12);
                }
                else  //分组标题行
                {

                }

            }
        });

        swipeRefreshLayout_shijulist=(SwipeRefreshLayout)findViewById(R.id.SwipeRefreshLayout_shijulist);
        swipeRefreshLayout_shijulist.setColorSchemeResources(R.color.blueStatus);
        swipeRefreshLayout_shijulist.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull runs the whole load chain again; old rows stay on screen until the first
                // handler clears them.
                getzidingyifenzuData();
            }
        });

        // Posting queues the first load on the view's message queue, so it starts after onCreate
        // returns and shows the refresh spinner from the outset.
        swipeRefreshLayout_shijulist.post(new Runnable()
        {
            @Override
            public void run()
            {
                swipeRefreshLayout_shijulist.setRefreshing(true);  //开始刷新
                getzidingyifenzuData();   //加载数据

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode)
        {
            case 12:
            {
                // A null result leaves the selection untouched. Otherwise all three maps are
                // swapped for the child's, so the child must return the "yixuanren" map, whose
                // size is read right away.
                if(data!=null){
                    HashMap<String,String> inviteruser_id_yes = (HashMap<String,String>)data.getSerializableExtra("yixuanren");
                    HashMap<String,ArrayList<String>> group_xuanzhong_xuanze_id_yes = (HashMap<String,ArrayList<String>>)data.getSerializableExtra("xuanzhong_group");
                    HashMap<String,ArrayList<String>> group_zhankai_xuanze_id_yes2 = (HashMap<String,ArrayList<String>>)data.getSerializableExtra("zhankai");
                    yixuanren_xuanze = inviteruser_id_yes;
                    group_xuanzhong_xuanze = group_xuanzhong_xuanze_id_yes;
                    group_zhankai_xuanze = group_zhankai_xuanze_id_yes2;
                    if(inviteruser_id_yes.size()==0)
                    {

                        SetAppTitle("选择联系人");
                        tv_apptitle.setGravity(Gravity.CENTER);
                        yixuan_linear.setVisibility(View.GONE);
                    }
                    else
                    {
                        yixuan_linear.setVisibility(View.VISIBLE);
                        Iterator iter = inviteruser_id_yes.keySet().iterator();
                        jieshouren_l=(LinearLayout)findViewById(R.id.jieshouren);
                        jieshouren_l.removeAllViews();
                        while (iter.hasNext()) {
                            String key = (String) iter.next();
                            showpersion(key);

                        }
                        SetAppTitle("已选择"+ yixuanren_xuanze.size()+"人");
                        tv_apptitle.setGravity(Gravity.LEFT);
                        tv_apptitle.setGravity(Gravity.CENTER_VERTICAL);
                    }
                }


                break;
            }
        }
    }



    private Handler getzidingyifenzuHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Clearing here, on the first response of a load, drops rows from any earlier load
            // before the sections are rebuilt.
            userlist.clear();
            /************************************自定义分组列表******************************************/
            if(msg.arg1 ==0)
            {
                // arg1 0 marks success, with obj holding the custom groups. With three groups,
                // userlist becomes the custom-group header, three groups, the my-unit header and
                // the single my-unit row: six rows before other organizations are appended.
                ArrayList<singleoffice_Data>  ChangeListData = new ArrayList<singleoffice_Data>();  //拆分的数据集

                ChangeListData = (ArrayList<singleoffice_Data>)msg.obj;
                if(ChangeListData.size()!=0)
                {
                    singleoffice_Data  tb_Data1 = new singleoffice_Data();
                    tb_Data1.type = "2";
                    tb_Data1.name ="自定义分组";
                    userlist.add(tb_Data1); //自定义分组的头
                    userlist.addAll(ChangeListData);

                    ArrayList<singleoffice_Data>  list = new ArrayList<singleoffice_Data>();  //我的单位

                    // The own-organization row carries only the current user's OrganizationId and
                    // type "1", so tapping it opens the organization picker for that id; its name
                    // is left unset.
                    singleoffice_Data  tb_Data3 = new singleoffice_Data();
                    tb_Data3.id = Const.curUserInfo.OrganizationId;
                    tb_Data3.type ="1";
                    list.add(tb_Data3);

                    singleoffice_Data  tb_Data2 = new singleoffice_Data();
                    tb_Data2.type = "2";
                    tb_Data2.name ="我的单位";

                    userlist.add(tb_Data2); //我的单位的头
                    userlist.addAll(list);  //我的单位数据集合
                    // The other-organizations request starts only here, after this section is
                    // built, so its rows always come after these; the spinner stays on until it
                    // answers.
                    getshijuData();

                }
                else
                {
                    ArrayList<singleoffice_Data>  list = new ArrayList<singleoffice_Data>();  //我的单位

                    singleoffice_Data  tb_Data3 = new singleoffice_Data();
                    tb_Data3.id = Const.curUserInfo.OrganizationId;
                    tb_Data3.type ="1";
                    list.add(tb_Data3);

                    singleoffice_Data  tb_Data2 = new singleoffice_Data();
                    tb_Data2.type = "2";
                    tb_Data2.name ="我的单位";

                    userlist.add(tb_Data2); //我的单位的头
                    userlist.addAll(list);  //我的单位数据集合
                    getshijuData();
                }


            }
            else
            {
                // On failure the cleared list is shown empty, the spinner stops and getshijuData
                // is not called.
                Tools.ShowToast("列表获取失败，请返回重试");


                shijulistAdapter.notifyDataSetChanged();
                swipeRefreshLayout_shijulist.setRefreshing(false);


            }

        }
    };

    private Handler shijulistHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {

            /************************************获取其他单位列表******************************************/
            if(msg.arg1 ==0)
            {
                ArrayList<singleoffice_Data>  ChangeListData = new ArrayList<singleoffice_Data>();  //拆分的数据集

                ChangeListData = (ArrayList<singleoffice_Data>)msg.obj;
                singleoffice_Data  tb_Data1 = new singleoffice_Data();
                // Probe row holding the user's own organization id; contains and remove match
                // through singleoffice_Data.equals, so the own organization, already listed under
                // my unit, is dropped from this list.
                tb_Data1.id = Const.curUserInfo.OrganizationId;
                if(ChangeListData.contains(tb_Data1))
                {
                    ChangeListData.remove(tb_Data1);
                }
                // If nothing remains, no other-organizations header is added.
                if(ChangeListData.size()!=0)
                {

                    singleoffice_Data  tb_Data = new singleoffice_Data();
                    tb_Data.type = "2";
                    tb_Data.name ="其他单位";
                    userlist.add(tb_Data); //其他单位的头
                    userlist.addAll(ChangeListData);

                }


            }
            else
            {

                // On failure the rows the first handler added stay; the adapter is still refreshed
                // and the spinner stopped below.
                Tools.ShowToast("列表获取失败，请返回重试");
            }


            shijulistAdapter.notifyDataSetChanged();
            swipeRefreshLayout_shijulist.setRefreshing(false);
        }
    };





    /**
     * Adds one chip for key to jieshouren_l, which must already be looked up; the text is the
     * map's value for key. setMargins takes pixels, so the gap is 4 px, and setTextSize without a
     * unit means 14 sp.
     */
    private void showpersion(String key)
    {
        String qq_name= yixuanren_xuanze.get(key);
        LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); //创建LinearLayout.LayoutParams
        linearParams.setMargins(4, 0, 0, 0);
        TextView tv = new TextView(this);
        tv.setLayoutParams(linearParams);
        tv.setText(qq_name);
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setBackgroundResource(R.drawable.shape_jieshouren_hui);
        jieshouren_l.addView(tv);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here and finishes with RESULT_OK and the current maps, so leaving this
        // screen always reports the selection, never a cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            Intent intent=new Intent();
            intent.setClass(Lianxirenxuanzelist_activity.this,LianxirenxiangqingActivity.class);
            intent.putExtra("yixuanren",yixuanren_xuanze);
            intent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
            intent.putExtra("zhankai",group_zhankai_xuanze);
            setResult(RESULT_OK,intent);finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Replaces the base version so the top-left button returns the selection the same way as back;
     * the right button is only looked up.
     */
    public void PrepareComponents()
    {
        btn_TopLeftButton = (Button)findViewById(ResourceUtils.getId(this, "quxiaobutton"));
        btn_TopLeftButton.setVisibility(View.VISIBLE);
        btn_TopLeftButton.setBackgroundDrawable(getResources().getDrawable(ResourceUtils.getDrawableId(this, "top_left_btn_drawable")));
        btn_TopLeftButton.setOnClickListener(
                new View.OnClickListener() {

                    public void onClick(View v)
                    {
                        Intent intent=new Intent();
                        intent.setClass(Lianxirenxuanzelist_activity.this,LianxirenxiangqingActivity.class);
                        intent.putExtra("yixuanren",yixuanren_xuanze);
                        intent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                        intent.putExtra("zhankai",group_zhankai_xuanze);
                        setResult(RESULT_OK,intent);finish();
                    }
                });


        btn_TopRightButton = (Button)findViewById(R.id.editbutton);

        // A title passed through baseBundle under APP_TITLE is set here, but onCreate sets its own
        // title right after this call.
        if(baseBundle.containsKey(APP_TITLE))
            SetAppTitle(baseBundle.getString(APP_TITLE));
    }

    /**
     * Looks up the title view by resource name on every call and keeps it in tv_apptitle, which
     * onCreate and onActivityResult then use for gravity; failures are only logged.
     */
    public void SetAppTitle(String newtitle)
    {
        try {
            tv_apptitle = (TextView)findViewById(ResourceUtils.getId(this, "apptitle"));
            tv_apptitle.setText(newtitle);
        } catch (Exception ex) {LogUtil.e(LogTag,ex.getMessage());}
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts the other-organizations load; its result arrives as a Message on shijulistHandler.
     */
    private void getshijuData()
    {
        getqitadanweilistData qitadanweilist = new getqitadanweilistData();
        qitadanweilist.dataHandler = shijulistHandler;
        qitadanweilist.RunDataAsync();
    }


    /**
     * Starts the custom-group load, which begins the chain; its result goes to
     * getzidingyifenzuHandler.
     */
    private void getzidingyifenzuData()
    {
        getzidingyifenzulistData qitadanweilist = new getzidingyifenzulistData();
        qitadanweilist.dataHandler = getzidingyifenzuHandler;
        qitadanweilist.RunDataAsync();
    }
}

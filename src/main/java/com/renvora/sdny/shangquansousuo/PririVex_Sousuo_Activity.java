/*
 * Runs a keyword search over four kinds of content. A popup picks the category and stores its id
 * in fenlei_id. The toolbar's right button reads the keyword and starts page one of that
 * category's request. Each category has three parts: a fetch method that passes name and
 * strCurrentPage to a request object and runs it asynchronously, a method that rebuilds the shared
 * pull-to-refresh list with a fresh backing list, adapter and listeners, and a Handler that merges
 * replies into that backing list. Replies pass through forThisSearch, so only those from the
 * latest search reach a handler, and isRefresh decides whether a reply replaces or extends the
 * rows.
 */
package com.renvora.sdny.shangquansousuo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvora.jngs.guapaiwuzi.Guapaiwuzilist_Adapter;
import com.renvora.jngs.guapaiwuzi.guapaiwuzixiangqing_Activity;
import com.renvora.jngs.guapaiwuzi.singleguapaiwuzidata;
import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.gerenzhuye.Gerenzhuye_main_activity;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquandongtai.DongtaiXiangqing_Activity;
import com.renvora.sdny.shangquandongtai.PririVex_dongtai_Adapter;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdny.shangquanusers.getshangquanusersData;
import com.renvora.sdny.shangquanusers.shangquanusers_Adapter;
import com.renvora.sdny.shangquanusers.singleusersdata;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class PririVex_Sousuo_Activity extends AbstractCwdtActivity_toolbar {
    private LeiBie_GroupAdapter_fenlei groupAdapter;
    private PullToRefreshListView Policylist;
    private View view;
    private ListView lv_group;
    /**
     * These four lists back the adapters. The handlers change them in place and then notify the
     * matching adapter, so each must stay the object its current adapter was built with.
     */
    private ArrayList<singledongtaidata> arrPolicy;
    private ArrayList<singleshangquandata> shangquandata;
    private ArrayList<singleusersdata> usersPolicy;
    private ArrayList<singleguapaiwuzidata> wuziPolicy;

    private PririVex_dongtai_Adapter XinxiAdapter;
    private shangquanusers_Adapter UsersAdapter;
    private PririVex_Xinxi_Adapter PririvexAdapter;
    private Guapaiwuzilist_Adapter WuziAdapter;


    private EditText guanjianzi;

    /**
     * Keyword of the current search. It is read from the text box only when the right button is
     * clicked, so paging and refresh keep using the last search's keyword even if the box has been
     * edited since.
     */
    private String name = "";
    /**
     * Category id chosen in the popup, "1" to "4". It stays empty until a category is chosen, and
     * while it is empty the right button does nothing. The prompt row never sets it.
     */
    private String fenlei_id = "";
    private String policy_type = "";
    /**
     * Page number sent with the next request, as a string. A new search or a refresh resets it to
     * "1", and the list sets it when it asks for the next page.
     */
    public String strCurrentPage = "1";
    /**
     * True when the next successful reply should replace the rows rather than append to them. Only
     * the refresh and next-page listeners set it, so a new search keeps whatever value the last of
     * those left.
     */
    private boolean isRefresh;
    /**
     * Incremented for each new search; responses to requests made for an earlier search are
     * dropped.
     */
    private int searchGeneration;
    private PopupWindow popupWindow;

    /**
     * Entries of the category popup. They are rebuilt on each click of the category row and read
     * by position in the popup's click handler.
     */
    private ArrayList<singlegetleibiedata> arealist = new ArrayList<singlegetleibiedata>();

    private TextView queding;
    private LinearLayout shangquanleibie;
    private TextView leibie;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pririvex_search_activity);
        PrepareComponents();
        guanjianzi = (EditText)findViewById(R.id.guanjianzi);
        leibie = (TextView)findViewById(R.id.TextView01);


        right_btn.setText("确定");
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page is reset and the generation bumped before the fetch. The request
                // wrapped by forThisSearch therefore carries the new generation, and any reply
                // still pending from the previous search is dropped.
                strCurrentPage = "1";
                searchGeneration++;
                name=guanjianzi.getText().toString();
                // search in the selected category
                if(fenlei_id.equals("1")) {
                    // The request goes out before the list is rebuilt. Its reply arrives as a
                    // message on a Handler of this main thread, which is processed only after this
                    // click handler returns, so it lands in the fresh backing list created by the
                    // next call.
                    getPririvexData();
                    PririvexPullListView();
                    Policylist.changeHeaderViewByState();
                }
                else if(fenlei_id.equals("3")){
                    getxinxiData();
                    XinxiPullListView();
                    Policylist.changeHeaderViewByState();
                }
                else if(fenlei_id.equals("2")){
                    getUserslistData();
                    ShangquanusersPullListView();
                    Policylist.changeHeaderViewByState();
                }
                else if(fenlei_id.equals("4")){
                    getWuziData();
                    GuapaiwuziPullListView();
                    Policylist.changeHeaderViewByState();
                }

            }
        });
        shangquanleibie = (LinearLayout) this.findViewById(R.id.shangquanleibie);

        shangquanleibie.setOnClickListener(v -> {
            // A new list object is made on each click, and showWindow builds the popup's adapter
            // from it. Id i pairs with label i, so ids "1" to "4" are the categories the right
            // button dispatches on and "0" is the prompt row.
            arealist = new ArrayList<>();
            ArrayList<singlegetleibiedata> temparealist = new ArrayList<>();
            String[] strShangquanleibie = new String[5];
            strShangquanleibie[0] = "请选择搜索类别";
            strShangquanleibie[1] = "商圈";
            strShangquanleibie[2] = "用户";
            strShangquanleibie[3] = "信息贴";
            strShangquanleibie[4] = "挂牌物资";

            for (int i = 0; i < 5; i++) {
                singlegetleibiedata areadata = new singlegetleibiedata();
                areadata.id = i+"";
                areadata.name = strShangquanleibie[i];
                temparealist.add(areadata);

            }

            arealist.addAll(temparealist);
            showWindow(v, "pririvex");

        });


    }
    private void showWindow(View parent, String type) {
        // Only one popup exists at a time; any previous one is dismissed before the field is
        // overwritten.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.group_list, null);
        // The list is looked up by a resource id derived from the type string, and only the
        // "pririvex" type gets an adapter here.
        lv_group = (ListView) view.findViewById(ResourceUtils.getId(this, type));
        lv_group.setBackgroundDrawable(getResources().getDrawable(R.drawable.sdny_pririvex_sousuofenlei));
        if (type.equals("pririvex")) {
            groupAdapter = new LeiBie_GroupAdapter_fenlei(PririVex_Sousuo_Activity.this, arealist);
            lv_group.setAdapter(groupAdapter);
        }
        // The popup is full display width, wrap-content height and focusable. Setting a background
        // drawable as well is what lets an outside touch dismiss it on older Android versions.
        popupWindow = new PopupWindow(view, getWindowManager()
                .getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        int windowsWidth = wm.getDefaultDisplay().getWidth() / 2;
        int xPos = windowsWidth - (popupWindow.getWidth() / 2);
        popupWindow.showAsDropDown(parent, 0, 0);
        lv_group.setOnItemClickListener((arg0, view, position, id) -> {

            if (type.equals("pririvex")) {
                // the first entry is only a prompt
                if(position!=0) {
                    // Choosing a category only records it and shows its label in dark text; no
                    // search runs until the right button is clicked.
                    fenlei_id = arealist.get(position).id;
                    leibie.setText(arealist.get(position).name);
                    leibie.setTextColor(Color.parseColor("#121212"));
                }

            }
            // The popup closes on any row, including the prompt.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Rebuilds the shared list for category "4": a fresh empty backing list and adapter replace
     * those of the previous category, and the paging, refresh and click listeners are bound again.
     * The other three PullListView methods follow the same pattern, each with its own list,
     * adapter, fetch method and detail screen.
     */
    private void GuapaiwuziPullListView(){
        wuziPolicy = new ArrayList<singleguapaiwuzidata>();
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        WuziAdapter= new Guapaiwuzilist_Adapter(this, wuziPolicy) ;
        Policylist.setAdapter(WuziAdapter);
        // For the next page, isRefresh is set to false so the reply is appended. The list supplies
        // the page number, for example 2 after page 1, and it becomes strCurrentPage.
        Policylist.setOnGetNextPage((listView, currentPage, totalPage, totalItemsCount) -> {
            isRefresh = false;
            strCurrentPage = currentPage + "";
            getWuziData();
            return false;
        });
        // Pull-to-refresh fetches page 1 again, and the handler clears the rows before adding the
        // reply.
        Policylist.setOnRefreshListener(() -> {
            isRefresh = true;
            strCurrentPage = "1";
            getWuziData();
        });

        Policylist.setOnItemClickListener((parent, view, position, id) -> {
            // The item is read from the row's tag. Header and footer rows are skipped, and any
            // exception while opening the detail screen is swallowed.
            singleguapaiwuzidata det =  (singleguapaiwuzidata) view.getTag();
            try
            {
                if(Policylist.isHeaderOrFooter(view))
                    return;
                Intent comeshangquan=new Intent(PririVex_Sousuo_Activity.this, guapaiwuzixiangqing_Activity.class);
                // The detail screen receives only the item's id, under the key "wzid".
                comeshangquan.putExtra("wzid",det.id);
                startActivity(comeshangquan);
            } catch (Exception ex)
            {
            }
        });
    }
    private void XinxiPullListView(){
        arrPolicy = new ArrayList<singledongtaidata>();
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        XinxiAdapter= new PririVex_dongtai_Adapter(this, arrPolicy) ;
        Policylist.setAdapter(XinxiAdapter);
        Policylist.setOnGetNextPage((listView, currentPage, totalPage, totalItemsCount) -> {
            isRefresh = false;
            strCurrentPage = currentPage + "";
            getxinxiData();
            return false;
        });
        Policylist.setOnRefreshListener(() -> {
            isRefresh = true;
            strCurrentPage = "1";
            getxinxiData();
        });
        Policylist.setOnItemClickListener((parent, view, position, id) -> {
            singledongtaidata det = new singledongtaidata();
            det = (singledongtaidata) view.getTag();
            try
            {
                if(Policylist.isHeaderOrFooter(view))
                    return;
                Intent comeshangquan=new Intent(PririVex_Sousuo_Activity.this, DongtaiXiangqing_Activity.class);
                // The detail screen receives the post id under "msg_id".
                comeshangquan.putExtra("msg_id",det.id);
                startActivity(comeshangquan);
            } catch (Exception ex)
            {
            }
        });
    }
    private void ShangquanusersPullListView(){
        usersPolicy = new ArrayList<singleusersdata>();
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        UsersAdapter= new shangquanusers_Adapter(this, usersPolicy) ;
        Policylist.setAdapter(UsersAdapter);
        Policylist.setOnGetNextPage((listView, currentPage, totalPage, totalItemsCount) -> {
            isRefresh = false;
            strCurrentPage = currentPage + "";
            getUserslistData();
            return false;
        });
        Policylist.setOnRefreshListener(() -> {
            isRefresh = true;
            strCurrentPage = "1";
            getUserslistData();
        });

        Policylist.setOnItemClickListener((parent, view, position, id) -> {
            singleusersdata user =  (singleusersdata) view.getTag();
            Intent comeshangquan;
            try
            {
                if(Policylist.isHeaderOrFooter(view))
                    return;
                comeshangquan=new Intent(PririVex_Sousuo_Activity.this,Gerenzhuye_main_activity.class);
                // The personal page receives the user's id under "uid".
                comeshangquan.putExtra("uid",user.id);
                startActivity(comeshangquan);
            } catch (Exception ex)
            {
            }
        });
    }
    private void PririvexPullListView(){
        shangquandata = new ArrayList<singleshangquandata>();
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        PririvexAdapter = new PririVex_Xinxi_Adapter(this, shangquandata);
        Policylist.setAdapter(PririvexAdapter);
        Policylist.setOnGetNextPage((listView, currentPage, totalPage, totalItemsCount) -> {
            isRefresh = false;
            strCurrentPage = currentPage + "";
            getPririvexData();
            return false;
        });
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getPririvexData();
            }
        });

        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singleshangquandata pririvex = new singleshangquandata();
                pririvex = (singleshangquandata) view.getTag();
                Intent comeshangquan;
                try
                {
                    if(Policylist.isHeaderOrFooter(view))
                        return;

                    // circle "1" has its own detail page
                    if(pririvex.id.equals("1")){
                        comeshangquan=new Intent(PririVex_Sousuo_Activity.this,Nengyuanshangquan_activity.class);
                        Bundle bundledata = new Bundle();
                        // Both branches pass the whole item as a Serializable extra under
                        // "shangquandata"; only the target screen differs.
                        bundledata.putSerializable("shangquandata",pririvex);
                        comeshangquan.putExtras(bundledata);
                        startActivity(comeshangquan);
                    }
                    else{
                        comeshangquan=new Intent(PririVex_Sousuo_Activity.this,ShangQuanxiangqing_main_activity.class);
                        Bundle bundledata = new Bundle();
                        bundledata.putSerializable("shangquandata",pririvex);
                        comeshangquan.putExtras(bundledata);
                        startActivity(comeshangquan);
                    }
                } catch (Exception ex)
                {
                }
            }
        });
    }


    /**
     * Hands a reply on to the handler only while no newer search has started.
     */
    private Handler forThisSearch(Handler handler) {
        // The generation is captured when the request is made. For example, a search starts at
        // generation 1 and asks for page 2; the user then searches again, which makes the
        // generation 2. The page-2 reply finds 1 != 2 and is dropped. Paging and refresh don't
        // change the generation, so their replies get through.
        final int generation = searchGeneration;
        // The wrapper returns true for every message, whether it forwards it or not. It is created
        // on the calling thread, which is the main thread for every caller here.
        return new Handler(msg -> {
            if (generation == searchGeneration) {
                handler.handleMessage(msg);
            }
            return true;
        });
    }

    /**
     * Sends the keyword as sq_name, together with the page in strCurrentPage. The reply reaches
     * PririvexDataHandler only if no newer search has started.
     */
    public void getPririvexData() {
        get_sousuoshangquanData get_data = new get_sousuoshangquanData();
        get_data.sq_name = name;
        get_data.dataHandler = forThisSearch(PririvexDataHandler);
        get_data.currentPage = strCurrentPage;
        get_data.RunDataAsync();
    }
    private Handler XinxiDataHandler = new Handler(){
        public void handleMessage(Message msg){
            ArrayList<singledongtaidata> list = new ArrayList<singledongtaidata>();
            // arg1 == 0 means success, and obj then holds the page's rows; on a refresh the old
            // rows are cleared first. On failure a toast asks the user to check the network, and
            // list stays empty.
            if (msg.arg1 == 0){
                if(isRefresh){
                    arrPolicy.clear();
                }
                list=(ArrayList<singledongtaidata>) msg.obj;
                arrPolicy.addAll((ArrayList<singledongtaidata>) msg.obj);
            }
            else{
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // Reports the number of rows received (0 on failure) to the list before the adapter
            // redraws from the updated backing list.
            Policylist.dataComplate(list.size(),0);
            XinxiAdapter.notifyDataSetChanged();
        }
    };
    private Handler ShangquanusersHandler = new Handler(){
        public void handleMessage(Message msg){
            ArrayList<singleusersdata> list = new ArrayList<singleusersdata>();
            // Handles success, refresh and failure the same way as XinxiDataHandler, but for the
            // user list.
            if (msg.arg1 == 0){
                if(isRefresh){
                    usersPolicy.clear();
                }
                list=(ArrayList<singleusersdata>) msg.obj;
                usersPolicy.addAll((ArrayList<singleusersdata>) msg.obj);
            }
            else{
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            Policylist.dataComplate(list.size(),0);
            UsersAdapter.notifyDataSetChanged();
        }
    };
    public void getUserslistData(){
        getshangquanusersData get_data = new getshangquanusersData();
        // User search sends the keyword as account.
        get_data.account=name;
        get_data.dataHandler = forThisSearch(ShangquanusersHandler);
        get_data.currentPage = strCurrentPage;
        get_data.RunDataAsync();
    }
    private Handler PririvexDataHandler = new Handler(){
        public void handleMessage(Message msg){
            ArrayList<singleshangquandata> list = new ArrayList<singleshangquandata>();
            // Handles replies the same way as the other handlers, for the rows of category "1".
            if (msg.arg1 == 0){
                if(isRefresh){
                    shangquandata.clear();
                }
                list=(ArrayList<singleshangquandata>) msg.obj;
                shangquandata.addAll((ArrayList<singleshangquandata>) msg.obj);
            }
            else{
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            Policylist.dataComplate(list.size(),0);
            PririvexAdapter.notifyDataSetChanged();
        }
    };

    public void getWuziData() {
        com.renvora.jngs.guapaiwuzi.getguapaiwuziData get_data = new com.renvora.jngs.guapaiwuzi.getguapaiwuziData();
        get_data.sq_id = "";
        // an empty keyword is sent as null
        if(TextUtils.isEmpty(name))name = null;
        // Because name itself becomes null, later pages and refreshes of this search also send
        // null. The next click of the right button reads the text box again.
        get_data.shangpin_name = name;
        get_data.dataHandler = forThisSearch(GuapaiwuziHandler);
        get_data.currentPage = strCurrentPage;
        get_data.RunDataAsync();
    }
    private Handler GuapaiwuziHandler = new Handler(){
        public void handleMessage(Message msg){
            ArrayList<singleguapaiwuzidata> list = new ArrayList<singleguapaiwuzidata>();
            // Handles replies the same way as the other handlers, for the rows of category "4".
            if (msg.arg1 == 0){
                if(isRefresh){
                    wuziPolicy.clear();
                }
                list=(ArrayList<singleguapaiwuzidata>) msg.obj;
                wuziPolicy.addAll((ArrayList<singleguapaiwuzidata>) msg.obj);
            }
            else{
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            Policylist.dataComplate(list.size(),0);
            WuziAdapter.notifyDataSetChanged();
        }
    };

    public void getxinxiData(){
        get_shangquanmessages get_data = new get_shangquanmessages();
        // Messages are searched by title with an empty msg_type, for the page in strCurrentPage.
        get_data.msg_title=name;
        get_data.msg_type = "";
        get_data.dataHandler = forThisSearch(XinxiDataHandler);
        get_data.currentPage = strCurrentPage;
        get_data.RunDataAsync();
    }

}

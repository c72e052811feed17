/*
 * Shows a pull-to-refresh list of message records of type 2 with a search box, loaded page by page
 * through getshangjiData. Every load path (first open, search, cancel, pull-down and next page)
 * sets isRefresh and strCurrentPage and then calls getshangjidata, which starts an async request
 * whose result arrives in PolicyTypeDataHandler. The handler clears the list only when isRefresh
 * is set, gives each new row a stripe colour and reports the row count to the list view. Tapping a
 * row opens the detail screen with the row object read from the view's tag.
 */
package com.renvora.jngs.shangji;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.shangquandongtai.DongtaiXiangqing_Activity;
import com.renvora.sdny.shangquandongtai.PririVex_dongtai_Adapter;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

public class Dongtai_shangji_Activity extends AbstractCwdtActivity_toolbar {
    //数据列表和适配器
    private ArrayList<singledongtaidata> arrPolicy;
    private PririVex_dongtai_Adapter PolicyAdapter;
    //结构控件
    private PullToRefreshListView Policylist;
    private EditText neirong_edit;
    private TextView sousuo_text;
    private String sqid = "";
    private String msg_usrid = "";
    /**
     * True makes the next result replace the list, false appends to it; each caller sets it just
     * before requesting.
     */
    private boolean isRefresh;
    /**
     * Page number as text, sent with each request; pages start at "1".
     */
    public String strCurrentPage = "1";
    public String msg_type = "";
    public String title = "动态";
    /**
     * Current search text; empty means no filter, and refresh and paging reuse it so they stay
     * within the active search.
     */
    private String strneirong = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dongtai_shangji_activity);
        PrepareComponents();
        this.SetAppTitle("商机");
        PreparePullListView();

        // This first load runs with isRefresh still false, which only appends to the empty list.
        this.getshangjidata(strneirong);
    }

    private void PreparePullListView() {
        neirong_edit = (EditText) findViewById(R.id.neirong_edit);
        sousuo_text = (TextView) findViewById(R.id.sousuo_text);
        sousuo_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button label is the mode switch: the search label runs a search and flips to
                // the cancel label, and the cancel label clears the filter and flips back.
                if (sousuo_text.getText().toString().equals("搜索")) {
                    // An empty box sends nothing and leaves the label unchanged.
                    if (!TextUtils.isEmpty(neirong_edit.getText())) {
                        strneirong = neirong_edit.getText().toString();
                        isRefresh = true;
                        strCurrentPage = "1";
                        getshangjidata(strneirong);
                        sousuo_text.setText("取消");
                    }
                } else if (sousuo_text.getText().toString().equals("取消")) {
                    isRefresh = true;
                    strCurrentPage = "1";
                    strneirong = "";
                    getshangjidata(strneirong);
                    neirong_edit.setText("");
                    sousuo_text.setText("搜索");
                }
            }
        });
        arrPolicy = new ArrayList<singledongtaidata>();
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        PolicyAdapter = new PririVex_dongtai_Adapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);

        //listview的下一页
        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int totalItemCount, int page, int pageCount, int infoCount) {
                isRefresh = false;
                // The page number comes from the list view; isRefresh false makes the handler
                // append the result.
                strCurrentPage = String.valueOf(page);
                getshangjidata(strneirong);
                return false;
            }
        });
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getshangjidata(strneirong);
            }
        });

        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                singledongtaidata dt = new singledongtaidata();
                // The row is read from the view's tag, so the freshly created object above is
                // discarded; header and footer views return before it is used.
                dt = (singledongtaidata) view.getTag();
                try {
                    if (Policylist.isHeaderOrFooter(view))
                        return;
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(Dongtai_shangji_Activity.this, DongtaiXiangqing_Activity.class);
                    bundle.putSerializable("dongtaidata", dt);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception ex) {
                }
            }
        });

    }

    private String suijicolor(int num) {
        String color[] = {"#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023", "#2ab2e2", "#fec263"};
        Random random = new Random();
        // Picks a random colour, then overrides it with color[num]; an index outside 0-7 throws
        // and keeps the random pick. For example, num 3 gives "#ffa127" and num 9 keeps the random
        // colour.
        String s = color[random.nextInt(8)];
        try {
            s = color[num];
        } catch (Exception e) {
        }
        ;
        return s;
    }

    /**
     * Created as an activity field with the no-argument constructor, so it uses the UI thread's
     * looper and may touch the views directly.
     */
    private Handler PolicyTypeDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            ArrayList<singledongtaidata> subdata = new ArrayList<singledongtaidata>();
            //handler接受到数据
            if (msg.arg1 == 0) {
                if (isRefresh) {
                    arrPolicy.clear();
                }

                // Colours are assigned by position within each page, so the first eight rows of
                // every page repeat the same fixed sequence.
                subdata = (ArrayList<singledongtaidata>) msg.obj;
                for (int i = 0; i < subdata.size(); i++) {
                    singledongtaidata singledongtaidata = subdata.get(i);
                    singledongtaidata.leftviewcolor = suijicolor(i);
                }
                arrPolicy.addAll(subdata);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // On failure subdata is still the empty list created above, so the list view is told
            // that zero rows arrived.
            Policylist.dataComplate(subdata.size(), 0);

            PolicyAdapter.notifyDataSetChanged();
        }
    };

    public void getshangjidata(String strneirong) {

        // A new request object per call, so its retRows starts empty and pages do not mix.
        getshangjiData shangjiData = new getshangjiData();
        shangjiData.msg_title = strneirong;
        // The type sent is fixed at "2" here, regardless of this activity's msg_type field.
        shangjiData.msg_type = "2";
        shangjiData.dataHandler = PolicyTypeDataHandler;
        shangjiData.currentPage = this.strCurrentPage;
        shangjiData.RunDataAsync();
    }
}

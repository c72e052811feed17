/*
 * Shows the history of one person on one order: a header row built from that person's data,
 * followed by the records returned by do_get_ryinfo_history. onCreate sets up a vertical
 * RecyclerView over LishiData. Only when both the "userdata" and "ebeln" extras are present does
 * it request page 1 for that user, order and rukutype. ZhaorenHandler takes the reply, adds the
 * header, appends the records, colors every row by position and refreshes the adapter.
 */
package com.renvora.zhaoren;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

public class Zhaoren_Shouhuolishi_Activity extends AbstractCwdtActivity_toolbar {
    private RecyclerView shouhuolishi_recyler;
    private Zhaoren_shouhuolishi_Adapter shouhuolishi_adapter;
    private ArrayList<single_zhaoren_shouhuolishi_Item> LishiData = new ArrayList<>();
    /**
     * Holds the activity weakly, so a reply that arrives after the activity has been collected is
     * ignored.
     */
    private Handler zhaorenHandler = new ZhaorenHandler(this);
    private single_zhaoren_Item userdata = new single_zhaoren_Item();
    private String ebeln = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhaoren_shouhuolishi_activity);
        PrepareComponents();
        SetAppTitle("历史记录");
        shouhuolishi_recyler = findViewById(R.id.shouhuolishi_recyler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        shouhuolishi_recyler.setLayoutManager(manager);
        shouhuolishi_adapter = new Zhaoren_shouhuolishi_Adapter(this, LishiData);
        shouhuolishi_recyler.setAdapter(shouhuolishi_adapter);
        // Both extras are required; if either is missing nothing is requested and the list stays
        // empty.
        if (getIntent().getSerializableExtra("userdata") != null && getIntent().getStringExtra("ebeln") != null) {
            userdata = (single_zhaoren_Item) getIntent().getSerializableExtra("userdata");
            ebeln = getIntent().getStringExtra("ebeln");
            GetLishiData();
        }
    }

    private void GetLishiData() {
        do_get_ryinfo_history getryinfohistory = new do_get_ryinfo_history();
        getryinfohistory.userid = userdata.usr_id;
        getryinfohistory.ebeln = ebeln;
        // Only the first page is requested; nothing here asks for later pages.
        getryinfohistory.currentpage="1";
        getryinfohistory.rukutype = userdata.rukutype;
        getryinfohistory.dataHandler = zhaorenHandler;
        getryinfohistory.RunDataAsync();
    }

    /**
     * Chooses a color the same way as the main screen: positions 0 to 7 index the table directly,
     * so 0 gives "#3bc2d5". Position 8 or higher falls back to the random color once the
     * out-of-range exception is swallowed. Here position 0 is the header row.
     */
    private String suijicolor(int position) {
        String[] colorDatas = {"#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023", "#2ab2e2", "#fec263",};
        Random random = new Random();
        int i = random.nextInt(8);
        String color = colorDatas[i];
        try {
            color = colorDatas[position];
        } catch (Exception e) {

        }
        return color;
    }
    static class ZhaorenHandler extends Handler {
        WeakReference<Zhaoren_Shouhuolishi_Activity> mActivity;

        public ZhaorenHandler(Zhaoren_Shouhuolishi_Activity activity) {
            mActivity = new WeakReference<Zhaoren_Shouhuolishi_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Zhaoren_Shouhuolishi_Activity theActivity = mActivity.get();
            if (theActivity == null) {
                return;
            }
            ArrayList<single_zhaoren_shouhuolishi_Item> arrayList = new ArrayList<>();
            // arg1 == 0 is success, with the record list in msg.obj; any other value only shows a
            // toast and adds no rows.
            if (msg.arg1 == 0) {
                arrayList = (ArrayList<single_zhaoren_shouhuolishi_Item>) msg.obj;
                // The header item is copied from the selected person by a round trip through JSON,
                // with type forced to "0". It is added before the records, so it becomes row 0.
                // Each successful reply adds another header along with another batch.
                single_zhaoren_shouhuolishi_Item feiyong = new single_zhaoren_shouhuolishi_Item();
                feiyong.fromJson(theActivity.userdata.toJsonObject());
                feiyong.type="0";
                theActivity.LishiData.add(feiyong);
                theActivity.LishiData.addAll(arrayList);
                // Colors are recomputed for all rows, header included, so row i always gets
                // suijicolor(i).
                for (int i = 0; i < theActivity.LishiData.size(); i++) {
                    single_zhaoren_shouhuolishi_Item shouhuolishiItem = theActivity.LishiData.get(i);
                    shouhuolishiItem.leftviewcolor = theActivity.suijicolor(i);
                }
                theActivity.shouhuolishi_adapter.notifyDataSetChanged();
            } else {
                Tools.ShowToast("获取数据错误,请检查网络后重试！");
            }
        }
    }

}

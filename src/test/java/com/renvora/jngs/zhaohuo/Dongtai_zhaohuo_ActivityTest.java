package com.renvora.jngs.zhaohuo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Dongtai_zhaohuo_ActivityTest {

    /** 找货: 搜索 sends the typed keyword as the title of a goods search (type 1) and lists the reply in place of the first rows; the button then reads 取消. */
    @Test
    public void searchSendsKeywordAndListsReply() throws Exception {
        searchSendsKeywordAndListsReply(Dongtai_zhaohuo_Activity.class, "1", "出售动力煤");
    }

    /** Types 煤炭 on the posts search screen, taps 搜索 and checks the request (of this message type) and the listed reply. */
    public static void searchSendsKeywordAndListsReply(Class<? extends Activity> screen, String msgType, String firstTitle) throws Exception {
        Backend.start();
        Activity a = Robolectric.buildActivity(screen).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        Backend.await(() -> list.getAdapter().getCount() - 2 == 2);
        Object firstLoad = list.getAdapter().getItem(1);

        ((EditText) a.findViewById(R.id.neirong_edit)).setText("煤炭");
        TextView search = a.findViewById(R.id.sousuo_text);
        search.performClick();
        Backend.await(() -> list.getAdapter().getItem(1) != firstLoad);

        JSONObject sent = Backend.lastSent("do_get_shangquanmessages");
        assertEquals("煤炭", sent.getString("msg_title"));
        assertEquals(msgType, sent.getString("msg_type"));
        assertEquals(2, list.getAdapter().getCount() - 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(firstTitle, ((TextView) row.findViewById(R.id.biaoti_text)).getText().toString());
        assertEquals("取消", search.getText().toString());
    }
}

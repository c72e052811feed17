/*
 * Covers the conversation screen: a sent message's row moving from sending to sent, shown messages
 * kept when a refresh fails, and two quick sends whose IM notices each carry their own text. Each
 * test puts the signed-in id in Const.gz_userinfo and the conversation in the intent, then waits
 * for the first load before sending, because a load replaces the whole list and would drop rows
 * added before it. The IM test initialises ECDevice and inspects only the messages sent after its
 * starting count.
 */
package com.renvora.sdny.liuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.renvora.jngs.Backend;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class NewLiuyan_main_activityTest {

    /** A message is sent to the other user; its row shows sending, then sent once the server gives it an id. */
    @Test
    public void sendsAMessageAndMarksItSent() throws Exception {
        Backend.start();
        Const.gz_userinfo.id = "3";
        singleliuyandata conversation = new singleliuyandata();
        conversation.from_userid = "3";
        conversation.to_userid = "7";
        conversation.to_name = "王经理";
        conversation.to_phone = "13800000007";
        NewLiuyan_main_activity a = Robolectric.buildActivity(NewLiuyan_main_activity.class,
                new Intent().putExtra("liuyandata", conversation)).setup().get();
        ListView list = a.findViewById(R.id.listview_zixun);
        // the conversation's messages load first (a load replaces the whole list)
        Backend.await(() -> list.getAdapter().getCount() == 1);
        ((EditText) a.findViewById(R.id.neirong_edit)).setText("请报价");
        a.findViewById(R.id.fasong_btn).performClick();
        // The new message is the last adapter item; this same object is checked again below, so
        // its row is updated in place rather than replaced.
        singleliuyandata sent = (singleliuyandata) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        // Type 2 marks a message still being sent; it turns to 0 once the server answers with id
        // 88.
        assertEquals("2", sent.type);

        Backend.await(() -> "0".equals(sent.type));
        assertEquals("88", sent.resultid);
        assertEquals("请报价", Backend.lastSent("do_add_liuyan").getString("msg_content"));
        assertEquals("7", Backend.lastSent("do_add_liuyan").getString("to_userid"));
    }

    /** A refresh that cannot reach the server keeps the shown messages in their order, oldest first. */
    @Test
    public void failedRefreshKeepsTheOrder() throws Exception {
        Backend.start();
        Const.gz_userinfo.id = "10001";
        singleliuyandata conversation = new singleliuyandata();
        conversation.from_userid = "10001";
        conversation.to_userid = "301";
        conversation.to_name = "李工";
        NewLiuyan_main_activity a = Robolectric.buildActivity(NewLiuyan_main_activity.class,
                new Intent().putExtra("liuyandata", conversation)).setup().get();
        ListView list = a.findViewById(R.id.listview_zixun);
        // Two messages are expected, with item 0 the oldest, id 21.
        Backend.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("21", ((singleliuyandata) list.getAdapter().getItem(0)).id);

        // With the server stopped, the refresh triggered by BROADCAST_SHUAXINLIUYAN fails and
        // shows its error toast.
        StubServer.stop();
        try {
            Tools.SendBroadCast(a, "BROADCAST_SHUAXINLIUYAN");
            Backend.await(() -> "留言历史获取失败！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The finally restarts the server even if the await throws.
            Backend.start();
        }
        // After the failed refresh item 0 must still be id 21, so the list kept its order.
        assertEquals("21", ((singleliuyandata) list.getAdapter().getItem(0)).id);
    }

    /** Two messages sent one after the other: each one's IM notice carries its own text, whichever reply comes first. */
    @Test
    public void eachSentMessageNotifiesItsOwnText() throws Exception {
        Backend.start();
        // Both callbacks are left empty; the test only needs the chat manager available.
        ECDevice.initial(RuntimeEnvironment.getApplication(), new ECDevice.InitListener() {
            @Override
            public void onInitialized() {
            }

            @Override
            public void onError(Exception exception) {
            }
        });
        // The count of messages already recorded is taken first, so only this test's two are
        // inspected.
        int before = ECDevice.getECChatManager().getSentMessages().size();
        Const.gz_userinfo.id = "3";
        singleliuyandata conversation = new singleliuyandata();
        conversation.from_userid = "3";
        conversation.to_userid = "7";
        conversation.to_phone = "13800000007";
        NewLiuyan_main_activity a = Robolectric.buildActivity(NewLiuyan_main_activity.class,
                new Intent().putExtra("liuyandata", conversation)).setup().get();
        ListView list = a.findViewById(R.id.listview_zixun);
        Backend.await(() -> list.getAdapter().getCount() == 1);
        EditText text = a.findViewById(R.id.neirong_edit);
        text.setText("请报价");
        a.findViewById(R.id.fasong_btn).performClick();
        // The second text is typed and sent right after the first, before either reply is awaited.
        text.setText("何时发货");
        a.findViewById(R.id.fasong_btn).performClick();

        Backend.await(() -> ECDevice.getECChatManager().getSentMessages().size() == before + 2);
        List<ECMessage> sent = ECDevice.getECChatManager().getSentMessages();
        Set<String> texts = new HashSet<>();
        // Each IM body is JSON whose message field holds the text, and a set makes the check
        // independent of which reply came back first.
        for (ECMessage m : sent.subList(before, before + 2)) {
            texts.add(new JSONObject(((ECTextMessageBody) m.getBody()).getMessage()).getString("message"));
        }
        assertTrue(texts.toString(), texts.contains("请报价") && texts.contains("何时发货"));
    }
}

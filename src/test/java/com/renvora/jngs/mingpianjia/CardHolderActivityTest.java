package com.renvora.jngs.mingpianjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class CardHolderActivityTest {

    /** Before any unread count was stored (a new install), the card holder opens with no new-card row. */
    @Test
    public void opensBeforeAnyUnreadCount() {
        CardHolderActivity a = Robolectric.buildActivity(CardHolderActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.cardcon_lin_newcard).getVisibility());
    }

    /** The card holder shows the user's own card, the collected cards and how many new cards were shared (first count on a new install). */
    @Test
    public void ownAndCollectedCardsShown() throws Exception {
        Backend.start();
        CardHolderActivity a = Robolectric.buildActivity(CardHolderActivity.class).setup().get();
        ListView list = ReflectionHelpers.getField(a, "pullCollectData");
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        Backend.await(() -> a.findViewById(R.id.cardcon_lin_newcard).getVisibility() == View.VISIBLE);

        assertEquals("测试用户", ((TextView) a.findViewById(R.id.cardholder_tv_myname)).getText().toString());
        assertEquals("2", ((TextView) a.findViewById(R.id.cardholder_tv_newcard_number)).getText().toString());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("王经理", ((TextView) row.findViewById(R.id.item_collect_tv_name)).getText().toString());
    }

    /** When the collected cards can't be had, the card holder says so instead of closing the app. */
    @Test
    public void failedCollectedCardsShowNotice() throws Exception {
        Backend.start();
        CardHolderActivity a = Robolectric.buildActivity(CardHolderActivity.class).setup().get();
        ListView list = ReflectionHelpers.getField(a, "pullCollectData");
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        GetCollectCard collected = ReflectionHelpers.getField(a, "getCollectCard");
        collected.interfaceUrl = "https://api.example/no-such-interface";
        a.sendBroadcast(new Intent("ACTION.REFRESH_CARD_HOLDER_CHANGGE")); // as a changed card asks for a reload
        Backend.await(() -> "获取收藏名片失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A row scrolled from a card with a photo to one without while the photo still loads: the row keeps the default picture. */
    @Test
    public void reusedRowKeepsItsOwnPicture() throws Exception {
        Backend.start();
        CardHolderActivity a = Robolectric.buildActivity(CardHolderActivity.class).setup().get();
        ListView list = ReflectionHelpers.getField(a, "pullCollectData");
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        CollectAdapter adapter = ReflectionHelpers.getField(a, "collectAdapter");
        adapter.getList().get(0).suolv_img = "upload/wuzi/gangguan.png";
        View row = adapter.getView(0, null, list);
        adapter.getView(1, row, list);
        Drawable shown = ((ImageView) row.findViewById(R.id.item_collect_img_head)).getDrawable();

        CountDownLatch loaded = new CountDownLatch(1); // the photo's download runs before this on the same executor
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        loaded.await(20, TimeUnit.SECONDS);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertSame(shown, ((ImageView) row.findViewById(R.id.item_collect_img_head)).getDrawable());
    }
}

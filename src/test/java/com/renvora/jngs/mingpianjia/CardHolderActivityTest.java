package com.renvora.jngs.mingpianjia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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
}

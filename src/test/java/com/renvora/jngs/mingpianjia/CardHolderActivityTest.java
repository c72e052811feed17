package com.renvora.jngs.mingpianjia;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class CardHolderActivityTest {

    /** Before any unread count was stored (a new install), the card holder opens with no new-card row. */
    @Test
    public void opensBeforeAnyUnreadCount() {
        CardHolderActivity a = Robolectric.buildActivity(CardHolderActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.cardcon_lin_newcard).getVisibility());
    }
}

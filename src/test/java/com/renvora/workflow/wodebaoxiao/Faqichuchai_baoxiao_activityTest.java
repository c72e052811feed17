/*
 * Opens the trip list of application 601 and waits until both trip rows show the amount 860.00. It
 * then taps the first row's claim button and checks that FaqiBaoXiao_main_activity is started for
 * trip 501.
 */
package com.renvora.workflow.wodebaoxiao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Faqichuchai_baoxiao_activityTest {

    /** A trip's claims: each trip row gets its own status reply (by row index); an unclaimed one starts a claim. */
    @Test
    public void everyTripRowGetsItsStatusAndStartsAClaim() throws Exception {
        Backend.start();
        Const.setOaUrl("https://app.example/oainterface");
        Faqichuchai_baoxiao_activity a = Robolectric.buildActivity(Faqichuchai_baoxiao_activity.class,
                new Intent().putExtra("app_id", "601")).setup().get();
        LinearLayout trips = a.findViewById(R.id.chuchaiview_l);
        // Both rows' amounts are checked, not just the row count: a reply written to the wrong
        // index would leave one row blank.
        Backend.await(() -> trips.getChildCount() == 2
                && "860.00".contentEquals(((TextView) trips.getChildAt(0).findViewById(R.id.bxje_tv)).getText())
                && "860.00".contentEquals(((TextView) trips.getChildAt(1).findViewById(R.id.bxje_tv)).getText()));

        // Row 0 is expected to be unclaimed, so its button starts a claim.
        trips.getChildAt(0).findViewById(R.id.faqibaoxiao_btn).performClick();
        Intent claim = shadowOf(a).getNextStartedActivity();
        assertEquals(FaqiBaoXiao_main_activity.class.getName(), claim.getComponent().getClassName());
        // childrenid carries the tapped trip's id; the claim screen sends it with each row it
        // saves.
        assertEquals("501", claim.getStringExtra("childrenid"));
    }
}

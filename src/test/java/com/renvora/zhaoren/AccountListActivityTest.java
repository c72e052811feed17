/*
 * Drives the account list screen under Robolectric against Backend. It starts the screen and waits
 * until its RecyclerView holds two rows. It then lays the list out so the rows exist as views,
 * checks the second row's account number, and checks that tapping that row's container starts
 * AccountDetailsActivity with userId 32.
 */
package com.renvora.zhaoren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class AccountListActivityTest {

    /** My invoicing bank accounts: listed with account and bank; a tapped one opens its details by id. */
    @Test
    public void tappedAccountOpensItsDetails() throws Exception {
        // Started before the activity is built, because setup() runs onCreate, onStart and
        // onResume at once.
        Backend.start();
        AccountListActivity a = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.account_recycleview);
        // The adapter may not exist yet when setup() returns, so the condition checks for null
        // before counting rows. The count of two is what the rest of the test indexes into.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // A RecyclerView creates item views only during layout, and findViewByPosition returns
        // only attached views. So the list is measured and laid out by hand at 1080 by 4000
        // pixels, which is tall enough for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("6217000033334444", ((TextView) second.findViewById(R.id.yinghang_code)).getText().toString());
        second.findViewById(R.id.ll_contaner).performClick();
        // getNextStartedActivity removes and returns the oldest intent the activity started, or
        // null when there is none.
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(AccountDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("32", open.getStringExtra("userId"));
    }
}

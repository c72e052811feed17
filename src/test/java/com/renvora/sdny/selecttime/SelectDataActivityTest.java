/*
 * Checks the date picker's month mode without the app's custom Application. It switches from day
 * mode to month mode, confirms, and reads the result the activity sets. The result carries a
 * datetype code and the selected month formatted as yyyy-MM.
 */
package com.renvora.sdny.selecttime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SelectDataActivityTest {

    /** Switching to month mode and confirming returns the mode and the current month to the history screen. */
    @Test
    public void picksAMonth() {
        SelectDataActivity activity = Robolectric.buildActivity(SelectDataActivity.class).setup().get();
        // Day mode is the default, which keeps the day row anri_l visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.anri_l).getVisibility());

        // Tapping selecttype_l toggles to month mode, which hides the day row.
        activity.findViewById(R.id.selecttype_l).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.anri_l).getVisibility());
        activity.findViewById(R.id.right_btn).performClick();

        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // datetype 1 stands for month mode. The date is compared with the current month formatted
        // as yyyy-MM, for example 2024-03.
        assertEquals(1, result.getIntExtra("datetype", -1));
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), result.getCharSequenceExtra("selectdate").toString());
    }
}

/*
 * Loads the fans' posts screen from the fake backend and checks the title and time of the one
 * listed post.
 */
package com.renvora.sdny.fensidongtai;

import static org.junit.Assert.assertEquals;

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

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Fensi_dongtai_ActivityTest {

    /** The fans' posts are listed with title and time. */
    @Test
    public void listsTheFansPosts() throws Exception {
        Backend.start();
        Fensi_dongtai_Activity a = Robolectric.buildActivity(Fensi_dongtai_Activity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        // The adapter holds two extra rows besides the posts, so a count of 3 means exactly one
        // post.
        Backend.await(() -> list.getAdapter().getCount() - 2 == 1);

        // Position 1 is the post, because with two extra rows and one post the post's position
        // must be preceded by exactly one extra row.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("新到一批螺纹钢", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("2024-03-02", ((TextView) row.findViewById(R.id.time)).getText().toString());
    }
}

/*
 * Checks the circle users list, waiting for one user row and reading its three text fields.
 * Position 1 is the first user row, and counts are taken less 2.
 */
package com.renvora.sdny.shangquanusers;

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
public class shangquanusers_ActivityTest {

    /** The users of the circles are listed with nickname, account and introduction. */
    @Test
    public void listsTheUsers() throws Exception {
        Backend.start();
        shangquanusers_Activity a = Robolectric.buildActivity(shangquanusers_Activity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        // The adapter holds 3 rows, which less 2 is the one user expected.
        Backend.await(() -> list.getAdapter().getCount() - 2 == 1);

        View row = list.getAdapter().getView(1, null, list);
        assertEquals("李四", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        // The account is shown in parentheses, and the introduction carries the 简介: label.
        assertEquals("(13800000005)", ((TextView) row.findViewById(R.id.leibie_name)).getText().toString());
        assertEquals("简介:钢材供应", ((TextView) row.findViewById(R.id.beizhu)).getText().toString());
    }
}

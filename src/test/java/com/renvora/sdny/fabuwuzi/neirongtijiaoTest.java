/*
 * Edits listed good 77. The edit screen loads the good, and the test waits for its name to show,
 * changes it and saves with the title bar's right button. It then checks that the add request
 * carries shangpin_id 77 and the new name.
 */
package com.renvora.sdny.fabuwuzi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.renvora.jngs.Backend;
import com.renvora.jngs.guapaiwuzi.guapaiwuzixiugai_Activity;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class neirongtijiaoTest {

    /** Saving an edited listed item sends the item's id with it, so the server changes that item. */
    @Test
    public void anEditedItemIsSentWithItsId() throws Exception {
        Backend.start();
        guapaiwuzixiugai_Activity a = Robolectric.buildActivity(guapaiwuzixiugai_Activity.class,
                new Intent().putExtra("wzid", "77")).setup().get();
        EditText name = a.findViewById(R.id.sp_name);
        // The new name is typed only after the loaded name shows, so the edit comes after the load
        // rather than before it.
        Backend.await(() -> "螺纹钢".equals(name.getText().toString()));
        name.setText("螺纹钢 HRB400");
        // right_btn is a field of the activity and is reached directly instead of by id.
        a.right_btn.performClick();
        Backend.await(a::isFinishing);

        // An edit goes out as the same do_add_shangquanwuzi request as a new good, with the good's
        // id in shangpin_id.
        assertEquals("77", Backend.lastSent("do_add_shangquanwuzi").getString("shangpin_id"));
        assertEquals("螺纹钢 HRB400", Backend.lastSent("do_add_shangquanwuzi").getString("shangpin_name"));
    }
}

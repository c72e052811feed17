/*
 * Opens the card details screen for card 71 through a helper that waits until the card's name is
 * shown. The tests then check either what is displayed or the delete path. The delete test
 * confirms with the dialog's negative button and waits for the screen to finish before reading the
 * request and the toast.
 */
package com.renvora.jngs.mingpianjia;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class CardDetailsActivityTest {

    /** Opened from a collected card's row (its id and class): the card is fetched by id and shown. */
    private CardDetailsActivity open() throws Exception {
        Backend.start();
        // data carries the card id, 71, which comes back as mpid in the detail request; type is 1.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CardDetailsActivity.class).putExtra("type", "1").putExtra("data", "71");
        CardDetailsActivity a = Robolectric.buildActivity(CardDetailsActivity.class, start).setup().get();
        TextView name = a.findViewById(R.id.card_details__tv_name);
        // Waiting on the name means the detail answer has been bound, so callers can read the
        // other fields at once.
        Backend.await(() -> "王经理".equals(name.getText().toString()));
        return a;
    }

    @Test
    public void cardShown() throws Exception {
        CardDetailsActivity a = open();
        assertEquals("71", Backend.lastSent("get_business_detail").getString("mpid"));
        assertEquals("示例钢铁有限公司", ((TextView) a.findViewById(R.id.card_details__tv_company)).getText().toString());
    }

    /** Deleting the card: after the confirmation its id is sent and the details close. */
    @Test
    public void cardDeleted() throws Exception {
        CardDetailsActivity a = open();
        // The delete click opens an AlertDialog, and in this dialog the negative button is the one
        // that confirms.
        a.findViewById(R.id.card_details_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        Backend.await(a::isFinishing);
        assertEquals("71", Backend.lastSent("do_del_business").getString("card_id"));
        // The toast is built with the shown name 王经理 followed by the deletion text.
        assertEquals("王经理的名片已删除", ShadowToast.getTextOfLatestToast());
    }
}

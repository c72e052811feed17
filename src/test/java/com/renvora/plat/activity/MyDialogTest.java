/*
 * Checks MyDialog on a bare Robolectric activity. The message text is shown, and a button given
 * empty text is hidden. Each button routes to its DialogClickListener callback, and closing is
 * left to the listener.
 */
package com.renvora.plat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyDialogTest {

    /** The message and buttons show; an empty button text hides it; a tap goes to the listener. */
    @Test
    public void showsMessageAndCallsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records the callback names so the test can show that only the left button's callback
        // ran.
        StringBuilder calls = new StringBuilder();
        MyDialog dialog = new MyDialog(activity, R.style.MyDialog, "确认删除？", "确定", "", new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog d) {
                calls.append("left");
            }

            @Override
            public void onRightBtnClick(Dialog d) {
                calls.append("right");
            }

            @Override
            public void onguanbiBtnClick(Dialog d) {
                // The dialog closes only because this listener dismisses it, which the
                // close-button check at the end relies on.
                d.dismiss();
            }
        });
        dialog.show();

        assertEquals("确认删除？", ((TextView) dialog.findViewById(R.id.mydialog_content)).getText().toString());
        // The right button was given the empty string above, and it ends up as View.GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.mydialog_right).getVisibility());
        dialog.findViewById(R.id.mydialog_left).performClick();
        assertEquals("left", calls.toString());
        // A left tap only records the call; the dialog stays open because onLeftBtnClick does not
        // dismiss it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.mydialog_guanbi).performClick();
        assertTrue(!dialog.isShowing());
    }
}

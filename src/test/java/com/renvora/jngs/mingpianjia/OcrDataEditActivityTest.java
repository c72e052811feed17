/*
 * Robolectric tests for scanning a card and checking it before saving. scan() taps the card
 * holder's camera button and writes a real JPEG to the file the camera intent names. It then
 * returns RESULT_OK to the holder and hands back the intent the holder starts once recognition has
 * answered. The tests reuse that intent: one reads its extras, one saves the card as recognised,
 * and one edits the mobile-number rows of a CardEditControl before saving. The last test builds a
 * CardEditControl directly and checks that setData and getData round-trip.
 */
package com.renvora.jngs.mingpianjia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the scanned picture is decoded for real
public class OcrDataEditActivityTest {

    /** Scanning a card from the card holder: the camera's picture is read by the OCR service and the fields open for checking. */
    private Intent scan() throws Exception {
        // scan() restarts Backend and builds its own holder, so each test calls it afresh.
        Backend.start();
        CardHolderActivity holder = Robolectric.buildActivity(CardHolderActivity.class).setup().get();
        TextView myName = holder.findViewById(R.id.cardholder_tv_myname);
        // The camera button is used only after the holder's own card has loaded.
        Backend.await(() -> "测试用户".equals(myName.getText().toString()));
        holder.right_img.performClick();
        Intent camera = shadowOf(holder).getNextStartedActivity();
        // The camera intent names the file it expects the picture in. Writing a real 90x54 JPEG
        // there gives the recognition step bytes it can decode.
        try (FileOutputStream out = new FileOutputStream(camera.getStringExtra("outputFilePath"))) {
            Bitmap.createBitmap(90, 54, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The result reaches the holder as if the camera returned RESULT_OK; the picture itself is
        // read from the file written above.
        shadowOf(holder).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("contentType", "bankCard"));
        // Recognition answers asynchronously. peek leaves the started intent queued, so the
        // getNextStartedActivity below can still take it.
        Backend.await(() -> shadowOf(holder).peekNextStartedActivity() != null);
        return shadowOf(holder).getNextStartedActivity();
    }

    @Test
    public void scannedCardOpensForChecking() throws Exception {
        Intent edit = scan();
        assertEquals(OcrDataEditActivity.class.getName(), edit.getComponent().getClassName());
        // name is an array, and its first entry is the recognised name.
        assertEquals("赵六", ((OcrCardBase) edit.getSerializableExtra("data")).name[0]);
        // imgData is the path of the file FileUtil.getSaveFile points at.
        assertEquals(FileUtil.getSaveFile(org.robolectric.RuntimeEnvironment.getApplication()).getPath(), edit.getStringExtra("imgData"));
    }

    /** Saving the recognised card stores it with the recognised fields. */
    @Test
    public void recognisedCardSaved() throws Exception {
        // The activity is built from the intent scan() returned, so it receives the recognised
        // data.
        OcrDataEditActivity a = Robolectric.buildActivity(OcrDataEditActivity.class, scan()).setup().get();
        a.right_btn.performClick();

        Backend.await(a::isFinishing);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        JSONObject sent = Backend.lastSent("do_save_owner_business");
        assertEquals("赵六", sent.getString("name"));
        assertEquals("13600000004", sent.getString("linkphone"));
        assertEquals("示例电力设备有限公司", sent.getString("unitname"));
    }

    /** A mobile number typed into an added row, the recognised one and a second added row deleted: the typed number is saved. */
    @Test
    public void deletedRowsLeaveTypedNumber() throws Exception {
        OcrDataEditActivity a = Robolectric.buildActivity(OcrDataEditActivity.class, scan()).setup().get();
        CardEditControl mobile = a.findViewById(R.id.cardcon_edview_tel_mobile);
        ViewGroup rows = mobile.findViewById(R.id.editview_lin);
        // Rows: [recognised]; after add: [recognised, empty]; after typing into 1: [recognised,
        // typed]; after deleting 0: [typed]; after add: [typed, empty]; after deleting 1: [typed].
        mobile.findViewById(R.id.img_add).performClick();
        ((EditText) rows.getChildAt(1).findViewById(R.id.item_value)).setText("13900000009");
        // Deleting row 0 moves the typed row to index 0, so the next add puts its empty row at
        // index 1.
        rows.getChildAt(0).findViewById(R.id.item_del).performClick();
        mobile.findViewById(R.id.img_add).performClick();
        rows.getChildAt(1).findViewById(R.id.item_del).performClick();

        a.right_btn.performClick();

        Backend.await(a::isFinishing);
        // Only the typed number survives the deletes, so it must be the one sent as linkphone.
        assertEquals("13900000009", Backend.lastSent("do_save_owner_business").getString("linkphone"));
    }

    /** A field made in code with its title takes the recognised values as its rows. */
    @Test
    public void titledFieldTakesValues() {
        // The control is built with the title constructor instead of being inflated from a layout.
        // One value set must come back unchanged.
        CardEditControl mobile = new CardEditControl(org.robolectric.RuntimeEnvironment.getApplication(), "手机号");
        mobile.setData(new String[]{"13600000004"});
        assertArrayEquals(new String[]{"13600000004"}, mobile.getData());
    }
}

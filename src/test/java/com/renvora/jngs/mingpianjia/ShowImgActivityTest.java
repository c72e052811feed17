package com.renvora.jngs.mingpianjia;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ShowImgActivityTest {

    /** A card's picture, opened by its server path, is loaded into the full-screen viewer; tapping around it closes the viewer. */
    @Test
    public void pictureShownAndClosed() throws Exception {
        Backend.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ShowImgActivity.class).putExtra("path", "upload/rollingpics/banner1.png");
        ShowImgActivity a = Robolectric.buildActivity(ShowImgActivity.class, start).setup().get();
        ImageView photo = a.findViewById(R.id.show_photoview);

        // the server's 720x180 picture (scaled down to the view), not the square placeholder
        Backend.await(() -> {
            photo.getViewTreeObserver().dispatchOnPreDraw(); // Glide waits for the view's size
            return photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth()
                    == 4 * ((BitmapDrawable) photo.getDrawable()).getBitmap().getHeight();
        });
        a.findViewById(R.id.show_rlt_layoutview).performClick();
        assertTrue(a.isFinishing());
    }
}

package com.renvora.jngs.jibenshezhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Jibenshezhi_activityTest {

    /** Clearing the cache empties the app's work folder and shows the new size. */
    @Test
    public void cacheIsCleared() throws Exception {
        File cached = new File(Tools.getApplicationWorkDirectory(), "pic.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        Jibenshezhi_activity a = Robolectric.buildActivity(Jibenshezhi_activity.class).setup().get();

        a.findViewById(R.id.qingchuhuancun_l).performClick();

        TextView size = a.findViewById(R.id.huancundaxiao_text);
        Backend.await(() -> "0B".equals(size.getText().toString()));
        assertFalse(cached.exists());
        assertEquals(0, Tools.getApplicationWorkDirectory().list().length);
    }
}

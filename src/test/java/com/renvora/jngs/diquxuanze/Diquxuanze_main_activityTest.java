/*
 * Starts the area picker with a level-1 province, waits for its two cities, and taps the second
 * one. It then checks that the screen finishes, that ActivityCollector.cityname holds the city
 * name, and that the last broadcast is DAQUDATA carrying that city.
 */
package com.renvora.jngs.diquxuanze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Diquxuanze_main_activityTest {

    /** Picking an area: the cities of the chosen province are listed; a city ends the choice with a DAQUDATA broadcast. */
    @Test
    public void pickedCityIsBroadcast() throws Exception {
        Backend.start();
        singlediquItem province = new singlediquItem();
        province.areaid = "37";
        province.city_name = "山东省";
        // A province of level 1 is expected to make the screen list its cities rather than end the
        // choice.
        province.city_level = "1";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Diquxuanze_main_activity.class).putExtra("datas", province);
        Diquxuanze_main_activity a = Robolectric.buildActivity(Diquxuanze_main_activity.class, start).setup().get();
        ListView list = a.findViewById(R.id.qiye_notifylist);
        Backend.await(() -> list.getAdapter().getCount() == 2);
        // The province's areaid "37" is sent as areacode.
        assertEquals("37", Backend.lastSent("get_areas_list").getString("areacode"));

        // Position 1 is the second city, expected to be 青岛 with areaid 3702.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        assertTrue(a.isFinishing());
        assertEquals("青岛", ActivityCollector.cityname.shi);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, since others may have been sent earlier in the run.
        Intent chosen = sent.get(sent.size() - 1);
        assertEquals("DAQUDATA", chosen.getAction());
        assertEquals("3702", ((singlediquItem) chosen.getSerializableExtra("datas")).areaid);
    }
}

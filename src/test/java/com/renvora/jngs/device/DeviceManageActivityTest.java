/*
 * Tests the device management screens against the local Backend. The open helper loads a list of
 * two devices. Tapping the second device starts the details screen with that device. Kicking it
 * after confirmation sends its deviceId and closes the details with RESULT_OK. The 记录 button opens
 * an access log with a single failed row.
 */
package com.renvora.jngs.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class DeviceManageActivityTest {

    /**
     * Every test starts from the same state: Backend and its keys are started, the screen is
     * built, and the helper waits until the adapter holds exactly two devices.
     */
    private DeviceManageActivity open() throws Exception {
        Backend.start();
        Backend.keys();
        DeviceManageActivity a = Robolectric.buildActivity(DeviceManageActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_devices);
        Backend.await(() -> list.getAdapter().getCount() == 2);
        return a;
    }

    /** The signed-in devices are listed; tapping one opens its details with that device. */
    @Test
    public void devicesListedAndOneOpened() throws Exception {
        DeviceManageActivity a = open();
        ListView list = a.findViewById(R.id.lv_devices);
        // Position 1 is the second device. Its info text is expected to read "Chrome 124".
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_device_info);
        assertEquals("Chrome 124", name.getText().toString());

        // performItemClick takes the row view, the position and the id. Position 1 selects the
        // same device whose name was checked above.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), next.getComponent().getClassName());
        // The device travels to the details screen as a serializable extra named deviceInfo.
        assertEquals("pc_b2", ((DeviceInfo) next.getSerializableExtra("deviceInfo")).deviceId);
    }

    /** Forcing another device offline: after the confirmation its id is sent and the details close with RESULT_OK. */
    @Test
    public void otherDeviceIsKicked() throws Exception {
        DeviceManageActivity a = open();
        ListView list = a.findViewById(R.id.lv_devices);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The details screen is built from the intent the list started, so it receives the tapped
        // device pc_b2.
        DeviceDetailActivity d = Robolectric.buildActivity(DeviceDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();

        d.findViewById(R.id.btn_kick).performClick();
        // The kick only goes out once the confirmation's 确定 button is tapped.
        WmsBackend.tapDialogButton("确定");

        Backend.await(d::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        // This request is looked up by its path rather than by an optstring.
        assertEquals("pc_b2", Backend.lastTo("/prod-api/auth/token/devices/kickself").getString("deviceId"));
    }

    /** The access log opens from the device list's 记录 button and lists the log rows with their outcome. */
    @Test
    public void accessLogListed() throws Exception {
        DeviceManageActivity a = open();
        a.right_btn.performClick();
        AccessLogActivity log = Robolectric.buildActivity(AccessLogActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();

        TextView status = WmsBackend.row(log, R.id.smrv_logs, 0).findViewById(R.id.tv_status);
        assertEquals("失败", status.getText().toString());
        // The log must hold exactly one row, and that row shows the outcome 失败.
        assertEquals(1, ((RecyclerView) log.findViewById(R.id.smrv_logs)).getAdapter().getItemCount());
    }
}

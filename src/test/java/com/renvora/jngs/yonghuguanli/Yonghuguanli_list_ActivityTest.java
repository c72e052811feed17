package com.renvora.jngs.yonghuguanli;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Yonghuguanli_list_ActivityTest {

    /** Muting a member of a circle: after the confirmation the request names the circle, the member and mute "1". */
    @Test
    public void memberIsMuted() throws Exception {
        Backend.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Yonghuguanli_list_Activity.class).putExtra("sq_id", "55");
        Yonghuguanli_list_Activity a = Robolectric.buildActivity(Yonghuguanli_list_Activity.class, start).setup().get();
        ListView list = a.findViewById(R.id.lv_policylist);
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);

        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.yonghujinyan_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.mydialog_left).performClick();

        Backend.await(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = Backend.lastSent("do_set_sq_usr_jinyan");
        assertEquals("55", sent.getString("sq_id"));
        assertEquals("301", sent.getString("guanzhu_usrid"));
        assertEquals("1", sent.getString("is_jinyan"));
    }
}

/*
 * Checks the bidding session detail screen, built from a session object passed under xunjiadata
 * without starting any backend. It checks the session number label and the win result.
 */
package com.renvora.sdny.nengyuan_ec;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ec_xunjiajingjiaxiangqing_activityTest {

    /** A session's detail: its fields, and "won" when the user is among the winners of a decided session. */
    @Test
    public void showsTheSessionAndAWin() {
        // The user id is set before the screen is built, because the win label compares it with
        // the session's winners.
        Const.gz_userinfo.id = "34";
        singleecxunjiajingjiadata s = new singleecxunjiajingjiadata();
        s.ccid = "CC001";
        s.ccmc = "钢材询价";
        s.jssj = "2020-01-01 10:00:00";
        s.ylzd1 = "1";
        // 34, the current user's id, is the second entry of this comma-separated list, which is
        // what makes the result read 已中标.
        s.zb_uid = "12,34";
        ec_xunjiajingjiaxiangqing_activity a = Robolectric.buildActivity(ec_xunjiajingjiaxiangqing_activity.class,
                new Intent().putExtra("xunjiadata", s)).setup().get();
        assertEquals("场次编号:CC001", ((TextView) a.findViewById(R.id.changcibianhao_text)).getText().toString());
        assertEquals("中标结果:已中标", ((TextView) a.findViewById(R.id.tongzhileixing_text)).getText().toString());
    }
}

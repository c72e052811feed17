package com.renvora.sdny.zhaotoubiao.dataopt;

import static org.junit.Assert.assertEquals;

import com.renvora.plat.util.CwdtApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class DoSetZhengshuUsedTest {

    /** A reply whose result has no id is a failure for the handler (arg1 stayed 0, success, before). */
    @Test
    public void replyWithoutIdIsAFailure() throws Exception {
        DoSetZhengshuUsed used = new DoSetZhengshuUsed();
        used.outJsonObject = new JSONObject("{\"result\":{}}");

        used.ParsReturnData();

        assertEquals(1, used.dataMessage.arg1);
    }
}

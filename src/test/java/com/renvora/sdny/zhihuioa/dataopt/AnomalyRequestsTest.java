/*
 * Calls GetAnomalyList and GetAnomalyDetail directly against MarketBackend, which @Before starts
 * for every test. Each test checks both the parsed dataMessage and the fields that were sent.
 */
package com.renvora.sdny.zhihuioa.dataopt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdny.zhihuioa.model.AnomalyBase;
import com.renvora.sdny.zhihuioa.model.AnomalyDetailBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** OA exceptions: the list a screen asks for by type and group, and one exception with its accountability and replies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class AnomalyRequestsTest {

    @Before
    public void startBackend() throws Exception {
        MarketBackend.start();
    }

    @Test
    public void listIsAskedByTypeAndGroup() throws Exception {
        GetAnomalyList request = new GetAnomalyList();
        request.setType("0");
        request.classes = "3";
        // The result is read straight after RunData, with no wait; arg1 0 marks success.
        assertTrue(request.RunData(request.interfaceUrl));

        // dataMessage.obj holds the parsed rows as a List<AnomalyBase>; the cast is unchecked.
        List<AnomalyBase> rows = (List<AnomalyBase>) request.dataMessage.obj;
        assertEquals(0, request.dataMessage.arg1);
        assertEquals(3, rows.size());
        assertEquals("合同金额与订单不符", rows.get(1).yc_content);
        JSONObject sent = MarketBackend.lastSent("get_yichang_list");
        assertEquals("0", sent.getString("type"));
        assertEquals("3", sent.getString("classes"));
    }

    @Test
    public void detailCarriesAccountabilityAndReplies() throws Exception {
        GetAnomalyDetail request = new GetAnomalyDetail();
        // yc_id and type are public fields, set before RunData builds the request.
        request.yc_id = "11";
        request.type = "1";
        assertTrue(request.RunData(request.interfaceUrl));

        AnomalyDetailBase base = (AnomalyDetailBase) request.dataMessage.obj;
        // roles is parsed as an int, accountAbilityUser holds the nested accountability record and
        // mReplys the replies.
        assertEquals(1, base.roles);
        assertEquals("31", base.accountAbilityUser.ycid);
        assertEquals("81", base.mReplys.get(0).id);
        assertEquals("11", MarketBackend.lastSent("get_yichang_detail").getString("yc_id"));
    }
}

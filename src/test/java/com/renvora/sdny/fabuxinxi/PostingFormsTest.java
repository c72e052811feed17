package com.renvora.sdny.fabuxinxi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.fabubaojia.FaBubaojia_activity;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanlist.PririVexList_activity;
import com.renvora.sdny.tousutie.singletousuleixingItem;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The posting forms the home tiles open (发布动态, 发布销售, 发布采购, 问题反馈), laid out as shown, so each has to settle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class PostingFormsTest {

    /** 发布动态 refuses an empty title, then posts the typed title and text to the circle picked for it. */
    @Test
    public void dongtaiRefusesAnEmptyTitleThenPostsToThePickedCircle() throws Exception {
        FaBuDongTai_activity a = open(FaBuDongTai_activity.class);
        a.findViewById(R.id.fabu_btn).performClick();
        assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());

        type(a, R.id.msg_title, "求购螺纹钢");
        type(a, R.id.edt_content, "HRB400 20吨");
        JSONObject sent = send(a);
        assertEquals("信息发布成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("55", sent.getString("sqid"));
        assertEquals("求购螺纹钢", sent.getString("msg_title"));
        assertEquals("HRB400 20吨", sent.getString("msg_content"));
    }

    /** 发布销售 asks for a price first, then sends it with the post. */
    @Test
    public void saleAsksForAPriceThenSendsIt() throws Exception {
        FaBuXiaoShou_activity a = open(FaBuXiaoShou_activity.class);
        type(a, R.id.msg_title, "出售旧钢管");
        type(a, R.id.edt_content, "20吨");
        a.findViewById(R.id.fabu_btn).performClick();
        assertEquals("请输入您的报价！", ShadowToast.getTextOfLatestToast());

        type(a, R.id.baojia_edit, "2600");
        assertEquals("2600", send(a).getString("wz_price"));
    }

    /** 发布销售 refuses a price typed and then cleared, instead of sending the cleared one. */
    @Test
    public void saleRefusesAClearedPrice() throws Exception {
        FaBuXiaoShou_activity a = open(FaBuXiaoShou_activity.class);
        type(a, R.id.msg_title, "出售旧钢管");
        type(a, R.id.edt_content, "20吨");
        a.findViewById(R.id.xuanzeshangquan).performClick();
        singleshangquandata circle = new singleshangquandata();
        circle.id = "55";
        answer(a, new Intent().putExtra("shangquandata", circle));
        type(a, R.id.baojia_edit, "2600");
        type(a, R.id.baojia_edit, "");
        a.findViewById(R.id.fabu_btn).performClick();
        assertEquals("请输入您的报价！", ShadowToast.getTextOfLatestToast());
    }

    /** 发布采购 asks for an upper price first, then sends it with the post. */
    @Test
    public void purchaseAsksForAnUpperPriceThenSendsIt() throws Exception {
        FaBuCaiGou_activity a = open(FaBuCaiGou_activity.class);
        type(a, R.id.msg_title, "求购电缆");
        type(a, R.id.edt_content, "500米");
        a.findViewById(R.id.fabu_btn).performClick();
        assertEquals("请输入您的上限价格！", ShadowToast.getTextOfLatestToast());

        type(a, R.id.jiageshangxian_edit, "5000");
        JSONObject sent = send(a);
        assertEquals("1", sent.getString("use_maxprice"));
        assertEquals("5000", sent.getString("max_price"));
    }

    /** 问题反馈 asks for a feedback type first, then sends the typed text with that type to the feedback circle. */
    @Test
    public void feedbackAsksForATypeThenSendsIt() throws Exception {
        FaBuFankui_activity a = open(FaBuFankui_activity.class);
        type(a, R.id.edt_content, "扫码后页面空白");
        a.findViewById(R.id.fabu_btn).performClick();
        assertEquals("选择您的反馈类型", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.tousuleixing).performClick();
        singletousuleixingItem type = new singletousuleixingItem();
        type.id = "2";
        type.name = "功能异常";
        answer(a, new Intent().putExtra("leixingdata", type));
        a.findViewById(R.id.fabu_btn).performClick();
        Backend.await(a::isFinishing);
        JSONObject sent = Backend.lastSent("do_add_shangquanmessage");
        assertEquals("163", sent.getString("sqid"));
        assertEquals("扫码后页面空白", sent.getString("msg_title"));
        assertEquals("2", sent.getString("fankui_type"));
    }

    /** 发布报价, on the same form, opens with its title. */
    @Test
    public void quoteFormOpens() throws Exception {
        FaBubaojia_activity a = open(FaBubaojia_activity.class);
        assertEquals("发布报价", ((TextView) a.findViewById(R.id.apptitle)).getText().toString());
    }

    /** 发布报价 posts its text to the circle picked through 选择商圈. */
    @Test
    public void quoteGoesToThePickedCircle() throws Exception {
        FaBubaojia_activity a = open(FaBubaojia_activity.class);
        type(a, R.id.edt_content, "螺纹钢 3900元/吨");
        a.findViewById(R.id.xuanzeshangquan).performClick();
        singleshangquandata circle = new singleshangquandata();
        circle.id = "55";
        answer(a, new Intent().putExtra(PririVexList_activity.EXT_DATA_SELECTED, circle));
        a.findViewById(R.id.fabu).performClick(); // the button the screen listens on
        Backend.await(() -> "问题提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("55", Backend.lastSent("post_question").getString("sqid"));
    }

    /** 发布报价 sends 加急 as the box stands: ticked and refused, then sent again unticked, it goes as not urgent. */
    @Test
    public void quoteSendsUrgentAsTicked() throws Exception {
        FaBubaojia_activity a = open(FaBubaojia_activity.class);
        type(a, R.id.edt_content, "螺纹钢 3900元/吨");
        a.findViewById(R.id.jiaji).performClick();
        StubServer.stop();
        try {
            a.findViewById(R.id.fabu).performClick();
            Backend.await(() -> "问题提交失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Backend.start();
        }
        a.findViewById(R.id.jiaji).performClick();
        a.findViewById(R.id.fabu).performClick();
        Backend.await(() -> "问题提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", Backend.lastSent("post_question").getString("is_jiaji"));
    }

    private static <T extends Activity> T open(Class<T> form) throws Exception {
        Backend.start();
        return Robolectric.buildActivity(form).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Hands the screen the picker's answer to the request it just started. */
    private static void answer(Activity a, Intent result) {
        Shadows.shadowOf(a).receiveResult(Shadows.shadowOf(a).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, result);
    }

    /** Picks the followed circle 55 through 选择商圈, sends the form and returns what it sent. */
    private static JSONObject send(Activity a) throws Exception {
        a.findViewById(R.id.xuanzeshangquan).performClick();
        singleshangquandata circle = new singleshangquandata();
        circle.id = "55";
        answer(a, new Intent().putExtra("shangquandata", circle));
        a.findViewById(R.id.fabu_btn).performClick();
        Backend.await(a::isFinishing);
        return Backend.lastSent("do_add_shangquanmessage");
    }
}

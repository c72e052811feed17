package com.renvora.sdny.shichang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 物资管理: my published supplies; deleting one after confirming removes its session; 修改 opens one with its own data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class MarketManagerActivityTest {

    @Test
    public void supplyIsDeletedAfterConfirming() throws Exception {
        MarketManagerActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.activity_market_manager_data);
        assertEquals("u1", MarketBackend.lastSent("do_get_jiaoyiChangciList").getString("creatorid"));

        MarketBackend.row(list, 0).findViewById(R.id.item_market_search_detail_delete).performClick();
        MarketBackend.await(() -> ShadowDialog.getLatestDialog() instanceof QMUIDialog);
        WmsBackend.tapDialogButton("确定");
        MarketBackend.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("c5", MarketBackend.lastSent("do_del_changci").getString("delid"));
    }

    /** 修改 on a row opens the supply's edit form filled with that supply's one row, asked for by its session (ccid); a 物资类型 picked there is handed on. */
    @Test
    public void editOpensTheSupplysOwnRow() throws Exception {
        MarketManagerActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.activity_market_manager_data);
        MarketBackend.row(list, 0).findViewById(R.id.item_market_search_detail_updata).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketUpdateActivity.class.getName(), edit.getComponent().getClassName());
        MarketUpdateActivity form = Robolectric.buildActivity(MarketUpdateActivity.class, edit).setup().get();
        EditText name = form.findViewById(R.id.market_update_mingcheng);
        MarketBackend.await(() -> name.length() > 0 || form.isFinishing());
        assertFalse(form.isFinishing());
        assertEquals("c5", MarketBackend.lastSent("do_get_changcimingxi_list").getString("ccid"));
        assertEquals("废旧钢管 20吨", name.getText().toString());

        TextView type = form.findViewById(R.id.market_update_wuzileixing);
        ViewGroup terms = form.findViewById(R.id.ll_market_update_czyqbc);
        MarketBackend.await(() -> "废钢".equals(type.getText().toString()) && terms.getChildCount() > 0); // the stored type, once the types have come
        ((TextView) terms.findViewById(R.id.edd_item_vev_context)).setText("10");
        type.performClick();
        WmsBackend.tapDialogButton("危废类");
        form.findViewById(R.id.market_update_fabu).performClick(); // 下一步: page two sends this item (do_edit_wuzi)
        assertEquals("7", ((WuZiBase) shadowOf(form).getNextStartedActivity().getSerializableExtra("data")).sp_dl);
    }

    /** 重新发布 (竞价管理 opens the form with type 1) shows the form as 物资再发布, without the 上架/下架 button of 修改. */
    @Test
    public void republishFormIsTitledAsSuch() throws Exception {
        MarketBackend.start();
        Const.gz_userinfo.id = "u1";
        Intent republish = new Intent(RuntimeEnvironment.getApplication(), MarketUpdateActivity.class)
                .putExtra("ccid", "c13").putExtra("type", 1);
        MarketUpdateActivity form = Robolectric.buildActivity(MarketUpdateActivity.class, republish).setup().get();
        assertEquals("物资再发布", ((TextView) form.findViewById(R.id.apptitle)).getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.right_btn).getVisibility());
    }

    /** 修改: once the supply's one stored photo is deleted and none is added, 下一步 asks for a photo instead of going on. */
    @Test
    public void deletedStoredPhotoNoLongerCounts() throws Exception {
        MarketBackend.start();
        Const.gz_userinfo.id = "u1";
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), MarketUpdateActivity.class).putExtra("ccid", "c5");
        MarketUpdateActivity form = Robolectric.buildActivity(MarketUpdateActivity.class, edit).setup().get();
        ViewGroup terms = form.findViewById(R.id.ll_market_update_czyqbc);
        MarketBackend.await(() -> terms.getChildCount() > 0);
        ((TextView) terms.findViewById(R.id.edd_item_vev_context)).setText("10");
        ViewGroup photos = form.findViewById(R.id.market_update_choose_imgs);
        assertEquals(2, photos.getChildCount()); // 添加 and the stored photo
        photos.getChildAt(1).findViewById(R.id.shanchu).performClick();
        WmsBackend.tapDialogButton("确定");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, photos.getChildCount());
        form.findViewById(R.id.market_update_fabu).performClick();
        assertEquals("必须添加一张照片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** A next page that fails to come offers 加载失败，点击重试, and tapping it asks for that same page again. */
    @Test
    public void failedNextPageIsAskedForAgain() throws Exception {
        MarketManagerActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.activity_market_manager_data);
        int more = list.getAdapter().getItemCount() - 1;
        StubServer.stop();
        try {
            MarketBackend.await(() -> "加载失败，点击重试".equals(((TextView) MarketBackend.row(list, more)).getText().toString()));
        } finally {
            MarketBackend.start();
        }
        int before = MarketBackend.count("do_get_jiaoyiChangciList");
        MarketBackend.row(list, more).performClick();
        MarketBackend.await(() -> MarketBackend.row(list, more) != null && MarketBackend.count("do_get_jiaoyiChangciList") == before + 1);
        assertEquals("2", MarketBackend.lastSent("do_get_jiaoyiChangciList").getString("currentpage"));
    }

    /** 物资管理 of user u1, once its list has come. */
    private static MarketManagerActivity open() throws Exception {
        MarketBackend.start();
        Const.gz_userinfo.id = "u1";
        MarketManagerActivity activity = Robolectric.buildActivity(MarketManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_market_manager_data);
        MarketBackend.await(() -> list.getAdapter().getItemCount() >= 1);
        return activity;
    }
}

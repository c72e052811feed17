/*
 * Drives the market home and the MarketAddActivity publishing form against MarketBackend. The
 * first test lists the supplies, opens the form through 发布 as a seller, and fills every required
 * field. It supplies a photo and a region through faked activity results, picks a 物资类型, and checks
 * that the type reaches the next page's WuZiBase. The other two tests build the form directly: one
 * seeds saved category ids and names in SPUtils, the other records a video.
 */
package com.renvora.sdny.shichang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.sdny.MarketBackend;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.util.List;

/** Market home: the supplies on offer are shown, and a certified seller's 发布 opens the publishing form, which hands on the 物资类型 picked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class IdleMarketActivityTest {

    @Test
    public void homeListsSuppliesAndSellerPublishes() throws Exception {
        MarketBackend.start();
        Const.gz_userinfo.id = "u1";
        // shop_type 2 is saved in the dingyue preferences before the activity is built, so the
        // home reads it on creation. The test expects it to let 发布 open the publishing form.
        SPUtils.getInstance("dingyue").put("shop_type", "2");
        IdleMarketActivity activity = Robolectric.buildActivity(IdleMarketActivity.class).setup().get();
        RecyclerView offered = activity.findViewById(R.id.fragment_market_zonghewuzi);
        // The loaded data holds exactly two offered supplies.
        MarketBackend.await(() -> offered.getAdapter().getItemCount() == 2);
        TextView name = MarketBackend.row(offered, 0).findViewById(R.id.item_zonghewuzi_tv_content);
        assertEquals("废旧钢管 20吨", name.getText().toString());

        activity.findViewById(R.id.activity_idlemarket_tv_add).performClick();
        // The form starts only after the click has been handled asynchronously. The intent is
        // therefore peeked until present, then consumed on the next line.
        MarketBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketAddActivity.class.getName(), next.getComponent().getClassName());
        // The home passes jytype 1, the same value the other two tests pass when they build the
        // form themselves.
        assertEquals(1, next.getIntExtra("jytype", 0));

        // The camera permission is granted before the form exists, so that 拍照 starts the camera
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MarketAddActivity form = Robolectric.buildActivity(MarketAddActivity.class, next).setup().get();
        ViewGroup terms = form.findViewById(R.id.ll_market_add_two_czyqbc), photos = form.findViewById(R.id.market_add_choose_imgs);
        // The terms container and the 购置类型 field fill from server replies. Editing before they
        // arrive would find no term views.
        MarketBackend.await(() -> terms.getChildCount() > 0 && ((TextView) form.findViewById(R.id.market_add_gouzhileixing)).length() > 0);
        ((TextView) terms.findViewById(R.id.edd_item_vev_context)).setText("10");
        // Every other required text field gets 5, so that the checks on 下一步 pass.
        for (int field : new int[]{R.id.market_add_mingcheng, R.id.market_add_shuliang, R.id.market_add_danwei_other, R.id.market_add_jiage,
                R.id.market_add_wanhaochengdu_other, R.id.market_add_gouzhishijian, R.id.market_add_changjia, R.id.market_add_cunfangdidian})
            ((TextView) form.findViewById(field)).setText("5");
        // Child 0 of the photo strip is the add tile. It opens a dialog whose left button takes a
        // photo.
        photos.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dtm_left).performClick(); // 拍照
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        // A 64 by 48 JPEG is written to the Uri the camera intent names in EXTRA_OUTPUT, so the
        // form finds a picture there when the result arrives.
        try (OutputStream out = form.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The result data is null, so the form has to read the picture from the Uri it chose
        // itself.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        form.findViewById(R.id.market_add_diqu).performClick();
        // Request code 1202, with the WDDYdqid and WDDYdqname extras, is the region reply the form
        // is expected to accept.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 1202, new Intent().putExtra("WDDYdqid", "370100").putExtra("WDDYdqname", "济南市"));
        // mTypeList is private and read by reflection, because the type dialog can list types only
        // once they have loaded. More than one photo-strip child means the photo was added beside
        // the add tile.
        MarketBackend.await(() -> !((List<?>) ReflectionHelpers.getField(form, "mTypeList")).isEmpty() && photos.getChildCount() > 1);
        form.findViewById(R.id.market_add_wuzileixing).performClick(); // 物资类型, once its types have come: 危废类 (id 7)
        // The 危废类 entry is chosen in the dialog by its text.
        WmsBackend.tapDialogButton("危废类");
        form.findViewById(R.id.market_add_fabu).performClick(); // 下一步: page two sends this item (do_add_wuzi)
        // The chosen type's id, 7, reaches page two as sp_dl of the WuZiBase in the data extra.
        assertEquals("7", ((WuZiBase) shadowOf(form).getNextStartedActivity().getSerializableExtra("data")).sp_dl);
    }

    /** A 物资 draft saved with two 详细分类 hands both names, as the field shows them, to the picker again. */
    @Test
    public void draftCategoriesGoBackToPicker() throws Exception {
        MarketBackend.start();
        // Ids and names are saved in the default preferences as comma-joined lists before the form
        // is built, as a saved draft would leave them.
        SPUtils.getInstance().put("FINAL_XZXIANGXIFENLEIID", "3,7");
        SPUtils.getInstance().put("FINAL_XZXIANGXIFENLEINAME", "钢材,木材");
        MarketAddActivity form = Robolectric.buildActivity(MarketAddActivity.class, new Intent().putExtra("jytype", 1)).setup().get();
        form.findViewById(R.id.market_add_wuzixiangxilx).performClick();
        // The picker receives the names as one string, exactly as they were saved.
        assertEquals("钢材,木材", shadowOf(form).getNextStartedActivity().getStringExtra("dataname"));
    }

    /** 添加视频: a video recorded where the form asked is added, also when the camera answers without data. */
    @Test
    public void recordedVideoIsAdded() throws Exception {
        MarketBackend.start();
        // Storage permissions are granted first, so that the video tile starts recording directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsUtils.getStoragePermissions());
        MarketAddActivity form = Robolectric.buildActivity(MarketAddActivity.class, new Intent().putExtra("jytype", 1)).setup().get();
        ViewGroup videos = form.findViewById(R.id.market_add_choose_videos);
        videos.getChildAt(0).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        try (OutputStream out = form.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // 256 bytes are written, so the file at the output Uri exists and is not empty.
            out.write(new byte[256]);
        }
        // Null data again, so the form must rely on the Uri it put in EXTRA_OUTPUT.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Two children means the add tile plus the recorded video.
        assertEquals(2, videos.getChildCount());
    }
}

package com.renvora.jngs.shangji;

import com.renvora.jngs.zhaohuo.Dongtai_zhaohuo_ActivityTest;
import com.renvora.plat.util.CwdtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Dongtai_shangji_ActivityTest {

    /** 商机: 搜索 sends the typed keyword as the title of a business-lead search (type 2) and lists the reply in place of the first rows; the button then reads 取消. */
    @Test
    public void searchSendsKeywordAndListsReply() throws Exception {
        Dongtai_zhaohuo_ActivityTest.searchSendsKeywordAndListsReply(Dongtai_shangji_Activity.class, "2", "求购动力煤");
    }
}

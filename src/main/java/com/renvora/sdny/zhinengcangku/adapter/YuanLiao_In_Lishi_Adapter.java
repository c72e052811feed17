/*
 * Adapter for MaterillasBasicBase rows whose convert binds no fields, so each row shows only what
 * its layout defines.
 */
package com.renvora.sdny.zhinengcangku.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.zhinengcangku.model.MaterillasBasicBase;

import java.util.List;

public class YuanLiao_In_Lishi_Adapter extends BaseQuickAdapter<MaterillasBasicBase, BaseViewHolder> {
    public YuanLiao_In_Lishi_Adapter(int layoutResId, List<MaterillasBasicBase> data) {
        super(layoutResId, data);
    }

    /**
     * Empty body: reused views keep whatever their layout or an earlier bind left in them.
     */
    @Override
    protected void convert(BaseViewHolder helper, MaterillasBasicBase item) {
    }

}

/*
 * Callback for two actions: picking a stock-in row, reported as its position and bean, and picking
 * a location, reported as an id plus its InventoryLocationBean.
 */
package com.renvora.sdny.gongxiangcangku.listener;

import com.renvora.sdny.gongxiangcangku.bean.AlIocationStorageBase;
import com.renvora.sdny.gongxiangcangku.bean.InventoryLocationBean;

public interface OnAIIocationStroageSelectListener
{
    void onSelect(int position, AlIocationStorageBase base);

    //选中库位
    void onItemKuwei(int ruku_stockLocationId,InventoryLocationBean baseData);
}

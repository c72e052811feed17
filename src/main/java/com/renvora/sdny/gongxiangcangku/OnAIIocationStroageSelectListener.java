/*
 * Callback that receives a chosen row together with its list position.
 */
package com.renvora.sdny.gongxiangcangku;

interface OnAIIocationStroageSelectListener {
    void onSelect(int position, AlIocationStorageBase alIocationStorageBase);
}

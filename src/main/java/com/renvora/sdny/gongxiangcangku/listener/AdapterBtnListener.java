/*
 * Callback that ShowTransferOrderAdapter calls with the bound ChukudanBean when that row's
 * outbound button is tapped.
 */
package com.renvora.sdny.gongxiangcangku.listener;

import com.renvora.sdny.gongxiangcangku.bean.ChukudanBean;

/**
 * adapter按钮点击监听类
 */
public interface AdapterBtnListener {
    void adapterBtnClickListener(ChukudanBean item);
}

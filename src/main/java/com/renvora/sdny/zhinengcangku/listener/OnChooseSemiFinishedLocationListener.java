/*
 * Single callback that returns a chosen SemiFinishedProductsDetailBase together with an int code.
 */
package com.renvora.sdny.zhinengcangku.listener;

import com.renvora.sdny.zhinengcangku.model.SemiFinishedProductsDetailBase;

//生产入库 选择半成品后调用
public interface OnChooseSemiFinishedLocationListener {
    void select(int code, SemiFinishedProductsDetailBase productsStorage);
}

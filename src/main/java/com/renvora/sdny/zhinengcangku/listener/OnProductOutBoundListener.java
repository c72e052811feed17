/*
 * Single callback that passes a ProductOutboundBase and an int code when a row is deleted.
 */
package com.renvora.sdny.zhinengcangku.listener;

import com.renvora.sdny.zhinengcangku.model.ProductOutboundBase;

public interface OnProductOutBoundListener {
    void delete(ProductOutboundBase base, int code);
}

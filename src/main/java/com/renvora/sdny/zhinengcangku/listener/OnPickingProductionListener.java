/*
 * Callbacks that hand a PickingProductionBase row back, either to choose a storage location or to
 * delete it along with an int code.
 */
package com.renvora.sdny.zhinengcangku.listener;

import com.renvora.sdny.zhinengcangku.model.PickingProductionBase;

public interface OnPickingProductionListener {
    void chooseStorageLocation(PickingProductionBase base);

    void delete(PickingProductionBase base, int code);
}

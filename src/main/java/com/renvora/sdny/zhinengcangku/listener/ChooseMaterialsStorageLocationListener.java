/*
 * Callbacks that hand one MaterialsStorageBase row back to its owner, to pick a location or luhao,
 * or to delete it along with an int.
 */
package com.renvora.sdny.zhinengcangku.listener;

import com.renvora.sdny.zhinengcangku.model.MaterialsStorageBase;

//材料入库 选择物料后调用
public interface ChooseMaterialsStorageLocationListener {

    void chooseStorageLocation(MaterialsStorageBase storage);

    void chooseStorageLuhao(MaterialsStorageBase storage);

    void delStorageMaterials(MaterialsStorageBase storage, int i);
}

/*
 * Callback for a finished search selection, passing the key, four SpinerListModel choices and two
 * sort strings together in one onItemClick call.
 */
package com.renvora.sdny.shichang.listener;

import com.renvora.sdny.shichang.model.SpinerListModel;

public interface SearchSelectListener {
    void onItemClick(String searchKey,
                     SpinerListModel sahngquanItemModel,
                     SpinerListModel qsdyItemModel,
                     SpinerListModel faburItemModel,
                     SpinerListModel dsList,
                     String sortStr,
                     String sortsale);
}

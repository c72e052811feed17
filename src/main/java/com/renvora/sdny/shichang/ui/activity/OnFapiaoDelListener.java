/*
 * Callback interface whose one method takes a FaPiaoModel.
 */
package com.renvora.sdny.shichang.ui.activity;

import com.renvora.sdny.shichang.model.FaPiaoModel;

interface OnFapiaoDelListener {
    void onDelFaPiao(FaPiaoModel fapiao);
}

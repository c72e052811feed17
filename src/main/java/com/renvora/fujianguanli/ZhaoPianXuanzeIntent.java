/*
 * Builds an Intent aimed at PhotoPickerActivity whose setters store picker options as extras under
 * fixed keys: a camera toggle, a selection cap, a selection mode, preselected paths and an
 * ImageConfig. Callers create it, call the setters they need, then start it.
 */
package com.renvora.fujianguanli;

import android.content.Context;
import android.content.Intent;

import com.renvora.zhaopianxuanze.ImageConfig;
import com.renvora.zhaopianxuanze.PhotoPickerActivity;
import com.renvora.zhaopianxuanze.SelectModel;

import java.util.ArrayList;

public class ZhaoPianXuanzeIntent extends Intent {
    public ZhaoPianXuanzeIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    //设置是否需要照相
    public void setShowCarema(boolean isShowCarema) {
        this.putExtra("show_camera", isShowCarema);
    }

    //设置最大选择图片数目
    public void setMaxTotal(int maxTotal) {
        this.putExtra("max_select_count", maxTotal);
    }

    public void setSelectModel(SelectModel selectedModel) {
        // The mode's toString must be a decimal integer, or parseInt throws NumberFormatException.
        this.putExtra("select_count_mode", Integer.parseInt(selectedModel.toString()));
    }

    public void setSelectedPaths(ArrayList<String> paths) {
        // These paths are passed under default_result as the picker's starting selection.
        this.putStringArrayListExtra("default_result", paths);
    }

    public void setImageConfig(ImageConfig config) {
        this.putExtra("image_config", config);
    }

}

/*
 * Callback reporting a position move with its view type, or changed content text.
 */
package com.renvora.sdny.shichang.model;

public interface MarketHomeChangeListener {
    public void onChange(int oldPosition,int newPosition,int itemViewType);
    public void onContentChange(String content);
}

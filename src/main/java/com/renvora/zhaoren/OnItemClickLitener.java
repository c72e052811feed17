/*
 * Declares callbacks for a tap and a long press on a list item, each given the view and its
 * position.
 */
package com.renvora.zhaoren;

import android.view.View;

public interface OnItemClickLitener
{
    void onItemClick(View view, int position);
    void onItemLongClick(View view , int position);

}

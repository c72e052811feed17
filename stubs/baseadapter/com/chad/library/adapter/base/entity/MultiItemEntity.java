/*
 * Small stand-in for the BaseRecyclerViewAdapterHelper library's multi-type item (2.x API),
 * written from this app's callers: an item of a BaseMultiItemQuickAdapter says its row type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}

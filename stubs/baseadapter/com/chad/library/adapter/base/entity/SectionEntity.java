/*
 * Small stand-in for the BaseRecyclerViewAdapterHelper library's section item (2.x API), written
 * from this app's callers: either a section title (isHeader, header) or a row holding t.
 */
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}

/*
 * Section entry for the home-feature list. The header form carries a title and an isMore flag, and
 * the data form wraps a singleshouyegongnengdata in t. CcPadReAdapter reads isMore to decide
 * whether a header shows its "more" control.
 */
package com.renvora.sdny.homett.model;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.renvora.jngs.activity.singleshouyegongnengdata;

public class ModelBean extends SectionEntity<singleshouyegongnengdata> {
    private boolean isMore;

    public ModelBean(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    /**
     * Data rows leave isMore at its default of false.
     */
    public ModelBean(singleshouyegongnengdata data1) {
        super(data1);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }
}

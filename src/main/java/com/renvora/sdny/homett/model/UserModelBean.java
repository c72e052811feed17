/*
 * Header and data section entry like ModelBean, but wrapping ScrapUserModel for
 * HomeApplyReAdapter, which hides the "more" control whatever isMore holds.
 */
package com.renvora.sdny.homett.model;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.renvora.sdny.homett.uc.domain.ScrapUserModel;

public class UserModelBean extends SectionEntity<ScrapUserModel> {
    private boolean isMore;

    public UserModelBean(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    /**
     * isMore stays false for data rows.
     */
    public UserModelBean(ScrapUserModel data1) {
        super(data1);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }
}

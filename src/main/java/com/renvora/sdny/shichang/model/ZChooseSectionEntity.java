/*
 * Pairs a display title with any value and a selection flag for choice lists; changeIsSelect flips
 * the flag, and toString shows the value, not the title.
 */
package com.renvora.sdny.shichang.model;

public class ZChooseSectionEntity {
    public String title;
    public Object value;//具体内容（看title）
    public boolean isSelect = false;

    public ZChooseSectionEntity(String title, Object value) {
        this.title = title;
        this.value = value;
    }

    public ZChooseSectionEntity(String title, Object value, boolean isSelect) {
        this.title = title;
        this.isSelect = isSelect;
        this.value = value;
    }

    public void changeIsSelect() {
        isSelect = !isSelect;
    }

    @Override
    public String toString() {
        // A null value prints as an empty string rather than "null".
        if (value == null) {
            return "";
        }
        // A String value is returned as it is; any other value goes through String.valueOf, so an
        // Integer 5 prints as "5".
        if (value instanceof String) {
            return (String) value;
        } else {
            return String.valueOf(value);
        }
    }
}

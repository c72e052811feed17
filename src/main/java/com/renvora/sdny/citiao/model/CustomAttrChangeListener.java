/*
 * Callback contract for renaming a custom attribute by its edit id, or deleting one.
 */
package com.renvora.sdny.citiao.model;

public interface CustomAttrChangeListener {
    void changeTitle(String editID,String name);
    void delete(EntryCustomAttrBase entity);
}

/*
 * Callback contract for renaming or deleting an entry module, each identified by module id.
 */
package com.renvora.sdny.citiao.model;

public interface ModuleChangeListener {
    void setModuleName(String moduleId,String name);
    void delEntryMoule(String moduleId);
}

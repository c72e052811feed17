/*
 * Tree node made of an id, a value and an optional list of child nodes of the same type; the
 * constructors build a bare node, a leaf or a node with children.
 */
package com.renvora.sdny.shichang.model;

import java.util.List;

public class SpinerTreeModel {

    private String id;
    private String value;
    private List<SpinerTreeModel> models;

    public SpinerTreeModel() {
    }

    public SpinerTreeModel(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public SpinerTreeModel(String id, String value, List<SpinerTreeModel> models) {
        this.id = id;
        this.value = value;
        this.models = models;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<SpinerTreeModel> getModels() {
        return models;
    }

    /**
     * Keeps the given list itself, so later changes to that list show up in this node.
     */
    public void setModels(List<SpinerTreeModel> models) {
        this.models = models;
    }

    @Override
    public String toString() {
        // Concatenating models calls the List's toString, which calls each child's toString, so
        // the whole subtree prints nested; a null list prints as null.
        return "SpinerTreeModel{" +
                "id='" + id + '\'' +
                ", value='" + value + '\'' +
                ", models=" + models +
                '}';
    }
}

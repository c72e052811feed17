/*
 * Plain bean for one entry of the function lists that GetAppBasisList and GetWgappBasisList build
 * from JSON with fastjson; the children list nests further entries of the same type, so the lists
 * form a tree.
 */
package com.renvora.sdny.homett.uc.domain;

import java.util.List;

public  class ScrapUserModel {
    private String modName;
    private String modTitle;
    private String modTag;
    private String modIcon;
    private String jumpurl;
    private String modMemo;
    private String modIndex;
    private String modRolename;
    private String imgcolor;
    /**
     * Kept apart from modIcon: each two-argument constructor sets either this int or the String
     * icon, never both.
     */
    private int modImg;
    /**
     * Same type as the owner, so entries nest to any depth; it stays null when nothing sets it.
     */
    private List<ScrapUserModel> children;

    public String getModName() {
        return modName;
    }

    public void setModName(String modName) {
        this.modName = modName;
    }
    public String getModTitle() {
        return modTitle;
    }

    public void setModTitle(String modTitle) {
        this.modTitle = modTitle;
    }

    public String getModIcon() {
        return modIcon;
    }

    public void setModIcon(String modIcon) {
        this.modIcon = modIcon;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public String getModMemo() {
        return modMemo;
    }

    public void setModMemo(String modMemo) {
        this.modMemo = modMemo;
    }

    public String getModIndex() {
        return modIndex;
    }

    public void setModIndex(String modIndex) {
        this.modIndex = modIndex;
    }

    public String getModRolename() {
        return modRolename;
    }

    public void setModRolename(String modRolename) {
        this.modRolename = modRolename;
    }

    public int getModImg() {
        return modImg;
    }

    public void setModImg(int modImg) {
        this.modImg = modImg;
    }

    /**
     * Creates an empty entry; every field stays null or zero until a setter fills it.
     */
    public ScrapUserModel() {

    }

    public ScrapUserModel(String modName, int modImg) {
        this.modName = modName;
        this.modImg = modImg;
    }

    public ScrapUserModel(String modName, String modIcon) {
        this.modName = modName;
        this.modIcon = modIcon;
    }
    public String getImgcolor() {
        return imgcolor;
    }

    public void setImgcolor(String imgcolor) {
        this.imgcolor = imgcolor;
    }
    public String getModTag() {
        return modTag;
    }

    public void setModTag(String modTag) {
        this.modTag = modTag;
    }
    public List<ScrapUserModel> getChildren() {
        return children;
    }
    /**
     * Stores the given list itself, so later changes to that list show through getChildren.
     */
    public void setChildren(List<ScrapUserModel> children) {
        this.children = children;
    }
    @Override
    public String toString() {
        return "ScrapMainModel{" +
                "modName='" + modName + '\'' +
                ", modIcon='" + modIcon + '\'' +
                ", jumpurl='" + jumpurl + '\'' +
                ", modMemo='" + modMemo + '\'' +
                ", modIndex='" + modIndex + '\'' +
                ", modRolename='" + modRolename + '\'' +
                '}';
    }
}

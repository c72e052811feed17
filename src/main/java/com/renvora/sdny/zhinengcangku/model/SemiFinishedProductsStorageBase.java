package com.renvora.sdny.zhinengcangku.model;

import java.util.ArrayList;

/**
 * Combines id and msg with one SemiFinishedProductsReviewBase header and its list of detail lines,
 * which stays null unless set.
 */
public class SemiFinishedProductsStorageBase {

    public String id;
    public String msg;
    public SemiFinishedProductsReviewBase basicBase;
    public ArrayList<SemiFinishedProductsDetailBase> detailList;
}

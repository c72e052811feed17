package com.renvora.sdny.zhinengcangku.model;

import java.util.List;

/**
 * Groups a review reply: id and msg, one basic record, and three lists of plan, already and this
 * entries; a list that is never set stays null.
 */
public class OutBoundReviewDetailBase {
    public String id;
    public String msg;
    public List<OutboundReviewPlanBase> planBaseList;
    public OutboundReviewBasicBase basicBase;
    public List<OutboundReviewAlreadyBase> alreadyBaseList;

    public List<OutboundReviewThisBase> thisBaseList;
}

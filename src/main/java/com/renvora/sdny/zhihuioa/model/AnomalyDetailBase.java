/*
 * Extends the anomaly record with an int role value, an AccountAbilityUser and a list of replies.
 */
package com.renvora.sdny.zhihuioa.model;

import java.util.List;

public class AnomalyDetailBase extends AnomalyBase {
    public int roles; //角色
    public AccountAbilityUser accountAbilityUser;
    public List<AnomalyReplyBase> mReplys;
}

/*
 * Holds the numeric command codes that tell the kinds of socket push apart; the fields are public
 * static and not final.
 */
package com.renvora.jngs.data;

public class SocketCommandType {
    /**
     * 内部通知
     */
    public static int LOCAL_NOTIFY = 101;
    /**
     * 公共通知
     */
    public static int COMPANY_NOTIFY = 102;
    /**
     * 待办事项
     */
    public static int TCAP_INFO = 103;
    /**
     * 内部任务
     */
    public static int INNER_TASK_INFO = 104;
}

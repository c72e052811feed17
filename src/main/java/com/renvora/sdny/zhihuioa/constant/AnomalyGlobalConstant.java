package com.renvora.sdny.zhihuioa.constant;

/**
 * Broadcast actions shared by the exception and complaint screens.
 */
public class AnomalyGlobalConstant {
    /**
     * 刷新异常列表: sent when an exception was read or handled.
     */
    public static final String refreshDataList = "ZHIHUIOA_ANOMALY_REFRESH_DATA_LIST";
    /**
     * 刷新投诉列表: sent after a new complaint was filed.
     */
    public static final String refreshReportList = "ZHIHUIOA_REFRESH_REPORT_LIST";
}

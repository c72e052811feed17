/*
 * Application base class that stores itself in a static field on creation, so static helpers
 * without a Context can reach one through getInstance and getContext.
 */
package com.renvora.plat.util;

import android.app.Application;
import android.content.Context;

/**
 * 平台的Application基类：保存当前实例，供没有Context的静态工具类（Tools、MMKVUtils等）使用。
 * 子类在initGlobalData中设置版本相关的全局数据。
 */
public class CwdtApplication extends Application {

    private static CwdtApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only after super.onCreate; a getInstance call before this point gets null.
        instance = this;
    }

    /**
     * 当前的Application实例；onCreate之前为null
     */
    public static CwdtApplication getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * 初始化全局数据，由子类按版本实现
     */
    public void initGlobalData() {
    }
}

/*
 * Callback interface with two no-argument hooks that return nothing: startGpsLocation and getInit.
 */
package com.renvora.sdny.zhihuioa.listener;

public interface WebAndroidListener {
    void startGpsLocation();

    void getInit();
}

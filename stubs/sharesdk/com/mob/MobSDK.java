/*
 * Plain stand-in for the MobTech SDK core that ShareSDK runs on, written from this app's callers
 * (splash screen, SdkUtils): it keeps the privacy-policy answer and the context it is given.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }
}

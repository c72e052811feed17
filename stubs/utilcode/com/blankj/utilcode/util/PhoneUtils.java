// A small stand-in for the AndroidUtilCode library (com.blankj.utilcode), written from this app's callers.
// Opens the dialler and the SMS app, reads the IMEI. Only the members this app calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class PhoneUtils {

    private PhoneUtils() {
    }

    /** Opens the dialler with the number filled in (the user places the call). */
    public static void dial(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phoneNumber)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    /** Opens the SMS app with the number and text filled in. */
    public static void sendSms(String phoneNumber, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(phoneNumber)));
        intent.putExtra("sms_body", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    /** The IMEI, or "" when the system does not give it (no phone, or no READ_PHONE_STATE right). */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getIMEI() {
        TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        try {
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}

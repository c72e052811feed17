// A small stand-in for the AndroidUtilCode library (com.blankj.utilcode), written from this app's callers.
// The app shows no snackbar through SnackbarUtils, so there is never one of its own to dismiss.
// Only the members this app calls.
package com.blankj.utilcode.util;

public final class SnackbarUtils {

    private SnackbarUtils() {
    }

    /** Dismisses the snackbar shown through SnackbarUtils: this app shows none, so nothing is open. */
    public static void dismiss() {
    }
}

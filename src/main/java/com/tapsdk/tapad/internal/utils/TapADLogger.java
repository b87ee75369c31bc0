/*
 * Sends debug-level messages to the Android log under one fixed tag.
 */
package com.tapsdk.tapad.internal.utils;

import android.util.Log;

public class TapADLogger {
    private static final String TAG = "TapADLogger";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}

package com.dalan.union.dl_common.utils;

import android.util.Log;

/** Stand-in for the union host's logger. */
public class LogUtil {
    public static final String TAG = "DLUnion";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}

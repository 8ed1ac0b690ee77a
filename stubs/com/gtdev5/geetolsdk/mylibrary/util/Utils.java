package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;

/** Stand-in for the maker's SDK (not to be had here): holds the application context. */
public class Utils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    static Context getContext() {
        return sContext;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

package com.priveno.jv.app.frame.crop;

class Log {

    private static final String TAG = "android-crop";

    // Logging is disabled; these calls do nothing.
    public static void e(String msg) {
    }

    /**
     * The Throwable is dropped as well, so no stack trace is recorded.
     */
    public static void e(String msg, Throwable tr) {
    }

}

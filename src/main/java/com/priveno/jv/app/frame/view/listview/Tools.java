package com.priveno.jv.app.frame.view.listview;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current date and time as text.
 */
public class Tools {

    /** Today's date, "yyyy-MM-dd". */
    public static String getCurrentDateTime() {
        // Uses the default time zone; the locale only fixes digits and symbols. A new formatter
        // per call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Now, "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime3() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}

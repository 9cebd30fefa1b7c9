/*
 * Logs a throwable at error level under a fixed tag, with its stack trace, and never rethrows it.
 */
package analytics.model;

import android.util.Log;

/**
 * Reports errors swallowed while filing records, so they are logged instead of thrown.
 */
public class ErrorReporter {
    public static void report(Throwable e) {
        Log.e("analytics", "error while filing a record", e);
    }
}

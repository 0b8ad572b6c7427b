/*
 * Static logging entry points used by BaseRepository; logException passes a fixed prefix as the
 * tag and the caller's tag as the message to logMessageWithError.
 */
package com.it.planbeauty_stylist.core;

// Logging methods are no-ops in this build.
public final class Logger {

    public static void logMessage(String tag, String message) {
    }

    public static void logException(String tag, Throwable throwable) {
        logMessageWithError(
                "|| Debug || ",
                String.valueOf(tag),
                throwable);
    }

    public static void logMessageWithError(
            String tag, String msg, Throwable throwable) {
    }

    public static void logError(String tag, String message) {
    }

    public static void logWarning(String tag, String message) {
    }

}

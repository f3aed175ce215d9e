/*
 * Stand-in for the com.axhive.logging library, which no registry serves: the one call the app
 * makes, handed on to android.util.Log.
 */
package com.axhive.logging;

import android.util.Log;

public final class LogFactory {

    private static final LogFactory INSTANCE = new LogFactory();

    public static LogFactory get() {
        return INSTANCE;
    }

    public void i(final Class<?> source, final String message) {
        Log.i(source.getSimpleName(), message);
    }
}

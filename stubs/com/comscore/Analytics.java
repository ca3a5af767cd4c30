// Stand-in for the comScore SDK's Analytics, whose core is a native library: keeps its configuration and
// the context it was started with, and sends nothing.
package com.comscore;

import android.content.Context;

public class Analytics {
    private static final Configuration configuration = new Configuration();
    private static Context startedContext;

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void start(Context context) {
        startedContext = context;
    }

    /** The context that start was given, or null while Analytics has not started. */
    public static Context getStartedContext() {
        return startedContext;
    }
}

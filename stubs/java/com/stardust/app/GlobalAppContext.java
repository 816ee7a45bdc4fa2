/*
 * Stand-in for the script library's GlobalAppContext, which no registry here serves. It holds
 * the one member the app calls: set(), keeping the application context it is given.
 */
package com.stardust.app;

import android.content.Context;

public class GlobalAppContext {
    private static Context sContext;

    public static void set(Context context) {
        sContext = context;
    }
}

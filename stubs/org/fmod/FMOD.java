/*
 * Stand-in for FMOD's Java entry point (org.fmod, native sound engine that is not rebuilt): init
 * keeps the application context, whose cache directory FmodSound uses for its previews.
 */
package org.fmod;

import android.content.Context;

public class FMOD {
    private static Context context;

    public static void init(Context context) {
        FMOD.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

/*
 * Wraps Toast so one call shows a short message; the message comes first, then the context.
 */
package com.mj.videoclip.utils;

import android.content.Context;
import android.widget.Toast;

public class Toa {
    /** Shows a short toast. */
    public static void to_msg(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

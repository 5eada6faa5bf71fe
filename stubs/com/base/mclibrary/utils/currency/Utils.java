/*
 * Stand-in for com.base.mclibrary (the maker's own library, not served by any registry), written
 * from its callers: small helpers.
 */
package com.base.mclibrary.utils.currency;

import android.content.Context;

public class Utils {
    public static int dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

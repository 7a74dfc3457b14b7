/*
 * Converts dp to pixels; adding 0.5 before the int cast rounds to the nearest pixel, so 3 dp at
 * density 1.5 gives 4.5 + 0.5 = 5.
 */
package com.lordarex.sdk;

import android.content.Context;

public class Tools {
    /** dp to pixels by the display's density, rounded. */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}

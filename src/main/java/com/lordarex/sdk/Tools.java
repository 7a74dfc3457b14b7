package com.lordarex.sdk;

import android.content.Context;

public class Tools {
    /** Pixels to dp by the display's density, rounded. */
    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}

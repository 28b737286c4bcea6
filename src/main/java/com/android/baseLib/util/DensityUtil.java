package com.android.baseLib.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * DisplayUtil's conversions plus dp2px for fractional dp and without a Context (system density).
 */
public class DensityUtil extends DisplayUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

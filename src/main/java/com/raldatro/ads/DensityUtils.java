package com.raldatro.ads;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {

    // unit is a TypedValue.COMPLEX_UNIT_* (1 = dp)
    public static float dimensionToPx(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    public static float applyDimension(Context context, int unit, float value) {
        return dimensionToPx(context, unit, value);
    }
}

/*
 * dp-to-pixel conversion with an optional Context.
 */
package com.yg.shop.bean.view.m;

import android.content.Context;
import android.content.res.Resources;

/**
 * 尺寸换算。
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp 转 px（四舍五入）；context 为 null 时按系统屏幕密度计算。
     */
    public static int dip2px(Context context, float dpValue) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        final float scale = res.getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5, which truncates to 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}

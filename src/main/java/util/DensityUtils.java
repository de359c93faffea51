/*
 * Converts dp and sp to whole pixels by multiplying by density or scaledDensity and adding 0.5
 * before truncating. Example: 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
 */
package util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int spToPx(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

/*
 * Rescales the app-wide and per-window DisplayMetrics so that dp units map to a fixed design
 * height, then converts between dp, sp and pixels using whatever density those metrics currently
 * hold. resetToTargetDensity saves the first density and scaled density it sees in static fields.
 * resetToOriginalDensity only has an effect after that save has happened. dp2px, px2dp and sp2px
 * read the live metrics, so their results change once either reset has run. The other methods read
 * orientation, screen and bar sizes, and capture an Activity's decor view as a bitmap.
 */
package yk.juejin.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import yk.juejin.config.BaseApplication;

public class ScreenUtil {

    // 状态栏高度
    private static int mStatusBarHeight = 0;
    // 原始缩放值
    private static float mDensityScale = 0.0f;
    // 原始字体缩放值
    private static float mFontDensityScale = 0.0f;

    // 将密度值强制置为设计稿基准值，以达到dpi适配的目的
    public static void resetToTargetDensity(Context context) {
        LogX.d(context.getClass().getSimpleName() + "窗口原密度值：" + getDensityScale(context));
        // 强制替换
        final Application application = BaseApplication.getInstance();
        // The application metrics are read before anything is overwritten, so on the first call
        // they still hold the system density that gets saved below.
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // Zero means nothing has been saved yet. Only the first call stores the originals and
        // registers the callback, so later calls never save an already-overwritten density.
        if (mDensityScale == 0.0f) {
            // 保存原始缩放值和字体缩放值
            mDensityScale = appDisplayMetrics.density;
            mFontDensityScale = appDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    // 字体缩放改变时更新保存的字体缩放值
                    if (configuration != null && configuration.fontScale > 0) {
                        // Only the saved font value is refreshed, from the application metrics at
                        // the time of the change; the saved density stays as first recorded.
                        mFontDensityScale = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }
                @Override
                public void onLowMemory() {

                }
            });
        }
        // 计算目标缩放值，按照高度放比例缩放
        float targetDensityScale;
        // The target always comes from the application metrics' heightPixels, with the orientation
        // taken from the passed context.
        if (isScreenOriatationPortrait(context)) {
            // Portrait fits 640 dp into the screen height: a 1920-pixel-tall screen gives 1920 /
            // 640 = 3.0, so one dp becomes three pixels.
            targetDensityScale = appDisplayMetrics.heightPixels / 640.0f;
        } else {
            // Landscape fits 420 dp into the height: a 1080-pixel-tall landscape screen gives 1080
            // / 420 ≈ 2.57.
            targetDensityScale = appDisplayMetrics.heightPixels / 420.0f;
        }
        // 计算目标字体缩放值
        float targetFontDensityScale = mFontDensityScale / mDensityScale * targetDensityScale;
        // 计算目标dpi值
        int targetDensityDpi = (int) (targetDensityScale * DisplayMetrics.DENSITY_DEFAULT);
        // 两个地方都替换掉
        appDisplayMetrics.density = targetDensityScale;
        // The scaled density keeps the original font-to-density ratio: with saved values 3.0 and
        // 3.3 and a target of 2.5, it becomes 3.3 / 3.0 × 2.5 = 2.75.
        appDisplayMetrics.scaledDensity = targetFontDensityScale;
        // densityDpi is the target times 160, truncated, so 2.57 becomes 411.
        appDisplayMetrics.densityDpi = targetDensityDpi;
        // The same values are written into the passed context's metrics as well, because that
        // context's Resources may hold a DisplayMetrics separate from the application's.
        DisplayMetrics activityDisplayMetrics = context.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensityScale;
        activityDisplayMetrics.scaledDensity = targetFontDensityScale;
        activityDisplayMetrics.densityDpi = targetDensityDpi;

        LogX.d(context.getClass().getSimpleName() + "窗口现密度值：" + getDensityScale(context));
    }

    /**
     * 将缩放值重置为原始缩放值，仅在调用过resetToTargetDensity保存了原始缩放值后生效
     */
    public static void resetToOriginalDensity(Context context) {
        // Without a saved density this does nothing, so calling it before resetToTargetDensity
        // leaves the metrics unchanged.
        if (mDensityScale != 0.0f) {
            DisplayMetrics appDisplayMetrics = BaseApplication.getInstance().getResources().getDisplayMetrics();
            appDisplayMetrics.density = mDensityScale;
            appDisplayMetrics.scaledDensity = mFontDensityScale;
            // densityDpi is not saved; it is rebuilt as the saved density times 160, truncated.
            appDisplayMetrics.densityDpi = (int) (mDensityScale * DisplayMetrics.DENSITY_DEFAULT);
            DisplayMetrics activityDisplayMetrics = context.getResources().getDisplayMetrics();
            activityDisplayMetrics.density = mDensityScale;
            activityDisplayMetrics.scaledDensity = mFontDensityScale;
            activityDisplayMetrics.densityDpi = (int) (mDensityScale * DisplayMetrics.DENSITY_DEFAULT);
        }
    }

    // 判断当前屏幕方向是否为竖向，true表示为竖向，false表示为横向
    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    // 获取竖向宽度尺寸值
    public static int getWidthPixelInPortrait(Context context) {
        // In landscape the current height is the side that is the width in portrait, so the two
        // axes are swapped.
        if (isScreenOriatationPortrait(context)) {
            // 当前为竖向
            return getWidthPixel(context);
        } else {
            return getHeightPixel(context);
        }
    }

    // 当前Activity的窗口截屏，hasStatusBar为false时不包括状态栏
    public static Bitmap screenshot(Activity activity, boolean hasStatusBar) {
        View view = activity.getWindow().getDecorView();
        // The decor view's drawing cache is built so that getDrawingCache returns its bitmap. The
        // crop below is taken before the cache is destroyed.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        // When hasStatusBar is false, the crop starts at the status bar height and the height
        // shrinks by the same amount. Its size comes from the display metrics, not from the cached
        // bitmap.
        Bitmap bp = Bitmap.createBitmap(bitmap, 0, hasStatusBar ? 0 : getStatusBarHeight(activity),
                getWidthPixel(activity), getHeightPixel(activity) - (hasStatusBar ? 0 : getStatusBarHeight(activity)));
        view.destroyDrawingCache();
        return bp;
    }

    public static boolean isNavigationBarShow(Activity activity) {
        boolean hasNavi = false;
        // From API 17, a navigation bar is assumed when the real display height differs from the
        // usable height. Earlier versions assume one when the device has neither a permanent menu
        // key nor a back key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            hasNavi = realSize.y != size.y;
        } else {
            boolean menu = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            hasNavi = !menu && !back;
        }
        return hasNavi;
    }

    public static int getNavigationBarHeight(Activity activity) {
        if (!isNavigationBarShow(activity)) {
            return 0;
        } else {
            Resources resources = activity.getResources();
            // The height is the platform dimen resource named navigation_bar_height, returned in
            // pixels.
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            return resources.getDimensionPixelSize(resourceId);
        }
    }

    // 获取状态栏高度（真实像素值）
    public static int getStatusBarHeight(Context context) {
        // Zero doubles as "not loaded", so the lookup runs once and the static value is then
        // returned for any context.
        if (mStatusBarHeight == 0) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            mStatusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return mStatusBarHeight;
    }

    public static int getWidthPixel(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPixel(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensityScale(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getFontDensityScale(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int dp2px(Context context, float value) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (value * getDensityScale(context) + 0.5f);
    }

    public static float px2dp(Context context, int value) {
        // No rounding is done here, so the dp result keeps its fraction.
        return value / getDensityScale(context);
    }

    public static int sp2px(Context context, int value) {
        // This uses scaledDensity, so the font scale applies, with the same half-up rounding as
        // dp2px.
        return (int) (value * getFontDensityScale(context) + 0.5f);
    }

}

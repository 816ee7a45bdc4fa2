/*
 * Checks ScreenUtil's density switching, dp and px conversion and screenshots against the
 * activity's DisplayMetrics. resetToTargetDensity sets density to the screen height over 640, and
 * densityDpi and scaledDensity follow it. The application's metrics change too.
 * resetToOriginalDensity puts the saved values back.
 */
package yk.juejin.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The same DisplayMetrics object ScreenUtil edits, so reads after each call see its changes.
     */
    private final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

    @Test
    public void densityFollowsTheScreenHeightAndIsRestored() {
        float density = metrics.density;
        float fontDensity = metrics.scaledDensity;
        ScreenUtil.resetToTargetDensity(activity);
        // Fits a 640-dp-tall layout: for example, 1280 px high gives density 2.0 and densityDpi
        // 320.
        float target = metrics.heightPixels / 640.0f;
        assertEquals(target, metrics.density, 0.0001f);
        assertEquals((int) (target * 160), metrics.densityDpi);
        // The font scale, scaledDensity over density, must be the same before and after.
        assertEquals(fontDensity / density, metrics.scaledDensity / metrics.density, 0.0001f);
        assertEquals(target, activity.getApplication().getResources().getDisplayMetrics().density, 0.0001f);

        ScreenUtil.resetToOriginalDensity(activity);
        assertEquals(density, metrics.density, 0.0001f);
        assertEquals(fontDensity, metrics.scaledDensity, 0.0001f);
        assertEquals((int) (density * 160), metrics.densityDpi);
    }

    @Test
    public void dpConvertsAtTheScreenDensityAndScreenshotLeavesOutTheStatusBar() {
        // At density 2.75, 10 dp is 27.5 px and comes back as 28, so dp2px rounds up here; 55 px
        // is exactly 20 dp.
        metrics.density = 2.75f;
        assertEquals(28, ScreenUtil.dp2px(activity, 10));
        assertEquals(20f, ScreenUtil.px2dp(activity, 55), 0.0001f);
        // Restored so the screenshot checks don't run at the altered density.
        metrics.density = 1f;

        Bitmap withBar = ScreenUtil.screenshot(activity, true);
        Bitmap withoutBar = ScreenUtil.screenshot(activity, false);
        assertEquals(ScreenUtil.getWidthPixel(activity), withoutBar.getWidth());
        // true keeps the status bar; the shot without it is the full width and shorter by exactly
        // getStatusBarHeight.
        assertEquals(withBar.getHeight() - ScreenUtil.getStatusBarHeight(activity), withoutBar.getHeight());
    }
}

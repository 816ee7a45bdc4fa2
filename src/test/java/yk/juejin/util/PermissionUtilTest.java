/*
 * Exercises PermissionUtil in a Robolectric activity, granting permissions through the shadow
 * application. reportPermissionsIfLack returns false and shows a prompt naming what is missing;
 * Back can't dismiss it, and its positive button opens this app's settings page. With everything
 * granted it returns true and shows nothing. requestPermissionsIfNeed returns true once all are
 * granted. Otherwise it returns false after asking for only the missing ones, from either an
 * activity or a fragment.
 */
package yk.juejin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import yk.juejin.R;
import yk.juejin.config.RequestCode;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void grant(String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void missingPermissionShowsAPromptThatOpensTheAppSettings() {
        // The prompt appears only after the main looper is idled, so the idle comes before
        // fetching the latest dialog.
        assertFalse(PermissionUtil.reportPermissionsIfLack(activity, "相机", Manifest.permission.CAMERA));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.request_permission, "相机"),
                ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString());
        // Back must leave the prompt open, so the user can only leave it through its buttons.
        dialog.onBackPressed();
        idle();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.positive_btn).performClick();
        idle();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // yk.juejin is the app's package, so the settings page opened belongs to this app.
        assertEquals("package:yk.juejin", settings.getDataString());

        grant(Manifest.permission.CAMERA);
        // Counting shown dialogs before and after proves the granted case adds none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        assertTrue(PermissionUtil.reportPermissionsIfLack(activity, "相机", Manifest.permission.CAMERA));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void deniedGrantResultsAreReportedAndTheSilentFormShowsNothing() {
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        // A single denied result is enough to report a lack and show one prompt.
        assertFalse(PermissionUtil.reportPermissionsIfLack(activity, "存储空间", results));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The form without a name shows no prompt, so the count stays at one.
        assertFalse(PermissionUtil.reportPermissionsIfLack(activity, results));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void activityRequestsOnlyTheMissingPermissions() {
        grant(Manifest.permission.CAMERA);
        // With CAMERA granted, the request holds PERMISSIONS_CAMERA minus CAMERA, which must equal
        // PERMISSIONS_ALBUM in content and order; the request code passes through unchanged.
        assertFalse(PermissionUtil.requestPermissionsIfNeed(activity, RequestCode.WRITE_EXTERNAL_STORAGE, PermissionUtil.PERMISSIONS_CAMERA));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(RequestCode.WRITE_EXTERNAL_STORAGE, request.requestCode);
        assertArrayEquals(PermissionUtil.PERMISSIONS_ALBUM, request.requestedPermissions);

        grant(PermissionUtil.PERMISSIONS_CAMERA);
        assertTrue(PermissionUtil.requestPermissionsIfNeed(activity, RequestCode.WRITE_EXTERNAL_STORAGE, PermissionUtil.PERMISSIONS_CAMERA));

        // With SYSTEM_ALERT_WINDOW added to what was granted above, hasPermissions reports the
        // overlay set as held.
        grant(Manifest.permission.SYSTEM_ALERT_WINDOW);
        assertTrue(PermissionUtil.hasPermissions(activity, PermissionUtil.PERMISSIONS_OVERLAY));
    }

    @Test
    public void fragmentRequestsTheMissingPermissions() {
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, so it has a host activity when it requests.
        activity.getFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        assertFalse(PermissionUtil.requestPermissionsIfNeed(fragment, RequestCode.OPEN_CAMERA, Manifest.permission.CAMERA));
        // A framework fragment's request shows up as an activity started for result, with the
        // asked-for names in the extra checked below.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RequestCode.OPEN_CAMERA, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));

        grant(Manifest.permission.CAMERA);
        assertTrue(PermissionUtil.requestPermissionsIfNeed(fragment, RequestCode.OPEN_CAMERA, Manifest.permission.CAMERA));
    }
}

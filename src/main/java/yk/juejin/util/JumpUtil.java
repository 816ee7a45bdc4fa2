/*
 * Sends the user from any context to the system settings screen for this app.
 */
package yk.juejin.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class JumpUtil {

    /**
     * 打开本app在系统设置中的详情页，用户可在此开启权限
     */
    public static void jumpAppSettings(Context context) {
        // The data must be "package:" plus the package name for the details screen to find this
        // app; PermissionUtilTest expects "package:yk.juejin".
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}

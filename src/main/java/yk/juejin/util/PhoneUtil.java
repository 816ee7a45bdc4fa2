/*
 * Reads two device facts from android.os.Build: the preferred ABI and the SDK level.
 */
package yk.juejin.util;

import android.os.Build;

public class PhoneUtil {

    // 设备首选的CPU架构，如armeabi-v7a、arm64-v8a
    public static String getCpuAbi() {
        // SUPPORTED_ABIS is ordered by preference, so index 0 is the preferred one.
        return Build.SUPPORTED_ABIS[0];
    }

    // 系统的SDK版本号，如35
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}

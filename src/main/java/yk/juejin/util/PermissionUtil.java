package yk.juejin.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装动态权限的检测
 */
public class PermissionUtil {

    //文件读写
    public static String[] PERMISSIONS_WRITE_EXTERNAL_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    //系统悬浮窗权限
    public static String[] PERMISSIONS_OVERLAY = {
            Manifest.permission.SYSTEM_ALERT_WINDOW
    };

    //定位
    public static String[] PERMISSIONS_LOCATION = {
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    //调起相机
    public static String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    //调起相册
    public static String[] PERMISSIONS_ALBUM = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Checks whether the permissions have been granted
     *
     * @param activity    activity
     * @param permissions CheckGroup
     * @return Return true if permissions have been granted.
     */
    public static boolean hasPermissions(Activity activity, String... permissions) {
        // An empty permission list counts as all granted.
        return checkPermissions(activity, permissions).size() == 0;
    }

    /**
     * To check permissions have been granted
     *
     * @param activity    activity
     * @param permissions CheckGroup
     * @return Need to request permission array.
     */
    public static List<String> checkPermissions(Activity activity, String... permissions) {
        // Returns only the permissions not yet granted, in input order.
        List<String> needRequestPermissonList = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * Detect fragment permissions granted
     *
     * @param fragment    fragment
     * @param requestCode RequestCode
     * @param permissions CheckGroup
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean requestPermissionsIfNeed(Fragment fragment, int requestCode, String... permissions) {
        List<String> needRequestPermissonList = checkPermissions(fragment.getActivity(), permissions);
        if (needRequestPermissonList.size() > 0) {
            // false means a request was sent, and the result arrives in onRequestPermissionsResult
            // with requestCode. true means everything was already granted and nothing was
            // requested.
            fragment.requestPermissions(needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]), requestCode);
            return false;
        }
        return true;
    }

    /**
     * To check permissions have been granted
     *
     * @param activity    activity
     * @param requestCode requestCode
     * @param permissions CheckGroup
     */
    public static boolean requestPermissionsIfNeed(Activity activity, int requestCode, String... permissions) {
        List<String> needRequestPermissonList = checkPermissions(activity, permissions);
        if (needRequestPermissonList.size() > 0) {
            // Same contract as the Fragment version: false when a request was sent, true when all
            // were granted.
            ActivityCompat.requestPermissions(activity, needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]), requestCode);
            return false;
        }
        return true;
    }

    /**
     * 如果app缺失某项权限，会弹出一个对话框，提示用户需要去设置哪项权限
     *
     * @param context                   上下文
     * @param reportPermissionsIfLack   是否因权限缺失需要弹窗报告
     * @param whatPermission            权限名称，如“存储空间”，“相机”
     * @param permissions               要检测的权限列表
     * @return 是否已经全都获得权限（true即权限全部都已获得，false时权限有缺失）
     */
    private static boolean reportPermissionsIfLack(Activity context, boolean reportPermissionsIfLack, String whatPermission, String... permissions){
        List<String> needRequestPermissonList = checkPermissions(context, permissions);
        if (needRequestPermissonList.size() > 0) {
            // The dialog appears only when the flag is set; the result is the same either way.
            if(reportPermissionsIfLack)
                DialogUtil.requestMissingPermission(context, whatPermission);
            return false;
        }else{
            return true;
        }
    }

    /**
     * 如果app缺失某项权限，会弹出一个对话框，提示用户需要去设置哪项权限
     *
     * @param context        上下文
     * @param whatPermission 权限名称，如“存储空间”，“相机”
     * @param permissions    要检测的权限列表
     * @return 是否已经全都获得权限（true即权限全部都已获得，false时权限有缺失）
     */
    public static boolean reportPermissionsIfLack(Activity context, String whatPermission, String... permissions) {
        return reportPermissionsIfLack(context, true, whatPermission, permissions);
    }

    /**
     * 如果app缺失某项权限，会弹出一个对话框，提示用户需要去设置哪项权限
     *
     * @param context            上下文
     * @param whatPermissionRes  权限名称，如“存储空间”，“相机”的id值
     * @param permissions        要检测的权限列表
     * @return 是否已经全都获得权限（true即权限全部都已获得，false时权限有缺失）
     */
    public static boolean reportPermissionsIfLack(Activity context, int whatPermissionRes, String... permissions) {
        // whatPermissionRes must be a valid string resource id; it is resolved here.
        return reportPermissionsIfLack(context, true, context.getString(whatPermissionRes), permissions);
    }

    /**
     * 检测权限是否全被授予了
     *
     * 使用场景：在onRequestPermissionsResult()方法内
     *
     * @param context 上下文
     * @param reportPermissionsIfLack   是否因权限缺失需要弹窗报告
     * @param whatPermission            权限名称，如“存储空间”，“相机”
     * @param grantResults              授权结果数组
     * @return 是否已经全都获得权限（true即权限全部都已获得，false时权限有缺失）
     */
    private static boolean reportPermissionsIfLack(Activity context, boolean reportPermissionsIfLack, String whatPermission, @NonNull int[] grantResults) {
        // Stops at the first denied result and shows at most one dialog. An empty array counts as
        // all granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                if(reportPermissionsIfLack)
                    DialogUtil.requestMissingPermission(context, whatPermission);
                return false;
            }
        }

        return true;
    }

    /**
     * 检测权限是否全被授予了
     *
     * 使用场景：在onRequestPermissionsResult()方法内
     *
     * @param context 上下文
     * @param whatPermission 权限名称，如“存储空间”，“相机”
     * @param grantResults 授权结果数组
     * @return 是否已经全都获得权限（true即权限全部都已获得，false时权限有缺失）
     */
    public static boolean reportPermissionsIfLack(Activity context, String whatPermission, @NonNull int[] grantResults) {
        return reportPermissionsIfLack(context, true, whatPermission, grantResults);
    }
    /**
     * 检测权限是否全被授予了
     *
     * 使用场景：在onRequestPermissionsResult()方法内
     *
     * @param context 上下文
     * @param whatPermissionRes 权限名称，如“存储空间”，“相机”，以@StringRes值表示
     * @param grantResults 授权结果数组
     * @return 是否已经全都获得权限（true即权限全部都已获得，false时权限有缺失）
     */
    public static boolean reportPermissionsIfLack(Activity context, int whatPermissionRes, @NonNull int[] grantResults) {
        return reportPermissionsIfLack(context, true, context.getString(whatPermissionRes), grantResults);
    }


    /**
     * 检测权限是否全被授予了，如果有个别权限未被授予，静默返回false，不提醒用户
     *
     * 使用场景：在onRequestPermissionsResult()方法内
     *
     * @param context 上下文
     * @param grantResults 授权结果数组
     * @return 是否已经全都获得权限（true即权限全部都已获得，false时权限有缺失）
     */
    public static boolean reportPermissionsIfLack(Activity context, @NonNull int[] grantResults) {
        // The null name is never read, because the false flag skips the dialog.
        return reportPermissionsIfLack(context, false, null, grantResults);
    }

}

/*
 * Opens a named preference file in private mode on every call, then reads, writes, removes or
 * clears values in it. Each write takes a fresh editor and calls commit, which saves synchronously
 * and returns whether the save succeeded. Reads return the given default when the key is absent.
 */
package yk.juejin.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {

    public static SharedPreferences getSharedPref(Context context, String prefName) {
        // MODE_PRIVATE limits the file to this app; calls with the same name reach the same file.
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getSharedPrefEditor(Context context, String prefName) {
        return getSharedPref(context, prefName).edit();
    }

    public static boolean setKey(Context context, String prefName, String keyName, boolean keyVal) {
        // Each setKey overload commits immediately, so the boolean result reflects that one write.
        return getSharedPrefEditor(context, prefName).putBoolean(keyName, keyVal).commit();
    }

    public static boolean setKey(Context context, String prefName, String keyName, int keyVal) {
        return getSharedPrefEditor(context, prefName).putInt(keyName, keyVal).commit();
    }

    public static boolean setKey(Context context, String prefName, String keyName, String keyVal) {
        return getSharedPrefEditor(context, prefName).putString(keyName, keyVal).commit();
    }

    public static Boolean getKeyValue(Context context, String prefName, String keyName, Boolean defVal) {
        // The Boolean default is unboxed for getBoolean's primitive parameter, so it must be
        // non-null; the result is boxed back.
        return getSharedPref(context, prefName).getBoolean(keyName, defVal);
    }

    public static int getKeyValue(Context context, String prefName, String keyName, int defVal) {
        return getSharedPref(context, prefName).getInt(keyName, defVal);
    }

    public static String getKeyValue(Context context, String prefName, String keyName, String defVal) {
        return getSharedPref(context, prefName).getString(keyName, defVal);
    }

    public static boolean clearSharedPref(Context context, String prefName) {
        // This clears every key in the named file in a single commit.
        return getSharedPrefEditor(context, prefName).clear().commit();
    }

    public static boolean removeKey(Context context, String prefName, String keyName) {
        // Removing a key that is absent still commits, and the result only reports whether the
        // write succeeded.
        return getSharedPrefEditor(context, prefName).remove(keyName).commit();
    }

}

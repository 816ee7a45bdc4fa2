/*
 * Typed accessors over SharedPrefUtil for four values: saved hosts, user id, last connection
 * status and version. Each value is kept in its own preference file under a single key. Every call
 * fetches BaseApplication.getInstance(), so it must run after the application's onCreate has set
 * that instance.
 */
package yk.juejin.config;

import yk.juejin.util.SharedPrefUtil;

public class UserPref {
    public final static String hostsFileName = "hostsPref";
    public final static String userFileName = "userPref";
    public final static String statusFileName = "statusPref";
    public final static String versionFileName = "versionPref";
    private final static String keyName_hosts = "hosts";
    private final static String keyName_userId = "userId";
    private final static String keyName_lastIsConnect = "lastIsConnect";
    private final static String keyName_version = "version";

    public static void saveHosts(String hosts) {
        SharedPrefUtil.setKey(BaseApplication.getInstance(), hostsFileName, keyName_hosts, hosts);
    }
    public static String getHosts() {
        // An empty string is passed as the value to return when nothing has been saved; the user
        // id and version getters do the same.
        return SharedPrefUtil.getKeyValue(BaseApplication.getInstance(), hostsFileName, keyName_hosts, "");
    }

    public static void saveUserId(String userId) {
        SharedPrefUtil.setKey(BaseApplication.getInstance(), userFileName, keyName_userId, userId);
    }
    public static String getUserId() {
        return SharedPrefUtil.getKeyValue(BaseApplication.getInstance(), userFileName, keyName_userId, "");
    }

    public static void saveLastStatus(boolean lastIsConnect) {
        SharedPrefUtil.setKey(BaseApplication.getInstance(), statusFileName, keyName_lastIsConnect, lastIsConnect);
    }
    public static boolean getLastStatus() {
        // Here the value passed for an unsaved status is false, so a fresh install reads false.
        return SharedPrefUtil.getKeyValue(BaseApplication.getInstance(), statusFileName, keyName_lastIsConnect, false);
    }

    public static void saveVersion(String version) {
        SharedPrefUtil.setKey(BaseApplication.getInstance(), versionFileName, keyName_version, version);
    }
    public static String getLastVersion() {
        return SharedPrefUtil.getKeyValue(BaseApplication.getInstance(), versionFileName, keyName_version, "");
    }
}

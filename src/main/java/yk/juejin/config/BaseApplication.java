/*
 * Application subclass that stores itself in a static field during onCreate and passes itself to
 * GlobalAppContext and JueJinScriptService. Static helpers that need an application Context read
 * that field through getInstance.
 */
package yk.juejin.config;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.stardust.app.GlobalAppContext;

import yk.juejin.Script.JueJinScriptService;

public class BaseApplication extends MultiDexApplication {
    private static Application INSTANCE;
    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment has run, so callers such as UserPref must
        // not run before onCreate.
        INSTANCE = this;

        GlobalAppContext.set(this);
        JueJinScriptService.initInstance(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static Application getInstance() {
        return INSTANCE;
    }
}

/*
 * Checks under Robolectric that the manifest's application is BaseApplication, that it is the
 * instance getInstance returns, and that its start-up went as far as creating the script service.
 */
package yk.juejin.config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yk.juejin.Script.JueJinScriptService;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startsFromTheManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        assertSame(app, BaseApplication.getInstance());
        // onCreate ran through to its last line, which creates the script service.
        Field instance = JueJinScriptService.class.getDeclaredField("sInstance");
        // sInstance is private with no getter, so reflection with setAccessible is the way to read
        // it; a static field is read with a null target.
        instance.setAccessible(true);
        assertNotNull(instance.get(null));
    }
}

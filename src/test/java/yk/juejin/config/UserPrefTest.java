/*
 * Checks under Robolectric that each UserPref value reads back what was saved, and that before any
 * save the strings read empty and the status reads false.
 */
package yk.juejin.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserPrefTest {

    @Test
    public void savedValuesAreReadBackAndNothingSavedReadsEmpty() {
        // Robolectric starts each test with fresh shared preferences, so these defaults are what
        // an unused store returns.
        assertEquals("", UserPref.getHosts());
        assertEquals("", UserPref.getUserId());
        assertFalse(UserPref.getLastStatus());
        assertEquals("", UserPref.getLastVersion());

        UserPref.saveHosts("host-a:5555,host-b:5555");
        UserPref.saveUserId("u1001");
        UserPref.saveLastStatus(true);
        UserPref.saveVersion("1.2.0");
        assertEquals("host-a:5555,host-b:5555", UserPref.getHosts());
        assertEquals("u1001", UserPref.getUserId());
        assertTrue(UserPref.getLastStatus());
        assertEquals("1.2.0", UserPref.getLastVersion());
    }
}

/*
 * Checks that FileUtil.copyLibFile copies the device tools for the test device's ABI and SDK from
 * the app's assets into files/libs. A second call must leave a file that is already there
 * untouched.
 */
package yk.juejin.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String asset(String path) throws Exception {
        try (InputStream in = app.getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private String copied(String name) throws Exception {
        return new String(Files.readAllBytes(new File(app.getFilesDir(), "libs/" + name).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void deviceToolsAreCopiedForThisAbiAndSdkOnce() throws Exception {
        FileUtil.copyLibFile(app);
        // The expected asset paths show the test device as armeabi-v7a on SDK 35: the tools come
        // from the ABI folder and minicap.so from its android-35 subfolder.
        assertEquals(asset("libs/armeabi-v7a/azykbFileTransfer"), copied("azykbFileTransfer"));
        assertEquals(asset("libs/armeabi-v7a/minicap"), copied("minicap"));
        assertEquals(asset("libs/armeabi-v7a/android-35/minicap.so"), copied("minicap.so"));

        // minicap is overwritten before the second call, so "kept" still being there shows the
        // file was not copied again.
        Files.write(new File(app.getFilesDir(), "libs/minicap").toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        FileUtil.copyLibFile(app);
        assertEquals("kept", copied("minicap"));
    }
}

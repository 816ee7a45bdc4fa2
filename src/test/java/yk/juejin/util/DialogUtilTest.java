package yk.juejin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import yk.juejin.R;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Flag the listeners set; each test clears it before reusing it for a second check.
     */
    private final boolean[] listenerRan = {false};

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling after show runs whatever show posted to the main looper before the test reads the
     * dialog's views.
     */
    private static Dialog shown(Dialog dialog) {
        dialog.show();
        idle();
        return dialog;
    }

    private static void click(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        idle();
    }

    @Test
    public void confirmDialogPositiveDismissesThenRunsListenerNegativeOnlyDismisses() {
        Dialog dialog = shown(DialogUtil.createConfirmDialog(activity, "确认退出吗？", -1, v -> listenerRan[0] = true));
        assertEquals("确认退出吗？", ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString());
        assertEquals("确定", ((Button) dialog.findViewById(R.id.positive_btn)).getText().toString());
        click(dialog, R.id.positive_btn);
        assertFalse(dialog.isShowing());
        assertTrue(listenerRan[0]);

        // Cleared so the negative-button check can't pass on the earlier positive run.
        listenerRan[0] = false;
        Dialog other = shown(DialogUtil.createConfirmDialog(activity, "确认退出吗？", -1, v -> listenerRan[0] = true));
        click(other, R.id.negative_btn);
        assertFalse(other.isShowing());
        assertFalse(listenerRan[0]);
    }

    private static void enter(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        click(dialog, R.id.positive_btn);
    }

    @Test
    public void deviceNumberIsCheckedThenSentToTheLocalAgent() throws Exception {
        // The current number is 5, so entering 5 again is refused as not new.
        Dialog dialog = shown(DialogUtil.showConfirmDialog(activity, "5", v -> listenerRan[0] = true));
        // Each row is an entry and the toast it must raise: empty, unchanged, 0 and 999 outside
        // the open range 0 to 999, and 12a not a number.
        String[][] rejected = {
                {"", "请输入要修改的设备编号，设备编号不能为空！"},
                {"5", "请输入新的设备编号！"},
                {"0", "输入的编号有误！编号必须大于0且小于999！"},
                {"999", "输入的编号有误！编号必须大于0且小于999！"},
                {"12a", "输入的编号有误！编号必须大于0且小于999！"}};
        for (String[] entry : rejected) {
            // Clearing the toast record makes getTextOfLatestToast reflect only this entry.
            ShadowToast.reset();
            enter(dialog, entry[0]);
            assertEquals(entry[1], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        assertFalse(listenerRan[0]);

        // The test listens where the local agent would.
        try (DatagramSocket agent = new DatagramSocket(13133, InetAddress.getByName("127.0.0.1"))) {
            // The five-second timeout makes receive throw instead of hanging if nothing is sent.
            agent.setSoTimeout(5000);
            enter(dialog, "258");
            assertFalse(dialog.isShowing());
            assertTrue(listenerRan[0]);
            // One 16-byte buffer serves both receives; getLength gives each datagram's own size.
            DatagramPacket packet = new DatagramPacket(new byte[16], 16);
            agent.receive(packet);
            assertArrayEquals(new byte[]{'t'}, Arrays.copyOf(packet.getData(), packet.getLength()));
            agent.receive(packet);
            // 258 goes as a four-byte little-endian int: 258 = 2 + 1×256, giving 2, 1, 0, 0.
            assertArrayEquals(new byte[]{2, 1, 0, 0}, Arrays.copyOf(packet.getData(), packet.getLength()));
        }
    }
}

package yk.juejin.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.sun.net.httpserver.HttpServer;

import hostlist.HostListServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yk.juejin.R;
import yk.juejin.model.ResponseIPModel;

/**
 * ApiServes names a fixed host: the JVM's proxy settings point the app at a server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class MyViewModelTest {
    private HostListServer hostList;

    @After
    public void tearDown() {
        // System properties are JVM-wide, so the proxy is cleared here or it would redirect later
        // tests' HTTP traffic.
        if (hostList != null) hostList.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void startHostList() throws Exception {
        // Port 0 lets the OS pick a free port; only u1001 is known, so any other uid gets the
        // server's "does not exist" reply.
        hostList = new HostListServer(0, Collections.singletonMap("u1001", "host-a:5555,host-b:5555"));
        hostList.start();
        proxyTo(hostList.getPort());
    }

    private static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    private static ResponseIPModel fetchHosts(String uid) throws InterruptedException {
        // getIPs takes no argument, so the uid reaches the request only through what is saved
        // here.
        UserPref.saveUserId(uid);
        MutableLiveData<ResponseIPModel> liveData = MyViewModel.getIPs();
        // Waits at most 30 seconds; idling the main looper runs any work posted to it, and the 20
        // ms sleep leaves time for the network call between checks.
        long end = System.currentTimeMillis() + 30000;
        while (liveData.getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A missing value after the deadline fails here, not as a NullPointerException in the
        // test.
        assertNotNull(liveData.getValue());
        return liveData.getValue();
    }

    @Test
    public void knownUidGetsItsHosts() throws Exception {
        startHostList();
        ResponseIPModel reply = fetchHosts("u1001");
        assertFalse(reply.isError());
        assertEquals("host-a:5555,host-b:5555", reply.getHosts());
    }

    @Test
    public void unknownUidGetsTheServersError() throws Exception {
        startHostList();
        ResponseIPModel reply = fetchHosts("u404");
        assertTrue(reply.isError());
        assertEquals("用户ID不存在", reply.getErrmsg());
    }

    @Test
    public void httpErrorStatusReportsConnectError() throws Exception {
        // Port 0 on loopback; the handler answers every path with status 500 and no body, which is
        // what the -1 length means.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            proxyTo(failing.getAddress().getPort());
            ResponseIPModel reply = fetchHosts("u1001");
            // The 500 becomes error "-1" with the connect-error text; no JSON body is read.
            assertEquals("-1", reply.getError());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.report_connect_error), reply.getErrmsg());
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void nothingListeningReportsNetErrorAfterRetries() throws Exception {
        int closedPort;
        // Opening and at once closing a socket yields a port that nothing is listening on when the
        // request is made.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        proxyTo(closedPort);
        ResponseIPModel reply = fetchHosts("u1001");
        // A refused connection gives the same code "-1" as the 500 case, so the two failures are
        // told apart by errmsg alone.
        assertEquals("-1", reply.getError());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.report_net_error), reply.getErrmsg());
    }
}

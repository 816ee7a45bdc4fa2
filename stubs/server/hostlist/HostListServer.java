/*
 * Stand-in for the host-list server that ApiServes names, which can't be had here: a plain HTTP
 * server on loopback. It takes POST /az_ykb/getid.php with the form field uid and answers JSON in
 * the reply's field names (error, errmsg, hosts): error "0" with the hosts given for that uid at
 * its start, or an error reply for an empty or unknown uid.
 * Start it: java stubs/server/hostlist/HostListServer.java PORT UID=HOSTS [UID=HOSTS ...]
 */
package hostlist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class HostListServer {
    private final HttpServer server;
    private final Map<String, String> hostsByUid;

    public HostListServer(int port, Map<String, String> hostsByUid) throws IOException {
        this.hostsByUid = hostsByUid;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/az_ykb/getid.php", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        String uid = formField(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "uid");
        String json;
        if (uid.isEmpty()) {
            json = "{\"error\":\"1\",\"errmsg\":\"用户ID不能为空\"}";
        } else if (!hostsByUid.containsKey(uid)) {
            json = "{\"error\":\"2\",\"errmsg\":\"用户ID不存在\"}";
        } else {
            json = "{\"error\":\"0\",\"errmsg\":\"\",\"hosts\":\"" + escape(hostsByUid.get(uid)) + "\"}";
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String formField(String form, String name) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> hostsByUid = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            hostsByUid.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        HostListServer server = new HostListServer(Integer.parseInt(args[0]), hostsByUid);
        server.start();
        System.out.println("host-list stand-in on 127.0.0.1:" + server.getPort());
    }
}

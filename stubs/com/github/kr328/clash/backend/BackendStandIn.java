// Stand-in for the app's backend (openapi.service.example, api.stats-host.example): a small HTTP
// server on a loopback port answering the endpoints the app calls from its own data, serving the
// subscription file (clash config whose nodes are small TCP listeners of its own on 127.0.0.1) and
// recording node reports and app data; the IP info's country is the system property backend.country
// (US when unset). pointAppAt() sends the app's OkHttp client here.
package com.github.kr328.clash.backend;

import com.github.kr328.clash.util.HttpUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONArray;
import org.json.JSONObject;

public final class BackendStandIn {
    private static final List<String> HOSTS = List.of("openapi.service.example", "api.stats-host.example");
    public static final String PROTOCOL = "clash";
    public static final String GROUP = "LuxV";
    private static final List<String> NODE_NAMES = List.of(
            "United States-New York", "United States-Dallas", "United States-Los Angeles",
            "Japan-Tokyo", "Japan-Osaka", "Germany-Frankfurt", "United Kingdom-London", "Singapore-Singapore");

    /** The server the app is pointed at by startForApp(); tests read its records. */
    public static volatile BackendStandIn current;
    private static OkHttpClient appClient;

    /** One received request. */
    public static final class Recorded {
        public final String path, userId, body;

        Recorded(String path, String userId, String body) {
            this.path = path;
            this.userId = userId;
            this.body = body;
        }
    }

    /** Version getCurrentVersion answers. */
    public final int version = 3;
    private final List<Recorded> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final List<ServerSocket> nodeListeners = new ArrayList<>();

    private BackendStandIn() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        for (String name : NODE_NAMES) {
            ServerSocket socket = new ServerSocket(0, 50, loopback);
            nodeListeners.add(socket);
            Thread acceptor = new Thread(() -> {
                while (!socket.isClosed()) {
                    try (Socket s = socket.accept()) {
                        // a health check only needs the connect; nothing is relayed
                    } catch (IOException ignored) {
                    }
                }
            }, "node " + name);
            acceptor.setDaemon(true);
            acceptor.start();
        }
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Stops the previous server, starts a new one and points the app's client at it. */
    public static synchronized BackendStandIn startForApp() throws IOException {
        if (current != null) {
            current.stop();
        }
        current = new BackendStandIn().pointAppAt();
        return current;
    }

    private int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public String subscribeUrl() {
        return baseUrl() + "/subscribe/clash.yaml";
    }

    /**
     * Replaces HttpUtil.mInstance.mOkHttpClient with the app's client plus an interceptor that rewrites
     * requests for the backend hosts to this server, same path and query.
     */
    private BackendStandIn pointAppAt() {
        Interceptor interceptor = chain -> {
            Request request = chain.request();
            HttpUrl url = request.url();
            if (HOSTS.contains(url.host())) {
                url = url.newBuilder().scheme("http").host("127.0.0.1").port(port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        };
        HttpUtil http = HttpUtil.Companion.getMInstance();
        if (appClient == null) {
            appClient = http.getMOkHttpClient();
        }
        http.setMOkHttpClient(appClient.newBuilder().addInterceptor(interceptor).build());
        return this;
    }

    private void stop() {
        server.stop(0);
        for (ServerSocket socket : nodeListeners) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public List<Recorded> requests(String path) {
        List<Recorded> out = new ArrayList<>();
        for (Recorded r : requests) {
            if (r.path.equals(path)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Bodies posted to reportSelectNode. */
    public List<Recorded> reports() {
        return requests("/app/vpn/reportSelectNode");
    }

    /** Bodies posted to saveAppData. */
    public List<Recorded> appData() {
        return requests("/statistic/appdatacollection/saveAppData");
    }

    public List<String> nodeNames() {
        return NODE_NAMES;
    }

    /** The subscription file: one proxy per node listener, all in one select group. */
    private String subscriptionYaml() {
        StringBuilder yaml = new StringBuilder("mixed-port: 7890\nmode: rule\nproxies:\n");
        for (int i = 0; i < NODE_NAMES.size(); i++) {
            yaml.append("  - name: ").append(JSONObject.quote(NODE_NAMES.get(i))).append('\n')
                    .append("    type: socks5\n")
                    .append("    server: 127.0.0.1\n")
                    .append("    port: ").append(nodeListeners.get(i).getLocalPort()).append('\n');
        }
        yaml.append("proxy-groups:\n  - name: ").append(GROUP).append("\n    type: select\n    proxies:\n");
        for (String name : NODE_NAMES) {
            yaml.append("      - ").append(JSONObject.quote(name)).append('\n');
        }
        return yaml.append("rules:\n  - MATCH,").append(GROUP).append('\n').toString();
    }

    /** The first region of each country in the subscription file. */
    public List<String> recommendedNodes() {
        Set<String> countries = new LinkedHashSet<>();
        List<String> out = new ArrayList<>();
        for (String name : NODE_NAMES) {
            if (countries.add(name.substring(0, name.indexOf('-')))) {
                out.add(name);
            }
        }
        return out;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(new Recorded(path, exchange.getRequestHeaders().getFirst("request_userid"), body));
        try {
            switch (path) {
                case "/app/common/getCurrentVersion":
                    reply(exchange, "application/json", success(new JSONObject().put("version", version)));
                    break;
                case "/app/vpn/getSubscribeUrl":
                    reply(exchange, "application/json",
                            success(new JSONObject().put("url", subscribeUrl()).put("protocol", PROTOCOL)));
                    break;
                case "/app/vpn/getRecommendNodes":
                    // RecommendNodesCallback stores the "data" array of a "Success" answer
                    reply(exchange, "application/json", success(new JSONArray(recommendedNodes())));
                    break;
                case "/app/common/getIPInfo":
                    reply(exchange, "application/json", success(new JSONObject()
                            .put("ip", exchange.getRemoteAddress().getAddress().getHostAddress())
                            .put("countryCode", System.getProperty("backend.country", "US"))));
                    break;
                case "/app/vpn/reportSelectNode":
                case "/statistic/appdatacollection/saveAppData":
                    reply(exchange, "application/json", success(null));
                    break;
                case "/subscribe/clash.yaml":
                    reply(exchange, "text/yaml", subscriptionYaml());
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    private static String success(Object data) throws org.json.JSONException {
        JSONObject json = new JSONObject().put("status", "Success");
        if (data != null) {
            json.put("data", data);
        }
        return json.toString();
    }

    private static void reply(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

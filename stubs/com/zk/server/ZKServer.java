// Stand-in for the ZK server (a server that can't be had here): a small working replacement on
// this machine's loopback. It answers every path ZKEventAnalysisCenter posts to with
// {"code", "msg", "data"}, working each answer out from the form it got, and keeps and prints
// every request. Text detection is a plain stand-in: no moderation, the text comes back as sent.
package com.zk.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class ZKServer {
    private final HttpServer server;
    private final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();
    private final AtomicLong orders = new AtomicLong();

    public ZKServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ZKServer server = new ZKServer(args.length > 0 ? Integer.parseInt(args[0]) : 18089);
        System.out.println("ZK server stand-in on " + server.address());
    }

    public void stop() {
        server.stop(0);
    }

    /** The forms received on a path, such as "channel/order", oldest first. */
    public List<Map<String, String>> received(String path) {
        return received.getOrDefault(path, Collections.emptyList());
    }

    private String address() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        received.computeIfAbsent(path, key -> new CopyOnWriteArrayList<>()).add(form);
        System.out.println("ZK server <- " + path + " " + form);
        byte[] reply = new Gson().toJson(answer(path, form)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private Map<String, Object> answer(String path, Map<String, String> form) {
        Map<String, Object> data = new LinkedHashMap<>();
        switch (path) {
            case "channel/login":
            case "channel/loginV2":
            case "channel/loginWithoutCode": {
                String player = isEmpty(form.get("userid")) ? form.get("code") : form.get("userid");
                if (isEmpty(player)) {
                    return reply(1, "no player in the login", data);
                }
                String userId = form.get("channel_id") + "_" + player;
                String sessionId = UUID.randomUUID().toString();
                data.put("user_id", userId);
                data.put("user_name", player);
                data.put("access_token", UUID.randomUUID().toString());
                data.put("session_id", sessionId);
                data.put("cp_userID", userId);
                data.put("cp_sessionID", sessionId);
                return reply(0, "ok", data);
            }
            case "channel/order": {
                if (isEmpty(form.get("out_trade_no"))) {
                    return reply(2, "out_trade_no missing", data);
                }
                if (parseInt(form.get("total_fee")) <= 0) {
                    return reply(3, "total_fee must be positive", data);
                }
                String orderNo = "ZK" + System.currentTimeMillis() + orders.incrementAndGet();
                data.put("order_no", orderNo);
                data.put("callback_url", address() + "pay/callback/" + orderNo);
                return reply(0, "ok", data);
            }
            case "text/detect":
                if (isEmpty(form.get("text"))) {
                    return reply(4, "text missing", data);
                }
                data.put("text", form.get("text"));
                data.put("check_type", form.get("check_type"));
                return reply(0, "ok", data);
            case "channel/init":
            case "event/roleInfo":
            case "event/enterLoginServer":
            case "event/enterGameServer":
                return reply(0, "ok", data);
            default:
                return reply(404, "unknown path " + path, data);
        }
    }

    private static Map<String, Object> reply(int code, String msg, Map<String, Object> data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

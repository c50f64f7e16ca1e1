/*
 * Stand-in for the game's server, on 127.0.0.1:80 (stubs/hosts points the server's name there).
 * It answers from the data file stubs/gameserver.json, which its operator edits: the ad config,
 * rule and params (with the online switches) as they stand there, and the redemption codes, each
 * usable once. Its Date header is the server time, and it records the startup reports.
 */
package com.example.gameserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GameServer {

    public static final List<String> startupReports = Collections.synchronizedList(new ArrayList<String>());

    private static HttpServer server;
    private static JSONObject data;
    private static final Set<String> usedCodes = new HashSet<>();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/gameserver.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", GameServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Object answer;
        if (path.startsWith("/ad/")) {
            answer = data.get(path.substring("/ad/".length()));
        } else if (path.equals("/redeem")) {
            answer = redeem(query.get("code"));
        } else if (path.equals("/stats/startup")) {
            startupReports.add(query.get("pkg") + " " + query.get("channel"));
            System.out.println("[GameServer] startup report: " + query.get("pkg") + " " + query.get("channel"));
            answer = result(200, "ok");
        } else {
            answer = result(200, "ok");
        }
        byte[] body = (answer != null ? JSON.toJSONString(answer) : "").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer != null ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static synchronized JSONObject redeem(String code) {
        JSONObject codes = data.getJSONObject("codes");
        JSONObject answer;
        if (code == null || code.isEmpty()) {
            answer = result(1, "empty code");
        } else if (!codes.containsKey(code)) {
            answer = result(2, "unknown code");
        } else if (!usedCodes.add(code)) {
            answer = result(3, "used");
        } else {
            answer = result(200, "ok").fluentPut("data", codes.getString(code));
        }
        System.out.println("[GameServer] redeem " + code + ": " + answer);
        return answer;
    }

    private static JSONObject result(int code, String msg) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("msg", msg);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}

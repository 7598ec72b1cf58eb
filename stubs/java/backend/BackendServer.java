// Stand-in for the app's matchmaking backend (its server, not in this repo): register, user status, status, search and coins, users in memory.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Answers ApiInterface's form-encoded POSTs with MainLogin JSON. Each start() is a new server with
 * no users. Users are known by their android id.
 */
public class BackendServer {

    /** The coins a new user starts with. */
    public static final int START_COINS = 10;

    public static class Account {
        public int userId;
        public String name;
        public int role;
        public int coin = START_COINS;
        public Integer chatId;
        public boolean online;
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public int nextUserId = 1;

    public static HttpServer start() throws Exception {
        Properties settings = new Properties();
        try (InputStream in = BackendServer.class.getResourceAsStream("/stub-services.properties")) {
            settings.load(in);
        }
        int port = URI.create(settings.getProperty("base_url")).getPort();
        BackendServer backend = new BackendServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", backend::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        HttpServer server = start();
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public void handle(HttpExchange exchange) throws java.io.IOException {
        String call = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject answer;
        synchronized (this) {
            answer = "POST".equals(exchange.getRequestMethod()) ? answer(call, form) : null;
        }
        byte[] body = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer to one call, or null for an unknown call. */
    public JsonObject answer(String call, Map<String, String> form) {
        String androidId = form.get("android_id");
        Account account = androidId == null ? null : accounts.get(androidId);
        if ("register".equals(call)) {
            if (androidId == null || androidId.isEmpty()) {
                return result(false);
            }
            if (account == null) {
                account = new Account();
                account.userId = nextUserId++;
                accounts.put(androidId, account);
            }
            account.name = form.getOrDefault("name", account.name);
            account.role = parseInt(form.get("search_type"), account.role);
            return withData(result(true), account);
        }
        if (!"user_status".equals(call) && !"status".equals(call) && !"search".equals(call) && !"coins".equals(call)) {
            return null;
        }
        if (account == null) {
            return result(false);
        }
        switch (call) {
            case "user_status":
                // The app sends its chat user id in search_type.
                account.chatId = parseInt(form.get("search_type"), -1);
                account.name = form.getOrDefault("name", account.name);
                account.online = true;
                return withData(result(true), account);
            case "status":
                account.online = false;
                return withData(result(true), account);
            case "search":
                for (Account other : accounts.values()) {
                    if (other != account && other.online && other.chatId != null && !other.chatId.equals(account.chatId)) {
                        JsonObject found = result(true);
                        JsonObject user = new JsonObject();
                        user.addProperty("user_id", String.valueOf(other.chatId));
                        found.add("user", user);
                        return found;
                    }
                }
                return result(false);
            default:
                return withData(result(true), account);
        }
    }

    public static JsonObject result(boolean success) {
        JsonObject result = new JsonObject();
        result.addProperty("success", success);
        return result;
    }

    public static JsonObject withData(JsonObject result, Account account) {
        JsonObject data = new JsonObject();
        data.addProperty("user_id", account.userId);
        data.addProperty("coin", account.coin);
        result.add("data", data);
        return result;
    }

    public static int parseInt(String value, int defValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}

package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the game's backend, which is not rebuilt here: the account, task, music, lucky
 * draw, slot machine, check-in and wallet APIs behind the app's Retrofit interfaces, the config
 * file host, the host of the song audio and pictures, and the ad report server. A small HTTP
 * server on the loopback address keeps users, tokens, coins and each area's progress in memory and
 * computes every answer from the request, in the envelope the app's callbacks parse:
 * {"code":0,"data":...,"msg":...}, or a non-zero code with its message (1001: login invalid).
 * Tests call {@link #start()}; {@link #main} runs it alone. The app finds it through the system
 * property {@value #PROPERTY}, which names the base URL.
 */
public final class Server {
    /** The system property that points the app at this server. */
    public static final String PROPERTY = "songmoney.server.url";
    /** The code the app reads as "login no longer valid". */
    static final int LOGIN_INVALID = 1001;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Endpoint> ROUTES = new HashMap<>();
    private static String baseUrl;
    /** The clock the lucky draw's rounds and card slots run by; a test may set a fixed one. */
    public static Clock clock = Clock.systemDefaultZone();

    interface Endpoint {
        Object answer(Call call);
    }

    /** A refused request, answered with its code and message and no data. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    static Refusal refuse(String message) {
        return new Refusal(1, message);
    }

    /** Starts the server once and returns its base URL, e.g. "http://127.0.0.1:40123/". */
    public static synchronized String start() {
        if (baseUrl == null) {
            try {
                InetAddress loopback = InetAddress.getLoopbackAddress();
                HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
                http.setExecutor(Executors.newCachedThreadPool(task -> {
                    Thread thread = new Thread(task, "server");
                    thread.setDaemon(true);
                    return thread;
                }));
                http.createContext("/", Server::exchange);
                String host = loopback.getHostAddress();
                baseUrl = "http://" + (loopback instanceof Inet6Address ? "[" + host + "]" : host) + ":"
                        + http.getAddress().getPort() + "/";
                Accounts.register();
                Tasks.register();
                Music.register();
                LuckyDraw.register();
                Tiger.register();
                CheckIn.register();
                Wallet.register();
                http.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return baseUrl;
    }

    /** Runs the server alone: prints its base URL and serves until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    /** The verification code last sent to this phone and not yet used, as its SMS would show it. */
    public static String sentCode(String phone) {
        synchronized (ROUTES) {
            return Accounts.sentCode(phone);
        }
    }

    static void route(String path, Endpoint endpoint) {
        ROUTES.put(path, endpoint);
    }

    static String url(String path) {
        return baseUrl + path;
    }

    static LocalDate today() {
        return LocalDate.now();
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A file the app ships in its assets, read from there so both serve the same text. */
    static String asset(String name, String fallback) {
        Path path = Paths.get("src", "main", "assets", name);
        try {
            return Files.exists(path) ? new String(Files.readAllBytes(path), UTF_8) : fallback;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static JsonObject musicConfig() {
        return new JsonParser().parse(asset("music_config.json", "{}")).getAsJsonObject();
    }

    static int musicConfigInt(String name, int fallback) {
        JsonElement value = musicConfig().get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsInt() : fallback;
    }

    private static void exchange(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Endpoint endpoint = ROUTES.get(path);
            if (endpoint != null) {
                Call call = new Call(exchange);
                String answer;
                synchronized (ROUTES) {
                    try {
                        answer = GSON.toJson(map("code", 0, "data", endpoint.answer(call), "msg", "success"));
                    } catch (Refusal refusal) {
                        answer = GSON.toJson(map("code", refusal.code, "msg", refusal.getMessage()));
                    }
                }
                send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(UTF_8));
            } else if (path.equals("/app3/config/config_1.json")) {
                send(exchange, 200, "application/json; charset=utf-8", asset("config_1.json", "{}").getBytes(UTF_8));
            } else if (path.startsWith("/Service/Ad/")) {
                Call call = new Call(exchange);
                String answer;
                synchronized (ROUTES) {
                    answer = Ads.answer(path, call);
                }
                send(exchange, answer == null ? 404 : 200, "text/plain; charset=utf-8",
                        String.valueOf(answer).getBytes(UTF_8));
            } else if (path.startsWith("/music/")) {
                send(exchange, 200, "audio/wav", Media.silence());
            } else if (path.endsWith(".apk")) {
                send(exchange, 200, "application/vnd.android.package-archive", Media.archive());
            } else if (path.endsWith(".png")) {
                send(exchange, 200, "image/png", Media.picture(path));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its query and form fields, and the account its Authorization header names. */
    static final class Call {
        private final Map<String, String> fields = new HashMap<>();
        private final String authorization;

        Call(HttpExchange exchange) throws IOException {
            read(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("form-urlencoded")) {
                read(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            }
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
        }

        private void read(String encoded) {
            if (encoded == null || encoded.isEmpty()) return;
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                fields.put(URLDecoder.decode(name, UTF_8), URLDecoder.decode(value, UTF_8));
            }
        }

        boolean has(String name) {
            return fields.containsKey(name);
        }

        String text(String name) {
            return fields.getOrDefault(name, "").trim();
        }

        int number(String name, int fallback) {
            try {
                return Integer.parseInt(text(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The signed-in account, or null: the header holds the token, with or without "Bearer ". */
        User guest() {
            String token = authorization == null ? "" : authorization.trim();
            if (token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
            return Accounts.byToken(token);
        }

        User user() {
            User user = guest();
            if (user == null) throw new Refusal(LOGIN_INVALID, "登录已失效，请重新登录");
            return user;
        }
    }
}

package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's two backends, on the JDK's HTTP server at 127.0.0.1: the ad library's
 * params server (GET /glink/params?productCode=...) and the game's payment server (form POSTs
 * under /mobile, answered as {"status":...,"msg":...,"data":...}). Its data files,
 * ad_params.json and gift_codes.json, sit beside it. As a billing stand-in it answers every order
 * unpaid; only markPaid, a call of the program that runs it, pays one.
 */
public class BackendServer {
    private final HttpServer server;
    private final JSONObject adParams = readJson("ad_params.json");
    private final JSONObject giftCodes = readJson("gift_codes.json");
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Set<String> usedGiftCodes = ConcurrentHashMap.newKeySet();
    /** Paid orders, by game order id, with the number of times their goods were supplied. */
    private final Map<String, Integer> paidOrders = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/glink/params", this::adParams);
        server.createContext("/mobile/quickuser/getLoginToken", this::loginToken);
        server.createContext("/mobile/quickorder/payQuery", this::payQuery);
        server.createContext("/mobile/quickorder/notifyProp", this::notifyProp);
        server.createContext("/mobile/quickgiftbag/exchangeGiftbag", this::exchangeGift);
        server.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("BackendServer on 127.0.0.1:" + args[0]);
    }

    public void stop() {
        server.stop(0);
    }

    /** What a payment would do: the order is paid and not yet supplied. */
    public void markPaid(String gameOrder) {
        paidOrders.putIfAbsent(gameOrder, 0);
    }

    private void adParams(HttpExchange exchange) throws IOException {
        String productCode = parseForm(exchange.getRequestURI().getRawQuery()).get("productCode");
        JSONObject params = productCode == null ? null : adParams.optJSONObject(productCode);
        if (params == null) {
            send(exchange, 404, "{\"msg\":\"unknown product\"}");
        } else {
            send(exchange, 200, params.toString());
        }
    }

    private void loginToken(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        if (form.get("uid") == null || form.get("token") == null) {
            answer(exchange, 400, "uid and token are required", null);
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        answer(exchange, 200, "ok", token);
    }

    private void payQuery(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        if (authorized(exchange)) {
            Integer supplyNum = paidOrders.get(String.valueOf(form.get("gameOrder")));
            if (supplyNum == null) {
                answer(exchange, 400, "order not paid", null);
            } else {
                answer(exchange, 200, "ok", new JSONObject(Map.of("orderState", 1, "supplyNum", supplyNum)));
            }
        }
    }

    private void notifyProp(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        if (authorized(exchange)) {
            Integer supplyNum = paidOrders.computeIfPresent(String.valueOf(form.get("gameOrder")), (order, n) -> n + 1);
            if (supplyNum == null) {
                answer(exchange, 400, "order not paid", null);
            } else {
                answer(exchange, 200, "ok", null);
            }
        }
    }

    private void exchangeGift(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        if (authorized(exchange)) {
            String code = String.valueOf(form.get("redeemCode"));
            JSONObject gift = giftCodes.optJSONObject(code);
            if (gift == null || !usedGiftCodes.add(code)) {
                answer(exchange, 400, "gift code unknown or already used", null);
            } else {
                answer(exchange, 200, "gift code exchanged", gift);
            }
        }
    }

    /** The calls sent with a Q-Token need one that this server gave, else they answer 401. */
    private boolean authorized(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("Q-Token");
        if (token != null && tokens.contains(token)) {
            return true;
        }
        answer(exchange, 401, "login token missing or unknown", null);
        return false;
    }

    private static void answer(HttpExchange exchange, int status, String msg, Object data) throws IOException {
        try {
            JSONObject body = new JSONObject().put("status", status).put("msg", msg).put("data", data == null ? JSONObject.NULL : data);
            send(exchange, 200, body.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        return parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static JSONObject readJson(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("data file " + name + " not readable", e);
        }
    }
}

package gamedata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the game's own HTTP server, which is not part of this program: the two pages that
 * AppUtils posts a form to, on the JDK's HTTP server. GameData/CouponCheck.aspx ("coupon")
 * answers "OK" for a coupon it holds that is unused, which uses it; "ERR3" for a used one and
 * "ERR4" for one it does not hold (the codes ServerResultCallback reads after three characters).
 * GameData/GameReward.aspx ("idx", a device's code) answers the diamonds held for that code once,
 * then 0.
 */
public class GameDataServer {
    private final HttpServer http;
    private final String host;
    private final Set<String> coupons = new HashSet<>();
    private final Set<String> usedCoupons = new HashSet<>();
    private final Map<String, Integer> rewards = new HashMap<>();

    /**
     * Serves at address (http://host:port, port 0 for a free one) the coupons ("A,B") and the
     * rewards per device code ("CODE=500,CODE2=100") given.
     */
    public GameDataServer(String address, String couponList, String rewardList) throws IOException {
        for (String coupon : couponList.split(",")) {
            if (!coupon.trim().isEmpty()) coupons.add(coupon.trim());
        }
        for (String reward : rewardList.split(",")) {
            String[] codeAmount = reward.split("=");
            if (codeAmount.length == 2) rewards.put(codeAmount[0].trim(), Integer.parseInt(codeAmount[1].trim()));
        }
        URI uri = URI.create(address);
        host = uri.getHost();
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        http.createContext("/GameData/CouponCheck.aspx", e -> answer(e, checkCoupon(form(e).get("coupon"))));
        http.createContext("/GameData/GameReward.aspx", e -> answer(e, payReward(form(e).get("idx"))));
        http.start();
    }

    /** The address it serves at, the port that was picked included. */
    public String getAddress() {
        return "http://" + host + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized String checkCoupon(String coupon) {
        if (usedCoupons.contains(coupon)) return "ERR3";
        if (!coupons.remove(coupon)) return "ERR4";
        usedCoupons.add(coupon);
        return "OK";
    }

    private synchronized String payReward(String code) {
        Integer amount = rewards.remove(code);
        return String.valueOf(amount == null ? 0 : amount);
    }

    private static Map<String, String> form(HttpExchange e) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void answer(HttpExchange e, String text) throws IOException {
        System.out.println("[game server] " + e.getRequestURI().getPath() + " -> " + text);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        e.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(bytes);
        }
    }
}

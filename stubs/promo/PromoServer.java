package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Stand-in for the maker's cross-promotion server, which is not part of this program, on the
 * JDK's HTTP server. /promotion.json answers the config CrossPromoLoader.parseConfig reads: RATE
 * 100, the six images of the more-games window and a PACKAGE list of the games given, shown in
 * every country. Each image it names, /img/NAME.png, is a 64x64 PNG of one colour.
 */
public class PromoServer {
    private static final String[] WINDOW_IMAGES = {"BG_IMG_URL_ROW", "GOTIT_IMG_URL", "ICONBACK_IMG_URL",
            "MORE_IMG_URL", "START_IMG_URL", "X_IMG_URL"};
    private final HttpServer http;
    private final String host;
    private final String[] games;

    /** Serves at address (http://host:port, port 0 for a free one) the games ("a.b,c.d") given. */
    public PromoServer(String address, String gameList) throws IOException {
        games = gameList.split(",");
        URI uri = URI.create(address);
        host = uri.getHost();
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        http.createContext("/promotion.json", e -> {
            System.out.println("[promo server] /promotion.json: " + games.length + " games");
            answer(e, "application/json", config().getBytes(StandardCharsets.UTF_8));
        });
        http.createContext("/img/", e -> answer(e, "image/png", png(e.getRequestURI().getPath())));
        http.start();
    }

    /** The address it serves at, the port that was picked included. */
    public String getAddress() {
        return "http://" + host + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private String config() {
        StringBuilder sb = new StringBuilder("{\"DENY_APPID\":\"\",\"RATE\":100");
        for (String key : WINDOW_IMAGES) {
            sb.append(",\"").append(key).append("\":\"").append(getAddress()).append("/img/").append(key).append(".png\"");
        }
        sb.append(",\"PACKAGE\":[");
        for (int i = 0; i < games.length; i++) {
            String game = games[i].trim();
            sb.append(i > 0 ? "," : "").append("{\"AOS_ALLOW_CONTRY_CODE\":\"\",\"AOS_DENY_CONTRY_CODE\":\"\",\"AOS_PACKAGE\":\"")
              .append(game).append("\",\"IMG_URL\":\"").append(getAddress()).append("/img/").append(game).append(".png\"}");
        }
        return sb.append("]}").toString();
    }

    /** One colour per name, so the images tell apart. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void answer(HttpExchange e, String type, byte[] bytes) throws IOException {
        e.getResponseHeaders().set("Content-Type", type);
        e.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(bytes);
        }
    }
}

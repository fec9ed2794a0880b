/*
 * Stand-in for the outside servers the app talks to (the video sites and the app's config
 * server), which can't be reached here. A JDK-only HTTP server; the app reaches it as its HTTP
 * proxy (http.proxyHost/http.proxyPort), so each request names the site it was meant for.
 *
 *   java stubs/server/standin/StandInServer.java PORT CONFIG_FILE
 *
 * It serves the given config file to the config host, and answers as each site would: a video
 * link's page is computed from the link (title and media names from its path), Facebook and
 * Instagram send requests without their session cookie to their login page, a link that names no
 * video gets a page without one, and the media and thumbnails the pages point to are served too.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import javax.imageio.ImageIO;

public final class StandInServer {
    private final HttpServer server;
    private final Path configFile;

    public StandInServer(int port, Path configFile) throws IOException {
        this.configFile = configFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Stand-in server on 127.0.0.1:" + server.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
            String cookies = exchange.getRequestHeaders().getFirst("Cookie");
            if (host.startsWith("config.")) {
                send(exchange, 200, "application/json", Files.readAllBytes(configFile));
            } else if (path.startsWith("/media/")) {
                send(exchange, 200, "video/mp4", media(path.substring(7)));
            } else if (path.startsWith("/thumb/")) {
                send(exchange, 200, "image/png", thumbnail(path.substring(7)));
            } else if (path.contains("/login")) {
                send(exchange, 200, "text/html", html("Log in", "<form method=\"post\"><input name=\"email\">"
                        + "<input name=\"pass\" type=\"password\"><button>Log in</button></form>", ""));
            } else if (needsLogin(host, cookies)) {
                String login = host.endsWith("instagram.com") ? "/accounts/login/" : "/login/";
                exchange.getResponseHeaders().set("Location", "http://" + host + login);
                send(exchange, 302, "text/html", new byte[0]);
            } else {
                send(exchange, 200, "text/html", page(host, uri));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static boolean needsLogin(String host, String cookies) {
        String cookie = cookies == null ? "" : cookies;
        if (host.equals("facebook.com") || host.endsWith(".facebook.com")) {
            return !cookie.contains("c_user=");
        }
        if (host.equals("instagram.com") || host.endsWith(".instagram.com")) {
            return !cookie.contains("sessionid=");
        }
        return false;
    }

    /** The video's name: the link's v parameter, else its last path segment; null when it names none. */
    private static String videoName(URI uri) {
        String query = uri.getQuery() == null ? "" : uri.getQuery();
        for (String pair : query.split("&")) {
            if (pair.startsWith("v=") && pair.length() > 2) {
                return safe(pair.substring(2));
            }
        }
        String[] segments = uri.getPath() == null ? new String[0] : uri.getPath().split("/");
        for (int i = segments.length - 1; i >= 0; i--) {
            if (!segments[i].isEmpty() && !segments[i].equals("watch")) {
                return safe(segments[i]);
            }
        }
        return null;
    }

    private static String safe(String name) {
        return name.replaceAll("[^A-Za-z0-9_-]", "_");
    }

    private static byte[] page(String host, URI uri) {
        String name = videoName(uri);
        if (name == null) {
            return html(host, "<p>No video on this page.</p>", "");
        }
        String title = "Video " + name;
        String base = "http://" + host;
        String hd = base + "/media/" + name + "_hd.mp4";
        String sd = base + "/media/" + name + "_sd.mp4";
        String meta = "<meta property=\"og:title\" content=\"" + title + "\">"
                + "<meta property=\"og:image\" content=\"" + base + "/thumb/" + name + ".png\">";
        if (host.equals("youtu.be") || host.endsWith("youtube.com")) {
            return html(title, "<script>var ytInitialPlayerResponse = {\"videoDetails\":{\"title\":\"" + title
                    + "\"},\"streamingData\":{\"formats\":[{\"itag\":18,\"qualityLabel\":\"360p\",\"url\":\"" + sd
                    + "\"},{\"itag\":22,\"qualityLabel\":\"720p\",\"url\":\"" + hd + "\"}]}};</script>", meta);
        }
        meta += "<meta property=\"og:video\" content=\"" + hd + "\"><meta property=\"og:video:height\" content=\"720\">"
                + "<meta property=\"og:video\" content=\"" + sd + "\"><meta property=\"og:video:height\" content=\"360\">";
        return html(title, "<p>" + title + "</p>", meta);
    }

    private static byte[] html(String title, String body, String meta) {
        return ("<!DOCTYPE html><html><head><title>" + title + "</title>" + meta + "</head><body>" + body
                + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** Bytes that depend on the name: its header line, then a pattern from its hash, 4 to 12 KiB long. */
    private static byte[] media(String name) {
        byte[] head = ("stand-in media " + name + "\n").getBytes(StandardCharsets.UTF_8);
        int hash = name.hashCode();
        byte[] data = new byte[4096 + Math.floorMod(hash, 8192)];
        for (int i = 0; i < data.length; i++) {
            data[i] = i < head.length ? head[i] : (byte) (hash * 31 + i);
        }
        return data;
    }

    private static byte[] thumbnail(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(name.hashCode() & 0xFFFFFF);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

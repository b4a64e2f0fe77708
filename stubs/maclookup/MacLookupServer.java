// Stand-in for the outside MAC-vendor lookup site, which can't be had here: a small HTTP server on
// 127.0.0.1 that looks a MAC's first three octets up in Debian's ieee-data registry.
//   java stubs/maclookup/MacLookupServer.java PORT [oui.txt]
//   GET /{mac}__mac/  an HTML page whose #main_content holds the organisation, or an error text
//   GET /{mac}        {"vendor": "..."} or {"error": "..."}
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MacLookupServer {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path registry = Path.of(args.length > 1 ? args[1] : "/usr/share/ieee-data/oui.txt");
        Map<String, String> vendors = new HashMap<>();
        for (String line : new String(Files.readAllBytes(registry), StandardCharsets.UTF_8).split("\n")) {
            int at = line.indexOf("(base 16)");
            if (at > 0) {
                vendors.put(line.substring(0, at).trim().toUpperCase(Locale.ROOT), line.substring(at + 9).trim());
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(1), StandardCharsets.UTF_8);
            boolean page = path.endsWith("__mac/");
            String mac = page ? path.substring(0, path.length() - "__mac/".length()) : path;
            String hex = mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.ROOT);
            String vendor = hex.length() >= 6 ? vendors.get(hex.substring(0, 6)) : null;
            String body;
            if (page) {
                String text = vendor != null ? vendor : "error: " + mac + " is not a registered OUI";
                body = "<html><body><div id=\"main_content\">" + text.replace("&", "&amp;").replace("<", "&lt;")
                        + "</div></body></html>";
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            } else {
                body = vendor != null ? "{\"vendor\": \"" + vendor.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}"
                        : "{\"error\": \"not a registered OUI\"}";
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("MAC lookup stand-in on http://127.0.0.1:" + port + "/ with " + vendors.size() + " OUIs");
    }
}

// Stand-in for the store's search server, which can't be reached here. For any store host it
// answers GET /s/?url=search-alias=<alias>&pct-off=<n>-&sort=<key>&page=<p>&field-keywords=<words>
// with a results page computed from catalogue.tsv beside this file; an entry without a title is
// shown without one. The app reaches it through the proxy settings http.proxyHost=127.0.0.1 and
// http.proxyPort=<port>. Run alone from the project root: java stubs/store/StoreServer.java <port>
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

public class StoreServer {
    static final int PAGE_SIZE = 5;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Path.of("stubs/store/catalogue.tsv"));
    }

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port, Path catalogue) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(catalogue)) {
            if (!line.startsWith("#") && !line.isBlank()) {
                rows.add(line.split("\t"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, rows));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, List<String[]> rows) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", StandardCharsets.UTF_8));
        }
        String alias = query.getOrDefault("url", "").replaceFirst("^search-alias=", "");
        boolean allDepartments = rows.stream().noneMatch(row -> row[0].equals(alias));
        int minDiscount = Integer.parseInt("0" + query.getOrDefault("pct-off", "").replaceAll("\\D.*", ""));
        String keywords = query.getOrDefault("field-keywords", "").trim().toLowerCase(Locale.ROOT);
        List<String> words = keywords.isEmpty() ? List.of() : List.of(keywords.split("\\s+"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        Comparator<String[]> order;
        switch (query.getOrDefault("sort", "")) {
            case "price-desc-rank": order = Comparator.comparingDouble(row -> -Double.parseDouble(row[2])); break;
            case "review-rank": order = Comparator.comparingDouble(row -> -Double.parseDouble(row[4])); break;
            case "date-desc-rank": order = Comparator.comparing((String[] row) -> row[5]).reversed(); break;
            default: order = Comparator.comparingDouble(row -> Double.parseDouble(row[2]));
        }
        List<String[]> hits = rows.stream()
                .filter(row -> allDepartments || row[0].equals(alias))
                .filter(row -> discount(row) >= minDiscount)
                .filter(row -> words.stream().allMatch(word -> row[1].toLowerCase(Locale.ROOT).contains(word)))
                .sorted(order)
                .skip((long) (page - 1) * PAGE_SIZE)
                .limit(PAGE_SIZE)
                .collect(Collectors.toList());

        String host = exchange.getRequestHeaders().getFirst("Host");
        StringBuilder html = new StringBuilder("<html><body><div class=\"s-result-list\">");
        for (String[] row : hits) {
            String link = "http://" + host + "/dp/" + row[6];
            String title = row[1].replace("&", "&amp;").replace("<", "&lt;");
            html.append("<div class=\"s-result-item\">")
                    .append(title.isEmpty() ? "<a href=\"" + link + "\"></a>" : "<h2><a href=\"" + link + "\">" + title + "</a></h2>")
                    .append("</div>");
        }
        byte[] body = html.append("</div></body></html>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Percent off the list price, rounded down. */
    private static int discount(String[] row) {
        double price = Double.parseDouble(row[2]);
        double listPrice = Double.parseDouble(row[3]);
        return (int) Math.floor((listPrice - price) * 100 / listPrice);
    }
}

/*
 * STAND-IN for the news server that the app's RequestManager asks (the real service can't be had
 * here). A small HTTP server on 127.0.0.1 that answers from its data file news.json, shipped beside
 * this file and read from the class path:
 *   GET /toutiao/index?type=CHANNEL  the channel's items in the JSON that News reads
 *                                    ({"reason","result":{"data":[...]},"error_code":0}); an unknown
 *                                    channel gets error_code 10001 and a reason.
 *   GET /article/ID.html             the item's article page.
 *   GET /thumb/NAME.png              a plain placeholder thumbnail (thumb_NAME.png beside this file).
 * Start from code with start(port) (0 = any free port; returns the bound port) and stop(), or run
 * main with an optional port (default 8866, the app's default RequestManager.NEWS_URL).
 */
package newsserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewsServer {

    public static final int DEFAULT_PORT = 8866;
    public static final int ERROR_UNKNOWN_CHANNEL = 10001;

    /** One item of news.json. */
    static class Item {
        String id;
        String title;
        String author_name;
        String date;
        List<String> thumbs;
        List<String> body;
    }

    /** Layout of news.json. */
    static class Data {
        Map<String, List<Item>> channels;
    }

    private static HttpServer server;
    private static Data data;
    private static String base;

    public static synchronized int start(int port) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(
                NewsServer.class.getResourceAsStream("news.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, Data.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/toutiao/index", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                channel(exchange);
            }
        });
        server.createContext("/article/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                article(exchange);
            }
        });
        server.createContext("/thumb/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                thumb(exchange);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("news server stand-in: http://127.0.0.1:" + port + "/toutiao/index?type=top");
    }

    private static void channel(HttpExchange exchange) throws IOException {
        String type = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            // Only the type parameter is read; the real news service also expects an API key in
            // the query, which this stub neither needs nor checks.
            for (String pair : query.split("&")) {
                if (pair.startsWith("type=")) {
                    type = URLDecoder.decode(pair.substring(5), "UTF-8");
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        List<Item> items = type == null ? null : data.channels.get(type);
        if (items == null) {
            answer.put("reason", "不支持的新闻类型: " + type);
            answer.put("error_code", ERROR_UNKNOWN_CHANNEL);
        } else {
            List<Map<String, String>> list = new ArrayList<>();
            for (Item item : items) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("title", item.title);
                row.put("author_name", item.author_name);
                row.put("url", base + "/article/" + item.id + ".html");
                // Only the thumbnails the item has; a missing one is left out of the JSON.
                String[] keys = {"thumbnail_pic_s", "thumbnail_pic_s02", "thumbnail_pic_s03"};
                for (int i = 0; i < item.thumbs.size() && i < keys.length; i++) {
                    row.put(keys[i], base + "/thumb/" + item.thumbs.get(i) + ".png");
                }
                list.add(row);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("data", list);
            answer.put("reason", "成功的返回");
            answer.put("result", result);
            answer.put("error_code", 0);
        }
        send(exchange, 200, "application/json; charset=utf-8",
                new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void article(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/article/".length());
        for (List<Item> items : data.channels.values()) {
            for (Item item : items) {
                if (name.equals(item.id + ".html")) {
                    StringBuilder html = new StringBuilder();
                    html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                            .append(item.title).append("</title></head><body><h1>")
                            .append(item.title).append("</h1><p>").append(item.author_name)
                            .append(" ").append(item.date).append("</p>");
                    for (String thumb : item.thumbs) {
                        html.append("<img src=\"").append(base).append("/thumb/").append(thumb)
                                .append(".png\" width=\"120\">");
                    }
                    for (String paragraph : item.body) {
                        html.append("<p>").append(paragraph).append("</p>");
                    }
                    html.append("</body></html>");
                    send(exchange, 200, "text/html; charset=utf-8",
                            html.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
        }
        notFound(exchange);
    }

    private static void thumb(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/thumb/".length());
        InputStream in = name.contains("/") ? null : NewsServer.class.getResourceAsStream("thumb_" + name);
        if (in == null) {
            notFound(exchange);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream png = in) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = png.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
        }
        send(exchange, 200, "image/png", bytes.toByteArray());
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

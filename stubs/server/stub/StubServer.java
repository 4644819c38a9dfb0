/*
 * Stand-in for MagicBox's recommend and content servers, which can't be had here.
 * It answers in the app's envelope {"ret","msg","stime","skey","body"}:
 *   POST /v1/app/index     the splash ads of ads.json, their times around now, their URLs pointing back here
 *   POST /v1/content/list  the asked page of the asked category of articles.json
 *   GET  /img/NAME.png     a real PNG image; any other name is text, not an image
 *   GET  /pin, /click, /ad/..., /article/...  answered with 200
 * Every request is logged. Run with a port, 0 for a free one: the port is printed.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer implements HttpHandler {
    private final HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** The headers of the latest request. */
    public volatile Map<String, List<String>> lastHeaders;

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on port " + stub.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://localhost:" + getPort() + path;
    }

    /** Every request so far, as "METHOD /path?query", a POST's form body after a space. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body);
        lastHeaders = new HashMap<String, List<String>>(exchange.getRequestHeaders());
        requests.add(line);
        System.out.println("stub: " + line);
        try {
            if (path.equals("/v1/app/index")) {
                send(exchange, 200, "application/json", envelope(ads()));
            } else if (path.equals("/v1/content/list")) {
                send(exchange, 200, "application/json", envelope(articles(form(body))));
            } else if (path.startsWith("/img/")) {
                boolean png = path.endsWith(".png");
                send(exchange, 200, png ? "image/png" : "text/plain", png ? image(path) : "not an image".getBytes("UTF-8"));
            } else if (path.equals("/pin") || path.equals("/click") || path.startsWith("/ad/") || path.startsWith("/article/")) {
                send(exchange, 200, "text/html", "<html><body>ok</body></html>".getBytes("UTF-8"));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] envelope(JSONObject body) throws JSONException, IOException {
        JSONObject answer = new JSONObject();
        answer.put("ret", 0);
        answer.put("msg", "");
        answer.put("stime", (int) (System.currentTimeMillis() / 1000L));
        answer.put("skey", "stub-session-key");
        answer.put("body", body);
        return answer.toString().getBytes("UTF-8");
    }

    private static String read(InputStream in) {
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    private static JSONObject data(String name) throws JSONException {
        return new JSONObject(read(StubServer.class.getResourceAsStream("/" + name)));
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private JSONObject ads() throws JSONException {
        JSONObject ads = data("ads.json");
        long now = System.currentTimeMillis() / 1000L;
        JSONArray stars = ads.getJSONArray("stars");
        for (int i = 0; i < stars.length(); i++) {
            JSONObject star = stars.getJSONObject(i);
            star.put("startime", now + star.getLong("startime"));
            star.put("endtime", now + star.getLong("endtime"));
            star.put("img", url("/img/" + star.getString("img")));
            for (String key : new String[] { "url", "pinurl", "clickpingurl" }) {
                star.put(key, url(star.getString(key)));
            }
        }
        JSONObject suspend = ads.getJSONArray("suspend").getJSONObject(0);
        suspend.put("img", url("/img/" + suspend.getString("img")));
        suspend.put("url", url(suspend.getString("url")));
        return ads;
    }

    private JSONObject articles(Map<String, String> params) throws JSONException {
        int page = Integer.parseInt(params.get("page"));
        int size = Integer.parseInt(params.get("page_size"));
        String category = params.get("cate_ids");
        JSONArray all = data("articles.json").optJSONArray(category == null ? "" : category);
        JSONArray list = new JSONArray();
        long now = System.currentTimeMillis();
        for (int i = (page - 1) * size; all != null && i < all.length() && i < page * size; i++) {
            JSONObject source = all.getJSONObject(i);
            JSONObject article = new JSONObject();
            article.put("title", source.getString("title"));
            article.put("description", source.getString("description"));
            article.put("url", url("/article/" + category + "-" + (i + 1) + ".html"));
            article.put("pubtime", String.valueOf(now - i * 3600000L));
            article.put("images", new JSONArray().put(url("/img/" + source.getString("image"))));
            list.put(article);
        }
        return new JSONObject().put("list", list);
    }

    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(path.hashCode()).getRGB();
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}

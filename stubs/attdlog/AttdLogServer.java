/*
 * Stand-in for the attdLog cloud function (not to be had here): a small HTTP server on this
 * machine that answers POST /attdLog. It keeps each posted JSON object and answers true when the
 * post holds the staff key ("id") and the biz key ("bId"), false otherwise.
 * Run: java -cp target/classes:<gson jar> attdlog.AttdLogServer [port], then start the app with
 * -Dattdlog.baseUrl=http://127.0.0.1:<port>/
 */
package attdlog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AttdLogServer {
    private final HttpServer server;
    private final List<JsonObject> posts = new CopyOnWriteArrayList<>();

    private AttdLogServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/attdLog", exchange -> {
            boolean marked = false;
            int status = 405;
            if ("POST".equals(exchange.getRequestMethod())) {
                status = 200;
                JsonElement body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                if (body.isJsonObject()) {
                    JsonObject post = body.getAsJsonObject();
                    posts.add(post);
                    marked = hasText(post, "id") && hasText(post, "bId");
                }
            }
            byte[] answer = String.valueOf(marked).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
    }

    private static boolean hasText(JsonObject post, String key) {
        return post.has(key) && post.get(key).isJsonPrimitive() && !post.get(key).getAsString().isEmpty();
    }

    /** Starts a server on the loopback address; port 0 takes a free one. */
    public static AttdLogServer start(int port) throws IOException {
        AttdLogServer s = new AttdLogServer(port);
        s.server.start();
        return s;
    }

    /** The base URL for the app's Retrofit client. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<JsonObject> posts() {
        return posts;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AttdLogServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("attdLog stand-in listening at " + s.url() + "attdLog");
    }
}

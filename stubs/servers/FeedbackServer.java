/*
 * Stand-in for the recorder's feedback server (the maker's, not to be had): takes the form the
 * feedback screen posts to <base>/feedback (appId, feedbackContent, contact), keeps each accepted
 * feedback and answers BaseModel JSON: code 0 when accepted, code 1 when the content is empty.
 * JDK only. Run: java stubs/servers/FeedbackServer.java [port]   (default 8091, the app's default)
 */
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackServer {
    public static final int DEFAULT_PORT = 8091;

    private final HttpServer server;
    private final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<>());

    /** Starts serving on 127.0.0.1:port; port 0 takes a free one. */
    public FeedbackServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/feedback", this::feedback);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The accepted feedbacks, oldest first, each as the form fields it was posted with. */
    public List<Map<String, String>> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public void stop() {
        server.stop(0);
    }

    private void feedback(HttpExchange exchange) throws IOException {
        String json;
        if (!"POST".equals(exchange.getRequestMethod())) {
            json = answer(1, "请使用POST提交");
        } else {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (form.getOrDefault("feedbackContent", "").trim().isEmpty()) {
                json = answer(1, "反馈内容不能为空");
            } else {
                feedbacks.add(form);
                System.out.println("feedback: " + form);
                json = answer(0, "感谢您的反馈");
            }
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String answer(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":null}";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        FeedbackServer server = new FeedbackServer(port);
        System.out.println("Feedback server on http://127.0.0.1:" + server.getPort() + "/feedback");
    }
}

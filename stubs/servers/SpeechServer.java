/*
 * Stand-in for Baidu's speech service, which can't be had here: its OAuth token endpoint
 * (/oauth/2.0/token) and its text-to-speech REST service (/text2audio), the two addresses the
 * recorder's text to speech reads from its settings. Tokens are issued to any client id and secret
 * with grant_type=client_credentials and kept in memory; a synthesis request without a token this
 * server issued is refused. The synthesis is a plain stand-in: a WAV with one tone per letter of
 * the text, each as long as the speed (spd 0..15) makes it, pitched by the letter and the speaker.
 *
 * Run: java stubs/servers/SpeechServer.java [port]   (default 8092)
 */
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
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

public class SpeechServer {
    public static final int DEFAULT_PORT = 8092;
    /** Samples per second of the synthesised audio (16-bit mono). */
    public static final int SAMPLE_RATE = 16000;
    /** Seconds a token stays valid, as the real endpoint answers. */
    static final int EXPIRES_IN = 2592000;

    private final HttpServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private SpeechServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/oauth/2.0/token", this::token);
        server.createContext("/text2audio", this::synthesise);
        server.start();
    }

    /** Starts the server on the port (0: a free one). */
    public static SpeechServer start(int port) throws IOException {
        return new SpeechServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        if (!"client_credentials".equals(params.get("grant_type"))
                || isEmpty(params.get("client_id")) || isEmpty(params.get("client_secret"))) {
            send(exchange, 401, "application/json",
                    "{\"error\":\"invalid_client\",\"error_description\":\"unknown client id\"}");
            return;
        }
        String token = "24." + UUID.randomUUID().toString().replace("-", "");
        // Tokens kept here never expire, though expires_in is sent; Baidu's tokens stop working
        // once that many seconds have passed.
        tokens.add(token);
        send(exchange, 200, "application/json", "{\"access_token\":\"" + token
                + "\",\"expires_in\":" + EXPIRES_IN + ",\"scope\":\"audio_tts_post\"}");
    }

    private void synthesise(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        String tok = params.get("tok");
        if (tok == null || !tokens.contains(tok)) {
            send(exchange, 401, "application/json",
                    "{\"err_no\":502,\"err_msg\":\"access token invalid or no longer valid\"}");
            return;
        }
        String text = params.getOrDefault("tex", "");
        int speed = number(params.get("spd"), 5, 0, 15);
        int speaker = number(params.get("per"), 0, 0, 15);
        // This is always WAV, whatever the aue parameter asks for, unlike Baidu's text2audio,
        // which answers MP3 unless aue asks for PCM or WAV.
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        byte[] wav = wav(text, speed, speaker);
        exchange.sendResponseHeaders(200, wav.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(wav);
        }
    }

    /**
     * One tone per letter or digit and a pause for anything else; a letter lasts 0.25 s at speed
     * 5, longer when slower, shorter when faster.
     */
    static byte[] wav(String text, int speed, int speaker) {
        int perLetter = SAMPLE_RATE * 3 / (2 * (speed + 1));
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            i += Character.charCount(c);
            double frequency = Character.isLetterOrDigit(c) ? 180 + 20 * speaker + (c % 32) * 12 : 0;
            for (int n = 0; n < perLetter; n++) {
                short sample = (short) (8000 * Math.sin(2 * Math.PI * frequency * n / SAMPLE_RATE));
                pcm.write(sample & 0xff);
                pcm.write((sample >> 8) & 0xff);
            }
        }
        byte[] data = pcm.toByteArray();
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        int32(wav, 36 + data.length);
        wav.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        int32(wav, 16);
        int32(wav, 1 | 1 << 16);                 // PCM, mono
        int32(wav, SAMPLE_RATE);
        int32(wav, SAMPLE_RATE * 2);             // bytes per second
        int32(wav, 2 | 16 << 16);                // block align, bits per sample
        wav.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        int32(wav, data.length);
        wav.writeBytes(data);
        return wav.toByteArray();
    }

    private static void int32(ByteArrayOutputStream out, int value) {
        for (int i = 0; i < 4; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }

    /** The query's and a form body's parameters. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static int number(String value, int def, int min, int max) {
        try {
            return Math.max(min, Math.min(max, Integer.parseInt(value)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static void send(HttpExchange exchange, int status, String type, String body)
            throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + ";charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        SpeechServer speech = start(port);
        System.out.println("Speech server on http://127.0.0.1:" + speech.getPort()
                + "/ (token: /oauth/2.0/token, synthesis: /text2audio)");
    }
}

package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the servers that the app's requests name (downloads.example, api.gamecenter.example, ...), which
 * can't be had here. It is an HTTP proxy target: the app keeps its own URLs, and the JVM's http.proxyHost /
 * http.proxyPort point its HttpURLConnection at this server on 127.0.0.1, which routes each request by its host.
 * Every answer is computed from the data files under stubs/server/data and from what it has been sent.
 *
 * Run alone: java -cp target/test-classes stubserver.StubServer [port]
 */
public final class StubServer {

    /** One host's answers. */
    public interface Site {
        /** Answers one request; returns false when the path is unknown (answered 404). */
        boolean handle(Exchange exchange) throws IOException;
    }

    private final HttpServer server;
    private final Map<String, Site> sites = new HashMap<>();
    public final File data;

    public StubServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::route);
    }

    public StubServer site(String host, Site site) {
        sites.put(host.toLowerCase(), site);
        return this;
    }

    /** The site registered for this host, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Site> T site(String host) {
        return (T) sites.get(host.toLowerCase());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Points this JVM's HttpURLConnection at the server. */
    public StubServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    private void route(HttpExchange http) throws IOException {
        try {
            URI uri = http.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : http.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
            Site site = sites.get(host);
            Exchange exchange = new Exchange(http, host);
            if (site == null || !site.handle(exchange)) {
                exchange.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            http.sendResponseHeaders(500, -1);
        } finally {
            http.close();
        }
    }

    /** One request: its path, its query and form parameters, and the ways to answer it. */
    public static final class Exchange {
        public final HttpExchange http;
        public final String host;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();

        Exchange(HttpExchange http, String host) throws IOException {
            this.http = http;
            this.host = host;
            this.path = http.getRequestURI().getPath();
            parse(http.getRequestURI().getRawQuery());
            try (InputStream in = http.getRequestBody()) {
                parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null ? fallback : value;
        }

        public void send(int code, String type, byte[] body) throws IOException {
            http.getResponseHeaders().set("Content-Type", type);
            http.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = http.getResponseBody()) {
                out.write(body);
            }
        }

        public void sendText(String text) throws IOException {
            send(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public void sendJson(String json) throws IOException {
            send(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        /** Sends a file, from the byte that a "Range: bytes=n-" header asks for when there is one. */
        public void sendFile(File file) throws IOException {
            if (!file.isFile()) {
                send(404, "text/plain", new byte[0]);
                return;
            }
            long length = file.length();
            long from = 0;
            String range = http.getRequestHeaders().getFirst("Range");
            if (range != null && range.matches("bytes=\\d+-\\d*")) {
                from = Long.parseLong(range.substring(6, range.indexOf('-')));
            }
            if (from > 0 && from < length) {
                http.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (length - 1) + "/" + length);
            }
            http.getResponseHeaders().set("Content-Type", "application/octet-stream");
            boolean partial = from > 0 && from < length;
            http.sendResponseHeaders(partial ? 206 : 200, partial ? length - from : length);
            try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = http.getResponseBody()) {
                in.seek(partial ? from : 0);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }

    /** The server with every host that the app names. */
    public static StubServer create(File data, int port) throws IOException {
        StubServer server = new StubServer(data, port);
        server.site("downloads.example", new DownloadsSite(new File(data, "downloads")));
        server.site("download.example", server.site("downloads.example"));
        server.site("api.gamecenter.example", new GameCenterSite(data));
        server.site("sns.gamecenter.example", server.sites.get("api.gamecenter.example"));
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer server = create(new File("stubs/server/data"), port).start();
        System.out.println("stub server on 127.0.0.1:" + server.port());
    }
}

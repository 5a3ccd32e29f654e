package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's download and report host, downloads.example (also download.example), which can't be had
 * here. Files are served by path from its data folder (stubs/server/data/downloads), with Range resume:
 * /app/config/su.conf (the config lists); /app/config/su.md5 answers the MD5 of su.conf as it is now;
 * /app/update answers the update JSON, built from app/update/update.properties and the MD5s of the two files it
 * names; /app/report stores each report it gets (kept in memory, counted per package, the count is the answer).
 */
public final class DownloadsSite implements StubServer.Site {

    private final File root;
    private final Map<String, Integer> served = new ConcurrentHashMap<>();
    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());

    public DownloadsSite(File root) {
        this.root = root;
    }

    @Override
    public boolean handle(StubServer.Exchange exchange) throws IOException {
        String path = exchange.path;
        served.merge(path, 1, Integer::sum);
        if (path.equals("/app/config/su.md5")) {
            exchange.sendText(md5(new File(root, "app/config/su.conf")));
        } else if (path.equals("/app/update")) {
            exchange.sendJson(update("http://" + exchange.host + "/app/update/"));
        } else if (path.equals("/app/report")) {
            reports.add(exchange.params);
            exchange.sendText("ok " + reports(exchange.param("pkg", "")));
        } else if (new File(root, path).isFile()) {
            exchange.sendFile(new File(root, path));
        } else {
            return false;
        }
        return true;
    }

    /** How many requests this path has had. */
    public int served(String path) {
        return served.getOrDefault(path, 0);
    }

    /** How many reports have come for this package. */
    public int reports(String packageName) {
        synchronized (reports) {
            return (int) reports.stream().filter(r -> packageName.equals(r.get("pkg"))).count();
        }
    }

    private String update(String base) throws IOException {
        Properties offer = new Properties();
        File folder = new File(root, "app/update");
        try (InputStream in = new FileInputStream(new File(folder, "update.properties"))) {
            offer.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        String app = offer.getProperty("sqfile");
        String su = offer.getProperty("sufile");
        return "{\"code\":1,\"result\":{\"sqver\":" + Integer.parseInt(offer.getProperty("sqver"))
                + ",\"suver\":" + Integer.parseInt(offer.getProperty("suver"))
                + ",\"text\":\"" + URLEncoder.encode(offer.getProperty("text"), StandardCharsets.UTF_8)
                + "\",\"sqdownurl\":\"" + base + app + "\",\"sudownurl\":\"" + base + su
                + "\",\"sqmd5\":\"" + md5(new File(folder, app)) + "\",\"sumd5\":\"" + md5(new File(folder, su)) + "\"}}";
    }

    static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(in.readAllBytes())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}

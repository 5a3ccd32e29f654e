package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's download and report host, downloads.example (also download.example), which can't be had
 * here. Files are served by path from its data folder (stubs/server/data/downloads), with Range resume:
 * /app/config/su.conf (the config lists); /app/config/su.md5 answers the MD5 of su.conf as it is now;
 * /app/update answers the update JSON, built from app/update/update.properties and the MD5s of the two files it
 * names; /app/report stores each report it gets (kept in memory, counted per package, the count is the answer);
 * /app/spread answers the promo list (the app's side of an ad service), built from app/spread/spread.tsv.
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
        } else if (path.equals("/app/spread")) {
            exchange.sendJson(spread("http://" + exchange.host));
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
        return reportsFor(packageName).size();
    }

    /** The reports that have come for this package, in order, each with its parameters. */
    public List<Map<String, String>> reportsFor(String packageName) {
        synchronized (reports) {
            return reports.stream().filter(r -> packageName.equals(r.get("pkg"))).collect(Collectors.toList());
        }
    }

    /** The promo list: one JSON object a line of spread.tsv, names URL-encoded, paths made URLs on this host. */
    private String spread(String base) throws IOException {
        StringBuilder json = new StringBuilder("[");
        for (String line : Files.readAllLines(new File(root, "app/spread/spread.tsv").toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.trim().isEmpty()) {
                continue;
            }
            String[] f = line.split("\t");
            json.append(json.length() > 1 ? "," : "").append("{\"type\":").append(Integer.parseInt(f[0]))
                    .append(",\"appid\":").append(Long.parseLong(f[1])).append(",\"pkg\":\"").append(f[2])
                    .append("\",\"name\":\"").append(URLEncoder.encode(f[3], StandardCharsets.UTF_8))
                    .append("\",\"desc\":\"").append(URLEncoder.encode(f[4], StandardCharsets.UTF_8))
                    .append("\",\"url\":\"").append(base).append(f[5])
                    .append("\",\"img\":\"").append(base).append(f[6]).append("\"}");
        }
        return json.append("]").toString();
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

package stubserver;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for api.gamecenter.example, the game center's catalogue: apps, categories and banners from
 * data/gamecenter (*.tsv, and the PNG files under img/ that they name). Lists are filtered, sorted
 * and paged by the request's params (pi from 1, pagesize; pagenum is the page count). Feedback sent to
 * /suggestion/submit is kept in memory.
 */
public final class GameCenterSite implements StubServer.Site {

    static final String BASE = "http://api.gamecenter.example";

    /** One app of apps.tsv. */
    static final class App {
        final String[] f;
        App(String[] fields) {
            f = fields;
        }
        long id() { return Long.parseLong(f[0]); }
        String category() { return f[3]; }
        int rate() { return Integer.parseInt(f[5]); }
        int downloads() { return Integer.parseInt(f[6]); }
        String updated() { return f[9]; }
        String added() { return f[10]; }
        boolean online() { return f[11].equals("1"); }
        boolean crack() { return f[12].equals("1"); }
    }

    private final File dir;
    private final List<App> apps = new ArrayList<>();
    private final List<String[]> categories;
    private final List<String[]> banners;
    /** The feedback stored, each as its content and email. */
    public final List<String[]> suggestions = new CopyOnWriteArrayList<>();

    GameCenterSite(File data) throws IOException {
        dir = new File(data, "gamecenter");
        categories = rows("categories.tsv");
        banners = rows("banners.tsv");
        for (String[] row : rows("apps.tsv")) {
            apps.add(new App(row));
        }
    }

    private List<String[]> rows(String name) throws IOException {
        return Files.readAllLines(new File(dir, name).toPath(), StandardCharsets.UTF_8).stream()
                .filter(line -> !line.isEmpty() && !line.startsWith("#"))
                .map(line -> line.split("\t")).collect(Collectors.toList());
    }

    @Override
    public boolean handle(StubServer.Exchange exchange) throws IOException {
        String path = exchange.path;
        if (path.startsWith("/comment/") || path.equals("/games/list/mustplay")) {
            return detail(exchange);
        }
        Comparator<App> byDownloads = Comparator.comparingInt(App::downloads).reversed();
        switch (path) {
        case "/games/list/home":
            page(exchange, select(this::isGame, Comparator.comparingInt(App::rate).reversed().thenComparing(byDownloads)));
            return true;
        case "/games/list/game":
            String category = exchange.param("appcatalog", "");
            page(exchange, select(app -> app.category().equals(category), sort(exchange)));
            return true;
        case "/games/list/software":
            page(exchange, select(app -> !isGame(app), sort(exchange)));
            return true;
        case "/games/list/olgame":
        case "/games/rank/mmo":
            page(exchange, select(App::online, byDownloads));
            return true;
        case "/games/list/new":
            page(exchange, select(app -> true, Comparator.comparing(App::added).reversed()));
            return true;
        case "/games/list/crack":
            page(exchange, select(App::crack, byDownloads));
            return true;
        case "/games/rank/total":
            page(exchange, select(app -> true, byDownloads));
            return true;
        case "/games/list/search":
            page(exchange, search(exchange));
            return true;
        case "/games/category/list":
            exchange.sendJson(categories());
            return true;
        case "/show/banner.json":
            exchange.sendJson(banners());
            return true;
        case "/suggestion/submit": {
            // Feedback with content and an email is stored (code 1); anything else is refused (code 0).
            String content = exchange.param("content", ""), email = exchange.param("email", "");
            boolean taken = !content.isEmpty() && email.contains("@");
            if (taken) {
                suggestions.add(new String[] { content, email });
            }
            exchange.sendJson("{\"code\":" + (taken ? 1 : 0) + "}");
            return true;
        }
        default:
            String image = path.startsWith("/img/") ? path.substring(5) : "";
            if (image.matches("[a-z0-9_]+\\.png")) {
                exchange.sendFile(new File(dir, "img/" + image));
                return true;
            }
            return false;
        }
    }

    private boolean isGame(App app) {
        return categories.stream().anyMatch(c -> c[0].equals(app.category()) && c[3].equals("game"));
    }

    /** sort 3: last updated first, 4: newest first, else (2): most downloaded first. */
    private static Comparator<App> sort(StubServer.Exchange exchange) {
        switch (exchange.param("sort", "2")) {
        case "3":
            return Comparator.comparing(App::updated).reversed();
        case "4":
            return Comparator.comparing(App::added).reversed();
        default:
            return Comparator.comparingInt(App::downloads).reversed();
        }
    }

    private List<App> select(Predicate<App> filter, Comparator<App> order) {
        return apps.stream().filter(filter).sorted(order).collect(Collectors.toList());
    }

    /** By "ids" (a comma list, in its order) when sent, else the apps whose name holds "keyword". */
    private List<App> search(StubServer.Exchange exchange) {
        String ids = exchange.params.get("ids");
        if (ids != null) {
            List<String> wanted = Arrays.asList(ids.split(","));
            return wanted.stream().flatMap(id -> apps.stream().filter(app -> app.f[0].equals(id)))
                    .collect(Collectors.toList());
        }
        String keyword = exchange.param("keyword", "");
        return select(app -> !keyword.isEmpty() && app.f[1].contains(keyword), Comparator.comparingLong(App::id));
    }

    private void page(StubServer.Exchange exchange, List<App> list) throws IOException {
        int page = Integer.parseInt(exchange.param("pi", "1"));
        int size = Integer.parseInt(exchange.param("pagesize", "8"));
        int from = Math.min(list.size(), Math.max(0, (page - 1) * size));
        List<String> results = new ArrayList<>();
        for (App app : list.subList(from, Math.min(list.size(), from + size))) {
            results.add(item(app));
        }
        int pages = (list.size() + size - 1) / size;
        exchange.sendJson("{\"code\":1,\"pagenum\":" + pages + ",\"results\":[" + String.join(",", results) + "]}");
    }

    private String item(App app) {
        String categoryName = categories.stream().filter(c -> c[0].equals(app.category())).map(c -> c[1]).findFirst().orElse("");
        return "{\"id\":" + app.f[0] + ",\"appname\":\"" + encode(app.f[1]) + "\",\"package\":\"" + app.f[2]
                + "\",\"appcatalogname\":\"" + encode(categoryName) + "\",\"appsize\":\"" + app.f[4]
                + "\",\"rate\":" + app.f[5] + ",\"downloadweek\":\"" + encode(app.f[7] + "次/周")
                + "\",\"discusscount\":\"" + app.f[8] + "\",\"iconpath\":\"" + BASE + "/img/" + app.f[13]
                + "\",\"apppath\":\"" + BASE + "/apk/" + app.f[2] + ".apk\"}";
    }

    private String categories() {
        List<String> results = new ArrayList<>();
        for (String[] c : categories) {
            if (c[3].equals("game")) {
                long count = apps.stream().filter(app -> app.category().equals(c[0])).count();
                results.add("{\"id\":" + c[0] + ",\"name\":\"" + encode(c[1]) + "\",\"count\":" + count
                        + ",\"img\":\"" + BASE + "/img/" + c[2] + "\"}");
            }
        }
        return "{\"results\":[" + String.join(",", results) + "]}";
    }

    /** Banners that open an app carry its id and name; the others their url. */
    private String banners() {
        List<String> results = new ArrayList<>();
        for (String[] b : banners) {
            String banner = "{\"img\":\"" + BASE + "/img/" + b[0] + "\",\"opentype\":" + b[1];
            if (b[1].equals("1")) {
                App app = apps.stream().filter(a -> a.f[0].equals(b[2])).findFirst().orElseThrow();
                banner += ",\"appid\":" + b[2] + ",\"appname\":\"" + encode(app.f[1]) + "\"";
            } else {
                banner += ",\"url\":\"" + b[2] + "\"";
            }
            results.add(banner + "}");
        }
        return "{\"results\":[" + String.join(",", results) + "]}";
    }

    // The must-play categories (mustplay.tsv), and the apps' comments, scores and votes: comments.tsv at first,
    // then kept as they are sent (this site also answers sns.gamecenter.example). A sending needs the device's
    // "deviceid" (code -98 without); a second one of the same comment text or vote from a device is code -99.

    /** One comment and its votes; voters are the devices that voted. */
    static final class Comment {
        final String id, app, time, user, phone, content, device;
        int good, bad;
        final Set<String> voters = new HashSet<>();
        Comment(String id, String app, String time, String user, String phone, String content, String device) {
            this.id = id; this.app = app; this.time = time; this.user = user; this.phone = phone;
            this.content = content; this.device = device;
        }
    }

    private List<Comment> comments;
    /** App id -> device -> its score (0 to 10). */
    private final Map<String, Map<String, Integer>> scores = new HashMap<>();

    private synchronized boolean detail(StubServer.Exchange exchange) throws IOException {
        if (comments == null) {
            comments = new ArrayList<>();
            for (String[] c : rows("comments.tsv")) {
                Comment comment = new Comment("c" + comments.size(), c[0], c[1], c[4], c[5], c[6], "");
                comment.good = Integer.parseInt(c[2]);
                comment.bad = Integer.parseInt(c[3]);
                comments.add(comment);
            }
        }
        String device = exchange.params.get("deviceid");
        String app = exchange.param("resid", "");
        Comment comment = comments.stream().filter(c -> c.id.equals(exchange.param("commentid", ""))).findFirst().orElse(null);
        int code = 1;
        switch (exchange.path) {
        case "/games/list/mustplay":
            List<String> results = new ArrayList<>();
            for (String[] row : rows("mustplay.tsv")) {
                String items = Arrays.stream(row[2].split(",")).map(id -> item(apps.stream()
                        .filter(a -> a.f[0].equals(id)).findFirst().orElseThrow())).collect(Collectors.joining(","));
                results.add("{\"id\":" + row[0] + ",\"name\":\"" + encode(row[1]) + "\",\"apps\":[" + items + "]}");
            }
            exchange.sendJson("{\"code\":1,\"results\":[" + String.join(",", results) + "]}");
            return true;
        case "/comment/list":
            List<Comment> all = comments.stream().filter(c -> c.app.equals(app)).collect(Collectors.toList());
            int size = Integer.parseInt(exchange.param("pagesize", "5"));
            int from = Math.min(all.size(), Math.max(0, (Integer.parseInt(exchange.param("pi", "1")) - 1) * size));
            String page = all.subList(from, Math.min(all.size(), from + size)).stream().map(c -> "{\"id\":" + quote(c.id)
                    + ",\"time\":" + quote(c.time) + ",\"content\":" + quote(c.content) + ",\"phonemodel\":" + quote(c.phone)
                    + ",\"username\":" + quote(c.user) + ",\"good\":" + c.good + ",\"bad\":" + c.bad + "}")
                    .collect(Collectors.joining(","));
            exchange.sendJson("{\"code\":1,\"pagenum\":" + (all.size() + size - 1) / size + ",\"results\":[" + page + "]}");
            return true;
        case "/comment/submit":
            String text = exchange.param("comment", "").trim();
            if (device == null) {
                code = -98;
            } else if (text.isEmpty()) {
                code = -2;
            } else if (comments.stream().anyMatch(c -> c.app.equals(app) && c.device.equals(device) && c.content.equals(text))) {
                code = -99;
            } else {
                String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                comments.add(0, new Comment("c" + comments.size(), app, time, "", "", text, device));
            }
            break;
        case "/comment/ratecomment":
            String rate = exchange.param("rate", "");
            if (comment == null || !rate.matches("[12]")) {
                code = 0;
            } else if (device == null) {
                code = -98;
            } else if (!comment.voters.add(device)) {
                code = -99;
            } else if (rate.equals("1")) {
                comment.good++;
            } else {
                comment.bad++;
            }
            break;
        case "/comment/getrate":
            App rated = apps.stream().filter(a -> a.f[0].equals(app)).findFirst().orElse(null);
            Map<String, Integer> sent = scores.getOrDefault(app, new HashMap<>());
            if (rated == null) {
                code = 0;
                break;
            }
            long average = sent.isEmpty() ? rated.rate() : Math.round(sent.values().stream().mapToInt(i -> i).average().getAsDouble());
            exchange.sendJson("{\"code\":1,\"rate\":" + average + "}");
            return true;
        case "/comment/submitscore":
            String score = exchange.param("score", "");
            if (device == null) {
                code = -98;
            } else if (!score.matches("\\d+") || Integer.parseInt(score) > 10) {
                code = 0;
            } else {
                scores.computeIfAbsent(app, a -> new HashMap<>()).put(device, Integer.parseInt(score));
            }
            break;
        default:
            return false;
        }
        exchange.sendJson("{\"code\":" + code + "}");
        return true;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}

// A stand-in for the app's servers, written for this project. One local HTTP server answers every request the app
// makes (LocalRouting sends them here, with the original host in header X-Original-Host) and routes on
// (original host, path). No canned answers: every answer is computed from the request and catalog.json.
package stub.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.*;
import java.util.zip.*;
import javax.crypto.Cipher;
import javax.crypto.spec.*;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class LocalServer {
    /** The signing secret, the same constant as the app's utils.Sign.getSign(). */
    public static final String SECRET = com.video.qjdlocalvodeo.utils.Sign.getInstance().getSign(); // the secret both sides share
    static final Set<String> SIGNED = Set.of("api.example", "api.video-app.example", "api.videoservice.example", "api.vod.example");
    /** Body of a dead source's API (non-empty, not XML). */
    static final String DEAD_SOURCE_BODY = "source offline";

    record Channel(int channelId, int catId, String channelName) {}
    record Type(int showTypeId, String showTypeName) {}
    record Lang(int langId, String langName) {}
    record Src(int sourceId, String sourceName) {}
    record Source(String name, String api, List<Integer> channels, boolean dead) {}
    record Ads(boolean auto, boolean jin, boolean autoIn, boolean admob, JsonObject laobandq) {}
    record Show(String id, String title, int channelId, int showTypeId, int regionId, int year, int hot, int episodes,
                String actor, String desc, List<Integer> langs, List<Integer> srcs) {}
    record Catalog(Ads ads, int pageSize, int sectionsPerPage, List<Channel> channels, Map<String, List<Type>> typesMap,
                   JsonArray sorts, JsonArray regions, List<Lang> langs, JsonArray yearRanges, List<Src> playSources,
                   List<String> resolutions, List<Source> sources, List<Show> shows) {}

    /** One request as received: original host, path, query (+ form body) parameters. */
    public record Req(String method, String host, String path, Map<String, String> params) {}

    /** What tests may change while the server runs. */
    public static final class Settings {
        public volatile boolean auto, jin, autoIn, admob;
        /** Paths ("/main/ads_1_8.json") or host+path ("ads.example/main/ads_1_8.json") answered with HTTP 500. */
        public final Set<String> failPaths = ConcurrentHashMap.newKeySet();
        /** Signed API paths answered with this JSON (encrypted) instead of the catalog's reply. */
        public final Map<String, String> replies = new ConcurrentHashMap<>();
        /** Paths answered with HTTP 200 and a body that is not the API's reply. */
        public final Set<String> garblePaths = ConcurrentHashMap.newKeySet();
        /** null: the three hottest titles. */
        public volatile String searchSuggestions;
        /** Rows per search or filter page (the catalog's pages hold every match); 0: the catalog's page size. */
        public volatile int pageSize;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Catalog cat;
    private final Settings settings = new Settings();
    private final List<Req> requests = new CopyOnWriteArrayList<>();
    private final AtomicInteger counter = new AtomicInteger();
    private final int wantedPort;
    private HttpServer server;
    private ExecutorService pool;

    public LocalServer() { this(0); }

    public LocalServer(int port) {
        wantedPort = port;
        cat = gson.fromJson(catalogText(), Catalog.class);
        settings.auto = cat.ads.auto;
        settings.jin = cat.ads.jin;
        settings.autoIn = cat.ads.autoIn;
        settings.admob = cat.ads.admob;
    }

    public LocalServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "local-server"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    public int port() { return server.getAddress().getPort(); }
    public Settings settings() { return settings; }
    public List<Req> requests() { return requests; }

    private static String catalogText() {
        try (InputStream in = LocalServer.class.getResourceAsStream("catalog.json")) {
            return new String(in.readAllBytes(), UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("catalog.json not found", e);
        }
    }

    // ---- HTTP ----

    record Answer(int code, String type, byte[] body) {
        static Answer text(int code, String type, String s) { return new Answer(code, type, s.getBytes(UTF_8)); }
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer a;
        try {
            String host = ex.getRequestHeaders().getFirst("X-Original-Host");
            URI uri = ex.getRequestURI();
            Map<String, String> q = parse(uri.getRawQuery());
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> form = ctype != null && ctype.startsWith("application/x-www-form-urlencoded")
                    ? parse(new String(body, UTF_8)) : Map.of();
            Map<String, String> all = new LinkedHashMap<>(q);
            all.putAll(form);
            requests.add(new Req(ex.getRequestMethod(), host, uri.getPath(), all));
            if (settings.failPaths.contains(uri.getPath()) || settings.failPaths.contains(host + uri.getPath())) {
                a = Answer.text(500, "text/plain", "failure requested by the test");
            } else if (settings.garblePaths.contains(uri.getPath())) {
                a = Answer.text(200, "text/plain", "garbled reply requested by the test");
            } else {
                a = route(host, uri.getPath(), q, form);
            }
        } catch (RuntimeException e) {
            a = Answer.text(500, "text/plain", String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.sendResponseHeaders(a.code, a.body.length == 0 ? -1 : a.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(a.body);
        }
    }

    /** Query/form parameters; a repeated key keeps its last non-empty value. */
    static Map<String, String> parse(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = dec(i < 0 ? pair : pair.substring(0, i)), v = i < 0 ? "" : dec(pair.substring(i + 1));
            if (!m.containsKey(k) || !v.isEmpty()) m.put(k, v);
        }
        return m;
    }

    private static String dec(String s) { return URLDecoder.decode(s, UTF_8); }

    private Answer route(String host, String path, Map<String, String> q, Map<String, String> form) {
        if (SIGNED.contains(host)) {
            Object json = q.get("sign") != null && q.get("sign").equals(sign(q))
                    ? settings.replies.containsKey(path) ? gson.fromJson(settings.replies.get(path), JsonElement.class) : api(host + path, q)
                    : fail("sign error");
            return json == null ? Answer.text(404, "text/plain", "no such endpoint")
                    : Answer.text(200, "text/plain; charset=utf-8", encrypt(gson.toJson(json)));
        }
        for (Source s : cat.sources) {
            URI api = URI.create(s.api);
            if (api.getHost().equals(host) && api.getPath().equals(path)) {
                return s.dead ? Answer.text(200, "text/plain", DEAD_SOURCE_BODY)
                        : Answer.text(200, "text/xml; charset=utf-8", sourceXml(s, q));
            }
        }
        switch (host + path) {
            case "ads.example/main/ads_1_8.json":
                return json(m("auto", settings.auto, "jin", settings.jin, "autoIn", settings.autoIn,
                        "admob", settings.admob, "laobandq", cat.ads.laobandq));
            case "sources.example/source_1.2.json":
            case "sourcegraph.com/github.com/example-user/share/-/raw/sites.json":
                return json(cat.sources.stream().map(s -> m("name", s.name, "api", s.api)).toList());
            case "sourcegraph.com/search":
                // Sourcegraph's real search answers with its full web app, but this stub returns a
                // bare HTML page that echoes the query and lists the catalog's sources.
                return Answer.text(200, "text/html; charset=utf-8", searchPage(q.getOrDefault("q", "")));
            case "jiexi.laobandq.com/jiexi.php":
                String url = form.getOrDefault("url", q.getOrDefault("url", ""));
                return json(m("url", url.isEmpty() ? "" : "https://media.example/resolved/" + md5(url).substring(0, 16) + ".m3u8"));
            default:
        }
        if (host.equals("img.example") && path.endsWith(".png")) return new Answer(200, "image/png", png(md5(path).hashCode()));
        if (host.equals("media.example")) return media(path);
        return Answer.text(404, "text/plain", "no route for " + host + path);
    }

    private Answer json(Object o) { return Answer.text(200, "application/json; charset=utf-8", gson.toJson(o)); }

    // ---- signed JSON API ----

    private Object api(String key, Map<String, String> q) {
        switch (key) {
            case "api.example/user/identity/init/ANDROID/1.0":
                return ok("oid", md5(q.getOrDefault("timestamp", "") + "#" + counter.incrementAndGet()).substring(0, 16));
            case "api.example/show/search/hotwords/ANDROID/1.0": {
                List<Show> all = hottest(s -> channel(s.channelId).catId != 2), hot = all.subList(0, Math.min(8, all.size()));
                return ok("list", hot.stream().map(s -> m("name", s.title, "tag", "" + (hot.indexOf(s) + 1))).toList());
            }
            case "api.example/show/search/ANDROID/1.0": {
                String kw = q.getOrDefault("keyword", "").toLowerCase(), catId = q.getOrDefault("cat_id", "");
                return page(kw.isEmpty() ? List.of() : hottest(s -> s.title.toLowerCase().contains(kw)
                        && (catId.isEmpty() || catId.equals("" + channel(s.channelId).catId))), q,
                        pageSize());
            }
            case "api.video-app.example/global/config/ANDROID/1.0":
                String sug = settings.searchSuggestions != null ? settings.searchSuggestions
                        : hottest(s -> true).stream().limit(3).map(Show::title).collect(Collectors.joining(","));
                return ok("configs", m("searchSuggestions", sug));
            case "api.video-app.example/show/channel/list/ANDROID/1.1":
                return ok("list", cat.channels);
            case "api.video-app.example/index/mobile/ANDROID/1.0":
                return indexMobile(q);
            case "api.videoservice.example/show/filter/condition/ANDROID/1.1":
                return ok("typesMap", cat.typesMap, "channels", cat.channels, "sorts", cat.sorts, "regions", cat.regions,
                        "langs", cat.langs, "yearRanges", cat.yearRanges);
            case "api.videoservice.example/show/filter/ANDROID/1.0":
                return filter(q);
            case "api.vod.example/show/detail/ANDROID/1.0": {
                Show s = show(q.get("show_id_code"));
                if (s == null) return fail("视频不存在或已下架");
                List<String> res = cat.resolutions;
                return ok("entity", m("showIdCode", s.id, "showTitle", s.title, "hot", s.hot, "showDesc", s.desc,
                        "showImg", img(s), "channelId", s.channelId,
                        "playSources", cat.playSources.stream().filter(p -> s.srcs.contains(p.sourceId)).toList(),
                        "playResolutions", res,
                        "playLangs", s.langs.stream().map(id -> cat.langs.stream().filter(l -> l.langId == id).findFirst().orElseThrow()).toList(),
                        "plays", plays(s, s.srcs.get(0), s.langs.get(0), res.get(res.size() - 1))));
            }
            case "api.vod.example/show/play/list/ANDROID/1.0": {
                Show s = show(q.get("show_id_code"));
                int lang = num(q.get("lang_id")), src = num(q.get("source_id"));
                String res = q.getOrDefault("resolution", "");
                if (s == null || !s.langs.contains(lang) || !s.srcs.contains(src) || !cat.resolutions.contains(res)) return fail("暂无资源");
                return ok("list", plays(s, src, lang, res));
            }
            case "api.vod.example/show/play/info/ANDROID/1.0": {
                String code = q.getOrDefault("play_id_code", "");
                String[] p = code.split("-");
                Show s = show(q.get("show_id_code"));
                if (s == null || p.length != 5 || !p[0].equals(s.id) || !s.srcs.contains(num(p[1])) || !s.langs.contains(num(p[2]))
                        || !cat.resolutions.contains(p[3]) || num(p[4]) < 1 || num(p[4]) > s.episodes) return fail("播放地址不存在");
                return ok("entity", m("playIdCode", code, "playUrl", "https://media.example/play/" + code + ".mp4"));
            }
            case "api.vod.example/show/detail/recommend/ANDROID/1.0": {
                Show self = show(q.get("show_id_code"));
                if (self == null) return fail("视频不存在或已下架");
                int ch = q.getOrDefault("channel_id", "").matches("\\d+") ? num(q.get("channel_id")) : self.channelId;
                int count = q.getOrDefault("count", "").matches("\\d+") ? num(q.get("count")) : 6;
                return ok("list", hottest(s -> s != self && s.channelId == ch).stream().limit(count).map(this::item).toList());
            }
            default:
                return null;
        }
    }

    private Object indexMobile(Map<String, String> q) {
        int ch = num(q.get("channel_id"));
        if (ch != 0 && channel(ch) == null) return fail("频道不存在");
        List<Map<String, Object>> sections = new ArrayList<>();
        if (ch == 0) {
            for (Channel c : cat.channels) if (c.catId != 2) section(sections, c.channelName, s -> s.channelId == c.channelId);
        } else {
            for (Type t : cat.typesMap.getOrDefault("" + ch, List.of())) section(sections, t.showTypeName, s -> s.showTypeId == t.showTypeId);
        }
        int from = Math.min(Math.max(0, num(q.get("start"))), sections.size()), to = Math.min(from + cat.sectionsPerPage, sections.size());
        Map<String, Object> r = ok("list", sections.subList(from, to), "more", to < sections.size() ? 1 : 0, "start", "" + to);
        if (from == 0) {
            r.put("banners", hottest(s -> ch == 0 ? channel(s.channelId).catId != 2 : s.channelId == ch).stream().limit(3)
                    .map(s -> m("title", s.title, "imageUrl", img(s), "show", showRef(s))).toList());
        }
        return r;
    }

    private void section(List<Map<String, Object>> out, String title, Predicate<Show> p) {
        List<Show> shows = hottest(p);
        if (shows.isEmpty()) return;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < shows.size(); i += 3) {
            rows.add(m("cells", shows.subList(i, Math.min(i + 3, shows.size())).stream().map(s -> m("title", s.title,
                    "bottomRightText", episodesTxt(s), "img", img(s), "show", showRef(s))).toList()));
        }
        out.add(m("title", title, "rows", rows));
    }

    private Object filter(Map<String, String> q) {
        int ch = num(q.get("channel_id"));
        if (channel(ch) == null) return fail("频道不存在");
        int type = num(q.get("show_type_id")), region = num(q.get("region_id")), lang = num(q.get("lang_id"));
        String[] years = q.getOrDefault("year_range", "").split("-");
        int lo = years.length == 2 ? num(years[0]) : 0, hi = years.length == 2 ? num(years[1]) : 9999;
        List<Show> found = hottest(s -> s.channelId == ch && (type == 0 || s.showTypeId == type) && (region == 0 || s.regionId == region)
                && (lang == 0 || s.langs.contains(lang)) && s.year >= lo && s.year <= hi);
        if ("2".equals(q.get("sort_by"))) found.sort(Comparator.comparingInt(Show::year).reversed());
        return page(found, q, pageSize());
    }

    private int pageSize() {
        return settings.pageSize > 0 ? settings.pageSize : cat.pageSize;
    }

    /** A cursor page of show items: start = offset of the page, answer start = offset of the next one. */
    private Map<String, Object> page(List<Show> shows, Map<String, String> q, int size) {
        int from = Math.min(Math.max(0, num(q.get("start"))), shows.size()), to = Math.min(from + size, shows.size());
        return ok("list", shows.subList(from, to).stream().map(this::item).toList(),
                "more", to < shows.size() ? 1 : 0, "start", "" + to);
    }

    private List<Map<String, Object>> plays(Show s, int src, int lang, String res) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (int e = 1; e <= s.episodes; e++) {
            l.add(m("playIdCode", String.format("%s-%d-%d-%s-%02d", s.id, src, lang, res, e),
                    "episodeName", s.episodes == 1 ? "正片" : String.format("第%02d集", e)));
        }
        return l;
    }

    private Map<String, Object> item(Show s) {
        return m("showImg", img(s), "showTitle", s.title, "episodesTxt", episodesTxt(s), "showIdCode", s.id, "channelId", s.channelId);
    }

    private static Map<String, Object> showRef(Show s) { return m("showIdCode", s.id, "channelId", s.channelId, "showTitle", s.title); }
    private static String episodesTxt(Show s) { return s.episodes == 1 ? "正片" : "全" + s.episodes + "集"; }
    private static String img(Show s) { return "https://img.example/" + s.id + ".png"; }

    private List<Show> hottest(Predicate<Show> p) {
        return cat.shows.stream().filter(p).sorted(Comparator.comparingInt(Show::hot).reversed()).collect(Collectors.toList());
    }

    private Show show(String id) { return cat.shows.stream().filter(s -> s.id.equals(id)).findFirst().orElse(null); }
    private Channel channel(int id) { return cat.channels.stream().filter(c -> c.channelId == id).findFirst().orElse(null); }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> r = m("status", 1);
        r.putAll(m(kv));
        return r;
    }

    private static Map<String, Object> fail(String msg) { return m("status", 0, "msg", msg); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static int num(String s) {
        try { return s == null || s.isEmpty() ? 0 : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return -1; }
    }

    // ---- XML source API (MacCMS-like) ----

    private String sourceXml(Source src, Map<String, String> q) {
        String ac = q.getOrDefault("ac", "list"), t = q.getOrDefault("t", ""), wd = q.getOrDefault("wd", "");
        String label = URI.create(src.api).getHost().replace(".example", "");
        List<Show> shows = hottest(s -> src.channels.contains(s.channelId) && (t.isEmpty() || t.equals("" + s.channelId))
                && s.title.contains(wd));
        int size = cat.pageSize, pages = Math.max(1, (shows.size() + size - 1) / size);
        int pg = Math.min(Math.max(1, num(q.get("pg"))), pages + 1);
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"5.1\">");
        x.append(String.format("<list page=\"%d\" pagecount=\"%d\" pagesize=\"%d\" recordcount=\"%d\">", pg, pages, size, shows.size()));
        for (Show s : shows.subList(Math.min((pg - 1) * size, shows.size()), Math.min(pg * size, shows.size()))) {
            String dd = IntStream.rangeClosed(1, s.episodes).mapToObj(e -> String.format("%02d$https://media.example/vod/%s/%s/%02d.m3u8",
                    e, label, s.id, e)).collect(Collectors.joining("#"));
            x.append("<video>" + el("id", s.id) + el("tid", s.channelId) + el("name", s.title) + el("type", channel(s.channelId).channelName)
                    + el("pic", img(s)) + el("year", s.year) + el("note", episodesTxt(s)) + el("actor", s.actor) + el("des", s.desc)
                    + "<dl><dd flag=\"m3u8\">" + esc(dd) + "</dd></dl></video>");
        }
        x.append("</list>");
        if (ac.equals("list")) {
            x.append("<class>");
            for (Channel c : cat.channels) {
                if (src.channels.contains(c.channelId)) x.append("<ty id=\"").append(c.channelId).append("\">").append(esc(c.channelName)).append("</ty>");
            }
            x.append("</class>");
        }
        return x.append("</rss>").toString();
    }

    private static String el(String name, Object v) { return "<" + name + ">" + esc(String.valueOf(v)) + "</" + name + ">"; }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    private String searchPage(String query) {
        String items = cat.sources.stream().map(s -> "<li>" + esc(s.name) + ": " + esc(s.api) + "</li>").collect(Collectors.joining());
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(query) + "</title></head><body><h1>"
                + esc(query) + "</h1><p><a href=\"https://sourcegraph.com/github.com/example-user/share/-/raw/sites.json\">"
                + "example-user/share sites.json</a></p><ul>" + items + "</ul></body></html>";
    }

    // ---- media ----

    private static Answer media(String path) {
        if (path.endsWith(".m3u8")) {
            return Answer.text(200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXTINF:1.0,\n"
                    + path.substring(path.lastIndexOf('/') + 1).replace(".m3u8", ".ts") + "\n#EXT-X-ENDLIST\n");
        }
        boolean mp4 = path.endsWith(".mp4");
        byte[] b = mp4 ? ByteBuffer.allocate(24).putInt(24).put("ftypisom".getBytes(US_ASCII)).putInt(0x200)
                .put("isommp41".getBytes(US_ASCII)).array() : Arrays.copyOf(new byte[]{0x47}, 188);
        return new Answer(200, mp4 ? "video/mp4" : "video/mp2t", b);
    }

    /** An 8x8 PNG of one colour. */
    static byte[] png(int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        for (int y = 0; y < 8; y++) {
            raw.write(0);
            for (int x = 0; x < 8; x++) { raw.write(rgb >> 16); raw.write(rgb >> 8); raw.write(rgb); }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(raw.toByteArray()); } catch (IOException e) { throw new IllegalStateException(e); }
        out.writeBytes(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(8).putInt(8).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- sign and cipher (the app's RequestUtils.createSign and ResponseCipher, server side) ----

    /** Lowercase hex MD5 of k1=v1&...&key=SECRET over every parameter but "sign", sorted by key, empty values skipped. */
    public static String sign(Map<String, String> params) {
        StringBuilder b = new StringBuilder();
        new TreeMap<>(params).forEach((k, v) -> {
            if (!k.equals("sign") && v != null && !v.isEmpty()) b.append(k).append('=').append(v).append('&');
        });
        return md5(b.append("key=").append(SECRET).toString());
    }

    public static String encrypt(String json) { return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, json.getBytes(UTF_8))); }

    private static byte[] aes(int mode, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(SECRET.getBytes(UTF_8)), "AES"),
                    new IvParameterSpec(SECRET.substring(0, 16).getBytes(US_ASCII)));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        try {
            StringBuilder h = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) h.append(String.format("%02x", b));
            return h.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

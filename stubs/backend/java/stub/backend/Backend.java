/*
 * Stub backend: a small working replacement for the app's server, which can't be had. It is not part
 * of the app. It answers every ApiService endpoint (form-encoded POST, matched by its last path
 * segment under any /api/vN/ prefix; the upload is multipart) from the data in stubs/backend/data/backend.json,
 * keeps likes, reports, requests, uploads, download counts and devices in memory, and serves the image and video files
 * the data names under /media/. Run it alone with main(port); tests start it through TestBackend.
 */
package stub.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend implements HttpHandler {

    /** Page size of the video, search, status and meme lists. */
    static final int PAGE_SIZE = 6;
    /** LikedStatusFragment asks for another page only while every page came back full with 20. */
    static final int LIKED_PAGE_SIZE = 20;
    private static final Pattern API = Pattern.compile("/api/v\\d+/([^/]+)");

    // The data file's shape; width and height are read from each image file.
    static class VideoCategory { int id; String name, image, sort_by; }
    static class Video { int id, category_id; long views; String title, size, duration, image, video; transient int width, height; }
    static class Language { String key, value; }
    static class StatusCategory { int id; String language, name, image; }
    static class Status { int id, cat_id; String language, quote; }
    static class Meme { int id, cat_id; String type, image; transient int width, height; }
    static class Data {
        List<VideoCategory> video_categories;
        List<Video> videos;
        List<Language> status_languages;
        List<StatusCategory> status_categories;
        List<Status> statuses;
        List<Meme> memes;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Path media;
    private final Data data;

    // in-memory state
    private final Map<String, LinkedHashSet<Integer>> likedStatuses = new HashMap<>();
    private final Map<String, LinkedHashSet<Integer>> likedQuotes = new HashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final List<Map<String, String>> requests = new ArrayList<>();
    private final List<Map<String, String>> uploads = new ArrayList<>();
    private final Map<Integer, Integer> downloadCounts = new HashMap<>();
    private final Map<String, Map<String, String>> devices = new HashMap<>();

    public Backend(Path dataDir) throws IOException {
        media = dataDir.resolve("media").toAbsolutePath().normalize();
        try (Reader reader = Files.newBufferedReader(dataDir.resolve("backend.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Data.class);
        }
        for (Video v : data.videos) {
            int[] size = pngSize(v.image);
            v.width = size[0];
            v.height = size[1];
        }
        for (Meme m : data.memes) {
            int[] size = pngSize(m.image);
            m.width = size[0];
            m.height = size[1];
        }
    }

    /** Starts serving on the address (port 0 picks a free one) and returns the port. */
    public int start(InetSocketAddress address) throws IOException {
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/", this);
        server.start();
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(Paths.get("stubs", "backend", "data"));
        int port = backend.start(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])));
        System.out.println("Stub backend at http://localhost:" + port + "/api/v5/ (and any /api/vN/), media under /media/");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String mediaUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/media/";
        Matcher api = API.matcher(path);
        try {
            if (path.startsWith("/media/")) {
                Path file = media.resolve(path.substring("/media/".length())).normalize();
                if (file.startsWith(media) && Files.isRegularFile(file)) {
                    // served holding the backend, as answers are: a test that holds it keeps downloads pending
                    synchronized (this) {
                        send(exchange, 200, path.endsWith(".png") ? "image/png" : "video/mp4", Files.readAllBytes(file));
                    }
                    return;
                }
            } else if (api.matches()) {
                String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
                Map<String, String> f = type.startsWith("multipart/form-data")
                        ? multipart(exchange.getRequestBody(), type.substring(type.indexOf("boundary=") + "boundary=".length()))
                        : form(exchange.getRequestBody());
                Object reply = answer(api.group(1), f, mediaUrl);
                if (reply != null) {
                    send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized Object answer(String endpoint, Map<String, String> f, String mediaUrl) {
        List<Object> items = new ArrayList<>();
        switch (endpoint) {
            case "getVideos": {
                Set<Integer> loaded = ids(f.get("video_loaded_ids"));
                List<Video> videos = new ArrayList<>();
                for (Video v : data.videos)
                    if (String.valueOf(v.category_id).equals(f.get("cat_id")) && !loaded.contains(v.id)) videos.add(v);
                for (Video v : page(sort(videos, f.get("sort_by")), 1, PAGE_SIZE)) items.add(video(v, mediaUrl));
                return list(items);
            }
            case "getCategories":
                for (VideoCategory c : data.video_categories)
                    items.add(map("id", c.id, "name", c.name, "image_200", mediaUrl + c.image, "sort_by", c.sort_by));
                return list(items);
            case "getRelatedVideo": {
                List<Video> videos = new ArrayList<>();
                for (Video v : data.videos)
                    if (String.valueOf(v.category_id).equals(f.get("cat_id")) && !String.valueOf(v.id).equals(f.get("video_id"))) videos.add(v);
                for (Video v : page(sort(videos, "latest"), 1, PAGE_SIZE)) items.add(video(v, mediaUrl));
                return list(items);
            }
            case "search": {
                String query = f.getOrDefault("string", "").toLowerCase(Locale.ROOT);
                List<Video> videos = new ArrayList<>();
                for (Video v : data.videos)
                    if (v.title.toLowerCase(Locale.ROOT).contains(query)) videos.add(v);
                for (Video v : page(sort(videos, "latest"), Integer.parseInt(f.get("page")), PAGE_SIZE)) items.add(video(v, mediaUrl));
                return list(items);
            }
            case "report-video":
                reports.add(f);
                return map("result", "success");
            case "updateDownloadCount":
                downloadCounts.merge(Integer.valueOf(f.get("video_id")), 1, Integer::sum);
                return map("result", "success");
            case "requestVideo":
                if (filled(f.get("name")) && filled(f.get("email")) && filled(f.get("title"))) {
                    requests.add(f);
                    return map("result", "success");
                }
                return map("result", "failure");
            case "uploadVideo":
                // the video part arrives as video_name and video_size (bytes), see multipart()
                if (filled(f.get("name")) && filled(f.get("email")) && filled(f.get("title")) && filled(f.get("language"))
                        && filled(f.get("cat_id")) && filled(f.get("video_name")) && Long.parseLong(f.getOrDefault("video_size", "0")) > 0) {
                    uploads.add(f);
                    return map("result", "success");
                }
                return map("result", "failure");
            case "createOrUpdateUserDevice":
                // a device is registered only with its id and a token
                if (!filled(f.get("device_id")) || !filled(f.get("fcm_id"))) return map("status", false);
                devices.put(f.get("device_id"), f);
                return map("status", true);
            case "get-status-languages":
                for (Language l : data.status_languages)
                    if (!l.key.equals(f.get("without"))) items.add(l);
                return list(items);
            case "get-status-categories":
                for (StatusCategory c : data.status_categories)
                    if (c.language.equals(f.get("language"))) items.add(map("_id", c.id, "name", c.name, "thumb_url", mediaUrl + c.image));
                return list(items);
            case "get-status": {
                Set<Integer> loaded = ids(f.get("status_ids"));
                Set<Integer> liked = likedStatuses.getOrDefault(f.get("device_id"), new LinkedHashSet<>());
                List<Status> statuses = new ArrayList<>();
                for (Status s : data.statuses)
                    if (String.valueOf(s.cat_id).equals(f.get("cat_id")) && s.language.equals(f.get("language")) && !loaded.contains(s.id)) statuses.add(s);
                statuses.sort(Comparator.comparingInt((Status s) -> s.id).reversed());
                for (Status s : page(statuses, 1, PAGE_SIZE)) items.add(map("_id", s.id, "quote", s.quote, "flag", liked.contains(s.id) ? 1 : 0));
                return list(items);
            }
            case "like-unlike-status":
                like(likedStatuses, f);
                return map("result", "success");
            case "get-liked-status": {
                List<Status> statuses = new ArrayList<>();
                for (int id : newestFirst(likedStatuses.get(f.get("device_id"))))
                    for (Status s : data.statuses)
                        if (s.id == id && s.language.equals(f.get("language"))) statuses.add(s);
                for (Status s : page(statuses, Integer.parseInt(f.get("page")), LIKED_PAGE_SIZE)) items.add(map("_id", s.id, "quote", s.quote, "flag", 1));
                return list(items);
            }
            case "quotes": {
                Set<Integer> loaded = ids(f.get("quote_ids"));
                Set<Integer> liked = likedQuotes.getOrDefault(f.get("device_id"), new LinkedHashSet<>());
                List<Meme> memes = new ArrayList<>();
                for (Meme m : data.memes)
                    if (String.valueOf(m.cat_id).equals(f.get("cat_id")) && !loaded.contains(m.id)) memes.add(m);
                memes.sort(Comparator.comparingInt((Meme m) -> m.id).reversed());
                for (Meme m : page(memes, 1, PAGE_SIZE)) items.add(meme(m, liked.contains(m.id) ? 1 : 0, mediaUrl));
                return list(items);
            }
            case "like-unlike-quote":
                like(likedQuotes, f);
                return map("result", "success");
            case "liked-quotes": {
                List<Meme> memes = new ArrayList<>();
                for (int id : newestFirst(likedQuotes.get(f.get("device_id"))))
                    for (Meme m : data.memes)
                        if (m.id == id && m.type.equals(f.get("type"))) memes.add(m);
                for (Meme m : page(memes, Integer.parseInt(f.get("page")), LIKED_PAGE_SIZE)) items.add(meme(m, 1, mediaUrl));
                return list(items);
            }
            default:
                return null;
        }
    }

    // what tests read

    public synchronized List<Map<String, String>> getReports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<Map<String, String>> getRequests() {
        return new ArrayList<>(requests);
    }

    /** Each upload's text fields, plus video_name (the file name sent) and video_size (bytes received). */
    public synchronized List<Map<String, String>> getUploads() {
        return new ArrayList<>(uploads);
    }

    public synchronized int getDownloadCount(int videoId) {
        return downloadCounts.getOrDefault(videoId, 0);
    }

    public synchronized Set<Integer> getLikedStatuses(String deviceId) {
        return new LinkedHashSet<>(likedStatuses.getOrDefault(deviceId, new LinkedHashSet<>()));
    }

    public synchronized Set<Integer> getLikedQuotes(String deviceId) {
        return new LinkedHashSet<>(likedQuotes.getOrDefault(deviceId, new LinkedHashSet<>()));
    }

    public synchronized Map<String, Map<String, String>> getDevices() {
        return new HashMap<>(devices);
    }

    // helpers

    private List<Video> sort(List<Video> videos, String sortBy) {
        switch (String.valueOf(sortBy)) {
            case "popular":
                videos.sort(Comparator.comparingLong((Video v) -> v.views + downloadCounts.getOrDefault(v.id, 0)).reversed());
                break;
            case "oldest":
                videos.sort(Comparator.comparingInt((Video v) -> v.id));
                break;
            case "random":
                Collections.shuffle(videos, random);
                break;
            default: // latest
                videos.sort(Comparator.comparingInt((Video v) -> v.id).reversed());
        }
        return videos;
    }

    private Map<String, Object> video(Video v, String mediaUrl) {
        String categoryName = null;
        for (VideoCategory c : data.video_categories)
            if (c.id == v.category_id) categoryName = c.name;
        return map("id", v.id, "category_id", v.category_id, "category_name", categoryName, "title", v.title,
                "size", v.size, "duration", v.duration, "views", String.valueOf(v.views), "short_views", shortViews(v.views),
                "image_320", mediaUrl + v.image, "video_url", mediaUrl + v.video, "height", v.height, "width", v.width);
    }

    private static Map<String, Object> meme(Meme m, int flag, String mediaUrl) {
        return map("id", m.id, "url", mediaUrl + m.image, "height", String.valueOf(m.height), "width", String.valueOf(m.width),
                "image_name", m.image.substring(m.image.lastIndexOf('/') + 1), "flag", flag);
    }

    /** 1520 gives "1.5K", 2301000 gives "2.3M". */
    private static String shortViews(long views) {
        if (views < 1000) return String.valueOf(views);
        if (views < 1000000) return String.format(Locale.ROOT, "%.1fK", views / 1000.0).replace(".0K", "K");
        return String.format(Locale.ROOT, "%.1fM", views / 1000000.0).replace(".0M", "M");
    }

    /** flag 1 likes (moving the id to the newest end), 0 unlikes, for the form's device_id. */
    private static void like(Map<String, LinkedHashSet<Integer>> likes, Map<String, String> f) {
        LinkedHashSet<Integer> liked = likes.computeIfAbsent(f.get("device_id"), k -> new LinkedHashSet<>());
        Integer id = Integer.valueOf(f.get("quote_id"));
        liked.remove(id);
        if ("1".equals(f.get("flag"))) liked.add(id);
    }

    private static List<Integer> newestFirst(Set<Integer> liked) {
        List<Integer> ids = liked == null ? new ArrayList<>() : new ArrayList<>(liked);
        Collections.reverse(ids);
        return ids;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.min(list.size(), Math.max(0, (page - 1) * size));
        return list.subList(from, Math.min(list.size(), from + size));
    }

    /** The callers send loaded ids as ",3,5,3". */
    private static Set<Integer> ids(String csv) {
        Set<Integer> ids = new HashSet<>();
        for (String id : String.valueOf(csv).split(","))
            if (id.trim().matches("\\d+")) ids.add(Integer.valueOf(id.trim()));
        return ids;
    }

    /** Non-empty lists are "success", empty ones "failure": the callers show their empty states on a non-success result. */
    private static Map<String, Object> list(List<Object> items) {
        return map("result", items.isEmpty() ? "failure" : "success", "data", items);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static boolean filled(String value) {
        return value != null && !value.trim().isEmpty();
    }

    private int[] pngSize(String image) throws IOException {
        try (DataInputStream in = new DataInputStream(Files.newInputStream(media.resolve(image)))) {
            in.skipBytes(16); // signature, IHDR length and type
            return new int[]{in.readInt(), in.readInt()};
        }
    }

    private static Map<String, String> form(InputStream body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(body.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    /** multipart/form-data: text parts by name; a file part as <name>_name (its file name) and <name>_size (its bytes). */
    private static Map<String, String> multipart(InputStream body, String boundary) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        // ISO-8859-1 keeps one char per byte, so sizes and boundaries stay exact
        String all = new String(body.readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : all.split("\r\n--" + Pattern.quote(boundary.replace("\"", "")))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (end < 0 || !name.find()) continue;
            String content = part.substring(end + 4);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, end));
            if (file.find()) {
                form.put(name.group(1) + "_name", new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                form.put(name.group(1) + "_size", String.valueOf(content.length()));
            } else {
                form.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}

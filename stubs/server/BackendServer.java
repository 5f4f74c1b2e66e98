// Backend stand-in: the app's HTTP backend (JDK HttpServer) and customer-service socket (Java-WebSocket).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Properties: server.http.port (8765), server.ws.port (8766), server.dir (data files, "stubs/server"),
 * server.store (where upload records and customer messages are appended, "target/server").
 */
public class BackendServer {
    private static final String[] COLOR_NAMES = {"黑色", "白色", "灰色", "红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "粉色", "棕色"};
    /** The same colours in English, as object recognition names them; translate knows these words. */
    private static final List<String> COLOR_WORDS = Arrays.asList("black", "white", "gray", "red", "orange", "yellow", "green", "cyan", "blue", "purple", "pink", "brown");
    private static final int[] COLORS = {0x000000, 0xFFFFFF, 0x808080, 0xFF0000, 0xFFA500, 0xFFFF00, 0x00A000, 0x00FFFF, 0x0000FF, 0x800080, 0xFFC0CB, 0x8B4513};
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static HttpServer http;
    private static Socket socket;
    private static Path dir, store;
    private static String base;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("控制台: mode 1|2|3, audio <url 或 files/下的文件名>, 其余文字作为客服消息发给 app");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line; (line = in.readLine()) != null; ) operator(line);
    }

    public static void start() throws Exception {
        start(Integer.getInteger("server.http.port", 8765), Integer.getInteger("server.ws.port", 8766));
    }

    public static synchronized void start(int httpPort, int wsPort) throws Exception {
        if (http != null) return;
        dir = Paths.get(System.getProperty("server.dir", "stubs/server"));
        store = Paths.get(System.getProperty("server.store", "target/server"));
        base = "http://localhost:" + httpPort + "/";
        http = HttpServer.create(new InetSocketAddress("localhost", httpPort), 0);
        http.createContext("/", BackendServer::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        socket = new Socket(wsPort);
        socket.setReuseAddr(true);
        socket.start();
        socket.started.await(5, TimeUnit.SECONDS);
        System.out.println("后台: " + base + "  客服: ws://localhost:" + wsPort + "/");
    }

    public static synchronized void stop() throws InterruptedException {
        if (http == null) return;
        http.stop(0);
        socket.stop(1000);
        http = null;
    }

    /** An operator line: "mode N", "audio URL", "msg TEXT" or any text, sent to every logged-in app. */
    public static void operator(String line) {
        String[] w = line.trim().split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        if (w[0].isEmpty()) return;
        JsonObject msg = new JsonObject();
        if (w[0].equals("mode") && arg.matches("\\d+")) {
            msg.addProperty("type", "mode");
            msg.addProperty("mode", Integer.parseInt(arg));
        } else if (w[0].equals("audio") && !arg.isEmpty()) {
            msg.addProperty("type", "audio");
            msg.addProperty("url", arg.startsWith("http") ? arg : base + "files/" + arg);
        } else {
            msg.addProperty("type", "message");
            msg.addProperty("message", w[0].equals("msg") ? arg : line.trim());
            msg.addProperty("from", "customer");
            msg.addProperty("role", "customer");
            msg.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
        }
        for (Map.Entry<String, WebSocket> app : socket.apps.entrySet()) {
            msg.addProperty("to", app.getKey());
            app.getValue().send(msg.toString());
        }
        System.out.println("[发给 " + socket.apps.size() + " 个 app] " + msg);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Object reply;
        int status = 200;
        try {
            reply = route(path, params(ex));
        } catch (Exception e) {
            e.printStackTrace();
            reply = "{\"result\":0,\"message\":\"服务器错误\"}";
            status = 500;
        }
        if (reply == null) {
            reply = "{\"result\":0,\"message\":\"没有这个地址\"}";
            status = 404;
        }
        byte[] out = reply instanceof byte[] ? (byte[]) reply : reply.toString().getBytes(UTF_8);
        String type = reply instanceof byte[] ? URLConnection.guessContentTypeFromName(path) : reply.toString().startsWith("{") ? "application/json" : "text/plain";
        ex.getResponseHeaders().set("Content-Type", type == null ? "audio/mpeg" : type + (reply instanceof byte[] ? "" : "; charset=utf-8"));
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static Object route(String path, Map<String, Object> p) throws Exception {
        switch (path) {
            case "app/update":
                return read("update.json");
            case "sms/send":
                return sms(str(p, "phone"));
            case "user/login":
                return login(str(p, "phone"), str(p, "code"));
            case "user/third":
                return third(p);
            case "chat":
                return chat(str(p, "info"));
            case "translate":
                return translate(str(p, "text"));
            case "music":
            case "movie":
            case "pic":
                return search(path, str(p, "keyword"));
            case "customer":
                keep("customer.log", who(p) + ": " + str(p, "message"));
                return result(1, "已收到");
            case "record":
                keep("records.log", who(p) + " " + str(p, "data"));
                return result(1, "已保存");
            case "recognize/body":
                return recognize((byte[]) p.get("image"), Arrays.asList(COLOR_NAMES));
            case "recognize/object":
                return recognize((byte[]) p.get("image"), COLOR_WORDS);
        }
        return path.startsWith("files/") ? file(path.substring(6)) : null;
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(dir.resolve(name)), UTF_8).replace("${base}", base);
    }

    private static String str(Map<String, Object> p, String key) {
        Object v = p.get(key);
        return v instanceof String ? (String) v : "";
    }

    private static String result(int result, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("message", message);
        return o.toString();
    }

    /** Prints a line on the console and appends it to a file of the store. */
    private static void keep(String file, String line) throws IOException {
        System.out.println("[" + file + "] " + line);
        Files.createDirectories(store);
        Files.write(store.resolve(file), (line + "\n").getBytes(UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static String who(Map<String, Object> p) {
        String account = tokens.get(str(p, "token"));
        return account != null ? account : "uid:" + str(p, "uid");
    }

    /** The code goes to the console, which is the SMS device here. */
    private static String sms(String phone) {
        if (!phone.matches("1\\d{10}")) return result(0, "手机号格式不正确");
        String code = String.format("%04d", new Random().nextInt(10000));
        codes.put(phone, code);
        System.out.println("[短信] " + phone + " 验证码: " + code);
        return result(1, "验证码已发送");
    }

    private static String login(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return result(0, "验证码错误");
        codes.remove(phone);
        JsonObject profile = new JsonObject();
        profile.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
        return signIn("mobile:" + phone, profile);
    }

    private static String third(Map<String, Object> p) {
        if (str(p, "platform").isEmpty() || str(p, "unionid").isEmpty()) return result(0, "第三方账号信息不全");
        String sex = str(p, "sex");
        JsonObject profile = new JsonObject();
        profile.addProperty("nickname", str(p, "nickname"));
        profile.addProperty("avatar", str(p, "avatar"));
        profile.addProperty("sex", sex.length() == 1 && "1男m".contains(sex) ? "m" : sex.length() == 1 && "2女f".contains(sex) ? "f" : "");
        profile.addProperty("age", str(p, "age"));
        return signIn(str(p, "platform") + ":" + str(p, "unionid"), profile);
    }

    /** Finds or creates the account's user and gives it a new token. */
    private static String signIn(String account, JsonObject profile) {
        JsonObject user = users.computeIfAbsent(account, k -> {
            System.out.println("[用户] 新建 " + k);
            return profile;
        }).deepCopy();
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        user.addProperty("result", 1);
        user.addProperty("code", 0);
        user.addProperty("message", "登录成功");
        user.addProperty("token", token);
        System.out.println("[用户] 登录 " + account);
        return user.toString();
    }

    /** The answer of the longest keyword the question holds, else the question as text. */
    private static String chat(String question) throws IOException {
        JsonObject answers = JsonParser.parseString(read("answers.json")).getAsJsonObject();
        String best = "";
        for (String key : answers.keySet()) if (question.contains(key) && key.length() > best.length()) best = key;
        if (!best.isEmpty()) return answers.get(best).toString();
        JsonObject text = new JsonObject();
        text.addProperty("type", "文本类");
        text.addProperty("code", "100000");
        text.addProperty("status", "0");
        text.addProperty("text", question);
        return text.toString();
    }

    /** Entries of the catalogue whose keywords meet the query (music: the entries, others: their urls). */
    private static String search(String kind, String query) throws IOException {
        JsonArray found = new JsonArray();
        for (JsonElement e : JsonParser.parseString(read(kind + ".json")).getAsJsonArray()) {
            for (String word : e.getAsJsonObject().get("keyword").getAsString().split(" ")) {
                if (query.contains(word) || word.contains(query)) {
                    found.add(kind.equals("music") ? e : e.getAsJsonObject().get("url"));
                    break;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", found.size() > 0 ? 0 : 1);
        o.addProperty("returnMsg", found.size() > 0 ? "SUCCESS" : "没有找到");
        o.add("result", found);
        return o.toString();
    }

    /** The English words of the table in Chinese; the rest of the text stays as it is. */
    private static String translate(String text) {
        Matcher word = Pattern.compile("[A-Za-z]+").matcher(text);
        StringBuffer out = new StringBuffer();
        while (word.find()) {
            int i = COLOR_WORDS.indexOf(word.group());
            word.appendReplacement(out, Matcher.quoteReplacement(i < 0 ? word.group() : COLOR_NAMES[i]));
        }
        return word.appendTail(out).toString();
    }

    /** The image's size and its main colours (share of sampled pixels nearest each colour), named from names. */
    private static String recognize(byte[] image, List<String> names) throws IOException {
        BufferedImage img = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
        if (img == null) return result(0, "无法读取图片");
        int w = img.getWidth(), h = img.getHeight(), total = 0;
        int[] count = new int[COLORS.length];
        for (int y = 0; y < h; y += Math.max(1, h / 100)) {
            for (int x = 0; x < w; x += Math.max(1, w / 100), total++) {
                int rgb = img.getRGB(x, y), best = 0;
                long bestDist = Long.MAX_VALUE;
                for (int i = 0; i < COLORS.length; i++) {
                    long dr = (rgb >> 16 & 255) - (COLORS[i] >> 16 & 255), dg = (rgb >> 8 & 255) - (COLORS[i] >> 8 & 255), db = (rgb & 255) - (COLORS[i] & 255);
                    long dist = dr * dr + dg * dg + db * db;
                    if (dist < bestDist) {
                        bestDist = dist;
                        best = i;
                    }
                }
                count[best]++;
            }
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < COLORS.length; i++) if (count[i] > 0) order.add(i);
        order.sort((a, b) -> count[b] - count[a]);
        JsonArray tags = new JsonArray();
        for (int i : order.subList(0, Math.min(3, order.size()))) {
            JsonObject tag = new JsonObject();
            tag.addProperty("value", names.get(i));
            tag.addProperty("confidence", Math.round(count[i] * 10000.0 / total) / 100.0);
            tags.add(tag);
        }
        JsonObject attribute = new JsonObject(), scene = new JsonObject(), result = new JsonObject(), o = new JsonObject();
        attribute.add("tag", tags);
        scene.add("attribute", attribute);
        JsonArray scenes = new JsonArray();
        scenes.add(scene);
        result.add("scene", scenes);
        o.add("result", result);
        o.addProperty("img_width", w);
        o.addProperty("img_height", h);
        System.out.println("[识别] " + o);
        return o.toString();
    }

    /** A file under files/, else a PNG of one colour for *.png, silent MPEG audio frames for *.mp3 and *.mp4. */
    private static byte[] file(String name) throws IOException {
        if (name.contains("..")) return null;
        Path f = dir.resolve("files").resolve(name);
        if (Files.isRegularFile(f)) return Files.readAllBytes(f);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, name.hashCode() & 0xFFFFFF);
            ImageIO.write(img, "png", out);
        } else if (name.matches(".*\\.mp[34]")) {
            byte[] frame = new byte[104];
            System.arraycopy(new byte[]{-1, -5, 0x10, -60}, 0, frame, 0, 4);
            for (int i = 0; i < 20; i++) out.write(frame, 0, frame.length);
        } else {
            return null;
        }
        return out.toByteArray();
    }

    private static Map<String, Object> params(HttpExchange ex) throws IOException {
        Map<String, Object> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/")) {
            form(body.toString("UTF-8"), p);
            return p;
        }
        String text = new String(body.toByteArray(), ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) continue;
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1);
            p.put(name.group(1), part.substring(0, head).contains("filename=") ? value : new String(value, UTF_8));
        }
        return p;
    }

    private static void form(String s, Map<String, Object> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Customer service: the app logs in with its uid; operator lines go out through operator(). */
    private static class Socket extends WebSocketServer {
        final Map<String, WebSocket> apps = new ConcurrentHashMap<>();
        final CountDownLatch started = new CountDownLatch(1);

        Socket(int port) {
            super(new InetSocketAddress("localhost", port));
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            System.out.println("[客服] 连接 " + conn.getRemoteSocketAddress());
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            apps.values().remove(conn);
            System.out.println("[客服] 断开 " + code + " " + reason);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            System.out.println("[app] " + message);
            try {
                JsonObject o = JsonParser.parseString(message).getAsJsonObject();
                if (o.has("type") && "login".equals(o.get("type").getAsString())) {
                    apps.put(o.get("uid").getAsString(), conn);
                    System.out.println("[客服] 登录 uid=" + o.get("uid").getAsString() + " 模式 " + o.get("mode"));
                }
            } catch (RuntimeException e) {
                System.out.println("[客服] 不是 JSON: " + e.getMessage());
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            System.out.println("[客服] 错误 " + ex);
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }
}

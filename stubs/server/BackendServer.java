// Stand-in for the app's backend, which is not available here: a small JDK-only HTTP server on
// 127.0.0.1 that answers what the app asks of its backend:
//   GET  /version?type=1   update check (apiToken header = AES of "version=...&platform=android...")
//   GET  /files/<name>     files of the folder (APKs, images)
//   POST /count_timing     watch progress (form field data = AES of the seven "%&!" fields)
//   GET  /tn               a new UnionPay TN at each call (text/plain)
// Run: java stubs/server/BackendServer.java <port> <folder>   (port 0 picks a free one)
// In-process: new BackendServer(0, folder).start().getPort(), then stop().
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {
    static final String TOKEN_KEY = "YOUR_AES_KEY_16B";                              // AESUtil.KEY
    static final String[] DATA_KEYS = {"AES_KEY_16_BYTES", "YOUR_AES_KEY_16B"};    // VideoActivity, PlayVideoActivity
    static final int VIDEO_SECONDS = 300;
    static final Pattern APK = Pattern.compile("(\\d+(?:\\.\\d+)*)\\.apk$");

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final File folder;
    private final Map<String, Long> watched = new ConcurrentHashMap<>();   // account|class|course|video -> seconds
    private final AtomicLong tnCounter = new AtomicLong();
    private final List<String> progressTokens = new CopyOnWriteArrayList<>();   // "token" header of each progress post

    public BackendServer(int port, File folder) throws IOException {
        this.folder = folder;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(executor);
        http.createContext("/version", ex -> version(ex));
        http.createContext("/files/", ex -> file(ex));
        http.createContext("/count_timing", ex -> progress(ex));
        http.createContext("/tn", ex -> send(ex, 200, "text/plain",
                String.format("%d%08d", System.currentTimeMillis(), tnCounter.incrementAndGet())));
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The "token" header of each watch-progress post received so far, oldest first. */
    public List<String> getProgressTokens() {
        return progressTokens;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void version(HttpExchange ex) throws IOException {
        String token = decrypt(ex.getRequestHeaders().getFirst("apiToken"), TOKEN_KEY);
        if (token == null || !token.startsWith("version=") || !token.contains("&platform=android")) {
            json(ex, "{\"respCode\":401,\"respDesc\":\"bad apiToken\"}");
            return;
        }
        String newest = null;
        File[] files = folder.listFiles();
        for (File f : files == null ? new File[0] : files) {
            Matcher m = APK.matcher(f.getName());
            if (m.find() && (newest == null || compareVersions(m.group(1), apkVersion(newest)) > 0)) {
                newest = f.getName();
            }
        }
        if (newest == null) {
            json(ex, "{\"respCode\":404,\"respDesc\":\"no apk\"}");
            return;
        }
        json(ex, "{\"respCode\":200,\"respDesc\":\"ok\",\"attribute\":{\"data\":{\"version\":" + q(apkVersion(newest))
                + ",\"url\":" + q("http://" + ex.getRequestHeaders().getFirst("Host") + "/files/" + newest) + "}}}");
    }

    static String apkVersion(String name) {
        Matcher m = APK.matcher(name);
        return m.find() ? m.group(1) : null;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(i < x.length ? Long.parseLong(x[i]) : 0, i < y.length ? Long.parseLong(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private void file(HttpExchange ex) throws IOException {
        File f = new File(folder, new File(ex.getRequestURI().getPath().substring("/files/".length())).getName());
        if (!f.isFile()) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        String type = f.getName().endsWith(".apk") ? "application/vnd.android.package-archive"
                : URLConnection.guessContentTypeFromName(f.getName());
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, f.length());
        try (OutputStream os = ex.getResponseBody()) {
            Files.copy(f.toPath(), os);
        }
    }

    private void progress(HttpExchange ex) throws IOException {
        progressTokens.add(String.valueOf(ex.getRequestHeaders().getFirst("token")));
        String data = null;
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            if (pair.startsWith("data=")) data = URLDecoder.decode(pair.substring(5), "UTF-8");
        }
        String[] f = null;
        for (String key : DATA_KEYS) {
            String plain = decrypt(data, key);
            if (plain != null && plain.split(Pattern.quote("%&!"), -1).length == 7) {
                f = plain.split(Pattern.quote("%&!"), -1);
                break;
            }
        }
        if (f == null) {
            json(ex, "{\"respCode\":-1,\"respDesc\":\"data does not decrypt\"}");
            return;
        }
        // fields: myClassId, courseId, videoId, watchInfo, dbNumber, accountId, "1"
        // watchInfo (MD5Util.getWatchInfo): <seconds>_<vid>_<md5hex(myClassId + vid + seconds)>
        String w = f[3];
        int a = w.indexOf('_'), b = w.lastIndexOf('_');
        boolean ok = a > 0 && b > a && w.substring(0, a).matches("\\d+")
                && md5(f[0] + w.substring(a + 1, b) + w.substring(0, a)).equals(w.substring(b + 1));
        String prefix = f[5] + "|" + f[0] + "|";
        if (ok) watched.merge(prefix + f[1] + "|" + f[2] + "|", Long.parseLong(w.substring(0, a)), Math::max);
        json(ex, "{\"respCode\":200,\"respDesc\":\"ok\",\"attribute\":{\"data\":{\"myClassId\":" + q(f[0])
                + ",\"courseId\":" + q(f[1]) + ",\"videoId\":" + q(f[2])
                + ",\"videoLearnRate\":" + rate(prefix + f[1] + "|" + f[2] + "|")
                + ",\"courseLearnRate\":" + rate(prefix + f[1] + "|")
                + ",\"classLearnRate\":" + rate(prefix)
                + ",\"respCode\":" + q(ok ? "SUCCESS" : "FAIL")
                + ",\"respDesc\":" + q(ok ? "saved" : "watchInfo check failed") + "}}}");
    }

    // mean learn rate (percent, 2 decimals) of the kept videos whose key starts with prefix
    private double rate(String prefix) {
        double sum = 0;
        int n = 0;
        for (Map.Entry<String, Long> e : watched.entrySet()) {
            if (e.getKey().startsWith(prefix)) {
                sum += Math.min(100.0, e.getValue() * 100.0 / VIDEO_SECONDS);
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(sum / n * 100) / 100.0;
    }

    static String decrypt(String base64, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", body);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(Integer.parseInt(args[0]), new File(args[1])).start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + server.getPort() + "/ serving " + args[1]);
    }
}

package standin.shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the shop's backend (the API hosts of Api.URLS and the HTTP-DNS server): an HTTPS
 * server on 127.0.0.1 that answers each request from a data folder and keeps every request it
 * received.
 * <p>
 * The answer to a request for path /a/b is the file DATA/a/b.json; a request that carries a
 * functionId (form field, query or JSON field, as the signed client params do) first tries
 * DATA/a/b/FUNCTIONID.json; one that names its service method in a "method" header (the Dubbo
 * proxy) first tries DATA/a/b/METHOD.json. A file that exists under the exact path (an image) is
 * sent as it is. "${PORT}" in an answer becomes the port the server listens on, "${NOW}" the
 * current time in milliseconds (a server's systemTime); "${EACH_FILE}ITEM${END_EACH_FILE}"
 * becomes ITEM once per file part of a multipart request, comma-separated. A path with no file
 * answers the envelope {"code":"0404","result":"stand-in has no answer for PATH","data":null}.
 * <p>
 * The certificate (stubs/server/standin.p12, for *.retail.example and 127.0.0.1) is the one the
 * run trusts (stubs/server/standin-trust.p12) and pins (stubs/server/standin.crt).
 * <p>
 * Start: java -cp CLASSES standin.shop.ShopStandIn DATA_DIR [PORT] [KEYSTORE]
 */
public class ShopStandIn {

    public static final String KEYSTORE_PASSWORD = "standin";

    private static final Pattern FUNCTION_ID_FORM = Pattern.compile("(?:^|&)functionId=([^&]*)");
    private static final Pattern FUNCTION_ID_JSON = Pattern.compile("\"functionId\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern EACH_FILE = Pattern.compile("\\$\\{EACH_FILE\\}(.*?)\\$\\{END_EACH_FILE\\}", Pattern.DOTALL);
    private static final Pattern FILE_PART = Pattern.compile("Content-Disposition: form-data; name=\"[^\"]*\"; filename=");

    /** One request as the stand-in received it. */
    public static class Received {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        /** Header names in lower case. */
        public final Map<String, String> headers;
        public final String body;

        Received(String method, String host, String path, String query, Map<String, String> headers, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** A field of a form body (application/x-www-form-urlencoded), decoded; null when absent. */
        public String formField(String name) {
            if (body == null) {
                return null;
            }
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && decode(pair.substring(0, eq)).equals(name)) {
                    return decode(pair.substring(eq + 1));
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return method + " " + host + path + (query == null ? "" : "?" + query);
        }
    }

    private final File dataDir;
    private final HttpsServer server;
    private final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
    private final Map<String, String> answers = new java.util.concurrent.ConcurrentHashMap<>();

    private ShopStandIn(File dataDir, HttpsServer server) {
        this.dataDir = dataDir;
        this.server = server;
    }

    /**
     * Starts a server on 127.0.0.1 (port 0: a free one) answering from dataDir, with the key in
     * the given PKCS12 keystore (password "standin").
     */
    public static ShopStandIn start(File dataDir, int port, File keyStore) throws Exception {
        if (!dataDir.isDirectory()) {
            throw new IOException("no data folder: " + dataDir);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        final ShopStandIn standIn = new ShopStandIn(dataDir, server);
        server.createContext("/", standIn::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return standIn;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Every request received so far, oldest first. */
    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void clearReceived() {
        received.clear();
    }

    /** Answers the requests for path with json instead of its data file, until clearAnswers (one test's answer). */
    public void answer(String path, String json) {
        answers.put(path, json);
    }

    public void clearAnswers() {
        answers.clear();
    }

    /**
     * Waits up to timeoutMs for a request whose path ends with pathEnd; null if none came. Counts
     * its own sleeps: under a test's paused clock System time does not move.
     */
    public Received await(String pathEnd, long timeoutMs) throws InterruptedException {
        for (long waited = 0; ; waited += 20) {
            for (Received r : received()) {
                if (r.path.endsWith(pathEnd)) {
                    return r;
                }
            }
            if (waited >= timeoutMs) {
                return null;
            }
            Thread.sleep(20);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(), String.join(",", e.getValue()));
            }
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            received.add(new Received(exchange.getRequestMethod(), headers.get("host"), path, query, headers, body));

            File raw = new File(dataDir, path);
            if (raw.isFile() && !path.endsWith(".json") && inside(raw)) {
                send(exchange, contentType(raw.getName()), Files.readAllBytes(raw.toPath()));
                return;
            }
            File answer = null;
            String functionId = headers.containsKey("method") ? functionId("functionId=" + headers.get("method"), null) : functionId(query, body);
            if (functionId != null) {
                answer = new File(dataDir, path + "/" + functionId + ".json");
            }
            if (answer == null || !answer.isFile()) {
                answer = new File(dataDir, path + ".json");
            }
            String json;
            if (answers.containsKey(path)) {
                json = answers.get(path);
            } else if (answer.isFile() && inside(answer)) {
                json = new String(Files.readAllBytes(answer.toPath()), StandardCharsets.UTF_8);
            } else {
                json = "{\"code\":\"0404\",\"result\":\"stand-in has no answer for "
                        + path.replace("\"", "") + (functionId == null ? "" : " " + functionId.replace("\"", ""))
                        + "\",\"data\":null}";
            }
            json = eachFile(json.replace("${PORT}", String.valueOf(port())).replace("${NOW}", String.valueOf(System.currentTimeMillis())), body);
            send(exchange, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Answers come only from inside the data folder. */
    private boolean inside(File file) throws IOException {
        return file.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator);
    }

    private static String functionId(String query, String body) {
        for (String text : new String[]{query, body}) {
            if (text == null) {
                continue;
            }
            Matcher form = FUNCTION_ID_FORM.matcher(text);
            if (form.find()) {
                return decode(form.group(1)).replace("/", "_").replace("..", "_");
            }
            Matcher json = FUNCTION_ID_JSON.matcher(text);
            if (json.find()) {
                return json.group(1).replace("/", "_").replace("..", "_");
            }
        }
        return null;
    }

    private static String eachFile(String json, String body) {
        Matcher each = EACH_FILE.matcher(json);
        if (!each.find()) {
            return json;
        }
        List<String> items = new ArrayList<>();
        for (Matcher part = FILE_PART.matcher(body); part.find(); ) {
            items.add(each.group(1));
        }
        return json.substring(0, each.start()) + String.join(",", items) + json.substring(each.end());
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        } else if (lower.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: ShopStandIn DATA_DIR [PORT] [KEYSTORE]");
            System.exit(2);
        }
        File data = new File(args[0]);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        File keyStore = args.length > 2 ? new File(args[2]) : new File(data.getParentFile(), "standin.p12");
        ShopStandIn standIn = start(data, port, keyStore);
        System.out.println("shop stand-in on https://127.0.0.1:" + standIn.port() + " answering from " + data);
        Thread.currentThread().join();
    }
}

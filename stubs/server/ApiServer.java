// Stands in for the app's API server (and its pay host), which can't be had here: a small working
// server on this machine, in memory, that serves the methods of the app's api interfaces
// (com.dalretec.modellib.net.api) as the app sends and reads them.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's server on 127.0.0.1. The app reaches it when its URL_DM setting holds this server's
 * address ({@link #address()}, "127.0.0.1:port"): CustomRequestInterceptor then sends every request
 * here over plain http, keeping the path.
 * <ul>
 * <li>API requests keep the path of the app's base URL, /init.php/&lt;group&gt;/&lt;method&gt;, with
 * form (POST) or query (GET) fields; the answer is {"code":0,"msg":...,"data":...}, code 0 for
 * success, or a {@link Refusal}'s code and message.</li>
 * <li>Pay-host requests (any other path, e.g. /pay/...) are answered in the same shape, the body
 * XOR-encoded as CustomRequestInterceptor decodes it.</li>
 * <li>UID and TOKEN headers name the session; methods that need one answer 303 without it.</li>
 * </ul>
 * Verify codes, which a real server sends by SMS, are printed in the log.
 */
public final class ApiServer {

    /** The path of the app's base URL (ApiGenerator), under which the API methods sit. */
    public static final String API_PATH = "/init.php/";

    /** One API method: returns the response's data (null for none) or throws a Refusal. */
    public interface Method {
        Object run(Call call);
    }

    private static final Gson GSON = new Gson();

    private final Store store = new Store();
    private final Map<String, Method> methods = new HashMap<>();
    private final Map<String, Method> payMethods = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    public ApiServer() {
        UserMethods.register(this);
        GlobalMethods.register(this);
        NearbyMethods.register(this);
        GiftMethods.register(this);
        PayMethods.register(this);
        VideoMethods.register(this);
    }

    /** Serves an API method at API_PATH + name ("group/method"). */
    public void on(String name, Method method) {
        methods.put(name, method);
    }

    /** Serves a pay-host method at "/" + name; its answer is XOR-encoded. */
    public void onPayHost(String name, Method method) {
        payMethods.put(name, method);
    }

    public Store store() {
        return store;
    }

    /** Starts on 127.0.0.1 at the port, or a free one for 0. */
    public synchronized ApiServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.createContext("/files/", this::serveFile);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
        synchronized (store) {
            store.host = address();
            // The game page the app opens full screen (FishActivity) is one of the server's pages.
            store.config().addProperty("fishing_url", "http://" + address() + "/game/fish.html");
        }
        log("listening on " + address());
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value of the app's URL_DM setting that points the app here. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            boolean api = path.startsWith(API_PATH);
            String name = api ? path.substring(API_PATH.length()) : path.substring(1);
            if (!api && Pages.serve(exchange, path, store)) {
                return;
            }
            Method method = (api ? methods : payMethods).get(name);
            if (method == null) {
                log(exchange.getRequestMethod() + " " + path + " -> not served");
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            Map<String, String> fields = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), fields);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
            Map<String, Object[]> files = new LinkedHashMap<>();
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(type, body, fields, files);
            }
            JsonObject answer = new JsonObject();
            synchronized (store) {
                Store.Account session = store.session(exchange.getRequestHeaders().getFirst("UID"),
                        exchange.getRequestHeaders().getFirst("TOKEN"));
                try {
                    Call call = new Call(name, fields, store, session, exchange.getRemoteAddress().getAddress().getHostAddress());
                    for (Map.Entry<String, Object[]> file : files.entrySet()) {
                        call.parts.put(file.getKey(), new Store.Upload(session == null ? "" : session.userid,
                                (String) file.getValue()[3], (String) file.getValue()[0], (String) file.getValue()[1],
                                (byte[]) file.getValue()[2]));
                    }
                    Object data = method.run(call);
                    answer.addProperty("code", 0);
                    answer.addProperty("msg", "");
                    if (data instanceof WholeResponse) {
                        // A model that reads the whole response: its keys go beside code and msg.
                        for (Map.Entry<String, JsonElement> key : ((WholeResponse) data).keys.entrySet()) {
                            answer.add(key.getKey(), key.getValue());
                        }
                        data = null;
                    }
                    if (data != null) {
                        answer.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
                    }
                } catch (Refusal refusal) {
                    answer.addProperty("code", refusal.code);
                    answer.addProperty("msg", refusal.getMessage());
                    if (refusal.dataErr != null) {
                        answer.add("data_err", refusal.dataErr);
                    }
                }
            }
            log(exchange.getRequestMethod() + " " + name + " -> " + answer.get("code") + " " + answer.get("msg").getAsString());
            byte[] out;
            if (api) {
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                out = Protocol.xor(answer.toString().getBytes(Charset.defaultCharset()));
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            log("failed: " + e);
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    /**
     * The parts of a multipart/form-data body: text parts go into fields, file parts (those with
     * a filename) into files by field name, as {filename, content type, bytes, field}.
     */
    private static void parseMultipart(String type, byte[] body, Map<String, String> fields,
                                       Map<String, Object[]> files) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps each byte as one char, so the file bytes come back unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, start);
            if (headersEnd < 0 || next < 0 || headersEnd > next) {
                break;
            }
            String headers = text.substring(start, headersEnd);
            byte[] content = text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            String contentType = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    contentType = line.substring(13).trim();
                }
            }
            if (name != null && filename != null) {
                files.put(name, new Object[]{filename, contentType, content, name});
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String headerParam(String headers, String param) {
        int at = headers.indexOf(" " + param + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + param + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + param.length() + 3;
        int to = headers.indexOf('"', from);
        return to < 0 ? null : headers.substring(from, to);
    }

    /** Serves an uploaded file at the URL its upload answered. */
    private void serveFile(HttpExchange exchange) throws IOException {
        try {
            Store.Upload file;
            synchronized (store) {
                file = store.files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
            }
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", file.type);
            exchange.sendResponseHeaders(200, file.bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(file.bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }

    /**
     * Runs the server by hand: {@code server.ApiServer [port]} (a free port when none is given).
     * It prints the address to store as the app's URL_DM setting, and each verify code it issues.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ApiServer server = new ApiServer().start(port);
        log("set the app's URL_DM preference to " + server.address());
    }
}

// Stands in for the app's API server: the few web pages the app opens (data.json "start" pages, in their plainest form) and the upgrade apk download.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Pages at the paths the app opens them under (the app's BrowserView sends them here when its
 * URL_DM setting names this server): a title, a text, the page's tag links, and a close button
 * that calls the app's bridge (window.android.closeWeb(); the game page: gameSDKInstance.onFinish()).
 * The game page is shown only to the player whose uid and ftoken it is opened with; an account
 * page (the earnings page) only to the session of the UID and TOKEN headers, with its points
 * (coins) and gift income.
 * /download/&lt;file&gt; hands out the apk of the published release.
 */
final class Pages {

    static final String DOWNLOAD = "/download/";

    private Pages() {
    }

    /** Serves path when it is a page or the release download; false when it is neither. */
    static boolean serve(HttpExchange exchange, String path, Store store) throws IOException {
        byte[] out;
        String type;
        int status = 200;
        synchronized (store) {
            if (path.startsWith(DOWNLOAD)) {
                Store.Release release = store.release;
                if (release == null || !path.equals(DOWNLOAD + release.file)) {
                    return false;
                }
                out = apk(release);
                type = "application/vnd.android.package-archive";
            } else {
                JsonElement page = Data.section("start").getAsJsonObject("pages").get(path);
                if (page == null) {
                    return false;
                }
                JsonObject p = page.getAsJsonObject();
                type = "text/html; charset=utf-8";
                Store.Account viewer = store.session(exchange.getRequestHeaders().getFirst("UID"), exchange.getRequestHeaders().getFirst("TOKEN"));
                if (p.has("game") && !player(exchange.getRequestURI().getRawQuery(), store)) {
                    status = 403;
                    out = html("登录已失效", "请重新进入游戏", null, "gameSDKInstance.onFinish()");
                } else if (p.has("account") && viewer == null) {
                    status = 403;
                    out = html("登录已失效", "请重新登录", null, "window.android.closeWeb()");
                } else {
                    String text = p.get("text").getAsString();
                    out = html(p.get("title").getAsString(), p.has("account") ? String.format(text, viewer.gold, viewer.income) : text, p.getAsJsonArray("links") == null
                            ? null : p.getAsJsonArray("links"), p.has("game") ? "gameSDKInstance.onFinish()" : "window.android.closeWeb()");
                }
            }
        }
        ApiServer.log("GET " + path + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        return true;
    }

    /** Whether the query's uid and ftoken are an account and its current game token. */
    private static boolean player(String query, Store store) throws IOException {
        String uid = null;
        String ftoken = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (pair.startsWith("uid=")) {
                uid = value;
            } else if (pair.startsWith("ftoken=")) {
                ftoken = value;
            }
        }
        Store.Account account = store.account(uid);
        return account != null && account.ftoken != null && account.ftoken.equals(ftoken);
    }

    private static byte[] html(String title, String text, Iterable<JsonElement> links, String close) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1><p>").append(text).append("</p>");
        if (links != null) {
            for (JsonElement link : links) {
                page.append("<p><a href=\"").append(link.getAsJsonObject().get("href").getAsString()).append("\">")
                        .append(link.getAsJsonObject().get("text").getAsString()).append("</a></p>");
            }
        }
        page.append("<button onclick=\"").append(close).append("\">关闭</button></body></html>");
        return page.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The release's apk: a zip (as an apk is) that names its version. */
    static byte[] apk(Store.Release release) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(release.version.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}

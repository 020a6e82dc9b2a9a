// Stands in for the app's API server: one request as a method sees it (its fields, its session, its address, the store).
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to one API method: the form and query fields, the account of the UID/TOKEN session
 * (if any), the address it came from, and the store.
 */
public final class Call {

    /** The method, "group/method" as the app's api interfaces name its path. */
    public final String method;
    public final Store store;
    /** The address the request came from. */
    public final String address;
    private final Map<String, String> fields;
    private final Store.Account session;
    /** The file parts of a multipart request, by field name. */
    final Map<String, Store.Upload> parts = new LinkedHashMap<>();

    Call(String method, Map<String, String> fields, Store store, Store.Account session, String address) {
        this.method = method;
        this.fields = fields;
        this.store = store;
        this.address = address;
        this.session = session;
    }

    /** The field as sent, or null when it was not sent. */
    public String text(String name) {
        return fields.get(name);
    }

    /** The field, which must be sent and not empty. */
    public String need(String name) {
        String value = fields.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: " + name);
        }
        return value;
    }

    /** The plain text of a field the app encrypts (CommonUtils.encryptReqParam); null when not sent. */
    public String decoded(String name) {
        return Protocol.decode(fields.get(name));
    }

    /** A whole number field, or def when it is not sent; any other text is refused. */
    public Integer number(String name, Integer def) {
        String value = fields.get(name);
        if (value == null || value.isEmpty()) {
            return def;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误: " + name);
        }
    }

    /** Checks the "sign" field against the named fields, as the app's genReqParamSign signs them. */
    public void checkSign(String... names) {
        Map<String, String> signed = new LinkedHashMap<>();
        for (String name : names) {
            String value = fields.get(name);
            signed.put(name, value == null ? "null" : value);
        }
        if (!Protocol.sign(signed).equals(fields.get("sign"))) {
            throw new Refusal(Refusal.BAD_SIGN, "签名错误");
        }
    }

    /** The files sent in the request's multipart body, in their order. */
    public java.util.List<Store.Upload> files() {
        return new java.util.ArrayList<>(parts.values());
    }

    /** The logged-in account, or null. */
    public Store.Account session() {
        return session;
    }

    /** The logged-in account; a request without a valid session is answered with 303. */
    public Store.Account me() {
        if (session == null) {
            throw new Refusal(Refusal.NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return session;
    }
}

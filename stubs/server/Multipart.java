// Stands in for the app's API server: reads the multipart/form-data bodies of the app's upload methods.
package server;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A multipart/form-data body as OkHttp's MultipartBody writes it. Each part becomes a field: its
 * bytes as ISO-8859-1 text (Call.bytes gives them back) and, for a file part, its file name under
 * "name.filename".
 */
final class Multipart {

    private Multipart() {
    }

    static void parse(String contentType, byte[] body, Map<String, String> into) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = parameter(headers, "name");
            if (name == null) {
                continue;
            }
            into.put(name, content);
            String filename = parameter(headers, "filename");
            if (filename != null) {
                into.put(name + ".filename", new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** The quoted value of a Content-Disposition parameter, e.g. name="image". */
    private static String parameter(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}

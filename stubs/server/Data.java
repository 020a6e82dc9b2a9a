// Stands in for the app's API server: the data only the server owns (catalogues, menus, labels, reasons), read from data.json beside this file.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * data.json, one section per area of the app; the methods build their answers from it.
 */
final class Data {

    private static JsonObject data;

    private Data() {
    }

    /** A copy of the named section of data.json. */
    static synchronized JsonObject section(String name) {
        if (data == null) {
            try (Reader in = new InputStreamReader(Data.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(in).getAsJsonObject();
            } catch (java.io.IOException e) {
                throw new IllegalStateException("server/data.json", e);
            }
        }
        return data.getAsJsonObject(name).deepCopy();
    }
}

// Stands in for the app's API server: an answer whose keys sit beside code and msg, for the app's models that read the whole response.
package server;

import com.google.gson.JsonObject;

/**
 * The answer of a method whose model declares its own "data" key (RespClassHelper: the whole
 * response is parsed as the model), e.g. {"code":0,"msg":"","data":[...],"is_to_pay":"0"}.
 */
final class WholeResponse {

    final JsonObject keys;

    WholeResponse(JsonObject keys) {
        this.keys = keys;
    }
}

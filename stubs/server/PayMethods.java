// Stands in for the app's API server: the pay/* methods (PayApi).
package server;

/**
 * The pay/* methods, as the app's PayApi sends them.
 */
final class PayMethods {

    private PayMethods() {
    }

    static void register(ApiServer server) {
    }
}

// Stands in for the app's API server: the gift/* methods (GiftApi).
package server;

/**
 * The gift/* methods, as the app's GiftApi sends them.
 */
final class GiftMethods {

    private GiftMethods() {
    }

    static void register(ApiServer server) {
    }
}

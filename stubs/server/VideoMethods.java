// Stands in for the app's API server: the video/* methods (VideoApi).
package server;

/**
 * The video/* methods, as the app's VideoApi sends them.
 */
final class VideoMethods {

    private VideoMethods() {
    }

    static void register(ApiServer server) {
    }
}

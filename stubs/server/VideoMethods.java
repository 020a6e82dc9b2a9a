// Stands in for the app's API server: the video/* methods (VideoApi).
package server;

/**
 * The video/* methods, as the app's VideoApi sends them.
 */
final class VideoMethods {

    private VideoMethods() {
    }

    static void register(ApiServer server) {
        server.on("video/videoverify", VideoMethods::videoverify);
    }

    /**
     * A verification video (the part "image", as the app names it): kept for review, and the
     * account waits for it (videoVerified 2). An account already verified is refused.
     */
    private static Object videoverify(Call call) {
        Store.Account me = call.me();
        Store.Upload video = call.parts.get("image");
        if (video == null || video.bytes.length == 0) {
            throw new Refusal(Refusal.BAD_PARAMETER, "请先录制认证视频");
        }
        if (me.videoVerified == 1) {
            throw new Refusal(Refusal.VERIFIED_ALREADY, "你已通过视频认证");
        }
        call.store.keepFile(video);
        call.store.verifyVideos.put(me.userid, video);
        me.videoVerified = 2;
        return null;
    }
}

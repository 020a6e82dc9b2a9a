// Stands in for the app's API server: a refused request, answered with an error code and the message the app shows.
package server;

/**
 * A request the server refuses. The code goes into the response's "code" and the message into
 * "msg", which the app shows as it is. 303 is the code the app answers by logging out.
 */
public class Refusal extends RuntimeException {

    public static final int BAD_PARAMETER = 1001;
    public static final int BAD_SIGN = 1002;
    public static final int BAD_PHONE = 1003;
    public static final int WRONG_CODE = 1004;
    public static final int WRONG_PASSWORD = 1005;
    public static final int PHONE_TAKEN = 1006;
    public static final int PHONE_UNKNOWN = 1007;
    public static final int NO_SUCH_USER = 1008;
    public static final int BAD_PASSWORD = 1009;
    public static final int RED_PACKET = 1010;
    public static final int BAD_INVITE_CODE = 1011;
    public static final int NOT_AVAILABLE = 1012;
    public static final int BAD_PROFILE = 1013;
    public static final int NO_SUCH_PARTY = 1601;
    public static final int BAD_PARTY = 1602;
    public static final int PARTY_ENROLL = 1603;
    public static final int NO_SUCH_BLOG = 1604;
    public static final int BLOG_ACTION = 1605;
    public static final int BAD_UPLOAD = 1606;
    /** The app opens the charge screen on this code (not enough coins). */
    public static final int NOT_ENOUGH_GOLD = 501;
    public static final int NOT_VERIFIED = 1101;
    public static final int LOCKED = 1102;
    public static final int NOT_FOUND = 1103;
    public static final int NOT_LOGGED_IN = 303;

    public final int code;

    public Refusal(int code, String msg) {
        super(msg);
        this.code = code;
    }
}

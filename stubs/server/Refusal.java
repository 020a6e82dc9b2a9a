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
    /** A chat, greeting or room request the server turns down. */
    public static final int CHAT_REFUSED = 1101;
    public static final int BLOCKED_USER = 1101;
    public static final int NO_WE_CHAT_NUMBER = 1102;
    public static final int NOT_VERIFIED = 1101;
    public static final int LOCKED = 1102;
    public static final int NOT_FOUND = 1103;
    public static final int CLUB = 1501;
    public static final int CLUB_COINS = 1502;
    public static final int FACE_CHECK_FAILED = 1701;
    public static final int BAD_ID_CARD = 1702;
    public static final int VERIFIED_ALREADY = 1703;
    public static final int NOT_LOGGED_IN = 303;
    /** Too few coins for a call (the app opens the recharge screen on it). */
    public static final int NO_COINS = 501;
    /** The called user has turned calls off, is busy, or the call can't be made. */
    public static final int CALL_REFUSED = 1401;
    /** No such call, or not the caller's or called user's. */
    public static final int NO_SUCH_CALL = 1402;
    /** The face check of a call did not pass. */
    public static final int FACE_NOT_PASSED = 1403;

    public static final int NO_SUCH_GIFT = 1301;
    public static final int NO_SUCH_GOODS = 1302;
    public static final int NO_SUCH_ORDER = 1303;
    public static final int NO_SUCH_BOX = 1304;
    /** The server's gate dialog (ErrorDialogInfo in data_err); status new_open_goods asks for a recharge. */
    public static final int GATE = 207;

    public final int code;
    /** The gate dialog of a 207, or null. */
    public com.google.gson.JsonObject dataErr;

    public Refusal(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** A 207 refusal carrying its gate dialog. */
    public static Refusal gate(String msg, com.google.gson.JsonObject dialog) {
        Refusal refusal = new Refusal(GATE, msg);
        refusal.dataErr = dialog;
        return refusal;
    }
}

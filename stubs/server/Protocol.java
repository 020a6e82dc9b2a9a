// Stands in for the app's API server: the parameter encoding and signature the app's CommonUtils makes, read by the same rules.
package server;

import com.dalretec.modellib.util.CommonUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

/**
 * The request protocol of the app (CommonUtils, XorUtil, HashUtil):
 * <ul>
 * <li>an encrypted field is the text's bytes (platform charset) XORed with the request key,
 * repeated, then Base64 (with line breaks); an empty text is sent as an empty field;</li>
 * <li>a sign is md5(md5(the values of the signed fields, in the order of their names) + key),
 * in lowercase hex; a field the app signs but does not send (a null) is signed as "null";</li>
 * <li>a pay-host response is the JSON's bytes XORed with the key, with no Base64.</li>
 * </ul>
 */
final class Protocol {

    /** The key the app's CommonUtils uses for both the XOR encoding and the sign. */
    static final String KEY = CommonUtils.REQ_SECRET;

    private Protocol() {
    }

    /** The plain text of an encrypted field; null for null. */
    static String decode(String field) {
        if (field == null) {
            return null;
        }
        if (field.isEmpty()) {
            return "";
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(field);
        } catch (IllegalArgumentException e) {
            throw new Refusal(Refusal.BAD_PARAMETER, "参数错误");
        }
        return new String(xor(bytes), Charset.defaultCharset());
    }

    /** The repeating-key XOR; it undoes itself. */
    static byte[] xor(byte[] bytes) {
        char[] key = KEY.toCharArray();
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = (byte) (key[i % key.length] ^ bytes[i]);
        }
        return out;
    }

    /** The sign of the fields (name to value as the app signs it). */
    static String sign(Map<String, String> fields) {
        StringBuilder values = new StringBuilder();
        for (String value : new TreeMap<>(fields).values()) {
            values.append(value);
        }
        return md5(md5(values.toString()) + KEY);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
